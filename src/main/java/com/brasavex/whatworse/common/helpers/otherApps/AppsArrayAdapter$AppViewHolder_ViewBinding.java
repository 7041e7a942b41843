/*
 * Connects an AppViewHolder to its row layout: the constructor finds three required child views by
 * id, checks their types and stores them in the holder's fields, then routes clicks on the root
 * view to the holder's onClick. unbind undoes all of it once, clearing the fields and the
 * listener.
 */
package com.brasavex.whatworse.common.helpers.otherApps;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasavex.whatworse.R;

public class AppsArrayAdapter$AppViewHolder_ViewBinding implements Unbinder {
  private AppsArrayAdapter.AppViewHolder target;

  private View vAppRootView;

  @UiThread
  public AppsArrayAdapter$AppViewHolder_ViewBinding(final AppsArrayAdapter.AppViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvAppTitle, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvAppDesc, "field 'tvDesc'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivAppIcon, "field 'ivIcon'", ImageView.class);
    // The root view is bound to a method, not a holder field, so it is kept here because unbind
    // has to remove its click listener later.
    view = Utils.findRequiredView(source, R.id.vAppRoot, "method 'onClick'");
    vAppRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppsArrayAdapter.AppViewHolder target = this.target;
    // target is set to null on the first unbind, so a second call finds it empty and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    target.ivIcon = null;

    vAppRootView.setOnClickListener(null);
    vAppRootView = null;
  }
}
