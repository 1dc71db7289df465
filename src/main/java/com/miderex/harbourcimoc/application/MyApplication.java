package com.miderex.harbourcimoc.application;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.facebook.drawee.view.SimpleDraweeView;

import d.r.a;
import d.r.b;

import g.d.d.d.m_2;
import g.d.d.g.d_2;
import g.d.j.f.h_2;
import g.d.j.f.k_2;
import g.d.j.f.o;
import g.d.j.f.p;
import g.d.j.l.e_2;
import g.d.j.l.f_2;
import g.f.a.c.z.g_2;
import app.chapter.AppPreferences;
import app.network.HttpClients;
import app.pipeline.CacheErrorLogger;
import app.pipeline.ConcurrencyConfig;
import app.pipeline.ImageCacheKeyFactory;
import app.pipeline.MainCacheParamsSupplier;
import app.pipeline.SmallCacheParamsSupplier;
import common.util.LogUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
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

/**
 * Application subclass that sets up the image pipeline, reads screen metrics and opens preferences
 * at startup. The static instance is null until onCreate runs.
 */
public class MyApplication extends b {
    public int screenWidth;
    public int screenHeight;
    public int columnWidth;
    public int pixelBudget;
    public AppPreferences prefs;
    public static MyApplication instance = null;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs straight after the base context is attached, before onCreate.
        a.f(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so anything reached from the later setup steps can already read it.
        instance = this;

        // 图片缓存
        if (g_2.a_5 == null) {
            // The config is built only while the shared holder is still null. Once it is set,
            // later runs reuse it.
            File cacheDirectory = getApplicationContext().getCacheDir();

            g.d.b.b.c_2.b smallImagesBuilder = g.d.b.b.c_2.a(this);
            File file = getApplicationContext().getCacheDir();
            smallImagesBuilder.c = new m_2(file);
            smallImagesBuilder.b = "image_small_cache";
            // These limits are 100, 60 and 20 times 1024 * 1024.
            smallImagesBuilder.d = 104857600L;
            smallImagesBuilder.e = 62914560L;
            smallImagesBuilder.f = 20971520L;
            smallImagesBuilder.i = g.d.d.a.b.a();

            g.d.b.b.c_2 smallImageCacheConfig = new g.d.b.b.c_2(smallImagesBuilder);

            MainCacheParamsSupplier mainSupplier = new MainCacheParamsSupplier();
            SmallCacheParamsSupplier smallSupplier = new SmallCacheParamsSupplier();

            g.d.b.b.c_2.b mainBuilder = g.d.b.b.c_2.a(this);
            // Both configs sit in the same cache directory and differ only by the names on b, so
            // keep "image_small_cache" and "image_cache" distinct.
            File absoluteFile = cacheDirectory.getAbsoluteFile();
            m_2 fileSupplier = new m_2(absoluteFile);
            mainBuilder.c = fileSupplier;
            mainBuilder.b = "image_cache";
            mainBuilder.h = new CacheErrorLogger();
            // 300, 150 and 100 times 1024 * 1024. Each is at least the matching limit of the small
            // config.
            mainBuilder.d = 314572800L;
            mainBuilder.e = 157286400L;
            mainBuilder.f = 104857600L;
            mainBuilder.a = 1;
            g.d.b.b.c_2 diskCacheConfig = new g.d.b.b.c_2(mainBuilder);

            ((g.d.d.e.b) g.d.d.e.a.a).b = 2;

            // The set holds one listener and goes to the builder as m.
            HashSet<e_2> set = new HashSet<>();
            e_2 requestListener = new f_2();
            set.add(requestListener);

            d_2 factory = d_2.b();

            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // Images are fetched through the shared client from HttpClients.
            OkHttpClient client = HttpClients.imageClient;
            g.d.j.f.m_2.a builder = new g.d.j.f.m_2.a(this, null);
            builder.k = new g.d.j.b.a.c_2(client);
            builder.r = true;
            builder.n = true;
            // RGB_565 takes 2 bytes per pixel instead of 4 for ARGB_8888. This halves decoded
            // bitmap memory but drops alpha.
            Bitmap.Config rgb565 = Bitmap.Config.RGB_565;
            builder.a = rgb565;
            builder.e = true;
            builder.l = new ConcurrencyConfig();
            builder.m = set;
            builder.i = factory;

            // One shared key factory instance is used for every request.
            builder.c = ImageCacheKeyFactory.SingletonHolder.INSTANCE;
            builder.b = mainSupplier;
            builder.f = smallSupplier;

            builder.h = diskCacheConfig;
            builder.o = smallImageCacheConfig;
            // Stored in the static holder so the setup below reads it back.
            g_2.a_5 = new g.d.j.f.m_2(builder, null);
        }

        // 初始化 Fresco
        g.d.j.f.m_2 imagePipelineConfig = g_2.a_5;
        g.d.j.r.b.b();
        if (g.d.g.b.a.b.c) {
            // A repeated call only logs this warning. Setup still carries on below.
            g.d.d.e.a.o(g.d.g.b.a.b.a,
                    "Fresco has already been initialized! `Fresco.initialize(...)` should only be called 1 single time to avoid memory leaks!");
        } else {
            g.d.g.b.a.b.c = true;
        }
        p.a = true;
        if (!g.d.l.o.a.b()) {
            g.d.j.r.b.b();
            try {
                // Loaded by reflection so startup still works when the class or method is absent.
                // All four failures are handled the same way.
                Class.forName("com.facebook.imagepipeline.nativecode.NativeCodeInitializer")
                        .getMethod("init", Context.class).invoke(null, this);
            } catch (ClassNotFoundException e) {
                g.d.l.o.a.a(new g.d.l.o.c_2());
            } catch (IllegalAccessException e) {
                g.d.l.o.a.a(new g.d.l.o.c_2());
            } catch (InvocationTargetException e) {
                g.d.l.o.a.a(new g.d.l.o.c_2());
            } catch (NoSuchMethodException e) {
                g.d.l.o.a.a(new g.d.l.o.c_2());
            } finally {
                g.d.j.r.b.b();
            }
        }
        Context applicationContext = getApplicationContext();
        // Falls back to a config built from default builder settings.
        if (imagePipelineConfig == null) {
            synchronized (o.class) {
                g.d.j.r.b.b();
                g.d.j.f.m_2.a defaultBuilder = new g.d.j.f.m_2.a(applicationContext, null);
                o.m(new g.d.j.f.m_2(defaultBuilder, null));
                g.d.j.r.b.b();
            }
        } else {
            o.m(imagePipelineConfig);
        }
        g.d.j.r.b.b();
        // One supplier instance is stored in both static fields.
        SimpleDraweeView.i = g.d.g.b.a.b.b = new g.d.g.b.a.e_2(applicationContext);
        g.d.j.r.b.b();
        g.d.j.r.b.b();
        ((g.d.d.e.b) g.d.d.e.a.a).b = 2;

        // 屏幕参数
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Sizes are in pixels for the orientation at startup. Nothing in this class refreshes them
        // later.
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Integer division, e.g. 1080 / 3 = 360.
        columnWidth = screenWidth / 3;
        // Multiplies before dividing to keep the screen ratio, e.g. 360 * 1920 / 1080 = 640.
        int itemHeight = columnWidth * screenHeight / screenWidth;
        // Worked example: 1080 * 3 * 1920 = 6220800.
        pixelBudget = screenWidth * 3 * screenHeight;
        // 偏好设置
        prefs = new AppPreferences(this);
        // Writes 1 on every launch, replacing any stored value.
        LogUtils.putInt(prefs.preferences, "pref_reader_mode", 1);

        try {
            // Null key managers, trust managers and random source make the context use the
            // platform defaults. It then becomes the default socket factory for every
            // HttpsURLConnection.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, null);
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            String version = packageInfo.versionName;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception e) {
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
        k_2 imagePipeline = o.g().f();
        h_2 cachePredicate = new h_2(imagePipeline);
        imagePipeline.e.d(cachePredicate);
        imagePipeline.f.d(cachePredicate);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // 60 is TRIM_MEMORY_MODERATE, so this also covers TRIM_MEMORY_COMPLETE (80). Lower levels
        // leave the caches alone.
        if (level >= 60) {
            k_2 imagePipeline = o.g().f();
            h_2 cachePredicate = new h_2(imagePipeline);
            imagePipeline.e.d(cachePredicate);
            imagePipeline.f.d(cachePredicate);
        }
    }
}
