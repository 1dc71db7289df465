/*
 * Sets up process-wide state when the app starts. It builds a Fresco image pipeline config once,
 * stores it in AppHelper.pipelineConfig and initializes Fresco with it. It then records
 * screen-size values, opens AppPreferences and installs a TLS default socket factory for
 * HttpsURLConnection. The static instance field exposes the application object once onCreate has
 * run. onLowMemory and onTrimMemory both call Fresco.getImagePipeline(), so Fresco must be
 * initialized in onCreate before either can clear the in-memory image caches.
 */
package com.miderex.harbourcimoc.application;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.disk.NoOpDiskTrimmableRegistry;
import com.facebook.common.internal.Supplier;
import com.facebook.common.internal.Suppliers;
import com.facebook.common.logging.FLog;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;

import app.util.AppHelper;
import app.chapter.AppPreferences;
import app.network.HttpClients;
import app.pipeline.CacheErrorLogger;
import app.pipeline.ProgressiveJpegScanConfig;
import app.pipeline.ImageCacheKeyFactory;
import app.pipeline.MainCacheParamsSupplier;
import app.pipeline.SmallCacheParamsSupplier;
import common.util.PrefUtils;

import java.io.File;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.HashSet;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class MyApplication extends MultiDexApplication {
    public int screenWidth;
    public int screenHeight;
    public int columnWidth;
    public int pixelBudget;
    public AppPreferences prefs;
    public int uid;
    /**
     * Null until onCreate assigns it, so code that reads it earlier, such as attachBaseContext,
     * gets null.
     */
    public static MyApplication instance = null;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Has to run before any class outside the primary dex is loaded, which is why it sits in
        // attachBaseContext, the earliest application callback.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // 图片缓存
        if (AppHelper.pipelineConfig == null) {
            // Everything down to the assignment of AppHelper.pipelineConfig runs only while that
            // static is still null; if it is already set, the existing config goes straight to
            // Fresco.initialize.
            File cacheDirectory = getApplicationContext().getCacheDir();

            // Disk cache for small images: capped at 100 MiB (104857600 bytes), 60 MiB when disk
            // space is low and 20 MiB when very low. The no-op trimmable registry means no
            // disk-trim callbacks shrink it further.
            DiskCacheConfig.Builder smallImagesBuilder = DiskCacheConfig.newBuilder(this);
            File file = getApplicationContext().getCacheDir();
            smallImagesBuilder.setBaseDirectoryPath(file);
            smallImagesBuilder.setBaseDirectoryName("image_small_cache");
            smallImagesBuilder.setMaxCacheSize(104857600L);
            smallImagesBuilder.setMaxCacheSizeOnLowDiskSpace(62914560L);
            smallImagesBuilder.setMaxCacheSizeOnVeryLowDiskSpace(20971520L);
            smallImagesBuilder.setDiskTrimmableRegistry(NoOpDiskTrimmableRegistry.getInstance());

            DiskCacheConfig smallImageCacheConfig = smallImagesBuilder.build();

            // These supply the memory cache sizes: mainSupplier for the decoded bitmap cache and
            // smallSupplier for the encoded cache, as wired into the builder below.
            MainCacheParamsSupplier mainSupplier = new MainCacheParamsSupplier();
            SmallCacheParamsSupplier smallSupplier = new SmallCacheParamsSupplier();

            DiskCacheConfig.Builder mainBuilder = DiskCacheConfig.newBuilder(this);
            // Both configs sit in the same cache directory and differ only by their base names, so
            // keep "image_small_cache" and "image_cache" distinct.
            File absoluteFile = cacheDirectory.getAbsoluteFile();
            Supplier<File> fileSupplier = Suppliers.of(absoluteFile);
            mainBuilder.setBaseDirectoryPathSupplier(fileSupplier);
            mainBuilder.setBaseDirectoryName("image_cache");
            mainBuilder.setCacheErrorLogger(new CacheErrorLogger());
            // Main disk cache caps: 300 MiB normally, 150 MiB on low disk space, 100 MiB on very
            // low disk space.
            mainBuilder.setMaxCacheSize(314572800L);
            mainBuilder.setMaxCacheSizeOnLowDiskSpace(157286400L);
            mainBuilder.setMaxCacheSizeOnVeryLowDiskSpace(104857600L);
            mainBuilder.setVersion(1);
            DiskCacheConfig diskCacheConfig = mainBuilder.build();

            FLog.setMinimumLoggingLevel(FLog.VERBOSE);

            // The set holds one listener and goes to the builder as its request listeners.
            HashSet<RequestListener> set = new HashSet<>();
            RequestListener requestListener = new RequestLoggingListener();
            set.add(requestListener);

            NoOpMemoryTrimmableRegistry memoryTrimmableRegistry = NoOpMemoryTrimmableRegistry.getInstance();

            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // Network images are fetched through the shared HttpClients.imageClient via
            // OkHttpNetworkFetcher, so that client's settings apply to every image download.
            OkHttpClient client = HttpClients.imageClient;
            ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(this);
            builder.setNetworkFetcher(new OkHttpNetworkFetcher(client));
            builder.setDiskCacheEnabled(true);
            builder.setResizeAndRotateEnabledForNetwork(true);
            // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4 and drops alpha. For
            // example, a 1080x1920 bitmap takes 4,147,200 bytes instead of 8,294,400.
            Bitmap.Config rgb565 = Bitmap.Config.RGB_565;
            builder.setBitmapsConfig(rgb565);
            // Together with resize-and-rotate for network images, this lets the pipeline decode
            // large images at a reduced size when a request asks for one.
            builder.setDownsampleEnabled(true);
            builder.setProgressiveJpegConfig(new ProgressiveJpegScanConfig());
            builder.setRequestListeners(set);
            builder.setMemoryTrimmableRegistry(memoryTrimmableRegistry);

            // Cache keys come from the app's own ImageCacheKeyFactory singleton rather than
            // Fresco's default factory.
            builder.setCacheKeyFactory(ImageCacheKeyFactory.SingletonHolder.INSTANCE);
            builder.setBitmapMemoryCacheParamsSupplier(mainSupplier);
            builder.setEncodedMemoryCacheParamsSupplier(smallSupplier);

            builder.setMainDiskCacheConfig(diskCacheConfig);
            builder.setSmallImageDiskCacheConfig(smallImageCacheConfig);
            // Java heap memory and the Java transcoder, so images fetch and decode without
            // Fresco's native libraries.
            builder.setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY);
            builder.setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER);
            builder.experiment().setNativeCodeDisabled(true);
            // Stored in the static so the null check above skips this whole block on any later
            // run.
            AppHelper.pipelineConfig = builder.build();
        }

        // 初始化 Fresco
        // Native code off: images are decoded in Java (see the builder above).
        Fresco.initialize(this, AppHelper.pipelineConfig, null, false);
        FLog.setMinimumLoggingLevel(FLog.VERBOSE);

        // 屏幕参数
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // A third of the screen width, with integer division dropping the remainder; for example,
        // 1080 px gives 360.
        columnWidth = screenWidth / 3;
        // Three screens' worth of pixels; for example, 1080 x 1920 gives 1080*3*1920 = 6,220,800.
        pixelBudget = screenWidth * 3 * screenHeight;
        // 偏好设置
        prefs = new AppPreferences(this);
        // Writes reader mode 1 under "pref_reader_mode" through PrefUtils each time the app
        // starts, regardless of what the user chose earlier.
        PrefUtils.putInt(prefs.preferences, "pref_reader_mode", 1);

        try {
            // An SSLContext initialized with null key managers, trust managers and random source
            // uses the platform defaults. Its socket factory then becomes the default for
            // HttpsURLConnection instances created later in the process.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, null);
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Also catches PackageManager.NameNotFoundException from getPackageInfo; every failure
            // here is only printed and onCreate still returns normally.
            e.printStackTrace();
        }
    }

    public static TrustManager trustAllManager = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    };

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // 清空内存缓存
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // Only the memory caches are cleared; both disk caches keep their files.
        imagePipeline.clearMemoryCaches();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // This also covers TRIM_MEMORY_COMPLETE. Lower levels leave the caches alone.
        if (level >= TRIM_MEMORY_MODERATE) {
            // TRIM_MEMORY_MODERATE is 60 and TRIM_MEMORY_COMPLETE is 80, so TRIM_MEMORY_BACKGROUND
            // (40) and TRIM_MEMORY_UI_HIDDEN (20) skip this block; as in onLowMemory, disk caches
            // are untouched.
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            imagePipeline.clearMemoryCaches();
        }
    }
}
