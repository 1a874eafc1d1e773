/*
 * Data holder for an appointment's detail view: the patient's profile and latest blood pressure,
 * glucose and body readings, plus the appointment's number, date, time, doctor, status and
 * cancellation remark. It declares no constructor, so it is built empty and filled through
 * setters. It holds no logic beyond its getters and setters.
 */
package com.fenrazo.sdk.model;

import app.callback.BaseModel;

public class AppointmentDetailModel extends BaseModel {

    /**
     * Primitive long, so an unset id is 0.
     */
    private long patientId;
    private String patientName;
    private String avatar;
    /**
     * int age defaults to 0 when not set.
     */
    private int age;
    private String sex;
    private String mobile;
    private String latestBPTime;
    /**
     * Pressure, pulse and the body measurements below are strings, so no parsing or range check
     * happens here.
     */
    private String diastolic;
    private String systolic;
    private String pulse;
    private String measurePeriodName;
    private String BPLevel;
    private String hand;
    private String latestGlucoseTime;
    /**
     * The glucose reading is the only double; unset it is 0.0, indistinguishable from a measured
     * zero.
     */
    private double measureValue;
    private String bmi;
    private String high;
    private String weight;
    /**
     * Kept as a String, so leading zeros or letters in the number are preserved.
     */
    private String appointmentNum;
    /**
     * Date and time are separate strings with no parsing, so their format is whatever the caller
     * sets.
     */
    private String date;
    private String time;
    private String doctorName;
    /**
     * Status is free text; no set of allowed values is checked here.
     */
    private String status;
    /**
     * Set independently of status; nothing here ties it to a cancelled state.
     */
    private String cancelRemark;
    private String latestBmiTime;

    public long getPatientId() {
        return patientId;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLatestBPTime() {
        return latestBPTime;
    }

    public void setLatestBPTime(String latestBPTime) {
        this.latestBPTime = latestBPTime;
    }

    public String getDiastolic() {
        return diastolic;
    }

    public void setDiastolic(String diastolic) {
        this.diastolic = diastolic;
    }

    public String getSystolic() {
        return systolic;
    }

    public void setSystolic(String systolic) {
        this.systolic = systolic;
    }

    public String getPulse() {
        return pulse;
    }

    public void setPulse(String pulse) {
        this.pulse = pulse;
    }

    public String getMeasurePeriodName() {
        return measurePeriodName;
    }

    public void setMeasurePeriodName(String measurePeriodName) {
        this.measurePeriodName = measurePeriodName;
    }

    public String getBPLevel() {
        return BPLevel;
    }

    public void setBPLevel(String BPLevel) {
        this.BPLevel = BPLevel;
    }

    public String getHand() {
        return hand;
    }

    public void setHand(String hand) {
        this.hand = hand;
    }

    public double getMeasureValue() {
        return measureValue;
    }

    public void setMeasureValue(double measureValue) {
        this.measureValue = measureValue;
    }

    public String getLatestGlucoseTime() {
        return latestGlucoseTime;
    }

    public void setLatestGlucoseTime(String latestGlucoseTime) {
        this.latestGlucoseTime = latestGlucoseTime;
    }

    public String getAppointmentNum() {
        return appointmentNum;
    }

    public void setAppointmentNum(String appointmentNum) {
        this.appointmentNum = appointmentNum;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCancelRemark() {
        return cancelRemark;
    }

    public void setCancelRemark(String cancelRemark) {
        this.cancelRemark = cancelRemark;
    }

    public String getLatestBmiTime() {
        return latestBmiTime;
    }

    public void setLatestBmiTime(String latestBmiTime) {
        this.latestBmiTime = latestBmiTime;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }
}
