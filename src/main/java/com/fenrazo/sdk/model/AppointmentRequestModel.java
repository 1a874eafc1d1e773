/*
 * Query parameters for a page of appointments, filled through setters; the class exposes no
 * getters.
 */
package com.fenrazo.sdk.model;

import app.callback.BaseModel;

public class AppointmentRequestModel extends BaseModel {
    private int pageNum;
    private int pageSize;
    private String status;
    private String patientName;

    public AppointmentRequestModel() {
    }

    /**
     * A field left unset keeps its default: 0 for the ints and null for the strings.
     */
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }
}
