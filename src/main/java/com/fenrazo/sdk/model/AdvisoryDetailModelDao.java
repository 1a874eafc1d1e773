package com.fenrazo.sdk.model;

import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.dao.converter.PatientAdvisoryConverter;

import h.a.b.g.c_2;

/**
 * DAO for table "ADVISORY_DETAIL_MODEL".
 */
public class AdvisoryDetailModelDao extends h.a.b.a<AdvisoryDetailModel, Void> {

    /**
     * Each row holds one patient detail snapshot. The key type is Void, so no key is read back
     * from a stored row.
     */
    public static final String TABLENAME = "ADVISORY_DETAIL_MODEL";

    /**
     * Column types of entity AdvisoryDetailModel.
     */
    public static class Properties {
        static {
            Class<Long> longType = long.class;
            Class<Integer> intType = int.class;
            Class<Double> doubleType = double.class;
        }
    }

    public final PatientAdvisoryConverter advisoryConverter = new PatientAdvisoryConverter();

    public AdvisoryDetailModelDao(h.a.b.i.a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(h.a.b.g.a db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so a repeated call on
        // an existing table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // This column order fixes the bind indexes below: column n binds at n + 1. For example,
        // measureValue (12) binds at 13 and advisory (19) binds at 20.
        db.d("CREATE TABLE " + constraint + "\"ADVISORY_DETAIL_MODEL\" (" +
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
    public static void dropTable(h.a.b.g.a db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADVISORY_DETAIL_MODEL\"";
        db.d(sql);
    }

    @Override
    public final void c(SQLiteStatement stmt, AdvisoryDetailModel entity) {
        // Clearing first means every String field skipped as null is stored as NULL, not as the
        // value bound for an earlier entity on a reused statement.
        stmt.clearBindings();
        // The primitive fields patientId, age and measureValue are always bound and match the NOT
        // NULL columns. Each String field is bound only when it is non-null.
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
        // This is bound as a REAL. A value that was never set is stored as 0.0.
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
            // The converter turns the nested advisory into one string, which fills the ADVISORY
            // column.
            stmt.bindString(20, advisoryConverter.a(advisory));
        }
    }

    @Override
    public final void d(c_2 stmt, AdvisoryDetailModel entity) {
        // Mirrors the SQLiteStatement version above with the same indexes, values and null checks.
        // Any column change must be made in both methods.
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

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.a(6, mobile);
        }

        String latestBPTime = entity.getLatestBPTime();
        if (latestBPTime != null) {
            stmt.a(7, latestBPTime);
        }

        String diastolic = entity.getDiastolic();
        if (diastolic != null) {
            stmt.a(8, diastolic);
        }

        String systolic = entity.getSystolic();
        if (systolic != null) {
            stmt.a(9, systolic);
        }

        String pulse = entity.getPulse();
        if (pulse != null) {
            stmt.a(10, pulse);
        }

        String hand = entity.getHand();
        if (hand != null) {
            stmt.a(11, hand);
        }

        String BPLevel = entity.getBPLevel();
        if (BPLevel != null) {
            stmt.a(12, BPLevel);
        }
        stmt.b(13, entity.getMeasureValue());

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

        PatientAdvisoryModel advisory = entity.getAdvisory();
        if (advisory != null) {
            stmt.a(20, advisoryConverter.a(advisory));
        }
    }

    @Override
    public final Void m(AdvisoryDetailModel entity, long rowId) {
        return null;
    }

    @Override
    public final boolean l() {
        return true;
    }

}
