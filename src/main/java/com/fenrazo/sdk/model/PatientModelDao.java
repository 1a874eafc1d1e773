/*
 * Persists PatientModel rows in the PATIENT_MODEL table, one column per field and twenty columns
 * in all. createTable and dropTable manage the table. The two bindValues turn an entity into
 * statement parameters 1 to 20. The two readEntity turn cursor columns offset to offset+19 back
 * into an entity. Every text column may be NULL and maps to a null field, while patientId, age and
 * measureValue are NOT NULL primitives. The key type is Void, so the key methods report no key
 * even though PATIENT_ID is unique.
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


public class PatientModelDao extends AbstractDao<PatientModel, Void> {

    /**
     * createTable and dropTable also spell out the same table name literally, so renaming it means
     * editing all three places.
     */
    public static final String TABLENAME = "PATIENT_MODEL";

    /**
     * Each ordinal, 0 to 19, is both the column position in createTable and the cursor offset in
     * readEntity. bindValues uses the ordinal plus one as its parameter index; for example, Age is
     * ordinal 3, offset 3 and bind index 4.
     */
    public static class Properties {
        /**
         * A long, read back with getLong, so ids beyond the int range survive a round trip.
         */
        public final static Property PatientId = new Property(0, long.class, "patientId", false, "PATIENT_ID");
        public final static Property PatientName = new Property(1, String.class, "patientName", false, "PATIENT_NAME");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property Age = new Property(3, int.class, "age", false, "AGE");
        public final static Property Sex = new Property(4, String.class, "sex", false, "SEX");
        /**
         * The column name is LATEST_BPTIME, with no underscore between BP and TIME. Queries should
         * use this constant rather than typing the name.
         */
        public final static Property LatestBPTime = new Property(5, String.class, "latestBPTime", false, "LATEST_BPTIME");
        public final static Property Diastolic = new Property(6, String.class, "diastolic", false, "DIASTOLIC");
        public final static Property Systolic = new Property(7, String.class, "systolic", false, "SYSTOLIC");
        public final static Property Pulse = new Property(8, String.class, "pulse", false, "PULSE");
        public final static Property Hand = new Property(9, String.class, "hand", false, "HAND");
        /**
         * The property name keeps the field's spelling BPLevel, while the column is BPLEVEL.
         */
        public final static Property BPLevel = new Property(10, String.class, "BPLevel", false, "BPLEVEL");
        /**
         * The only REAL column. It is written with bindDouble and read with getDouble, so
         * fractions are kept.
         */
        public final static Property MeasureValue = new Property(11, double.class, "measureValue", false, "MEASURE_VALUE");
        public final static Property MeasurePeriod = new Property(12, String.class, "measurePeriod", false, "MEASURE_PERIOD");
        public final static Property MeasurePeriodName = new Property(13, String.class, "measurePeriodName", false, "MEASURE_PERIOD_NAME");
        public final static Property LatestGlucoseTime = new Property(14, String.class, "latestGlucoseTime", false, "LATEST_GLUCOSE_TIME");
        public final static Property High = new Property(15, String.class, "high", false, "HIGH");
        public final static Property Weight = new Property(16, String.class, "weight", false, "WEIGHT");
        public final static Property Bmi = new Property(17, String.class, "bmi", false, "BMI");
        public final static Property LatestBmiTime = new Property(18, String.class, "latestBmiTime", false, "LATEST_BMI_TIME");
        public final static Property Mobile = new Property(19, String.class, "mobile", false, "MOBILE");
    }


    /**
     * Passes config and session to AbstractDao. Unlike the list DAOs, this class keeps no
     * converter or other state.
     */
    public PatientModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, repeated calls do nothing on an existing table. With false, a
        // second call fails with an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only PATIENT_ID, AGE and MEASURE_VALUE are NOT NULL, matching the three primitive fields
        // that can never be null. PATIENT_ID is also UNIQUE, so SQLite rejects a plain insert of a
        // second row with an id already present.
        db.execSQL("CREATE TABLE " + constraint + "\"PATIENT_MODEL\" (" +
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
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, a missing table is skipped. With false, dropping a missing table
        // fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PATIENT_MODEL\"";
        db.execSQL(sql);
    }

    /** Binds the entity's values to the SQLite statement. */
    @Override
    public final void bindValues(SQLiteStatement stmt, PatientModel entity) {
        // clearBindings first sets all twenty parameters to NULL. Each null String skipped below
        // then leaves its column NULL instead of a value from an earlier binding.
        stmt.clearBindings();
        // Index n here is column n-1 in createTable; for example, MOBILE is column 19 and index
        // 20. Adding a field means shifting every later index in both bindValues.
        stmt.bindLong(1, entity.getPatientId());
 
        // Every String field follows this pattern: bind it when non-null, otherwise leave the NULL
        // from clearBindings. readEntity's isNull checks turn that NULL back into null.
        String patientName = entity.getPatientName();
        if (patientName != null) {
            stmt.bindString(2, patientName);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
        // age is an int widened to long. As a primitive it is never null, so it is bound without a
        // check.
        stmt.bindLong(4, entity.getAge());
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(5, sex);
        }
 
        String latestBPTime = entity.getLatestBPTime();
        if (latestBPTime != null) {
            stmt.bindString(6, latestBPTime);
        }
 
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
        // measureValue goes through bindDouble at index 12, which is column 11. A value such as
        // 6.5 is therefore stored as 6.5, not truncated.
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
 
        // mobile is the last field, at index 20. A new field would take index 21 in both
        // bindValues and offset 20 in both readEntity, plus a new column in createTable.
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(20, mobile);
        }
    }

    /** Binds the entity's values to the database statement. */
    @Override
    public final void bindValues(DatabaseStatement stmt, PatientModel entity) {
        // Mirrors the SQLiteStatement bindValues column for column: the same indexes, the same null
        // skips, and measureValue at 12 through bindDouble. Keep both in step.
        stmt.clearBindings();
        // patientId is a primitive long and is bound without a null check, just as in the
        // SQLiteStatement version.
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
 
        String latestBPTime = entity.getLatestBPTime();
        if (latestBPTime != null) {
            stmt.bindString(6, latestBPTime);
        }
 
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
        // This is the same index 12 and the same bindDouble as the other bindValues. Changing one
        // without the other would store measureValue differently depending on which statement type
        // greenDAO uses.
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
    
    /** @inheritdoc */
    @Override
    public final Void readKey(Cursor cursor, int offset) {
        // The table has no key column that this DAO reads, so the result is always null.
        return null;
    }

    @Override
    public final PatientModel readEntity(Cursor cursor, int offset) {
        // Builds the entity through the twenty-argument constructor, passing cursor values in
        // column order. With offset 0, mobile comes from column 19; with offset 2, it comes from
        // column 21. Text columns are checked with isNull first, so NULL becomes null. The three
        // NOT NULL columns are read directly with getLong, getInt and getDouble.
        PatientModel entity = new PatientModel( //
            cursor.getLong(offset + 0), // patientId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // patientName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avatar
            cursor.getInt(offset + 3), // age
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sex
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // latestBPTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // diastolic
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // systolic
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // pulse
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // hand
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // BPLevel
            cursor.getDouble(offset + 11), // measureValue
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // measurePeriod
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // measurePeriodName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // latestGlucoseTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // high
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // weight
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // bmi
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // latestBmiTime
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // mobile
        );
        return entity;
    }

    @Override
    public final void readEntity(Cursor cursor, PatientModel entity, int offset) {
        // Refills an existing entity field by field, using the same offsets and null rules as the
        // constructor-based readEntity. Any column change must be made in both.
        entity.setPatientId(cursor.getLong(offset + 0));
        entity.setPatientName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // AGE is NOT NULL, so it is read with getInt and needs no isNull check.
        entity.setAge(cursor.getInt(offset + 3));
        entity.setSex(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLatestBPTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDiastolic(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSystolic(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPulse(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHand(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBPLevel(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // MEASURE_VALUE at offset 11 is the only column read with getDouble.
        entity.setMeasureValue(cursor.getDouble(offset + 11));
        entity.setMeasurePeriod(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMeasurePeriodName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLatestGlucoseTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setHigh(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setWeight(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBmi(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLatestBmiTime(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // Offset 19 is the last column. The entity reads offset to offset+19, twenty columns in
        // all.
        entity.setMobile(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
    }

    /**
     * The row id from an insert is dropped, because a Void key cannot hold it. patientId is never
     * set from it.
     */
    @Override
    public final Void updateKeyAfterInsert(PatientModel entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public final Void getKey(PatientModel entity) {
        // Returns null for every entity, so no key value can be taken from a PatientModel through
        // this DAO.
        return null;
    }

    @Override
    public final boolean hasKey(PatientModel entity) {
        // Always false, consistent with getKey returning null.
        return false;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returns true, telling AbstractDao that instances can be changed after creation. The
        // three-argument readEntity relies on the setters to do so.
        return true;
    }
    
}
