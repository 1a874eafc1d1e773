/*
 * Maps AppointmentListModel objects to rows of the APPOINTMENT_LIST_MODEL table through greenDAO's
 * AbstractDao hooks. A row holds four int paging counters, a boolean stored as 0 or 1, and the
 * list of AppointmentInfoModel items serialized into one TEXT column by
 * AppointmentInfoListConverter. Writes go to statement slots 1 to 6 and reads come from cursor
 * columns offset+0 to offset+5, so Properties, createTable, bindValues and readEntity must keep
 * one column order. With Void as key type, the DAO never reads, assigns or reports a key.
 */
package com.fenrazo.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.dao.converter.AppointmentInfoListConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table "APPOINTMENT_LIST_MODEL".
 */
public class AppointmentListModelDao extends AbstractDao<AppointmentListModel, Void> {

    /**
     * Matches the literal repeated in createTable and dropTable.
     */
    public static final String TABLENAME = "APPOINTMENT_LIST_MODEL";

    /**
     * Column types of entity AppointmentListModel.
     */
    public static class Properties {
        /**
         * Ordinal 0 means bind slot 1 and cursor column offset+0; each property below follows the
         * same ordinal+1 rule for binding.
         */
        public final static Property PageNum = new Property(0, int.class, "pageNum", false, "PAGE_NUM");
        public final static Property PageSize = new Property(1, int.class, "pageSize", false, "PAGE_SIZE");
        public final static Property Total = new Property(2, int.class, "total", false, "TOTAL");
        public final static Property Pages = new Property(3, int.class, "pages", false, "PAGES");
        public final static Property HasNextPage = new Property(4, boolean.class, "hasNextPage", false, "HAS_NEXT_PAGE");
        /**
         * String-typed because the list is kept as JSON text.
         */
        public final static Property List = new Property(5, String.class, "list", false, "LIST");
    }

    /**
     * Serializes the list on write and parses it on read; one instance per DAO.
     */
    public final AppointmentInfoListConverter appointmentListConverter = new AppointmentInfoListConverter();

    public AppointmentListModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes creation a no-op on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"APPOINTMENT_LIST_MODEL\" (" +
                "\"PAGE_NUM\" INTEGER NOT NULL ," + // 0: pageNum
                "\"PAGE_SIZE\" INTEGER NOT NULL ," + // 1: pageSize
                "\"TOTAL\" INTEGER NOT NULL ," + // 2: total
                "\"PAGES\" INTEGER NOT NULL ," + // 3: pages
                "\"HAS_NEXT_PAGE\" INTEGER NOT NULL ," + // 4: hasNextPage
                "\"LIST\" TEXT);"); // 5: list
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APPOINTMENT_LIST_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AppointmentListModel entity) {
        // Needed before binding because the statement is reused: a null list skips slot 6, which
        // must then be NULL and not the prior row's JSON.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPageNum());
        stmt.bindLong(2, entity.getPageSize());
        stmt.bindLong(3, entity.getTotal());
        stmt.bindLong(4, entity.getPages());
        // true is stored as 1 and false as 0.
        stmt.bindLong(5, entity.getHasNextPage() ? 1L : 0L);

        List<AppointmentInfoModel> list = entity.getList();
        if (list != null) {
            stmt.bindString(6, appointmentListConverter.toJson(list));
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, AppointmentListModel entity) {
        // Mirrors the SQLiteStatement variant; both must change together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPageNum());
        stmt.bindLong(2, entity.getPageSize());
        stmt.bindLong(3, entity.getTotal());
        stmt.bindLong(4, entity.getPages());
        stmt.bindLong(5, entity.getHasNextPage() ? 1L : 0L);

        List<AppointmentInfoModel> list = entity.getList();
        if (list != null) {
            stmt.bindString(6, appointmentListConverter.toJson(list));
        }
    }

    @Override
    public final Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public final AppointmentListModel readEntity(Cursor cursor, int offset) {
        // Reads six columns starting at offset; with offset 2, pageNum comes from column 2 and the
        // JSON list from column 7, and any nonzero flag becomes true.
        AppointmentListModel entity = new AppointmentListModel( //
            cursor.getInt(offset + 0), // pageNum
            cursor.getInt(offset + 1), // pageSize
            cursor.getInt(offset + 2), // total
            cursor.getInt(offset + 3), // pages
            cursor.getShort(offset + 4) != 0, // hasNextPage
            cursor.isNull(offset + 5) ? null : appointmentListConverter.fromJson(cursor.getString(offset + 5)) // list
        );
        return entity;
    }

    @Override
    public final void readEntity(Cursor cursor, AppointmentListModel entity, int offset) {
        // In-place refresh of an existing entity using the same offsets.
        entity.setPageNum(cursor.getInt(offset + 0));
        entity.setPageSize(cursor.getInt(offset + 1));
        entity.setTotal(cursor.getInt(offset + 2));
        entity.setPages(cursor.getInt(offset + 3));
        // Any nonzero stored value becomes true.
        entity.setHasNextPage(cursor.getShort(offset + 4) != 0);
        // A NULL column sets a null list without calling the converter.
        entity.setList(cursor.isNull(offset + 5) ? null : appointmentListConverter.fromJson(cursor.getString(offset + 5)));
    }

    @Override
    public final Void updateKeyAfterInsert(AppointmentListModel entity, long rowId) {
        // The generated row id is not kept, because there is no key field.
        return null;
    }

    @Override
    public final Void getKey(AppointmentListModel entity) {
        return null;
    }

    @Override
    public final boolean hasKey(AppointmentListModel entity) {
        // false for every entity, since the DAO tracks no key.
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
