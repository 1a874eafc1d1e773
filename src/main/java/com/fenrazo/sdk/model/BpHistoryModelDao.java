/*
 * Maps a paged blood pressure history to the BP_HISTORY_MODEL SQLite table through greenDAO, where
 * one row holds the page counters and a JSON text column for the list of readings. bindValues
 * writes a model into an insert or update statement and readEntity rebuilds one from a cursor.
 * Both rely on the column order fixed by Properties and createTable. The readings list passes
 * through PatientBpListConverter in both directions. The entity has no key, so every key hook
 * returns null or false.
 */
package com.fenrazo.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.dao.converter.PatientBpListConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

public class BpHistoryModelDao extends AbstractDao<BpHistoryModel, Void> {
    public static final String TABLENAME = "BP_HISTORY_MODEL";
    /**
     * Created once per DAO and reused by every bind and read, so the JSON written to the LIST
     * column and the JSON parsed back always go through the same converter.
     */
    public final PatientBpListConverter listConverter;

    /**
     * Each ordinal is the cursor column index relative to the read offset, and the bind index is
     * the ordinal plus one; for example HasNextPage has ordinal 4, is read at offset + 4 and is
     * bound at index 5.
     */
    public static class Properties {
        public final static Property PageNum = new Property(0, int.class, "pageNum", false, "PAGE_NUM");
        public final static Property PageSize = new Property(1, int.class, "pageSize", false, "PAGE_SIZE");
        public final static Property Total = new Property(2, int.class, "total", false, "TOTAL");
        public final static Property Pages = new Property(3, int.class, "pages", false, "PAGES");
        public final static Property HasNextPage = new Property(4, boolean.class, "hasNextPage", false, "HAS_NEXT_PAGE");
        public final static Property List = new Property(5, String.class, "list", false, "LIST");
    }

    public BpHistoryModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.listConverter = new PatientBpListConverter();
    }

    public static void createTable(Database db, boolean ifNotExists) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append(ifNotExists ? "IF NOT EXISTS " : "");
        // Only LIST may be NULL; the five counters are declared NOT NULL because they come from
        // primitive fields that always have a value.
        sb.append("\"BP_HISTORY_MODEL\" (\"PAGE_NUM\" INTEGER NOT NULL ,\"PAGE_SIZE\" INTEGER NOT NULL ,\"TOTAL\" INTEGER NOT NULL ,\"PAGES\" INTEGER NOT NULL ,\"HAS_NEXT_PAGE\" INTEGER NOT NULL ,\"LIST\" TEXT);");
        db.execSQL(sb.toString());
    }

    public static void dropTable(Database db, boolean ifExists) {
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE ");
        sb.append(ifExists ? "IF EXISTS " : "");
        sb.append("\"BP_HISTORY_MODEL\"");
        db.execSQL(sb.toString());
    }

    @Override
    public final void bindValues(SQLiteStatement statement, BpHistoryModel bpHistoryModel) {
        // The statement is reused across rows, so bindings are cleared first; otherwise a null
        // list would leave the previous row's JSON at index 6 instead of NULL.
        statement.clearBindings();
        statement.bindLong(1, (long) bpHistoryModel.getPageNum());
        statement.bindLong(2, (long) bpHistoryModel.getPageSize());
        statement.bindLong(3, (long) bpHistoryModel.getTotal());
        statement.bindLong(4, (long) bpHistoryModel.getPages());
        // SQLite has no boolean type, so the flag is stored as 1 or 0, and readEntity turns any
        // non-zero value back into true.
        statement.bindLong(5, bpHistoryModel.getHasNextPage() ? 1 : 0);
        List<PatientBpModel> list = bpHistoryModel.getList();
        if (list != null) {
            statement.bindString(6, this.listConverter.toJson(list));
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BpHistoryModel bpHistoryModel) {
        stmt.clearBindings();
        stmt.bindLong(1, (long) bpHistoryModel.getPageNum());
        stmt.bindLong(2, (long) bpHistoryModel.getPageSize());
        stmt.bindLong(3, (long) bpHistoryModel.getTotal());
        stmt.bindLong(4, (long) bpHistoryModel.getPages());
        stmt.bindLong(5, bpHistoryModel.getHasNextPage() ? 1 : 0);
        List<PatientBpModel> list = bpHistoryModel.getList();
        if (list != null) {
            stmt.bindString(6, this.listConverter.toJson(list));
        }
    }

    /**
     * With no key column there is nothing to read, so the Void key is always null.
     */
    @Override
    public final Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public final BpHistoryModel readEntity(Cursor cursor, int offset) {
        BpHistoryModel bpHistoryModel = new BpHistoryModel( //
            cursor.getInt(offset + 0), // pageNum
            cursor.getInt(offset + 1), // pageSize
            cursor.getInt(offset + 2), // total
            cursor.getInt(offset + 3), // pages
            cursor.getShort(offset + 4) != 0, // hasNextPage
            cursor.isNull(offset + 5) ? null : this.listConverter.fromJson(cursor.getString(offset + 5)) // list
        );
        return bpHistoryModel;
    }

    @Override
    public final void readEntity(Cursor cursor, BpHistoryModel bpHistoryModel, int offset) {
        bpHistoryModel.setPageNum(cursor.getInt(offset + 0));
        bpHistoryModel.setPageSize(cursor.getInt(offset + 1));
        bpHistoryModel.setTotal(cursor.getInt(offset + 2));
        bpHistoryModel.setPages(cursor.getInt(offset + 3));
        bpHistoryModel.setHasNextPage(cursor.getShort(offset + 4) != 0);
        bpHistoryModel.setList(cursor.isNull(offset + 5) ? null : this.listConverter.fromJson(cursor.getString(offset + 5)));
    }

    @Override
    public final Void updateKeyAfterInsert(BpHistoryModel bpHistoryModel, long rowId) {
        return null;
    }

    @Override
    public final Void getKey(BpHistoryModel bpHistoryModel) {
        return null;
    }

    @Override
    public final boolean hasKey(BpHistoryModel bpHistoryModel) {
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
