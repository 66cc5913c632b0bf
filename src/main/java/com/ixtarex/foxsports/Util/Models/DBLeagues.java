/*
 * Stores and reads league rows through ORMLite, each row holding a league id, name, slug,
 * parameter string, country and a country code that is only ever "BR" or "LA". Every static helper
 * first gets the shared DBHelperFoxSports from OpenHelperManager, stores the league DAO it returns
 * in the static db field, and then inserts, queries or deletes. Country codes are folded to "BR"
 * or "LA" on insert and on every lookup or delete that filters by code, so callers may pass any
 * case or any other code and still match the stored value. An SQLException is caught and becomes
 * an empty list, a null builder or false instead of being thrown.
 */
package com.ixtarex.foxsports.Util.Models;

import android.content.Context;
import android.util.Log;

import com.ixtarex.foxsports.Util.DBHelperFoxSports;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * With no name given, ORMLite derives the table name from the class. The column constants below
 * are reused in every where-clause, so renaming a column means changing only its constant.
 */
@DatabaseTable
public class DBLeagues {

    public static final String ID = "_id";
    public final static String LEAGUE_ID = "league_id";
    public final static String LEAGUE = "league";
    public final static String SLUG = "slug";
    public final static String PARAMETERS = "parameters";
    public final static String COUNTRY = "country";
    public final static String COUNTRY_CODE = "country_code";
    public static String ASC = "asc";
    public static String DESC = "desc";

    /**
     * These two fields are shared by every static helper and overwritten on each call, so after a
     * call they hold that caller's helper and DAO. db is a raw Dao, so the typed builders and
     * results taken from it are assigned without compile-time type checks.
     */
    public static DBHelperFoxSports mDBHelper = null;
    public static Dao db = null;

    public DBLeagues() {
        // ORMLite needs a no-arg constructor
    }
    /*
     * Identificador de la base de datos
     */
    @DatabaseField(columnName = ID, generatedId = true)
    private int id;
    /*
     * Identificador de la liga
     */
    @DatabaseField(columnName = LEAGUE_ID)
    private String league_id;
    /*
     * Nombre de la liga
     */
    @DatabaseField(columnName = LEAGUE)
    private String league;
    /*
     * Slug de la liga
     */
    @DatabaseField(columnName = SLUG)
    private String slug;
    /*
     * Parametros de la liga
     */
    @DatabaseField(columnName = PARAMETERS)
    private String parameters;
    /*
     * Pais de la liga
     */
    @DatabaseField(columnName = COUNTRY)
    private String country;
    /*
     * Codigo de pais de la liga (BR o LA)
     */
    @DatabaseField(columnName = COUNTRY_CODE)
    private String country_code;

    /**
     * @return Identificador de la base de datos
     */
    public int getId() {
        return id;
    }

    /**
     * @param id Identificador de la base de datos
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @param _league_id Identificador de la liga
     */
    public void set_league_id(String _league_id) {
        this.league_id = _league_id;
    }

    /**
     * @return Identificador de la liga
     */
    public String get_league_id() {
        return league_id;
    }

    /**
     * @param _league Nombre de la liga
     */
    public void set_league(String _league) {
        this.league = _league;
    }

    /**
     * @return Nombre de la liga
     */
    public String get_league() {
        return league;
    }

    /**
     * @param _slug Slug de la liga
     */
    public void set_slug(String _slug) {
        this.slug = _slug;
    }

    /**
     * @return Slug de la liga
     */
    public String get_slug() {
        return slug;
    }

    /**
     * @param _parameters Parametros de la liga
     */
    public void set_parameters(String _parameters) {
        this.parameters = _parameters;
    }

    /**
     * @return Parametros de la liga
     */
    public String get_parameters() {
        return parameters;
    }

    /**
     * @param _country Pais de la liga
     */
    public void set_country(String _country) {
        this.country = _country;
    }

    /**
     * @return Pais de la liga
     */
    public String get_country() {
        return country;
    }

    /**
     * @param _country_code Codigo de pais de la liga
     */
    public void set_country_code(String _country_code) {
        this.country_code = _country_code;
    }

    /**
     * @return Codigo de pais de la liga
     */
    public String get_country_code() {
        return country_code;
    }

    /**
     * Builds one row from the arguments and inserts it without checking for an existing league id,
     * so repeated calls store duplicate rows. country_code must be non-null, because toUpperCase
     * is called on it and a NullPointerException is not caught by the SQLException handler.
     * Nothing is returned, so callers can only tell success from failure through the log.
     */
    public static void insertDBLeagues(Context context, String league_id, String league, String slug,
                                       String parameters, String country, String country_code)
    {
        try {
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBLeagues();

            DBLeagues registro = new DBLeagues();

            registro.set_league_id(league_id);
            registro.set_league(league);
            registro.set_slug(slug);
            registro.set_parameters(parameters);
            registro.set_country(country);
            // Only "BR", in any case, is kept, and it is stored upper-cased. Every other code is
            // stored as "LA". For example "br" becomes "BR", while "mx" or "la" becomes "LA".
            if(!country_code.toUpperCase().equals("BR"))
                registro.set_country_code("LA");
            else
                registro.set_country_code(country_code.toUpperCase());

            // create issues the INSERT, and ORMLite writes the database-generated _id back into
            // registro.
            db.create(registro);
            Log.e("TAG", "Exito - creando registro");
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("TAG", "Error creando registro");
        }
    }
    /**
     * Returns an unfiltered builder on the league DAO so callers can add their own clauses. On
     * SQLException it returns null, so callers must check for null before using it.
     */
    public static QueryBuilder<DBLeagues, Integer> getDBLeaguesQueryBuilder(Context context){
        QueryBuilder<DBLeagues, Integer> builder = null;
        try {
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBLeagues();
            builder = db.queryBuilder();
        } catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
        }
        return builder;
    }
    /**
     * Returns every league row under both country codes, with no ordering applied. If the query
     * fails it returns an empty list.
     */
    public static ArrayList<DBLeagues> getDBLeagues(Context context){
        List<DBLeagues> result = new ArrayList<DBLeagues>();
        try{
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBLeagues();
            result = db.queryForAll();
        }catch (SQLException e) {
            e.printStackTrace();
            Log.e("TAG", "Error DATABASE");
            result = new ArrayList<DBLeagues>();
        }

        return (ArrayList<DBLeagues>) result;
    }
    /**
     * Matches rows on both the league id and the folded country code. Country_Code must be
     * non-null. Several rows can come back, because insert does not keep league ids unique.
     */
    public static ArrayList<DBLeagues> getDBLeagues(Context context, String League_id, String Country_Code){
        List<DBLeagues> result = new ArrayList<DBLeagues>();
        try{
            String country_code_temporal = "BR";
            // This is the same folding insert applies, so the filter matches what was stored: "Br"
            // looks up "BR" and "AR" looks up "LA".
            if(!Country_Code.toUpperCase().equals("BR"))
                country_code_temporal = "LA";

            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBLeagues();
            QueryBuilder<DBLeagues, Integer> builder = db.queryBuilder();
            builder.where().eq(LEAGUE_ID, League_id).and().eq(COUNTRY_CODE, country_code_temporal.toUpperCase());

            PreparedQuery<DBLeagues> preQuery = builder.prepare();

            result = db.query(preQuery);

        }catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
            result = new ArrayList<DBLeagues>();
        }

        return (ArrayList<DBLeagues>) result;
    }

    /**
     * Returns rows whose league id equals any entry of list, under either country code. A league
     * stored under both codes therefore appears twice.
     */
    public static ArrayList<DBLeagues> getDBLeaguesIn(Context context, List<String> list){
        List<DBLeagues> result = new ArrayList<DBLeagues>();
        try{
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBLeagues();
            QueryBuilder<DBLeagues, Integer> builder = db.queryBuilder();
            builder.where().in(LEAGUE_ID, list);

            PreparedQuery<DBLeagues> preQuery = builder.prepare();

            result = db.query(preQuery);

        }catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
            result = new ArrayList<DBLeagues>();
        }

        return (ArrayList<DBLeagues>) result;
    }

    /**
     * Deletes the rows that match both the league id and the folded country code. It returns true
     * whenever no SQLException occurs, even if no row matched. Country_Code must be non-null.
     */
    public static boolean deleteDBLeagues(Context context, String League_id, String Country_Code) {
        boolean success = false;
        try {
            String country_code_temporal = "BR";
            if(!Country_Code.toUpperCase().equals("BR"))
                country_code_temporal = "LA";

            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBLeagues();

            DeleteBuilder<DBLeagues, Integer> deleteBuilder = db.deleteBuilder();



            deleteBuilder.where().eq(LEAGUE_ID, League_id).and().eq(COUNTRY_CODE, country_code_temporal.toUpperCase());

            db.delete(deleteBuilder.prepare());
            deleteBuilder.delete();
            success = true;
        }
        catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
            success = false;
        }
        return success;
    }
    /**
     * Filters on the league id alone, so unlike the three-argument overload it removes the
     * league's rows under both "BR" and "LA".
     */
    public static boolean deleteDBLeagues(Context context, String League_id) {
        boolean success = false;
        try {
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBLeagues();

            DeleteBuilder<DBLeagues, Integer> deleteBuilder = db.deleteBuilder();

            deleteBuilder.where().eq(LEAGUE_ID, League_id);

            db.delete(deleteBuilder.prepare());
            deleteBuilder.delete();
            success = true;
        }
        catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
            success = false;
        }
        return success;
    }
    /**
     * Clears every league stored under one folded code. For example, passing "mx" or "LA" removes
     * all "LA" rows, and passing "br" removes all "BR" rows.
     */
    public static boolean deleteDBLeaguesByCountryCode(Context context, String Country_Code) {
        boolean success = false;
        try {
            String country_code_temporal = "BR";
            if(!Country_Code.toUpperCase().equals("BR"))
                country_code_temporal = "LA";

            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBLeagues();

            DeleteBuilder<DBLeagues, Integer> deleteBuilder = db.deleteBuilder();
            deleteBuilder.where().eq(COUNTRY_CODE, country_code_temporal);
            db.delete(deleteBuilder.prepare());
            deleteBuilder.delete();
            Log.e("TAG", "Delete News DATABASE");
            success = true;
        }
        catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
            success = false;
        }
        return success;
    }

    /**
     * Returns the leagues of one folded country code sorted by ascending generated _id, so the row
     * created first comes first. If the query fails it returns an empty list.
     */
    public static ArrayList<DBLeagues> getDBLeagues(Context context, String Country_Code){
        List<DBLeagues> result = new ArrayList<DBLeagues>();
        try{
            String country_code_temporal = "BR";
            if(!Country_Code.toUpperCase().equals("BR"))
                country_code_temporal = "LA";
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBLeagues();
            // true in orderBy means ascending. The news list in DBNews passes false instead and so
            // lists newest rows first.
            QueryBuilder<DBLeagues, Integer> builder = db.queryBuilder()
                    .orderBy("_id", true);
            builder.where().eq(COUNTRY_CODE, country_code_temporal.toUpperCase());

            PreparedQuery<DBLeagues> preQuery = builder.prepare();

            result = db.query(preQuery);

        }catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
            result = new ArrayList<DBLeagues>();
        }

        return (ArrayList<DBLeagues>) result;
    }
}
