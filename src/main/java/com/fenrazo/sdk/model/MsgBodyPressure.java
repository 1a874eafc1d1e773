/*
 * Carries a blood-pressure part of a message body: a level string and int values for diastolic,
 * pulse and systolic. The ints default to 0, so an unset reading cannot be told apart from a
 * stored zero.
 */
package com.fenrazo.sdk.model;

import app.callback.BaseModel;

public class MsgBodyPressure extends BaseModel {
    /**
     * 测量等级
     */
    private String BPLevel;

    /**
     * 舒张压
     */
    private int diastolic;

    /**
     * 脉搏
     */
    private int pulse;

    /**
     * 收缩压
     */
    private int systolic;

    public String getBPLevel() {
        return BPLevel;
    }

    public int getDiastolic() {
        return diastolic;
    }

    public int getPulse() {
        return pulse;
    }

    public int getSystolic() {
        return systolic;
    }

    public void setBPLevel(String BPLevel) {
        this.BPLevel = BPLevel;
    }

    public void setDiastolic(int diastolic) {
        this.diastolic = diastolic;
    }

    public void setPulse(int pulse) {
        this.pulse = pulse;
    }

    public void setSystolic(int systolic) {
        this.systolic = systolic;
    }
}
