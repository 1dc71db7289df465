package app.chapter;

import android.text.TextUtils;

import com.miderex.harbourcimoc.model.CollectComic;
import com.miderex.harbourcimoc.model.ImageUrl;
import com.miderex.harbourcimoc.model.MyChapter;

import java.util.List;

import org.json.JSONObject;

/**
 * The URL and neighbour methods return empty defaults here and are overridden per source.
 */
public class ChapterInfo {

  public  String getComicTitle(){
    return comicTitle;
  }

  public String comicTitle;
  /**
   * 章节号 0，1，2，3
   */
  public String chapterNumber;
  /**
   * 章节id/url
   */
  public String chapterId;
  public String  langCode;
  /**
   * Chapter info, initially null
   */
  public JSONObject chapterJson;
  public CollectComic collectComic;
  /**
   * The comic id of the page the chapter was opened from, recorded by the browser.
   */
  public String sourceUrl;

  /**
   * A non-numeric chapter number makes Double.valueOf throw in isLastChapter.
   */
  public String getChapterNumber() {
    if(TextUtils.isEmpty(chapterNumber)){
      return "0";
    }
    return chapterNumber;
  }

  /**
   * 所有章节链接
   */
  public List<MyChapter> chapters;
  /**
   * 章节号
   */
  public double maxChapter;

  /**
   * 漫画URL前缀
   */
  public String getChapterUrlPrefix(){
    return null;
  };

  public String getChapterId() {
    return chapterId;
  }


  public String getNextChapterUrl(){
    return "";
  }
  public String getPrevChapterUrl(){
    return "";
  }

  public MyChapter getAdjacentChapter(boolean isLast) {
    return null;
  }
  /**
   * Set chapter info.
   * Also clears the cached chapter list.
   * @param json The new chapter info.
   */
  public void setChapterJson(JSONObject json) {
    chapterJson = json;
    chapters = null;
  }

  public boolean isLastChapter(){
    // While maxChapter is still 0.0, every chapter counts as the last one.
    return Double.valueOf(getChapterNumber()) >= maxChapter;
  }


  /**
   * Copies only id, number and language. Title, JSON and the cached list stay as they were.
   */
  public void setFromImageUrl(ImageUrl imageUrl) {
    this.chapterId = imageUrl.chapterID;
    this.chapterNumber = imageUrl.getChapterNumber();
    this.langCode = imageUrl.langCode;
  }

}
