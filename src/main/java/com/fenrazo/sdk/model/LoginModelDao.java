package com.fenrazo.sdk.model;

import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LoginModelDao extends AbstractDao<LoginModel, Void> {
    public static final String TABLENAME = "LOGIN_MODEL";

    public static class Properties {
    }

    public LoginModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append(ifNotExists ? "IF NOT EXISTS " : "");
        sb.append("\"LOGIN_MODEL\" (\"LOGIN_NAME\" TEXT,\"PASSWORD\" TEXT);");
        db.d(sb.toString());
    }

    public static void dropTable(Database db, boolean ifExists) {
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE ");
        sb.append(ifExists ? "IF EXISTS " : "");
        sb.append("\"LOGIN_MODEL\"");
        db.d(sb.toString());
    }

    @Override
    public final void bindValues(SQLiteStatement statement, LoginModel loginModel) {
        statement.clearBindings();
        String loginName = loginModel.getLoginName();
        if (loginName != null) {
            statement.bindString(1, loginName);
        }
        String password = loginModel.getPassword();
        if (password != null) {
            statement.bindString(2, password);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, LoginModel loginModel) {
        stmt.d();
        String loginName = loginModel.getLoginName();
        if (loginName != null) {
            stmt.bindString(1, loginName);
        }
        String password = loginModel.getPassword();
        if (password != null) {
            stmt.bindString(2, password);
        }
    }

    @Override
    public final Void updateKeyAfterInsert(LoginModel loginModel, long rowId) {
        return null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
