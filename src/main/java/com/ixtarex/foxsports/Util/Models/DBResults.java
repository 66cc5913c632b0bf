/*
 * Stores records that carry a title, a category and the moment they were created, through ORMLite
 * static helpers. Unlike the other models, the helpers take no Context and never assign mDBHelper,
 * so the static helper must be set before any call; while it is null every helper throws a
 * NullPointerException that escapes the SQLException handlers. Each helper takes its DAO from the
 * helper's getDBNews and stores it in the static db field. Single-row lookups return the first
 * match or null, and the update changes only the title column.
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
public class DBResults {

    public static final String ID = "_id";
    public final static String DATE_TO_CREATE = "date_to_create";
    public final static String CATEGORY = "category";
    public final static String TITLE = "title";
    public static String ASC = "asc";
    public static String DESC = "desc";

    /**
     * Unlike the other model classes, nothing in this class assigns mDBHelper. db is reassigned by
     * every helper from the DAO that mDBHelper's getDBNews returns.
     */
    public static DBHelperFoxSports mDBHelper = null;
    public static Dao db = null;

    public DBResults() {
        // ORMLite needs a no-arg constructor
    }
    /*
     * Identificador de la base de datos
     */
    @DatabaseField(columnName = ID, generatedId = true)
    private int id;
    /*
     * Titulo del registro
     */
    @DatabaseField(columnName = TITLE)
    private String title;
    /*
     * Fecha en el que se creo el registro
     */
    @DatabaseField(columnName = DATE_TO_CREATE)
    private Date date_to_create;
    /*
     * Tipo de la categoria
     */
    @DatabaseField(columnName = CATEGORY)
    private String category;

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
     * @return Titulo del registro
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title Titulo del registro
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return Fecha en el que se creo el registro
     */
    public Date getDateToCreate() {
        return date_to_create;
    }

    /**
     * @param date_to_create Fecha en el que se creo el registro
     */
    public void setDateToCreate(Date date_to_create) {
        this.date_to_create = date_to_create;
    }

    /**
     * @return Tipo de la categoria
     */
    public String getCategory() {
        return this.category;
    }

    /**
     * @param category Tipo de la categoria
     */
    public void setCategory(String category) {
        this.category = category;
    }


    /**
     * Stamps date_to_create with the current time at the moment of insertion, so sorting on that
     * column orders rows by when they were added. An SQLException is only logged.
     */
    public static void insertDBNews(String title, String category)
    {
        try {
            db = mDBHelper.getDBNews();

            DBResults registro = new DBResults();

            registro.setTitle(title);
            registro.setDateToCreate(new java.util.Date());
            registro.setCategory(category);
            db.create(registro);
        } catch (SQLException e) {
            Log.e("TAG", "Error creando registro");
        }
    }
    /**
     * Returns an unfiltered builder for callers to extend, or null if getting the DAO fails.
     */
    public static QueryBuilder<DBResults, Integer> getDBNewsQueryBuilder(){
        QueryBuilder<DBResults, Integer> builder = null;
        try {
            db = mDBHelper.getDBNews();
            builder = db.queryBuilder();
        } catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
        }
        return builder;
    }
    /**
     * Unlike the list helpers of the other models, this returns null rather than an empty list
     * when the query fails, so callers must check for null.
     */
    public static ArrayList<DBResults> getDBNews(){
        List<DBResults> result = null;
        try{
            db = mDBHelper.getDBNews();
            result = db.queryForAll();
        }catch (SQLException e) {
            e.printStackTrace();
            Log.e("TAG", "Error DATABASE");
        }

        return (ArrayList<DBResults>) result;
    }
    /**
     * Filters on the generated primary key, so at most one row matches. It returns that row, or
     * null when the id is absent or the query fails.
     */
    public static DBResults getDBNews(int id){
        DBResults datum = null;
        try{
            db = mDBHelper.getDBNews();
            QueryBuilder<DBResults, Integer> builder = db.queryBuilder();
            builder.where().eq(ID, id);

            PreparedQuery<DBResults> preQuery = builder.prepare();

            List<DBResults> found = db.query(preQuery);
            datum = found.isEmpty() ? null : found.get(0);

        }catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
        }

        return datum;
    }
    /**
     * Applies the same clause, ordering and limit handling as the list overload in DBNews, but
     * returns only the first row of the result, or null if there is none. For example,
     * DATE_TO_CREATE with "desc" and a limit of 1 yields the newest record.
     */
    public static DBResults getDBNews(Where<DBResults, Integer>[] queries, String field, String order, int limit){
        DBResults datum = null;
        try{
            db = mDBHelper.getDBNews();
            QueryBuilder<DBResults, Integer> builder = db.queryBuilder();
            if(queries != null) {
                for (int i = 0; i < queries.length; i++) {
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
                builder.limit((long) limit);
            }
            PreparedQuery<DBResults> preQuery = builder.prepare();

            List<DBResults> found = db.query(preQuery);
            datum = found.isEmpty() ? null : found.get(0);

        }catch (SQLException e) {
            Log.e("TAG", "Error DATABASE");
        }

        return datum;
    }
    /**
     * Copies only the title from object into the row whose _id equals id. The object's own id and
     * its other fields are ignored. SelectArg sends the title as a bound argument instead of
     * writing it into the SQL text. The affected-row count is discarded, and failures are only
     * logged.
     */
    public static void updateDBObject(int id, DBResults object) {
        try
        {
            db = mDBHelper.getDBNews();
            UpdateBuilder<DBResults, Integer> builder = db.updateBuilder();
            builder.updateColumnValue(TITLE, new SelectArg(object.getTitle()));
            builder.where().eq(ID, id);
            PreparedUpdate<DBResults> preQuery = builder.prepare();
            db.update(preQuery);
        }
        catch (SQLException e)
        {
            Log.e("TAG", "Error DATABASE");
        }

    }
}
