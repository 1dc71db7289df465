/*
 * Callbacks for showing an image list, an error, or an empty state.
 */
package app.view.callback;

import com.miderex.harbourcimoc.model.ImageUrl;

import java.util.List;

public interface ImagesView extends BaseView {

    void showImages(List<ImageUrl> list);

    void showError();

    void showEmpty();

}
