package com.fenrazo.sdk.model;

import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;

import h.a.b.a;
import h.a.b.g.c_2;

/**
 * Persists MessageModel into MESSAGE_MODEL. The table declares no primary key, so MSG_ID and ID
 * are plain NOT NULL data columns.
 */
public class MessageModelDao extends a<MessageModel,Void> {

    public static final String TABLENAME = "MESSAGE_MODEL";

    public MessageModelDao(h.a.b.i.a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(h.a.b.g.a db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order is the bind order: each bind index is the column's trailing number plus
        // one. For example, MSG_ID (0) binds at 1 and CONTENT (20) at 21. Primitive fields map to
        // NOT NULL columns and String fields to nullable TEXT.
        db.d("CREATE TABLE " + constraint + "\"MESSAGE_MODEL\" (" +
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
    public static void dropTable(h.a.b.g.a db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_MODEL\"";
        db.d(sql);
    }

    @Override
    public final void c(SQLiteStatement stmt, MessageModel entity) {
        // Clearing first matters because null Strings are skipped below. Without it, a reused
        // statement would keep the previous entity's value at that index.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getMsgId());
        stmt.bindLong(2, entity.getMsgType());

        String msgTypeName = entity.getMsgTypeName();
        // A null String is not bound, so the column stores NULL. An empty string is bound and
        // stored as empty text.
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
        // sourceId, isRead and status are ints widened to long for binding.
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
        // Blood pressure values are always bound, so a message without a reading stores 0 in all
        // three columns.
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
        // Always bound, so a message without a glucose reading stores 0.0, not NULL.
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
    public final void d(c_2 stmt, MessageModel entity) {
        // Same bindings as c at the same indices. Adding or moving a column means changing c, d
        // and createTable together.
        stmt.d();
        stmt.c(1, entity.getMsgId());
        stmt.c(2, entity.getMsgType());

        String msgTypeName = entity.getMsgTypeName();
        if (msgTypeName != null) {
            stmt.a(3, msgTypeName);
        }
        stmt.c(4, entity.getPatientId());

        String patientName = entity.getPatientName();
        if (patientName != null) {
            stmt.a(5, patientName);
        }

        String msgTime = entity.getMsgTime();
        if (msgTime != null) {
            stmt.a(6, msgTime);
        }
        stmt.c(7, entity.getSourceId());
        stmt.c(8, entity.getIsRead());
        stmt.c(9, entity.getStatus());

        String date = entity.getDate();
        if (date != null) {
            stmt.a(10, date);
        }

        String appointmentNum = entity.getAppointmentNum();
        if (appointmentNum != null) {
            stmt.a(11, appointmentNum);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.a(12, time);
        }
        stmt.c(13, entity.getDiastolic());
        stmt.c(14, entity.getSystolic());
        stmt.c(15, entity.getPulse());

        String hand = entity.getHand();
        if (hand != null) {
            stmt.a(16, hand);
        }

        String bpLevel = entity.getBpLevel();
        if (bpLevel != null) {
            stmt.a(17, bpLevel);
        }
        stmt.b(18, entity.getMeasureValue());

        String measurePeriodName = entity.getMeasurePeriodName();
        if (measurePeriodName != null) {
            stmt.a(19, measurePeriodName);
        }
        stmt.c(20, entity.getId());

        String content = entity.getContent();
        if (content != null) {
            stmt.a(21, content);
        }
    }

    @Override
    public final boolean l() {
        return true;
    }

    @Override
    public final Void m(MessageModel entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    public static class Properties {
        static {
            Class<Long> longClass = long.class;
            Class<Integer> intClass = int.class;
            Class<Double> doubleClass = double.class;
        }
    }

}
