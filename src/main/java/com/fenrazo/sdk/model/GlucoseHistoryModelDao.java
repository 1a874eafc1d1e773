package com.fenrazo.sdk.model;

import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.dao.converter.PatientGlucoseListConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

public class GlucoseHistoryModelDao extends AbstractDao<GlucoseHistoryModel, Void> {
    public static final String TABLENAME = "GLUCOSE_HISTORY_MODEL";
    public final PatientGlucoseListConverter listConverter;

    public static class Properties {
        static {
            Class<Integer> intClass = int.class;
        }
    }

    public GlucoseHistoryModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.listConverter = new PatientGlucoseListConverter();
    }

    public static void createTable(Database db, boolean ifNotExists) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append(ifNotExists ? "IF NOT EXISTS " : "");
        sb.append("\"GLUCOSE_HISTORY_MODEL\" (\"PAGE_NUM\" INTEGER NOT NULL ,\"PAGE_SIZE\" INTEGER NOT NULL ,\"TOTAL\" INTEGER NOT NULL ,\"PAGES\" INTEGER NOT NULL ,\"HAS_NEXT_PAGE\" INTEGER NOT NULL ,\"LIST\" TEXT);");
        db.d(sb.toString());
    }

    public static void dropTable(Database db, boolean ifExists) {
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE ");
        sb.append(ifExists ? "IF EXISTS " : "");
        sb.append("\"GLUCOSE_HISTORY_MODEL\"");
        db.d(sb.toString());
    }

    @Override
    public final void bindValues(SQLiteStatement statement, GlucoseHistoryModel glucoseHistoryModel) {
        statement.clearBindings();
        statement.bindLong(1, (long) glucoseHistoryModel.getPageNum());
        statement.bindLong(2, (long) glucoseHistoryModel.getPageSize());
        statement.bindLong(3, (long) glucoseHistoryModel.getTotal());
        statement.bindLong(4, (long) glucoseHistoryModel.getPages());
        statement.bindLong(5, glucoseHistoryModel.getHasNextPage() ? 1 : 0);
        List<PatientGlucoseModel> list = glucoseHistoryModel.getList();
        if (list != null) {
            statement.bindString(6, this.listConverter.toJson(list));
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, GlucoseHistoryModel glucoseHistoryModel) {
        stmt.d();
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
    public final Void updateKeyAfterInsert(GlucoseHistoryModel glucoseHistoryModel, long rowId) {
        return null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
