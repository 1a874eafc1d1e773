/*
 * Persists a paged history of glucose readings in the GLUCOSE_HISTORY_MODEL SQLite table through
 * greenDAO. Each row keeps the page number, page size, total, page count and a next-page flag. The
 * readings themselves are held as JSON text produced and parsed by PatientGlucoseListConverter.
 * bindValues and readEntity both index columns by the ordinals in Properties, so createTable, the
 * two bind overloads and the two read methods must keep one column order. No key is defined, so
 * the key hooks return null or false.
 */
package com.fenrazo.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.dao.converter.PatientGlucoseListConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

public class GlucoseHistoryModelDao extends AbstractDao<GlucoseHistoryModel, Void> {
    public static final String TABLENAME = "GLUCOSE_HISTORY_MODEL";
    /**
     * Shared by every write and read of this DAO, so the LIST column always round-trips through
     * one converter.
     */
    public final PatientGlucoseListConverter listConverter;

    /**
     * Ordinal n is read from cursor column offset + n and bound at statement index n + 1; for
     * example Total, ordinal 2, is bound at index 3 and read at offset + 2.
     */
    public static class Properties {
        public final static Property PageNum = new Property(0, int.class, "pageNum", false, "PAGE_NUM");
        public final static Property PageSize = new Property(1, int.class, "pageSize", false, "PAGE_SIZE");
        public final static Property Total = new Property(2, int.class, "total", false, "TOTAL");
        public final static Property Pages = new Property(3, int.class, "pages", false, "PAGES");
        public final static Property HasNextPage = new Property(4, boolean.class, "hasNextPage", false, "HAS_NEXT_PAGE");
        public final static Property List = new Property(5, String.class, "list", false, "LIST");
    }

    public GlucoseHistoryModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.listConverter = new PatientGlucoseListConverter();
    }

    public static void createTable(Database db, boolean ifNotExists) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append(ifNotExists ? "IF NOT EXISTS " : "");
        // Only LIST allows NULL, which is how an absent readings list is recorded.
        sb.append("\"GLUCOSE_HISTORY_MODEL\" (\"PAGE_NUM\" INTEGER NOT NULL ,\"PAGE_SIZE\" INTEGER NOT NULL ,\"TOTAL\" INTEGER NOT NULL ,\"PAGES\" INTEGER NOT NULL ,\"HAS_NEXT_PAGE\" INTEGER NOT NULL ,\"LIST\" TEXT);");
        db.execSQL(sb.toString());
    }

    public static void dropTable(Database db, boolean ifExists) {
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE ");
        sb.append(ifExists ? "IF EXISTS " : "");
        sb.append("\"GLUCOSE_HISTORY_MODEL\"");
        db.execSQL(sb.toString());
    }

    @Override
    public final void bindValues(SQLiteStatement statement, GlucoseHistoryModel glucoseHistoryModel) {
        // Bindings from the previous use of this statement are cleared, so skipping index 6 for a
        // null list leaves NULL there rather than stale JSON.
        statement.clearBindings();
        statement.bindLong(1, (long) glucoseHistoryModel.getPageNum());
        statement.bindLong(2, (long) glucoseHistoryModel.getPageSize());
        statement.bindLong(3, (long) glucoseHistoryModel.getTotal());
        statement.bindLong(4, (long) glucoseHistoryModel.getPages());
        // The flag becomes 1 or 0; readEntity reads it with getShort and treats any non-zero value
        // as true, so a stored 1 comes back as true.
        statement.bindLong(5, glucoseHistoryModel.getHasNextPage() ? 1 : 0);
        List<PatientGlucoseModel> list = glucoseHistoryModel.getList();
        if (list != null) {
            statement.bindString(6, this.listConverter.toJson(list));
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, GlucoseHistoryModel glucoseHistoryModel) {
        stmt.clearBindings();
        stmt.bindLong(1, (long) glucoseHistoryModel.getPageNum());
        stmt.bindLong(2, (long) glucoseHistoryModel.getPageSize());
        stmt.bindLong(3, (long) glucoseHistoryModel.getTotal());
        stmt.bindLong(4, (long) glucoseHistoryModel.getPages());
        stmt.bindLong(5, glucoseHistoryModel.getHasNextPage() ? 1 : 0);
        List<PatientGlucoseModel> list = glucoseHistoryModel.getList();
        if (list != null) {
            stmt.bindString(6, this.listConverter.toJson(list));
        }
    }

    @Override
    public final Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * Builds a new model with the constructor in column order; a NULL LIST column yields a null
     * list and skips the converter, while any other value is parsed back into readings.
     */
    @Override
    public final GlucoseHistoryModel readEntity(Cursor cursor, int offset) {
        GlucoseHistoryModel glucoseHistoryModel = new GlucoseHistoryModel( //
            cursor.getInt(offset + 0), // pageNum
            cursor.getInt(offset + 1), // pageSize
            cursor.getInt(offset + 2), // total
            cursor.getInt(offset + 3), // pages
            cursor.getShort(offset + 4) != 0, // hasNextPage
            cursor.isNull(offset + 5) ? null : this.listConverter.fromJson(cursor.getString(offset + 5)) // list
        );
        return glucoseHistoryModel;
    }

    @Override
    public final void readEntity(Cursor cursor, GlucoseHistoryModel glucoseHistoryModel, int offset) {
        glucoseHistoryModel.setPageNum(cursor.getInt(offset + 0));
        glucoseHistoryModel.setPageSize(cursor.getInt(offset + 1));
        glucoseHistoryModel.setTotal(cursor.getInt(offset + 2));
        glucoseHistoryModel.setPages(cursor.getInt(offset + 3));
        glucoseHistoryModel.setHasNextPage(cursor.getShort(offset + 4) != 0);
        glucoseHistoryModel.setList(cursor.isNull(offset + 5) ? null : this.listConverter.fromJson(cursor.getString(offset + 5)));
    }

    @Override
    public final Void updateKeyAfterInsert(GlucoseHistoryModel glucoseHistoryModel, long rowId) {
        return null;
    }

    @Override
    public final Void getKey(GlucoseHistoryModel glucoseHistoryModel) {
        return null;
    }

    /**
     * Always false, because this entity has no key field.
     */
    @Override
    public final boolean hasKey(GlucoseHistoryModel glucoseHistoryModel) {
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
