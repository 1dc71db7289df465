/*
 * Keeps the list of web index entries: five defaults built in the constructor, or a list stored as
 * JSON in the "share_data" preferences. getWebIndexList prefers the stored list; when none is
 * stored it saves and returns the defaults, so later calls read the saved copy.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.miderex.harbourcimoc.application.MyApplication;
import com.miderex.harbourcimoc.model.WebIndexMode;
import com.neko.comic.manga.anime.manhwa.manhua.R;

import app.ui.widget.ApplyCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class WebIndexConfig {

  public List<WebIndexMode> webIndexList;

  /**
   * INSTANCE is built on first use of the holder, which needs MyApplication.instance already set,
   * since the constructor reads string resources through it.
   */
  public static class SingletonHolder {
    public static final WebIndexConfig INSTANCE = new WebIndexConfig();
  }

  public WebIndexConfig() {
    this.webIndexList = new ArrayList<>();

    // Each construction draws new random ids; once saved, the stored ids are what later reads
    // return.
    this.webIndexList.add(new WebIndexMode(UUID.randomUUID().toString(), "https://www.google.com/", MyApplication.instance.getResources().getString(R.string.google)));
    this.webIndexList.add(new WebIndexMode(UUID.randomUUID().toString(), "https://www.facebook.com/", MyApplication.instance.getResources().getString(R.string.facebook)));
    this.webIndexList.add(new WebIndexMode(UUID.randomUUID().toString(), "https://twitter.com/", MyApplication.instance.getResources().getString(R.string.twitter)));
    this.webIndexList.add(new WebIndexMode(UUID.randomUUID().toString(), "https://www.youtube.com/", MyApplication.instance.getResources().getString(R.string.youtube)));
    this.webIndexList.add(new WebIndexMode(UUID.randomUUID().toString(), "https://www.pinterest.com/", MyApplication.instance.getResources().getString(R.string.pinterest)));
  }

  public List<WebIndexMode> getWebIndexList(Context context){
    List<WebIndexMode> localList = null;

    SharedPreferences share = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);

    String local = share.getString("cimoc.intent.extra.WEB_INDEX_LIST", "");

    // A missing or empty stored string leaves localList null, which falls back to the defaults.
    if (!TextUtils.isEmpty(local)){
      localList = com.alibaba.fastjson.JSON.parseArray(local, WebIndexMode.class);
    }

    if (localList != null){
      return localList;
    }else {
      this.saveWebIndexList(context, webIndexList);
      // Returns the field itself, so changes a caller makes to the list also change this
      // instance's defaults.
      return webIndexList;
    }
  }

  public void saveWebIndexList(Context context, List<WebIndexMode> webIndexModeList){
    // A null list is ignored, and the stored value stays as it was.
    if (webIndexModeList != null){
      SharedPreferences share = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = share.edit();
      editor.putString("cimoc.intent.extra.WEB_INDEX_LIST", com.alibaba.fastjson.JSON.toJSONString(webIndexModeList));
      ApplyCompat.applyOrCommit(editor);
    }
  }
}
