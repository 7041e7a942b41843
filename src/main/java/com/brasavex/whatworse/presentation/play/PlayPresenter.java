/*
 * Drives the question game for PlayView. It picks unanswered questions from the local database and
 * records answers, skips, favourites and reports. It also keeps a level counter that cycles from 1
 * to MAX_LEVELS. init must run before play, because it sets unansweredCount and maxLevel, which
 * answer and skip then decrement and recompute. Database writes run on the io scheduler and report
 * back on the main thread. When consent is given, answers also go to a buffer that sendAnswers
 * uploads in batches. As the loading listener, it refreshes counts when a download started by
 * loadQuestions ends.
 */
package com.brasavex.whatworse.presentation.play;

import android.content.Context;

import com.brasavex.libraries.consents.model.ConsentPreferences;
import com.brasavex.whatworse.common.helpers.LogHelper;
import com.brasavex.whatworse.domain.AppSharedPreferences;
import com.brasavex.whatworse.domain.LoadingQuestions;
import com.brasavex.whatworse.domain.LoadingQuestionsListener;
import com.brasavex.whatworse.domain.analytics.CrashlyticsHelper;
import com.brasavex.whatworse.domain.database.DatabaseAnswerBufferManager;
import com.brasavex.whatworse.domain.database.DatabaseQuestionManager;
import com.brasavex.whatworse.domain.rest.RestApi;
import com.brasavex.whatworse.domain.rest.RetrofitRestApi;
import com.brasavex.whatworse.model.Question;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;

public class PlayPresenter implements LoadingQuestionsListener {

  private static final String TAG = PlayPresenter.class.getName();

  private DatabaseQuestionManager databaseQuestionManager;
  private PlayView playView;
  private AppSharedPreferences preferences;

  private int currentLevel;
  private int maxLevel;
  /**
   * Levels per cycle; reaching the level after this one wraps back to 1 and shows an ad.
   */
  private static int MAX_LEVELS = 10;
  private int unansweredCount;
  private boolean isAdditionalOn;
  private Question question;
  private RestApi restApi;
  private boolean questionReported;
  private DatabaseAnswerBufferManager answerBufferManager;
  private ConsentPreferences consentPreferences;
  private boolean sendingAnswers;
  /**
   * These select the text animation in nextQuestion. The ANSWER values are stored as the user's
   * answer and put in the buffer, and share numbers with these without conflict.
   */
  public static final int NEXT_QUESTION_NEW_LEVEL = 2;
  public static final int NEXT_QUESTION_FIRST_OPEN = 3;
  public static final int NEXT_QUESTION_AFTER_JOKE_CLOSED = 4;
  private static final int NEXT_QUESTION_ANIMATE_CHANGE = 1;
  public static final int ANSWER_FIRST = 1;
  public static final int ANSWER_SECOND = -1;

  public PlayPresenter(PlayView playView, Context context) {
    databaseQuestionManager = new DatabaseQuestionManager(context);
    this.playView = playView;
    restApi = RetrofitRestApi.getInstance().getApi();
    consentPreferences = new ConsentPreferences(context);
    answerBufferManager = new DatabaseAnswerBufferManager(context);
    currentLevel = 1;
    preferences = new AppSharedPreferences(context);
  }

  public boolean isPremiumVersion() {
    return preferences.isPremiumEnabled();
  }

  public int getMaxLevel() {
    return maxLevel;
  }

  public void init() {
    checkUnansweredAndAdditional();
    calcMaxLevel();
    playView.changeMaxLevel(maxLevel);
  }

  public int getCurrentLevel() {
    return currentLevel;
  }

  public void loadQuestion(int nextIndicator) {
    if (databaseQuestionManager.getUnansweredCount(isAdditionalOn) > 0) {
      randQuestion();
      nextQuestion(nextIndicator);
      // The joke screen is shown at the start of a cycle, unless it is already visible or the
      // screen is just opening.
      if (getCurrentLevel() == 1 && !playView.isJokeFragmentVisible() && nextIndicator != NEXT_QUESTION_FIRST_OPEN) {
        playView.showJokeFragmentWithJoke();
      } else {
        playView.showGameFragment();
      }
    } else {
      playView.showJokeFragment();
    }
  }

  /**
   * Skips the unanswered-count check and always shows the game screen for the question with this
   * hash.
   */
  public void loadQuestion(String hash) {
    question = databaseQuestionManager.getQuestion(hash);
    questionReported = false;
    nextQuestion(NEXT_QUESTION_ANIMATE_CHANGE);
    playView.showGameFragment();
  }

  public void checkUnansweredAndAdditional() {
    this.isAdditionalOn = preferences.isAdditionalQuestions();
    try {
      // Unanswered is the stored total minus answered rows; if the query fails, the previous value
      // is kept and still reported.
      unansweredCount = preferences.getAllQuestionsCount() - databaseQuestionManager.getAnsweredCount();
    } catch (SQLException e) {
      LogHelper.d(TAG, "unansweredCount", e);
      CrashlyticsHelper.logException(e);
    }
    playView.onUnansweredChanged(unansweredCount);
  }

  /**
   * The answer is buffered and saved before the level moves, and calcAnswers reads the counts that
   * saveUserAnswer just incremented.
   */
  public void answer(final int whichAnswer) {
    unansweredCount--;
    addAnswerToBuffer(whichAnswer);
    saveUserAnswer(whichAnswer);
    increaseLevel();
    calcAnswers();
    playView.onUnansweredChanged(unansweredCount);
  }

  private void saveUserAnswer(final int whichAnswer) {
    question.setAnswered(true);
    if (whichAnswer == ANSWER_FIRST) {
      question.setUserAnswer(ANSWER_FIRST);
      question.addAnswerFirst();
    } else {
      question.setUserAnswer(ANSWER_SECOND);
      question.addAnswerSecond();
    }

    updateQuestionInDatabase()
        .subscribe(() -> {}, e -> {
          CrashlyticsHelper.logException(e);
          LogHelper.d(TAG, "update question in database", e);
        });
  }


  private void addAnswerToBuffer(int whichAnswer) {
    if (consentPreferences.isConsentGiven("QUESTIONS_CONSENT") && question != null) {
      try {
        answerBufferManager.insert(question.getHash(), whichAnswer);
      } catch (SQLException e) {
        LogHelper.d(TAG, "addAnswerToBuffer", e);
        CrashlyticsHelper.logException(TAG, e);

      }
    }
  }

  private Completable updateQuestionInDatabase() {
    // The question is taken now, so one loaded before the write runs is not the one saved
    final Question current = question;
    return Completable.fromAction(() -> databaseQuestionManager.update(current)).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  private void increaseLevel() {
    currentLevel++;
    // Example: answering at level 10 makes it 11, which shows the ad, resets to 1 and recomputes
    // maxLevel; at level 3 the ad is preloaded.
    if (currentLevel == MAX_LEVELS + 1) {
      playView.showAd();
      currentLevel = 1;
      calcMaxLevel();
    }
    if (currentLevel == 3) playView.loadAd();
  }

  private void calcAnswers() {
    int countSum = question.getAnswerFirst() + question.getAnswerSecond();
    // Percentages are truncated and the second takes the remainder: counts 2 and 1 give 200/3 =
    // 66, then 34.
    int firstPercent = (int) ((float) (question.getAnswerFirst() * 100) / countSum);
    int secondPercent = 100 - firstPercent;
    playView.onAnswer(firstPercent, secondPercent);
  }

  public boolean isFavourite() {
    return question.isFavourite();
  }

  public void favourite(boolean favourite) {
    question.setFavourite(favourite);
    updateQuestionInDatabase()
        .subscribe(() -> {}, e -> {
          CrashlyticsHelper.logException(e);
          LogHelper.d(TAG, "update question in database", e);
        });
  }

  /**
   * The next question loads only after the write completes, on the main thread. The counters
   * change at once, so the new question shows the already increased level.
   */
  public void skip() {
    question.setOmitted(true);
    updateQuestionInDatabase()
        .subscribe(() -> loadQuestion(NEXT_QUESTION_ANIMATE_CHANGE),
            e -> {
              CrashlyticsHelper.logException(e);
              LogHelper.d(PlayPresenter.class.getName(), "updating db after skip", e);
            });
    unansweredCount--;
    increaseLevel();
    playView.onUnansweredChanged(unansweredCount);
  }

  private void randQuestion() {
    question = databaseQuestionManager.getUnansweredQuestion(isAdditionalOn);
    questionReported = false;
  }

  public Question getQuestion() {
    return question;

  }

  /**
   * A null question means none is left, so the all-answered callback replaces the text update.
   */
  private void nextQuestion(int nextIndicator) {
    if (question != null) {
      switch (nextIndicator) {
        case NEXT_QUESTION_ANIMATE_CHANGE:
          playView.animateChangeText(question.getTextFirst(), question.getTextSecond());
          break;
        case NEXT_QUESTION_FIRST_OPEN:
          playView.changeText(question.getTextFirst(), question.getTextSecond());
          break;
        case NEXT_QUESTION_AFTER_JOKE_CLOSED:
          playView.animateQuestionJokeClosed(question.getTextFirst(), question.getTextSecond());
          break;
        case NEXT_QUESTION_NEW_LEVEL:
          playView.animateNewLevel(question.getTextFirst(), question.getTextSecond());
          break;
      }
      // Refreshed after every text change because answering or skipping may have wrapped the level
      // or changed the count.
      playView.changeCurrentLevel(currentLevel);
      playView.changeMaxLevel(maxLevel);
    } else {
      playView.onAllQuestionsAnswered();
    }
  }

  /**
   * On failure questionReported stays false, so a report can be retried; loading another question
   * resets it.
   */
  public void reportQuestion(String reason) {
    if (question != null) {
      restApi.reportQuestion(question.getHash(), reason)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(() -> {
            questionReported = true;
            playView.onReportSuccess();
          }, e -> playView.onReportFailure());
    }
  }

  public boolean canReportQuestion() {
    return !questionReported;
  }

  private void calcMaxLevel() {
    // maxLevel is the last level this cycle can reach: at level 1 with 4 unanswered it is 4, and
    // with 20 unanswered it caps at 10.
    maxLevel = currentLevel + unansweredCount - 1 < MAX_LEVELS ? currentLevel + unansweredCount - 1 : MAX_LEVELS;
  }

  public void loadQuestions(Context context, String language) {
    new LoadingQuestions(context, this).getQuestions(language);
  }

  @Override
  public void onLoadingQuestionsError() {
    playView.onLoadingQuestionsError();
  }

  @Override
  public void onLoadingQuestionsComplete(int allQuestions) {
    // The old total is read before it is overwritten, so maxLevel is pushed to the view only when
    // the count changed.
    int existedQuestions = preferences.getAllQuestionsCount();
    preferences.setAllQuestionsCount(allQuestions);
    checkUnansweredAndAdditional();
    int unanswered = databaseQuestionManager.getUnansweredCount(isAdditionalOn);
    if (existedQuestions != allQuestions) {
      calcMaxLevel();
      playView.changeMaxLevel(maxLevel);
    }
    playView.onLoadingQuestionsComplete(unanswered > 0);
  }

  public void calcAndChangeMaxLevel() {
    calcMaxLevel();
    playView.changeMaxLevel(maxLevel);
  }

  public void sendAnswers() {
    // No second upload while one runs: both would read the same buffer before either deletes it.
    if (!sendingAnswers && consentPreferences.isConsentGiven("QUESTIONS_CONSENT")) {
      // Cleared in doFinally, so a failed upload does not block later ones.
      sendingAnswers = true;
      // Buffered answers are sent only once at least 50 have been collected
      Flowable.fromCallable(() -> answerBufferManager.getBuffer())
          .subscribeOn(Schedulers.io())
          .flatMapCompletable(answers -> {
            if (answers.size() >= 50) {
              // The buffer is deleted only after the upload completes, so a failed request keeps
              // the answers for the next attempt.
              return restApi.answer(answers)
                  .andThen(Completable.fromAction(() -> answerBufferManager.delete(answers)));
            }
            return Completable.complete();
          })
          .observeOn(AndroidSchedulers.mainThread())
          .doFinally(() -> sendingAnswers = false)
          .subscribe(() -> {}, e -> {
            LogHelper.d(TAG, "sendAnswers", e);
            CrashlyticsHelper.logException(TAG, e);
          });
    }
  }
}
