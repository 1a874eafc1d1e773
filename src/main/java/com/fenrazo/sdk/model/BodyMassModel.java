/*
 * Holds one body-mass reading as a BaseModel bean, with BMI and weight as doubles and the measure
 * time as a string, each stored by its setter exactly as given and returned unchanged by its
 * getter.
 */
package com.fenrazo.sdk.model;

import app.callback.BaseModel;

public class BodyMassModel extends BaseModel {
    private double bmi;
    private String high;
    private String measureTime;
    private double weight;

    public double getBmi() {
        return this.bmi;
    }

    public String getMeasureTime() {
        return this.measureTime;
    }

    public double getWeight() {
        return this.weight;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public void setMeasureTime(String measureTime) {
        this.measureTime = measureTime;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}
