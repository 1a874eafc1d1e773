/*
 * Stores ReferenceListModel, one page of PatientReferenceModel entries with paging counters, in
 * the REFERENCE_LIST_MODEL table. The counters and the next-page flag each get an INTEGER column.
 * The entry list becomes one TEXT value in LIST through referenceListConverter, and on read
 * fromJson must undo what toJson wrote. bindValues writes parameters 1 to 6, and readEntity reads
 * offsets 0 to 5 in the same order. With Void as the key type, no key is read, set or reported.
 */
package com.fenrazo.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.dao.converter.PatientReferenceListConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

public class ReferenceListModelDao extends AbstractDao<ReferenceListModel, Void> {

    /**
     * One converter instance per DAO, used by both bindValues and both readEntity, so every LIST
     * value passes through the same conversion pair.
     */
    public final PatientReferenceListConverter referenceListConverter = new PatientReferenceListConverter();

    public static final String TABLENAME = "REFERENCE_LIST_MODEL";

    /**
     * Ordinals 0 to 5 match the createTable column order and the readEntity offsets. Bind indexes
     * are the ordinal plus one; for example, List is ordinal 5, offset 5 and index 6.
     */
    public static class Properties {
        public final static Property PageNum = new Property(0, int.class, "pageNum", false, "PAGE_NUM");
        public final static Property PageSize = new Property(1, int.class, "pageSize", false, "PAGE_SIZE");
        public final static Property Total = new Property(2, int.class, "total", false, "TOTAL");
        public final static Property Pages = new Property(3, int.class, "pages", false, "PAGES");
        /**
         * A boolean in Java, held in an INTEGER column as 1 or 0.
         */
        public final static Property HasNextPage = new Property(4, boolean.class, "hasNextPage", false, "HAS_NEXT_PAGE");
        /**
         * Typed String because LIST stores the converted text, not the entry list.
         */
        public final static Property List = new Property(5, String.class, "list", false, "LIST");
    }


    /**
     * Passes config and session to AbstractDao. The only state this class adds is the converter.
     */
    public ReferenceListModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeated call does nothing on an existing table. With false, it
        // fails with an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only LIST may be NULL. The five counter and flag columns are NOT NULL, matching their
        // primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"REFERENCE_LIST_MODEL\" (" +
                "\"PAGE_NUM\" INTEGER NOT NULL ," + // 0: pageNum
                "\"PAGE_SIZE\" INTEGER NOT NULL ," + // 1: pageSize
                "\"TOTAL\" INTEGER NOT NULL ," + // 2: total
                "\"PAGES\" INTEGER NOT NULL ," + // 3: pages
                "\"HAS_NEXT_PAGE\" INTEGER NOT NULL ," + // 4: hasNextPage
                "\"LIST\" TEXT);"); // 5: list
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, a missing table is skipped. With false, dropping a missing table
        // fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REFERENCE_LIST_MODEL\"";
        db.execSQL(sql);
    }

    /** Binds the entity's values to the SQLite statement. */
    @Override
    public final void bindValues(SQLiteStatement stmt, ReferenceListModel entity) {
        // Resets all six parameters to NULL, so a null list leaves index 6 NULL rather than
        // keeping a value from an earlier binding.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPageNum());
        stmt.bindLong(2, entity.getPageSize());
        stmt.bindLong(3, entity.getTotal());
        stmt.bindLong(4, entity.getPages());
        // true becomes 1 and false becomes 0. Reading treats any nonzero value as true.
        stmt.bindLong(5, entity.getHasNextPage() ? 1L: 0L);
 
        List<PatientReferenceModel> list = entity.getList();
        // A null list is stored as SQL NULL and read back as null. An empty list is not null, so
        // it still goes through toJson.
        if (list != null) {
            stmt.bindString(6, referenceListConverter.toJson(list));
        }
    }

    /** Binds the entity's values to the database statement. */
    @Override
    public final void bindValues(DatabaseStatement stmt, ReferenceListModel entity) {
        // Keeps the same indexes, 1/0 flag and null rule as the SQLiteStatement bindValues, so
        // edit both together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPageNum());
        stmt.bindLong(2, entity.getPageSize());
        stmt.bindLong(3, entity.getTotal());
        stmt.bindLong(4, entity.getPages());
        stmt.bindLong(5, entity.getHasNextPage() ? 1L: 0L);
 
        List<PatientReferenceModel> list = entity.getList();
        if (list != null) {
            stmt.bindString(6, referenceListConverter.toJson(list));
        }
    }
    
    /** @inheritdoc */
    @Override
    public final Void readKey(Cursor cursor, int offset) {
        // There is no key column, so the result is always null.
        return null;
    }

    @Override
    public final ReferenceListModel readEntity(Cursor cursor, int offset) {
        // Reads six columns starting at offset. With offset 0, pageNum is column 0 and list is
        // column 5; with offset 4, they are columns 4 and 9.
        ReferenceListModel entity = new ReferenceListModel( //
            cursor.getInt(offset + 0), // pageNum
            cursor.getInt(offset + 1), // pageSize
            cursor.getInt(offset + 2), // total
            cursor.getInt(offset + 3), // pages
            cursor.getShort(offset + 4) != 0, // hasNextPage
            cursor.isNull(offset + 5) ? null : referenceListConverter.fromJson(cursor.getString(offset + 5)) // list
        );
        return entity;
    }

    @Override
    public final void readEntity(Cursor cursor, ReferenceListModel entity, int offset) {
        // Refills an existing entity, using the same offsets and NULL rule as the two-argument
        // readEntity. Keep both in step.
        entity.setPageNum(cursor.getInt(offset + 0));
        entity.setPageSize(cursor.getInt(offset + 1));
        entity.setTotal(cursor.getInt(offset + 2));
        entity.setPages(cursor.getInt(offset + 3));
        // Any nonzero value in HAS_NEXT_PAGE reads as true, so the 1 written by bindValues comes
        // back as true.
        entity.setHasNextPage(cursor.getShort(offset + 4) != 0);
        // The isNull check keeps fromJson from ever receiving a NULL column. Such a column yields
        // a null list.
        entity.setList(cursor.isNull(offset + 5) ? null : referenceListConverter.fromJson(cursor.getString(offset + 5)));
    }

    /**
     * The insert row id is dropped, since a Void key cannot hold it.
     */
    @Override
    public final Void updateKeyAfterInsert(ReferenceListModel entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public final Void getKey(ReferenceListModel entity) {
        return null;
    }

    @Override
    public final boolean hasKey(ReferenceListModel entity) {
        // Always false, consistent with getKey returning null for every entity.
        return false;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returns true, telling AbstractDao that entities can be changed after creation, as the
        // three-argument readEntity does through setters.
        return true;
    }
    
}
