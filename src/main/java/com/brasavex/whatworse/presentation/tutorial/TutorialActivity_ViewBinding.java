/*
 * Binds TutorialActivity's pager, indicator and start button, and sends button taps to
 * onRunMainActivityClick. The base class binding handles BaseActivity's own fields and is cleared
 * last.
 */
package com.brasavex.whatworse.presentation.tutorial;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasavex.whatworse.R;
import com.brasavex.whatworse.presentation.BaseActivity_ViewBinding;
import com.viewpagerindicator.CirclePageIndicator;

public class TutorialActivity_ViewBinding extends BaseActivity_ViewBinding
{
  private TutorialActivity target;

  private View bRunMainActivityView;

  @UiThread
  public TutorialActivity_ViewBinding(TutorialActivity target)
  {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TutorialActivity_ViewBinding(final TutorialActivity target, View source)
  {
    // Base fields are bound before this class's own, from the same source view.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bRunMainActivity, "field 'bRunMainActivity' and method 'onRunMainActivityClick'");
    // The button is looked up once and cast separately because the same view also receives the
    // click listener.
    target.bRunMainActivity = Utils.castView(view, R.id.bRunMainActivity, "field 'bRunMainActivity'", Button.class);
    // Kept so unbind can detach the listener after the target's fields are nulled.
    bRunMainActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onRunMainActivityClick();
      }
    });
    target.vpTutorialPager = Utils.findRequiredViewAsType(source, R.id.vpTutorialPager, "field 'vpTutorialPager'", ViewPager.class);
    target.cpiTutorialPager = Utils.findRequiredViewAsType(source, R.id.cpiTutorialPager, "field 'cpiTutorialPager'", CirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    TutorialActivity target = this.target;
    // A second unbind throws before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bRunMainActivity = null;
    target.vpTutorialPager = null;
    target.cpiTutorialPager = null;

    bRunMainActivityView.setOnClickListener(null);
    bRunMainActivityView = null;

    // The base bindings are released after this class's own, the reverse of construction.
    super.unbind();
  }
}
