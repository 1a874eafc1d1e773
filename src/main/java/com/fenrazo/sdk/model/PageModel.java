/*
 * The generic paging container that every list model extends, carrying the paging numbers and the
 * rows as plain mutable fields. The full constructor and the setters store values as given, with
 * no check that pageNum, pages and hasNextPage agree with each other. Subclasses only fix the row
 * type; MessageListModel alone adds a field.
 */
package com.fenrazo.sdk.model;

import app.callback.BaseModel;

import java.util.List;

/**
 * One page of a list the server returns: the page asked for, its size, the total count, the
 * number of pages, whether another follows, and the rows (none when nothing matches).
 */
public class PageModel<E> extends BaseModel {
    private int pageNum;
    private int pageSize;
    private int total;
    private int pages;
    private boolean hasNextPage;
    /**
     * Stored by reference, never copied; it is null when the page was built with the no-arg
     * constructor and never set.
     */
    private List<E> list;

    public PageModel() {
    }

    public PageModel(int pageNum, int pageSize, int total, int pages, boolean hasNextPage, List<E> list) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.total = total;
        this.pages = pages;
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

    public boolean getHasNextPage() {
        return this.hasNextPage;
    }

    /**
     * Returns the live list, so a caller's changes to it show in this page.
     */
    public List<E> getList() {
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

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setList(List<E> list) {
        this.list = list;
    }
}
