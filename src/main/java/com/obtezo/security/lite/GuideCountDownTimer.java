/*
 * Counts down for SC_GuideActivity, showing the whole seconds left in its countdownText on each
 * tick and calling its finishGuide when the count ends.
 */
package com.obtezo.security.lite;

import android.os.CountDownTimer;

  class GuideCountDownTimer extends CountDownTimer {
    final SC_GuideActivity activity;

    GuideCountDownTimer(SC_GuideActivity activity, long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
      this.activity = activity;
    }

    @Override
    public void onFinish() {
      activity.finishGuide();
    }

    @Override
    public void onTick(long millisUntilFinished) {
      // Integer division drops the remainder, so 2999 ms left shows as 2.
      activity.countdownText.setText("" + millisUntilFinished / 1000);
    }
  }
