/*
 * Feeds the user's submitted questions into a RecyclerView, one row per list element. Each bind
 * writes the two texts, then lets the moderation status decide whether answer percentages and
 * icons are shown, which answer is highlighted and whether sharing is offered. Taps on a row's
 * icons pass through UserViewHolder to the UserAdapterListener as adapter positions, and the
 * listener maps them back with getItem. A confirmed removal comes back through remove, which edits
 * the shared list in place.
 */
package com.brasavex.whatworse.presentation.userQuestions;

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
import com.brasavex.whatworse.common.helpers.LogHelper;
import com.brasavex.whatworse.domain.analytics.CrashlyticsHelper;
import com.brasavex.whatworse.model.Question;
import com.brasavex.whatworse.model.UserAddedQuestion;

import java.util.List;

public class UserQuestionsAdapter extends RecyclerView.Adapter<UserQuestionsAdapter.UserViewHolder> {

    private final static String TAG = UserQuestionsAdapter.class.getName();

    private UserAdapterListener listener;
    private Context context;
    /**
     * Held by reference from the caller; remove changes this same list.
     */
    private List<UserAddedQuestion> questions;

    public UserQuestionsAdapter(Context context, List<UserAddedQuestion> questions, UserAdapterListener listener) {
        this.listener = listener;
        this.context = context;
        this.questions = questions;
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_user_question, parent, false);
        // Every holder gets the listener the adapter was built with.
        return new UserViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        UserAddedQuestion question = questions.get(position);
        // Texts are trimmed before display, so whitespace around submitted text is not shown.
        holder.tvTextFirst.setText(question.getTextFirst().trim());
        holder.tvTextSecond.setText(question.getTextSecond().trim());
        // Status is applied before the percentages; for accepted rows setStatus already writes
        // them, so the second call rewrites the same text.
        setStatus(holder, question);
        setPercentages(holder, question);

        // Only accepted questions can be shared
        if (question.getAccepted() == UserAddedQuestion.QuestionAccepted.ACCEPTED) {
            holder.ivUserShare.setVisibility(View.VISIBLE);
        } else {
            holder.ivUserShare.setVisibility(View.GONE);
        }
    }

    // choice: -1 = second answer, 1 = first answer
    private void markUserAnswer(UserViewHolder holder, int choice) {
        // Any other value leaves both icon and text colors as they were, including colors left by
        // the row's previous item.
        if (choice == Question.UserAnswer.SECOND) {
            holder.ivNo.setColorFilter(ContextCompat.getColor(context, R.color.bar_no));
            holder.tvAnswerSecond.setTextColor(ContextCompat.getColor(context, R.color.bar_no));
            holder.ivYes.setColorFilter(ContextCompat.getColor(context, android.R.color.white));
            holder.tvAnswerFirst.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        } else if (choice == Question.UserAnswer.FIRST) {
            holder.ivYes.setColorFilter(ContextCompat.getColor(context, R.color.bar_yes));
            holder.tvAnswerFirst.setTextColor(ContextCompat.getColor(context, R.color.bar_yes));
            holder.ivNo.setColorFilter(ContextCompat.getColor(context, android.R.color.white));
            holder.tvAnswerSecond.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        }
    }

    /**
     * The first percentage uses integer division and the second takes the rest, so once any count
     * is positive the two sum to 100. For example, 2 first and 1 second answers give a total of 3,
     * 2*100/3 = 66, and the second gets 34. With no answers both stay 0%.
     */
    private void setPercentages(UserViewHolder holder, UserAddedQuestion question) {
        int percentageFirst = 0;
        int percentageSecond = 0;

        if (question.getAnswerFirst() > 0 || question.getAnswerSecond() > 0) {
            int answersTotal = question.getAnswerFirst() + question.getAnswerSecond();
            if (answersTotal > 0) {
                percentageFirst = question.getAnswerFirst() * 100 / answersTotal;
            }
            percentageSecond = 100 - percentageFirst;
        }
        String percentFirst = percentageFirst + "%";
        String percentSecond = percentageSecond + "%";
        holder.tvAnswerFirst.setText(percentFirst);
        holder.tvAnswerSecond.setText(percentSecond);
    }

    // accepted: -1 = rejected, 0 = waiting for moderation, 1 = accepted
    private void setStatus(UserViewHolder holder, UserAddedQuestion question) {
        // Rejected and waiting rows hide the answer figures with INVISIBLE, which keeps their
        // space in the layout; a status outside the three cases changes none of the views.
        switch (question.getAccepted()) {
            case UserAddedQuestion.QuestionAccepted.NOT_ACCEPTED:
                // Rejected questions also get the user answer on the model itself set to -1 before
                // the row is drawn.
                question.setUserAnswer(-1);
                holder.tvAnswerFirst.setVisibility(View.INVISIBLE);
                holder.tvAnswerSecond.setVisibility(View.INVISIBLE);
                holder.ivYes.setVisibility(View.INVISIBLE);
                holder.ivNo.setVisibility(View.INVISIBLE);
                holder.ivStatus.setImageResource(R.drawable.ic_close_white_24dp);
                break;
            case UserAddedQuestion.QuestionAccepted.WAITING:
                holder.tvAnswerFirst.setVisibility(View.INVISIBLE);
                holder.tvAnswerSecond.setVisibility(View.INVISIBLE);
                holder.ivYes.setVisibility(View.INVISIBLE);
                holder.ivNo.setVisibility(View.INVISIBLE);
                holder.ivStatus.setImageResource(R.drawable.ic_time_white_24dp);
                break;
            case UserAddedQuestion.QuestionAccepted.ACCEPTED:
                question.setAccepted(UserAddedQuestion.QuestionAccepted.ACCEPTED);
                // A reused row may have been hidden by another status
                holder.tvAnswerFirst.setVisibility(View.VISIBLE);
                holder.tvAnswerSecond.setVisibility(View.VISIBLE);
                holder.ivYes.setVisibility(View.VISIBLE);
                holder.ivNo.setVisibility(View.VISIBLE);
                setPercentages(holder, question);
                // Only accepted rows color the user's answer; rejected and waiting rows never call
                // markUserAnswer.
                markUserAnswer(holder, question.getUserAnswer());
                holder.ivStatus.setImageResource(R.drawable.ic_done_white_24dp);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    /**
     * Returns null instead of throwing when the index is out of range, for example -1 from a
     * holder with no position. The exception is logged and reported, so callers only need a null
     * check.
     */
    public UserAddedQuestion getItem(int index) {
        UserAddedQuestion question = null;
        try {
            question = questions.get(index);
        } catch (IndexOutOfBoundsException e) {
            CrashlyticsHelper.logException(e);
            LogHelper.d(TAG, "getItem Index out of bound", e);
        }
        return question;
    }

    /**
     * Removes the first element equal to the given question and rebinds every row; if nothing
     * matches, the list is unchanged but the rows are still redrawn.
     */
    public void remove(UserAddedQuestion question) {
        questions.remove(question);
        notifyDataSetChanged();
    }

    /**
     * Callbacks receive adapter positions, not questions; implementations resolve them through
     * getItem.
     */
    public interface UserAdapterListener {
        void onRemoveClick(int index);

        void onShareClick(int index);
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTextFirst)
        TextView tvTextFirst;
        @BindView(R.id.tvTextSecond)
        TextView tvTextSecond;
        @BindView(R.id.tvAnswerFirst)
        TextView tvAnswerFirst;
        @BindView(R.id.tvAnswerSecond)
        TextView tvAnswerSecond;
        @BindView(R.id.ivStatus)
        ImageView ivStatus;
        @BindView(R.id.ivYes)
        ImageView ivYes;
        @BindView(R.id.ivNo)
        ImageView ivNo;
        @BindView(R.id.ivUserShare)
        ImageView ivUserShare;
        private UserAdapterListener listener;

        UserViewHolder(View itemView, UserAdapterListener listener) {
            super(itemView);
            this.listener = listener;
            // Binding fills the view fields and attaches the remove and share click handlers
            // below.
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.ivRemove)
        public void onRemoveClick() {
            // getAdapterPosition gives -1 while the row has no position in the adapter, and that
            // value is passed on unchanged.
            listener.onRemoveClick(getAdapterPosition());
        }

        @OnClick(R.id.ivUserShare)
        public void onShareClick() {
            listener.onShareClick(getAdapterPosition());
        }

    }
}
