package com.fenrazo.sdk.model;

import app.callback.BaseModel;

public class DoctorDeptModel extends BaseModel {
    private long deptId;
    private String deptName;

    public DoctorDeptModel() {
    }

    public long getDeptId() {
        return this.deptId;
    }

    public String getDeptName() {
        return this.deptName;
    }

    public void setDeptId(long deptId) {
        this.deptId = deptId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
}
