/*
 * Carries the appointment part of a message body: number, date and time as unparsed strings, each
 * null until set.
 */
package com.fenrazo.sdk.model;

import app.callback.BaseModel;

public class MsgBodyAppointment extends BaseModel {
    private String appointmentNum;
    private String date;
    private String time;

    public String getAppointmentNum() {
        return appointmentNum;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public void setAppointmentNum(String appointmentNum) {
        this.appointmentNum = appointmentNum;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
