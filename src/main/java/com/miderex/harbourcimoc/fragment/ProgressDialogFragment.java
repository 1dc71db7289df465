/*
 * Shows a non-cancelable progress dialog in a transparent, title-less window, with its spinner
 * tinted in the theme's accent color. getInstance hands out one shared instance, so show first
 * removes that instance from the manager before showing it again. Each onCreateView rebinds the
 * views with ButterKnife, and onDestroyView releases that binding.
 */
package com.miderex.harbourcimoc.fragment;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.neko.comic.manga.anime.manhwa.manhua.R;

import androidx.core.content.ContextCompat;

public class ProgressDialogFragment extends DialogFragment {
    public Unbinder unbinder;
    @BindView(R.id.dialog_progress_bar)
    public ProgressBar mProgressBar;

    /**
     * Holder idiom: INSTANCE is created when this nested class is first initialized, which happens
     * on the first getInstance call.
     */
    public static class InstanceHolder {
        public static final ProgressDialogFragment INSTANCE = new ProgressDialogFragment();
    }

    public static ProgressDialogFragment getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_progress, container, false);
        // A new Unbinder is taken on every view creation, because the previous one is spent once
        // onDestroyView has called unbind on it.
        unbinder = ButterKnife.bind(this, view);

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches no longer cancel the dialog by default; the key
        // listener below dismisses it on back instead.
        setCancelable(false);
        Context context = getActivity();
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(com.davemorrissey.labs.subscaleview.R.attr.colorAccent, typedValue, true);
        // resourceId is what gets passed to ContextCompat.getColor, so the theme's colorAccent has
        // to point at a color resource rather than hold a literal color value.
        int color = typedValue.resourceId;
        // 主题色
        mProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getActivity(), color), PorterDuff.Mode.SRC_ATOP);

        // 控制返回键回退状态
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                // Returning false leaves the key event unconsumed, so the dialog's own key
                // handling still runs after dismiss.
                return false;
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A destroyed manager can't run transactions, so the call returns without showing
        // anything.
        if (manager.isDestroyed()) {
            return;
        }

        try {
            // Removing the shared instance first lets the same singleton be shown again after an
            // earlier show. Any exception from either step is printed and the dialog stays hidden.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
