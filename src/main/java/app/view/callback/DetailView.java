package app.view.callback;

import com.miderex.harbourcimoc.model.CollectComic;
import com.miderex.harbourcimoc.model.ImageUrl;

import java.util.List;

/**
 * Callbacks for the detail screen: images, collect state, chapters, pages, source info, errors,
 * and the loading of the chapters before and after.
 */
public interface DetailView extends BaseView {

    void showImages(List<ImageUrl> list);

    void showCollect(CollectComic collect);

    void showError();

    void onNextNone();

    void showChapters(List<ImageUrl> chapters);

    void showSource(String chapterTitle, int chapterCount, String chapterNumber, String langCode);

    void showPages(List<ImageUrl> pages);

    void onPrevLoading();

    void onPrevNone();

    void onNextLoading();

}
