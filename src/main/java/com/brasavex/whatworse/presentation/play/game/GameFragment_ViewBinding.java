/*
 * Connects GameFragment's annotated fields and click handlers to views in the inflated layout, and
 * undoes that on unbind. The constructor looks up each required view by id, stores it in the
 * fragment field, keeps its own reference, and installs a click listener that calls the matching
 * fragment method. Three views (tvTapContinue, vContinue and vRoot) all call onStatsTouch. unbind
 * clears the fragment fields and listeners and may be called only once.
 */
package com.brasavex.whatworse.presentation.play.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasavex.whatworse.R;

public class GameFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the bindings as already cleared.
   */
  private GameFragment target;

  /**
   * These references are kept apart from the fragment fields so unbind can still remove the
   * listeners after those fields are nulled.
   */
  private View textSecondView;

  private View textFirstView;

  private View tapContinueView;

  private View commentView;

  private View shareView;

  private View continueView;

  private View rootView;

  public GameFragment_ViewBinding(final GameFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so the
    // layout must contain every id used here.
    target.tvPercentFirst = Utils.findRequiredViewAsType(source, R.id.tvPercentFirst, "field 'tvPercentFirst'", TextView.class);
    target.tvPercentSecond = Utils.findRequiredViewAsType(source, R.id.tvPercentSecond, "field 'tvPercentSecond'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTextSecond, "field 'tvTextSecond' and method 'onTextSecondClick'");
    target.tvTextSecond = Utils.castView(view, R.id.tvTextSecond, "field 'tvTextSecond'", TextView.class);
    textSecondView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextSecondClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTextFirst, "field 'tvTextFirst' and method 'onTextFirstClick'");
    target.tvTextFirst = Utils.castView(view, R.id.tvTextFirst, "field 'tvTextFirst'", TextView.class);
    textFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextFirstClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTapContinue, "field 'tvTapContinue' and method 'onStatsTouch'");
    target.tvTapContinue = Utils.castView(view, R.id.tvTapContinue, "field 'tvTapContinue'", TextView.class);
    tapContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStatsTouch();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPlayComment, "field 'ivComments' and method 'onCommentClick'");
    target.ivComments = Utils.castView(view, R.id.ivPlayComment, "field 'ivComments'", ImageView.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imPlayShare, "field 'imShare' and method 'onShareClick'");
    target.imShare = Utils.castView(view, R.id.imPlayShare, "field 'imShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.vContinue, "field 'vContinue' and method 'onStatsTouch'");
    // vContinue and vRoot are plain View fields, so no cast is needed.
    target.vContinue = view;
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStatsTouch();
      }
    });
    view = Utils.findRequiredView(source, R.id.vRoot, "field 'vRoot' and method 'onStatsTouch'");
    target.vRoot = view;
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStatsTouch();
      }
    });
  }

  @Override
  public void unbind() {
    GameFragment target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPercentFirst = null;
    target.tvPercentSecond = null;
    target.tvTextSecond = null;
    target.tvTextFirst = null;
    target.tvTapContinue = null;
    target.ivComments = null;
    target.imShare = null;
    target.vContinue = null;
    target.vRoot = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the fragment.
    textSecondView.setOnClickListener(null);
    textSecondView = null;
    textFirstView.setOnClickListener(null);
    textFirstView = null;
    tapContinueView.setOnClickListener(null);
    tapContinueView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    continueView.setOnClickListener(null);
    continueView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
