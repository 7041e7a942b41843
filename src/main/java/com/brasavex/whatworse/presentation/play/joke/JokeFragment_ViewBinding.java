/*
 * Wires JokeFragment to its inflated layout. The constructor looks up each view by id under the
 * given root, stores it in the fragment's field and attaches listeners to the four buttons that
 * call the fragment's click handlers. It also keeps each clickable view so unbind can remove its
 * listener later. unbind clears the fragment's fields and the listeners, and it may run only once.
 */
package com.brasavex.whatworse.presentation.play.joke;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasavex.whatworse.R;

public class JokeFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind and serves as the marker that the bindings were cleared.
   */
  private JokeFragment target;

  private View continueClickView;
  private View retryClickView;
  private View endGameClickView;
  private View getAdditionalClickView;

  public JokeFragment_ViewBinding(final JokeFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type fails with an exception whose message names the field and,
    // for buttons, the click method.
    target.tvJokeText = Utils.findRequiredViewAsType(source, R.id.tvJokeText, "field 'tvJokeText'", TextView.class);
    target.tvJokeInfo = Utils.findRequiredViewAsType(source, R.id.tvJokeInfo, "field 'tvJokeInfo'", TextView.class);
    // Buttons are first found as a plain View, so one lookup serves both the field cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.bJokeContinue, "field 'bJokeContinue' and method 'onJokeContinueClick'");
    target.bJokeContinue = Utils.castView(view, R.id.bJokeContinue, "field 'bJokeContinue'", Button.class);
    continueClickView = view;
    // DebouncingOnClickListener ignores a second click that comes in quick succession, so a double
    // tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onJokeContinueClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bJokeRetry, "field 'bJokeRetry' and method 'onJokeRetryClick'");
    target.bJokeRetry = Utils.castView(view, R.id.bJokeRetry, "field 'bJokeRetry'", Button.class);
    retryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onJokeRetryClick();
      }
    });
    target.pbJokeLoading = Utils.findRequiredViewAsType(source, R.id.pbJokeLoading, "field 'pbJokeLoading'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.bJokeEndGame, "field 'bJokeEndGame' and method 'onJokeEndGameClick'");
    target.bJokeEndGame = Utils.castView(view, R.id.bJokeEndGame, "field 'bJokeEndGame'", Button.class);
    endGameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onJokeEndGameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bJokeGetAdditional, "field 'bJokeGetAdditional' and method 'onJokeGetAdditionalClick'");
    target.bJokeGetAdditional = Utils.castView(view, R.id.bJokeGetAdditional, "field 'bJokeGetAdditional'", Button.class);
    getAdditionalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onJokeGetAdditionalClick();
      }
    });
  }

  @Override
  public void unbind() {
    JokeFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvJokeText = null;
    target.tvJokeInfo = null;
    target.bJokeContinue = null;
    target.bJokeRetry = null;
    target.pbJokeLoading = null;
    target.bJokeEndGame = null;
    target.bJokeGetAdditional = null;

    // Removing the listeners frees the anonymous listeners, which hold the fragment through the
    // final target parameter.
    continueClickView.setOnClickListener(null);
    continueClickView = null;
    retryClickView.setOnClickListener(null);
    retryClickView = null;
    endGameClickView.setOnClickListener(null);
    endGameClickView = null;
    getAdditionalClickView.setOnClickListener(null);
    getAdditionalClickView = null;
  }
}
