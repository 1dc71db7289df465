/*
 * Serializable holder for one chapter's data as returned by a chapter API. toImageUrls turns
 * page_array's file names into one ImageUrl per page, carrying the chapter's title, language and
 * comic id along.
 */
package com.miderex.harbourcimoc.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MangdexData implements Serializable {

    public int id;
    public int timestamp;
    public String hash;
    public String volume;
    public String chapter;
    public String title;
    public String lang_code;
    public int manga_id;
    public int group_id;
    public String group_name;
    public int group_id_2;
    public Object group_name_2;
    public int group_id_3;
    public Object group_name_3;
    public String status;
    public String server;
    public boolean long_strip;
    public Object comments;
    public String lang_name;
    public String server_fallback;
    public List<String> page_array;

    public List<ImageUrl> toImageUrls() {
        List<ImageUrl> result = new ArrayList<>();
        // A missing page list yields an empty, non-null list.
        if (page_array == null) {
            return result;
        }
        for (int i = 0; i < page_array.size(); i++) {
            ImageUrl imageUrl = new ImageUrl();
            // The page id is the int sum of the chapter id, group_id and page index. For example,
            // id 100, group_id 5 and the third page (i = 2) give 107.
            String id = (this.id + group_id + i) + "";
            imageUrl.id = Long.valueOf(id);
            imageUrl.chapter = chapter;
            imageUrl.chapterID = this.id + "";
            // num is 1-based while i is 0-based.
            imageUrl.num = i + 1;
            // The URL is server, then hash, a slash and the file name; nothing is inserted between
            // server and hash, so server must already end with any separator the host needs.
            imageUrl.urls = new String[]{server + this.hash + "/" + page_array.get(i)};
            imageUrl.chapterTitle = title;
            imageUrl.chapterCount = page_array.size();
            imageUrl.langCode = lang_code;
            imageUrl.comicId = this.manga_id + "";
            result.add(imageUrl);
        }

        return result;
    }

}
