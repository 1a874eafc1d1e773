/*
 * Maps AdvisoryDetailModel objects to the twenty-column ADVISORY_DETAIL_MODEL table through
 * greenDAO's AbstractDao hooks. The three columns filled from primitive fields are declared NOT
 * NULL: patient id, age and the glucose value. The sixteen string fields map to nullable TEXT
 * columns, and the nested PatientAdvisoryModel is stored as JSON text through
 * PatientAdvisoryConverter. bindValues writes fields to statement slots 1 to 20 and readEntity
 * reads cursor columns offset+0 to offset+19, so all these methods must list columns in one order.
 * The key type is Void, so no key is ever read, assigned or reported.
 */
package com.fenrazo.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.dao.converter.PatientAdvisoryConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;


/**
 * DAO for table "ADVISORY_DETAIL_MODEL".
 */
public class AdvisoryDetailModelDao extends AbstractDao<AdvisoryDetailModel, Void> {

    /**
     * Repeated as a literal in createTable and dropTable, so a rename must touch all three places.
     */
    public static final String TABLENAME = "ADVISORY_DETAIL_MODEL";

    /**
     * Column types of entity AdvisoryDetailModel.
     */
    public static class Properties {
        /**
         * First argument is the ordinal: bind slot is ordinal+1 and cursor column is
         * offset+ordinal; for example, Weight with ordinal 16 binds to slot 17 and is read from
         * offset+16.
         */
        public final static Property PatientId = new Property(0, long.class, "patientId", false, "PATIENT_ID");
        public final static Property PatientName = new Property(1, String.class, "patientName", false, "PATIENT_NAME");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property Age = new Property(3, int.class, "age", false, "AGE");
        public final static Property Sex = new Property(4, String.class, "sex", false, "SEX");
        public final static Property Mobile = new Property(5, String.class, "mobile", false, "MOBILE");
        /**
         * The column names LATEST_BPTIME and, below, BPLEVEL have no underscore inside BP, so raw
         * SQL must use these exact spellings.
         */
        public final static Property LatestBPTime = new Property(6, String.class, "latestBPTime", false, "LATEST_BPTIME");
        public final static Property Diastolic = new Property(7, String.class, "diastolic", false, "DIASTOLIC");
        public final static Property Systolic = new Property(8, String.class, "systolic", false, "SYSTOLIC");
        public final static Property Pulse = new Property(9, String.class, "pulse", false, "PULSE");
        public final static Property Hand = new Property(10, String.class, "hand", false, "HAND");
        public final static Property BPLevel = new Property(11, String.class, "BPLevel", false, "BPLEVEL");
        /**
         * double.class maps to the REAL NOT NULL column; an unset field is stored as 0.0.
         */
        public final static Property MeasureValue = new Property(12, double.class, "measureValue", false, "MEASURE_VALUE");
        public final static Property MeasurePeriodName = new Property(13, String.class, "measurePeriodName", false, "MEASURE_PERIOD_NAME");
        public final static Property LatestGlucoseTime = new Property(14, String.class, "latestGlucoseTime", false, "LATEST_GLUCOSE_TIME");
        public final static Property High = new Property(15, String.class, "high", false, "HIGH");
        public final static Property Weight = new Property(16, String.class, "weight", false, "WEIGHT");
        public final static Property Bmi = new Property(17, String.class, "bmi", false, "BMI");
        public final static Property LatestBmiTime = new Property(18, String.class, "latestBmiTime", false, "LATEST_BMI_TIME");
        /**
         * Declared as String because the advisory object is stored as JSON text.
         */
        public final static Property Advisory = new Property(19, String.class, "advisory", false, "ADVISORY");
    }

    /**
     * Shared by both bind methods and both read methods of this DAO instance.
     */
    public final PatientAdvisoryConverter advisoryConverter = new PatientAdvisoryConverter();

    /**
     * greenDAO passes the table configuration and the owning session; beyond that the DAO holds
     * only the converter.
     */
    public AdvisoryDetailModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left as is instead of causing an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only PATIENT_ID, AGE and MEASURE_VALUE are NOT NULL, since they come from primitives
        // that always have a value; every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ADVISORY_DETAIL_MODEL\" (" +
                "\"PATIENT_ID\" INTEGER NOT NULL ," + // 0: patientId
                "\"PATIENT_NAME\" TEXT," + // 1: patientName
                "\"AVATAR\" TEXT," + // 2: avatar
                "\"AGE\" INTEGER NOT NULL ," + // 3: age
                "\"SEX\" TEXT," + // 4: sex
                "\"MOBILE\" TEXT," + // 5: mobile
                "\"LATEST_BPTIME\" TEXT," + // 6: latestBPTime
                "\"DIASTOLIC\" TEXT," + // 7: diastolic
                "\"SYSTOLIC\" TEXT," + // 8: systolic
                "\"PULSE\" TEXT," + // 9: pulse
                "\"HAND\" TEXT," + // 10: hand
                "\"BPLEVEL\" TEXT," + // 11: BPLevel
                "\"MEASURE_VALUE\" REAL NOT NULL ," + // 12: measureValue
                "\"MEASURE_PERIOD_NAME\" TEXT," + // 13: measurePeriodName
                "\"LATEST_GLUCOSE_TIME\" TEXT," + // 14: latestGlucoseTime
                "\"HIGH\" TEXT," + // 15: high
                "\"WEIGHT\" TEXT," + // 16: weight
                "\"BMI\" TEXT," + // 17: bmi
                "\"LATEST_BMI_TIME\" TEXT," + // 18: latestBmiTime
                "\"ADVISORY\" TEXT);"); // 19: advisory
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true avoids an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADVISORY_DETAIL_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdvisoryDetailModel entity) {
        // Clearing is required because the statement is reused: any null field below is skipped,
        // and its slot must then bind as NULL rather than keep the previous entity's value.
        stmt.clearBindings();
        // Primitive fields are bound unconditionally, so slots 1, 4 and 13 are never left unbound.
        stmt.bindLong(1, entity.getPatientId());

        String patientName = entity.getPatientName();
        // Each string field follows the same rule: bind when non-null, otherwise leave the slot
        // NULL.
        if (patientName != null) {
            stmt.bindString(2, patientName);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
        // Age goes into slot 4, between the avatar and sex strings, matching ordinal 3.
        stmt.bindLong(4, entity.getAge());

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(5, sex);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(6, mobile);
        }

        String latestBPTime = entity.getLatestBPTime();
        if (latestBPTime != null) {
            stmt.bindString(7, latestBPTime);
        }

        String diastolic = entity.getDiastolic();
        if (diastolic != null) {
            stmt.bindString(8, diastolic);
        }

        String systolic = entity.getSystolic();
        if (systolic != null) {
            stmt.bindString(9, systolic);
        }

        String pulse = entity.getPulse();
        if (pulse != null) {
            stmt.bindString(10, pulse);
        }

        String hand = entity.getHand();
        if (hand != null) {
            stmt.bindString(11, hand);
        }

        String BPLevel = entity.getBPLevel();
        if (BPLevel != null) {
            stmt.bindString(12, BPLevel);
        }
        // The glucose value is bound as a double into the REAL column.
        stmt.bindDouble(13, entity.getMeasureValue());

        String measurePeriodName = entity.getMeasurePeriodName();
        if (measurePeriodName != null) {
            stmt.bindString(14, measurePeriodName);
        }

        String latestGlucoseTime = entity.getLatestGlucoseTime();
        if (latestGlucoseTime != null) {
            stmt.bindString(15, latestGlucoseTime);
        }

        String high = entity.getHigh();
        if (high != null) {
            stmt.bindString(16, high);
        }

        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(17, weight);
        }

        String bmi = entity.getBmi();
        if (bmi != null) {
            stmt.bindString(18, bmi);
        }

        String latestBmiTime = entity.getLatestBmiTime();
        if (latestBmiTime != null) {
            stmt.bindString(19, latestBmiTime);
        }

        PatientAdvisoryModel advisory = entity.getAdvisory();
        // A null advisory leaves slot 20 NULL and skips the converter; otherwise the whole object
        // is written as JSON.
        if (advisory != null) {
            stmt.bindString(20, advisoryConverter.toJson(advisory));
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, AdvisoryDetailModel entity) {
        // Same mapping as the SQLiteStatement variant above; both must be kept identical when
        // columns change.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPatientId());

        String patientName = entity.getPatientName();
        if (patientName != null) {
            stmt.bindString(2, patientName);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
        stmt.bindLong(4, entity.getAge());

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(5, sex);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(6, mobile);
        }

        String latestBPTime = entity.getLatestBPTime();
        if (latestBPTime != null) {
            stmt.bindString(7, latestBPTime);
        }

        String diastolic = entity.getDiastolic();
        if (diastolic != null) {
            stmt.bindString(8, diastolic);
        }

        String systolic = entity.getSystolic();
        if (systolic != null) {
            stmt.bindString(9, systolic);
        }

        String pulse = entity.getPulse();
        if (pulse != null) {
            stmt.bindString(10, pulse);
        }

        String hand = entity.getHand();
        if (hand != null) {
            stmt.bindString(11, hand);
        }

        String BPLevel = entity.getBPLevel();
        if (BPLevel != null) {
            stmt.bindString(12, BPLevel);
        }
        stmt.bindDouble(13, entity.getMeasureValue());

        String measurePeriodName = entity.getMeasurePeriodName();
        if (measurePeriodName != null) {
            stmt.bindString(14, measurePeriodName);
        }

        String latestGlucoseTime = entity.getLatestGlucoseTime();
        if (latestGlucoseTime != null) {
            stmt.bindString(15, latestGlucoseTime);
        }

        String high = entity.getHigh();
        if (high != null) {
            stmt.bindString(16, high);
        }

        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(17, weight);
        }

        String bmi = entity.getBmi();
        if (bmi != null) {
            stmt.bindString(18, bmi);
        }

        String latestBmiTime = entity.getLatestBmiTime();
        if (latestBmiTime != null) {
            stmt.bindString(19, latestBmiTime);
        }

        PatientAdvisoryModel advisory = entity.getAdvisory();
        if (advisory != null) {
            stmt.bindString(20, advisoryConverter.toJson(advisory));
        }
    }

    @Override
    public final Void readKey(Cursor cursor, int offset) {
        // No key column, so there is nothing to read.
        return null;
    }

    /**
     * Builds a new entity through the twenty-argument constructor, whose parameter order must
     * match the column order read here.
     */
    @Override
    public final AdvisoryDetailModel readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor; with offset 0, patientId is
        // column 0 and the advisory JSON is column 19.
        AdvisoryDetailModel entity = new AdvisoryDetailModel( //
            cursor.getLong(offset + 0), // patientId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // patientName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avatar
            cursor.getInt(offset + 3), // age
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sex
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mobile
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // latestBPTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // diastolic
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // systolic
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // pulse
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // hand
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // BPLevel
            cursor.getDouble(offset + 12), // measureValue
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // measurePeriodName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // latestGlucoseTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // high
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // weight
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // bmi
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // latestBmiTime
            cursor.isNull(offset + 19) ? null : advisoryConverter.fromJson(cursor.getString(offset + 19)) // advisory
        );
        return entity;
    }

    @Override
    public final void readEntity(Cursor cursor, AdvisoryDetailModel entity, int offset) {
        // Refreshes an existing entity in place with the same offsets as the constructor form,
        // overwriting every field, including ones whose column is now NULL.
        entity.setPatientId(cursor.getLong(offset + 0));
        // String columns check isNull first, so a NULL column sets the field to null.
        entity.setPatientName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Primitive columns are read without an isNull check, relying on their NOT NULL
        // constraint.
        entity.setAge(cursor.getInt(offset + 3));
        entity.setSex(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMobile(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLatestBPTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDiastolic(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSystolic(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPulse(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setHand(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBPLevel(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMeasureValue(cursor.getDouble(offset + 12));
        entity.setMeasurePeriodName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLatestGlucoseTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setHigh(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setWeight(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBmi(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLatestBmiTime(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // A NULL advisory column sets the field to null without calling the converter; a non-null
        // string is parsed back by the same converter that wrote it.
        entity.setAdvisory(cursor.isNull(offset + 19) ? null : advisoryConverter.fromJson(cursor.getString(offset + 19)));
    }

    @Override
    public final Void updateKeyAfterInsert(AdvisoryDetailModel entity, long rowId) {
        // No key to copy back, so the generated row id is not stored on the entity.
        return null;
    }

    @Override
    public final Void getKey(AdvisoryDetailModel entity) {
        // Always null because the key type is Void.
        return null;
    }

    @Override
    public final boolean hasKey(AdvisoryDetailModel entity) {
        // Returns false for every entity, since no key field exists.
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
