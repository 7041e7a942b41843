/*
 * Binds a row's views into UserViewHolder and routes taps on the share and remove icons to the
 * holder's onShareClick and onRemoveClick. The remove icon is looked up only for its click
 * listener and is never stored in the holder, while the share icon is both stored and clickable.
 * unbind clears the holder's fields and detaches both listeners, and a second call throws.
 */
package com.brasavex.whatworse.presentation.userQuestions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasavex.whatworse.R;

public class UserQuestionsAdapter$UserViewHolder_ViewBinding implements Unbinder {
  private UserQuestionsAdapter.UserViewHolder target;

  private View ivUserShareView;

  private View ivRemoveView;

  public UserQuestionsAdapter$UserViewHolder_ViewBinding(
      final UserQuestionsAdapter.UserViewHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the row layout lacks the id, so list_item_user_question must contain
    // every one of these views.
    target.tvTextFirst = Utils.findRequiredViewAsType(source, R.id.tvTextFirst, "field 'tvTextFirst'", TextView.class);
    target.tvTextSecond = Utils.findRequiredViewAsType(source, R.id.tvTextSecond, "field 'tvTextSecond'", TextView.class);
    target.tvAnswerFirst = Utils.findRequiredViewAsType(source, R.id.tvAnswerFirst, "field 'tvAnswerFirst'", TextView.class);
    target.tvAnswerSecond = Utils.findRequiredViewAsType(source, R.id.tvAnswerSecond, "field 'tvAnswerSecond'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'ivStatus'", ImageView.class);
    target.ivYes = Utils.findRequiredViewAsType(source, R.id.ivYes, "field 'ivYes'", ImageView.class);
    target.ivNo = Utils.findRequiredViewAsType(source, R.id.ivNo, "field 'ivNo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivUserShare, "field 'ivUserShare' and method 'onShareClick'");
    target.ivUserShare = Utils.castView(view, R.id.ivUserShare, "field 'ivUserShare'", ImageView.class);
    ivUserShareView = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRemove, "method 'onRemoveClick'");
    ivRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveClick();
      }
    });
  }

  @Override
  public void unbind() {
    UserQuestionsAdapter.UserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTextFirst = null;
    target.tvTextSecond = null;
    target.tvAnswerFirst = null;
    target.tvAnswerSecond = null;
    target.ivStatus = null;
    target.ivYes = null;
    target.ivNo = null;
    target.ivUserShare = null;

    // Only the two clickable views were kept, so only they have listeners to clear.
    ivUserShareView.setOnClickListener(null);
    ivUserShareView = null;
    ivRemoveView.setOnClickListener(null);
    ivRemoveView = null;
  }
}
