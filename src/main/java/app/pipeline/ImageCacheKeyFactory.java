/*
 * Builds the image pipeline's memory and disk cache keys from a normalized source URL instead of
 * the raw one. When MangadexHelper.isEnabled is true and ReaderAdapter.instance.urlMap holds an
 * ImageUrl for the exact URL, normalizeUrl swaps it for hashed comic, language, chapter and title
 * segments plus the file name. URLs that differ only before the last "/" and carry the same
 * metadata then share cache entries. The map must be filled before a request's key is computed, or
 * the raw URL is used.
 */
package app.pipeline;

import android.net.Uri;
import android.text.TextUtils;

import com.miderex.harbourcimoc.adapter.ReaderAdapter;
import com.miderex.harbourcimoc.model.ImageUrl;

import app.util.MangadexHelper;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.cache.BitmapMemoryCacheKey;
import com.facebook.imagepipeline.cache.CacheKeyFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.Postprocessor;

import java.util.HashMap;

public class ImageCacheKeyFactory implements CacheKeyFactory {

    /**
     * INSTANCE is created when the holder is first used, and class initialization runs once even
     * across threads.
     */
    public static class SingletonHolder {
        public static final ImageCacheKeyFactory INSTANCE = new ImageCacheKeyFactory();
    }


    @Override
    public CacheKey getBitmapCacheKey(ImageRequest request, Object callerContext) {
        // The postprocessor is left out, unlike in getPostprocessedBitmapCacheKey(), so this key
        // is the same with or without one.
        String      sourceUrl     = normalizeUrl(request.getSourceUri().toString());
        CacheKey    postprocessorCacheKey  = null;
        String      postprocessorName      = null;
        return new BitmapMemoryCacheKey(
                sourceUrl,
                request.getResizeOptions(),
                request.getRotationOptions(),
                request.getImageDecodeOptions(),
                postprocessorCacheKey,
                postprocessorName,
                callerContext);
    }

    @Override
    public CacheKey getPostprocessedBitmapCacheKey(ImageRequest request, Object callerContext) {
        Postprocessor         postprocessor         = request.getPostprocessor();
        CacheKey              postprocessorCacheKey = null;
        String                postprocessorName     = null;
        if (postprocessor != null) {
            postprocessorCacheKey = postprocessor.getPostprocessorCacheKey();
            postprocessorName     = postprocessor.getClass().getName();
        }

        return new BitmapMemoryCacheKey(
                normalizeUrl(request.getSourceUri().toString()),
                request.getResizeOptions(),
                request.getRotationOptions(),
                request.getImageDecodeOptions(),
                postprocessorCacheKey,
                postprocessorName,
                callerContext);
    }

    @Override
    public CacheKey getEncodedCacheKey(ImageRequest request, Object callerContext) {
        // Only the normalized URL forms the key, so one encoded entry serves every resize,
        // rotation and decode option.
        Uri sourceUri = request.getSourceUri();
        return new SimpleCacheKey(normalizeUrl(sourceUri.toString()));
    }

    @Override
    public CacheKey getEncodedCacheKey(ImageRequest imageRequest, Uri sourceUri, Object callerContext) {
        // Uses the given sourceUri, not the request's source URI.
        return new SimpleCacheKey(normalizeUrl(sourceUri.toString()));
    }

    // Folds the string into a small number (below 11113) used as a key path segment
    public static int hashKey(String str) {
        // hash stays within ±11112 after each step, so hash << 5 cannot overflow int. Characters
        // below 'a' add negative amounts and Java's % keeps the sign: "ab" gives 1, then 32+2 =
        // 34, but "0" gives -48.
        int hash = 0;
        for (int i = 0; i < str.length(); i++) {
            hash = ((hash << 5) + (str.charAt(i) - 'a' + 1)) % 11113;
        }
        return hash;
    }

    /**
     * Replaces a known reader image URL by a key built from its comic and chapter identifiers;
     * other URLs are returned unchanged.
     */
    public String normalizeUrl(String oUrl) {
        // With no "/" start is -1, and the whole URL is kept as the file name.
        int start = oUrl.lastIndexOf("/");
        if (MangadexHelper.isEnabled) {
            HashMap<String, ImageUrl> imageUrlMap = ReaderAdapter.instance != null ? ReaderAdapter.instance.urlMap : null;
            if (imageUrlMap != null && ReaderAdapter.instance != null && ReaderAdapter.instance.urlMap != null) {
                if (ReaderAdapter.instance != null && ReaderAdapter.instance.urlMap != null) {
                    imageUrlMap = ReaderAdapter.instance.urlMap;
                }

                // The lookup uses the exact original URL string; any other spelling misses and the
                // URL is returned unchanged.
                ImageUrl imageUrl = imageUrlMap.get(oUrl);
                String url = "";
                StringBuffer result = new StringBuffer();
                if (imageUrl != null) {
                    String comicId = imageUrl.comicId;
                    String langCode = imageUrl.langCode;
                    String chapterId = imageUrl.chapterID;

                    String chapterNumber = imageUrl.getChapterNumber();
                    String comicTitle = imageUrl.comicTitle;


                    if (!TextUtils.isEmpty(comicId)) {
                        result.append(hashKey(comicId) + "/");
                    }
                    if (!TextUtils.isEmpty(langCode)) {
                        result.append(hashKey(langCode) + "/");
                    }
                    if (!TextUtils.isEmpty(chapterNumber)) {
                        result.append(hashKey(chapterNumber) + "/");
                    }
                    if (!TextUtils.isEmpty(chapterId)) {
                        result.append(hashKey(chapterId) + "/");
                    }
                    if (!TextUtils.isEmpty(comicTitle)) {
                        result.append(hashKey(comicTitle) + "/");
                    }
                    if (TextUtils.isEmpty(result)) {
                        result.append(oUrl);
                    } else {
                        result.append(oUrl.substring(start + 1, oUrl.length()));
                    }
                    url = "http://" + result;
                    return url;
                }
            }
        }
        return oUrl;
    }


}
