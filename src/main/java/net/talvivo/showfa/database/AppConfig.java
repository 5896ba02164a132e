/*
 * Created once by init with the application and then reached through getInstance, which returns
 * null until init has run. openDatabase compares SQLite's user_version with DATABASE_VERSION. When
 * the stored version is lower, it creates the archive and city tables and seeds the cities inside
 * one transaction, then stamps the version so later opens skip this step.
 */
package net.talvivo.showfa.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import net.talvivo.showfa.R;
import net.talvivo.showfa.application.TFApplication;

/**
 * 描述:数据库配置，第一次打开时建表并从res/raw/city_seed.csv导入城市
 * (每行: city_id,city_name,city_alpha,city_area_number,city_is_hot)
 */
public final class AppConfig {

    /**
     * Stored as SQLite's user_version; a new database reports 0, so its first open runs
     * createTables.
     */
    private static final int DATABASE_VERSION = 1;

    private static AppConfig instance;

    private final TFApplication application;

    private AppConfig(TFApplication application) {
        this.application = application;
    }

    public static void init(TFApplication application) {
        instance = new AppConfig(application);
    }

    public static AppConfig getInstance() {
        return instance;
    }

    /** 以读写方式打开数据库，还没有表时先建表 */
    public SQLiteDatabase openDatabase(String name) throws SQLiteException {
        SQLiteDatabase db = application.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
        if (db.getVersion() < DATABASE_VERSION) {
            // Table creation, seed inserts and the version stamp share one transaction. If any
            // step throws, nothing commits and the next open starts again from version 0.
            db.beginTransaction();
            try {
                createTables(db);
                db.setVersion(DATABASE_VERSION);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        return db;
    }

    private void createTables(SQLiteDatabase db) {
        // "if not exists" lets createTables run over tables that are already present without
        // failing.
        db.execSQL("create table if not exists t_archives (archive_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " product_id INTEGER, position TEXT, scale TEXT, rotate REAL, dermabrasion REAL,"
                + " whitening REAL, image TEXT, create_date TEXT, update_date TEXT)");
        db.execSQL("create table if not exists t_city (city_id INTEGER PRIMARY KEY, city_name TEXT,"
                + " city_alpha TEXT, city_area_number TEXT, city_is_hot INTEGER)");
        // "insert or replace" keyed on city_id makes a repeated city_id overwrite the earlier row
        // instead of failing the transaction.
        SQLiteStatement insert = db.compileStatement("insert or replace into t_city"
                + " (city_id,city_name,city_alpha,city_area_number,city_is_hot) values (?,?,?,?,?)");
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    application.getResources().openRawResource(R.raw.city_seed), "UTF-8"));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                // Lines that split into other than five fields are skipped: a blank line, a name
                // containing a comma, or a row with an empty last field (split drops trailing
                // empties, so "a,b,c,d," yields 4).
                String[] columns = line.split(",");
                if (columns.length == 5) {
                    // Every value is bound as text; the INTEGER affinity of city_id and
                    // city_is_hot converts numeric strings on insert.
                    insert.bindString(1, columns[0]);
                    insert.bindString(2, columns[1]);
                    insert.bindString(3, columns[2]);
                    insert.bindString(4, columns[3]);
                    insert.bindString(5, columns[4]);
                    insert.executeInsert();
                }
            }
            reader.close();
        } catch (IOException e) {
            // Rethrowing aborts the surrounding transaction in openDatabase, so the version stays
            // unset.
            throw new SQLiteException(e.getMessage());
        }
    }
}
