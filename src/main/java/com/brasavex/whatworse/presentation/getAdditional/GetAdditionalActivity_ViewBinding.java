/*
 * Connects GetAdditionalActivity's views for ButterKnife. It looks up tvAdditionalInfo and the two
 * buttons, sends their clicks to onLikeFanpageClick and onShareAppClick through debouncing
 * listeners, and undoes all of this in unbind. The parent binding handles BaseActivity's views,
 * running before this setup and after this teardown.
 */
package com.brasavex.whatworse.presentation.getAdditional;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasavex.whatworse.R;
import com.brasavex.whatworse.presentation.BaseActivity_ViewBinding;

public class GetAdditionalActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GetAdditionalActivity target;

  private View bLikeFanpageView;

  private View bShareAppView;

  @UiThread
  public GetAdditionalActivity_ViewBinding(GetAdditionalActivity target) {
    // When no view is given, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetAdditionalActivity_ViewBinding(final GetAdditionalActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequired lookups throw, naming the field or method in the message, when the id is
    // missing from the layout.
    target.tvAdditionalInfo = Utils.findRequiredViewAsType(source, R.id.tvAdditionalInfo, "field 'tvAdditionalInfo'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.bLikeFanpage, "method 'onLikeFanpageClick'");
    bLikeFanpageView = view;
    // The debouncing listener ignores further clicks until a posted runnable enables them again,
    // so a quick double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeFanpageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bShareApp, "method 'onShareAppClick'");
    bShareAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareAppClick();
      }
    });
  }

  @Override
  public void unbind() {
    GetAdditionalActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAdditionalInfo = null;

    // Removing the listeners stops the views from holding on to the activity.
    bLikeFanpageView.setOnClickListener(null);
    bLikeFanpageView = null;
    bShareAppView.setOnClickListener(null);
    bShareAppView = null;

    super.unbind();
  }
}
