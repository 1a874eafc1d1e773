/*
 * Bundles the query parameters for a paged, time-bounded request about one patient: page number
 * and size, patient id, and start and end time strings. Each setter stores its argument as given;
 * unset ints and the patient id stay 0 and the time strings stay null.
 */
package com.fenrazo.sdk.model;

import app.callback.BaseModel;

public class CommonRequestModel extends BaseModel {
    private String endTime;
    private int pageNum;
    private int pageSize;
    private long patientId;
    private String startTime;

    public String getEndTime() {
        return this.endTime;
    }

    public int getPageNum() {
        return this.pageNum;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public long getPatientId() {
        return this.patientId;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
