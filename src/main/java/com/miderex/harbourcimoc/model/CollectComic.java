/*
 * A saved comic entry that can be written through Java serialization. It holds the comic's URL,
 * title, comicId, cover, first and last chapters, and selection and edit flags for lists.
 */
package com.miderex.harbourcimoc.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.UUID;

public class CollectComic implements Serializable {
    /**
     * A random UUID's 32-bit hash widened to long. Field initializers don't run when a
     * Serializable instance is read back, so a deserialized entry keeps its saved id.
     */
    public long id = UUID.randomUUID().hashCode();

    public String url;

    public String title;

    public String comicId;

    public String cover;


    public MyChapter lastChapter;//最后一个章节
    public MyChapter firstChapter;

    public boolean isSelect;
    public boolean isEdit;

    public CollectComic() {
    }

    public CollectComic(String url, String title, String comicId, String cover) {
        this.url = url;
        this.title = title;
        this.comicId = comicId;
        this.cover = cover;
    }

    public String getUrl() {
        // With a null or empty url, one is built from comicId and title and stored in the field,
        // so later calls return that same string.
        if (TextUtils.isEmpty(url)) {

            url = "https://mangadex.org/title/" + comicId + "/" + title;
        }
        return url;
    }

    @Override
    public String toString() {
        return "CollectComic{" +
                "url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", comicId='" + comicId + '\'' +
                ", cover='" + cover + '\'' +
                '}';
    }
}
