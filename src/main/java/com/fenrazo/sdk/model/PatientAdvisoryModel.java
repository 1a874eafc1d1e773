/*
 * Holds one advisory entry: its content, an archive name, an update time, attached ImageModel
 * items and a list of AdvisoryReplyModel replies. Both lists are stored and returned by reference
 * and stay null until their setters run.
 */
package com.fenrazo.sdk.model;

import app.callback.BaseModel;

import java.util.List;

public class PatientAdvisoryModel extends BaseModel {
    private String advisoryContent;

    private String archiveName;

    private long id;

    private List<ImageModel> imageUrls;

    /**
     * Replies stay in whatever order the caller supplied; nothing here sorts them.
     */
    private List<AdvisoryReplyModel> replyList;

    /**
     * A plain string, so comparing two entries by it compares text.
     */
    private String updateTime;

    public String getAdvisoryContent() {
        return advisoryContent;
    }

    public String getArchiveName() {
        return archiveName;
    }

    public long getId() {
        return id;
    }

    public List<ImageModel> getImageUrls() {
        return imageUrls;
    }

    public List<AdvisoryReplyModel> getReplyList() {
        return replyList;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAdvisoryContent(String advisoryContent) {
        this.advisoryContent = advisoryContent;
    }

    public void setArchiveName(String archiveName) {
        this.archiveName = archiveName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageUrls(List<ImageModel> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setReplyList(List<AdvisoryReplyModel> replyList) {
        this.replyList = replyList;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
