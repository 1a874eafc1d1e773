/*
 * Holds one long department id, read-only; it is 0 when never set.
 */
package com.fenrazo.sdk.model;

import app.callback.BaseModel;

public class DoctorDeptModel extends BaseModel {
    private long deptId;

    public DoctorDeptModel() {
    }

    public long getDeptId() {
        return this.deptId;
    }
}
