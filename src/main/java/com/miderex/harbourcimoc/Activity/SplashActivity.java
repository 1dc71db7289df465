/*
 * Runs the launch screen. On Android 6.0 and later it first asks for external storage read and
 * write permission unless both are granted, and checkAgreement runs once that is settled. If the
 * stored acceptance flag is true and the stored version code equals the installed one,
 * MainActivity opens after 3 seconds. Otherwise the agreement panel and accept button appear, and
 * accepting with the box ticked stores both values before opening MainActivity, so a new app
 * version asks again. Two text links open the terms screen and the privacy screen.
 */
package com.miderex.harbourcimoc.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.miderex.harbourcimoc.MainActivity;
import com.neko.comic.manga.anime.manhwa.manhua.R;

import app.base.BaseActivity;

import app.ui.widget.AppUtils;

import app.util.AppHelper;

import java.lang.ref.WeakReference;

//启动页
public class SplashActivity extends BaseActivity {
    @BindView(R.id.userAgreement)
    public TextView userAgreement;
    @BindView(R.id.privacyPolicy)
    public TextView privacyPolicy;
    @BindView(R.id.accept_btn)
    public LinearLayout accept_btn;
    @BindView(R.id.checkbox)
    public CheckBox checkBox;
    @BindView(R.id.agreement_layout)
    public LinearLayout agreement_layout;

    /**
     * Preference keys under which the acceptance flag and the version code seen at acceptance are
     * stored through AppHelper.
     */
    public String privacyKey = "sp_privacy";
    public String versionCodeKey = "sp_version_code";
    /**
     * The installed app's version code. The field below holds the one stored at the last
     * acceptance, or 0 if there was none.
     */
    public long versionCode;
    public long savedVersionCode;
    public boolean privacyAccepted = false;
    /**
     * Created only on the auto-continue path, which is why onDestroy checks it for null.
     */
    public Handler changehandler;

    @Override
    public int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    public void applyStatusBarPadding() {
        super.applyStatusBarPadding();
        // Before Android 6.0, permissions are granted at install, so the agreement check runs at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWriteStoragePermission = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int hasReadStoragePermission = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED
                    && hasReadStoragePermission == PackageManager.PERMISSION_GRANTED) {
                checkAgreement();
            } else {
                // Request code 1 is matched in onRequestPermissionsResult, and checkAgreement runs
                // from there on this path.
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        1);
            }
        } else {
            checkAgreement();
        }
        userAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TermsActivity.class);
                startActivity(intent);
            }
        });
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PrivacyPolicyActivity.class);
                startActivity(intent);
            }
        });
        accept_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox.isChecked()) {
                    // Storing the current version code along with the flag makes the agreement
                    // return after an update. For example, accepted at 12 and updated to 13, the
                    // check compares 12 with 13 and shows the panel again.
                    AppHelper.setParam(context, versionCodeKey, versionCode);
                    AppHelper.setParam(context, privacyKey, Boolean.valueOf(true));
                    Intent intent = new Intent(context, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // With the box unticked, nothing is stored and the screen stays.
                    AppHelper.showToast(context, R.string.tick_agreement);
                }
            }
        });
    }

    public final void checkAgreement() {
        versionCode = AppUtils.getAppVersionCode(context);
        // Defaults of 0 and false when nothing was saved, so a first run always shows the
        // agreement.
        savedVersionCode = (long) AppHelper.getParam(context, versionCodeKey, 0l);
        privacyAccepted = (boolean) AppHelper.getParam(context, privacyKey, Boolean.valueOf(false));

        // Both are hidden first, so only the not-accepted branch makes them visible.
        agreement_layout.setVisibility(View.GONE);
        accept_btn.setVisibility(View.GONE);
        if (privacyAccepted && savedVersionCode == versionCode) {
            changehandler = new ActivityHandler(this);
            // A posted runnable runs directly from the queue and does not pass through
            // ActivityHandler.handleMessage.
            changehandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(context, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, 3000);
        } else {
            agreement_layout.setVisibility(View.VISIBLE);
            accept_btn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A splash left before its delay opens no main screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (changehandler != null) {
            // A null token matches every pending callback and message, including the 3-second
            // runnable.
            changehandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                // Both branches call checkAgreement, so the splash continues whether or not
                // permission was granted. An empty grantResults from a cancelled request takes the
                // else branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkAgreement();
                } else {
                    checkAgreement();
                }
                return;
            }
        }
    }

    /**
     * A Handler that holds its activity only through a weak reference, so the handler itself does
     * not keep a finished activity reachable.
     */
    public static class ActivityHandler extends Handler {

        public WeakReference<Activity> activityRef;

        public ActivityHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            if (activityRef != null && activityRef.get() != null) {
                Activity activity = activityRef.get();

            }
            // Falls through to Handler's default handling whether or not the activity is still
            // alive.
            super.handleMessage(msg);
        }
    }
}
