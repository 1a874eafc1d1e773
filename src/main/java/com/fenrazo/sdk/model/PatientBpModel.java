/*
 * Holds one blood-pressure record for a patient. Systolic, diastolic and pulse are ints; the
 * level, measuring hand, measurement time, patient name, dataType and pressureType are strings.
 * None of the string values is checked. Getters return fields as stored and setters overwrite them
 * directly.
 */
package com.fenrazo.sdk.model;

import app.callback.BaseModel;

public class PatientBpModel extends BaseModel {
    /**
     * 血压值级别
     */
    private String bplevel;

    /**
     * Any string is accepted; no allowed set of values is enforced here.
     */
    private String dataType;

    /**
     * 舒张压
     */
    private int diastolic;

    /**
     * 测量手
     */
    private String hand;

    /**
     * 主键
     */
    private long id;

    /**
     * 测量时间
     */
    private String measureTime;

    /**
     * A long reference to the patient. This class does not keep patientName consistent with it.
     */
    private long patientId;

    /**
     * 姓名
     */
    private String patientName;

    /**
     * Like dataType, any string is accepted.
     */
    private String pressureType;

    /**
     * 脉搏
     */
    private int pulse;

    /**
     * 收缩压
     */
    private int systolic;

    /**
     * Spelled getBplevel, unlike MessageModel's getBpLevel and MsgBodyPressure's getBPLevel.
     */
    public String getBplevel() {
        return bplevel;
    }

    public String getDataType() {
        return dataType;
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

    public String getMeasureTime() {
        return measureTime;
    }

    public long getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPressureType() {
        return pressureType;
    }

    public int getPulse() {
        return pulse;
    }

    public int getSystolic() {
        return systolic;
    }

    public void setBplevel(String bplevel) {
        this.bplevel = bplevel;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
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

    public void setMeasureTime(String measureTime) {
        this.measureTime = measureTime;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPressureType(String pressureType) {
        this.pressureType = pressureType;
    }

    public void setPulse(int pulse) {
        this.pulse = pulse;
    }

    public void setSystolic(int systolic) {
        this.systolic = systolic;
    }
}
