/*
 * Holds one hospital entry: a nullable id, a code, a name, a parent id and an integer level.
 * HospitalModelDao uses the full constructor when it reads rows and the setters when it refills an
 * existing object.
 */
package com.fenrazo.sdk.model;

import androidx.annotation.NonNull;

import app.callback.BaseModel;

public class HospitalModel extends BaseModel {
    private String comCode;
    /**
     * A boxed Long, so an unknown id can stay null and is stored as a NULL column, whereas the
     * primitive parentId is always written and defaults to 0.
     */
    private Long hospitalId;
    private String hospitalName;
    private int level;
    private long parentId;

    public HospitalModel() {
    }

    public HospitalModel(Long hospitalId, String comCode, String hospitalName, long parentId, int level) {
        this.hospitalId = hospitalId;
        this.comCode = comCode;
        this.hospitalName = hospitalName;
        this.parentId = parentId;
        this.level = level;
    }

    public String getComCode() {
        return this.comCode;
    }

    public Long getHospitalId() {
        return this.hospitalId;
    }

    public String getHospitalName() {
        return this.hospitalName;
    }

    public int getLevel() {
        return this.level;
    }

    public long getParentId() {
        return this.parentId;
    }

    public void setComCode(String comCode) {
        this.comCode = comCode;
    }

    public void setHospitalId(Long hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    /**
     * Only id and name are printed, so a fresh instance prints hospital{id: null, name: null}.
     */
    @Override
    @NonNull
    public String toString() {
        return "hospital{id: " + this.hospitalId + ", name: " + this.hospitalName + "}";
    }
}
