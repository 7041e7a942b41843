/*
 * Callbacks through which PlayPresenter updates the play screen: question text and its animations,
 * level and unanswered counters, switching between game and joke screens, ads, answer percentages,
 * and loading and report results.
 */
package com.brasavex.whatworse.presentation.play;

interface PlayView {
  void onUnansweredChanged(int unansweredCount);

  void animateQuestionJokeClosed(String textFirst, String textSecond);

  void changeText(String textFirst, String textSecond);

  void showGameFragment();

  boolean isJokeFragmentVisible();

  void animateChangeText(String textFirst, String textSecond);

  void changeCurrentLevel(int currentLevel);

  void showAd();

  void loadAd();

  void onAnswer(int firstPercent, int secondPercent);

  void onAllQuestionsAnswered();

  void changeMaxLevel(int maxLevel);

  void onLoadingQuestionsError();

  void onLoadingQuestionsComplete(boolean hasUnansweredQuestions);

  void showJokeFragment();

  void onReportSuccess();

  void onReportFailure();

  void animateNewLevel(String textFirst, String textSecond);

  void showJokeFragmentWithJoke();
}
