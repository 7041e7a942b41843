/*
 * Shows a list of similar questions in a RecyclerView. Each row inflates the similar-question item
 * layout and displays the two texts of one entry, trimmed. The list can be swapped with setData or
 * emptied with setEmpty. Both redraw every row.
 */
package com.brasavex.whatworse.presentation.addQuestion;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brasavex.whatworse.R;
import com.brasavex.whatworse.domain.rest.daos.SimilarQuestion;

import java.util.List;

public class SimilarAdapter extends RecyclerView.Adapter<SimilarAdapter.SimilarViewHolder> {

    private List<SimilarQuestion> questions;

    public SimilarAdapter(List<SimilarQuestion> questions) {
        // Keeps the caller's list object itself, so later changes to it show after the next
        // notify.
        this.questions = questions;
    }

    @Override
    public SimilarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_similar_question, parent, false);
        return new SimilarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SimilarViewHolder holder, int position) {
        SimilarQuestion question = questions.get(position);
        // Text is trimmed only for display; the stored question is unchanged.
        holder.tvTextFirst.setText(question.getTextFirst().trim());
        holder.tvTextSecond.setText(question.getTextSecond().trim());
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    /**
     * Replaces the whole list and redraws every row, since no per-item changes are reported.
     */
    public void setData(List<SimilarQuestion> questions) {
        this.questions = questions;
        notifyDataSetChanged();
    }

    public void setEmpty() {
        // Empties the list object currently held, which is the one the caller passed in.
        questions.clear();
        notifyDataSetChanged();
    }

    public class SimilarViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvSimilarTextFirst)
        TextView tvTextFirst;
        @BindView(R.id.tvSimilarTextSecond)
        TextView tvTextSecond;

        SimilarViewHolder(View itemView) {
            super(itemView);
            // Fills the two annotated TextView fields from this row's view.
            ButterKnife.bind(this, itemView);
        }
    }
}
