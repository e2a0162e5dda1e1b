/*
 * Adds one to VerifyCodeFragment.resendCount on each tick and once more on finish, and shows it on
 * the progress bar, whose maximum is 60. On finish it makes the bar clickable through
 * ResendClickListener, which resends only when the count is exactly 60.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.os.CountDownTimer;

class ResendCountDownTimer extends CountDownTimer {
    final VerifyCodeFragment fragment;

    ResendCountDownTimer(VerifyCodeFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        this.fragment.resendCount = this.fragment.resendCount + 1;
        this.fragment.resendProgress.setProgress(this.fragment.resendCount);
        this.fragment.resendProgress.setOnClickListener(new ResendClickListener(this));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.fragment.resendCount = this.fragment.resendCount + 1;
        this.fragment.resendProgress.setProgress(this.fragment.resendCount);
    }
}
