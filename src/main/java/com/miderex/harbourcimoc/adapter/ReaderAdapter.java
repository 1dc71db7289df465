/*
 * Drives a RecyclerView reader that mixes comic pages with chapter-end cards, choosing each holder
 * type from an ImageUrl's showType, lazy and isHorizontal flags. Binding a page resets its holder,
 * looks for a disk-cached file through Fresco's main file cache, and then either hands that file
 * to loadImage or fetches a bitmap whose ImageLoadCallback calls loadImage later. loadImage sends
 * pages with an extreme aspect ratio to a SubsamplingScaleImageView and all other pages to a
 * Fresco drawee. Load results are written back into items as width, height, success and urls.
 * readMode, isVertical and the tap settings are read at bind time, so changing them affects only
 * items bound afterwards.
 */
package com.miderex.harbourcimoc.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.OnTapGestureListener;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.miderex.harbourcimoc.Activity.ReaderActivity;
import com.miderex.harbourcimoc.application.MyApplication;
import com.miderex.harbourcimoc.model.ImageStyle;
import com.miderex.harbourcimoc.model.ImageUrl;
import com.miderex.harbourcimoc.widget.CustomLayout;
import com.miderex.harbourcimoc.widget.InterceptTouchEventLineLayout;
import com.miderex.harbourcimoc.widget.PhotoDraweeView;
import com.miderex.harbourcimoc.widget.RetryDraweeView;
import com.miderex.harbourcimoc.widget.TapGestureTouchListener;
import com.neko.comic.manga.anime.manhwa.manhua.R;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import app.adapter.ListAdapter;
import app.pipeline.ImageCacheKeyFactory;
import app.ui.gesture.ReaderTarget;
import app.ui.widget.ReaderImageCallback;
import app.ui.widget.ScreenRatioChecker;
import app.util.MangadexHelper;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.cache.disk.DiskStorageCache;
import com.facebook.cache.disk.FileCache;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.listener.BaseRequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import app.util.AppHelper;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class ReaderAdapter extends ListAdapter<ImageUrl> {

    /**
     * These are distinct codes returned by getItemViewType; their values matter only in that they
     * differ from one another.
     */
    private static final int VIEW_TYPE_LOADING = 2016101214;
    private static final int VIEW_TYPE_ITEM = 2016101215;
    private static final int VIEW_TYPE_ADVERTIS = 102;
    private static final int VIEW_TYPE_ADVERTIS2 = 103;

    /**
     * Points at the most recently constructed adapter; each new ReaderAdapter overwrites it.
     */
    public static ReaderAdapter instance;

    /**
     * A soft reference to the context from ListAdapter. ImageLoadCallback casts what it returns to
     * Activity, and fetchBitmap receives it as a Context.
     */
    public SoftReference contextRef;

    /**
     * Receives page taps. The gesture code in onBindViewHolder casts it to ReaderActivity, and
     * card and page layouts get it through setTapListener.
     */
    public ReaderTarget tapListener;

    public ClickListener itemClickListener;

    /**
     * Used for both VIEW_TYPE_ITEM and VIEW_TYPE_LOADING, so onBindViewHolder reads the same
     * fields whichever of the two layouts was inflated.
     */
    public static class ImageHolder extends ViewHolder {
        @BindView(R.id.reader_image_view)
        public RetryDraweeView draweeView;

        @BindView(R.id.reload_layout)
        public LinearLayout reload_layout;

        @BindView(R.id.error_btn_layout)
        public LinearLayout error_btn_layout;

        @BindView(R.id.read_load_layout)
        public CustomLayout read_loding_layout;

        @BindView(R.id.load_position)
        public TextView load_position;

        @BindView(R.id.mSVGAKninghtood)
        public SVGAImageView svgaImageView;

        @BindView(R.id.samplingScaleImageView)
        public SubsamplingScaleImageView subsamplingScaleImageView;

        @BindView(R.id.reload_icon)
        public ImageView reload_icon;

        @BindView(R.id.samplingScaleImageViewLayout)
        public InterceptTouchEventLineLayout samplingScaleImageViewLayout;

        @BindView(R.id.content_layout)
        public RelativeLayout content_layout;


        /**
         * Counts failures since the last bind: onBindViewHolder resets it to 0, each failure
         * handler adds one, and the error button hides once it reaches 4.
         */
        public int retryCount;


        public ImageHolder(View itemView) {
            super(itemView);
            retryCount = 0;
        }
    }

    /**
     * Holder for the chapter-end card, shared by VIEW_TYPE_ADVERTIS and VIEW_TYPE_ADVERTIS2, which
     * inflate the same layout.
     */
    public static class AdvertisementHolder extends ViewHolder {
        @BindView(R.id.prevImage)
        public SimpleDraweeView prevImage;

        @BindView(R.id.nextImage)
        public SimpleDraweeView nextImage;

        @BindView(R.id.advertis_comic_title)
        public TextView advertis_comic_title;

        @BindView(R.id.advertis_comic_title2)
        public TextView advertis_comic_title2;

        @BindView(R.id.advertis_next_chapter)
        public TextView advertis_next_chapter;

        @BindView(R.id.next_layout)
        public LinearLayout next_layout;

        @BindView(R.id.next_chapter_layout)
        public LinearLayout next_chapter_layout;

        @BindView(R.id.customLayout)
        public CustomLayout customLayout;

        @BindView(R.id.collectionBtn)
        public LinearLayout collectionBtn;

        @BindView(R.id.next_chapter_icon)
        public ImageView next_chapter_icon;

        @BindView(R.id.collectionText)
        public TextView collectionText;

        @BindView(R.id.content_layout)
        public LinearLayout content_layout;

        @BindView(R.id.occupationMap)
        public View occupationMap;

        public AdvertisementHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Maps the first URL of each showType 101 item to that item. It is filled in addItems and
     * appendItems, and a repeated URL keeps the later item.
     */
    public HashMap<String, ImageUrl> urlMap;
    /**
     * One builder is reused for every drawee page. loadImage sets its listener and request before
     * each build, and settings such as tap to retry carry over between calls.
     */
    public PipelineDraweeControllerBuilder controllerBuilder;

    /**
     * Chooses which dimension the placeholder sizing touches, height when true and width
     * otherwise. It also sets the PhotoDraweeView scroll mode: 0 when vertical and 1 when
     * horizontal.
     */
    public boolean isVertical;

    // 是否屏蔽上层ViewGroup事件拦截判断
    public boolean alwaysBlockParent;
    // 布局模式
    public int readMode;
    // 双击放大倍数
    public float scaleFactor;
    // 允许双击放大
    public boolean doubleTapEnabled;
    /**
     * When this is 2, the card shows the down icon instead of the next chapter icon.
     */
    public int nextChapterMode;


    /**
     * Besides the base setup, it keeps a soft reference to the base context, registers itself as
     * instance and starts an empty urlMap.
     */
    public ReaderAdapter(Context context, List<ImageUrl> list) {
        super(context, list);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        controllerBuilder = Fresco.newDraweeControllerBuilder();

        contextRef = new SoftReference<>(this.context);

        instance = this;

        urlMap = new HashMap<>();
    }

    /**
     * showType 101 is a page, shown as loading or loaded according to its lazy flag; any other
     * showType is a card, split only by isHorizontal.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position).showType == 101) {
            return items.get(position).lazy ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
        } else if (items.get(position).isHorizontal) {
            return VIEW_TYPE_ADVERTIS2;
        } else {
            return VIEW_TYPE_ADVERTIS;
        }
    }

    /**
     * Both card types inflate advertisement_layout, so they differ only in the isHorizontal
     * branches of binding. A page uses item_picture when readMode is 0 and item_picture_stream
     * otherwise. Holders created before a readMode change keep the layout they were inflated with.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ADVERTIS) {
            return new AdvertisementHolder(inflater.inflate(R.layout.advertisement_layout, parent, false));
        } else if (viewType == VIEW_TYPE_ADVERTIS2) {
            return new AdvertisementHolder(inflater.inflate(R.layout.advertisement_layout, parent, false));
        } else {
            int resId = viewType == VIEW_TYPE_ITEM ? (readMode == 0 ? R.layout.item_picture : R.layout.item_picture_stream) : R.layout.item_loading;
            View view = inflater.inflate(resId, parent, false);
            return new ImageHolder(view);
        }
    }

    /**
     * Binds either a card or a page. A card gets its titles, cover, next-chapter visibility,
     * favorite button and readMode layout, and then the method returns. A page resets its retry
     * state, shows the loading layout and looks up its URLs in the disk cache before loading.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder2, final int position) {

        // Keep this test in step with getItemViewType, which sends every showType except 101 to an
        // AdvertisementHolder; the cast below depends on that.
        if (items.get(position).showType == 102 || items.get(position).showType == 103) {
            AdvertisementHolder holder = (AdvertisementHolder) holder2;
            ImageUrl url = items.get(position);

            holder.advertis_comic_title.setText(url.comicTitle);
            holder.advertis_comic_title2.setText(url.comicTitle);
            // With nextChapterNo 12 and nextChapterTitle Title, this gives the chapter label
            // followed by 12 : Title.
            holder.advertis_next_chapter.setText("" + context.getResources().getString(R.string.chapter) + url.nextChapterNo + " : " + url.nextChapterTitle);
            if (!TextUtils.isEmpty(url.comicCover)) {
                Uri uri = Uri.parse(url.comicCover);
                ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
                // The cover is requested at 125 by 200, with both sizes passed through AppHelper.dp2px
                // first.
                requestBuilder.setResizeOptions(new ResizeOptions(AppHelper.dp2px(context, 125), AppHelper.dp2px(context, 200)));
                ImageRequest request = requestBuilder.build();
                // A fresh builder is used here rather than the shared controllerBuilder, so the
                // cover does not pick up the page listener that loadImage sets.
                PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
                builder.setImageRequest(request);
                // Passing the old controller lets Fresco reuse it when the holder is rebound.
                builder.setOldController(holder.nextImage.getController());
                builder.setControllerListener(new BaseControllerListener<>());
                AbstractDraweeController controller = builder.build();
                holder.nextImage.setController(controller);

                GenericDraweeHierarchy hierarchy = holder.nextImage.getHierarchy();
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                RoundingParams roundingParams = new RoundingParams();
                float rounding = AppHelper.dp2px(context, 10);
                // 四个角使用相同的圆角半径
                if (roundingParams.getCornersRadii() == null) {
                    // The array holds eight values, an x radius and a y radius for each corner,
                    // and Arrays.fill below writes the 10 dp radius into all eight.
                    roundingParams.setCornersRadii(new float[8]);
                }
                Arrays.fill(roundingParams.getCornersRadii(), rounding);
                hierarchy.setRoundingParams(roundingParams);

                // prevImage gets the same cover URI through setImageURI, without the resize
                // options or rounding used for nextImage.
                holder.prevImage.setImageURI(uri);
            }


            //点击加载下一个章节

            holder.next_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // clickListener comes from ListAdapter. position is the index captured at bind
                    // time, so the handler reports the index this card had when it was bound.
                    if (clickListener != null) {
                        clickListener.onItemClick(v, position);
                    }
                }
            });

            // setLoadMoreHidden sets isHiedLoadMore. When it is true, both chapter parts show and
            // next_layout turns INVISIBLE, which keeps its space in the layout.
            if (url.isHiedLoadMore) {
                holder.content_layout.setVisibility(View.VISIBLE);
                holder.next_chapter_layout.setVisibility(View.VISIBLE);
                holder.next_layout.setVisibility(View.INVISIBLE);
            } else if (Double.valueOf(url.getChapter()) >= MangadexHelper.getChapterInfo().maxChapter) { //判断是否是最后一集
                // On the last chapter, a horizontal card hides its content and next_layout with
                // GONE, while a vertical card hides only the next chapter part.
                if (url.isHorizontal) {
                    holder.content_layout.setVisibility(View.GONE);
                    holder.next_layout.setVisibility(View.GONE);
                } else {
                    holder.next_chapter_layout.setVisibility(View.GONE);
                    holder.next_layout.setVisibility(View.INVISIBLE);
                }
            } else {
                if (url.isHorizontal) {
                    holder.content_layout.setVisibility(View.VISIBLE);
                } else {
                    holder.next_chapter_layout.setVisibility(View.VISIBLE);
                }

                //判断是否是最后一个item 最后则显示加载更多
                if (position == getItemCount() - 1) {
                    holder.next_layout.setVisibility(View.VISIBLE);
                } else {
                    holder.next_layout.setVisibility(View.INVISIBLE);
                }

            }

            holder.customLayout.setTapListener(tapListener);


            // This is the same isCollected check CollectionClickListener makes, so the look set
            // here matches the branch a click takes as long as the collection has not changed in
            // between.
            if (!AppHelper.isCollected(context, url.comicId)) {
                holder.collectionBtn.setBackgroundResource(R.drawable.adverties_collection_btn_bg);
                holder.collectionText.setTextColor(Color.parseColor("#1E1F25"));
                holder.collectionText.setText(context.getResources().getString(R.string.favorite));
            } else {
                holder.collectionBtn.setBackgroundResource(R.drawable.adverties_uncollection_btn_bg);
                holder.collectionText.setTextColor(Color.parseColor("#666666"));
                holder.collectionText.setText(context.getResources().getString(R.string.favorited));
            }

            // A new listener is made on each bind and captures this holder and url, so a click
            // updates the holder as it is bound now.
            holder.collectionBtn.setOnClickListener(new CollectionClickListener(this, url, holder));


            if (nextChapterMode == 2) {
                holder.next_chapter_icon.setImageResource(R.mipmap.down_icon);
            } else {
                holder.next_chapter_icon.setImageResource(R.mipmap.next_chapter_icon);
            }


            if (readMode == 0) {//分页
                holder.occupationMap.setVisibility(View.VISIBLE);
                // In paged mode the card intercepts touches and shows occupationMap; strip mode
                // below turns both off.
                holder.customLayout.setIntercept(true);
            } else { //长条
                holder.customLayout.setIntercept(false);
                holder.occupationMap.setVisibility(View.GONE);
                // Only vertical strip cards get a fixed height, 80 percent of the screen: a screen
                // height of 2000 gives 1600 pixels.
                if (!url.isHorizontal)
                    holder.customLayout.getLayoutParams().height = (int) (MyApplication.instance.screenHeight * 0.8);
            }

            return;
        }


        MangadexHelper.isEnabled = true;
        ImageHolder holder = ((ImageHolder) holder2);
        holder.read_loding_layout.setTapListener(tapListener);

        ImageUrl mImageUrl = items.get(position);


        // This is reset on every bind, so the 4-failure limit in the error handlers counts only
        // failures since this bind.
        holder.retryCount = 0;
        holder.reload_layout.setVisibility(View.GONE);
        RetryDraweeView view = holder.draweeView;


        holder.load_position.setText("" + mImageUrl.num);

        // The reload listener keeps the bind-time position and item. ReloadAnimationListener later
        // either retries the drawee or rebinds this position.
        holder.reload_layout.setOnClickListener(new ReloadClickListener(this, mImageUrl, position, holder2, view));
        TapGestureTouchListener.attach(holder.subsamplingScaleImageView, new OnTapGestureListener() {
            @Override
            public void onLongPress(float x, float y) {

                // tapListener must be a ReaderActivity, because these casts throw otherwise. The
                // third argument to getTapAction marks a long press.
                if (tapListener != null) {
                    ((ReaderActivity) tapListener).doAction(((ReaderActivity) tapListener).getTapAction(x, y, true));
                }

            }

            @Override
            public void onSingleTap(float x, float y) {
                if (tapListener != null) {
                    ((ReaderActivity) tapListener).doAction(((ReaderActivity) tapListener).getTapAction(x, y, false));
                }
            }
        });
        String[] urls = mImageUrl.urls;
        // Both image views start hidden with the loading layout shown; loadImage or its listeners
        // reveal the right view once a size or an image is known.
        holder.subsamplingScaleImageView.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        holder.read_loding_layout.setVisibility(View.VISIBLE);
        // Strip mode gives the page a full-screen placeholder along the scroll axis, for example
        // height equal to screenHeight when vertical. The readMode 1 listener in loadImage sets it
        // back to WRAP_CONTENT when the image arrives.
        if (readMode == 1) {
            holder.samplingScaleImageViewLayout.setIntercept(true);
            if (isVertical) {
                ((RelativeLayout) view.getParent()).getLayoutParams().height = MyApplication.instance.screenHeight;
                view.getLayoutParams().height = MyApplication.instance.screenHeight;

            } else {
                ((RelativeLayout) view.getParent()).getLayoutParams().width = MyApplication.instance.screenWidth;
                view.getLayoutParams().width = MyApplication.instance.screenWidth;
            }
        } else {
            holder.samplingScaleImageViewLayout.setIntercept(false);
        }
        // A null urls array leaves the holder on its loading layout with nothing requested.
        if (urls != null) {
            // With a known size, only urls[0] is looked up in the disk cache. loadImage then
            // requests every URL, using the cached file as the source when one was found.
            if (mImageUrl.width > 0 && mImageUrl.height > 0) {
                File imageFile = null;
                try {
                    // Any exception here, such as a cache that is not a DiskStorageCache, leaves
                    // imageFile null, and loadImage then loads from the URL.
                    ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(urls[0])).build();
                    CacheKey cacheKey = ImageCacheKeyFactory.SingletonHolder.INSTANCE.getEncodedCacheKey(imageRequest, context);
                    FileCache cacheFactory = ImagePipelineFactory.getInstance().getMainFileCache();
                    DiskStorageCache cache = (DiskStorageCache) cacheFactory;
                    FileBinaryResource value = (FileBinaryResource) cache.getResource(cacheKey);
                    SimpleCacheKey simpleKey = (SimpleCacheKey) cacheKey;
                    if (value != null) {
                        imageFile = value.getFile();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                loadImage(mImageUrl, holder2, position, imageFile);
            } else {
                // When the size is unknown, each URL is handled separately. URLs missing from disk
                // are fetched through AppHelper.fetchBitmap, and ImageLoadCallback loads the image when the bitmap
                // arrives.
                for (int i = 0; i < urls.length; i++) {
                    File imageFile = null;
                    try {
                        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(urls[i])).build();
                        CacheKey cacheKey = ImageCacheKeyFactory.SingletonHolder.INSTANCE.getEncodedCacheKey(imageRequest, context);
                        FileCache cacheFactory = ImagePipelineFactory.getInstance().getMainFileCache();
                        DiskStorageCache cache = (DiskStorageCache) cacheFactory;
                        FileBinaryResource value = (FileBinaryResource) cache.getResource(cacheKey);
                        if (value != null) {
                            imageFile = value.getFile();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // A cache entry whose file no longer exists on disk is treated like a miss.
                    if (imageFile == null || !imageFile.exists()) {

                        AppHelper.fetchBitmap((Context) contextRef.get(), urls[i], 0, 0, new ImageLoadCallback(this, position, mImageUrl, holder2));
                    } else {

                        Activity activity = (Activity) context;
                        String mImgPath = imageFile.getAbsolutePath();
                        // 只解码图片尺寸，不加载像素
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(mImgPath, options);
                        // An 800 by 2400 file gives outWidth 800 and outHeight 2400, which become
                        // the item's size that loadImage checks for being positive.
                        int outWidth = options.outWidth;
                        int outHeight = options.outHeight;
                        options.inJustDecodeBounds = false;
                        ImageStyle imageStyle = new ImageStyle(outWidth, outHeight);
                        items.get(position).width = imageStyle.width;
                        items.get(position).height = imageStyle.height;

                        String str = imageFile.getAbsolutePath();
                        str = imageFile.getName();
                        // Each cached URL triggers its own loadImage call, so an item with several
                        // cached URLs is loaded once per URL.
                        loadImage(items.get(position), holder2, position, imageFile);
                    }


                }
            }
        }
    }

    /**
     * Starts the loading animation when a page holder appears. On a holder's first attach, it
     * parses readloadingbar.svga from assets and starts the animation once parsing finishes; later
     * attaches reuse that drawable. A parse error leaves the view without an animation.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder2) {

        if (holder2 instanceof ImageHolder) {
            ImageHolder holder = (ImageHolder) holder2;
            if (holder.svgaImageView.getDrawable() != null) {
                holder.svgaImageView.startAnimation();
            } else {
                SVGAParser parser = new SVGAParser((Context) contextRef.get());
                parser.decodeFromAssets("readloadingbar.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        SVGADynamicEntity config = new SVGADynamicEntity();

                        SVGADrawable drawable = new SVGADrawable(videoItem, config);
                        holder.svgaImageView.setImageDrawable(drawable);
                        holder.svgaImageView.startAnimation();
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        }

    }

    /**
     * Stops the animation of a holder leaving the screen, passing the view's own clearsAfterStop
     * setting. Holders whose parse never finished have no drawable and are skipped.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder2) {
        if (holder2 instanceof ImageHolder) {
            ImageHolder holder = (ImageHolder) holder2;
            if (holder.svgaImageView.getDrawable() != null) {
                SVGAImageView svgaImageView = holder.svgaImageView;
                svgaImageView.stopAnimation(svgaImageView.clearsAfterStop);
            }
        }
    }

    /**
     * Besides stopping the animation, it recycles the subsampling view so its decoded image is
     * released before the holder is reused for another page.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder2) {
        if (holder2 instanceof ImageHolder) {
            ImageHolder holder = (ImageHolder) holder2;
            if (holder.svgaImageView.getDrawable() != null) {
                SVGAImageView svgaImageView = holder.svgaImageView;
                svgaImageView.stopAnimation(svgaImageView.clearsAfterStop);
            }
            if (holder.subsamplingScaleImageView != null) {
                holder.subsamplingScaleImageView.recycle();
            }
        }
    }

    /**
     * Inserts at position and notifies only when addAll reports a change, so an empty collection
     * sends no notification. Page items with showType 101 are then registered in urlMap under
     * their first URL.
     */
    @Override
    public void addItems(int position, Collection<ImageUrl> collection) {
        if (items.addAll(position, collection)) {
            notifyItemRangeInserted(position, collection.size());
        }
        if (collection != null) {
            for (ImageUrl image : collection) {
                if (image.showType == 101) {
                    urlMap.put(image.urls[0], image);
                }
            }
        }
    }

    /**
     * addItems already registers the pages, so this second pass puts the same key and value pairs
     * again and leaves urlMap unchanged.
     */
    public void appendItems(Collection<ImageUrl> collection) {
        addItems(items.size(), collection);
        if (collection != null) {
            for (ImageUrl image : collection) {
                if (image.showType == 101) {
                    urlMap.put(image.urls[0], image);
                }
            }
        }
    }

    /**
     * Steps from currentPosition until an item's num is at least pageNum. When increase is true it
     * steps back by one; otherwise it steps forward by two. An index outside the list also stops
     * the loop.
     */
    public int findPosition(int currentPosition, int pageNum, boolean increase) {

        try {
            while (true) {
                try {

                    // Example with increase false: starting at 3, with nums 1,1,2,2,3,3 at indexes
                    // 0 to 5 and pageNum 3, it checks index 3 (num 2), then index 5 (num 3), and
                    // returns 5. If a step leaves the list, get throws, the inner catch breaks,
                    // and the caller gets that out-of-range index back.
                    if (items.get(currentPosition).num < pageNum) {
                        if (increase) {
                            currentPosition--;
                        } else {
                            currentPosition += 2;
                        }
                    } else {
                        break;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    break;
                }
            }
        } catch (Throwable ex) {
        }

        return currentPosition;
    }

    /**
     * An empty list counts as the end. Otherwise only the last item's chapter is compared, so with
     * maxChapter 12 a last chapter of 12 or 12.5 gives true and 11 gives false.
     */
    public boolean isAtEnd() {
        if (items == null || items.size() == 0) {
            return true;
        } else return Double.valueOf(items.get(items.size() - 1).getChapter()) >= MangadexHelper.getChapterInfo().maxChapter;


    }


    /**
     * Only showType 102 cards are refreshed, not 103. Each one gets a new random refreshStr and a
     * notifyItemChanged, so onBindViewHolder runs again for it.
     */
    public void refreshAdvertisements() {
        if (items != null && items.size() > 0) {
            for (int x = 0; x < items.size(); x++) {
                if (items.get(x).showType == 102) {
                    ImageUrl url = items.get(x);
                    url.refreshStr = UUID.randomUUID().toString();
                    notifyItemChanged(x);
                }
            }
        }
    }

    /**
     * Does nothing unless url has a positive width and height. A page with an extreme ratio goes
     * to the subsampling view: for http URLs it uses a cached file when one is present and
     * otherwise fetches through ReaderImageCallback. Other pages go to the drawee, with the shared
     * builder's listener chosen by readMode and one request per URL. When imageFile exists, it
     * replaces every URL as the source.
     */
    public void loadImage(ImageUrl url, RecyclerView.ViewHolder holder2, int position, File imageFile) {
        ImageHolder holder = (ImageHolder) holder2;
        RetryDraweeView draweeView = holder.draweeView;

        boolean needMosaic = false;
        if (url.width > 0 && url.height > 0) {

            if (url.height > 0 && url.width > 0) {
                needMosaic = ScreenRatioChecker.InstanceHolder.instance.isExtremeRatio(url.width, url.height);

            }
            if (needMosaic) {


                draweeView.setVisibility(View.GONE);

                if (url.height > 0 && url.width > 0) {
                    if (ScreenRatioChecker.InstanceHolder.instance.isExtremeRatio(url.width, url.height)) {
                        holder.subsamplingScaleImageView.setVisibility(View.VISIBLE);
                        holder.read_loding_layout.setVisibility(View.VISIBLE);
                        holder.reload_layout.setVisibility(View.GONE);
                        Context mContext = this.context;
                        SubsamplingScaleImageView scaleImageView = holder.subsamplingScaleImageView;
                        String imageUrl = url.getUrl();
                        // This is app.adapter.ImageLoadCallback, a different class from the
                        // ImageLoadCallback in this package, built from the adapter, the item and
                        // the holder.
                        app.adapter.ImageLoadCallback callback = new app.adapter.ImageLoadCallback(this, url, holder2);
                        Uri uri = Uri.parse(imageUrl.startsWith("http") || imageUrl.startsWith("file://") ? imageUrl
                                : "file://" + imageUrl);
                        Handler handler = new Handler();
                        if (imageUrl.startsWith("http")) {
                            File cacheFile = AppHelper.getCachedImageFile(mContext, uri);
                            if (cacheFile != null && cacheFile.exists()) {
                                // The view opens at the initial scale from
                                // AppHelper.getInitialScale, anchored at the top left, and can
                                // zoom up to 2 beyond that scale: an initial scale of 0.5 allows
                                // 2.5.
                                float scale = AppHelper.getInitialScale(mContext, cacheFile.getAbsolutePath());
                                scaleImageView.setMaxScale(2.0F + scale);
                                scaleImageView.setImage(ImageSource.uri(cacheFile.getAbsolutePath()),
                                        new ImageViewState(scale, new PointF(0.0F, 0.0F), SubsamplingScaleImageView.ORIENTATION_0));
                                // This reports the cached load with a null bitmap, so the callback
                                // gets no bitmap on this path.
                                callback.onBitmapUpdate(null, scale);
                                return;
                            }
                            // On a cache miss, the fetch gets a Handler bound to the current
                            // thread along with the view and the callback, and the method returns
                            // without reaching the drawee path.
                            AppHelper.fetchBitmap(mContext, imageUrl, 0, 0, new ReaderImageCallback(handler, mContext, uri, scaleImageView, callback));
                            return;
                        }
                        scaleImageView.setImage(ImageSource.uri(imageUrl.replace("file://", "")));
                    } else {
                        holder.subsamplingScaleImageView.setVisibility(View.GONE);
                        holder.svgaImageView.setVisibility(View.GONE);
                    }
                } else {
                    holder.subsamplingScaleImageView.setVisibility(View.GONE);
                    holder.svgaImageView.setVisibility(View.GONE);
                }
            } else {
                holder.subsamplingScaleImageView.setVisibility(View.GONE);
                draweeView.setVisibility(View.VISIBLE);


                // Paged mode needs draweeView to be a PhotoDraweeView, because these casts throw
                // otherwise. The tap and zoom settings are copied from the adapter fields on each
                // load.
                if (readMode == 0) {//分页
                    ((PhotoDraweeView) draweeView).setTapListener(tapListener);
                    ((PhotoDraweeView) draweeView).setAlwaysBlockParent(alwaysBlockParent);
                    ((PhotoDraweeView) draweeView).setDoubleTap(doubleTapEnabled);
                    ((PhotoDraweeView) draweeView).setScaleFactor(scaleFactor);
                    ((PhotoDraweeView) draweeView).setScrollMode(isVertical ? 0 : 1);
                    // The listener is set on the shared builder and takes effect in the build
                    // below. A readMode other than 0 or 1 sets none, leaving whatever listener the
                    // builder last had.
                    controllerBuilder.setControllerListener(new BaseControllerListener() {
                        @Override
                        public void onFinalImageSet(String id, Object obj, Animatable animatable) {
                            ImageInfo imageInfo = (ImageInfo) obj;
                            if (imageInfo != null) {

                                PhotoDraweeView photoDraweeView = (PhotoDraweeView) draweeView;
                                Object key = url.id;
                                Object tag = photoDraweeView.getTag();
                                // The tag records which url.id the matrix was set up for. Repeated
                                // final images for the same page keep the current zoom, and only a
                                // different page resets it.
                                if (tag == null || !tag.equals(key)) {
                                    photoDraweeView.setTag(key);
                                    photoDraweeView.transformMatrix.reset();
                                    // scrollMode 0 comes from isVertical being true and 1 from
                                    // false, matching setScrollMode above.
                                    switch (photoDraweeView.scrollMode) {
                                        case 0:
                                            photoDraweeView.applyVerticalMode();
                                            break;
                                        case 1:
                                            photoDraweeView.applyHorizontalMode();
                                            break;
                                        default:
                                            break;
                                    }
                                    photoDraweeView.invalidate();
                                }

                                items.get(position).success = true;
                            }
                            int width = imageInfo.getWidth();
                            int height = imageInfo.getHeight();

                            ((ImageHolder) holder2).read_loding_layout.setVisibility(View.GONE);

                        }

                        @Override
                        public void onSubmit(String id, Object throwable) {
                            ((ImageHolder) holder2).read_loding_layout.setVisibility(View.VISIBLE);
                            ((ImageHolder) holder2).reload_layout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            // Failures 1 to 4 show the reload layout with its error button. From
                            // the fifth failure on the button is hidden, because retryCount is
                            // compared before it is increased.
                            if (((ImageHolder) holder2).retryCount < 4) {
                                ((ImageHolder) holder2).reload_layout.setVisibility(View.VISIBLE);
                                ((ImageHolder) holder2).error_btn_layout.setVisibility(View.VISIBLE);
                            } else {
                                ((ImageHolder) holder2).reload_layout.setVisibility(View.VISIBLE);
                                ((ImageHolder) holder2).error_btn_layout.setVisibility(View.GONE);
                            }

                            ((ImageHolder) holder2).read_loding_layout.setVisibility(View.GONE);
                            ((ImageHolder) holder2).retryCount++;


                            items.get(position).success = false;
                        }
                    });
                } else if (readMode == 1) {//条漫
                    controllerBuilder.setControllerListener(new BaseControllerListener() {
                        @Override
                        public void onFinalImageSet(String id, Object obj, Animatable animatable) {
                            ImageInfo imageInfo = (ImageInfo) obj;
                            if (imageInfo != null) {
                                items.get(position).success = true;
                                // The placeholder size set in onBindViewHolder is replaced with
                                // WRAP_CONTENT, and the aspect ratio then sizes the view: 800 by
                                // 2400 gives 0.333.
                                if (isVertical) {
                                    ((RelativeLayout) draweeView.getParent()).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    draweeView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                } else {
                                    ((RelativeLayout) draweeView.getParent()).getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    draweeView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                }
                                draweeView.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());

                            }

                            ((ImageHolder) holder2).read_loding_layout.setVisibility(View.GONE);

                            int width = imageInfo.getWidth();
                            int height = imageInfo.getHeight();
                        }

                        @Override
                        public void onSubmit(String id, Object throwable) {
                            ((ImageHolder) holder2).read_loding_layout.setVisibility(View.VISIBLE);
                            ((ImageHolder) holder2).reload_layout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            if (((ImageHolder) holder2).retryCount < 4) {
                                ((ImageHolder) holder2).reload_layout.setVisibility(View.VISIBLE);
                                ((ImageHolder) holder2).error_btn_layout.setVisibility(View.VISIBLE);
                            } else {
                                ((ImageHolder) holder2).reload_layout.setVisibility(View.VISIBLE);
                                ((ImageHolder) holder2).error_btn_layout.setVisibility(View.GONE);
                            }

                            ((ImageHolder) holder2).read_loding_layout.setVisibility(View.GONE);
                            ((ImageHolder) holder2).retryCount++;


                            // Unlike paged mode, a strip failure also hides the drawee, leaving
                            // only the reload layout.
                            draweeView.setVisibility(View.GONE);
                            items.get(position).success = false;
                        }
                    });

                }


                String[] urls = url.urls;
                // There is one request per URL. The loop attaches each one in turn to the same
                // view, so the controller for the last URL is the one left on it, while every
                // request is also prefetched to disk.
                ImageRequest[] requests = new ImageRequest[urls.length];

                for (int i = 0; i < urls.length; i++) {
                    String urlString = urls[i];

                    ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(urlString));

                    builder.setProgressiveRenderingEnabled(true);
                    // A found cache file replaces the URL source on every iteration, so all
                    // requests then point at the same file.
                    if (imageFile != null && imageFile.exists()) {

                        builder = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(imageFile));
                        builder.setProgressiveRenderingEnabled(true);

                    }
                    // Resize options are set only when both of the view's max sizes are positive;
                    // otherwise the request carries none.
                    int width = holder.draweeView.getMaxWidth();
                    int height = holder.draweeView.getMaxHeight();
                    if (width > 0 && height > 0) {
                        builder.setResizeOptions(new ResizeOptions(width, height));
                    }
                    // On success, the item's urls shrink to the one URL that loaded, so later
                    // binds request only that URL.
                    builder.setRequestListener(new BaseRequestListener() {
                        @Override
                        public void onRequestSuccess(ImageRequest imageRequest, String str, boolean z) {
                            ImageUrl temp = items.get(position);

                            if (temp == null) {
                                throw new NullPointerException();
                            }
                            temp.urls = new String[]{urlString};
                        }
                    });
                    requests[i] = builder.build();

                    controllerBuilder.setImageRequest(requests[i]);
                    // setOldController lets the builder reuse the view's current controller where
                    // it can.
                    controllerBuilder.setOldController(draweeView.getController());
                    controllerBuilder.setTapToRetryEnabled(true);
                    controllerBuilder.setRetainImageOnFailure(true);
                    draweeView.setController(controllerBuilder.build());
                    ImagePipeline imagePipeline = ImagePipelineFactory.getInstance().getImagePipeline();
                    // Prefetch into the disk cache
                    imagePipeline.prefetchToDiskCache(requests[i], Boolean.FALSE, Priority.MEDIUM);
                }

            }
        }
    }


    /**
     * The loop starts at the last index, so only the last item is checked; if it is a card, its
     * isHiedLoadMore flag changes and it is rebound.
     */
    public void setLoadMoreHidden(boolean hidden) {
        for (int i = items.size() - 1; i < items.size(); i++) {
            if (items.get(i).showType == 102 || items.get(i).showType == 103) {
                items.get(i).isHiedLoadMore = hidden;
                notifyItemChanged(i);
            }
        }
    }


    /**
     * Sets isHorizontal on every item, pages included, and then rebinds everything. Cards switch
     * between VIEW_TYPE_ADVERTIS and VIEW_TYPE_ADVERTIS2 through getItemViewType.
     */
    public void setAllHorizontal(boolean isHorizontal) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).isHorizontal = isHorizontal;
        }
        notifyDataSetChanged();
    }
}
