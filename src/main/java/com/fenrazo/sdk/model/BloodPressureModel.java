/*
 * Carries one blood pressure reading as a plain bean extending BaseModel: systolic, diastolic,
 * heart rate, hypertension level and measure result as ints, and the hand, place, time and
 * averaging flag as strings. Nothing is validated or derived. Every setter stores its argument
 * unchanged, every getter returns it as stored, and toString prints a brace-wrapped summary.
 */
package com.fenrazo.sdk.model;

import app.callback.BaseModel;

public class BloodPressureModel extends BaseModel {
    private int diastolic;
    private String hand;
    private int heartRate;
    private int hypertensionLevel;
    /**
     * Kept as a String rather than a boolean, so whatever text the caller sets is stored as is; a
     * model that was never set holds null here.
     */
    private String isAverage;
    private String measurePlace;
    private int measureResult;
    private String measureTime;
    private int systolic;

    public int getDiastolic() {
        return this.diastolic;
    }

    public String getHand() {
        return this.hand;
    }

    public int getHeartRate() {
        return this.heartRate;
    }

    public int getHypertensionLevel() {
        return this.hypertensionLevel;
    }

    public String getIsAverage() {
        return this.isAverage;
    }

    public String getMeasurePlace() {
        return this.measurePlace;
    }

    public int getMeasureResult() {
        return this.measureResult;
    }

    public String getMeasureTime() {
        return this.measureTime;
    }

    public int getSystolic() {
        return this.systolic;
    }

    public void setDiastolic(int diastolic) {
        this.diastolic = diastolic;
    }

    public void setHand(String hand) {
        this.hand = hand;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setHypertensionLevel(int hypertensionLevel) {
        this.hypertensionLevel = hypertensionLevel;
    }

    public void setIsAverage(String isAverage) {
        this.isAverage = isAverage;
    }

    public void setMeasurePlace(String measurePlace) {
        this.measurePlace = measurePlace;
    }

    public void setMeasureResult(int measureResult) {
        this.measureResult = measureResult;
    }

    public void setMeasureTime(String measureTime) {
        this.measureTime = measureTime;
    }

    public void setSystolic(int systolic) {
        this.systolic = systolic;
    }

    /**
     * Prints eight of the nine fields and leaves out measureResult; unset strings print as null
     * and unset ints as 0, so a fresh instance starts {measureTime: null, systolic: 0, diastolic:
     * 0, ...}.
     */
    @Override
    public String toString() {
        return "{measureTime: " + this.measureTime + ", systolic: " + this.systolic + ", diastolic: " + this.diastolic + ", heartRate: " + this.heartRate + ", hand: " + this.hand + ", hypertensionLevel: " + this.hypertensionLevel + ", measurePlace: " + this.measurePlace + ", isAverage: " + this.isAverage + "}";
    }
}
