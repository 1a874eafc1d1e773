/*
 * Holds one patient's summary: identity, age and sex, the latest blood pressure figures, the
 * latest glucose figures, height, weight and BMI text, and a mobile number. PatientModelDao writes
 * each field to its own column and rebuilds instances through the twenty-argument constructor.
 * PatientListModelDao stores whole lists of these as a single text value. Apart from the two
 * constructors, every member is a getter or setter that stores or returns values as given.
 */
package com.fenrazo.sdk.model;

import app.callback.BaseModel;

public class PatientModel extends BaseModel {
    /**
     * 患者id
     */
    private long patientId;
    /**
     * 患者姓名
     */
    private String patientName;
    /**
     * 头像访问路径
     */
    private String avatar;
    /**
     * 年龄
     */
    private int age;
    /**
     * 性别
     */
    private String sex;
    /**
     * 最近一次测量血压
     */
    private String latestBPTime;
    /**
     * 舒张压
     */
    private String diastolic;
    /**
     * 收缩压
     */
    private String systolic;
    /**
     * 脉率
     */
    private String pulse;
    /**
     * 手腕
     */
    private String hand;
    /**
     * 血压等级
     */
    private String BPLevel;
    /**
     * 测量值
     */
    private double measureValue;
    /**
     * 时间段
     */
    private String measurePeriod;
    /**
     * 时间段名称
     */
    private String measurePeriodName;
    /**
     * 最近一次测量血糖
     */
    private String latestGlucoseTime;
    /**
     * Has no description of its own. PatientModelDao stores it in the HIGH column at position 15,
     * and it is the sixteenth constructor argument.
     */
    private String high;
    /**
     * 体重
     */
    private String weight;
    /**
     * BMI
     */
    private String bmi;
    /**
     * 最近一次测量时间
     */
    private String latestBmiTime;
    /**
     * 手机号
     */
    private String mobile;

    /**
     * A primitive int, so a patient whose age was never set reads as 0, not null.
     */
    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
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

    /**
     * Returned as the raw String, with no parsing or unit conversion.
     */
    public String getHigh() {
        return high;
    }

    public String getLatestBPTime() {
        return latestBPTime;
    }

    public String getLatestBmiTime() {
        return latestBmiTime;
    }

    public String getLatestGlucoseTime() {
        return latestGlucoseTime;
    }

    public String getMeasurePeriod() {
        return measurePeriod;
    }

    public String getMeasurePeriodName() {
        return measurePeriodName;
    }

    /**
     * The only floating-point field. A value never set reads 0.0, and PatientModelDao stores it in
     * a REAL NOT NULL column.
     */
    public double getMeasureValue() {
        return measureValue;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Reads 0 until set. PatientModelDao's table keeps this value UNIQUE across rows.
     */
    public long getPatientId() {
        return patientId;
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

    /**
     * No range check, so any int, including a negative one, reaches the AGE column unchanged.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public void setDiastolic(String diastolic) {
        this.diastolic = diastolic;
    }

    public void setHand(String hand) {
        this.hand = hand;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public void setLatestBPTime(String latestBPTime) {
        this.latestBPTime = latestBPTime;
    }

    public void setLatestBmiTime(String latestBmiTime) {
        this.latestBmiTime = latestBmiTime;
    }

    public void setLatestGlucoseTime(String latestGlucoseTime) {
        this.latestGlucoseTime = latestGlucoseTime;
    }

    public void setMeasurePeriod(String measurePeriod) {
        this.measurePeriod = measurePeriod;
    }

    public void setMeasurePeriodName(String measurePeriodName) {
        this.measurePeriodName = measurePeriodName;
    }

    /**
     * Stored as given. NaN or an infinity would reach the REAL column unchanged.
     */
    public void setMeasureValue(double measureValue) {
        this.measureValue = measureValue;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Changing the id affects the table only on the next write through PatientModelDao. At that
     * point, a value another row already holds breaks the UNIQUE constraint on PATIENT_ID.
     */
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

    /**
     * Keeps the capitalised name BPLevel. PatientModelDao maps it to the column BPLEVEL and the
     * Property named BPLevel.
     */
    public String getBPLevel() {
        return BPLevel;
    }

    public void setBPLevel(String BPLevel) {
        this.BPLevel = BPLevel;
    }

    /**
     * Parameter order matches the PATIENT_MODEL columns 0 to 19, because
     * PatientModelDao.readEntity passes cursor values to this constructor by position. Swapping
     * two String parameters here would still compile but silently put, for example, the systolic
     * column into diastolic. Reorder only together with the DAO.
     */
    public PatientModel(long patientId, String patientName, String avatar,
            int age, String sex, String latestBPTime, String diastolic,
            String systolic, String pulse, String hand, String BPLevel,
            double measureValue, String measurePeriod, String measurePeriodName,
            String latestGlucoseTime, String high, String weight, String bmi,
            String latestBmiTime, String mobile) {
        // Plain assignments with no null or range checks. A null String argument leaves that field
        // null, which the DAO later writes as SQL NULL.
        this.patientId = patientId;
        this.patientName = patientName;
        this.avatar = avatar;
        this.age = age;
        this.sex = sex;
        this.latestBPTime = latestBPTime;
        this.diastolic = diastolic;
        this.systolic = systolic;
        this.pulse = pulse;
        this.hand = hand;
        this.BPLevel = BPLevel;
        this.measureValue = measureValue;
        this.measurePeriod = measurePeriod;
        this.measurePeriodName = measurePeriodName;
        this.latestGlucoseTime = latestGlucoseTime;
        this.high = high;
        this.weight = weight;
        this.bmi = bmi;
        this.latestBmiTime = latestBmiTime;
        this.mobile = mobile;
    }

    /**
     * Leaves every String null and patientId, age and measureValue at zero, so setters must fill
     * in anything needed.
     */
    public PatientModel() {
    }


}
