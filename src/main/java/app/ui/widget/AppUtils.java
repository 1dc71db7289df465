/*
 * Static Android helpers: open MainActivity, read the installed app's version code, and read the
 * system status bar height in pixels.
 */
package app.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import com.miderex.harbourcimoc.MainActivity;

public class AppUtils {

    public static void startMainActivity(Context context) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        context.startActivity(mainIntent);
    }

    /**
     * Returns 0 when the package manager cannot find this package.
     */
    public static long getAppVersionCode(Context context) {
        long appVersionCode = 0;
        try {
            PackageInfo packageInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // From API 28 the long version code is used; older releases only have the int
            // versionCode field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                appVersionCode = packageInfo.getLongVersionCode();
            }else {
                appVersionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("c",
                    new StringBuilder("[getAppVersionCode]-error：")
                            .append(e.getMessage())
                            .toString());
        }
        return appVersionCode;
    }

    public static int getStatusBarHeight(Context context){
        Resources resources = context.getResources();
        // Looks up the framework dimension "status_bar_height" by name in the "android" package
        // and converts it to whole pixels.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

}
