/*
 * Maps MessageListModel page objects to rows of MESSAGE_LIST_MODEL through greenDAO's AbstractDao.
 * Six paging values go into their own NOT NULL columns. The whole list of MessageModel items goes
 * into one LIST text column: listConverter flattens it on write and rebuilds it on read. The key
 * type is Void and every key method returns null or false, so no row is reachable by a primary key
 * through this DAO. The column order set by createTable is what both bindValues and both
 * readEntity methods index by.
 */
package com.fenrazo.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.dao.converter.MessageListConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

public class MessageListModelDao extends AbstractDao<MessageListModel, Void> {

    public static final String TABLENAME = "MESSAGE_LIST_MODEL";

    public static class Properties {
        /**
         * Ordinals 0 to 6 follow createTable's column order and are the cursor offsets readEntity
         * adds to offset. The bind index is always the ordinal plus one.
         */
        public final static Property PageNum = new Property(0, int.class, "pageNum", false, "PAGE_NUM");
        public final static Property PageSize = new Property(1, int.class, "pageSize", false, "PAGE_SIZE");
        public final static Property Total = new Property(2, int.class, "total", false, "TOTAL");
        public final static Property Pages = new Property(3, int.class, "pages", false, "PAGES");
        public final static Property Size = new Property(4, int.class, "size", false, "SIZE");
        public final static Property HasNextPage = new Property(5, boolean.class, "hasNextPage", false, "HAS_NEXT_PAGE");
        public final static Property List = new Property(6, String.class, "list", false, "LIST");
    }

    /**
     * One converter per DAO is shared by both bindValues and both readEntity methods, so writing
     * and reading a list always use the same conversion.
     */
    public final MessageListConverter listConverter = new MessageListConverter();

    public MessageListModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the keyword apart from the quoted table name after
        // concatenation.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order fixes the bind indices in both bindValues: PAGE_NUM binds at 1 and LIST at
        // 7. Only LIST may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_LIST_MODEL\" (" +
                "\"PAGE_NUM\" INTEGER NOT NULL ," + // 0: pageNum
                "\"PAGE_SIZE\" INTEGER NOT NULL ," + // 1: pageSize
                "\"TOTAL\" INTEGER NOT NULL ," + // 2: total
                "\"PAGES\" INTEGER NOT NULL ," + // 3: pages
                "\"SIZE\" INTEGER NOT NULL ," + // 4: size
                "\"HAS_NEXT_PAGE\" INTEGER NOT NULL ," + // 5: hasNextPage
                "\"LIST\" TEXT);"); // 6: list
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_LIST_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, MessageListModel entity) {
        // The statement can be reused across entities. Clearing first means a null list leaves
        // index 7 unbound, which SQLite stores as NULL, instead of keeping the previous entity's
        // list.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPageNum());
        stmt.bindLong(2, entity.getPageSize());
        stmt.bindLong(3, entity.getTotal());
        stmt.bindLong(4, entity.getPages());
        stmt.bindLong(5, entity.getSize());
        // SQLite has no boolean type, so hasNextPage is written as 1 or 0, and readEntity turns
        // any non-zero value back into true.
        stmt.bindLong(6, entity.getHasNextPage() ? 1L: 0L);
 
        List<MessageModel> listList = entity.getList();
        if (listList != null) {
            // An empty but non-null list is still passed to toJson and stored as text. Only a null
            // list leaves LIST as NULL.
            stmt.bindString(7, listConverter.toJson(listList));
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, MessageListModel entity) {
        // Must stay in step with the SQLiteStatement bindValues: same indices, same null handling,
        // same 1/0 encoding of hasNextPage.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPageNum());
        stmt.bindLong(2, entity.getPageSize());
        stmt.bindLong(3, entity.getTotal());
        stmt.bindLong(4, entity.getPages());
        stmt.bindLong(5, entity.getSize());
        stmt.bindLong(6, entity.getHasNextPage() ? 1L: 0L);
 
        List<MessageModel> listList = entity.getList();
        if (listList != null) {
            stmt.bindString(7, listConverter.toJson(listList));
        }
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read at offset, so every row yields null.
        return null;
    }

    @Override
    public final MessageListModel readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so offset + 6 is LIST.
        // When LIST is NULL, the list is set to null and fromJson is not called.
        MessageListModel entity = new MessageListModel( //
            cursor.getInt(offset + 0), // pageNum
            cursor.getInt(offset + 1), // pageSize
            cursor.getInt(offset + 2), // total
            cursor.getInt(offset + 3), // pages
            cursor.getInt(offset + 4), // size
            cursor.getShort(offset + 5) != 0, // hasNextPage
            cursor.isNull(offset + 6) ? null : listConverter.fromJson(cursor.getString(offset + 6)) // list
        );
        return entity;
    }

    @Override
    public final void readEntity(Cursor cursor, MessageListModel entity, int offset) {
        entity.setPageNum(cursor.getInt(offset + 0));
        entity.setPageSize(cursor.getInt(offset + 1));
        entity.setTotal(cursor.getInt(offset + 2));
        entity.setPages(cursor.getInt(offset + 3));
        entity.setSize(cursor.getInt(offset + 4));
        // Decodes the 1/0 written by bindValues; a stored 1 gives true, and so would any other
        // non-zero value.
        entity.setHasNextPage(cursor.getShort(offset + 5) != 0);
        entity.setList(cursor.isNull(offset + 6) ? null : listConverter.fromJson(cursor.getString(offset + 6)));
    }

    @Override
    public final Void updateKeyAfterInsert(MessageListModel entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public final Void getKey(MessageListModel entity) {
        return null;
    }

    @Override
    public final boolean hasKey(MessageListModel entity) {
        // Always false because no property is a primary key.
        return false;
    }
    
}
