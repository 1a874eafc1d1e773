package com.fenrazo.sdk.model;

import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;

import h.a.b.a;
import h.a.b.g.c_2;

/**
 * One row per patient across twenty columns. There is no primary key, only the UNIQUE constraint
 * on PATIENT_ID.
 */
public class PatientModelDao extends a<PatientModel, Void> {

    public static final String TABLENAME = "PATIENT_MODEL";

    public static class Properties {
        static {
            Class<Long> longType = long.class;
            Class<Integer> intType = int.class;
            Class<Double> doubleType = double.class;
        }
    }


    public PatientModelDao(h.a.b.i.a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(h.a.b.g.a db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PATIENT_ID is UNIQUE NOT NULL, so inserting a second row with the same id fails. Models
        // left with the default id 0 collide with each other.
        db.d("CREATE TABLE " + constraint + "\"PATIENT_MODEL\" (" +
                "\"PATIENT_ID\" INTEGER NOT NULL UNIQUE ," + // 0: patientId
                "\"PATIENT_NAME\" TEXT," + // 1: patientName
                "\"AVATAR\" TEXT," + // 2: avatar
                "\"AGE\" INTEGER NOT NULL ," + // 3: age
                "\"SEX\" TEXT," + // 4: sex
                "\"LATEST_BPTIME\" TEXT," + // 5: latestBPTime
                "\"DIASTOLIC\" TEXT," + // 6: diastolic
                "\"SYSTOLIC\" TEXT," + // 7: systolic
                "\"PULSE\" TEXT," + // 8: pulse
                "\"HAND\" TEXT," + // 9: hand
                "\"BPLEVEL\" TEXT," + // 10: BPLevel
                "\"MEASURE_VALUE\" REAL NOT NULL ," + // 11: measureValue
                "\"MEASURE_PERIOD\" TEXT," + // 12: measurePeriod
                "\"MEASURE_PERIOD_NAME\" TEXT," + // 13: measurePeriodName
                "\"LATEST_GLUCOSE_TIME\" TEXT," + // 14: latestGlucoseTime
                "\"HIGH\" TEXT," + // 15: high
                "\"WEIGHT\" TEXT," + // 16: weight
                "\"BMI\" TEXT," + // 17: bmi
                "\"LATEST_BMI_TIME\" TEXT," + // 18: latestBmiTime
                "\"MOBILE\" TEXT);"); // 19: mobile
    }

    /** Drops the underlying database table. */
    public static void dropTable(h.a.b.g.a db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PATIENT_MODEL\"";
        db.d(sql);
    }

    /** Binds the entity's values to the SQLite statement. */
    @Override
    public final void c(SQLiteStatement stmt, PatientModel entity) {
        // Every null String below is simply left unbound. Without this clear, a reused statement
        // would keep the previous patient's value in that column.
        stmt.clearBindings();
        // Index n here is column n-1 in createTable; for example, MOBILE is column 19 and index
        // 20. Adding a field means shifting every later index in both c and d.
        stmt.bindLong(1, entity.getPatientId());
 
        // Each nullable String is bound only when non-null, so a null field reaches its column as
        // NULL.
        String patientName = entity.getPatientName();
        if (patientName != null) {
            stmt.bindString(2, patientName);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
        // age and measureValue are primitives and always bound, matching their NOT NULL columns;
        // unset values are stored as 0.
        stmt.bindLong(4, entity.getAge());
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(5, sex);
        }
 
        String latestBPTime = entity.getLatestBPTime();
        if (latestBPTime != null) {
            stmt.bindString(6, latestBPTime);
        }
 
        // The blood pressure values go into TEXT columns, so the table enforces no numeric range
        // on them.
        String diastolic = entity.getDiastolic();
        if (diastolic != null) {
            stmt.bindString(7, diastolic);
        }
 
        String systolic = entity.getSystolic();
        if (systolic != null) {
            stmt.bindString(8, systolic);
        }
 
        String pulse = entity.getPulse();
        if (pulse != null) {
            stmt.bindString(9, pulse);
        }
 
        String hand = entity.getHand();
        if (hand != null) {
            stmt.bindString(10, hand);
        }
 
        String BPLevel = entity.getBPLevel();
        if (BPLevel != null) {
            stmt.bindString(11, BPLevel);
        }
        stmt.bindDouble(12, entity.getMeasureValue());
 
        String measurePeriod = entity.getMeasurePeriod();
        if (measurePeriod != null) {
            stmt.bindString(13, measurePeriod);
        }
 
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
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(20, mobile);
        }
    }

    /** Binds the entity's values to the database statement. */
    @Override
    public final void d(c_2 stmt, PatientModel entity) {
        // Mirrors c column for column: the same indexes, the same null skips, and measureValue at
        // 12 through b. Keep both in step.
        stmt.d();
        stmt.c(1, entity.getPatientId());
 
        String patientName = entity.getPatientName();
        if (patientName != null) {
            stmt.a(2, patientName);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.a(3, avatar);
        }
        stmt.c(4, entity.getAge());
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.a(5, sex);
        }
 
        String latestBPTime = entity.getLatestBPTime();
        if (latestBPTime != null) {
            stmt.a(6, latestBPTime);
        }
 
        String diastolic = entity.getDiastolic();
        if (diastolic != null) {
            stmt.a(7, diastolic);
        }
 
        String systolic = entity.getSystolic();
        if (systolic != null) {
            stmt.a(8, systolic);
        }
 
        String pulse = entity.getPulse();
        if (pulse != null) {
            stmt.a(9, pulse);
        }
 
        String hand = entity.getHand();
        if (hand != null) {
            stmt.a(10, hand);
        }
 
        String BPLevel = entity.getBPLevel();
        if (BPLevel != null) {
            stmt.a(11, BPLevel);
        }
        stmt.b(12, entity.getMeasureValue());
 
        String measurePeriod = entity.getMeasurePeriod();
        if (measurePeriod != null) {
            stmt.a(13, measurePeriod);
        }
 
        String measurePeriodName = entity.getMeasurePeriodName();
        if (measurePeriodName != null) {
            stmt.a(14, measurePeriodName);
        }
 
        String latestGlucoseTime = entity.getLatestGlucoseTime();
        if (latestGlucoseTime != null) {
            stmt.a(15, latestGlucoseTime);
        }
 
        String high = entity.getHigh();
        if (high != null) {
            stmt.a(16, high);
        }
 
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.a(17, weight);
        }
 
        String bmi = entity.getBmi();
        if (bmi != null) {
            stmt.a(18, bmi);
        }
 
        String latestBmiTime = entity.getLatestBmiTime();
        if (latestBmiTime != null) {
            stmt.a(19, latestBmiTime);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.a(20, mobile);
        }
    }
    
    /** @inheritdoc */
    @Override
    public final Void m(PatientModel entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean l() {
        return true;
    }
    
}
