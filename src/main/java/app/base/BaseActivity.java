package app.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.miderex.harbourcimoc.fragment.ProgressDialogFragment;

import app.chapter.AppPreferences;
import app.reader.chapter.BasePresenter;
import app.ui.widget.AppUtils;

/**
 * Base of the app's screens. onCreate runs the hooks in this order: setTransparentStatusBar (config
 * and the intent are ready, no views yet), the layout of getLayoutId with its views bound,
 * applyStatusBarPadding (views bound), createPresenter, then initViews (presenter ready).
 */
public abstract class BaseActivity extends AppCompatActivity {

    public Context context;
    public Activity activityContext;
    public AppPreferences config;
    public ProgressDialogFragment progressDialog;
    public int statusBarHeight;
    public BasePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activityContext = this;
        config = new AppPreferences(this);
        progressDialog = ProgressDialogFragment.getInstance();
        statusBarHeight = AppUtils.getStatusBarHeight(this);
        setTransparentStatusBar();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        applyStatusBarPadding();
        presenter = createPresenter();
        initViews();
    }

    public abstract int getLayoutId();

    /**
     * Lets the layout draw under a transparent status bar.
     */
    public void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Moves the content below the transparent status bar.
     */
    public void applyStatusBarPadding() {
        View content = findViewById(android.R.id.content);
        if (content != null) {
            content.setPadding(content.getPaddingLeft(), statusBarHeight, content.getPaddingRight(),
                    content.getPaddingBottom());
        }
    }

    public BasePresenter createPresenter() {
        return null;
    }

    public void initViews() {
    }

    /**
     * Shows or hides the status bar.
     */
    public void setStatusBarVisible(boolean visible) {
        if (visible) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Shows the shared progress dialog unless it is already showing.
     */
    public void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isAdded() && !progressDialog.isVisible() && !progressDialog.isRemoving()) {
            progressDialog.show(getFragmentManager(), "AddCategoriesDialogFragment");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
