/*
 * Persists news items, each holding an id, title, short and full date, type, photo, tag, language,
 * country code and content, through ORMLite. Static helpers insert, look up, delete and update
 * content. Each helper gets DBHelperFoxSports from OpenHelperManager, stores the news DAO in the
 * static db field, then builds and runs its statement. An SQLException is caught and becomes an
 * empty list, a null builder or false. Country codes are reduced to "BR" or "LA" on insert and on
 * every lookup or delete filtered by code, so stored rows and filters agree. One overload takes
 * caller-built Where clauses, a sort column, a direction and a row limit.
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
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The column constants below name both the stored columns and the fields used in where-clauses and
 * orderBy. A column renamed here is renamed everywhere it is used.
 */
@DatabaseTable
public class DBNews {

    public static final String ID = "_id";
    public final static String IDNEW = "id_new";
    public final static String TITLE = "title";
    public final static String DATE = "date";
    public final static String FULL_DATE = "full_date";
    public final static String TYPE = "type";
    public final static String PHOTO = "photo";
    public final static String TAG = "tag";
    public final static String CONTENT = "content";
    public final static String LANG = "lang";
    public final static String COUNTRY_CODE = "country_code";
    public static String ASC = "asc";
    public static String DESC = "desc";

    /**
     * Every static helper overwrites these fields on each call, so they always hold the most
     * recent caller's helper and DAO. db is a raw Dao, so results are assigned to typed variables
     * without compile-time checks.
     */
    public static DBHelperFoxSports mDBHelper = null;
    public static Dao db = null;

    public DBNews() {
        // ORMLite needs a no-arg constructor
    }
    /*
     * Identificador de la base de datos
     */
    @DatabaseField(columnName = ID, generatedId = true)
    private int id;
    /*
     * Identificador de la noticia
     */
    @DatabaseField(columnName = IDNEW)
    private String id_new;
    /*
     * Titulo de la noticia
     */
    @DatabaseField(columnName = TITLE)
    private String title;
    /*
     * Fecha de la noticia
     */
    @DatabaseField(columnName = DATE)
    private String date;
    @DatabaseField(columnName = FULL_DATE)
    private String full_date;
    /*
     * Tipo de la noticia
     */
    @DatabaseField(columnName = TYPE)
    private String type;
    /*
     * Imagen de la noticia
     */
    @DatabaseField(columnName = PHOTO)
    private String photo;
    /*
     * Tag de la noticia
     */
    @DatabaseField(columnName = TAG)
    private String tag;
    /*
     * Lenguaje original de la noticia
     */
    @DatabaseField(columnName = LANG)
    private String lang;
    /*
     * Codigo de pais de la noticia (BR o LA)
     */
    @DatabaseField(columnName = COUNTRY_CODE)
    private String country_code;
    /*
     * Contenido de la noticia
     */
    @DatabaseField(columnName = CONTENT)
    private String content;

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
     * @param _id_new Identificador de la noticia
     */
    public void set_id_new(String _id_new) {
        this.id_new = _id_new;
    }

    /**
     * @return Identificador de la noticia
     */
    public String get_id_new() {
        return id_new;
    }

    /**
     * @param _title Titulo de la noticia
     */
    public void set_title(String _title) {
        this.title = _title;
    }

    /**
     * @return Titulo de la noticia
     */
    public String get_title() {
        return title;
    }

    /**
     * @param _date Fecha de la noticia
     */
    public void set_date(String _date) {
        this.date = _date;
    }

    /**
     * @return Fecha de la noticia
     */
    public String get_date() {
        return date;
    }

    /**
     * @param _full_date Fecha completa de la noticia
     */
    public void set_full_date(String _full_date) {
        this.full_date = _full_date;
    }

    /**
     * @return Fecha completa de la noticia
     */
    public String get_full_date() {
        return full_date;
    }

    /**
     * @param _type Tipo de la noticia
     */
    public void set_type(String _type) {
        this.type = _type;
    }

    /**
     * @return Tipo de la noticia
     */
    public String get_type() {
        return type;
    }

    /**
     * @param _photo Imagen de la noticia
     */
    public void set_photo(String _photo) {
        this.photo = _photo;
    }

    /**
     * @return Imagen de la noticia
     */
    public String get_photo() {
        return photo;
    }

    /**
     * @param _tag Tag de la noticia
     */
    public void set_tag(String _tag) {
        this.tag = _tag;
    }

    /**
     * @return Tag de la noticia
     */
    public String get_tag() {
        return tag;
    }

    /**
     * @param _lang Lenguaje original de la noticia
     */
    public void set_lang(String _lang) {
        this.lang = _lang;
    }

    /**
     * @return Lenguaje original de la noticia
     */
    public String get_lang() {
        return lang;
    }

    /**
     * @param _country_code Codigo de pais de la noticia
     */
    public void set_country_code(String _country_code) {
        this.country_code = _country_code;
    }

    /**
     * @return Codigo de pais de la noticia
     */
    public String get_country_code() {
        return country_code;
    }

    /**
     * @param _content Contenido de la noticia
     */
    public void set_content(String _content) {
        this.content = _content;
    }

    /**
     * @return Contenido de la noticia
     */
    public String get_content() {
        return content;
    }

    /**
     * Inserts one news row without checking id_new, so calling it twice with the same id stores
     * two rows that later lookups both return. country_code must be non-null. A null code raises a
     * NullPointerException, which escapes the SQLException handler.
     */
    public static void insertDBNews(Context context, String id_new, String title, String date, String full_date, String type, String photo
            , String tag, String lang, String country_code, String content)
    {
        try {
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBNews();

            DBNews registro = new DBNews();

            registro.set_id_new(id_new);
            registro.set_title(title);
            registro.set_date(date);
            registro.set_full_date(full_date);
            registro.set_type(type);
            registro.set_photo(photo);
            registro.set_tag(tag);
            registro.set_lang(lang);
            // "br" or "BR" is stored as "BR", and anything else, such as "es" or "pt", is stored
            // as "LA". The lang argument is stored unchanged, so the language and the country code
            // are independent of each other.
            if(!country_code.toUpperCase().equals("BR"))
                registro.set_country_code("LA");
            else
                registro.set_country_code(country_code.toUpperCase());
            registro.set_content(content);

            // The INSERT assigns the generated _id, and ORMLite copies it into registro.
            db.create(registro);
            Log.e("TAG", "Exito - creando registro");
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("TAG", "Error creando registro");
        }
    }
    /**
     * Gives callers an empty builder on the news DAO to add their own clauses to. It returns null
     * when the DAO cannot be obtained.
     */
    public static QueryBuilder<DBNews, Integer> getDBNewsQueryBuilder(Context context){
        QueryBuilder<DBNews, Integer> builder = null;
        try {
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBNews();
            builder = db.queryBuilder();
        } catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
        }
        return builder;
    }
    /**
     * Returns all news rows under both country codes, unsorted, or an empty list when the query
     * fails.
     */
    public static ArrayList<DBNews> getDBNews(Context context){
        List<DBNews> result = new ArrayList<DBNews>();
        try{
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBNews();
            result = db.queryForAll();
        }catch (SQLException e) {
            e.printStackTrace();
            Log.e("TAG", "Error DATABASE");
            result = new ArrayList<DBNews>();
        }

        return (ArrayList<DBNews>) result;
    }
    /**
     * Finds rows with this news id under the folded country code. A list is returned because
     * nothing keeps id_new unique. country_code must be non-null.
     */
    public static ArrayList<DBNews> getDBNews(Context context, String id_new, String country_code){
        List<DBNews> result = new ArrayList<DBNews>();
        try{
            String country_code_temporal = "BR";
            if(!country_code.toUpperCase().equals("BR"))
                country_code_temporal = "LA";

            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBNews();
            QueryBuilder<DBNews, Integer> builder = db.queryBuilder();
            builder.where().eq(IDNEW, id_new).and().eq(COUNTRY_CODE, country_code_temporal.toUpperCase());

            PreparedQuery<DBNews> preQuery = builder.prepare();

            result = db.query(preQuery);

        }catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
            result = new ArrayList<DBNews>();
        }

        return (ArrayList<DBNews>) result;
    }


    /**
     * Returns rows whose id_new is any entry of list, under both country codes, in no particular
     * order.
     */
    public static ArrayList<DBNews> getDBNewsIn(Context context, List<String> list){
        List<DBNews> result = new ArrayList<DBNews>();
        try{
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBNews();
            QueryBuilder<DBNews, Integer> builder = db.queryBuilder();
            builder.where().in(IDNEW, list);

            PreparedQuery<DBNews> preQuery = builder.prepare();

            result = db.query(preQuery);

        }catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
            result = new ArrayList<DBNews>();
        }

        return (ArrayList<DBNews>) result;
    }


    /**
     * Removes the rows with this news id under the folded code only, so a copy stored under the
     * other code survives. It returns true whenever no SQLException occurs, even if zero rows were
     * deleted.
     */
    public static boolean deleteDBNews(Context context, String id_new, String country_code) {
        boolean success = false;
        try {
            String country_code_temporal = "BR";
            if(!country_code.toUpperCase().equals("BR"))
                country_code_temporal = "LA";

            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBNews();

            DeleteBuilder<DBNews, Integer> deleteBuilder = db.deleteBuilder();



            deleteBuilder.where().eq(IDNEW, id_new).and().eq(COUNTRY_CODE, country_code_temporal.toUpperCase());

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
     * Filters on id_new alone, so it removes every copy of the item under both "BR" and "LA".
     */
    public static boolean deleteDBNews(Context context, String id_new) {
        boolean success = false;
        try {
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBNews();

            DeleteBuilder<DBNews, Integer> deleteBuilder = db.deleteBuilder();

            deleteBuilder.where().eq(IDNEW, id_new);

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
     * Sets content on every row with this id_new, under both country codes. The count of affected
     * rows is discarded, so the method returns true even when no row matched. On SQLException it
     * prints the trace and returns false.
     */
    public static boolean updateContent(Context context, String id_new, String content) {
        boolean success = false;
        try
        {
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBNews();

            // update the value of your field(s)
            UpdateBuilder<DBNews, Integer> updateBuilder = db.updateBuilder();
            updateBuilder.where().eq(IDNEW, id_new);
            // The where-clause built just above limits the update to the matching id_new. Without
            // it, this SET would overwrite the content of every news row.
            updateBuilder.updateColumnValue(CONTENT, content);
            updateBuilder.update();
            success = true;

        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }

        return success;
    }
    /**
     * Clears every news row of one folded code. For example, "pt" clears all "LA" rows and "br"
     * clears all "BR" rows.
     */
    public static boolean deleteDBNewsByCountryCode(Context context, String Country_Code) {
        boolean success = false;
        try {
            String country_code_temporal = "BR";
            if(!Country_Code.toUpperCase().equals("BR"))
                country_code_temporal = "LA";

            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBNews();

            DeleteBuilder<DBNews, Integer> deleteBuilder = db.deleteBuilder();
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
     * Returns one folded country code's news sorted by descending generated _id, so the most
     * recently inserted row comes first. If the query fails it returns an empty list.
     */
    public static ArrayList<DBNews> getDBNews(Context context, String Country_Code){
        List<DBNews> result = new ArrayList<DBNews>();
        try{
            String country_code_temporal = "BR";
            if(!Country_Code.toUpperCase().equals("BR"))
                country_code_temporal = "LA";
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBNews();
            QueryBuilder<DBNews, Integer> builder = db.queryBuilder()
                    .orderBy("_id", false);
            builder.where().eq(COUNTRY_CODE, country_code_temporal.toUpperCase());

            PreparedQuery<DBNews> preQuery = builder.prepare();

            result = db.query(preQuery);

        }catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
            result = new ArrayList<DBNews>();
        }

        return (ArrayList<DBNews>) result;
    }

    /**
     * Builds a query from caller-made Where clauses plus optional sorting and a row cap. If
     * queries is null, no filter is applied. If field is null, no ordering is added and order is
     * ignored. If field is set, order must be non-null: "asc" in any case sorts ascending, and any
     * other value, such as "desc", sorts descending.
     */
    public static ArrayList<DBNews> getDBNews(Context context, Where<DBNews, Integer>[] queries, String field, String order, int limit){
        List<DBNews> result = new ArrayList<DBNews>();
        try{
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBNews();
            QueryBuilder<DBNews, Integer> builder = db.queryBuilder();
            if(queries != null) {
                for (int i = 0; i < queries.length; i++) {
                    // setWhere replaces the builder's clause on each pass, so after the loop the
                    // builder holds the last element. With a single element, that element is the
                    // whole filter.
                    builder.setWhere(queries[i]);
                }
                // The clauses are made on one Where (where.eq(...) each), so they are joined with AND.
                if (queries.length > 1) builder.setWhere(queries[0].and(queries.length));
            }
            if(field != null){
                builder.orderBy(field, order.equalsIgnoreCase(ASC));
            }
            // -1 means no limit
            if(limit != -1){
                // For example, a limit of 20 caps the result at 20 rows after filtering and
                // sorting.
                builder.limit((long) limit);
            }
            PreparedQuery<DBNews> preQuery = builder.prepare();

            result = db.query(preQuery);

        }catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
            result = new ArrayList<DBNews>();
        }

        return (ArrayList<DBNews>) result;
    }

}
