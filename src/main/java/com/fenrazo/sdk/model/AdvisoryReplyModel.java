/*
 * Data holder for one reply to an advisory: which advisory and patient it belongs to, the reply
 * text, the replying user's id and name, a creation time kept as a string, and attached images as
 * ImageModel objects.
 */
package com.fenrazo.sdk.model;

import app.callback.BaseModel;

import java.util.List;

public class AdvisoryReplyModel extends BaseModel {
    /**
     * Primitive longs: an unset advisory or patient id reads as 0.
     */
    private long advisoryId;
    private long patientId;
    private String patientName;
    private String replyContent;
    /**
     * Boxed Long, unlike the two ids above, so it can be null when no replying user id is set.
     */
    private Long replyUserId;
    private String replyUserName;
    private String createTime;
    /**
     * Holds ImageModel objects, not plain strings.
     */
    private List<ImageModel> imageUrls;

    public long getAdvisoryId() {
        return advisoryId;
    }

    public void setAdvisoryId(long advisoryId) {
        this.advisoryId = advisoryId;
    }

    public long getPatientId() {
        return patientId;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public Long getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(Long replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<ImageModel> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<ImageModel> imageUrls) {
        this.imageUrls = imageUrls;
    }
}
