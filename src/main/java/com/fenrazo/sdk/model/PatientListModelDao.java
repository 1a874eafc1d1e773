package com.fenrazo.sdk.model;

import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.dao.converter.PatientListConverter;

import h.a.b.a;
import h.a.b.g.c_2;

import java.util.List;

/**
 * One row per PatientListModel page: five NOT NULL paging columns plus the patient list as JSON
 * text. The table has no key column.
 */
public class PatientListModelDao extends a<PatientListModel, Void> {

    public final PatientListConverter listConverter = new PatientListConverter();

    public static final String TABLENAME = "PATIENT_LIST_MODEL";

    public static class Properties {
        static {
            Class<Integer> intType = int.class;
        }
    }


    public PatientListModelDao(h.a.b.i.a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(h.a.b.g.a db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists fails in SQLite instead of
        // being skipped.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.d("CREATE TABLE " + constraint + "\"PATIENT_LIST_MODEL\" (" +
                "\"PAGE_NUM\" INTEGER NOT NULL ," + // 0: pageNum
                "\"PAGE_SIZE\" INTEGER NOT NULL ," + // 1: pageSize
                "\"TOTAL\" INTEGER NOT NULL ," + // 2: total
                "\"PAGES\" INTEGER NOT NULL ," + // 3: pages
                "\"HAS_NEXT_PAGE\" INTEGER NOT NULL ," + // 4: hasNextPage
                "\"LIST\" TEXT);"); // 5: list
    }

    /** Drops the underlying database table. */
    public static void dropTable(h.a.b.g.a db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PATIENT_LIST_MODEL\"";
        db.d(sql);
    }

    /** Binds the entity's values to the SQLite statement. */
    @Override
    public final void c(SQLiteStatement stmt, PatientListModel entity) {
        // The statement is reused between rows. Clearing first makes a null list store NULL rather
        // than the previous row's JSON.
        stmt.clearBindings();
        // Bind indexes are 1-based, one above the column comments in createTable; for example,
        // LIST is column 5 there and index 6 here.
        stmt.bindLong(1, entity.getPageNum());
        stmt.bindLong(2, entity.getPageSize());
        stmt.bindLong(3, entity.getTotal());
        stmt.bindLong(4, entity.getPages());
        // The boolean is stored as 1 or 0 to fit the NOT NULL INTEGER column.
        stmt.bindLong(5, entity.getHasNextPage() ? 1L: 0L);
 
        List<PatientModel> list = entity.getList();
        // A null list stays unbound and is stored as NULL; an empty list still goes through the
        // converter.
        if (list != null) {
            stmt.bindString(6, listConverter.toJson(list));
        }
    }

    /** Binds the entity's values to the database statement. */
    @Override
    public final void d(c_2 stmt, PatientListModel entity) {
        // Uses the same indexes, 1/0 flag and null rule as c, so change the two together.
        stmt.d();
        stmt.c(1, entity.getPageNum());
        stmt.c(2, entity.getPageSize());
        stmt.c(3, entity.getTotal());
        stmt.c(4, entity.getPages());
        stmt.c(5, entity.getHasNextPage() ? 1L: 0L);
 
        List<PatientModel> list = entity.getList();
        if (list != null) {
            stmt.a(6, listConverter.toJson(list));
        }
    }
    
    /** @inheritdoc */
    @Override
    public final Void m(PatientListModel entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean l() {
        return true;
    }
    
}
