/*
 * Finds the four views that FavouritesActivity declares with @BindView inside a given root view
 * and assigns them to its fields, on top of the bindings set up by BaseActivity_ViewBinding;
 * unbind clears them again.
 */
package com.brasavex.whatworse.presentation.favourites;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.brasavex.whatworse.R;
import com.brasavex.whatworse.presentation.BaseActivity_ViewBinding;

public class FavouritesActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FavouritesActivity target;

  public FavouritesActivity_ViewBinding(FavouritesActivity target) {
    // Without an explicit root, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FavouritesActivity_ViewBinding(FavouritesActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvNoQuestions = Utils.findRequiredViewAsType(source, R.id.tvListNoQuestions, "field 'tvNoQuestions'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.rvQuestions = Utils.findRequiredViewAsType(source, R.id.rvQuestions, "field 'rvQuestions'", RecyclerView.class);
    target.pbListLoading = Utils.findRequiredViewAsType(source, R.id.pbListLoading, "field 'pbListLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FavouritesActivity target = this.target;
    // Clearing target first makes a second unbind call fail instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoQuestions = null;
    target.tvCount = null;
    target.rvQuestions = null;
    target.pbListLoading = null;

    super.unbind();
  }
}
