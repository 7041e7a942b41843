/*
 * Fills TutorialPageFragment's text and image fields from the page's inflated root view and clears
 * them on unbind.
 */
package com.brasavex.whatworse.presentation.tutorial;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brasavex.whatworse.R;

public class TutorialPageFragment_ViewBinding implements Unbinder
{
  private TutorialPageFragment target;

  @UiThread
  public TutorialPageFragment_ViewBinding(TutorialPageFragment target, View source)
  {
    // Only the given source view is searched, which is the page root that onCreateView inflates.
    this.target = target;

    target.tvTutorialText = Utils.findRequiredViewAsType(source, R.id.tvTutorialText, "field 'tvTutorialText'", TextView.class);
    target.ivTutorialImage = Utils.findRequiredViewAsType(source, R.id.ivTutorialImage, "field 'ivTutorialImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    TutorialPageFragment target = this.target;
    // A second unbind throws; with no click listeners to detach, clearing the two fields is all
    // unbind does.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTutorialText = null;
    target.ivTutorialImage = null;
  }
}
