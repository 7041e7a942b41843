/*
 * Wires up one favourite row. It looks up six text and image views into the holder's fields and
 * attaches click listeners to the remove and share icons, which call the holder's onRemoveClick
 * and onShareClick. unbind reverses this by nulling the fields and detaching both listeners.
 */
package com.brasavex.whatworse.presentation.favourites;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasavex.whatworse.R;

public class FavouritesAdapter$FavouriteViewHolder_ViewBinding implements Unbinder {
  private FavouritesAdapter.FavouriteViewHolder target;

  /**
   * The two clickable views are kept only so that unbind can remove their listeners; the holder
   * itself has no field for them.
   */
  private View ivRemoveView;

  private View ivAnsweredShareView;

  public FavouritesAdapter$FavouriteViewHolder_ViewBinding(final FavouritesAdapter.FavouriteViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvTextFirst = Utils.findRequiredViewAsType(source, R.id.tvTextFirst, "field 'tvTextFirst'", TextView.class);
    target.tvTextSecond = Utils.findRequiredViewAsType(source, R.id.tvTextSecond, "field 'tvTextSecond'", TextView.class);
    target.tvAnswerFirst = Utils.findRequiredViewAsType(source, R.id.tvAnswerFirst, "field 'tvAnswerFirst'", TextView.class);
    target.tvAnswerSecond = Utils.findRequiredViewAsType(source, R.id.tvAnswerSecond, "field 'tvAnswerSecond'", TextView.class);
    target.ivYes = Utils.findRequiredViewAsType(source, R.id.ivYes, "field 'ivYes'", ImageView.class);
    target.ivNo = Utils.findRequiredViewAsType(source, R.id.ivNo, "field 'ivNo'", ImageView.class);
    // findRequiredView fails at construction if the row layout lacks this id, and the failure
    // message names the method it was meant for.
    view = Utils.findRequiredView(source, R.id.ivRemove, "method 'onRemoveClick'");
    ivRemoveView = view;
    // DebouncingOnClickListener drops a click that follows another before the main thread has
    // handled the first, so a double tap does not open two remove dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRemoveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAnsweredShare, "method 'onShareClick'");
    ivAnsweredShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onShareClick();
      }
    });
  }

  @Override
  public void unbind() {
    FavouritesAdapter.FavouriteViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTextFirst = null;
    target.tvTextSecond = null;
    target.tvAnswerFirst = null;
    target.tvAnswerSecond = null;
    target.ivYes = null;
    target.ivNo = null;

    // Detaching the listeners releases their references to the holder.
    ivRemoveView.setOnClickListener(null);
    ivRemoveView = null;
    ivAnsweredShareView.setOnClickListener(null);
    ivAnsweredShareView = null;
  }
}
