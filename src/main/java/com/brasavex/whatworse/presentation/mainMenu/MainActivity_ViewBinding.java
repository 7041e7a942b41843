/*
 * Binds the main menu activity's views to its fields and click handlers, and undoes that binding
 * on unbind. The constructor finds each view by id in the source view. It casts five TextViews,
 * one ImageView and the ad view into the activity's fields, and gives ten views a debouncing click
 * listener that forwards to the matching activity method. Each clicked view is also kept in a
 * private field so that unbind can detach its listener. The superclass binds first and unbinds
 * last, and unbind may run only once per binding.
 */
package com.brasavex.whatworse.presentation.mainMenu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasavex.whatworse.R;
import com.brasavex.whatworse.presentation.BaseActivity_ViewBinding;
import com.google.android.gms.ads.AdView;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept so unbind can clear the activity's fields; setting it to null is what marks the bindings
   * as already cleared.
   */
  private MainActivity target;

  /**
   * Each *View field holds a clicked view only so unbind can remove its listener. For the four
   * social views these are the only references held here.
   */
  private View bPlayView;

  private View bOptionsView;

  private View bAddView;

  private View bAnsweredView;

  private View bFavouritesView;

  private View bNoAdsView;

  private View bTwitterView;

  private View bFacebookView;

  private View bShareView;

  private View bInstagramView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set,
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    // The base activity's views are bound before this class's own.
    super(target, source);

    this.target = target;

    View view;
    // The description string appears only in the exception that findRequiredView or castView
    // throws when the id is missing or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.tvPlay, "field 'bPlay' and method 'onPlayClick'");
    target.bPlay = Utils.castView(view, R.id.tvPlay, "field 'bPlay'", TextView.class);
    bPlayView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOptions, "field 'bOptions' and method 'onOptionsClick'");
    target.bOptions = Utils.castView(view, R.id.tvOptions, "field 'bOptions'", TextView.class);
    bOptionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bAdd, "field 'bAdd' and method 'onAddClick'");
    target.bAdd = Utils.castView(view, R.id.bAdd, "field 'bAdd'", TextView.class);
    bAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
    // Here the layout id, field name and handler name all differ: tvDone binds to bAnswered and
    // onDoneClick.
    view = Utils.findRequiredView(source, R.id.tvDone, "field 'bAnswered' and method 'onDoneClick'");
    target.bAnswered = Utils.castView(view, R.id.tvDone, "field 'bAnswered'", TextView.class);
    bAnsweredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFavourites, "field 'bFavourites' and method 'onFavouritesClick'");
    target.bFavourites = Utils.castView(view, R.id.tvFavourites, "field 'bFavourites'", TextView.class);
    bFavouritesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavouritesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bNoAds, "field 'bNoAds' and method 'onNoAdsClick'");
    target.bNoAds = Utils.castView(view, R.id.bNoAds, "field 'bNoAds'", ImageView.class);
    bNoAdsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoAdsClick();
      }
    });
    // The ad view gets no listener and no *View field, so unbind only clears the activity's field
    // for it.
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    // The activity has no field for this or the next three views; only the click handler is bound.
    view = Utils.findRequiredView(source, R.id.bTwitter, "method 'onTwitterClick'");
    bTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTwitterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bFacebook, "method 'onFacebookClick'");
    bFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bShare, "method 'onShareClick'");
    bShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bInstagram, "method 'onInstagramClick'");
    bInstagramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstagramClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field first makes a second unbind throw instead of
    // touching cleared state.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bPlay = null;
    target.bOptions = null;
    target.bAdd = null;
    target.bAnswered = null;
    target.bFavourites = null;
    target.bNoAds = null;
    target.adView = null;

    // Removing each listener stops these views from keeping the anonymous listeners, and through
    // them the activity, reachable.
    bPlayView.setOnClickListener(null);
    bPlayView = null;
    bOptionsView.setOnClickListener(null);
    bOptionsView = null;
    bAddView.setOnClickListener(null);
    bAddView = null;
    bAnsweredView.setOnClickListener(null);
    bAnsweredView = null;
    bFavouritesView.setOnClickListener(null);
    bFavouritesView = null;
    bNoAdsView.setOnClickListener(null);
    bNoAdsView = null;
    bTwitterView.setOnClickListener(null);
    bTwitterView = null;
    bFacebookView.setOnClickListener(null);
    bFacebookView = null;
    bShareView.setOnClickListener(null);
    bShareView = null;
    bInstagramView.setOnClickListener(null);
    bInstagramView = null;

    // The base bindings are cleared after this class's own, the reverse of the constructor's
    // order.
    super.unbind();
  }
}
