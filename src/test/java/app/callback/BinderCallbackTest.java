/*
 * Checks that a BinderCallback survives a trip through a Parcel: the copy read back through
 * CREATOR, when notified on its binder, reaches the deliverResult of the callback that was
 * written, with the same result code and Bundle.
 */
package app.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderCallbackTest {

    @Test
    public void resultThroughParcelledBinderReachesDeliverResult() throws Exception {
        // One-element arrays let the anonymous callback record what it received, since locals
        // captured by an inner class must be effectively final.
        final Bundle[] delivered = new Bundle[1];
        final int[] code = {0};
        Parcel empty = Parcel.obtain();
        BinderCallback callback = new BinderCallback(empty) {
            @Override
            public void deliverResult(int resultCode, Bundle data) {
                code[0] = resultCode;
                delivered[0] = data;
            }
        };
        empty.recycle();

        Parcel parcel = Parcel.obtain();
        callback.writeToParcel(parcel, 0);
        // Rewinding to position zero makes createFromParcel read back what writeToParcel just
        // wrote.
        parcel.setDataPosition(0);
        BinderCallback received = BinderCallback.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        Bundle data = new Bundle();
        data.putString("page", "3/20");
        received.binder.notify(7, data);

        assertEquals(7, code[0]);
        assertNotNull(delivered[0]);
        assertEquals("3/20", delivered[0].getString("page"));
    }
}
