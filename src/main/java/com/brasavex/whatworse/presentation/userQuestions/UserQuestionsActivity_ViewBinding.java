/*
 * Connects UserQuestionsActivity's annotated fields and handlers to its layout. It looks up each
 * required view and stores it in the activity, then wires the four touch targets to onScreenTouch
 * and the help button to onHelpClick. It keeps its own reference to every view that got a
 * listener, so that unbind can detach those listeners, null the fields and then hand over to the
 * base binding. The base constructor runs first, so anything it binds exists before these lookups.
 */
package com.brasavex.whatworse.presentation.userQuestions;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasavex.whatworse.R;
import com.brasavex.whatworse.presentation.BaseActivity_ViewBinding;

public class UserQuestionsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UserQuestionsActivity target;

  private View rvUserQuestionsView;

  private View tvUserQuestionsInfoView;

  private View ivUserQuestionsFailureView;

  private View bHelpView;

  private View vRootView;

  /**
   * With no explicit root, views are searched from the window's decor view, which holds them only
   * after setContentView has run.
   */
  public UserQuestionsActivity_ViewBinding(UserQuestionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserQuestionsActivity_ViewBinding(final UserQuestionsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws with the quoted description when the id is missing; the description
    // names both the field and the handler tied to that view.
    view = Utils.findRequiredView(source, R.id.rvUserQuestions, "field 'rvUserQuestions' and method 'onScreenTouch'");
    target.rvUserQuestions = Utils.castView(view, R.id.rvUserQuestions, "field 'rvUserQuestions'", RecyclerView.class);
    rvUserQuestionsView = view;
    // The listener returns onScreenTouch's result, so a false result lets the view keep handling
    // the touch itself.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onScreenTouch();
      }
    });
    target.pbAddedQuestions = Utils.findRequiredViewAsType(source, R.id.pbAddedQuestions, "field 'pbAddedQuestions'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tvUserQuestionsInfo, "field 'tvUserQuestionsInfo' and method 'onScreenTouch'");
    target.tvUserQuestionsInfo = Utils.castView(view, R.id.tvUserQuestionsInfo, "field 'tvUserQuestionsInfo'", TextView.class);
    tvUserQuestionsInfoView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onScreenTouch();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivUserQuestionsFailure, "field 'ivUserQuestionsFailure' and method 'onScreenTouch'");
    target.ivUserQuestionsFailure = Utils.castView(view, R.id.ivUserQuestionsFailure, "field 'ivUserQuestionsFailure'", ImageView.class);
    ivUserQuestionsFailureView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onScreenTouch();
      }
    });
    target.ivCloudOff = Utils.findRequiredViewAsType(source, R.id.ivCloudOff, "field 'ivCloudOff'", ImageView.class);
    // bHelp has no field; it is looked up only to attach the click handler, and the debouncing
    // listener ignores a click that arrives before the previous one has been handled.
    view = Utils.findRequiredView(source, R.id.bHelp, "method 'onHelpClick'");
    bHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.vRoot, "method 'onScreenTouch'");
    vRootView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onScreenTouch();
      }
    });
  }

  @Override
  public void unbind() {
    UserQuestionsActivity target = this.target;
    // The first unbind clears target, so a second call fails here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvUserQuestions = null;
    target.pbAddedQuestions = null;
    target.tvUserQuestionsInfo = null;
    target.ivUserQuestionsFailure = null;
    target.ivCloudOff = null;

    // Listeners are detached before the stored views are dropped, so these views no longer call
    // into the activity.
    rvUserQuestionsView.setOnTouchListener(null);
    rvUserQuestionsView = null;
    tvUserQuestionsInfoView.setOnTouchListener(null);
    tvUserQuestionsInfoView = null;
    ivUserQuestionsFailureView.setOnTouchListener(null);
    ivUserQuestionsFailureView = null;
    bHelpView.setOnClickListener(null);
    bHelpView = null;
    vRootView.setOnTouchListener(null);
    vRootView = null;

    // The base binding is released last, after this class's own fields are cleared.
    super.unbind();
  }
}
