/*
 * Saves hospital entries in the HOSPITAL_MODEL SQLite table through greenDAO and reads them back,
 * with no converter because every field maps to a single INTEGER or TEXT column. bindValues fills
 * statement slots 1 to 5 and readEntity reads columns offset to offset + 4, both in the order set
 * by Properties and createTable. HospitalId is an ordinary nullable column, not a key, so the key
 * hooks return null or false.
 */
package com.fenrazo.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class HospitalModelDao extends AbstractDao<HospitalModel, Void> {
    public static final String TABLENAME = "HOSPITAL_MODEL";

    public static class Properties {
        /**
         * The false passed for HospitalId marks it as a normal column, so greenDAO does not treat
         * the hospital id as the row identity.
         */
        public final static Property HospitalId = new Property(0, Long.class, "hospitalId", false, "HOSPITAL_ID");
        public final static Property ComCode = new Property(1, String.class, "comCode", false, "COM_CODE");
        public final static Property HospitalName = new Property(2, String.class, "hospitalName", false, "HOSPITAL_NAME");
        public final static Property ParentId = new Property(3, long.class, "parentId", false, "PARENT_ID");
        public final static Property Level = new Property(4, int.class, "level", false, "LEVEL");
    }

    public HospitalModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append(ifNotExists ? "IF NOT EXISTS " : "");
        // No PRIMARY KEY or UNIQUE constraint is declared, so nothing in the schema prevents two
        // rows for the same hospital; only PARENT_ID and LEVEL are NOT NULL.
        sb.append("\"HOSPITAL_MODEL\" (\"HOSPITAL_ID\" INTEGER,\"COM_CODE\" TEXT,\"HOSPITAL_NAME\" TEXT,\"PARENT_ID\" INTEGER NOT NULL ,\"LEVEL\" INTEGER NOT NULL );");
        db.execSQL(sb.toString());
    }

    public static void dropTable(Database db, boolean ifExists) {
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE ");
        sb.append(ifExists ? "IF EXISTS " : "");
        sb.append("\"HOSPITAL_MODEL\"");
        db.execSQL(sb.toString());
    }

    @Override
    public final void bindValues(SQLiteStatement statement, HospitalModel hospitalModel) {
        // Cleared first so that every nullable slot left unbound below reads as NULL rather than
        // holding the last row's value.
        statement.clearBindings();
        // A null id is skipped and slot 1 stays NULL; readEntity's isNull check then restores it
        // as null instead of reading it as a number.
        Long hospitalId = hospitalModel.getHospitalId();
        if (hospitalId != null) {
            statement.bindLong(1, hospitalId.longValue());
        }
        String comCode = hospitalModel.getComCode();
        if (comCode != null) {
            statement.bindString(2, comCode);
        }
        String hospitalName = hospitalModel.getHospitalName();
        if (hospitalName != null) {
            statement.bindString(3, hospitalName);
        }
        // parentId and level are primitives, so they are always bound, with 0 when never set.
        statement.bindLong(4, hospitalModel.getParentId());
        statement.bindLong(5, (long) hospitalModel.getLevel());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, HospitalModel hospitalModel) {
        stmt.clearBindings();
        Long hospitalId = hospitalModel.getHospitalId();
        if (hospitalId != null) {
            stmt.bindLong(1, hospitalId.longValue());
        }
        String comCode = hospitalModel.getComCode();
        if (comCode != null) {
            stmt.bindString(2, comCode);
        }
        String hospitalName = hospitalModel.getHospitalName();
        if (hospitalName != null) {
            stmt.bindString(3, hospitalName);
        }
        stmt.bindLong(4, hospitalModel.getParentId());
        stmt.bindLong(5, (long) hospitalModel.getLevel());
    }

    @Override
    public final Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public final HospitalModel readEntity(Cursor cursor, int offset) {
        // Column offset + 0 feeds the boxed hospitalId, so the isNull check is what lets a stored
        // NULL come back as null.
        HospitalModel hospitalModel = new HospitalModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // hospitalId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // comCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // hospitalName
            cursor.getLong(offset + 3), // parentId
            cursor.getInt(offset + 4) // level
        );
        return hospitalModel;
    }

    /**
     * Applies the same mapping as the constructor path, through setters, to an object that already
     * exists.
     */
    @Override
    public final void readEntity(Cursor cursor, HospitalModel hospitalModel, int offset) {
        hospitalModel.setHospitalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        hospitalModel.setComCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        hospitalModel.setHospitalName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        hospitalModel.setParentId(cursor.getLong(offset + 3));
        hospitalModel.setLevel(cursor.getInt(offset + 4));
    }

    @Override
    public final Void updateKeyAfterInsert(HospitalModel hospitalModel, long rowId) {
        return null;
    }

    @Override
    public final Void getKey(HospitalModel hospitalModel) {
        return null;
    }

    /**
     * Always false, since the table has no key column.
     */
    @Override
    public final boolean hasKey(HospitalModel hospitalModel) {
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
