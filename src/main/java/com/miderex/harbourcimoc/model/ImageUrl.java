package com.miderex.harbourcimoc.model;

import java.io.Serializable;

/**
 * One page of the reader: the image address of a chapter page, or the end-of-chapter card
 * (showType 102 portrait, 103 landscape) with the comic and the next chapter it offers.
 */
public class ImageUrl implements Serializable {

    public Long id;
    /**
     * The chapter number, e.g. "12" or "10.5".
     */
    public String chapter;
    public String chapterID;
    /**
     * One-based page number within the chapter.
     */
    public int num;
    public String[] urls;
    public String chapterTitle;
    public int chapterCount;
    public String langCode;
    public String comicId;
    public String comicTitle;
    public String comicCover;
    public String nextChapterTitle;
    public String nextChapterNo;
    public boolean isHorizontal;
    /**
     * 101 a chapter page (the default), 102 the end-of-chapter card in portrait, 103 in landscape.
     */
    public int showType = 101;
    /**
     * The image size, 0 while unknown.
     */
    public int width;
    public int height;
    public boolean success;
    /**
     * Changed to force a new load of the page after a failure.
     */
    public String refreshStr;
    public boolean isHiedLoadMore;
    /**
     * A page still waiting for its address shows as a loading row.
     */
    public boolean lazy;

    public ImageUrl() {
    }

    public String getChapter() {
        return chapter;
    }

    public String getChapterNumber() {
        return chapter;
    }

    /**
     * The page's image address, the first of urls.
     */
    public String getUrl() {
        return urls != null && urls.length > 0 ? urls[0] : null;
    }

    /**
     * The file name at the end of the image address.
     */
    public String getName() {
        String url = getUrl();
        if (url == null) {
            return null;
        }
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
