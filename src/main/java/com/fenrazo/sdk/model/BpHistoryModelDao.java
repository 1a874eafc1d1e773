package com.fenrazo.sdk.model;

import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.dao.converter.PatientBpListConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

public class BpHistoryModelDao extends AbstractDao<BpHistoryModel, Void> {
    public static final String TABLENAME = "BP_HISTORY_MODEL";
    public final PatientBpListConverter listConverter;

    public static class Properties {
        static {
            Class<Integer> intClass = int.class;
        }
    }

    public BpHistoryModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.listConverter = new PatientBpListConverter();
    }

    public static void createTable(Database db, boolean ifNotExists) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append(ifNotExists ? "IF NOT EXISTS " : "");
        sb.append("\"BP_HISTORY_MODEL\" (\"PAGE_NUM\" INTEGER NOT NULL ,\"PAGE_SIZE\" INTEGER NOT NULL ,\"TOTAL\" INTEGER NOT NULL ,\"PAGES\" INTEGER NOT NULL ,\"HAS_NEXT_PAGE\" INTEGER NOT NULL ,\"LIST\" TEXT);");
        db.d(sb.toString());
    }

    public static void dropTable(Database db, boolean ifExists) {
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE ");
        sb.append(ifExists ? "IF EXISTS " : "");
        sb.append("\"BP_HISTORY_MODEL\"");
        db.d(sb.toString());
    }

    @Override
    public final void bindValues(SQLiteStatement statement, BpHistoryModel bpHistoryModel) {
        statement.clearBindings();
        statement.bindLong(1, (long) bpHistoryModel.getPageNum());
        statement.bindLong(2, (long) bpHistoryModel.getPageSize());
        statement.bindLong(3, (long) bpHistoryModel.getTotal());
        statement.bindLong(4, (long) bpHistoryModel.getPages());
        statement.bindLong(5, bpHistoryModel.getHasNextPage() ? 1 : 0);
        List<PatientBpModel> list = bpHistoryModel.getList();
        if (list != null) {
            statement.bindString(6, this.listConverter.toJson(list));
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BpHistoryModel bpHistoryModel) {
        stmt.d();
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

    @Override
    public final Void updateKeyAfterInsert(BpHistoryModel bpHistoryModel, long rowId) {
        return null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
