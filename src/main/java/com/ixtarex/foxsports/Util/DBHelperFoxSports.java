/*
 * Opens the app's SQLite file through ORMLite, creating tables on first run and migrating the
 * bookmark table when the file holds an older schema version. onUpgrade runs the bookmark
 * migration first and then calls onCreate, whose create-if-not-exists calls add only the tables
 * the older file lacks. Each getter fetches a DAO once and keeps it in a field; close() clears
 * those fields. The migration reaches the bookmark table through that cached DAO.
 */
package com.ixtarex.foxsports.Util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixtarex.foxsports.Util.Models.DBBookmark;
import com.ixtarex.foxsports.Util.Models.DBCompetitions;
import com.ixtarex.foxsports.Util.Models.DBConfig;
import com.ixtarex.foxsports.Util.Models.DBFavorite;
import com.ixtarex.foxsports.Util.Models.DBFoxPlayFavorites;
import com.ixtarex.foxsports.Util.Models.DBLeagues;
import com.ixtarex.foxsports.Util.Models.DBNews;
import com.ixtarex.foxsports.Util.Models.DBResults;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DBHelperFoxSports extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "foxlib.db";
	/**
	 * Android compares this to the version stored in the file; an existing file with a lower
	 * number triggers onUpgrade, and the checks there (below 7, below 5) are measured against it.
	 */
	private static final int DATABASE_VERSION = 7;
	private Dao<DBNews, Integer> DBNewsDao = null;
	private Dao<DBLeagues, Integer> DBLeaguesDao = null;
	private Dao<DBCompetitions, Integer> DBCompetitionsDao = null;
	private Dao<DBResults, Integer> DBResultsDao = null;
	private Dao<DBConfig, Integer> DBConfigDao = null;
	private Dao<DBFavorite, Integer> DBFavoriteTeamsDao = null;
	private Dao<DBFoxPlayFavorites, Integer> DBFoxPlayFavoritesDao = null;
	private Dao<DBBookmark, Integer> DBBookmarkDao = null;

	public DBHelperFoxSports(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		try {
			// Tables that already exist are skipped, so onUpgrade can rerun this method on an
			// existing file without errors for those tables.
			TableUtils.createTableIfNotExists(connectionSource, DBFavorite.class);
			TableUtils.createTableIfNotExists(connectionSource, DBBookmark.class);
			TableUtils.createTableIfNotExists(connectionSource, DBNews.class);
			TableUtils.createTableIfNotExists(connectionSource, DBLeagues.class);
			TableUtils.createTableIfNotExists(connectionSource, DBCompetitions.class);
			TableUtils.createTableIfNotExists(connectionSource, DBFoxPlayFavorites.class);

		} catch (SQLException e) {
			// The override cannot declare SQLException, so a failure surfaces as a
			// RuntimeException from the open call.
			throw new RuntimeException(e);
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {

		Log.i(DBHelperFoxSports.class.getName(), "onUpgrade");
		// Trace: from version 4, UpdateBookMarks(4) passes the below-5 check and alters the
		// bookmark table; from version 6 neither inner check passes and only onCreate does work.
		if (oldVersion < 7) {
			UpdateBookMarks(oldVersion);		
		}
		// Runs after the migration so that any table missing from the old file is created.
		onCreate(db, connectionSource);
	}

	@Override
	public void close() {
		// With the fields cleared, a later getter call goes back to getDao instead of returning a
		// DAO cached before the close.
		super.close();
		DBNewsDao = null;
		DBLeaguesDao = null;
		DBCompetitionsDao = null;
		DBResultsDao = null;
		DBConfigDao = null;
		DBFavoriteTeamsDao = null;
		DBFoxPlayFavoritesDao = null;
		DBBookmarkDao = null;
	}

	private void UpdateBookMarks(int database_version) {

		try {
			// Loads DBBookmarkDao as a side effect; on failure the trace is printed and the field
			// stays null, so the null checks below skip the migration.
			this.getDBBookmark();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		if (database_version < 4) {
			if (DBBookmarkDao != null) {
			}

		}
		// Each ALTER sits in its own try, so if adding country_code fails its backfill is skipped,
		// but the content column is still attempted.
		if (database_version < 5) {
			if (DBBookmarkDao != null) {
				
				try {
					DBBookmarkDao.executeRaw("ALTER TABLE `dbbookmark` ADD COLUMN country_code TEXT(10);");
					
					UpdateBuilder<DBBookmark, Integer> updateBR = DBBookmarkDao.updateBuilder();
					// Backfills country_code from lang: rows with "pt" get "BR", rows with "es"
					// get "LA", and rows with any other lang keep NULL in the new column.
					updateBR.where().eq("lang", "pt");
					updateBR.updateColumnValue("country_code","BR");
					updateBR.update();

					UpdateBuilder<DBBookmark, Integer> updateLA = DBBookmarkDao.updateBuilder();
					updateLA.where().eq("lang", "es");
					updateLA.updateColumnValue("country_code","LA");
					updateLA.update();
					Log.i(DBHelperFoxSports.class.getName(), "update bookmark table - Complete");

				} catch (SQLException e) {
					Log.i(DBHelperFoxSports.class.getName(), "update bookmark table - Error");
					e.printStackTrace();
				}
				
				try {
					DBBookmarkDao.executeRaw("ALTER TABLE `dbbookmark` ADD COLUMN content LONGTEXT;");
					Log.i(DBHelperFoxSports.class.getName(), "update bookmark table - Complete");
				} catch (SQLException e) {
					Log.i(DBHelperFoxSports.class.getName(), "update bookmark table - Error");
					e.printStackTrace();
				}

			}
		
		}
	}

	/**
	 * Lazily fetches and caches the DAO; the getters below follow the same pattern and none is
	 * synchronized.
	 */
	public Dao<DBNews, Integer> getDBNews() throws SQLException {
		if (DBNewsDao == null) {
			DBNewsDao = getDao(DBNews.class);
		}
		return DBNewsDao;
	}

	public Dao<DBLeagues, Integer> getDBLeagues() throws SQLException {
		if (DBLeaguesDao == null) {
			DBLeaguesDao = getDao(DBLeagues.class);
		}
		return DBLeaguesDao;
	}

	public Dao<DBCompetitions, Integer> getDBCompetitions() throws SQLException {
		if (DBCompetitionsDao == null) {
			DBCompetitionsDao = getDao(DBCompetitions.class);
		}
		return DBCompetitionsDao;
	}

	public Dao<DBResults, Integer> getDBResults() throws SQLException {
		if (DBResultsDao == null) {
			DBResultsDao = getDao(DBResults.class);
		}
		return DBResultsDao;
	}

	public Dao<DBConfig, Integer> getDBConfig() throws SQLException {
		if (DBConfigDao == null) {
			DBConfigDao = getDao(DBConfig.class);
		}
		return DBConfigDao;
	}


	public Dao<DBFavorite, Integer> getDBFavoriteTeams() throws SQLException {
		if (DBFavoriteTeamsDao == null) {
			DBFavoriteTeamsDao = getDao(DBFavorite.class);
		}
		return DBFavoriteTeamsDao;
	}
	
	public Dao<DBFoxPlayFavorites, Integer> getDBFoxPlayFavorites() throws SQLException {
		if (DBFoxPlayFavoritesDao == null) {
			DBFoxPlayFavoritesDao = getDao(DBFoxPlayFavorites.class);
		}
		return DBFoxPlayFavoritesDao;
	}
	
	public Dao<DBBookmark, Integer> getDBBookmark() throws SQLException {
		if (DBBookmarkDao == null) {
			DBBookmarkDao = getDao(DBBookmark.class);
		}
		return DBBookmarkDao;
	}
	
}
