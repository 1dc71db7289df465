// Stand-in for the seek bar library the reader's page bar was built on, which is
// not served. It is a plain SeekBar whose changes go to the library's listener type.
package seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class ProgressSeekBar extends SeekBar {

    /**
     * Told of every progress change; fromUser is true when the change came from a touch or a
     * key on the bar, false when code set it.
     */
    public interface OnProgressChangeListener {
        void onPageSelected(ProgressSeekBar seekBar, int value, boolean fromUser);
    }

    public ProgressSeekBar(Context context) {
        super(context);
    }

    public ProgressSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnProgressChangeListener(final OnProgressChangeListener listener) {
        setOnSeekBarChangeListener(listener == null ? null : new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onPageSelected(ProgressSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
