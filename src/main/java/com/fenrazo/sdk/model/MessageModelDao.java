/*
 * Stores MessageModel objects as rows of MESSAGE_MODEL through greenDAO's AbstractDao, one column
 * per field. Writing goes through bindValues, which copies each getter into a numbered statement
 * parameter. Reading goes through readEntity, which either builds a new entity with the positional
 * constructor or overwrites an existing one through setters. Properties, createTable, both
 * bindValues and both readEntity methods share one ordering of 21 columns, so a change to any of
 * them has to be mirrored in the rest. Key methods return null or false because the key type is
 * Void and no property is a primary key.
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

public class MessageModelDao extends AbstractDao<MessageModel,Void> {

    public static final String TABLENAME = "MESSAGE_MODEL";

    public MessageModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space separates the clause from the quoted table name.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns for primitive Java fields are NOT NULL because those fields always hold a value.
        // Text columns allow NULL, so a null string can be written and read back as null.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_MODEL\" (" +
                "\"MSG_ID\" INTEGER NOT NULL ," + // 0: msgId
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 1: msgType
                "\"MSG_TYPE_NAME\" TEXT," + // 2: msgTypeName
                "\"PATIENT_ID\" INTEGER NOT NULL ," + // 3: patientId
                "\"PATIENT_NAME\" TEXT," + // 4: patientName
                "\"MSG_TIME\" TEXT," + // 5: msgTime
                "\"SOURCE_ID\" INTEGER NOT NULL ," + // 6: sourceId
                "\"IS_READ\" INTEGER NOT NULL ," + // 7: isRead
                "\"STATUS\" INTEGER NOT NULL ," + // 8: status
                "\"DATE\" TEXT," + // 9: date
                "\"APPOINTMENT_NUM\" TEXT," + // 10: appointmentNum
                "\"TIME\" TEXT," + // 11: time
                "\"DIASTOLIC\" INTEGER NOT NULL ," + // 12: diastolic
                "\"SYSTOLIC\" INTEGER NOT NULL ," + // 13: systolic
                "\"PULSE\" INTEGER NOT NULL ," + // 14: pulse
                "\"HAND\" TEXT," + // 15: hand
                "\"BP_LEVEL\" TEXT," + // 16: bpLevel
                "\"MEASURE_VALUE\" REAL NOT NULL ," + // 17: measureValue
                "\"MEASURE_PERIOD_NAME\" TEXT," + // 18: measurePeriodName
                "\"ID\" INTEGER NOT NULL ," + // 19: id
                "\"CONTENT\" TEXT);"); // 20: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite raise an error
        // from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, MessageModel entity) {
        // Clears parameters left from an earlier entity. Every nullable string skipped below then
        // ends up NULL instead of carrying an old value.
        stmt.clearBindings();
        // Bind indices are 1-based, one above the column ordinal: msgId is ordinal 0 and binds at
        // 1, and content is ordinal 20 and binds at 21.
        stmt.bindLong(1, entity.getMsgId());
        stmt.bindLong(2, entity.getMsgType());

        String msgTypeName = entity.getMsgTypeName();
        // A null string is skipped rather than bound, which leaves its parameter NULL after
        // clearBindings. Each text column below follows the same pattern.
        if (msgTypeName != null) {
            stmt.bindString(3, msgTypeName);
        }
        stmt.bindLong(4, entity.getPatientId());

        String patientName = entity.getPatientName();
        if (patientName != null) {
            stmt.bindString(5, patientName);
        }

        String msgTime = entity.getMsgTime();
        if (msgTime != null) {
            stmt.bindString(6, msgTime);
        }
        stmt.bindLong(7, entity.getSourceId());
        // isRead and status are written as their raw ints, with no mapping to booleans.
        stmt.bindLong(8, entity.getIsRead());
        stmt.bindLong(9, entity.getStatus());

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(10, date);
        }

        String appointmentNum = entity.getAppointmentNum();
        if (appointmentNum != null) {
            stmt.bindString(11, appointmentNum);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(12, time);
        }
        // Index 13 is DIASTOLIC and 14 is SYSTOLIC, as in createTable. Swapping these two lines
        // would still run but would put each pressure in the other's column.
        stmt.bindLong(13, entity.getDiastolic());
        stmt.bindLong(14, entity.getSystolic());
        stmt.bindLong(15, entity.getPulse());

        String hand = entity.getHand();
        if (hand != null) {
            stmt.bindString(16, hand);
        }

        String bpLevel = entity.getBpLevel();
        if (bpLevel != null) {
            stmt.bindString(17, bpLevel);
        }
        // bindDouble keeps the fractional part, matching MEASURE_VALUE's REAL type.
        stmt.bindDouble(18, entity.getMeasureValue());

        String measurePeriodName = entity.getMeasurePeriodName();
        if (measurePeriodName != null) {
            stmt.bindString(19, measurePeriodName);
        }
        // id is an ordinary NOT NULL column, not a primary key, and inserting never writes a
        // generated row id back into it.
        stmt.bindLong(20, entity.getId());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(21, content);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, MessageModel entity) {
        // Same bindings as the SQLiteStatement bindValues at the same indices. Adding or moving a
        // column means changing both bindValues and createTable together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getMsgId());
        stmt.bindLong(2, entity.getMsgType());

        String msgTypeName = entity.getMsgTypeName();
        if (msgTypeName != null) {
            stmt.bindString(3, msgTypeName);
        }
        stmt.bindLong(4, entity.getPatientId());

        // For example, an entity with patientName null and time "08:30" leaves parameter 5 NULL
        // and binds parameter 12 to "08:30".
        String patientName = entity.getPatientName();
        if (patientName != null) {
            stmt.bindString(5, patientName);
        }

        String msgTime = entity.getMsgTime();
        if (msgTime != null) {
            stmt.bindString(6, msgTime);
        }
        stmt.bindLong(7, entity.getSourceId());
        stmt.bindLong(8, entity.getIsRead());
        stmt.bindLong(9, entity.getStatus());

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(10, date);
        }

        String appointmentNum = entity.getAppointmentNum();
        if (appointmentNum != null) {
            stmt.bindString(11, appointmentNum);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(12, time);
        }
        stmt.bindLong(13, entity.getDiastolic());
        stmt.bindLong(14, entity.getSystolic());
        stmt.bindLong(15, entity.getPulse());

        String hand = entity.getHand();
        if (hand != null) {
            stmt.bindString(16, hand);
        }

        String bpLevel = entity.getBpLevel();
        if (bpLevel != null) {
            stmt.bindString(17, bpLevel);
        }
        // Same REAL column as in the other bindValues; an int-style bind here would drop decimals.
        stmt.bindDouble(18, entity.getMeasureValue());

        String measurePeriodName = entity.getMeasurePeriodName();
        if (measurePeriodName != null) {
            stmt.bindString(19, measurePeriodName);
        }
        stmt.bindLong(20, entity.getId());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(21, content);
        }
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final Void readKey(Cursor cursor, int offset) {
        // No key column exists, so no row has a key to read.
        return null;
    }

    @Override
    public final MessageModel readEntity(Cursor cursor, int offset) {
        // Arguments follow constructor order, which is the column order, starting at offset. With
        // offset 0, content is read from column 20. Each text column is checked with isNull first,
        // so a NULL column becomes null without depending on getString.
        MessageModel entity = new MessageModel( //
            cursor.getLong(offset + 0), // msgId
            cursor.getInt(offset + 1), // msgType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // msgTypeName
            cursor.getLong(offset + 3), // patientId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // patientName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // msgTime
            cursor.getInt(offset + 6), // sourceId
            cursor.getInt(offset + 7), // isRead
            cursor.getInt(offset + 8), // status
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // date
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // appointmentNum
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // time
            cursor.getInt(offset + 12), // diastolic
            cursor.getInt(offset + 13), // systolic
            cursor.getInt(offset + 14), // pulse
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // hand
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // bpLevel
            cursor.getDouble(offset + 17), // measureValue
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // measurePeriodName
            cursor.getLong(offset + 19), // id
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // content
        );
        return entity;
    }

    @Override
    public final void readEntity(Cursor cursor, MessageModel entity, int offset) {
        // Overwrites every field of the existing entity from the row. Text fields whose column is
        // NULL are set back to null, so nothing from the entity's earlier state survives.
        entity.setMsgId(cursor.getLong(offset + 0));
        entity.setMsgType(cursor.getInt(offset + 1));
        entity.setMsgTypeName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPatientId(cursor.getLong(offset + 3));
        entity.setPatientName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMsgTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSourceId(cursor.getInt(offset + 6));
        entity.setIsRead(cursor.getInt(offset + 7));
        entity.setStatus(cursor.getInt(offset + 8));
        entity.setDate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAppointmentNum(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // Diastolic comes from offset + 12 and systolic from offset + 13, the same columns that
        // bindValues writes at indices 13 and 14.
        entity.setDiastolic(cursor.getInt(offset + 12));
        entity.setSystolic(cursor.getInt(offset + 13));
        entity.setPulse(cursor.getInt(offset + 14));
        entity.setHand(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setBpLevel(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // getDouble matches the REAL column and the double field.
        entity.setMeasureValue(cursor.getDouble(offset + 17));
        entity.setMeasurePeriodName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setId(cursor.getLong(offset + 19));
        entity.setContent(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
    }

    /**
     * The rowId from the insert is discarded, and the entity's id field is left as it was.
     */
    @Override
    public final Void updateKeyAfterInsert(MessageModel entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public final Void getKey(MessageModel entity) {
        // Together with hasKey returning false, this means greenDAO finds no key on any
        // MessageModel instance.
        return null;
    }

    @Override
    public final boolean hasKey(MessageModel entity) {
        return false;
    }

    /**
     * Each Property gives the ordinal, Java type, field name, primary-key flag and column name.
     * The flag is false for all 21, and each ordinal is the cursor offset readEntity uses.
     */
    public static class Properties {
        public final static Property MsgId = new Property(0, long.class, "msgId", false, "MSG_ID");
        public final static Property MsgType = new Property(1, int.class, "msgType", false, "MSG_TYPE");
        public final static Property MsgTypeName = new Property(2, String.class, "msgTypeName", false, "MSG_TYPE_NAME");
        public final static Property PatientId = new Property(3, long.class, "patientId", false, "PATIENT_ID");
        public final static Property PatientName = new Property(4, String.class, "patientName", false, "PATIENT_NAME");
        public final static Property MsgTime = new Property(5, String.class, "msgTime", false, "MSG_TIME");
        public final static Property SourceId = new Property(6, int.class, "sourceId", false, "SOURCE_ID");
        public final static Property IsRead = new Property(7, int.class, "isRead", false, "IS_READ");
        public final static Property Status = new Property(8, int.class, "status", false, "STATUS");
        public final static Property Date = new Property(9, String.class, "date", false, "DATE");
        public final static Property AppointmentNum = new Property(10, String.class, "appointmentNum", false, "APPOINTMENT_NUM");
        public final static Property Time = new Property(11, String.class, "time", false, "TIME");
        public final static Property Diastolic = new Property(12, int.class, "diastolic", false, "DIASTOLIC");
        public final static Property Systolic = new Property(13, int.class, "systolic", false, "SYSTOLIC");
        public final static Property Pulse = new Property(14, int.class, "pulse", false, "PULSE");
        public final static Property Hand = new Property(15, String.class, "hand", false, "HAND");
        public final static Property BpLevel = new Property(16, String.class, "bpLevel", false, "BP_LEVEL");
        /**
         * Typed double.class to match the REAL column and the bindDouble call.
         */
        public final static Property MeasureValue = new Property(17, double.class, "measureValue", false, "MEASURE_VALUE");
        public final static Property MeasurePeriodName = new Property(18, String.class, "measurePeriodName", false, "MEASURE_PERIOD_NAME");
        public final static Property Id = new Property(19, long.class, "id", false, "ID");
        public final static Property Content = new Property(20, String.class, "content", false, "CONTENT");
    }

}
