/*
 * Shows a list of OtherApp entries in a RecyclerView, one list_item_other_app row each with a
 * title, a description and an icon. A tap on a row's root view reaches AppViewHolder.onClick,
 * which passes the holder's adapter position to this adapter as a CurrentItemClickListener.
 * onItemClick then looks the app up and hands it to the AppListClickListener given at
 * construction.
 */
package com.brasavex.whatworse.common.helpers.otherApps;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brasavex.whatworse.R;
import com.brasavex.whatworse.model.OtherApp;

import java.util.List;

public class AppsArrayAdapter extends RecyclerView.Adapter<AppsArrayAdapter.AppViewHolder> implements CurrentItemClickListener {

    private List<OtherApp> apps;
    private AppListClickListener listener;

    /**
     * The list is stored as passed, not copied, so after changing it the RecyclerView has to be
     * told through a notify call.
     */
    public AppsArrayAdapter(@NonNull List<OtherApp> apps, AppListClickListener listener) {
        this.listener = listener;
        this.apps = apps;
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_other_app, parent, false);
        return new AppViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        OtherApp app = apps.get(position);
        if (app != null) {
            holder.tvTitle.setText(app.getTitle());
            holder.tvDesc.setText(app.getDescription());
            // The icon is loaded from the app's drawable id through the title view's context,
            // which is the inflated row's context.
            Drawable image = ContextCompat.getDrawable(holder.tvTitle.getContext(), app.getImageId());
            holder.ivIcon.setImageDrawable(image);
        }
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * position indexes apps directly, so it must come from a holder bound to this adapter's
     * current list.
     */
    @Override public void onItemClick(int position) {
        listener.onOtherAppClick(apps.get(position));
    }

    static class AppViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvAppTitle) TextView tvTitle;
        @BindView(R.id.tvAppDesc) TextView tvDesc;
        @BindView(R.id.ivAppIcon) ImageView ivIcon;
        private CurrentItemClickListener listener;

        AppViewHolder(View view, CurrentItemClickListener listener) {
            super(view);
            this.listener = listener;
            // Fills the three annotated fields from the row view, which is why they are
            // package-visible rather than private.
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.vAppRoot) public void onClick() {
            listener.onItemClick(getAdapterPosition());
        }
    }

    public interface AppListClickListener {
        void onOtherAppClick(OtherApp app);
    }
}
