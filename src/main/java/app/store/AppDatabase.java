/*
 * Opens the SQLite database doctor.db once per process and hands out a DaoSession. getInstance
 * builds the single instance with double-checked locking. The store handlers reach their DAOs
 * through getRepository.
 */
package app.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.dao.DaoMaster;
import app.dao.DaoSession;

public class AppDatabase {

    public DaoMaster dao;

    public DaoSession repository;

    public static volatile AppDatabase instance;

    public SQLiteDatabase database;

    /**
     * Each step reads the field set by the step before: the database, then a DaoMaster over it,
     * then a session from that master. getWritableDatabase opens or creates the file on the
     * calling thread.
     */
    public AppDatabase(Context context) {
        SQLiteOpenHelper helper = new DaoMaster.DevOpenHelper(context, "doctor.db", null);
        this.database = database == null ? helper.getWritableDatabase() : database;
        this.dao = dao == null ? new DaoMaster(database) : dao;
        this.repository = repository == null ? dao.newSession() : repository;
    }

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = new AppDatabase(context);
                }
            }
        }
        return instance;
    }

    public DaoSession getRepository() {
        return repository;
    }
}
