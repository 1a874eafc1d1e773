package com.fenrazo.sdk.model;

import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.dao.converter.PatientReferenceListConverter;

import h.a.b.a;
import h.a.b.g.c_2;

import java.util.List;

/**
 * One row per ReferenceListModel page: five NOT NULL paging columns plus the reference list as
 * JSON text, with no key column.
 */
public class ReferenceListModelDao extends a<ReferenceListModel, Void> {

    public final PatientReferenceListConverter referenceListConverter = new PatientReferenceListConverter();

    public static final String TABLENAME = "REFERENCE_LIST_MODEL";

    public static class Properties {
        static {
            Class<Integer> intType = int.class;
        }
    }


    public ReferenceListModelDao(h.a.b.i.a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(h.a.b.g.a db, boolean ifNotExists) {
        // With ifNotExists false, SQLite fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.d("CREATE TABLE " + constraint + "\"REFERENCE_LIST_MODEL\" (" +
                "\"PAGE_NUM\" INTEGER NOT NULL ," + // 0: pageNum
                "\"PAGE_SIZE\" INTEGER NOT NULL ," + // 1: pageSize
                "\"TOTAL\" INTEGER NOT NULL ," + // 2: total
                "\"PAGES\" INTEGER NOT NULL ," + // 3: pages
                "\"HAS_NEXT_PAGE\" INTEGER NOT NULL ," + // 4: hasNextPage
                "\"LIST\" TEXT);"); // 5: list
    }

    /** Drops the underlying database table. */
    public static void dropTable(h.a.b.g.a db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REFERENCE_LIST_MODEL\"";
        db.d(sql);
    }

    /** Binds the entity's values to the SQLite statement. */
    @Override
    public final void c(SQLiteStatement stmt, ReferenceListModel entity) {
        // Clearing first is needed because a null list is left unbound. Without it, the previous
        // row's JSON would be written again.
        stmt.clearBindings();
        // Indexes are 1-based and sit one above the createTable column comments, so LIST (5) binds
        // at 6.
        stmt.bindLong(1, entity.getPageNum());
        stmt.bindLong(2, entity.getPageSize());
        stmt.bindLong(3, entity.getTotal());
        stmt.bindLong(4, entity.getPages());
        // Stored as 1 or 0 because the column is a NOT NULL INTEGER.
        stmt.bindLong(5, entity.getHasNextPage() ? 1L: 0L);
 
        List<PatientReferenceModel> list = entity.getList();
        // A null list is stored as NULL; an empty list is still converted.
        if (list != null) {
            stmt.bindString(6, referenceListConverter.toJson(list));
        }
    }

    /** Binds the entity's values to the database statement. */
    @Override
    public final void d(c_2 stmt, ReferenceListModel entity) {
        // Keeps the same indexes, 1/0 flag and null rule as c, so edit both together.
        stmt.d();
        stmt.c(1, entity.getPageNum());
        stmt.c(2, entity.getPageSize());
        stmt.c(3, entity.getTotal());
        stmt.c(4, entity.getPages());
        stmt.c(5, entity.getHasNextPage() ? 1L: 0L);
 
        List<PatientReferenceModel> list = entity.getList();
        if (list != null) {
            stmt.a(6, referenceListConverter.toJson(list));
        }
    }
    
    /** @inheritdoc */
    @Override
    public final Void m(ReferenceListModel entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean l() {
        return true;
    }
    
}
