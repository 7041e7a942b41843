/*
 * Shared base for the app's screens. A subclass sets its layout and title bar, binds views, then
 * calls initActivity, which loads the background image when the layout has a place for it. It also
 * offers one progress dialog held in a field, which showProgressDialog replaces and
 * hideProgressDialog dismisses, plus a vertical setup for lists. Every start and resume asks the
 * shared BillingHelper to connect and to reread owned purchases, so the premium flags are
 * refreshed each time a screen comes forward.
 */
package com.brasavex.whatworse.presentation;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.brasavex.whatworse.R;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Bound as required, so binding fails if the layout has no vRoot.
     */
    @BindView(R.id.vRoot)
    View vRoot;

    /**
     * Bound as optional, so it stays null in layouts without it, which initActivity checks.
     */
    @BindView(R.id.ivBackground)
    ImageView ivBackground;

    /**
     * Holds only the latest dialog, so after a second show only that one can be dismissed through
     * this field.
     */
    private ProgressDialog progressDialog;

    protected void initActivity() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        if (ivBackground != null) {
            Glide.with(this)
                    .load(R.drawable.background)
                    .into(ivBackground);
        }
    }

    protected void setTitleBar(int titleBarResId) {
        // The content layout must contain rlTitleBar. The given layout is inflated and attached to
        // it as a child.
        LinearLayout titleBar = findViewById(R.id.rlTitleBar);
        getLayoutInflater().inflate(titleBarResId, titleBar, true);
    }

    protected void setTitleBar(int titleBarResId, int titleTextResId) {
        setTitleBar(titleBarResId);
        // tvTitle must exist once the title bar is inflated; otherwise findViewById returns null
        // and setText throws.
        TextView title = findViewById(R.id.tvTitle);
        title.setText(titleTextResId);
    }

    protected void showProgressDialog() {
        showProgressDialog(R.string.load_data_title, R.string.load_data_message);
    }

    private void showProgressDialog(int progressTitle, int progressMessage) {
        // Indeterminate and not cancelable, so the user cannot dismiss it with back; it stays
        // until hideProgressDialog runs.
        progressDialog = ProgressDialog.show(this, getString(progressTitle), getString(progressMessage), true, false);
        progressDialog.show();
    }

    protected void hideProgressDialog() {
        // The null check covers calls made before any dialog was shown.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still up is closed with its window, so a later result finds nothing to close
        hideProgressDialog();
        super.onDestroy();
    }

    protected void initRecyclerView(RecyclerView recyclerView) {
        // Uses the application context, and LinearLayoutManager lays items out vertically by
        // default.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // connect does nothing once the client is ready. queryPurchases does nothing until it is
        // ready, so on the first start owned items are read by connect's setup callback instead.
        BillingHelper.getInstance(getApplicationContext()).connect();
        BillingHelper.getInstance(getApplicationContext()).queryPurchases();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BillingHelper.getInstance(getApplicationContext()).connect();
        BillingHelper.getInstance(getApplicationContext()).queryPurchases();
    }
}
