/*
 * Keeps a local table of competitions, each with an id, name, slug, parameter text, country name,
 * logo URL and folded country code. Static methods insert, list, filter and delete these rows.
 * Each method fetches the DBHelperFoxSports through OpenHelperManager, stores it and the DAO from
 * getDBCompetitions() in the shared static fields, then runs a single ORMLite statement. Country
 * codes are reduced to "BR" or "LA" the same way on insert and on every country-filtered query or
 * delete, so "ar" and "MX" rows end up in the same "LA" set. An SQLException is logged and becomes
 * an empty list, null or false, and several methods also catch every other Exception.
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
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * ORMLite derives the table name from the class name, and each annotated field below is one column
 * named by the matching constant.
 */
@DatabaseTable
public class DBCompetitions {
    // column names in the database
    public static final String ID = "_id";
    /**
     * COMPETITION_COUNTRY names the country_name column holding the country text, while
     * COUNTRY_CODE names the folded code column.
     */
    public static final String COMPETITION_ID = "competitions_id";
    public static final String COMPETITION_NAME = "competitions_name";
    public static final String COMPETITION_SLUG = "competitions_slug";
    public static final String COMPETITION_PARAMETERS = "competitions_parameters";
    public static final String COUNTRY_CODE = "country_code";
    public static final String COMPETITION_COUNTRY = "country_name";
    public static final String COMPETITION_LOGO_URL = "competitions_logo_url";
    
    /**
     * Shared by all static methods and replaced at the start of each call, so they hold whatever
     * the latest call fetched.
     */
    public static DBHelperFoxSports mDBHelper = null;
    public static Dao db;

    public static String ASC = "asc";
    public static String DESC = "desc";

    /**
     * Generated by the database on create() and written back into the object; the queries here
     * only use it for ordering.
     */
    @DatabaseField(generatedId = true, columnName = "_id")
    private int id;

    /**
     * Competition identifier stored as text; the lookup, IN and delete methods match on it.
     */
    @DatabaseField(columnName = "competitions_id")
    private String competition_id;

    @DatabaseField(columnName = "competitions_name")
    private String competitions_name;

    @DatabaseField(columnName = "competitions_slug")
    private String competitions_slug;

    @DatabaseField(columnName = "competitions_parameters")
    private String competitions_parameters;

    /**
     * Free-form country text passed in at insert time, separate from the folded country_code
     * below.
     */
    @DatabaseField(columnName = "country_name")
    private String country_name;

    /**
     * Holds only "BR" or "LA" when the row is written by insertDBCompetitions.
     */
    @DatabaseField(columnName = "country_code")
    private String country_code;

    @DatabaseField(columnName = "competitions_logo_url")
    private String competitions_logo_url;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void set_competition_id(String value) {
        this.competition_id = value;
    }

    public String get_competition_id() {
        return competition_id;
    }

    /**
     * set_competition and get_competition read and write competitions_name, the column
     * COMPETITION_NAME names.
     */
    public void set_competition(String value) {
        this.competitions_name = value;
    }

    public String get_competition() {
        return competitions_name;
    }

    public void set_slug(String value) {
        this.competitions_slug = value;
    }

    public String get_slug() {
        return competitions_slug;
    }

    public void set_parameters(String value) {
        this.competitions_parameters = value;
    }

    public String get_parameters() {
        return competitions_parameters;
    }

    /**
     * set_country and get_country map to country_name, not to country_code.
     */
    public void set_country(String value) {
        this.country_name = value;
    }

    public String get_country() {
        return country_name;
    }

    public void set_country_code(String value) {
        this.country_code = value;
    }

    public String get_country_code() {
        return country_code;
    }
    
    public void set_competitions_logo_url(String value) {
        this.competitions_logo_url = value;
    }
    
    public String get_competitions_logo_url() {
        return competitions_logo_url;
    }


    /**
     * Inserts one competition row, but only when context is non-null; with a null context nothing
     * is written and nothing is logged. The country name is the fifth argument, the logo URL the
     * sixth and the code the last. Because Exception is also caught, a null vComptionCountryCode
     * only prints a stack trace and no row is stored. Duplicates are not checked, so repeated
     * calls store repeated rows.
     */
    public static void insertDBCompetitions(Context context, String vComption_id, String vNombreSinOrden,String vComptionSlug,
                                            String vCompetitionParameters, String competitions_country, String competitions_logo_url, String vComptionCountryCode) {
        try {
            if (context != null) {
                mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
                db = mDBHelper.getDBCompetitions();

                DBCompetitions registro = new DBCompetitions();
                registro.set_competition_id(vComption_id);
                registro.set_competition(vNombreSinOrden);
                registro.set_competitions_logo_url(competitions_logo_url);
                registro.set_slug(vComptionSlug);
                registro.set_parameters(vCompetitionParameters);
                registro.set_country(competitions_country);
                // For example "br" is kept as "BR", while "co" or "Uy" is stored as "LA".
                if (!vComptionCountryCode.toUpperCase().equals("BR")) {
                    // every country other than Brazil is stored as "LA"
                    registro.set_country_code("LA");
                } else {
                    registro.set_country_code(vComptionCountryCode.toUpperCase());
                }

                db.create(registro);
                Log.e("TAG", "Exito - creando registro");
            }
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("TAG", "Error creando registro");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a fresh query builder over the competitions table, or null when fetching the DAO
     * throws SQLException.
     */
    public static QueryBuilder<DBCompetitions, Integer> getDBCompetitionsQueryBuilder(Context mContext) {
        QueryBuilder<DBCompetitions, Integer> LocalFeed = null;
        try {
            mDBHelper = OpenHelperManager.getHelper(mContext, DBHelperFoxSports.class);
            db = mDBHelper.getDBCompetitions();
            LocalFeed = db.queryBuilder();
        } catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
        }
        return LocalFeed;
    }

    /**
     * Returns all competitions under both country codes; any exception, not only SQLException,
     * yields an empty list.
     */
    public static ArrayList<DBCompetitions> getDBCompetitions(Context mContext) {
        ArrayList<DBCompetitions> dbCompetitions;
        try {
            mDBHelper = OpenHelperManager.getHelper(mContext, DBHelperFoxSports.class);
            db = mDBHelper.getDBCompetitions();
            dbCompetitions = (ArrayList<DBCompetitions>) db.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("TAG", "Error DATABASE");
            dbCompetitions = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
            dbCompetitions = new ArrayList<>();
        }
        return dbCompetitions;
    }

    /**
     * Returns rows whose competitions_id equals vCompetition_id and whose code equals the folded
     * country, with the two clauses joined by and(). Only SQLException is caught, so a null
     * country_code throws NullPointerException to the caller.
     */
    public static ArrayList<DBCompetitions> getDBCompetitions(Context mContext, String vCompetition_id, String country_code) {
        ArrayList<DBCompetitions> dbCompetitions;
        try {
            if (!country_code.toUpperCase().equals("BR")) {
                country_code = "LA";
            } else {
                country_code = "BR";
            }
            mDBHelper = OpenHelperManager.getHelper(mContext, DBHelperFoxSports.class);
            db = mDBHelper.getDBCompetitions();
            QueryBuilder<DBCompetitions, Integer> qb = db.queryBuilder();

            Where<DBCompetitions, Integer> w = qb.where();
            w.eq(COMPETITION_ID, vCompetition_id);
            w.and().eq(COUNTRY_CODE, country_code.toUpperCase());

            PreparedQuery<DBCompetitions> prepareQuery = qb.prepare();
            dbCompetitions = (ArrayList<DBCompetitions>) db.query(prepareQuery);
        } catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
            dbCompetitions = new ArrayList<>();
        }
        return dbCompetitions;
    }

    /**
     * Returns rows whose competitions_id is any of the given ids, under both country codes, using
     * one IN clause; e.g. ids "1" and "7" match the rows of either competition stored as "BR" or
     * "LA".
     */
    public static ArrayList<DBCompetitions> getDBCompetitionsIn(Context mContext, List<String> vCompetitionIds) {
        ArrayList<DBCompetitions> dbCompetitions;
        try {
            mDBHelper = OpenHelperManager.getHelper(mContext, DBHelperFoxSports.class);
            db = mDBHelper.getDBCompetitions();
            QueryBuilder<DBCompetitions, Integer> qb = db.queryBuilder();
            qb.where().in(COMPETITION_ID, vCompetitionIds);
            PreparedQuery<DBCompetitions> prepareQuery = qb.prepare();
            dbCompetitions = (ArrayList<DBCompetitions>) db.query(prepareQuery);
        } catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
            dbCompetitions = new ArrayList<>();
        }
        return dbCompetitions;
    }

    /**
     * Deletes the rows matching the competition id and the folded country code. It returns true
     * whenever no SQLException occurs, even if nothing matched.
     */
    public static boolean deleteDBCompetitions(Context context, String vCompetition_id, String country_code) {
        boolean resp;
        try {
            if (!country_code.toUpperCase().equals("BR")) {
                country_code = "LA";
            } else {
                country_code = "BR";
            }
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBCompetitions();
            DeleteBuilder<DBCompetitions, Integer> deleteBuilder = db.deleteBuilder();
            Where<DBCompetitions, Integer> w = deleteBuilder.where();
            w.eq(COMPETITION_ID, vCompetition_id);
            w.and().eq(COUNTRY_CODE, country_code.toUpperCase());

            db.delete(deleteBuilder.prepare());
            deleteBuilder.delete();

            resp = true;
        } catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
            resp = false;
        }
        return resp;
    }

    /**
     * Deletes every row with this competitions_id under both country codes, and returns true
     * unless an SQLException occurs.
     */
    public static boolean deleteDBCompetitions(Context context, String vCompetition_id) {
        boolean resp;
        try {
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBCompetitions();

            // Delete the competitions that match the specified condition.
            DeleteBuilder<DBCompetitions, Integer> deleteBuilder = db.deleteBuilder();
            deleteBuilder.where().eq(COMPETITION_ID, vCompetition_id);
            db.delete(deleteBuilder.prepare());
            deleteBuilder.delete();

            resp = true;
        } catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
            resp = false;
        }
        return resp;
    }

    /**
     * Clears all competitions of one folded country code, e.g. "cl" removes every "LA" row and
     * leaves the "BR" rows. It returns false for a null context or on any exception, and true
     * otherwise even if no such rows existed.
     */
    public static boolean deleteDBCompetitionsByCountryCode(Context context, String country_code) {
        boolean resp;
        try {
            if (context != null) {
                if (!country_code.toUpperCase().equals("BR")) {
                    country_code = "LA";
                } else {
                    country_code = "BR";
                }
                mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
                db = mDBHelper.getDBCompetitions();

                // Delete the competitions that match the specified condition.
                DeleteBuilder<DBCompetitions, Integer> deleteBuilder = db.deleteBuilder();
                // No toUpperCase is needed here, because country_code was just set to an
                // upper-case literal.
                deleteBuilder.where().eq(COUNTRY_CODE, country_code);
                db.delete(deleteBuilder.prepare());
                deleteBuilder.delete();

                Log.e("TAG", "Delete News DATABASE");
                resp = true;
            } else {
                resp = false;
            }
        } catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
            resp = false;
        } catch (Exception e) {
            e.printStackTrace();
            resp = false;
        }
        return resp;
    }

    /**
     * Lists the competitions under the folded country code, sorted by ascending generated _id. Any
     * exception, including a NullPointerException from a null country_code, yields an empty list.
     */
    public static ArrayList<DBCompetitions> getDBCompetitions(Context mContext, String country_code) {
        ArrayList<DBCompetitions> dbCompetitions;
        try {
            if (!country_code.toUpperCase().equals("BR")) {
                country_code = "LA";
            } else {
                country_code = "BR";
            }
            mDBHelper = OpenHelperManager.getHelper(mContext, DBHelperFoxSports.class);
            db = mDBHelper.getDBCompetitions();

            QueryBuilder<DBCompetitions, Integer> qb = db.queryBuilder();
            qb.orderBy("_id", true);
            Where<DBCompetitions, Integer> w = qb.where();
            w.eq(COUNTRY_CODE, country_code.toUpperCase());

            PreparedQuery<DBCompetitions> prepareQuery = qb.prepare();

            dbCompetitions = (ArrayList<DBCompetitions>) db.query(prepareQuery);
        } catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
            dbCompetitions = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
            dbCompetitions = new ArrayList<>();
        }
        return dbCompetitions;
    }

}
