/*
 * Serializable entry for a web list, with a URL, title, id, image resource and an edit flag; type
 * is either MODE_WEB_TYPE (0) or BTN_WEB_TYPE (1).
 */
package com.miderex.harbourcimoc.model;

import java.io.Serializable;

public class WebIndexMode implements Serializable {
    public final static int MODE_WEB_TYPE = 0;//普通的web列表
    public final static int BTN_WEB_TYPE = 1;//按钮操作的

    public String url;
    public int imgRes;
    public String mId;

    public String title;

    /**
     * Only the four-argument constructor sets another value; the three-argument and no-argument
     * constructors leave it at MODE_WEB_TYPE.
     */
    public int type = MODE_WEB_TYPE;//类型
    public boolean isEdit;

    public WebIndexMode(String mId, String url, String title, int type) {
        this.url = url;
        this.mId = mId;
        this.title = title;
        this.type = type;
    }

    public WebIndexMode(String mId, String url, String title) {
        this.mId = mId;
        this.url = url;
        this.title = title;
    }

    public WebIndexMode() {
    }

    @Override
    public String toString() {
        return "WebIndexMode{" +
                "url='" + url + '\'' +
                ", imgRes=" + imgRes +
                ", mId='" + mId + '\'' +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", isEdit=" + isEdit +
                '}';
    }
}
