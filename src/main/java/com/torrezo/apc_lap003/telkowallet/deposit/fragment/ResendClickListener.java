/*
 * Lets the user request a new SMS code only once the countdown has filled the progress bar to 60;
 * the click then resends the code, resets the count and restarts the timer.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.view.View;

class ResendClickListener implements View.OnClickListener {
    final ResendCountDownTimer timer;

    ResendClickListener(ResendCountDownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void onClick(View v) {
        if (timer.fragment.resendCount == 60) {
            timer.fragment.resendCode();
            timer.fragment.resendCount = 0;
            timer.fragment.resendTimer.start();
        }
    }
}
