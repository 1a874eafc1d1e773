package com.fenrazo.sdk.model;

import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.dao.converter.DoctorDeptConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DoctorInfoModelDao extends AbstractDao<DoctorInfoModel, Void> {
    public static final String TABLENAME = "DOCTOR_INFO_MODEL";
    public final DoctorDeptConverter deptConverter;

    public static class Properties {
        static {
            Class<Long> longClass = long.class;
            Class<Integer> intClass = int.class;
        }
    }

    public DoctorInfoModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.deptConverter = new DoctorDeptConverter();
    }

    public static void createTable(Database db, boolean ifNotExists) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append(ifNotExists ? "IF NOT EXISTS " : "");
        sb.append("\"DOCTOR_INFO_MODEL\" (\"USER_ID\" INTEGER NOT NULL ,\"LOGIN_NAME\" TEXT,\"USER_NAME\" TEXT,\"SEX\" TEXT,\"PHONE\" TEXT,\"ROLE_TYPE\" INTEGER NOT NULL ,\"HOSPITAL_ID\" INTEGER NOT NULL ,\"HOSPITAL_NAME\" TEXT,\"DEPT\" TEXT);");
        db.d(sb.toString());
    }

    public static void dropTable(Database db, boolean ifExists) {
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE ");
        sb.append(ifExists ? "IF EXISTS " : "");
        sb.append("\"DOCTOR_INFO_MODEL\"");
        db.d(sb.toString());
    }

    @Override
    public final void bindValues(SQLiteStatement statement, DoctorInfoModel doctorInfoModel) {
        statement.clearBindings();
        statement.bindLong(1, doctorInfoModel.getUserId());
        String loginName = doctorInfoModel.getLoginName();
        if (loginName != null) {
            statement.bindString(2, loginName);
        }
        String userName = doctorInfoModel.getUserName();
        if (userName != null) {
            statement.bindString(3, userName);
        }
        String sex = doctorInfoModel.getSex();
        if (sex != null) {
            statement.bindString(4, sex);
        }
        String phone = doctorInfoModel.getPhone();
        if (phone != null) {
            statement.bindString(5, phone);
        }
        statement.bindLong(6, (long) doctorInfoModel.getRoleType());
        statement.bindLong(7, doctorInfoModel.getHospitalId());
        String hospitalName = doctorInfoModel.getHospitalName();
        if (hospitalName != null) {
            statement.bindString(8, hospitalName);
        }
        DoctorDeptModel dept = doctorInfoModel.getDept();
        if (dept != null) {
            statement.bindString(9, this.deptConverter.toJson(dept));
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DoctorInfoModel doctorInfoModel) {
        stmt.d();
        stmt.bindLong(1, doctorInfoModel.getUserId());
        String loginName = doctorInfoModel.getLoginName();
        if (loginName != null) {
            stmt.bindString(2, loginName);
        }
        String userName = doctorInfoModel.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
        String sex = doctorInfoModel.getSex();
        if (sex != null) {
            stmt.bindString(4, sex);
        }
        String phone = doctorInfoModel.getPhone();
        if (phone != null) {
            stmt.bindString(5, phone);
        }
        stmt.bindLong(6, (long) doctorInfoModel.getRoleType());
        stmt.bindLong(7, doctorInfoModel.getHospitalId());
        String hospitalName = doctorInfoModel.getHospitalName();
        if (hospitalName != null) {
            stmt.bindString(8, hospitalName);
        }
        DoctorDeptModel dept = doctorInfoModel.getDept();
        if (dept != null) {
            stmt.bindString(9, this.deptConverter.toJson(dept));
        }
    }

    @Override
    public final Void updateKeyAfterInsert(DoctorInfoModel doctorInfoModel, long rowId) {
        return null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
