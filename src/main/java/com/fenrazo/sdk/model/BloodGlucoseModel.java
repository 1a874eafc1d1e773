/*
 * Data holder for a single blood glucose reading: its time, value, result and period, all as
 * strings except the value, with plain getters and setters.
 */
package com.fenrazo.sdk.model;

import app.callback.BaseModel;

public class BloodGlucoseModel extends BaseModel {
    private String measureTime;
    /**
     * Primitive double, so an unset reading is 0.0 and cannot be told apart from a measured zero.
     */
    private double measureValue;
    private String measureResult;
    private String measurePeriod;

    public void setMeasurePeriod(String measurePeriod) {
        this.measurePeriod = measurePeriod;
    }

    public String getMeasurePeriod() {
        return measurePeriod;
    }

    public String getMeasureResult() {
        return measureResult;
    }

    public String getMeasureTime() {
        return measureTime;
    }

    public double getMeasureValue() {
        return measureValue;
    }

    public void setMeasureResult(String measureResult) {
        this.measureResult = measureResult;
    }

    public void setMeasureTime(String measureTime) {
        this.measureTime = measureTime;
    }

    public void setMeasureValue(double measureValue) {
        this.measureValue = measureValue;
    }
}
