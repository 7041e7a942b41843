/*
 * Fills the activity's annotated view fields by looking up each id in a source view, failing if a
 * view is missing or has the wrong type. unbind clears the fields again.
 */
package com.brasavex.whatworse.presentation.answered;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.brasavex.whatworse.R;
import com.brasavex.whatworse.presentation.BaseActivity_ViewBinding;

public class AnsweredActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AnsweredActivity target;

  @UiThread
  public AnsweredActivity_ViewBinding(AnsweredActivity target) {
    // With no source view given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnsweredActivity_ViewBinding(AnsweredActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvAnsweredLeft = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvAnsweredLeft'", TextView.class);
    target.tvOmittedLeft = Utils.findRequiredViewAsType(source, R.id.tvOmitted, "field 'tvOmittedLeft'", TextView.class);
    target.rvQuestions = Utils.findRequiredViewAsType(source, R.id.rvQuestions, "field 'rvQuestions'", RecyclerView.class);
    target.pbListLoading = Utils.findRequiredViewAsType(source, R.id.pbListLoading, "field 'pbListLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AnsweredActivity target = this.target;
    // A second unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAnsweredLeft = null;
    target.tvOmittedLeft = null;
    target.rvQuestions = null;
    target.pbListLoading = null;

    // The activity's own fields are cleared before the base class clears its bindings.
    super.unbind();
  }
}
