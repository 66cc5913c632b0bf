/*
 * Maps one favourite row (global id, full name, logo, type, params) to an ORMLite table and offers
 * static helpers to insert, list and delete such rows. Every helper first fetches the shared
 * DBHelperFoxSports through OpenHelperManager and stores it and its DAO in the static mDBHelper
 * and db fields, overwriting what the previous call left there. It then runs a single ORMLite
 * operation. Failures surface only as an SQLException caught inside each helper: queries then
 * return null, deletes return false and the insert just logs, so callers must check results rather
 * than expect an exception.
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

/**
 * No tableName is given, so ORMLite derives the table name from the class name; the column names
 * come from the constants below, so queries built with those constants match the stored columns.
 */
@DatabaseTable
public class DBFavorite {
    public static final String ID = "_id";
    public static final String GLOBALID = "globalid";
    public static final String FULLNAME = "fullname";
    public static final String LOGO = "logo";
    public static final String TYPE = "type";
    public static final String PARAMS = "params";
    /**
     * Static and reassigned by every helper call, so these hold whatever helper and DAO the latest
     * call fetched and are shared by all callers of the class.
     */
    public static DBHelperFoxSports mDBHelper = null;
    public static Dao db;

    /**
     * The order argument of the general query overload is compared case-insensitively with this
     * value; any other string, including DESC, sorts descending.
     */
    public static String ASC = "asc";
    public static String DESC = "desc";

    /**
     * The database fills this in on insert, and ORMLite's create writes the new key back into the
     * object passed to it.
     */
    @DatabaseField(columnName = ID, generatedId = true)
    private int id;
    @DatabaseField(columnName = GLOBALID)
    private String globalid;
    @DatabaseField(columnName = FULLNAME)
    private String fullname;
    @DatabaseField(columnName = LOGO)
    private String logo;
    @DatabaseField(columnName = TYPE)
    private String type;
    @DatabaseField(columnName = PARAMS)
    private String params;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGlobalid() {
        return globalid;
    }

    public void setGlobalid(String globalid) {
        this.globalid = globalid;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getLogo(){
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    /**
     * Builds a new row from the arguments and inserts it. Nothing checks for an existing row with
     * the same globalid and type, so two calls store two rows, which the delete overloads later
     * remove together. An SQLException is only logged, so the caller cannot tell whether the
     * insert happened.
     */
    public static void insertDBFavoritesTeams(Context context, String fullname, String globalid, String logo, String type, String params) {
        try {
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBFavoriteTeams();

            DBFavorite registro = new DBFavorite();
            registro.setFullname(fullname);
            registro.setGlobalid(globalid);
            registro.setLogo(logo);
            registro.setType(type);
            registro.setParams(params);
            db.create(registro);

        } catch (SQLException e) {
            Log.e("TAG", "Error creando registro");
        }
    }

    /**
     * Returns an unexecuted builder over the favourites table, for callers to add conditions to
     * and run themselves, or null if fetching the DAO fails.
     */
    public static QueryBuilder<DBFavorite, Integer> getDBFavoritesTeamsQueryBuilder(Context context) {
        QueryBuilder<DBFavorite, Integer> builder;
        try {
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBFavoriteTeams();

            builder = db.queryBuilder();
        } catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
            builder = null;
        }
        return builder;
    }

    /**
     * Returns every stored row with no ordering applied, or null on SQLException; an empty table
     * gives an empty list, not null.
     */
    public static ArrayList<DBFavorite> getDBFavoritesTeams(Context context) {
        ArrayList<DBFavorite> registros;
        try {
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBFavoriteTeams();

            registros = (ArrayList<DBFavorite>) db.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("TAG", "Error DATABASE");
            registros = null;
        }
        return registros;
    }

    public static ArrayList<DBFavorite> getDBFavoritesTeams(Context context, String globalid, String type) {
        ArrayList<DBFavorite> registros;
        try {
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBFavoriteTeams();

            QueryBuilder<DBFavorite, Integer> builder = db.queryBuilder();

            // The two conditions are joined with AND, so only rows whose globalid and type both
            // equal the arguments come back; an empty list means no such favourite exists.
            builder.where().eq(GLOBALID, globalid).and().eq(TYPE, type);

            PreparedQuery<DBFavorite> preparedQuery = builder.prepare();
            registros = (ArrayList<DBFavorite>) db.query(preparedQuery);

        } catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
            registros = null;
        }
        return registros;
    }

    /**
     * Removes every row matching both globalid and type. It reports true whenever no SQLException
     * occurred, even when no row matched.
     */
    public static boolean deleteDBFavoritesTeams(Context context, String globalid, String type) {
        boolean result;
        try {
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBFavoriteTeams();

            DeleteBuilder<DBFavorite, Integer> delete = db.deleteBuilder();
            delete.where().eq(GLOBALID, globalid).and().eq(TYPE, type);
            db.delete(delete.prepare());
            delete.delete();
            result = true;

        } catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
            result = false;
        }
        return result;
    }

    /**
     * Matches on globalid alone, so rows of every type that share that id are removed.
     */
    public static boolean deleteDBFavoritesTeams(Context context, String globalid) {
        boolean result;
        try {
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBFavoriteTeams();

            DeleteBuilder<DBFavorite, Integer> delete = db.deleteBuilder();
            delete.where().eq(GLOBALID, globalid);
            db.delete(delete.prepare());
            delete.delete();
            result = true;

        } catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
            result = false;
        }
        return result;
    }

    /**
     * Filters on type only, returning all favourites of that type, or null on SQLException.
     */
    public static ArrayList<DBFavorite> getDBFavoritesTeams(Context context, String type) {
        ArrayList<DBFavorite> registros;
        try {
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBFavoriteTeams();

            QueryBuilder<DBFavorite, Integer> builder = db.queryBuilder();

            builder.where().eq(TYPE, type);

            PreparedQuery<DBFavorite> preparedQuery = builder.prepare();
            registros = (ArrayList<DBFavorite>) db.query(preparedQuery);


        } catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
            registros = null;
        }
        return registros;
    }

    /**
     * Builds a query from optional parts: a null whereClause means no filter, a null orderBy means
     * no ordering and a limit of -1 means no limit. For example, orderBy FULLNAME, order "ASC" and
     * limit 5 give the first five rows by fullname ascending, because the order test ignores case.
     */
    public static ArrayList<DBFavorite> getDBFavoritesTeams(Context context, Where<DBFavorite, Integer>[] whereClause, String orderBy, String order, int limit) {
        ArrayList<DBFavorite> registros;
        try {
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBFavoriteTeams();

            QueryBuilder<DBFavorite, Integer> builder = db.queryBuilder();

            if (whereClause != null) {
                for (int i = 0; i < whereClause.length; i++) {
                    builder.setWhere(whereClause[i]);
                }
                // The clauses are made on one Where (where.eq(...) each), so they are joined with AND.
                if (whereClause.length > 1) builder.setWhere(whereClause[0].and(whereClause.length));
            }

            if (orderBy != null) {
                // Runs only when orderBy is non-null, and order is dereferenced here, so order
                // must then be non-null as well; a NullPointerException is not caught by the
                // SQLException handler.
                builder.orderBy(orderBy, order.equalsIgnoreCase(ASC));
            }

            // Only -1 skips the limit; any other value, including 0 or other negatives, is passed
            // to the builder as it is.
            if (limit != -1) {
                builder.limit((long) limit);
            }

            PreparedQuery<DBFavorite> preparedQuery = builder.prepare();
            registros = (ArrayList<DBFavorite>) db.query(preparedQuery);
        } catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
            registros = null;
        }
        return registros;
    }

}
