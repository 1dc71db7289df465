package tickview.lib;

import android.view.View;

import com.github.teldenor.library.TickView;

/**
 * Toggles the tick on a click, when the view is clickable.
 */
public class TickClickListener implements View.OnClickListener {
    public final TickView tickView;

    public TickClickListener(TickView tickView) {
        this.tickView = tickView;
    }

    @Override
    public void onClick(View v) {
        if (tickView.config.clickable) {
            tickView.setChecked(!tickView.checked);
        }
    }
}
