// Stand-in for the seek bar library (m.a.a.a.a.a) the reader's page bar was built on, which is
// not served. It is a plain SeekBar whose changes go to the library's listener type.
package m.a.a.a.a;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class a extends SeekBar {

    /**
     * Told of every progress change; fromUser is true when the change came from a touch or a
     * key on the bar, false when code set it.
     */
    public interface g_2 {
        void onPageSelected(a seekBar, int value, boolean fromUser);
    }

    public a(Context context) {
        super(context);
    }

    public a(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public a(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnProgressChangeListener(final g_2 listener) {
        setOnSeekBarChangeListener(listener == null ? null : new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onPageSelected(a.this, progress, fromUser);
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
