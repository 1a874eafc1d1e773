package com.fenrazo.sdk.model;

import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.dao.converter.MessageListConverter;

import h.a.b.a;

import java.util.List;

/**
 * Stores one page of messages per row. The table has no key column; rows hold only paging counters
 * and the page's messages as JSON text.
 */
public class MessageListModelDao extends a<MessageListModel, Void> {

    public static final String TABLENAME = "MESSAGE_LIST_MODEL";

    public static class Properties {
        static {
            Class<Integer> intClass = int.class;
        }
    }

    /**
     * Turns the message list into the JSON text of the LIST column.
     */
    public final MessageListConverter listConverter = new MessageListConverter();

    public MessageListModelDao(h.a.b.i.a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(h.a.b.g.a db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order fixes the bind indices in c and d: PAGE_NUM binds at 1 and LIST at 7. Only
        // LIST may be NULL.
        db.d("CREATE TABLE " + constraint + "\"MESSAGE_LIST_MODEL\" (" +
                "\"PAGE_NUM\" INTEGER NOT NULL ," + // 0: pageNum
                "\"PAGE_SIZE\" INTEGER NOT NULL ," + // 1: pageSize
                "\"TOTAL\" INTEGER NOT NULL ," + // 2: total
                "\"PAGES\" INTEGER NOT NULL ," + // 3: pages
                "\"SIZE\" INTEGER NOT NULL ," + // 4: size
                "\"HAS_NEXT_PAGE\" INTEGER NOT NULL ," + // 5: hasNextPage
                "\"LIST\" TEXT);"); // 6: list
    }

    /** Drops the underlying database table. */
    public static void dropTable(h.a.b.g.a db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_LIST_MODEL\"";
        db.d(sql);
    }

    @Override
    public final void c(SQLiteStatement stmt, MessageListModel entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPageNum());
        stmt.bindLong(2, entity.getPageSize());
        stmt.bindLong(3, entity.getTotal());
        stmt.bindLong(4, entity.getPages());
        stmt.bindLong(5, entity.getSize());
        // Stored as 1 or 0 because the column is INTEGER NOT NULL.
        stmt.bindLong(6, entity.getHasNextPage() ? 1L: 0L);
 
        // A null list skips index 7, which stays NULL after clearBindings. An empty list is still
        // converted and bound.
        List<MessageModel> listList = entity.getList();
        if (listList != null) {
            stmt.bindString(7, listConverter.toJson(listList));
        }
    }

    @Override
    public final void d(h.a.b.g.c_2 stmt, MessageListModel entity) {
        // Must stay in step with c: same indices, same null handling, same 1/0 encoding of
        // hasNextPage.
        stmt.d();
        stmt.c(1, entity.getPageNum());
        stmt.c(2, entity.getPageSize());
        stmt.c(3, entity.getTotal());
        stmt.c(4, entity.getPages());
        stmt.c(5, entity.getSize());
        stmt.c(6, entity.getHasNextPage() ? 1L: 0L);
 
        List<MessageModel> listList = entity.getList();
        if (listList != null) {
            stmt.a(7, listConverter.toJson(listList));
        }
    }

    @Override    
    public final boolean l() {
        return true;
    }

    @Override
    public final Void m(MessageListModel entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
}
