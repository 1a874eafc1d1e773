/*
 * Holds one message body's values as plain properties: appointment details, blood-pressure
 * readings, glucose readings, an id and free text. Each getter returns its field as stored, and
 * each setter overwrites it without checks, so null strings stay null. MessageModel has every one
 * of these names too. The one difference is the level accessors: this class has getBPLevel and
 * setBPLevel, where MessageModel has getBpLevel and setBpLevel.
 */
package com.fenrazo.sdk.model;

import app.callback.BaseModel;

public class MessageBodyModel extends BaseModel {
    private String date;
    private String time;
    private String appointmentNum;
    private String BPLevel;
    /**
     * The int fields read 0 when never set. A body with no pressure reading therefore looks the
     * same as one that carries a real reading of 0.
     */
    private int systolic;
    private int diastolic;
    private int pulse;
    private String hand;
    private String measurePeriodName;
    /**
     * A double, so fractional glucose values keep their decimals; it reads 0.0 when never set.
     */
    private double measureValue;
    private long id;
    private String content;

    public String getAppointmentNum() {
        return appointmentNum;
    }

    public String getBPLevel() {
        return BPLevel;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public int getDiastolic() {
        return diastolic;
    }

    public String getHand() {
        return hand;
    }

    public long getId() {
        return id;
    }

    public String getMeasurePeriodName() {
        return measurePeriodName;
    }

    public double getMeasureValue() {
        return measureValue;
    }

    public int getPulse() {
        return pulse;
    }

    public int getSystolic() {
        return systolic;
    }

    public String getTime() {
        return time;
    }

    public void setAppointmentNum(String appointmentNum) {
        this.appointmentNum = appointmentNum;
    }

    public void setBPLevel(String BPLevel) {
        this.BPLevel = BPLevel;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDiastolic(int diastolic) {
        this.diastolic = diastolic;
    }

    public void setHand(String hand) {
        this.hand = hand;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMeasurePeriodName(String measurePeriodName) {
        this.measurePeriodName = measurePeriodName;
    }

    public void setMeasureValue(double measureValue) {
        this.measureValue = measureValue;
    }

    public void setPulse(int pulse) {
        this.pulse = pulse;
    }

    public void setSystolic(int systolic) {
        this.systolic = systolic;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
