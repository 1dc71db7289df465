/*
 * Static helpers for the comic site that share mutable state across callers. They run prefix
 * checks on URLs and turn a chapter page URL into its API URL, which also writes the id into
 * mangadexInfo. redirect is an OkHttp interceptor that can move site requests to another base, and
 * selectChapter picks the chapter to open from a chapter JSON object. isEnabled is read by
 * ImageCacheKeyFactory to switch on its URL-based cache keys.
 */
package app.util;

import android.text.TextUtils;

import app.chapter.ChapterInfo;
import app.chapter.MangadexChapterInfo;

import com.miderex.harbourcimoc.model.MyChapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MangadexHelper {

    public static final String[] MANGADEX_URLS = {"https://mangadex.org/"};
    public static final String[] MANGADEX_CHAPTER_URLS = {"https://mangadex.org/chapter/"};


    /**
     * Shared instance; buildChapterApiUrl overwrites its chapterId on each successful call.
     */
    public static MangadexChapterInfo mangadexInfo = new MangadexChapterInfo();

    public static ChapterInfo chapterInfo;


    /**
     * Created on the first call and reused afterwards, unless chapterInfo is assigned directly.
     */
    public static ChapterInfo getChapterInfo() {
        if (chapterInfo == null) {
            chapterInfo = new ChapterInfo();
        }
        return chapterInfo;
    }


    /**
     * When true, ImageCacheKeyFactory.normalizeUrl rewrites image cache keys using the reader's
     * URL map.
     */
    public static boolean isEnabled = false;

    /**
     * An OkHttp interceptor. With the system property "comicsite.url" set (e.g.
     * "http://127.0.0.1:8080/", a stand-in for the comic site, see stubs/comicsite), requests to
     * https://mangadex.org/ go to that base instead; unset, requests are left as they are.
     */
    public static Response redirect(Interceptor.Chain chain) throws IOException {
        String base = System.getProperty("comicsite.url");
        String url = chain.request().url().toString();
        if (TextUtils.isEmpty(base) || !url.startsWith(MANGADEX_URLS[0])) {
            return chain.proceed(chain.request());
        }
        return chain.proceed(chain.request().newBuilder().url(base + url.substring(MANGADEX_URLS[0].length())).build());
    }


    /**
     * Two passes over the same keys: the first picks the language, the second builds that
     * language's chapter list. Returns null for null JSON or when no entry has all three fields.
     */
    public static MyChapter selectChapter(JSONObject chapterJson) {
        String language = "gb";
        boolean hasDefaultLanguage = false;
        List<String> langCodes = new ArrayList<>();
        if (chapterJson != null) {
            // Entries missing any of the three fields throw and are skipped in this pass too.
            Iterator iterator = chapterJson.keys();
            // Prefer "gb"; otherwise fall back to the first language found
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                try {
                    JSONObject info = chapterJson.getJSONObject(key);
                    String chapterNumber = info.getString("chapter");
                    String langCode = info.getString("lang_code");
                    String chapterTitle = info.getString("title");
                    if("gb".equals(langCode)){
                        language = langCode;
                        hasDefaultLanguage = true;
                        break;
                    }else {
                        if(!langCodes.contains(langCode)){
                            langCodes.add(langCode);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
        if (!hasDefaultLanguage) {
            if(langCodes.size() > 0){
                // Without "gb", the first language met in key order is used; entries in "fr" then
                // "de" choose "fr".
                language = langCodes.get(0);
                language = langCodes.get(0);

            }else {
                language = "";
            }
        }
        if(TextUtils.isEmpty(language)){
            return null;
        }
        List<MyChapter> result = new ArrayList<>();
        HashMap<String, String> chapterNumberTemp = new HashMap<>();
        if (chapterJson != null) {
            Iterator iterator = chapterJson.keys();
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                try {
                    JSONObject info = chapterJson.getJSONObject(key);
                    String chapterNumber = info.getString("chapter");
                    String langCode = info.getString("lang_code");
                    String chapterTitle = info.getString("title");
                    // Keeps the first entry per chapter number, as MangadexChapterInfo.getChapters
                    // does, but sets no sort order on the chapters.
                    if (!chapterNumberTemp.containsKey(chapterNumber) && language.equals(langCode)) {
                        chapterNumberTemp.put(chapterNumber, chapterNumber);
                        MyChapter myChapter = new MyChapter(key, chapterTitle, langCode, chapterNumber);
                        result.add(myChapter);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Collections.sort(result);
        }
        String clickChapterNumber = "1";
        if (result.size() > 0) {
            // The list can't be empty here, because the chosen language came from an entry with
            // all fields; its last sorted entry's number is the one returned.
            clickChapterNumber = result.get(result.size() - 1).getChapterNo();
        }

        // Return the chapter with the last chapter number, preferring the chosen language
        for (int i = 0; i < result.size(); i++) {
            if ((clickChapterNumber + "").equals(result.get(i).getChapterNo()) && language.equals(result.get(i).lang)) {
                return result.get(i);
            }
        }
        for (int i = 0; i < result.size(); i++) {
            if ((clickChapterNumber + "").equals(result.get(i).getChapterNo())) {
                return result.get(i);
            }
        }
        return null;
    }


    public static boolean isMangadexUrl(String url) {
        for (int i = 0; i < MANGADEX_URLS.length; i++) {
            if (!TextUtils.isEmpty(url) && url.startsWith(MANGADEX_URLS[i])) {
                return true;
            }
        }
        return false;
    }


    public static boolean isMangadexChapterUrl(String url) {
        for (int i = 0; i < MANGADEX_CHAPTER_URLS.length; i++) {
            if (!TextUtils.isEmpty(url) && url.startsWith(MANGADEX_CHAPTER_URLS[i])) {
                return true;
            }
        }
        return false;
    }


    /**
     * Checks the same prefixes as isMangadexUrl, with the same results.
     */
    public static boolean isMangadexBaseUrl(String url) {
        for (int i = 0; i < MANGADEX_URLS.length; i++) {
            if (!TextUtils.isEmpty(url) && url.startsWith(MANGADEX_URLS[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns a chapter page URL into its API URL and stores the chapter id in mangadexInfo.
     * Returns "" for other URLs.
     */
    public static String buildChapterApiUrl(String url) {
        if (url.startsWith("https://mangadex.org/chapter/")) {
            String[] temps = url.split("https://mangadex.org/chapter/");
            if (temps.length > 1) {
                mangadexInfo.chapterId = temps[1];
                return "https://mangadex.org/api/chapter/" + mangadexInfo.chapterId;
            }
        }
        return "";
    }

}
