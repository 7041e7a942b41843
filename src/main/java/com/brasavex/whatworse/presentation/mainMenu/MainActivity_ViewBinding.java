package com.brasavex.whatworse.presentation.mainMenu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasavex.whatworse.R;
import com.brasavex.whatworse.presentation.BaseActivity_ViewBinding;
import com.google.android.gms.ads.AdView;

/**
 * Binds MainActivity's views and click handlers with ButterKnife, and unbind undoes both. Each
 * view field keeps a clicked view only so unbind can detach its listener. adView has no such field
 * because nothing listens on it.
 */
public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  private View view7f090166;

  private View view7f090163;

  private View view7f090049;

  private View view7f090151;

  private View view7f090153;

  private View view7f090061;

  private View view7f090067;

  private View view7f090057;

  private View view7f090064;

  private View view7f09005b;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set or
   * every required lookup fails.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source. The quoted description names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tvPlay, "field 'bPlay' and method 'onPlayClick'");
    target.bPlay = Utils.castView(view, R.id.tvPlay, "field 'bPlay'", TextView.class);
    view7f090166 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap runs
    // onPlayClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOptions, "field 'bOptions' and method 'onOptionsClick'");
    target.bOptions = Utils.castView(view, R.id.tvOptions, "field 'bOptions'", TextView.class);
    view7f090163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bAdd, "field 'bAdd' and method 'onAddClick'");
    target.bAdd = Utils.castView(view, R.id.bAdd, "field 'bAdd'", TextView.class);
    view7f090049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDone, "field 'bAnswered' and method 'onDoneClick'");
    target.bAnswered = Utils.castView(view, R.id.tvDone, "field 'bAnswered'", TextView.class);
    view7f090151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFavourites, "field 'bFavourites' and method 'onFavouritesClick'");
    target.bFavourites = Utils.castView(view, R.id.tvFavourites, "field 'bFavourites'", TextView.class);
    view7f090153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavouritesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bNoAds, "field 'bNoAds' and method 'onNoAdsClick'");
    target.bNoAds = Utils.castView(view, R.id.bNoAds, "field 'bNoAds'", ImageView.class);
    view7f090061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoAdsClick();
      }
    });
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    // Twitter, Facebook, Share and Instagram are bound for clicks alone, so the activity holds no
    // fields for them.
    view = Utils.findRequiredView(source, R.id.bTwitter, "method 'onTwitterClick'");
    view7f090067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTwitterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bFacebook, "method 'onFacebookClick'");
    view7f090057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bShare, "method 'onShareClick'");
    view7f090064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bInstagram, "method 'onInstagramClick'");
    view7f09005b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstagramClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of touching views that are already
    // nulled.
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

    // Removing the listeners stops these views from holding anonymous classes that reference the
    // activity.
    view7f090166.setOnClickListener(null);
    view7f090166 = null;
    view7f090163.setOnClickListener(null);
    view7f090163 = null;
    view7f090049.setOnClickListener(null);
    view7f090049 = null;
    view7f090151.setOnClickListener(null);
    view7f090151 = null;
    view7f090153.setOnClickListener(null);
    view7f090153 = null;
    view7f090061.setOnClickListener(null);
    view7f090061 = null;
    view7f090067.setOnClickListener(null);
    view7f090067 = null;
    view7f090057.setOnClickListener(null);
    view7f090057 = null;
    view7f090064.setOnClickListener(null);
    view7f090064 = null;
    view7f09005b.setOnClickListener(null);
    view7f09005b = null;

    // Base bindings are released last, after this class has cleared its own.
    super.unbind();
  }
}
