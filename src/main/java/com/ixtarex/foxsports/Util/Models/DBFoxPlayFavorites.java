/*
 * Maps one favourite (mongo_id, title, parent, params, img, type) to its own ORMLite table and
 * gives static helpers to insert, list and remove rows. Each helper reaches the DAO the same way:
 * it fetches DBHelperFoxSports via OpenHelperManager, keeps both the helper and
 * getDBFoxPlayFavorites() in the static fields, then runs one operation. Rows are looked up or
 * deleted by mongo_id, by type, by the pair of both, or, in one delete overload, by the params
 * column. Errors become return values: null lists, false from deletes and a log line from the
 * insert.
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
 * With no tableName set, ORMLite takes the table name from the class name; queries address columns
 * through the string constants below.
 */
@DatabaseTable
public class DBFoxPlayFavorites{
    public static final String ID = "_id";
    public static final String MONGO_ID = "mongo_id";
    public static final String TITLE = "title";
    public static final String PARENT = "parent";
    public static final String PARAMS = "params";
    public static final String IMG = "img";
    public static final String TYPE = "type";
    public static final String TYPE_TEAM = "type_team";
    public static final String TYPE_COMPETITION = "type_competition";
    /**
     * Reassigned by every helper call, so after any call they refer to the helper and DAO that
     * call fetched; being static, all callers share them.
     */
    public static DBHelperFoxSports mDBHelper = null;
    public static Dao db;

    /**
     * Compared case-insensitively with the order argument of the general query, so "ASC" or "asc"
     * sorts ascending and anything else sorts descending.
     */
    public static String ASC = "asc";
    public static String DESC = "desc";

    /**
     * Generated by the database; create writes the new key back into the object it inserted.
     */
    @DatabaseField(columnName = ID, generatedId = true)
    private int id;
    /**
     * Not declared unique, so several rows may share a mongo_id, which is why the lookups by it
     * return a list.
     */
    @DatabaseField(columnName = MONGO_ID)
    private String mongo_id;
    @DatabaseField(columnName = TITLE)
    private String title;
    @DatabaseField(columnName = PARENT)
    private String parent;
    @DatabaseField(columnName = PARAMS)
    private String params;
    @DatabaseField(columnName = IMG)
    private String img;
    @DatabaseField(columnName = TYPE)
    private String type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMongoId() {
        return mongo_id;
    }

    public void setMongoId(String mongo_id) {
        this.mongo_id = mongo_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getImg(){
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Creates one row from the six values and inserts it. Nothing checks for an existing row with
     * the same mongo_id and type, so repeated calls add duplicate rows. An SQLException is logged
     * and swallowed, leaving the caller no sign of failure.
     */
    public static void insertDBFavoritesTeams(Context context, String mongo_id, String title, String parent, String params, String img, String type) {
        try {
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBFoxPlayFavorites();

            DBFoxPlayFavorites registro = new DBFoxPlayFavorites();
            registro.setMongoId(mongo_id);
            registro.setTitle(title);
            registro.setParent(parent);
            registro.setParams(params);
            registro.setImg(img);
            registro.setType(type);
            db.create(registro);

        } catch (SQLException e) {
            Log.e("TAG", "Error creando registro");
        }
    }

    /**
     * Hands back a fresh, unexecuted builder for this table so callers can add their own
     * conditions, or null when getting the DAO throws.
     */
    public static QueryBuilder<DBFoxPlayFavorites, Integer> getDBFoxPlayFavoritesQueryBuilder(Context context) {
        QueryBuilder<DBFoxPlayFavorites, Integer> builder;
        try {
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBFoxPlayFavorites();

            builder = db.queryBuilder();
        } catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
            builder = null;
        }
        return builder;
    }

    /**
     * Lists the whole table with no ORDER BY; an empty table yields an empty list and only an
     * SQLException yields null.
     */
    public static ArrayList<DBFoxPlayFavorites> getDBFoxPlayFavorites(Context context) {
        ArrayList<DBFoxPlayFavorites> registros;
        try {
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBFoxPlayFavorites();

            registros = (ArrayList<DBFoxPlayFavorites>) db.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("TAG", "Error DATABASE");
            registros = null;
        }
        return registros;
    }

    public static ArrayList<DBFoxPlayFavorites> getDBFoxPlayFavorites(Context context, String mongo_id, String type) {
        ArrayList<DBFoxPlayFavorites> registros;
        try {
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBFoxPlayFavorites();

            QueryBuilder<DBFoxPlayFavorites, Integer> builder = db.queryBuilder();

            // Requires both columns to match, so a favourite saved under the same mongo_id but
            // another type is not returned.
            builder.where().eq(MONGO_ID, mongo_id).and().eq(TYPE, type);

            PreparedQuery<DBFoxPlayFavorites> preparedQuery = builder.prepare();
            registros = (ArrayList<DBFoxPlayFavorites>) db.query(preparedQuery);
        } catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
            registros = null;
        }
        return registros;
    }

    /**
     * Deletes the rows whose mongo_id and type both match. The method returns true whenever no
     * SQLException was thrown, so a true result does not mean any row existed.
     */
    public static boolean deleteDBFoxPlayFavorites(Context context, String mongo_id, String type) {
        boolean result;
        try {
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBFoxPlayFavorites();

            DeleteBuilder<DBFoxPlayFavorites, Integer> delete = db.deleteBuilder();
            delete.where().eq(MONGO_ID, mongo_id).and().eq(TYPE, type);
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
     * Ignores type and removes every row carrying this mongo_id, whatever its type.
     */
    public static boolean deleteDBFoxPlayFavorites(Context context, String mongo_id) {
        boolean result;
        try {
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBFoxPlayFavorites();

            DeleteBuilder<DBFoxPlayFavorites, Integer> delete = db.deleteBuilder();
            delete.where().eq(MONGO_ID, mongo_id);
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
     * Unlike the other helpers, this one checks for a null context up front and also catches every
     * other Exception, so each failure path ends in false instead of propagating.
     */
    public static boolean deleteDBFoxPlayFavorites(Context context, String mongo_id, boolean valida) {
        // The flag is unused; it only tells this overload apart, which deletes by the params column
        boolean result;

        // Returning here means the helper is never fetched, so the static fields keep the values
        // from the previous call.
        if(context == null)
            return false;
        try {
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBFoxPlayFavorites();

            DeleteBuilder<DBFoxPlayFavorites, Integer> delete = db.deleteBuilder();
            // The argument named mongo_id is matched against the params column, so callers pass
            // the params string that was stored at insert time.
            delete.where().eq(PARAMS, mongo_id);
            db.delete(delete.prepare());
            delete.delete();

            result = true;
        } catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
            result = false;
        } catch (Exception e) {
            Log.e("TAG", "Error Context");
            result = false;
        }
        return result;
    }
    /**
     * Filters on the type column alone and returns all favourites of that type, or null on
     * SQLException.
     */
    public static ArrayList<DBFoxPlayFavorites> getDBFoxPlayFavorites(Context context, String type) {
        ArrayList<DBFoxPlayFavorites> registros;
        try {
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBFoxPlayFavorites();

            QueryBuilder<DBFoxPlayFavorites, Integer> builder = db.queryBuilder();

            builder.where().eq(TYPE, type);

            PreparedQuery<DBFoxPlayFavorites> preparedQuery = builder.prepare();
            registros = (ArrayList<DBFoxPlayFavorites>) db.query(preparedQuery);


        } catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
            registros = null;
        }
        return registros;
    }

    /**
     * Every part is optional: a null whereClause adds no filter, a null orderBy adds no ordering
     * and a limit of -1 adds no limit. For example, orderBy TITLE, order "desc" and limit 3 return
     * the last three titles in ascending order, listed from highest to lowest.
     */
    public static ArrayList<DBFoxPlayFavorites> getDBFoxPlayFavorites(Context context, Where<DBFoxPlayFavorites, Integer>[] whereClause, String orderBy, String order, int limit) {
        ArrayList<DBFoxPlayFavorites> registros;
        try {
            mDBHelper = OpenHelperManager.getHelper(context, DBHelperFoxSports.class);
            db = mDBHelper.getDBFoxPlayFavorites();

            QueryBuilder<DBFoxPlayFavorites, Integer> builder = db.queryBuilder();

            if (whereClause != null) {
                for (int i = 0; i < whereClause.length; i++) {
                    builder.setWhere(whereClause[i]);
                }
                // The clauses are made on one Where (where.eq(...) each), so they are joined with AND.
                if (whereClause.length > 1) builder.setWhere(whereClause[0].and(whereClause.length));
            }

            if (orderBy != null) {
                // When orderBy is given, order must be non-null, because equalsIgnoreCase is
                // called on it and the resulting NullPointerException is not caught here.
                builder.orderBy(orderBy, order.equalsIgnoreCase(ASC));
            }

            // Only the exact value -1 means no limit; 0 and other negative values are cast to long
            // and handed to the builder unchanged.
            if (limit != -1) {
                builder.limit((long) limit);
            }

            PreparedQuery<DBFoxPlayFavorites> preparedQuery = builder.prepare();
            registros = (ArrayList<DBFoxPlayFavorites>) db.query(preparedQuery);
        } catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
            registros = null;
        }
        return registros;
    }

}
