/*
 * Holds one glucose measurement for a patient: a double value, a measurePeriod string with its
 * measurePeriodName, a status string, a colour string and two timestamps kept as strings. Fields
 * are set and read directly, with no checks or conversion.
 */
package com.fenrazo.sdk.model;

import app.callback.BaseModel;

public class PatientGlucoseModel extends BaseModel {
    /**
     * Any string is accepted; no colour format is checked.
     */
    private String color;

    /**
     * 主键
     */
    private long id;

    /**
     * 期
     */
    private String measurePeriod;

    /**
     * 期名称
     */
    private String measurePeriodName;

    /**
     * 指标情况
     */
    private String measureStatus;

    /**
     * 测量时间
     */
    private String measureTime;

    /**
     * 测量值
     */
    private double measureValue;

    /**
     * 就诊人
     */
    private long patientId;

    /**
     * Separate from measureTime; both are plain strings, so nothing here orders or compares them
     * as times.
     */
    private String updateTime;

    public String getColor() {
        return color;
    }

    public long getId() {
        return id;
    }

    public String getMeasurePeriod() {
        return measurePeriod;
    }

    public String getMeasurePeriodName() {
        return measurePeriodName;
    }

    public String getMeasureStatus() {
        return measureStatus;
    }

    public String getMeasureTime() {
        return measureTime;
    }

    /**
     * Returns 0.0 if setMeasureValue was never called.
     */
    public double getMeasureValue() {
        return measureValue;
    }

    /**
     * 0 when never set.
     */
    public long getPatientId() {
        return patientId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMeasurePeriod(String measurePeriod) {
        this.measurePeriod = measurePeriod;
    }

    public void setMeasurePeriodName(String measurePeriodName) {
        this.measurePeriodName = measurePeriodName;
    }

    public void setMeasureStatus(String measureStatus) {
        this.measureStatus = measureStatus;
    }

    public void setMeasureTime(String measureTime) {
        this.measureTime = measureTime;
    }

    public void setMeasureValue(double measureValue) {
        this.measureValue = measureValue;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
