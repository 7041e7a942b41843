/*
 * Binds PlayActivity's view fields to views found by id under a source view, and routes clicks on
 * the skip, favourite and report buttons to the activity's handlers through debouncing listeners.
 * The constructor does the lookups after the base binding has run. unbind undoes this: it nulls
 * the activity's fields, detaches the three click listeners, and then calls the base unbind. The
 * three held View fields exist so unbind can reach those buttons to remove their listeners.
 */
package com.brasavex.whatworse.presentation.play;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasavex.whatworse.R;
import com.brasavex.whatworse.presentation.BaseActivity_ViewBinding;

public class PlayActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which uses it to tell whether the bindings were already cleared.
   */
  private PlayActivity target;

  private View bSkipView;

  private View bFavouriteView;

  private View bReportView;

  public PlayActivity_ViewBinding(PlayActivity target) {
    // Uses the activity window's decor view as the root, so ids are searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public PlayActivity_ViewBinding(final PlayActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method in the error it raises.
    view = Utils.findRequiredView(source, R.id.bSkip, "field 'bSkip' and method 'onSkipClick'");
    target.bSkip = Utils.castView(view, R.id.bSkip, "field 'bSkip'", ImageButton.class);
    bSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bFavourite, "field 'bFavourite' and method 'onFavouriteClick'");
    target.bFavourite = Utils.castView(view, R.id.bFavourite, "field 'bFavourite'", ImageButton.class);
    bFavouriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavouriteClick();
      }
    });
    target.tvNoConnection = Utils.findRequiredViewAsType(source, R.id.tvNoConnection, "field 'tvNoConnection'", TextView.class);
    target.tvQuestionsLeft = Utils.findRequiredViewAsType(source, R.id.tvQuestionsLeft, "field 'tvQuestionsLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bReport, "field 'bReport' and method 'onReportClick'");
    target.bReport = Utils.castView(view, R.id.bReport, "field 'bReport'", ImageButton.class);
    bReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportClick();
      }
    });
    target.rlPlayTitle = Utils.findRequiredViewAsType(source, R.id.rlPlayTitle, "field 'rlPlayTitle'", ConstraintLayout.class);
    target.tvCurrentLevel = Utils.findRequiredViewAsType(source, R.id.tvCurrentLevel, "field 'tvCurrentLevel'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bSkip = null;
    target.bFavourite = null;
    target.tvNoConnection = null;
    target.tvQuestionsLeft = null;
    target.bReport = null;
    target.rlPlayTitle = null;
    target.tvCurrentLevel = null;

    // Removing the listeners drops the anonymous classes, each of which captures the activity.
    bSkipView.setOnClickListener(null);
    bSkipView = null;
    bFavouriteView.setOnClickListener(null);
    bFavouriteView = null;
    bReportView.setOnClickListener(null);
    bReportView = null;

    super.unbind();
  }
}
