/*
 * Holds one archive record: a record id, an archive name, a list of ImageModel entries, health
 * guidance text, a hospital name and an update time kept as text. ReferenceListModelDao stores
 * whole lists of these through its converter rather than column by column. Every member is a plain
 * getter or setter that stores and returns values as given.
 */
package com.fenrazo.sdk.model;

import app.callback.BaseModel;

import java.util.List;

public class PatientReferenceModel extends BaseModel {
    /**
     * 档案名称
     */
    private String archiveName;
    /**
     * 记录id
     */
    private long recordId;
    /**
     * 图片列表
     */
    private List<ImageModel> imageUrls;
    /**
     * 健康指导内容
     */
    private String healthContent;
    /**
     * 所属医院
     */
    private String hospitalName;
    /**
     * 更新时间
     */
    private String updateTime;

    public String getArchiveName() {
        return archiveName;
    }

    public String getHealthContent() {
        return healthContent;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    /**
     * Returns the stored list reference itself, so changes made through it show in this model. It
     * is null until set.
     */
    public List<ImageModel> getImageUrls() {
        return imageUrls;
    }

    /**
     * A primitive long, so an unset record id reads as 0.
     */
    public long getRecordId() {
        return recordId;
    }

    /**
     * Kept as a String, with no date parsing here.
     */
    public String getUpdateTime() {
        return updateTime;
    }

    public void setArchiveName(String archiveName) {
        this.archiveName = archiveName;
    }

    public void setHealthContent(String healthContent) {
        this.healthContent = healthContent;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setImageUrls(List<ImageModel> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
