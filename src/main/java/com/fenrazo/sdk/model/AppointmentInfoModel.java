/*
 * A read-only row of the appointment list: six string fields with getters and no setters, so this
 * class never assigns them itself.
 */
package com.fenrazo.sdk.model;

import app.callback.BaseModel;

/**
 * One row of the appointment list. status is "0" ongoing, "1" done or "2" cancelled; date is
 * "yyyy-MM-dd HH:mm" and time is "0" for morning, anything else for afternoon.
 */
public class AppointmentInfoModel extends BaseModel {
    private String appointmentNum;
    private String patientName;
    private String avatar;
    private String status;
    private String date;
    private String time;

    public AppointmentInfoModel() {
    }

    public String getAppointmentNum() {
        return this.appointmentNum;
    }

    public String getPatientName() {
        return this.patientName;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getStatus() {
        // Returns the raw code text; mapping the code to a label is left to callers.
        return this.status;
    }

    public String getDate() {
        // Kept as text in the pattern described above; DateUtils.convertFormat can reformat it and
        // gives empty text if it doesn't parse.
        return this.date;
    }

    public String getTime() {
        return this.time;
    }
}
