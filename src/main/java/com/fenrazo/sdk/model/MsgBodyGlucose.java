/*
 * Carries a glucose part of a message body: a period name and a double measured value, which reads
 * 0.0 when never set.
 */
package com.fenrazo.sdk.model;

import app.callback.BaseModel;

public class MsgBodyGlucose extends BaseModel {
    /**
     * 测量时段
     */
    private String measurePeriodName;

    /**
     * 测量值
     */
    private double measureValue;

    public String getMeasurePeriodName() {
        return measurePeriodName;
    }

    public double getMeasureValue() {
        return measureValue;
    }

    public void setMeasurePeriodName(String measurePeriodName) {
        this.measurePeriodName = measurePeriodName;
    }

    public void setMeasureValue(double measureValue) {
        this.measureValue = measureValue;
    }
}
