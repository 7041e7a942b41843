/*
 * Renders a list of Question objects as rows showing both texts, the share of votes for each
 * answer and which answer the user chose. Each row's holder forwards remove and share taps, with
 * the row's adapter position, to a FavouritesAdapterListener. The adapter works directly on the
 * list it was given, so remove also changes the caller's list and then refreshes the whole view.
 */
package com.brasavex.whatworse.presentation.favourites;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brasavex.whatworse.R;
import com.brasavex.whatworse.model.Question;

import java.util.List;

public class FavouritesAdapter extends RecyclerView.Adapter<FavouritesAdapter.FavouriteViewHolder> {

    private Context context;
    private List<Question> questions;
    private FavouritesAdapterListener listener;

    public FavouritesAdapter(Context context, List<Question> questions, FavouritesAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        this.questions = questions;
    }

    @Override
    public FavouriteViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while
        // still using the parent's layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_favourite_question, parent, false);
        return new FavouriteViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(final FavouriteViewHolder holder, int position) {
        Question question = questions.get(position);
        // Both texts are trimmed for display only; the Question keeps its original strings.
        holder.tvTextFirst.setText(question.getTextFirst().trim());
        holder.tvTextSecond.setText(question.getTextSecond().trim());

        markUserAnswer(holder, question.getUserAnswer());
        setPercentages(holder, question);
    }

    // -1 marks the second answer, 1 the first one; anything else leaves the colours untouched
    private void markUserAnswer(FavouriteViewHolder holder, int answer) {
        if (answer == Question.UserAnswer.SECOND) {
            holder.ivNo.setColorFilter(ContextCompat.getColor(context, R.color.bar_no));
            holder.tvAnswerSecond.setTextColor(ContextCompat.getColor(context, R.color.bar_no));
            holder.ivYes.setColorFilter(ContextCompat.getColor(context, android.R.color.white));
            holder.tvAnswerFirst.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        } else if (answer == Question.UserAnswer.FIRST) {
            holder.ivYes.setColorFilter(ContextCompat.getColor(context, R.color.bar_yes));
            holder.tvAnswerFirst.setTextColor(ContextCompat.getColor(context, R.color.bar_yes));
            holder.ivNo.setColorFilter(ContextCompat.getColor(context, android.R.color.white));
            holder.tvAnswerSecond.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        }
    }

    private void setPercentages(FavouriteViewHolder holder, Question question) {
        // Integer division truncates, and the second share is taken as the remainder so the two
        // always add up to 100. For example, with 1 and 2 votes the first is 1*100/3 = 33 and the
        // second 67. With no votes at all the division is skipped to avoid dividing by zero, which
        // shows 0% and 100%.
        int all_votes = question.getAnswerFirst() + question.getAnswerSecond();
        int percent_first = 0;
        if (all_votes > 0)
            percent_first = question.getAnswerFirst() * 100 / all_votes;
        int percent_second = 100 - percent_first;

        String firstPerc = percent_first + "%";
        String secondPerc = percent_second + "%";
        holder.tvAnswerFirst.setText(firstPerc);
        holder.tvAnswerSecond.setText(secondPerc);
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    public Question getItem(int position) {
        return questions.get(position);
    }

    public void remove(int position) {
        questions.remove(position);
        // notifyDataSetChanged rebinds all rows, so each holder's adapter position matches the
        // shortened list again.
        notifyDataSetChanged();
    }

    public class FavouriteViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTextFirst)
        TextView tvTextFirst;
        @BindView(R.id.tvTextSecond)
        TextView tvTextSecond;
        @BindView(R.id.tvAnswerFirst)
        TextView tvAnswerFirst;
        @BindView(R.id.tvAnswerSecond)
        TextView tvAnswerSecond;
        @BindView(R.id.ivYes)
        ImageView ivYes;
        @BindView(R.id.ivNo)
        ImageView ivNo;
        private FavouritesAdapterListener listener;

        FavouriteViewHolder(View view, FavouritesAdapterListener listener) {
            super(view);
            this.listener = listener;

            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.ivRemove)
        public void onRemoveClick() {
            // getAdapterPosition gives the row's current index in the list, which is what the
            // listener passes to getItem.
            listener.onRemoveClick(getAdapterPosition());
        }

        @OnClick(R.id.ivAnsweredShare)
        public void onShareClick() {
            listener.onShareClick(getAdapterPosition());
        }
    }

    /**
     * Implemented by FavouritesActivity; the positions are indexes into the adapter's list.
     */
    public interface FavouritesAdapterListener {

        void onRemoveClick(int position);

        void onShareClick(int position);

    }
}
