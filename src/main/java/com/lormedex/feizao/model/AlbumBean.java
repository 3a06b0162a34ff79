package com.lormedex.feizao.model;

import com.google.gson.annotations.SerializedName;

/**
 * One photo of a user's album.
 */
public class AlbumBean {

    @SerializedName("url")
    private String url;

    /** Local: how many more photos a preview tile stands for. */
    private int extraCount;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setExtraCount(int extraCount) {
        this.extraCount = extraCount;
    }

    public int getExtraCount() {
        return extraCount;
    }
}
