/*
 * Connects the add-question screen's layout to AddQuestionActivity. It finds each required view in
 * the source view, stores it in the activity's fields and attaches listeners that forward events
 * to the activity: every text change in either input goes to its change method, and debounced
 * clicks on four buttons go to their handlers. The binding keeps its own references to the views
 * that carry listeners. That lets unbind() detach every listener after it has nulled the
 * activity's fields. Each binding can be unbound only once.
 */
package com.brasavex.whatworse.presentation.addQuestion;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasavex.whatworse.R;
import com.brasavex.whatworse.presentation.BaseActivity_ViewBinding;

public class AddQuestionActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set for the life of the binding; null means unbind() has already run.
   */
  private AddQuestionActivity target;

  /**
   * Kept separately from the activity's fields so unbind() can still reach these views to remove
   * their listeners.
   */
  private View etTextFirstView;
  private TextWatcher etTextFirstWatcher;
  private View etTextSecondView;
  private TextWatcher etTextSecondWatcher;
  private View bAddView;
  private View bCheckView;
  private View bHelpView;
  private View bAddedView;

  public AddQuestionActivity_ViewBinding(AddQuestionActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public AddQuestionActivity_ViewBinding(final AddQuestionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with an exception naming this field and method if the layout lacks
    // the id, so a layout change shows up at bind time.
    view = Utils.findRequiredView(source, R.id.etTextFirst, "field 'etTextFirst' and method 'onTextFirstChanged'");
    target.etTextFirst = Utils.castView(view, R.id.etTextFirst, "field 'etTextFirst'", EditText.class);
    etTextFirstView = view;
    // Only onTextChanged forwards, so the activity is notified on every edit of the first input;
    // the watcher object is stored so the same instance can be removed later.
    etTextFirstWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextFirstChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etTextFirstWatcher);
    view = Utils.findRequiredView(source, R.id.etTextSecond, "field 'etTextSecond' and method 'onTextSecondChanged'");
    target.etTextSecond = Utils.castView(view, R.id.etTextSecond, "field 'etTextSecond'", EditText.class);
    etTextSecondView = view;
    etTextSecondWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextSecondChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etTextSecondWatcher);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bAdd, "field 'bAdd' and method 'onAddClick'");
    target.bAdd = Utils.castView(view, R.id.bAdd, "field 'bAdd'", Button.class);
    bAddView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a fast double tap
    // triggers onAddClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
    target.rvSimilarQuestions = Utils.findRequiredViewAsType(source, R.id.rvSimilarQuestions, "field 'rvSimilarQuestions'", RecyclerView.class);
    // The activity field tvAddInfo is filled from the view with id tvNoSimilarQuestions; the field
    // name and the id differ.
    target.tvAddInfo = Utils.findRequiredViewAsType(source, R.id.tvNoSimilarQuestions, "field 'tvAddInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bCheckQuestion, "field 'bCheck' and method 'onCheckClick'");
    target.bCheck = Utils.castView(view, R.id.bCheckQuestion, "field 'bCheck'", Button.class);
    bCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckClick();
      }
    });
    target.llSimilarQuestions = Utils.findRequiredViewAsType(source, R.id.llSimilarQuestions, "field 'llSimilarQuestions'", LinearLayout.class);
    target.llWritingQuestion = Utils.findRequiredViewAsType(source, R.id.llWritingQuestion, "field 'llWritingQuestion'", LinearLayout.class);
    // The help and added-questions buttons get no activity field, only a click handler, so the
    // binding keeps the only reference to them.
    view = Utils.findRequiredView(source, R.id.bHelp, "method 'onHelpClick'");
    bHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bAdded, "method 'onUserQuestionsClick'");
    bAddedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserQuestionsClick();
      }
    });
  }

  @Override
  public void unbind() {
    AddQuestionActivity target = this.target;
    // A second unbind() fails here rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbind.
    target.etTextFirst = null;
    target.etTextSecond = null;
    target.tvHint = null;
    target.bAdd = null;
    target.rvSimilarQuestions = null;
    target.tvAddInfo = null;
    target.bCheck = null;
    target.llSimilarQuestions = null;
    target.llWritingQuestion = null;

    ((TextView) etTextFirstView).removeTextChangedListener(etTextFirstWatcher);
    // Each watcher is removed from its view before the references are dropped, so later edits no
    // longer call into the unbound activity.
    etTextFirstWatcher = null;
    etTextFirstView = null;
    ((TextView) etTextSecondView).removeTextChangedListener(etTextSecondWatcher);
    etTextSecondWatcher = null;
    etTextSecondView = null;
    // Clearing the listener breaks the link from the button back to the activity.
    bAddView.setOnClickListener(null);
    bAddView = null;
    bCheckView.setOnClickListener(null);
    bCheckView = null;
    bHelpView.setOnClickListener(null);
    bHelpView = null;
    bAddedView.setOnClickListener(null);
    bAddedView = null;

    // The parent's bindings are released last, after this class has cleared its own.
    super.unbind();
  }
}
