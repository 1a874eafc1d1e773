/*
 * Holds one patient advice entry: the patient's content, a doctor's content and name, patient
 * details, an update time and a list of ImageModel items. Accessors store and return fields as
 * given. The image list is held by reference, so later changes to the list passed in or handed out
 * also show up here.
 */
package com.fenrazo.sdk.model;

import app.callback.BaseModel;

import java.util.List;

public class PatientAdviseModel extends BaseModel {
    /**
     * 内容
     */
    private String content;

    private String doctorContent;

    private String doctorName;

    /**
     * 主键
     */
    private long id;

    /**
     * Null until setImageUrls is called; nothing here substitutes an empty list.
     */
    private List<ImageModel> imageUrls;

    private long patientId;

    private String patientName;

    private String sex;

    /**
     * Stored as text; nothing here parses or compares it as a time.
     */
    private String updateTime;

    public String getContent() {
        return content;
    }

    public String getDoctorContent() {
        return doctorContent;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public long getId() {
        return id;
    }

    public List<ImageModel> getImageUrls() {
        return imageUrls;
    }

    public long getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getSex() {
        return sex;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDoctorContent(String doctorContent) {
        this.doctorContent = doctorContent;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageUrls(List<ImageModel> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
