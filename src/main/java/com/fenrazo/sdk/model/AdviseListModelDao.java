package com.fenrazo.sdk.model;

import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.dao.converter.PatientAdviseListConverter;

import h.a.b.g.c_2;

import java.util.List;

/**
 * DAO for table "ADVISE_LIST_MODEL".
 */
public class AdviseListModelDao extends h.a.b.a<AdviseListModel, Void> {

    public static final String TABLENAME = "ADVISE_LIST_MODEL";

    /**
     * Column types of entity AdviseListModel.
     */
    public static class Properties {
        static {
            Class<Integer> intType = int.class;
        }
    }

    public final PatientAdviseListConverter listConverter = new PatientAdviseListConverter();

    public AdviseListModelDao(h.a.b.i.a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(h.a.b.g.a db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so calling this when
        // the table already exists does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.d("CREATE TABLE " + constraint + "\"ADVISE_LIST_MODEL\" (" +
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
    public static void dropTable(h.a.b.g.a db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADVISE_LIST_MODEL\"";
        db.d(sql);
    }

    @Override
    public final void c(SQLiteStatement stmt, AdviseListModel entity) {
        // Clearing first means a null list leaves parameter 6 as NULL, not the value bound for an
        // earlier entity on a reused statement.
        stmt.clearBindings();
        // Bind indexes are 1-based and follow the column order in createTable. Column 0 pageNum
        // binds at 1, and column 5 list binds at 6.
        stmt.bindLong(1, entity.getPageNum());
        stmt.bindLong(2, entity.getPageSize());
        stmt.bindLong(3, entity.getTotal());
        stmt.bindLong(4, entity.getPages());
        // hasNextPage goes into a NOT NULL INTEGER column as 1 or 0.
        stmt.bindLong(5, entity.getHasNextPage() ? 1L : 0L);

        List<PatientAdviseModel> list = entity.getList();
        if (list != null) {
            // The converter turns the whole list into one string, which fills the single LIST
            // column.
            stmt.bindString(6, listConverter.a(list));
        }
    }

    @Override
    public final void d(c_2 stmt, AdviseListModel entity) {
        // Uses the same indexes, values and null check as the SQLiteStatement version above, so
        // change both together.
        stmt.d();
        stmt.c(1, entity.getPageNum());
        stmt.c(2, entity.getPageSize());
        stmt.c(3, entity.getTotal());
        stmt.c(4, entity.getPages());
        stmt.c(5, entity.getHasNextPage() ? 1L : 0L);

        List<PatientAdviseModel> list = entity.getList();
        if (list != null) {
            stmt.a(6, listConverter.a(list));
        }
    }

    @Override
    public final Void m(AdviseListModel entity, long rowId) {
        return null;
    }

    @Override
    public final boolean l() {
        return true;
    }

}
