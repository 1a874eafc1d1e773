package com.fenrazo.sdk.model;

import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class HospitalModelDao extends AbstractDao<HospitalModel, Void> {
    public static final String TABLENAME = "HOSPITAL_MODEL";

    public static class Properties {
        static {
            Class<Long> longClass = long.class;
            Class<Integer> intClass = int.class;
        }
    }

    public HospitalModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append(ifNotExists ? "IF NOT EXISTS " : "");
        sb.append("\"HOSPITAL_MODEL\" (\"HOSPITAL_ID\" INTEGER,\"COM_CODE\" TEXT,\"HOSPITAL_NAME\" TEXT,\"PARENT_ID\" INTEGER NOT NULL ,\"LEVEL\" INTEGER NOT NULL );");
        db.d(sb.toString());
    }

    public static void dropTable(Database db, boolean ifExists) {
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE ");
        sb.append(ifExists ? "IF EXISTS " : "");
        sb.append("\"HOSPITAL_MODEL\"");
        db.d(sb.toString());
    }

    @Override
    public final void bindValues(SQLiteStatement statement, HospitalModel hospitalModel) {
        statement.clearBindings();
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
        statement.bindLong(4, hospitalModel.getParentId());
        statement.bindLong(5, (long) hospitalModel.getLevel());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, HospitalModel hospitalModel) {
        stmt.d();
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
    public final Void updateKeyAfterInsert(HospitalModel hospitalModel, long rowId) {
        return null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
