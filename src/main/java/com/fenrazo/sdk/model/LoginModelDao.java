/*
 * Keeps login credentials in the LOGIN_MODEL SQLite table through greenDAO, with one TEXT column
 * for the login name and one for the password. bindValues writes the two strings into slots 1 and
 * 2, and readEntity reads them from the cursor at offset and offset + 1, both following the
 * Properties order. The table has no key, so the key hooks return null or false.
 */
package com.fenrazo.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LoginModelDao extends AbstractDao<LoginModel, Void> {
    public static final String TABLENAME = "LOGIN_MODEL";

    public static class Properties {
        public final static Property LoginName = new Property(0, String.class, "loginName", false, "LOGIN_NAME");
        public final static Property Password = new Property(1, String.class, "password", false, "PASSWORD");
    }

    public LoginModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append(ifNotExists ? "IF NOT EXISTS " : "");
        // Both columns accept NULL and neither is unique, so the schema itself allows empty or
        // repeated entries.
        sb.append("\"LOGIN_MODEL\" (\"LOGIN_NAME\" TEXT,\"PASSWORD\" TEXT);");
        db.execSQL(sb.toString());
    }

    public static void dropTable(Database db, boolean ifExists) {
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE ");
        sb.append(ifExists ? "IF EXISTS " : "");
        sb.append("\"LOGIN_MODEL\"");
        db.execSQL(sb.toString());
    }

    @Override
    public final void bindValues(SQLiteStatement statement, LoginModel loginModel) {
        // Clearing the reused statement means a null login name or password leaves its slot NULL
        // instead of carrying over the previous row's value.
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
        stmt.clearBindings();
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
    public final Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public final LoginModel readEntity(Cursor cursor, int offset) {
        // The constructor takes the name and then the password, matching columns 0 and 1; a NULL
        // column becomes a null field.
        LoginModel loginModel = new LoginModel( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // loginName
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // password
        );
        return loginModel;
    }

    @Override
    public final void readEntity(Cursor cursor, LoginModel loginModel, int offset) {
        // Updates an existing instance in place with the same two-column mapping.
        loginModel.setLoginName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        loginModel.setPassword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public final Void updateKeyAfterInsert(LoginModel loginModel, long rowId) {
        return null;
    }

    @Override
    public final Void getKey(LoginModel loginModel) {
        return null;
    }

    /**
     * Always false, because LoginModel has no key field in this table.
     */
    @Override
    public final boolean hasKey(LoginModel loginModel) {
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
