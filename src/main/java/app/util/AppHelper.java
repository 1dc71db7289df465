package app.util;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.miderex.harbourcimoc.model.CollectComic;
import com.miderex.harbourcimoc.model.MyChapter;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.listener2.BitmapCallback;
import app.model.ChapterEvent;
import app.ui.widget.ApplyCompat;
import app.ui.widget.HeightAnimatorUpdater;
import app.ui.widget.ImageLoadFailureListener;
import app.ui.widget.VisibilityAnimatorListener;
import display.util.DisplayUtil;

/**
 * The app's helper: values and lists kept in the "share_data" preferences (the collection and the
 * last read chapter of each comic), toasts, sizes, checks of text, view animations and images
 * fetched through Fresco.
 */
public class AppHelper {

    /**
     * The image pipeline config, built once by MyApplication and kept for later starts.
     */
    public static ImagePipelineConfig pipelineConfig;

    public static final String FILE_NAME = "share_data";

    /**
     * Reads a value stored under key in "share_data". The type of the default picks the getter, so
     * 0 reads an int, 0L a long and false a boolean; any other default reads a string.
     */
    public static Object getParam(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    /**
     * Stores value under key in "share_data", with the putter that matches its type.
     */
    public static void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        ApplyCompat.applyOrCommit(editor);
    }

    /**
     * Stores a list as a JSON array under key in "share_data", replacing what was there.
     */
    public static void saveList(Context context, String key, List list) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, JSON.toJSONString(list));
        ApplyCompat.applyOrCommit(editor);
    }

    /**
     * The collection, or null when nothing has been stored yet.
     */
    public static List<CollectComic> getCollection(Context context) {
        String saved = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .getString("cimoc.intent.extra.Collection", "");
        if (TextUtils.isEmpty(saved)) {
            return null;
        }
        return JSON.parseArray(saved, CollectComic.class);
    }

    /**
     * Adds a comic to the collection and returns the stored list. A comic already collected (same
     * comicId) is replaced in place, so a second call refreshes its entry; a new one goes first.
     */
    public static List<CollectComic> addCollection(Context context, CollectComic comic) {
        List<CollectComic> list = getCollection(context);
        if (list == null) {
            list = new ArrayList<>();
        }
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(comic.comicId) && comic.comicId.equals(list.get(i).comicId)) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            list.set(index, comic);
        } else {
            list.add(0, comic);
        }
        saveList(context, "cimoc.intent.extra.Collection", list);
        // The screens showing the collection (home preview, reader icon) refresh on this event.
        EventBus.getDefault().post(new ChapterEvent());
        return list;
    }

    /**
     * Whether the comic with this id is in the collection.
     */
    public static boolean isCollected(Context context, String comicId) {
        List<CollectComic> list = getCollection(context);
        if (list == null || TextUtils.isEmpty(comicId)) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            if (comicId.equals(list.get(i).comicId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The last chapter read of a comic, from the list the reader stores when it stops; null when
     * the comic has not been read.
     */
    public static MyChapter getLastReadChapter(Context context, String comicId) {
        String saved = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .getString("cimoc.intent.extra.READ_CIMOC_LAST_CHAPTER", "");
        if (TextUtils.isEmpty(saved) || TextUtils.isEmpty(comicId)) {
            return null;
        }
        List<MyChapter> list = JSON.parseArray(saved, MyChapter.class);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (comicId.equals(list.get(i).comicId)) {
                    return list.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Shows a short toast made of the given layout.
     */
    public static void showLayoutToast(Context context, int layoutId) {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Shows a short toast of the given string.
     */
    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        return DisplayUtil.dp2px(context, dp);
    }

    /**
     * The page label, e.g. "3/20".
     */
    public static String getPageLabel(int current, int total) {
        return current + "/" + total;
    }

    /**
     * Whether the text is a web address with its scheme, which the browser loads as it is.
     */
    public static boolean isUrl(String text) {
        return !TextUtils.isEmpty(text) && URLUtil.isNetworkUrl(text) && Patterns.WEB_URL.matcher(text).matches();
    }

    /**
     * Whether the text is a JSON object or array.
     */
    public static boolean isJson(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            new JSONObject(text);
            return true;
        } catch (JSONException e) {
            try {
                new JSONArray(text);
                return true;
            } catch (JSONException e2) {
                return false;
            }
        }
    }

    /**
     * Sets the window brightness of the activity, 0 to 255; a negative value gives the system's.
     */
    public static void setBrightness(Context context, int brightness) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.screenBrightness = brightness < 0
                ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : brightness / 255f;
        activity.getWindow().setAttributes(attributes);
    }

    /**
     * Hides (visible false) or shows a view by animating its height between 0 and its current
     * height.
     */
    public static void animateVisibility(Activity activity, View view, boolean visible, long duration) {
        int height = view.getHeight();
        if (visible) {
            animateHeight(view, 0, height, true, duration);
        } else {
            animateHeight(view, height, 0, false, duration);
        }
    }

    /**
     * Animates the view's height from start to end; visible says whether the view is shown at the
     * start or hidden at the end.
     */
    public static void animateHeight(View view, int start, int end, boolean visible, long duration) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new HeightAnimatorUpdater(layoutParams, view));
        animator.addListener(new VisibilityAnimatorListener(visible, view));
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * The horizontal scale held by the matrix.
     */
    public static float getScale(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * The file of the image's encoded bytes in Fresco's disk cache, or null when not cached.
     */
    public static File getCachedImageFile(Context context, Uri uri) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
        CacheKey cacheKey = Fresco.getImagePipeline().getCacheKeyFactory().getEncodedCacheKey(request, context);
        BinaryResource resource = Fresco.getImagePipelineFactory().getMainFileCache().getResource(cacheKey);
        if (resource == null) {
            resource = Fresco.getImagePipelineFactory().getSmallImageFileCache().getResource(cacheKey);
        }
        if (resource instanceof FileBinaryResource) {
            return ((FileBinaryResource) resource).getFile();
        }
        return null;
    }

    /**
     * The scale that fits the image file to the screen width.
     */
    public static float getInitialScale(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        if (options.outWidth <= 0 || screenWidth <= 0) {
            return 1.0f;
        }
        return screenWidth / (float) options.outWidth;
    }

    /**
     * Fetches the decoded bitmap of url through Fresco (resized when width and height are given) and
     * hands it to callback; a failure calls callback.onComplete.
     */
    public static void fetchBitmap(Context context, String url, int width, int height, BitmapCallback callback) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(builder.build(), context);
        dataSource.subscribe(new ImageLoadFailureListener(callback), CallerThreadExecutor.getInstance());
    }
}
