/*
 * Hosts an in-app browser with a search bar, back and forward buttons, and home and refresh
 * controls. It also shows overlay buttons that add the current comic to the local collection and
 * open a chapter in the reader. Setup happens in applyStatusBarPadding, which builds the WebView
 * and loads either the URL from the search extra or a Google search limited to mangadex.org.
 * ChapterLoadPresenter reports back through the CollectView methods: showCollect sets currentComic
 * and refreshes both buttons, and showImages opens ReaderActivity at resumePosition. EventBus
 * read-progress and chapter events re-run the same updates between registration in
 * applyStatusBarPadding and unregistration in onDestroy. The fields currentComic, chapterUrl,
 * chapterAvailable, chapterTextWidth and resumePosition link the click handlers to those update
 * methods.
 */
package com.miderex.harbourcimoc.Activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.github.teldenor.library.TickView;
import com.miderex.harbourcimoc.model.CollectComic;
import com.miderex.harbourcimoc.model.ImageUrl;
import com.miderex.harbourcimoc.model.MyChapter;
import com.neko.comic.manga.anime.manhwa.manhua.R;

import app.util.AppHelper;

import app.base.BaseActivity;
import app.listener.WebViewCallbackImpl;
import app.listener.WebViewUrlCallback;
import app.model.ChapterEvent;
import app.model.ReadProgressEvent;
import app.reader.chapter.BasePresenter;
import app.reader.chapter.ChapterLoadPresenter;
import app.ui.widget.AppUtils;
import app.ui.widget.DialogHelper;
import app.ui.widget.GuideClickListener;
import app.ui.widget.PopupCallbackHolder;
import app.ui.widget.PopupDismissListener;
import app.util.ClickThrottle;
import app.util.MangadexHelper;
import app.view.callback.CollectView;
import app.web.ChromeClient;
import app.web.WebClient;
import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements CollectView so the presenter built in createPresenter, with this activity as its
 * view, can push comic state, chapter images and messages into the screen.
 */
public class WebViewActivity extends BaseActivity implements CollectView {

    @BindView(R.id.isSupper)
    public ImageView isSupper;

    @BindView(R.id.reader_btn)
    public LinearLayout reader_btn;

    @BindView(R.id.add_reader_btn)
    public LinearLayout add_reader_btn;

    @BindView(R.id.add_reader_btn_suc)
    public LinearLayout add_reader_btn_suc;

    @BindView(R.id.tickView)
    public TickView tickView;

    @BindView(R.id.refresh_layout)
    public LinearLayout refresh_layout;

    @BindView(R.id.leftBtn)
    public LinearLayout leftBtn;

    @BindView(R.id.rightBtn)
    public LinearLayout rightBtn;

    @BindView(R.id.left_icon)
    public ImageView left_icon;

    @BindView(R.id.right_icon)
    public ImageView right_icon;

    @BindView(R.id.read_chapter)
    public TextView read_chapter;

    @BindView(R.id.web_load_link)
    public TextView web_load_link;

    @BindView(R.id.right_jiantou)
    public LinearLayout right_jiantou;

    @BindView(R.id.root_layout)
    public LinearLayout root_layout;

    @BindView(R.id.search_bar)
    public LinearLayout search_bar;

    @BindView(R.id.search_text)
    public TextView search_text;

    @BindView(R.id.right_jiantou_img)
    public ImageView right_jiantou_img;

    @BindView(R.id.home_layout)
    public LinearLayout home_layout;

    /**
     * Comic the current page resolves to; it is null until showCollect supplies one and is reset
     * to null by the refresh button, and the add button does nothing while it is null.
     */
    public CollectComic currentComic;

    public WebView webView;

    /**
     * Page index handed to ReaderActivity as the CURREN_POSITION extra in showImages; it is set
     * from the chosen chapter's lastReadPosition just before loadChapter is requested.
     */
    public int resumePosition = 0;
    /**
     * Used as the translationX target when the arrow slides reader_btn out; recomputed at the end
     * of each updateReaderButton that gets past its early returns.
     */
    public int chapterTextWidth; // 章节文本+间距的宽度
    /**
     * Both update methods show the reader and add buttons only when this passes both
     * MangadexHelper URL checks.
     */
    public String chapterUrl;

    public ChapterLoadPresenter chapterLoadPresenter;

    /**
     * Last slide animation for reader_btn; the arrow click ignores taps while it is running, so
     * two slides never overlap.
     */
    public ObjectAnimator chapterArrowAnimator;

    /**
     * Chooses the direction of the next arrow tap: true slides reader_btn right by
     * chapterTextWidth, false slides it back to 0. Each tap flips it, and updateReaderButton
     * resets it to whether a last-read chapter exists.
     */
    public boolean chapterAvailable;

    public boolean needsRefresh;


    /**
     * Written into the chapter info's sourceUrl in showImages before the reader opens.
     */
    public String comicUrl;

    public String searchQuery;
    /**
     * URL that onCollectCleared loads into the WebView.
     */
    public String pendingUrl;

    @Override
    public BasePresenter createPresenter() {
        // Gives the presenter this activity as its view and a fresh CompositeDisposable; the
        // instance is also kept in chapterLoadPresenter so reader_btn clicks can call loadChapter
        // directly.
        chapterLoadPresenter = new ChapterLoadPresenter();
        chapterLoadPresenter.view = this;
        chapterLoadPresenter.disposables = new CompositeDisposable();
        return chapterLoadPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.webview_layout;
    }

    /**
     * Serves as the setup hook: after the base padding it registers with EventBus, wires the
     * toolbar controls, builds the WebView and starts the first load.
     */
    @Override
    public void applyStatusBarPadding() {
        super.applyStatusBarPadding();
        // The two @Subscribe handlers below receive events only between this call and the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            // The same extra key carries the query into and out of SearchActivity; when present it
            // fills the search bar and decides the first page loaded.
            searchQuery = getIntent().getStringExtra("cimoc.intent.extra.SEARCH");
        }
        search_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SearchActivity.class);
                intent.putExtra("cimoc.intent.extra.SEARCH", search_text.getText());
                // Request code 111 is matched in onActivityResult, which loads the returned query.
                startActivityForResult(intent, 111);
            }
        });
        if (!TextUtils.isEmpty(searchQuery)) {
            search_text.setText(searchQuery);
        }

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back and forward buttons do nothing when the WebView has no history in that
                // direction.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webView.canGoForward()) {
                    webView.goForward();
                }
            }
        });

        home_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.startMainActivity(context);
            }
        });
        // Both collection buttons start hidden; updateAddReaderButton or showMessage later decides
        // whether the add button appears for the current page.
        add_reader_btn.setVisibility(View.GONE);
        add_reader_btn_suc.setVisibility(View.GONE);
        add_reader_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The visibility check stops a second add once the button has been swapped for the
                // success view.
                if (currentComic != null && add_reader_btn.getVisibility()==View.VISIBLE) {
                    List<CollectComic> list = AppHelper.addCollection(context,currentComic);
                    // A non-empty returned list counts as success; with an empty list the buttons
                    // stay as they were.
                    if (list.size() > 0){
                        add_reader_btn.setVisibility(View.GONE);
                        add_reader_btn_suc.setVisibility(View.VISIBLE);
                        tickView.setChecked(true);
                        AppHelper.showLayoutToast(context ,R.layout.add_msg_info_layout);


                        // 先通过调用measure()来测量视图的大小
                        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        // UNSPECIFIED specs give a width even though the view was only just made
                        // visible and may not be laid out yet. A 40 px wide view, for example,
                        // gives slideDistance 120 px, so it slides three of its widths to the
                        // right.
                        add_reader_btn_suc.measure(widthMeasureSpec, heightMeasureSpec);
                        // 通过getMeasuredWidth()方法获取视图的宽度，并将其赋值给slideDistance
                        int slideDistance = 3 * add_reader_btn_suc.getMeasuredWidth();

                            // The listener callbacks are empty, so the animator only moves the
                            // success view.
                            ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(add_reader_btn_suc, "translationX", slideDistance);
                            // 设置动画时长
                            translateAnimator.setDuration(500);
                            // 设置动画结束监听器
                            translateAnimator.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {

                                    // 动画开始时的操作
                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    // 动画结束时的操作

                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {
                                    // 动画取消时的操作
                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {
                                    // 动画重复时的操作
                                }
                            });
                            // Used here only for its delay: the success view stays in place for
                            // 2000 ms before the slide starts.
                            PopupDismissHandler popupDismissHandler = new PopupDismissHandler((Activity)context);
                            popupDismissHandler.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // 启动动画
                                    translateAnimator.start();
                                }
                            }, 2000);

                    }

                }
            }
        });
        refresh_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that ClickThrottle rejects are ignored, so rapid taps do not start repeated
                // reloads.
                if (!ClickThrottle.isClickAllowed()) return;
                needsRefresh = false;
                showProgressDialog();
                // Clearing currentComic makes the add button inert until the reloaded page
                // supplies a comic through showCollect.
                currentComic = null;
                // resumeTimers restarts WebView JavaScript timers in case they were paused, so the
                // reloaded page runs normally.
                webView.resumeTimers();
                webView.reload();
            }
        });
        // Stays hidden until updateReaderButton finds a first chapter for a supported URL.
        reader_btn.setVisibility(View.GONE);
        right_jiantou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps during a running slide are dropped; otherwise the direction flag would flip
                // while reader_btn is still moving.
                if (chapterArrowAnimator != null && chapterArrowAnimator.isRunning()) {
                    return;
                }

                if (chapterAvailable) {
                    // Slides reader_btn right by the measured label width and, when the slide
                    // ends, shows the next-chapter icon.
                    chapterArrowAnimator = ObjectAnimator.ofFloat(reader_btn, "translationX", chapterTextWidth);
                    chapterArrowAnimator.setDuration(500);
                    chapterArrowAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // 在动画开始之前执行的操作
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // 在动画结束后执行的操作
                            right_jiantou_img.setImageResource(R.mipmap.next_chapter_icon);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            // 在动画被取消时执行的操作
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                            // 在动画重复之前执行的操作
                        }

                    });
                    chapterArrowAnimator.start();
                } else {
                    // Slides reader_btn back to its resting position and restores the plain arrow
                    // icon when done.
                    chapterArrowAnimator = ObjectAnimator.ofFloat(reader_btn, "translationX", 0f);
                    chapterArrowAnimator.setDuration(500);
                    chapterArrowAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // 在动画开始之前执行的操作
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // 在动画结束后执行的操作
                            right_jiantou_img.setImageResource(R.mipmap.right_jiantou);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            // 在动画被取消时执行的操作
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                            // 在动画重复之前执行的操作
                        }


                    });
                    chapterArrowAnimator.start();
                }
                // Flipped right after starting, so the next tap runs the opposite slide.
                chapterAvailable = !chapterAvailable;
            }
        });

        // The WebView fills root_layout in both directions.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The WebView is built from the activity, so the dialogs and popups that pages open have
        // its window. It is added to root_layout in code so that onDestroy can detach and destroy it.
        webView = new WebView(this);
        webView.setLayoutParams(layoutParams);
        root_layout.addView(webView);


        //设置WebChromeClient
        webView.setWebChromeClient(new ChromeClient());

        //设置WebViewClient
        WebViewCallbackImpl callbackImpl = new WebViewCallbackImpl(this);
        WebViewUrlCallback urlCallback = new WebViewUrlCallback(this);

        // Page navigation events are reported to WebClient through two callback objects built with
        // this activity.
        webView.setWebViewClient(new WebClient(urlCallback, callbackImpl));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);    //支持js
        webSettings.setUseWideViewPort(true);      //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setSupportZoom(true);          //支持缩放，默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(true);  //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);  //优先使用缓存
        webSettings.setAllowFileAccess(true);      //设置可以访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");
        // http sub-resources are not loaded inside https pages.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // A query that AppHelper.isUrl accepts is opened directly; anything else becomes a Google
        // search with +%3Amangadex.org (a space, then the encoded ":mangadex.org") appended. For
        // example, the query one piece loads search?q=one%20piece+%3Amangadex.org.
        try {
            if (!TextUtils.isEmpty(searchQuery)) {
                boolean matched = AppHelper.isUrl(searchQuery);
                if (matched) {
                    webView.loadUrl(searchQuery);
                } else {
                    webView.loadUrl("https://www.google.com/search?q=" + Uri.encode(searchQuery) + "+%3Amangadex.org");
                }
            }


        } catch (Exception e) {
            // Any exception from the load is only printed, and setup still finishes.
            e.printStackTrace();
        }

    }


    /**
     * Refreshes reader_btn, the last-read label and the arrow for the current page. An unsupported
     * URL hides the button, and a null currentComic leaves everything as it was. The button shows
     * when the comic has a first chapter; its click resumes the last-read chapter if one existed
     * at refresh time, otherwise it starts the first chapter.
     */
    public void updateReaderButton() {
        // 是否支持跳转到此漫画第一章阅读
        if (!MangadexHelper.isMangadexUrl(chapterUrl) || !MangadexHelper.isMangadexBaseUrl(chapterUrl)) {
            reader_btn.setVisibility(View.GONE);
            return;
        }

        // Returning here skips the label, arrow and width updates, so they keep the previous
        // comic's values.
        if (currentComic == null) {
            return;
        }

        // Read once here to choose the click branch and the label text, while the click itself
        // re-reads the latest entry.
        final MyChapter readChapter = AppHelper.getLastReadChapter(context, currentComic.comicId);

        if (currentComic.firstChapter == null) {
            reader_btn.setVisibility(View.GONE);
        } else {
            reader_btn.setVisibility(View.VISIBLE);
        }

        reader_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (readChapter != null) {
                    // 查找看过的章节
                    MyChapter latestRead = AppHelper.getLastReadChapter(context, currentComic.comicId);
                    // Re-reading at click time picks up progress made since the button was set up.
                    // The chapter API URL is built from the stored load API prefix plus the
                    // chapter id, and the saved position goes into resumePosition for showImages.
                    String url = MangadexHelper.buildChapterApiUrl(latestRead.loadApiUrl + latestRead.chapterId);
                    resumePosition = latestRead.lastReadPosition;
                    if (!TextUtils.isEmpty(url)) {
                        chapterLoadPresenter.loadChapter(context, url, progressDialog);
                    }
                } else {
                    if (currentComic == null){
                        return;
                    }
                    if (currentComic.firstChapter != null){
                        MyChapter firstChapter = currentComic.firstChapter;
                        String url = MangadexHelper.buildChapterApiUrl(firstChapter.loadApiUrl + firstChapter.chapterId);
                        resumePosition = firstChapter.lastReadPosition;
                        if (!TextUtils.isEmpty(url)) {
                            chapterLoadPresenter.loadChapter(context, url, progressDialog);
                        }
                    }
                }
            }
        });
        // With a last-read chapter, the label shows the R.string.chapter text followed by its
        // number and the arrow is offered. chapterAvailable true means the next arrow tap slides
        // reader_btn out.
        if (readChapter != null) {
            chapterAvailable = true;
            right_jiantou.setVisibility(View.VISIBLE);
            read_chapter.setVisibility(View.VISIBLE);
            read_chapter.setText(getResources().getString(R.string.chapter) + readChapter.getChapterNo());
        } else {
            chapterAvailable = false;
            right_jiantou.setVisibility(View.GONE);
            read_chapter.setVisibility(View.GONE);
        }

        // 先通过调用measure()来测量视图的大小
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measured unconstrained so the width reflects the label's new text and visibility. Adding
        // the right margin gives the slide distance; for example, a 90 px label with a 12 px
        // margin gives chapterTextWidth 102. The cast requires the label's parent to supply
        // LinearLayout.LayoutParams.
        read_chapter.measure(widthMeasureSpec, heightMeasureSpec);
        // 通过getMeasuredWidth()方法获取视图的宽度
        int chapterTextWidth2 = read_chapter.getMeasuredWidth();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) read_chapter.getLayoutParams();
        chapterTextWidth2 += params.rightMargin;
        chapterTextWidth = chapterTextWidth2;
    }

    /**
     * Shows the add button only when currentComic is not in the local collection and chapterUrl
     * passes both MangadexHelper checks. Entries are matched by comicId, so a null currentComic
     * matches nothing and the result then depends only on the URL. When the comic is not
     * collected, the success view is hidden, moved back to translationX 0 and its tick cleared,
     * which undoes the slide from an earlier add.
     */
    public void updateAddReaderButton() {
        // 判断是否收藏此漫画
        boolean isCollected = false;
        // 从本地查询是否收藏
        List<CollectComic> list = AppHelper.getCollection(context);

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (currentComic != null && currentComic.comicId.equals(list.get(i).comicId)) {
                    isCollected = true;
                    break;
                }
            }
        }
        // 已收藏则隐藏收藏按钮
        if (isCollected) {
            add_reader_btn.setVisibility(View.GONE);
            add_reader_btn_suc.setVisibility(View.GONE);
            return;
        } else {
            // 重置
            add_reader_btn_suc.setVisibility(View.GONE);
            add_reader_btn_suc.setTranslationX(0f);
            tickView.setChecked(false);
        }

        // 是否支持加入阅读器
        if (!MangadexHelper.isMangadexUrl(chapterUrl) || !MangadexHelper.isMangadexBaseUrl(chapterUrl)) {
            add_reader_btn.setVisibility(View.GONE);

        } else {
            add_reader_btn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows an image popup under isSupper saying whether the page can be read in-app, and
     * dismisses it after 2000 ms. A supported result also shows a full-screen guide dialog while
     * the ONE_SHOW_GUIDE parameter is 0, then sets it to 1 so later calls skip the guide. An
     * unsupported result hides the add and reader buttons.
     */
    public void showSupportPopup(boolean isSupported) {
        View content = LinearLayout.inflate(context, R.layout.supper_layout, null);
        ImageView contentImage = content.findViewById(R.id.image);

        if (isSupported) {
            contentImage.setImageResource(R.mipmap.read_support_suc);

            // The stored value is cast to int, so this parameter must hold an Integer.
            int isOneShowGuide = (int) AppHelper.getParam(context, "cimoc.intent.extra.ONE_SHOW_GUIDE", 0);
            if (isOneShowGuide == 0) {
                // 首次显示引导图
                DialogHelper dialogHelper = DialogHelper.InstanceHolder.instance;
                SoftReference<Context> contextRef = new SoftReference<>(context);
                Dialog guideDialog = new Dialog(contextRef.get(), R.style.dialog);
                LinearLayout guideLayout = (LinearLayout) LayoutInflater.from(contextRef.get())
                        .inflate(R.layout.guide_map_layout, null);
                // A spec of 0 is UNSPECIFIED with size 0, so the guide layout is measured at its
                // natural size.
                guideLayout.measure(0, 0);
                LinearLayout guideImage = guideLayout.findViewById(R.id.guide_img);
                // The helper is a shared instance, so its step is reset here before the new
                // dialog's click listener uses it.
                dialogHelper.step = 0;
                guideImage.setOnClickListener(new GuideClickListener(dialogHelper, guideImage, guideDialog));
                guideDialog.setContentView(guideLayout);
                guideDialog.getWindow().setGravity(Gravity.CENTER);
                guideDialog.setCanceledOnTouchOutside(true);
                guideDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                guideDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                guideDialog.show();

                AppHelper.setParam(context,"cimoc.intent.extra.ONE_SHOW_GUIDE",1);
            }
        } else {
            contentImage.setImageResource(R.mipmap.read_support_fai);
            add_reader_btn.setVisibility(View.GONE);
            reader_btn.setVisibility(View.GONE);
        }

        PopupCallbackHolder popupHolder = PopupCallbackHolder.InstanceHolder.instance;
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        PopupWindow popWindow = new PopupWindow(context);
        popWindow.setBackgroundDrawable(null);
        popWindow.setContentView(content);
        // Not focusable, so the activity keeps key input while the popup is showing.
        popWindow.setFocusable(false);
        popWindow.setTouchable(true);
        popWindow.setOutsideTouchable(true);
        // Shifts the popup 25 dp to the left of isSupper's left edge, converted to pixels for the
        // screen density.
        int offsetX = AppHelper.dp2px(context, -25);
        Activity activity = (Activity) context;
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        // Forces the activity window back to full opacity before the popup shows.
        attributes.alpha = 1.0f;
        activity.getWindow().setAttributes(attributes);
        isSupper.getLocationOnScreen(new int[2]);
        popWindow.showAsDropDown(isSupper, offsetX, 0);
        popWindow.setOnDismissListener(new PopupDismissListener(popupHolder, context));

        // The delayed runnable calls handleMessage directly with the popup in obj instead of
        // sending a message; the handler skips the dismissal once the activity is no longer
        // reachable.
        PopupDismissHandler dismissHandler = new PopupDismissHandler((Activity) context);
        dismissHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.obj = popWindow;
                dismissHandler.handleMessage(msg);
            }
        }, 2000);
    }

    // 弹窗同时也要会自动销毁
    public static class PopupDismissHandler extends Handler {
        /**
         * Holds the activity only weakly, so this handler alone does not keep a finished activity
         * reachable.
         */
        public WeakReference<Activity> activityRef;

        public PopupDismissHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Dismisses the PopupWindow carried in msg.obj only while the activity is still
            // reachable; a null obj is ignored.
            if (activityRef != null && activityRef.get() != null) {
                Activity activity = activityRef.get();
                PopupWindow  popupWindow = (PopupWindow) msg.obj;
                if (popupWindow != null){
                    popupWindow.dismiss();
                }

            }
            super.handleMessage(msg);
        }
    }


    /**
     * Opens the reader for the chapter images delivered through CollectView. It first stores
     * comicUrl as the chapter's source, then fixes three reader preferences and reads the reader
     * mode, which defaults to 1. resumePosition is passed so the reader opens at the saved page.
     */
    @Override
    public void showImages(List<ImageUrl> list) {
        // 记录漫画来源网站
        if (MangadexHelper.getChapterInfo() != null) {
            MangadexHelper.getChapterInfo().sourceUrl = comicUrl;
        }
        // apply writes asynchronously but updates the in-memory preferences at once, so the reader
        // already sees these values.
        config.preferences.edit().putInt("pref_reader_page_turn", 1).apply();
        config.preferences.edit().putInt("pref_reader_stream_turn", 2).apply();
        config.preferences.edit().putInt("pref_reader_screen", 1).apply();
        final int pref_reader_mode = config.preferences.getInt("pref_reader_mode", 1);
        Intent intent = ReaderActivity.createReaderIntent(context, list, pref_reader_mode);
        intent.putExtra("cimoc.intent.extra.CURREN_POSITION", resumePosition);
        startActivity(intent);
    }

    @Override
    public void showCollect(CollectComic comic) {
        // Stored first because both update methods read currentComic.
        currentComic = comic;
        updateReaderButton();
        updateAddReaderButton();
    }

    @Override
    public void onCollectCleared() {
        // The WebView is null after onDestroy, so a late callback loads nothing.
        if (webView != null) {
            webView.loadUrl(pendingUrl);
        }
    }

    /**
     * Treats msg as a comic id: it hides reader_btn, then sets the add buttons as
     * updateAddReaderButton does, but matches the collection against msg instead of currentComic.
     * An empty msg matches no entry.
     */
    @Override
    public void showMessage(String msg) {

        reader_btn.setVisibility(View.GONE);
        // 判断是否收藏此漫画
        boolean isCollected = false;
        // 从本地查询是否收藏
        List<CollectComic> list = AppHelper.getCollection(context);

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (!TextUtils.isEmpty(msg) && msg.equals(list.get(i).comicId)) {
                    isCollected = true;
                    break;
                }
            }
        }
        // 已收藏则隐藏收藏按钮
        if (isCollected) {
            add_reader_btn.setVisibility(View.GONE);
            add_reader_btn_suc.setVisibility(View.GONE);
            return;
        } else {
            // 重置
            add_reader_btn_suc.setVisibility(View.GONE);
            add_reader_btn_suc.setTranslationX(0f);
            tickView.setChecked(false);
        }

        // 是否支持加入阅读器
        if (!MangadexHelper.isMangadexUrl(chapterUrl) || !MangadexHelper.isMangadexBaseUrl(chapterUrl)) {
            add_reader_btn.setVisibility(View.GONE);

        } else {
            add_reader_btn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only successful results are handled. For request 111 the returned query replaces the
        // search text and loads the same way as at startup.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 搜索页返回
                case 111:
                    String key = intent.getStringExtra("cimoc.intent.extra.SEARCH");
                    if (!TextUtils.isEmpty(key)) {
                        search_text.setText(key);
                        boolean matched = AppHelper.isUrl(key);
                        if (matched) {
                            webView.loadUrl(key);
                        } else {
                            webView.loadUrl("https://www.google.com/search?q=" + Uri.encode(key) + "+%3Amangadex.org");
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    }


    @Override
    public void onDestroy() {
        // Blank content and cleared history stop the page before teardown. The WebView is then
        // detached from root_layout before destroy, because a WebView should not be destroyed
        // while attached. Setting it to null makes the null guards in the lifecycle methods skip
        // it.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the WebView history first; only when there is none does the activity
        // handle the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Read-progress changes refresh reader_btn and the last-read label; MAIN mode delivers on the
     * UI thread, which these view updates need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReadProgressEvent event) {
        updateReaderButton();
    }

    /**
     * Chapter events re-check whether the add button should show.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChapterEvent event) {
        updateAddReaderButton();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses and resumes this WebView together with the activity.
        if (webView != null && webView.getSettings() != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null && webView.getSettings() != null) {
            webView.onResume();
            // Turns JavaScript back on, since onStop disables it while the activity is not
            // visible.
            webView.getSettings().setJavaScriptEnabled(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (webView != null && webView.getSettings() != null) {
            // Disables JavaScript while the activity is stopped; onResume enables it again.
            webView.getSettings().setJavaScriptEnabled(false);
        }
    }

}
