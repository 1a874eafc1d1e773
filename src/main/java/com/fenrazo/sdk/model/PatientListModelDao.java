/*
 * Maps PatientListModel, one page of patient results with its paging counters, onto the
 * PATIENT_LIST_MODEL table for greenDAO. The four counters and the hasNextPage flag each take one
 * INTEGER column. The whole List<PatientModel> goes into the single LIST text column through
 * listConverter. Writes run from the entity through bindValues into a statement, and reads run
 * from a cursor through readEntity back into an entity. Both directions must agree on column
 * positions 0 to 5. The key type is Void, so the DAO reads, sets and reports no key for any row.
 */
package com.fenrazo.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.dao.converter.PatientListConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

public class PatientListModelDao extends AbstractDao<PatientListModel, Void> {

    /**
     * One converter per DAO instance, shared by both bindValues and both readEntity. The text
     * written into LIST is therefore read back by the same conversion pair, toJson and fromJson.
     */
    public final PatientListConverter listConverter = new PatientListConverter();

    public static final String TABLENAME = "PATIENT_LIST_MODEL";

    /**
     * Each Property ordinal, 0 to 5, equals its column position in createTable and its cursor
     * offset in readEntity, and each bind index is the ordinal plus one. Renaming or reordering a
     * column means editing the Property, createTable and both readers together.
     */
    public static class Properties {
        public final static Property PageNum = new Property(0, int.class, "pageNum", false, "PAGE_NUM");
        public final static Property PageSize = new Property(1, int.class, "pageSize", false, "PAGE_SIZE");
        public final static Property Total = new Property(2, int.class, "total", false, "TOTAL");
        public final static Property Pages = new Property(3, int.class, "pages", false, "PAGES");
        /**
         * A boolean in Java, stored in an INTEGER column as 1 or 0.
         */
        public final static Property HasNextPage = new Property(4, boolean.class, "hasNextPage", false, "HAS_NEXT_PAGE");
        /**
         * Typed String because the column holds the converted text, not the list object.
         */
        public final static Property List = new Property(5, String.class, "list", false, "LIST");
    }


    public PatientListModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing. With false, a second call fails with an SQLite error
        // because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PATIENT_LIST_MODEL\" (" +
                "\"PAGE_NUM\" INTEGER NOT NULL ," + // 0: pageNum
                "\"PAGE_SIZE\" INTEGER NOT NULL ," + // 1: pageSize
                "\"TOTAL\" INTEGER NOT NULL ," + // 2: total
                "\"PAGES\" INTEGER NOT NULL ," + // 3: pages
                "\"HAS_NEXT_PAGE\" INTEGER NOT NULL ," + // 4: hasNextPage
                "\"LIST\" TEXT);"); // 5: list
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does nothing. With false, that
        // case fails with an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PATIENT_LIST_MODEL\"";
        db.execSQL(sql);
    }

    /** Binds the entity's values to the SQLite statement. */
    @Override
    public final void bindValues(SQLiteStatement stmt, PatientListModel entity) {
        // Clearing first resets all six parameters to NULL. When list is null, index 6 therefore
        // stays NULL instead of keeping a value from an earlier binding on the same statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPageNum());
        stmt.bindLong(2, entity.getPageSize());
        stmt.bindLong(3, entity.getTotal());
        stmt.bindLong(4, entity.getPages());
        // true binds 1 and false binds 0. readEntity reads any nonzero value back as true.
        stmt.bindLong(5, entity.getHasNextPage() ? 1L: 0L);
 
        List<PatientModel> list = entity.getList();
        // A null list leaves LIST as SQL NULL, which readEntity maps back to null. An empty list
        // is not null, so it still goes through the converter and is bound.
        if (list != null) {
            stmt.bindString(6, listConverter.toJson(list));
        }
    }

    /** Binds the entity's values to the database statement. */
    @Override
    public final void bindValues(DatabaseStatement stmt, PatientListModel entity) {
        // Uses the same indexes, 1/0 flag and null rule as the SQLiteStatement bindValues, so
        // change the two together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPageNum());
        stmt.bindLong(2, entity.getPageSize());
        stmt.bindLong(3, entity.getTotal());
        stmt.bindLong(4, entity.getPages());
        stmt.bindLong(5, entity.getHasNextPage() ? 1L: 0L);
 
        List<PatientModel> list = entity.getList();
        if (list != null) {
            stmt.bindString(6, listConverter.toJson(list));
        }
    }
    
    /** @inheritdoc */
    @Override
    public final Void readKey(Cursor cursor, int offset) {
        // There is no key column, so there is nothing to read and the result is always null.
        return null;
    }

    @Override
    public final PatientListModel readEntity(Cursor cursor, int offset) {
        // Reads six consecutive columns starting at offset. With offset 0, pageNum comes from
        // column 0 and list from column 5; with offset 3, they come from columns 3 and 8. LIST is
        // checked for NULL before fromJson is called.
        PatientListModel entity = new PatientListModel( //
            cursor.getInt(offset + 0), // pageNum
            cursor.getInt(offset + 1), // pageSize
            cursor.getInt(offset + 2), // total
            cursor.getInt(offset + 3), // pages
            cursor.getShort(offset + 4) != 0, // hasNextPage
            cursor.isNull(offset + 5) ? null : listConverter.fromJson(cursor.getString(offset + 5)) // list
        );
        return entity;
    }

    @Override
    public final void readEntity(Cursor cursor, PatientListModel entity, int offset) {
        // Refills an existing entity in place, using the same offsets and the same NULL check as
        // the two-argument readEntity. Keep the two methods in step.
        entity.setPageNum(cursor.getInt(offset + 0));
        entity.setPageSize(cursor.getInt(offset + 1));
        entity.setTotal(cursor.getInt(offset + 2));
        entity.setPages(cursor.getInt(offset + 3));
        entity.setHasNextPage(cursor.getShort(offset + 4) != 0);
        entity.setList(cursor.isNull(offset + 5) ? null : listConverter.fromJson(cursor.getString(offset + 5)));
    }

    /**
     * The row id SQLite returns after an insert is dropped, because a Void key has nowhere to hold
     * it.
     */
    @Override
    public final Void updateKeyAfterInsert(PatientListModel entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public final Void getKey(PatientListModel entity) {
        return null;
    }

    /**
     * Always false, consistent with getKey returning null for every entity.
     */
    @Override
    public final boolean hasKey(PatientListModel entity) {
        return false;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returns true, telling AbstractDao that entities of this class can be changed after
        // creation. The setters that the three-argument readEntity calls make this possible.
        return true;
    }
    
}
