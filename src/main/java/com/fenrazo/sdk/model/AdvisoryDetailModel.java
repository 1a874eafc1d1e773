/*
 * Data holder for one patient's advisory detail: profile fields, the latest blood pressure, blood
 * glucose and body measurement readings with their times, and a nested PatientAdvisoryModel. It
 * has only fields, accessors and two constructors. AdvisoryDetailModelDao fills it either through
 * the all-args constructor or through the setters.
 */
package com.fenrazo.sdk.model;

import app.callback.BaseModel;

public class AdvisoryDetailModel extends BaseModel {
    /**
     * Primitive long, so an unset id is 0 rather than null.
     */
    private long patientId;
    private String patientName;//患者姓名
    private String avatar;//头像
    /**
     * Plain int, 0 when unset.
     */
    private int age;//年龄
    private String sex;//性别
    private String mobile;//手机号
    private String latestBPTime;//血压时间
    /**
     * Blood pressure and pulse values are kept as strings, so no numeric check or unit conversion
     * happens here.
     */
    private String diastolic;//舒张压
    private String systolic;//收缩压
    private String pulse;//心率
    private String hand;//左右手
    private String BPLevel;//血压评级
    /**
     * The only floating-point reading; as a primitive double it defaults to 0.0, so an unset value
     * looks the same as a measured zero.
     */
    private double measureValue;//血糖
    private String measurePeriodName;//时间点：早餐前
    private String latestGlucoseTime;//血糖时间
    /**
     * Height, weight and BMI are strings like the pressure readings; nothing here computes BMI
     * from the other two.
     */
    private String high;//身高
    private String weight;//体重
    private String bmi;//bmi
    private String latestBmiTime;//bmi时间
    /**
     * Nested object; AdvisoryDetailModelDao stores it as JSON text in a single column.
     */
    private PatientAdvisoryModel advisory;

    public PatientAdvisoryModel getAdvisory() {
        return advisory;
    }

    public void setAdvisory(PatientAdvisoryModel advisory) {
        this.advisory = advisory;
    }

    /**
     * Parameter order is the column order used by AdvisoryDetailModelDao.readEntity. Reordering
     * parameters here requires the same change there, or values land in the wrong fields, and with
     * adjacent parameters of the same type no compile error shows it.
     */
    public AdvisoryDetailModel(long patientId, String patientName, String avatar, int age, String sex, String mobile, String latestBPTime, String diastolic, String systolic, String pulse, String hand, String BPLevel, double measureValue, String measurePeriodName, String latestGlucoseTime, String high, String weight, String bmi, String latestBmiTime, PatientAdvisoryModel advisory) {
        this.patientId = patientId;
        this.patientName = patientName;
        this.avatar = avatar;
        this.age = age;
        this.sex = sex;
        this.mobile = mobile;
        this.latestBPTime = latestBPTime;
        this.diastolic = diastolic;
        this.systolic = systolic;
        this.pulse = pulse;
        this.hand = hand;
        this.BPLevel = BPLevel;
        this.measureValue = measureValue;
        this.measurePeriodName = measurePeriodName;
        this.latestGlucoseTime = latestGlucoseTime;
        this.high = high;
        this.weight = weight;
        this.bmi = bmi;
        this.latestBmiTime = latestBmiTime;
        this.advisory = advisory;
    }

    /**
     * Leaves every string and advisory null, age 0 and measureValue 0.0, for callers that set
     * fields afterwards.
     */
    public AdvisoryDetailModel() {

    }

    public String getAvatar() {
        return avatar;
    }

    public String getBPLevel() {
        return BPLevel;
    }

    public int getAge() {
        return age;
    }

    public String getBmi() {
        return bmi;
    }

    public String getDiastolic() {
        return diastolic;
    }

    public String getHand() {
        return hand;
    }

    public String getHigh() {
        return high;
    }

    public long getPatientId() {
        return patientId;
    }

    public String getLatestBmiTime() {
        return latestBmiTime;
    }

    public String getLatestBPTime() {
        return latestBPTime;
    }

    public String getLatestGlucoseTime() {
        return latestGlucoseTime;
    }

    public String getMeasurePeriodName() {
        return measurePeriodName;
    }

    public double getMeasureValue() {
        return measureValue;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPulse() {
        return pulse;
    }

    public String getSex() {
        return sex;
    }

    public String getSystolic() {
        return systolic;
    }

    public String getWeight() {
        return weight;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public void setDiastolic(String diastolic) {
        this.diastolic = diastolic;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBPLevel(String BPLevel) {
        this.BPLevel = BPLevel;
    }

    public void setHand(String hand) {
        this.hand = hand;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public void setLatestBmiTime(String latestBmiTime) {
        this.latestBmiTime = latestBmiTime;
    }

    public void setLatestBPTime(String latestBPTime) {
        this.latestBPTime = latestBPTime;
    }

    public void setLatestGlucoseTime(String latestGlucoseTime) {
        this.latestGlucoseTime = latestGlucoseTime;
    }

    public void setMeasurePeriodName(String measurePeriodName) {
        this.measurePeriodName = measurePeriodName;
    }

    public void setMeasureValue(double measureValue) {
        this.measureValue = measureValue;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPulse(String pulse) {
        this.pulse = pulse;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSystolic(String systolic) {
        this.systolic = systolic;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
