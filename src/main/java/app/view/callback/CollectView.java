/*
 * Callbacks a collect screen receives: image list, collected comic, text messages, and notice that
 * the collect was cleared.
 */
package app.view.callback;

import com.miderex.harbourcimoc.model.CollectComic;
import com.miderex.harbourcimoc.model.ImageUrl;

import java.util.List;

public interface CollectView extends BaseView {

    void showImages(List<ImageUrl> list);

    void showCollect(CollectComic collect);

    void showMessage(String message);

    void onCollectCleared();

}
