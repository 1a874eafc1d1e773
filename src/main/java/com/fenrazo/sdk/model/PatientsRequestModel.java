/*
 * Carries the parameters of a patient search: a company code, a lower and an upper limit, a page
 * number and size, a patient-name keyword and an integer scope. Every member is a plain getter or
 * setter. Values are stored exactly as given, with no range checks between lowerLimit and
 * higherLimit and none on the paging numbers.
 */
package com.fenrazo.sdk.model;

import app.callback.BaseModel;

public class PatientsRequestModel extends BaseModel {
    /**
     * 公司码
     */
    private String comCode;
    /**
     * 上限
     */
    private double higherLimit;
    /**
     * 下限
     */
    private double lowerLimit;
    /**
     * 序号
     */
    private int pageNum;
    /**
     * 分页条数
     */
    private int pageSize;
    /**
     * 关键字 患者姓名
     */
    private String patientName;
    /**
     * 搜索条件
     */
    private int scope;

    public String getComCode() {
        return comCode;
    }

    /**
     * A primitive double, so both limits read 0.0 until set.
     */
    public double getHigherLimit() {
        return higherLimit;
    }

    public double getLowerLimit() {
        return lowerLimit;
    }

    /**
     * A primitive int that reads 0 until set. The same holds for pageSize and scope.
     */
    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Unlike the numeric fields, the name keyword can be null.
     */
    public String getPatientName() {
        return patientName;
    }

    public int getScope() {
        return scope;
    }

    public void setComCode(String comCode) {
        this.comCode = comCode;
    }

    public void setHigherLimit(double higherLimit) {
        this.higherLimit = higherLimit;
    }

    public void setLowerLimit(double lowerLimit) {
        this.lowerLimit = lowerLimit;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }
}
