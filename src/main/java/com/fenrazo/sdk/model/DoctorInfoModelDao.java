/*
 * Stores the doctor profile in the DOCTOR_INFO_MODEL SQLite table through greenDAO, one row per
 * DoctorInfoModel. bindValues copies the model into statement slots 1 to 9 and readEntity copies
 * cursor columns back. Both follow the order fixed by Properties and createTable, so a column that
 * is added or moved must change all of them together. The nested department is flattened to JSON
 * text by DoctorDeptConverter on write and parsed back on read. The table declares no key, so the
 * key hooks return null or false.
 */
package com.fenrazo.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.dao.converter.DoctorDeptConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DoctorInfoModelDao extends AbstractDao<DoctorInfoModel, Void> {
    public static final String TABLENAME = "DOCTOR_INFO_MODEL";
    /**
     * One converter instance serves every row this DAO writes or reads, which keeps the DEPT
     * column's JSON format the same in both directions.
     */
    public final DoctorDeptConverter deptConverter;

    /**
     * The fourth Property argument is false for every entry, so none of these columns is a primary
     * key; Dept is typed String because it holds the converter's JSON rather than the model
     * object.
     */
    public static class Properties {
        public final static Property UserId = new Property(0, long.class, "userId", false, "USER_ID");
        public final static Property LoginName = new Property(1, String.class, "loginName", false, "LOGIN_NAME");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property Sex = new Property(3, String.class, "sex", false, "SEX");
        public final static Property Phone = new Property(4, String.class, "phone", false, "PHONE");
        public final static Property RoleType = new Property(5, int.class, "roleType", false, "ROLE_TYPE");
        public final static Property HospitalId = new Property(6, long.class, "hospitalId", false, "HOSPITAL_ID");
        public final static Property HospitalName = new Property(7, String.class, "hospitalName", false, "HOSPITAL_NAME");
        public final static Property Dept = new Property(8, String.class, "dept", false, "DEPT");
    }

    public DoctorInfoModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.deptConverter = new DoctorDeptConverter();
    }

    public static void createTable(Database db, boolean ifNotExists) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append(ifNotExists ? "IF NOT EXISTS " : "");
        // NOT NULL appears only on USER_ID, ROLE_TYPE and HOSPITAL_ID, the three columns backed by
        // primitive fields; every text column, including DEPT, accepts NULL.
        sb.append("\"DOCTOR_INFO_MODEL\" (\"USER_ID\" INTEGER NOT NULL ,\"LOGIN_NAME\" TEXT,\"USER_NAME\" TEXT,\"SEX\" TEXT,\"PHONE\" TEXT,\"ROLE_TYPE\" INTEGER NOT NULL ,\"HOSPITAL_ID\" INTEGER NOT NULL ,\"HOSPITAL_NAME\" TEXT,\"DEPT\" TEXT);");
        db.execSQL(sb.toString());
    }

    public static void dropTable(Database db, boolean ifExists) {
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE ");
        sb.append(ifExists ? "IF EXISTS " : "");
        sb.append("\"DOCTOR_INFO_MODEL\"");
        db.execSQL(sb.toString());
    }

    @Override
    public final void bindValues(SQLiteStatement statement, DoctorInfoModel doctorInfoModel) {
        // Clearing first matters because each nullable value below is bound only when present; a
        // skipped slot then stays NULL instead of keeping the previous row's value.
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
        // roleType is an int widened to long for bindLong, and its value is stored unchanged.
        statement.bindLong(6, (long) doctorInfoModel.getRoleType());
        statement.bindLong(7, doctorInfoModel.getHospitalId());
        String hospitalName = doctorInfoModel.getHospitalName();
        if (hospitalName != null) {
            statement.bindString(8, hospitalName);
        }
        // A missing department leaves slot 9 NULL, which readEntity later turns back into a null
        // dept without calling the converter.
        DoctorDeptModel dept = doctorInfoModel.getDept();
        if (dept != null) {
            statement.bindString(9, this.deptConverter.toJson(dept));
        }
    }

    /**
     * Performs the same binding as the SQLiteStatement overload, for greenDAO's own
     * DatabaseStatement wrapper; the two overloads must keep the same slot order and null
     * handling.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, DoctorInfoModel doctorInfoModel) {
        stmt.clearBindings();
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
    public final Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public final DoctorInfoModel readEntity(Cursor cursor, int offset) {
        // Arguments go to the constructor in column order; for example, at offset 0, column 6
        // becomes hospitalId, and column 8, when not NULL, is parsed into the dept model.
        DoctorInfoModel doctorInfoModel = new DoctorInfoModel( //
            cursor.getLong(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // loginName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sex
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // phone
            cursor.getInt(offset + 5), // roleType
            cursor.getLong(offset + 6), // hospitalId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // hospitalName
            cursor.isNull(offset + 8) ? null : this.deptConverter.fromJson(cursor.getString(offset + 8)) // dept
        );
        return doctorInfoModel;
    }

    /**
     * Refills an existing instance in place through the setters, using the same column-to-field
     * mapping as the constructor path above.
     */
    @Override
    public final void readEntity(Cursor cursor, DoctorInfoModel doctorInfoModel, int offset) {
        doctorInfoModel.setUserId(cursor.getLong(offset + 0));
        doctorInfoModel.setLoginName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        doctorInfoModel.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        doctorInfoModel.setSex(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        doctorInfoModel.setPhone(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        doctorInfoModel.setRoleType(cursor.getInt(offset + 5));
        doctorInfoModel.setHospitalId(cursor.getLong(offset + 6));
        doctorInfoModel.setHospitalName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        doctorInfoModel.setDept(cursor.isNull(offset + 8) ? null : this.deptConverter.fromJson(cursor.getString(offset + 8)));
    }

    @Override
    public final Void updateKeyAfterInsert(DoctorInfoModel doctorInfoModel, long rowId) {
        return null;
    }

    @Override
    public final Void getKey(DoctorInfoModel doctorInfoModel) {
        return null;
    }

    /**
     * Always false, since no field of DoctorInfoModel serves as a key here.
     */
    @Override
    public final boolean hasKey(DoctorInfoModel doctorInfoModel) {
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
