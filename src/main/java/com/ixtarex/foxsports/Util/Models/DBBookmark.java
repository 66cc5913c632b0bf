/*
 * Stores bookmarked items as rows of an ORMLite table and wraps each database operation in a
 * static method that takes an Android Context. Each static method first fetches the
 * DBHelperFoxSports through OpenHelperManager. It stores that helper, and the bookmark DAO from
 * getDBBookmark(), in the shared static fields, then builds and runs one insert, query, update or
 * delete. Country codes are folded to two values before they are written or matched: "BR" in any
 * letter case stays "BR" and anything else becomes "LA". Because of that folding, a lookup or
 * delete by country finds exactly what insertDBBookmark stored for the same input. An SQLException
 * is logged and turned into an empty list, a null builder or false rather than thrown.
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

/**
 * No tableName is given, so ORMLite derives the table name from the class name. Each annotated
 * instance field below is one column, named by the matching constant.
 */
@DatabaseTable
public class DBBookmark {
    // column names in the database
    public static final String ID = "_id";
    public static final String IDNEW = "id_new";
    public static final String TITLE = "title";
    public static final String DATE = "date";
    public static final String TYPE = "type";
    public static final String PHOTO = "photo";
    public static final String TAG = "tag";
    public static final String COUNTRY_CODE = "country_code";
    public static final String LANG = "lang";
    public static final String CONTENT = "content";

    /**
     * Shared by every static method and overwritten at the start of each call, so they hold
     * whatever helper and DAO the latest call fetched.
     */
    public static DBHelperFoxSports mDBHelper = null;
    public static Dao db;

    /**
     * strOrder is compared with ASC ignoring case; any other text sorts descending.
     */
    public static String ASC = "asc";
    public static String DESC = "desc";

    /**
     * ORMLite assigns this key on create() and writes it back into the object; a new DBBookmark
     * holds 0 until then.
     */
    @DatabaseField(generatedId = true, columnName = "_id")
    private int id;

    /**
     * Identifier of the bookmarked item; together with country_code it is what the lookup, delete
     * and update methods match on, while _id is never used in a where clause here.
     */
    @DatabaseField(columnName = "id_new")
    private String id_new;

    @DatabaseField(columnName = "title")
    private String title;

    @DatabaseField(columnName = "date")
    private String date;

    @DatabaseField(columnName = "type")
    private String type;

    @DatabaseField(columnName = "photo")
    private String photo;

    @DatabaseField(columnName = "tag")
    private String tag;

    @DatabaseField(columnName = "lang")
    private String lang;

    /**
     * Holds only "BR" or "LA" for rows written through insertDBBookmark.
     */
    @DatabaseField(columnName = "country_code")
    private String country_code;

    @DatabaseField(columnName = "content")
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void set_id_new(String value) {
        this.id_new = value;
    }

    public String get_id_new() {
        return id_new;
    }

    public void set_title(String value) {
        this.title = value;
    }

    public String get_title() {
        return title;
    }


    public void set_date(String value) {
        this.date = value;
    }

    public String get_date() {
        return date;
    }

    public void set_type(String value) {
        this.type = value;
    }

    public String get_type() {
        return type;
    }

    public void set_photo(String value) {
        this.photo = value;
    }

    public String get_photo() {
        return photo;
    }

    public void set_tag(String value) {
        this.tag = value;
    }

    public String get_tag() {
        return tag;
    }

    public void set_lang(String lang) {
        this.lang = lang;
    }

    public String get_lang() {
        return lang;
    }

    public void set_country_code(String value) {
        this.country_code = value;
    }

    public String get_country_code() {
        return country_code;
    }

    public void set_content(String value) {
        this.content = value;
    }

    public String get_content() {
        return content;
    }


    /**
     * Builds one row from the arguments and inserts it. There is no check for an existing row with
     * the same id_new and country, so calling it twice stores two bookmarks. A null country_code
     * throws NullPointerException out of the method, since only SQLException is caught.
     */
    public static void insertDBBookmark(Context context, String id_new, String title, String date, String type, String photo, String tag, String lang, String country_code, String content) {
        try {
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBBookmark();

            DBBookmark registro = new DBBookmark();
            registro.set_id_new(id_new);
            registro.set_title(title);
            registro.set_date(date);
            registro.set_type(type);
            registro.set_photo(photo);
            registro.set_tag(tag);
            registro.set_lang(lang);
            // For example "br" upper-cases to "BR" and is kept, while "mx" or "Ar" is stored as
            // "LA".
            if (!country_code.toUpperCase().equals("BR")) {
                // every country other than Brazil is stored as "LA"
                registro.set_country_code("LA");
            } else {
                registro.set_country_code(country_code.toUpperCase());
            }
            registro.set_content(content);

            // create() runs the INSERT; if it throws, the success log is skipped and the catch
            // logs the failure instead.
            db.create(registro);
            Log.e("TAG", "Exito - creando registro");
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("TAG", "Error creando registro");
        }
    }

    /**
     * Returns a fresh builder over the bookmark table for callers that assemble their own query;
     * it is null if fetching the DAO throws, so callers must check it.
     */
    public static QueryBuilder<DBBookmark, Integer> getDBBookmarkQueryBuilder(Context context) {
        QueryBuilder<DBBookmark, Integer> LocalFeed = null;
        try {
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBBookmark();
            LocalFeed = db.queryBuilder();
        } catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
        }
        return LocalFeed;
    }

    /**
     * Returns every bookmark under both country codes, or an empty list when the DAO throws
     * SQLException.
     */
    public static ArrayList<DBBookmark> getDBBookmark(Context context) {
        ArrayList<DBBookmark> LocalFeed;
        try {
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBBookmark();
            LocalFeed = (ArrayList<DBBookmark>) db.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("TAG", "Error DATABASE");
            LocalFeed = new ArrayList<>();
        }
        return LocalFeed;
    }

    /**
     * Finds the bookmarks with this id_new under the folded country code, e.g. id "42" with
     * country "ar" matches only rows stored as "42" and "LA". The result is empty when nothing
     * matches or on SQLException; a null country_code throws NullPointerException to the caller.
     */
    public static ArrayList<DBBookmark> getDBBookmark(Context context, String id_news, String country_code) {
        ArrayList<DBBookmark> LocalFeed;
        try {
            if (!country_code.toUpperCase().equals("BR")) {
                country_code = "LA";
            } else {
                country_code = "BR";
            }
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBBookmark();
            QueryBuilder<DBBookmark, Integer> qb = db.queryBuilder();

            Where<DBBookmark, Integer> w = qb.where();
            w.eq(IDNEW, id_news);
            // and() joins the two eq clauses on the same Where, so a row must satisfy both;
            // country_code is already upper case at this point.
            w.and().eq(COUNTRY_CODE, country_code.toUpperCase());

            PreparedQuery<DBBookmark> prepareQuery = qb.prepare();
            LocalFeed = (ArrayList<DBBookmark>) db.query(prepareQuery);
        } catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
            LocalFeed = new ArrayList<>();
        }
        return LocalFeed;
    }

    /**
     * Removes the bookmarks matching id_new and the folded country code. It returns true whenever
     * no SQLException is raised, even if no row matched, so the result does not tell whether
     * anything was deleted.
     */
    public static boolean deleteDBBookmark(Context context, String id_news, String country_code) {
        boolean resp;
        try {
            if (!country_code.toUpperCase().equals("BR")) {
                country_code = "LA";
            } else {
                country_code = "BR";
            }
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBBookmark();

            // Delete the bookmarks that match the specified condition.
            DeleteBuilder<DBBookmark, Integer> deleteBuilder = db.deleteBuilder();
            Where<DBBookmark, Integer> w = deleteBuilder.where();
            w.eq(IDNEW, id_news);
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
     * Removes every bookmark with this id_new regardless of country code, so both a "BR" and an
     * "LA" row for the same item go. Returns true unless an SQLException occurs.
     */
    public static boolean deleteDBBookmark(Context context, String id_news) {
        boolean resp;
        try {
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBBookmark();

            // Delete the bookmarks that match the specified condition.
            DeleteBuilder<DBBookmark, Integer> deleteBuilder = db.deleteBuilder();
            deleteBuilder.where().eq(IDNEW, id_news);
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
     * Lists all bookmarks stored under the folded country code, e.g. "pe" returns every "LA" row;
     * no orderBy is applied, so the row order is left to the database.
     */
    public static ArrayList<DBBookmark> getDBBookmark(Context context, String country_code) {
        ArrayList<DBBookmark> LocalFeed;
        try {
            if (!country_code.toUpperCase().equals("BR")) {
                country_code = "LA";
            } else {
                country_code = "BR";
            }
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBBookmark();
            QueryBuilder<DBBookmark, Integer> qb = db.queryBuilder();
            Where<DBBookmark, Integer> w = qb.where();
            w.eq(COUNTRY_CODE, country_code.toUpperCase());
            PreparedQuery<DBBookmark> prepareQuery = qb.prepare();
            LocalFeed = (ArrayList<DBBookmark>) db.query(prepareQuery);

        } catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
            LocalFeed = new ArrayList<>();
        }
        return LocalFeed;
    }

    /**
     * Every element of wheres restricts the query. orderby null leaves the order unset; otherwise
     * strOrder must be non-null. limit -1 means no limit.
     */
    public static ArrayList<DBBookmark> getDBBookmark(Context mContext, Where<DBBookmark, Integer> wheres[], String orderby, String strOrder, int limit) {

        ArrayList<DBBookmark> lsDataBase;
        try {
            mDBHelper = OpenHelperManager.getHelper(mContext, DBHelperFoxSports.class);
            db = mDBHelper.getDBBookmark();

            QueryBuilder<DBBookmark, Integer> qb = db.queryBuilder();
            // A null wheres leaves the query without a where clause, so every row is a candidate.
            if (wheres != null) {
                for (int i = 0; i < wheres.length; i++)
                    qb.setWhere(wheres[i]);
                // The clauses are made on one Where (where.eq(...) each), so they are joined with AND.
                if (wheres.length > 1) qb.setWhere(wheres[0].and(wheres.length));
            }

            // Only orderby is checked for null; e.g. strOrder "ASC" sorts ascending, and "desc" or
            // any other text sorts descending.
            if (orderby != null)
                qb.orderBy(orderby, strOrder.equalsIgnoreCase(ASC) == true ? true : false);
            // Any value other than -1 becomes a row cap, e.g. 10 returns at most 10 bookmarks.
            if (limit != -1)
                qb.limit((long) limit);

            PreparedQuery<DBBookmark> prepareQuery = qb.prepare();
            lsDataBase = (ArrayList<DBBookmark>) db.query(prepareQuery);

        } catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
            lsDataBase = new ArrayList<>();
        }

        return lsDataBase;
    }

    /**
     * Sets the content column of every row whose id_new matches, across both country codes. It
     * returns true whenever no SQLException occurs, including when no row matched. On failure it
     * prints the stack trace and returns false without a log line.
     */
    public static boolean updateContent(Context context, String id_new, String content) {
        boolean resp;
        try {
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBBookmark();
            UpdateBuilder<DBBookmark, Integer> updateBuilder = db.updateBuilder();
            // The where clause must be attached to this builder before update() runs, otherwise
            // the UPDATE would change content in every row.
            Where<DBBookmark, Integer> w = updateBuilder.where();
            w.eq(IDNEW, id_new);
            updateBuilder.updateColumnValue(CONTENT, content);
            updateBuilder.update();
            resp = true;
        } catch (SQLException e) {
            e.printStackTrace();
            resp = false;
        }
        return resp;

    }
}
