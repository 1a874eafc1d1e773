/*
 * Groups a user's details: an id, name, age and sex, plus one nested model each for weight,
 * glucose and pressure data. Every member is a getter or setter that stores and returns values and
 * references as given, with no copying and no checks.
 */
package com.fenrazo.sdk.model;

import app.callback.BaseModel;

public class UserDetailsModel extends BaseModel {
    /**
     * 用户id
     */
    private Long dataId;
    /**
     * 姓名
     */
    private String name;
    /**
     * 年龄
     */
    private int age;
    /**
     * 性别
     */
    private String sex;
    /**
     * 体重数据信息
     */
    private BodyMassModel weight;
    /**
     * 血糖数据信息
     */
    private BloodGlucoseModel glucoseData;
    /**
     * 血压数据信息
     */
    private BloodPressureModel pressureData;

    public int getAge() {
        return age;
    }

    /**
     * A boxed Long, so unlike the primitive age it can be null when no id was set.
     */
    public Long getDataId() {
        return dataId;
    }

    /**
     * Returns the nested model reference itself, so changes made through it show here. It is null
     * until set.
     */
    public BloodGlucoseModel getGlucoseData() {
        return glucoseData;
    }

    public String getName() {
        return name;
    }

    public BloodPressureModel getPressureData() {
        return pressureData;
    }

    public String getSex() {
        return sex;
    }

    /**
     * Returns a BodyMassModel object rather than a number, and it is null until set.
     */
    public BodyMassModel getWeight() {
        return weight;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public void setGlucoseData(BloodGlucoseModel glucoseData) {
        this.glucoseData = glucoseData;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPressureData(BloodPressureModel pressureData) {
        this.pressureData = pressureData;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setWeight(BodyMassModel weight) {
        this.weight = weight;
    }
}
