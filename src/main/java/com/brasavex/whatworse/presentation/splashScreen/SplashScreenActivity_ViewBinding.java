/*
 * Connects SplashScreenActivity's annotated fields to views in its layout and routes taps on the
 * root view to onTouch; unbind undoes this once.
 */
package com.brasavex.whatworse.presentation.splashScreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasavex.whatworse.R;

public class SplashScreenActivity_ViewBinding implements Unbinder
{
  private SplashScreenActivity target;

  private View vRootView;

  @UiThread
  public SplashScreenActivity_ViewBinding(SplashScreenActivity target)
  {
    // Looks views up from the window's decor view, so the content view must be set before binding,
    // as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashScreenActivity_ViewBinding(final SplashScreenActivity target, View source)
  {
    this.target = target;

    View view;
    // Each lookup fails with an exception when the id is missing or has another type, rather than
    // leaving a null field.
    target.tvNoConnection = Utils.findRequiredViewAsType(source, R.id.tvNoConnection, "field 'tvNoConnection'", TextView.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tvLoading, "field 'tvLoading'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.vRoot, "field 'vRoot' and method 'onTouch'");
    target.vRoot = view;
    // Kept apart from target.vRoot so unbind can still remove the listener after the target's
    // fields are cleared.
    vRootView = view;
    // The debouncing listener drops taps that arrive right after an accepted one.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onTouch(p0);
      }
    });
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.ivBackground, "field 'ivBackground'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    SplashScreenActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoConnection = null;
    target.tvLoading = null;
    target.tvError = null;
    target.progressBar = null;
    target.vRoot = null;
    target.ivBackground = null;

    vRootView.setOnClickListener(null);
    vRootView = null;
  }
}
