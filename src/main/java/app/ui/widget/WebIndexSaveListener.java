package app.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.miderex.harbourcimoc.MainActivity;
import com.miderex.harbourcimoc.adapter.WebIndexAdapter;
import com.miderex.harbourcimoc.model.WebIndexMode;
import com.miderex.harbourcimoc.widget.CustomEdit;
import com.neko.comic.manga.anime.manhwa.manhua.R;

import app.comic.core.listener.SaveCallback;
import app.util.WebIndexConfig;

import app.util.AppHelper;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class WebIndexSaveListener implements View.OnClickListener {

        /**
         * Must be a MainActivity.AddWebIndexHandler.SaveHandler, because onClick casts it to reach
         * the activity; when null, a click only closes the dialog.
         */
        public final SaveCallback callback;
        public final EditText titleEdit;
        public final CustomEdit urlEdit;
        public final Dialog dialog;
        public final SoftReference contextRef;

        public WebIndexSaveListener(DialogHelper useless, SaveCallback callback, EditText titleEdit, CustomEdit urlEdit, Dialog dialog, SoftReference contextRef) {
            this.callback = callback;
            this.titleEdit = titleEdit;
            this.urlEdit = urlEdit;
            this.dialog = dialog;
            this.contextRef = contextRef;
        }

        @Override
        public void onClick(View view) {
            if (callback != null) {
                String title = titleEdit.getText().toString();
                String url = urlEdit.getText().toString();
                // Both fields empty closes the dialog without saving.
                if (TextUtils.isEmpty(title) && TextUtils.isEmpty(url)) {
                    dialog.dismiss();
                    return;
                } else if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(url)) {
                    urlEdit.clearFocus();
                    urlEdit.strokeDrawable.setStroke(AppHelper.dp2px(urlEdit.context, 1), urlEdit.context.getResources().getColor(R.color.warning));
                    urlEdit.setHintTextColor(urlEdit.context.getResources().getColor(R.color.warning));
                    return;
                }
                if(!url.startsWith("http")) {
                    url = "http://" + url;
                }
                boolean initial = Patterns.WEB_URL.matcher(url).matches();
                // An invalid URL shows a toast at the top of the screen and keeps the dialog open.
                if (!initial) {
                    Toast toast = Toast.makeText((Context) contextRef.get(), R.string.please_enter_the_correct_url_link, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 0, 0);
                    toast.show();
                    return;
                }
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
                    int i = 0;
                    if (url.startsWith("https://www.") || url.startsWith("http://www.")) {
                        i = url.indexOf(".") + 1;
                        int j = url.indexOf(".", i);
                        if (j == -1) {
                            title = url.substring(i, url.length());
                        } else {
                            title = url.substring(i, j);
                        }
                    } else {
                        i = url.indexOf("//") + 2;
                        title = url.substring(i, url.indexOf(".", i));
                    }
                }
                String webTitle = title + "";
                String webUrl = url + "";
                MainActivity.AddWebIndexHandler.SaveHandler saveHandler = (MainActivity.AddWebIndexHandler.SaveHandler) callback;
                WebIndexConfig config = WebIndexConfig.SingletonHolder.INSTANCE;
                WebIndexMode mode;
                // reuse a known entry whose url starts with the entered one
                found: {
                    if (config.webIndexList != null) {
                        for (int k = 0; k < config.webIndexList.size(); k++) {
                            if (config.webIndexList.get(k).url.startsWith(webUrl)) {
                                mode = config.webIndexList.get(k);
                                break found;
                            }
                        }
                    }
                    mode = new WebIndexMode(UUID.randomUUID().toString(), webUrl, webTitle);
                }
                if (mode != null) {
                    Context context = saveHandler.handler.activity.context;
                    SharedPreferences sharedPreferences = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
                    // The saved list is a JSON array of WebIndexMode under this key, and an empty
                    // string means nothing has been saved yet.
                    String saved = sharedPreferences.getString("cimoc.intent.extra.WEB_INDEX_LIST", "");
                    ArrayList list = new ArrayList<>();
                    List savedList = list;
                    if (!TextUtils.isEmpty(saved)) {
                        savedList = JSON.parseArray(saved, WebIndexMode.class);
                        if (savedList != null) {
                            // replace entries with the same title, else append
                            boolean replaced = false;
                            for (int k = 0; k < savedList.size(); k++) {
                                // Every stored entry with the same title is replaced by the new
                                // one, so one title keeps one entry; the entry is appended only
                                // when no title matched.
                                if (mode.title.equals(((WebIndexMode) savedList.get(k)).title)) {
                                    savedList.set(k, mode);
                                    replaced = true;
                                }
                            }
                            if (!replaced) {
                                savedList.add(mode);
                            }
                        }
                    } else if (list.size() <= 0) {
                        list.add(mode);
                    } else {
                        list.add(list.size() - 1, mode);
                    }
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // The merged list is written back as JSON and saved through apply when
                    // available, otherwise commit.
                    editor.putString("cimoc.intent.extra.WEB_INDEX_LIST", JSON.toJSONString(savedList));
                    ApplyCompat.applyOrCommit(editor);
                    if (savedList != null) {
                        // The adapter's items are replaced by the saved list so the screen matches
                        // what was stored.
                        WebIndexAdapter adapter = saveHandler.handler.activity.webIndexAdapter;
                        adapter.items.clear();
                        adapter.items.addAll(savedList);
                        adapter.notifyDataSetChanged();
                        saveHandler.handler.activity.webIndexAdapter.refreshAddButton();
                    }
                }
            }
            // Reached after a successful save and when no callback is set; the early returns above
            // leave the dialog open.
            dialog.dismiss();
        }
    }
