/*
 * Holds one consultation message, with its id, creation time, reply text, replier name and a list
 * of image URLs, all exposed through plain getters and setters on a BaseModel.
 */
package com.fenrazo.sdk.model;

import app.callback.BaseModel;

import java.util.List;

public class ConsultTalkModel extends BaseModel {
    private String createTime;
    private Long id;
    /**
     * The setter keeps the caller's list reference and the getter hands back that same list, so
     * changes made through either side are seen by both.
     */
    private List<String> imageUrls;
    private String replyContent;
    private String replyUserName;

    public String getCreateTime() {
        return this.createTime;
    }

    public Long getId() {
        return this.id;
    }

    public List<String> getImageUrls() {
        return this.imageUrls;
    }

    public String getReplyContent() {
        return this.replyContent;
    }

    public String getReplyUserName() {
        return this.replyUserName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }
}
