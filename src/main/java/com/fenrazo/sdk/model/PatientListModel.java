package com.fenrazo.sdk.model;

import app.callback.BaseModel;

import java.util.List;

/**
 * One page of PatientModel rows. The constructor takes the fields in the column order of
 * PatientListModelDao.
 */
public class PatientListModel extends BaseModel {
    private int pageNum;
    private int pageSize;
    private int total;
    private int pages;
    private boolean hasNextPage;
    private List<PatientModel> list;

    public PatientListModel() {
    }

    public PatientListModel(int pageNum, int pageSize, int total, int pages, boolean hasNextPage, List<PatientModel> list) {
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

    public List<PatientModel> getList() {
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

    public void setList(List<PatientModel> list) {
        this.list = list;
    }
}
