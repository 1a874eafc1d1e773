/*
 * A page of messages that adds a size count to the PageModel fields.
 */
package com.fenrazo.sdk.model;

import java.util.List;

/**
 * One page of MessageModel rows; size is the number of messages on this page. The
 * constructor takes the fields in the column order of MessageListModelDao.
 */
public class MessageListModel extends PageModel<MessageModel> {
    private int size;

    public MessageListModel() {
    }

    /**
     * The argument order differs from PageModel: size comes between pages and hasNextPage. It is
     * stored here, and the other values go to super.
     */
    public MessageListModel(int pageNum, int pageSize, int total, int pages, int size, boolean hasNextPage, List<MessageModel> list) {
        super(pageNum, pageSize, total, pages, hasNextPage, list);
        this.size = size;
    }

    public int getSize() {
        return this.size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
