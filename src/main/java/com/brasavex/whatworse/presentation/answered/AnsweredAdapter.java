/*
 * Feeds a list of answered questions to a RecyclerView. Each row shows both option texts, the
 * share of all answers each option received, and a tint marking the user's own choice. The list is
 * held by reference and read by position for binding, counting and getItem. Holders forward share
 * taps to the listener as adapter positions.
 */
package com.brasavex.whatworse.presentation.answered;

import android.content.Context;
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
import com.brasavex.whatworse.model.Question;

import java.util.List;

public class AnsweredAdapter extends RecyclerView.Adapter<AnsweredAdapter.AnsweredViewHolder> {

    private AnsweredAdapterListener listener;
    private Context context;
    private List<Question> questions;

    public AnsweredAdapter(Context context, List<Question> questions, AnsweredAdapterListener listener) {
        this.listener = listener;
        this.context = context;
        this.questions = questions;
    }

    @NonNull
    @Override
    public AnsweredViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params resolve against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_answered_question, parent, false);
        return new AnsweredViewHolder(itemView, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull AnsweredViewHolder holder, int position) {
        Question question = questions.get(position);
        //Text
        holder.tvTextFirst.setText(question.getTextFirst().trim());
        holder.tvTextSecond.setText(question.getTextSecond().trim());
        //Percents
        setPercentages(holder, question);
        //Marks
        markUserAnswer(holder, question.getUserAnswer());
    }

    /**
     * Only FIRST and SECOND are handled. The chosen side's icon and percentage take its bar color,
     * and the other side turns white. Any other value runs neither branch, so a recycled row keeps
     * the tint it last had.
     */
    private void markUserAnswer(AnsweredViewHolder holder, int userAnswer) {
        if (userAnswer == Question.UserAnswer.SECOND) {
            holder.ivNo.setColorFilter(ContextCompat.getColor(context, R.color.bar_no));
            holder.tvAnswerSecond.setTextColor(ContextCompat.getColor(context, R.color.bar_no));
            holder.ivYes.setColorFilter(ContextCompat.getColor(context, android.R.color.white));
            holder.tvAnswerFirst.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        } else if (userAnswer == Question.UserAnswer.FIRST) {
            holder.ivYes.setColorFilter(ContextCompat.getColor(context, R.color.bar_yes));
            holder.tvAnswerFirst.setTextColor(ContextCompat.getColor(context, R.color.bar_yes));
            holder.ivNo.setColorFilter(ContextCompat.getColor(context, android.R.color.white));
            holder.tvAnswerSecond.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        }
    }

    /**
     * Integer division truncates the first percentage, and the second is taken as the remainder so
     * the pair sums to 100. For example, 1 and 2 answers give 33% and 67%. With no answers the sum
     * is 0, the division is skipped, and the row shows 0% and 100%.
     */
    private void setPercentages(AnsweredViewHolder holder, Question question) {
        int summ = question.getAnswerFirst() + question.getAnswerSecond();
        int answerFirstPercent = 0;
        if (summ > 0) {
            answerFirstPercent = question.getAnswerFirst() * 100 / summ;
        }
        int answerSecondPercent = 100 - answerFirstPercent;
        String answerFirstPercentText = answerFirstPercent + "%";
        String answerSecondPercentText = answerSecondPercent + "%";
        holder.tvAnswerFirst.setText(answerFirstPercentText);
        holder.tvAnswerSecond.setText(answerSecondPercentText);
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    /**
     * Indexes the held list the same way the rows were bound.
     */
    public Question getItem(int position) {
        return questions.get(position);
    }

    public class AnsweredViewHolder extends RecyclerView.ViewHolder {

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
        private AnsweredAdapterListener listener;

        AnsweredViewHolder(View itemView, AnsweredAdapterListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.ivAnsweredShare)
        public void onShareClick() {
            // getAdapterPosition gives the row's position at the moment of the tap, not the
            // position it was first bound at.
            listener.onShareClick(getAdapterPosition());
        }
    }

    public interface AnsweredAdapterListener {
        void onShareClick(int position);
    }
}
