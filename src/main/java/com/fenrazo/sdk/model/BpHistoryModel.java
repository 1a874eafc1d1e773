package com.fenrazo.sdk.model;

import app.callback.BaseModel;

import java.util.List;

/**
 * One page of PatientBpModel rows. The constructor takes the fields in the column order of
 * BpHistoryModelDao.
 */
public class BpHistoryModel extends BaseModel {
    private int pageNum;
    private int pageSize;
    private int total;
    private int pages;
    private boolean hasNextPage;
    private List<PatientBpModel> list;

    public BpHistoryModel() {
    }

    public BpHistoryModel(int pageNum, int pageSize, int total, int pages, boolean hasNextPage, List<PatientBpModel> list) {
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

    public List<PatientBpModel> getList() {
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

    public void setList(List<PatientBpModel> list) {
        this.list = list;
    }
}
