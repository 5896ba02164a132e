/*
 * Holds one lazily created DatabaseManager and one SQLiteDatabase connection that all DAO calls
 * share. The connection is opened through AppConfig on first use and again whenever it has been
 * closed. An open failure is logged and becomes a null result, so callers must handle a null
 * database.
 */
package net.talvivo.showfa.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.prefs.Logger;

/**
 * 描述:数据库管理单例类
 */
public final class DatabaseManager {

    private static DatabaseManager instance;

    private AppConfig settings;

    private SQLiteDatabase database;

    private DatabaseManager() {
        settings = AppConfig.getInstance();
    }

    public static DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    private synchronized SQLiteDatabase openDatabase() {
        try {
            return settings.openDatabase("showfa.sqlite3");
        } catch (SQLiteException sqlex) {
            // The rethrown exception carries a fixed message in place of the original one, and
            // that fixed message is what getDatabase logs.
            throw new SQLiteException("Database cannot be opened for writing");
        }
    }

    public final synchronized SQLiteDatabase getDatabase() {
        // Reopens both when no connection exists yet and when the cached one has been closed, so
        // closing it elsewhere does not break later calls.
        if (database == null || !database.isOpen()) {
            try {
                database = openDatabase();
            } catch (SQLiteException ex) {
                Logger.log(ex.getMessage());
                database = null;
            }
        }
        return database;
    }
}
