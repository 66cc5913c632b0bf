/*
 * Maps a small table of title, creation date and category rows and offers static helpers to
 * insert, read and update them through the DAO returned by mDBHelper.getDBNews(). No method here
 * takes a Context or calls OpenHelperManager, and mDBHelper is never assigned in this class. It
 * must therefore already hold a DBHelperFoxSports before any call, or that call throws
 * NullPointerException. Reads return null rather than an empty result when nothing matches or an
 * SQLException occurs.
 */
package com.ixtarex.foxsports.Util.Models;

import android.util.Log;

import com.ixtarex.foxsports.Util.DBHelperFoxSports;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.PreparedUpdate;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@DatabaseTable
public class DBConfig {

    public static final String ID = "_id";
    public static final String TITLE = "title";
    public static final String DATE_TO_CREATE = "date_to_create";
    public static final String CATEGORY = "category";

    /**
     * Must be set from outside this class before use; every static method reads it to fetch the
     * DAO into db.
     */
    public static DBHelperFoxSports mDBHelper = null;
    public static Dao db;

    public static String ASC = "asc";
    public static String DESC = "desc";

    @DatabaseField(generatedId = true, columnName = "_id")
    private int id;

    @DatabaseField(columnName = "title")
    private String title;

    /**
     * Set to the moment of insertion by insertDBNews and never changed by updateDBObject.
     */
    @DatabaseField(columnName = "date_to_create")
    private Date date_to_create;

    @DatabaseField(columnName = "category")
    private String category;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getDateToCreate() {
        return date_to_create;
    }

    public void setDateToCreate(Date date_to_create) {
        this.date_to_create = date_to_create;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Inserts a row with the given title and category, stamped with the current time; no duplicate
     * check is made.
     */
    public static void insertDBNews(String title, String category) {
        try {
            db = mDBHelper.getDBNews();

            DBConfig registro = new DBConfig();
            registro.setTitle(title);
            registro.setDateToCreate(new Date());
            registro.setCategory(category);

            db.create(registro);
        } catch (SQLException e) {
            Log.e("TAG", "Error creando registro");
        }
    }

    /**
     * Returns a fresh query builder over the table, or null when fetching the DAO throws
     * SQLException.
     */
    public static QueryBuilder<DBConfig, Integer> getDBNewsQueryBuilder() {
        QueryBuilder<DBConfig, Integer> LocalFeed = null;
        try {
            db = mDBHelper.getDBNews();
            LocalFeed = db.queryBuilder();
        } catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
        }
        return LocalFeed;
    }

    /**
     * Returns all rows, or null (not an empty list) when the DAO throws, so callers must
     * null-check the result.
     */
    public static ArrayList<DBConfig> getDBNews() {
        ArrayList<DBConfig> dbNews = null;
        try {
            db = mDBHelper.getDBNews();
            dbNews = (ArrayList<DBConfig>) db.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("TAG", "Error DATABASE");
        }
        return dbNews;
    }

    /**
     * Looks up the row with this generated _id; because _id is the generated key, at most one row
     * can match. Returns null when none does or on SQLException.
     */
    public static DBConfig getDBNews(int id) {
        DBConfig dbNews = null;
        try {
            db = mDBHelper.getDBNews();
            QueryBuilder<DBConfig, Integer> qb = db.queryBuilder();
            qb.where().eq(ID, id);
            PreparedQuery<DBConfig> prepareQuery = qb.prepare();
            List<DBConfig> results = (List<DBConfig>) db.query(prepareQuery);
            // the query returns a list; take its first match
            dbNews = results.isEmpty() ? null : results.get(0);
        } catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
        }
        return dbNews;
    }

    /**
     * Every element of wheres takes effect. Only the first row is returned. Null comes back when
     * nothing matches or on failure. limit -1 leaves the row count unbounded.
     */
    public static DBConfig getDBNews(Where<DBConfig, Integer> wheres[], String orderby, String strOrder, int limit) {
        DBConfig dbNews = null;
        try {
            db = mDBHelper.getDBNews();

            QueryBuilder<DBConfig, Integer> qb = db.queryBuilder();
            // With orderby DATE_TO_CREATE, strOrder "desc" and limit 1, for example, the single
            // row returned is the one created most recently.
            if (wheres != null) {
                for (int i = 0; i < wheres.length; i++)
                    qb.setWhere(wheres[i]);
                // The clauses are made on one Where (where.eq(...) each), so they are joined with AND.
                if (wheres.length > 1) qb.setWhere(wheres[0].and(wheres.length));
            }

            if (orderby != null)
                qb.orderBy(orderby, strOrder.equalsIgnoreCase(ASC) == true ? true : false);
            if (limit != -1)
                qb.limit((long) limit);

            PreparedQuery<DBConfig> prepareQuery = qb.prepare();
            List<DBConfig> results = (List<DBConfig>) db.query(prepareQuery);
            // the query returns a list; take its first match
            dbNews = results.isEmpty() ? null : results.get(0);

        } catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
        }
        return dbNews;
    }

    /**
     * Copies only the title of newDBFlurry into the row with this id, leaving category and
     * date_to_create unchanged. The title is wrapped in a SelectArg, so it is bound as a statement
     * argument rather than written into the SQL text. A null newDBFlurry throws
     * NullPointerException, since only SQLException is caught. The update count is discarded, so
     * an id that matches no row produces no error.
     */
    public static void updateDBObject(int id, DBConfig newDBFlurry) {
        try {
            db = mDBHelper.getDBNews();

            UpdateBuilder updateBuilder = db.updateBuilder();
            updateBuilder.updateColumnValue(DBConfig.TITLE, new SelectArg(newDBFlurry.getTitle()));
            updateBuilder.where().eq(ID, id);
            PreparedUpdate<DBConfig> preparedUpdate = updateBuilder.prepare();
            db.update(preparedUpdate);
        } catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
        }
    }


}
