/*
 * Plain data holder for a reply to an advisory: the advisory's id, the reply text, a creation time
 * kept as a string, and a list of ImageModel objects, read and written only through its getters
 * and setters.
 */
package com.fenrazo.sdk.model;

import app.callback.BaseModel;

import java.util.List;

public class AdviseReplyRequestModel extends BaseModel {
    /**
     * Primitive, so an unset id is 0.
     */
    private long advisoryId;
    private String replyContent;
    private String createTime;
    private List<ImageModel> imageUrls;

    public long getAdvisoryId() {
        return advisoryId;
    }

    public void setAdvisoryId(long advisoryId) {
        this.advisoryId = advisoryId;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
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
