/*
 * A chapter entry that can be written through Java serialization and sorted by chapter number.
 * sotr picks ascending order (0) or descending order (any other value), and lastReadPosition keeps
 * where reading stopped.
 */
package com.miderex.harbourcimoc.model;

import android.text.TextUtils;

import java.io.Serializable;

public class MyChapter implements Serializable, Comparable {

    public String title;//所属章节标题
    /**
     * 章节语言
     */
    public String lang;
    /**
     * 章节序号
     */
    public String chapterNo;

    /**
     * <p>
     * 该章节的uid
     */
    public String chapterId;

    public String comicId;

    public String loadApiUrl;
    /**
     * 排序
     */

    public int sotr = 1;//0 正序 递增  1逆序
    /**
     * 历史阅读的位置
     */
    public int lastReadPosition = 0;//最后读的阅读的所在的位置


    @Override
    public String toString() {
        return "MyChapter{" +
                "title='" + title + '\'' +
                ", lang='" + lang + '\'' +
                ", chapterNo='" + chapterNo + '\'' +
                ", chapterId='" + chapterId + '\'' +
                ", comicId='" + comicId + '\'' +
                ", loadApiUrl='" + loadApiUrl + '\'' +
                '}';
    }

    @Override
    public int compareTo(Object o) {
        // Throws ClassCastException unless o is a MyChapter; only this object's sotr decides the
        // direction.
        MyChapter chapter = (MyChapter) o;
        int type;
        // If either chapter number is null or empty, the two count as equal; otherwise both must
        // parse as a double, or Double.valueOf throws NumberFormatException.
        if (!TextUtils.isEmpty(chapterNo) && !TextUtils.isEmpty(chapter.chapterNo)) {
            // The difference is cast to int, so numbers less than 1 apart tie: 2.5 against 2 gives
            // (int) 0.5 = 0. With sotr 1, comparing chapter 3 to chapter 1 gives 1 - 3 = -2, so 3
            // sorts first.
            if (sotr == 0)
                //正序
                type = (int) (Double.valueOf(chapterNo) - Double.valueOf(chapter.chapterNo));
            else {
                //逆序
                type = (int) (Double.valueOf(chapter.chapterNo) - Double.valueOf(chapterNo));
            }
        } else {
            type = 0;
        }

        return type;
    }

    public String getChapterNo() {
        // A null or empty chapterNo is replaced by "1" and stored, so the first call changes the
        // field itself.
        if (TextUtils.isEmpty(chapterNo)) {
            chapterNo = "1";
        }
        return chapterNo;
    }

    public MyChapter() {
    }

    public MyChapter(String id, String chapterTitle, String langTitle, String chapterNoStr) {
        this.title = chapterTitle;
        this.lang = langTitle;
        this.chapterNo = chapterNoStr;
        this.chapterId = id;

    }
}
