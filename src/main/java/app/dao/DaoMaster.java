/*
 * Sets up the greenDAO schema for thirteen entity DAOs. Static helpers create or drop every table,
 * and the constructors register each DAO class with the base master. newSession then builds a
 * DaoSession from the master's database and per-DAO config map. OpenHelper creates every table
 * when the platform database is first made. DevOpenHelper, on any version change, drops every
 * table and creates them again empty. SCHEMA_VERSION feeds both the master and the helper, and
 * raising it is what makes existing installs run onUpgrade.
 */
package app.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.fenrazo.sdk.model.AdviseListModelDao;
import com.fenrazo.sdk.model.AdvisoryDetailModelDao;
import com.fenrazo.sdk.model.AppointmentListModelDao;
import com.fenrazo.sdk.model.BpHistoryModelDao;
import com.fenrazo.sdk.model.DoctorInfoModelDao;
import com.fenrazo.sdk.model.GlucoseHistoryModelDao;
import com.fenrazo.sdk.model.HospitalModelDao;
import com.fenrazo.sdk.model.LoginModelDao;
import com.fenrazo.sdk.model.MessageListModelDao;
import com.fenrazo.sdk.model.MessageModelDao;
import com.fenrazo.sdk.model.PatientListModelDao;
import com.fenrazo.sdk.model.PatientModelDao;
import com.fenrazo.sdk.model.ReferenceListModelDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {

    /**
     * The open helper stores this as the database version, so a device holding a lower stored
     * version runs onUpgrade the next time the database is opened.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * With ifNotExists true, tables already present are left alone. onCreate passes false because
     * a brand-new database holds none, so an existing table there would make the CREATE statement
     * fail.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AdviseListModelDao.createTable(db, ifNotExists);
        AdvisoryDetailModelDao.createTable(db, ifNotExists);
        AppointmentListModelDao.createTable(db, ifNotExists);
        BpHistoryModelDao.createTable(db, ifNotExists);
        DoctorInfoModelDao.createTable(db, ifNotExists);
        GlucoseHistoryModelDao.createTable(db, ifNotExists);
        HospitalModelDao.createTable(db, ifNotExists);
        LoginModelDao.createTable(db, ifNotExists);
        MessageListModelDao.createTable(db, ifNotExists);
        MessageModelDao.createTable(db, ifNotExists);
        PatientListModelDao.createTable(db, ifNotExists);
        PatientModelDao.createTable(db, ifNotExists);
        ReferenceListModelDao.createTable(db, ifNotExists);
    }

    /**
     * A table added to createAllTables must also be added here, or DevOpenHelper's upgrade keeps
     * its old layout and onCreate (called with false) then fails on it.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        AdviseListModelDao.dropTable(db, ifExists);
        AdvisoryDetailModelDao.dropTable(db, ifExists);
        AppointmentListModelDao.dropTable(db, ifExists);
        BpHistoryModelDao.dropTable(db, ifExists);
        DoctorInfoModelDao.dropTable(db, ifExists);
        GlucoseHistoryModelDao.dropTable(db, ifExists);
        HospitalModelDao.dropTable(db, ifExists);
        LoginModelDao.dropTable(db, ifExists);
        MessageListModelDao.dropTable(db, ifExists);
        MessageModelDao.dropTable(db, ifExists);
        PatientListModelDao.dropTable(db, ifExists);
        PatientModelDao.dropTable(db, ifExists);
        ReferenceListModelDao.dropTable(db, ifExists);
    }

    /**
     * Wraps the platform database in StandardDatabase so that both constructors end in the same
     * setup.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * The registerDaoClass(...) calls name the same thirteen DAO classes, in the same order, as
     * createAllTables.
     */
    public DaoMaster(Database db) {
        // The base master builds one DaoConfig per registered class into daoConfigMap, which every
        // session receives. A DAO left out here makes DaoSession's map lookup return null and its
        // clone() call throw.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AdviseListModelDao.class);
        registerDaoClass(AdvisoryDetailModelDao.class);
        registerDaoClass(AppointmentListModelDao.class);
        registerDaoClass(BpHistoryModelDao.class);
        registerDaoClass(DoctorInfoModelDao.class);
        registerDaoClass(GlucoseHistoryModelDao.class);
        registerDaoClass(HospitalModelDao.class);
        registerDaoClass(LoginModelDao.class);
        registerDaoClass(MessageListModelDao.class);
        registerDaoClass(MessageModelDao.class);
        registerDaoClass(PatientListModelDao.class);
        registerDaoClass(PatientModelDao.class);
        registerDaoClass(ReferenceListModelDao.class);
    }

    public DaoSession newSession() {
        // database and registered DAO configs held by the master
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * IdentityScopeType.None gives a session with no entity cache, while Session keeps one cached
     * object per key for as long as that session lives.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates all tables when the database is first created.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * Passing SCHEMA_VERSION here is what ties the stored database version to the constant.
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * Runs only when the database file has no schema yet, so passing false to createAllTables
         * is safe from existing-table clashes.
         */
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /**
     * Drops all tables on upgrade.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Whatever oldVersion and newVersion are, every stored row is discarded. For example,
         * going from 1 to 2 drops all thirteen tables and recreates them empty.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Passing true lets the drop finish even when some tables were never created.
            dropAllTables(db, true);
            // recreate the tables
            onCreate(db);
        }
    }

}
