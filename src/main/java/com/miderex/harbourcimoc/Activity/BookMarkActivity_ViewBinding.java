/*
 * Connects BookMarkActivity's view fields to the views with matching ids under a given root view.
 * The constructor looks up each id with a type check, and unbind sets the same fields back to
 * null. unbind may run only once per binding.
 */
package com.miderex.harbourcimoc.Activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.neko.comic.manga.anime.manhwa.manhua.R;

import butterknife.internal.Utils;

public class BookMarkActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as already released.
   */
  public BookMarkActivity target;

  public BookMarkActivity_ViewBinding(BookMarkActivity target, View source) {
    this.target = target;

    target.delete_icon = Utils.findRequiredViewAsType(source, R.id.delete_icon, "field 'delete_icon'", ImageView.class);
    target.cancel_button = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancel_button'", TextView.class);
    target.delete_layout = Utils.findRequiredViewAsType(source, R.id.delete_layout, "field 'delete_layout'", LinearLayout.class);
    target.edit_view_layout = Utils.findRequiredViewAsType(source, R.id.edit_view_layout, "field 'edit_view_layout'", LinearLayout.class);
    target.rb_message_radio = Utils.findRequiredViewAsType(source, R.id.rb_message_radio, "field 'rb_message_radio'", CheckBox.class);
    // The back button is looked up and type-checked but stored in no field. Only the layout around
    // it gets a click listener.
    Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'back_btn'", ImageView.class);
    target.back_btn_layout = Utils.findRequiredViewAsType(source, R.id.back_btn_layout, "field 'back_btn_layout'", LinearLayout.class);
    target.bookmark_recyclerview = Utils.findRequiredViewAsType(source, R.id.bookmark_recyclerview, "field 'bookmark_recyclerview'", RecyclerView.class);
    target.nothing_text = Utils.findRequiredViewAsType(source, R.id.nothing_text, "field 'nothing_text'", TextView.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_likeanim, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.checkbox_layout = Utils.findRequiredViewAsType(source, R.id.checkbox_layout, "field 'checkbox_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BookMarkActivity target = this.target;
    // A second unbind fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Views are released in the same set the constructor filled, except the back button, which was
    // never stored.
    target.delete_icon = null;
    target.cancel_button = null;
    target.delete_layout = null;
    target.edit_view_layout = null;
    target.rb_message_radio = null;
    target.back_btn_layout = null;
    target.bookmark_recyclerview = null;
    target.nothing_text = null;
    target.lottieAnimationView = null;
    target.checkbox_layout = null;
  }
}
