package com.fenrazo.sdk.model;

import app.callback.BaseModel;

import java.util.List;

/**
 * One page of MessageModel rows; size is the number of messages on this page. The
 * constructor takes the fields in the column order of MessageListModelDao.
 */
public class MessageListModel extends BaseModel {
    private int pageNum;
    private int pageSize;
    private int total;
    private int pages;
    private int size;
    private boolean hasNextPage;
    private List<MessageModel> list;

    public MessageListModel() {
    }

    public MessageListModel(int pageNum, int pageSize, int total, int pages, int size, boolean hasNextPage, List<MessageModel> list) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.total = total;
        this.pages = pages;
        this.size = size;
        this.hasNextPage = hasNextPage;
        this.list = list;
    }

    public int getPageNum() {
        return this.pageNum;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public int getTotal() {
        return this.total;
    }

    public int getPages() {
        return this.pages;
    }

    public int getSize() {
        return this.size;
    }

    public boolean getHasNextPage() {
        return this.hasNextPage;
    }

    public List<MessageModel> getList() {
        return this.list;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setList(List<MessageModel> list) {
        this.list = list;
    }
}
