/*
 * Fills a SimilarViewHolder's two text fields from its item view by id and clears them on unbind.
 * Binding fails at once if the item layout lacks either id.
 */
package com.brasavex.whatworse.presentation.addQuestion;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brasavex.whatworse.R;

public class SimilarAdapter$SimilarViewHolder_ViewBinding implements Unbinder {
  private SimilarAdapter.SimilarViewHolder target;

  public SimilarAdapter$SimilarViewHolder_ViewBinding(SimilarAdapter.SimilarViewHolder target,
      View source) {
    this.target = target;

    target.tvTextFirst = Utils.findRequiredViewAsType(source, R.id.tvSimilarTextFirst, "field 'tvTextFirst'", TextView.class);
    target.tvTextSecond = Utils.findRequiredViewAsType(source, R.id.tvSimilarTextSecond, "field 'tvTextSecond'", TextView.class);
  }

  @Override
  public void unbind() {
    SimilarAdapter.SimilarViewHolder target = this.target;
    // Unbinding twice throws instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTextFirst = null;
    target.tvTextSecond = null;
  }
}
