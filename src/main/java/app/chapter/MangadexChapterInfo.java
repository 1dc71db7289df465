/*
 * Turns chapterJson, which maps each chapter id to an object with "chapter", "lang_code" and
 * "title", into a sorted list for the current langCode, cached in chapters until setChapterJson
 * clears it. Navigation finds the current chapterNumber in that list by exact string match and
 * builds API URLs from a neighbour's id. isLastChapter reads maxChapter, so updateMaxChapter must
 * run after chapterJson and langCode are set and before getNextChapterUrl. langCode must be
 * non-null once chapterJson has entries, because it is compared with equals.
 */
package app.chapter;

import android.text.TextUtils;

import com.miderex.harbourcimoc.model.MyChapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MangadexChapterInfo extends ChapterInfo {


  /**
   * 漫画id
   */
  public String mangaId;
  /**
   * Copied into the sotr field of each chapter that getChapters builds.
   */
  public int sortOrder = 1;


  @Override
  public String getComicTitle() {
    if(TextUtils.isEmpty(this.comicTitle)){
      return mangaId;
    }else {
      return comicTitle;
    }
  }

  @Override
  public String getChapterId() {
    return this.chapterId;
  }

  @Override
  public String getNextChapterUrl(){
    String nextChapterUrl = "";
    // maxChapter stays 0.0 until updateMaxChapter runs, and any chapter number of 0 or more then
    // counts as last, so "" is returned.
    if (isLastChapter()) {
      return nextChapterUrl;
    }
    // With true the neighbour is the entry just before the current one in the sorted list.
    String chapterId = this.getAdjacentChapterId(true);
    if (TextUtils.isEmpty(chapterId)){
      chapterId = "";
      // Fallback: the entry whose number equals maxChapter numerically in the same language, so
      // "3" and "3.0" both match 3.0; a non-numeric number throws NumberFormatException.
      double maxChapter = this.maxChapter;
      String langCodeS = this.langCode;
      List<MyChapter> myChapters = getChapters();

      if (myChapters != null) {
        for (int i = 0; i < myChapters.size(); i++) {
          double chapterNo = Double.valueOf(myChapters.get(i).getChapterNo());
          String  langCode = myChapters.get(i).lang;
          if ((maxChapter == chapterNo)&&langCodeS.equals(langCode)) {
            chapterId = myChapters.get(i).chapterId;
            break;
          }
        }
      }
      if (TextUtils.isEmpty(chapterId)) {
        return "";
      }
    }
    return "https://mangadex.org/api/chapter/" + chapterId;
  }

  /**
   * Same lookup as getAdjacentChapterId but returns the chapter itself, or null when nothing
   * matches or no neighbour exists on that side.
   */
  @Override
  public MyChapter getAdjacentChapter(boolean isLast){
    String chapterNo = this.getChapterNumber();
    String langCodeS = this.langCode;
    List<MyChapter> myChapters = getChapters();
    if (myChapters != null) {
      for (int i = 0; i < myChapters.size(); i++) {
        String chapterNo1 = myChapters.get(i).getChapterNo();
        String langCode1 = myChapters.get(i).lang;
        if (((chapterNo + "").equals(chapterNo1)) && langCodeS.equals(langCode1)) {
          if (isLast) {
            if(i -1 >= 0){
              /**
               * 获取[i]的上个chapter
               */
              return myChapters.get(i-1);
            }
          } else {
            if(i + 1 < myChapters.size()){
              /**
               * 获取[i]的下个chapter
               */
              return myChapters.get(i+1);
            }
          }
        }
      }
    }
    return null;
  }



  @Override
  public String getPrevChapterUrl() {
    String prevChapterUrl = "";
    // Chapter numbers of 1 or below, e.g. "1" or "0.5", get ""; otherwise the entry after the
    // current one in the sorted list is used.
    if (Double.valueOf(getChapterNumber()) <= 1) {
      return prevChapterUrl;
    }

    String chapterId = this.getAdjacentChapterId(false);
    if (TextUtils.isEmpty(chapterId)) {
      return "";
    }
    return "https://mangadex.org/api/chapter/" + chapterId;
  }

  public List<MyChapter> getChapters() {
    // The cached list is kept even if langCode changes later; setChapterJson is what clears it.
    if (this.chapters != null) return this.chapters;

    List<MyChapter> result = new ArrayList<>();
    HashMap<String, String> chapterNumberTemp = new HashMap<>();
    String langCodeS = this.langCode;
    // With no chapterJson a new empty list is returned without caching, so a later call tries
    // again.
    if (chapterJson != null) {
      Iterator iterator = chapterJson.keys();
      while (iterator.hasNext()) {
        String key = iterator.next().toString();
        try {
          JSONObject info = chapterJson.getJSONObject(key);
          // getString throws when a field is missing, so that entry is skipped by the catch.
          String chapterNumber = info.getString("chapter");
          String langCode = info.getString("lang_code");
          String chapterTitle = info.getString("title");
          // The first entry per chapter number in this language wins, so key iteration order
          // decides which duplicate is kept.
          if(!chapterNumberTemp.containsKey(chapterNumber) && langCodeS.equals(langCode)){
            chapterNumberTemp.put(chapterNumber,chapterNumber);
            MyChapter myChapter = new MyChapter(key, chapterTitle, langCode, chapterNumber);
            myChapter.sotr = sortOrder;
            result.add(myChapter);
          }

        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      Collections.sort(result);
      this.chapters = result;
    }

    return result;
  }
  public String getMangaUrl() {
    return "https://mangadex.org/api/manga/"+mangaId;
  }

  /**
   * Returns "" when the current number is absent or sits at the list edge on the requested side;
   * true takes index i-1, false takes i+1.
   */
  public String getAdjacentChapterId(boolean isLast) {
    String chapterNo = this.getChapterNumber();
    String langCodeS = this.langCode;
    List<MyChapter> myChapters = getChapters();
    if (myChapters != null) {
      for (int i = 0; i < myChapters.size(); i++) {
        String chapterNo1 = myChapters.get(i).getChapterNo();
        String langCode1 = myChapters.get(i).lang;
        if (((chapterNo + "").equals(chapterNo1)) && langCodeS.equals(langCode1)) {
          if (isLast) {
            if(i -1 >= 0){
              /**
               * 获取[i]的上个chapterId
               */
              return myChapters.get(i-1).chapterId;
            }
          } else {
            if(i + 1 < myChapters.size()){
              /**
               * 获取[i]的下个chapterId
               */
              return myChapters.get(i+1).chapterId;
            }
          }
        }
      }
    }
    return "";
  }

  /**
   * mangadex自定义。
   */
  public List<MyChapter> getChapterPage(int index, int pageSize) {
    // pageSize must be above 0 for a non-empty list, and pages are views of the cached list. With
    // 25 chapters and pageSize 10: countPage 2, yushu 5; index 0 gives [0,10), 1 gives [10,20), 2
    // gives [20,25), and 3 prints and returns null.
    int size = getChapters().size();
    int currentPage = index;//当前第几页数据
    int PAGESIZE = pageSize;//每页数据容量
    if (getChapters().size() != 0) {
      if (getChapters().size() > pageSize) {
        int countPage = getChapters().size() / PAGESIZE;//求出总共页数
        int yushu = getChapters().size() % PAGESIZE;//求出最后一页数据数
        /**
         * index 求页码
         */
        if(currentPage<countPage){
          int startIndex = currentPage * PAGESIZE;
          int  endIndex =  (currentPage+1) * PAGESIZE;
          if(endIndex>= getChapters().size()){
            endIndex = getChapters().size();
          }
          return getChapters().subList(startIndex,endIndex);
        }else {
          //尾页
          if(currentPage==countPage){
            // With 20 chapters and pageSize 10, index 2 lands here and returns [10,20), the same
            // entries as index 1.
            if(yushu==0){
              return getChapters().subList((currentPage-1)*PAGESIZE,(currentPage)*PAGESIZE);
            }else {
              return getChapters().subList((currentPage)*PAGESIZE,(yushu)+(currentPage)*PAGESIZE);
            }
          }else {
            System.out.println("输入页面索引非法，列表最大页数为："+countPage+"  输入的页面数为："+index);
            return null;
          }
        }
      } else {
        if (index == 0) {
          return getChapters();
        } else {
          return null;
        }
      }
    }
    if (index == 0) {
      return getChapters();
    }
    return null;
  }


  /**
   * Computes the highest chapter number (at least 1) for the current language, "gb" if none is set.
   * The argument is not used.
   */
  public void updateMaxChapter(double maxChapter) {
    // Starting at 1.0 keeps the result at least 1, even for an empty list.
    double chapterNo = 1.0;
    String langCodeS = this.langCode;
    if(TextUtils.isEmpty(langCodeS)){
      langCodeS = "gb";
    }
    List<MyChapter> myChapters = getChapters();
    if (myChapters != null) {
      for (int i = 0; i < myChapters.size(); i++) {
        String chapterNo1 = myChapters.get(i).getChapterNo();
        String langCode2 = myChapters.get(i).lang;
        // Compared numerically, so "10" beats "9"; numbers "3" and "10.5" give 10.5, and empty
        // numbers are skipped.
        if (!TextUtils.isEmpty(chapterNo1)&&(chapterNo < Double.valueOf(myChapters.get(i).getChapterNo()))&&(langCodeS.equals(langCode2))) {
          chapterNo = Double.valueOf(myChapters.get(i).getChapterNo());
        }
      }
    }
    this.maxChapter = chapterNo;
  }


  @Override
  public String getChapterUrlPrefix() {
    return "https://mangadex.org/chapter/";
  }

}
