/*
 * Describes an image by file URL, thumbnail and MIME type, plus four ints for a view's position
 * and size, all on a BaseModel with plain getters and setters.
 */
package com.fenrazo.sdk.model;

import app.callback.BaseModel;

public class ImageModel extends BaseModel {
    private String fileUrl;
    /**
     * These four int fields are public as well as having accessors, so writing a field directly
     * has the same effect as calling its setter; each defaults to 0 until set.
     */
    public int imageViewHeight;
    public int imageViewWidth;
    public int imageViewX;
    public int imageViewY;
    private String mimeType;
    private String thumb;

    public String getFileUrl() {
        return this.fileUrl;
    }

    public int getImageViewHeight() {
        return this.imageViewHeight;
    }

    public int getImageViewWidth() {
        return this.imageViewWidth;
    }

    public int getImageViewX() {
        return this.imageViewX;
    }

    public int getImageViewY() {
        return this.imageViewY;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public String getThumb() {
        return this.thumb;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setImageViewHeight(int imageViewHeight) {
        this.imageViewHeight = imageViewHeight;
    }

    public void setImageViewWidth(int imageViewWidth) {
        this.imageViewWidth = imageViewWidth;
    }

    public void setImageViewX(int imageViewX) {
        this.imageViewX = imageViewX;
    }

    public void setImageViewY(int imageViewY) {
        this.imageViewY = imageViewY;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
