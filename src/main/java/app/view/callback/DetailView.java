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

    void onReaderOpened();

    void showChapters(List<ImageUrl> chapters);

    void showSource(String slug, int novelId, String readerTitle, String sourceCode);

    void showPages(List<ImageUrl> pages);

    void hideLoading();

    void onPrevNone();

    void onFinish();

}
