/*
 * Binds one row's views onto its holder's fields and sends taps on the share icon to the holder's
 * onShareClick; unbind undoes both. The '$' joins the outer and nested class names, because that
 * is the name ButterKnife builds when it looks up the binding for a nested type.
 */
package com.brasavex.whatworse.presentation.answered;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasavex.whatworse.R;

public class AnsweredAdapter$AnsweredViewHolder_ViewBinding implements Unbinder {
  private AnsweredAdapter.AnsweredViewHolder target;

  /**
   * Kept only so that unbind can detach the click listener from the share view.
   */
  private View ivAnsweredShare;

  @UiThread
  public AnsweredAdapter$AnsweredViewHolder_ViewBinding(final AnsweredAdapter.AnsweredViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvTextFirst = Utils.findRequiredViewAsType(source, R.id.tvTextFirst, "field 'tvTextFirst'", TextView.class);
    target.tvTextSecond = Utils.findRequiredViewAsType(source, R.id.tvTextSecond, "field 'tvTextSecond'", TextView.class);
    target.tvAnswerFirst = Utils.findRequiredViewAsType(source, R.id.tvAnswerFirst, "field 'tvAnswerFirst'", TextView.class);
    target.tvAnswerSecond = Utils.findRequiredViewAsType(source, R.id.tvAnswerSecond, "field 'tvAnswerSecond'", TextView.class);
    target.ivYes = Utils.findRequiredViewAsType(source, R.id.ivYes, "field 'ivYes'", ImageView.class);
    target.ivNo = Utils.findRequiredViewAsType(source, R.id.ivNo, "field 'ivNo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivAnsweredShare, "method 'onShareClick'");
    ivAnsweredShare = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread has
    // run, so a quick double tap starts only one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnsweredAdapter.AnsweredViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTextFirst = null;
    target.tvTextSecond = null;
    target.tvAnswerFirst = null;
    target.tvAnswerSecond = null;
    target.ivYes = null;
    target.ivNo = null;

    // Removing the listener stops a later tap from calling into the released holder.
    ivAnsweredShare.setOnClickListener(null);
    ivAnsweredShare = null;
  }
}
