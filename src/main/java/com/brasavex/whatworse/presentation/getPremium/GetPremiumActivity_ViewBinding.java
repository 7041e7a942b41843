/*
 * Connects GetPremiumActivity's Buy button to onBuyClick through a debouncing listener and clears
 * that listener in unbind. The parent binding handles BaseActivity's views.
 */
package com.brasavex.whatworse.presentation.getPremium;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasavex.whatworse.R;
import com.brasavex.whatworse.presentation.BaseActivity_ViewBinding;

public class GetPremiumActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GetPremiumActivity target;

  private View bBuyPremiumView;

  @UiThread
  public GetPremiumActivity_ViewBinding(GetPremiumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetPremiumActivity_ViewBinding(final GetPremiumActivity target, View source) {
    super(target, source);

    this.target = target;

    View view = Utils.findRequiredView(source, R.id.bBuyPremium, "method 'onBuyClick'");
    bBuyPremiumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyClick();
      }
    });
  }

  @Override
  public void unbind() {
    // target is read from the field directly, so only the first unbind gets past this check; any
    // later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listener is dropped before the parent unbinds, so the button no longer refers to the
    // activity.
    bBuyPremiumView.setOnClickListener(null);
    bBuyPremiumView = null;

    super.unbind();
  }
}
