/*
 * Works on state that SplashScreen owns, its dotIndex counter and dots array, and ends by calling
 * registerWithReferrer there.
 */
package com.torrezo.apc_lap003.telkowallet.splashscreen;

import android.os.CountDownTimer;
import android.util.Log;

import com.torrezo.apc_lap003.telkowallet.R;

/**
 * Fills one splash dot per tick (five in all), then starts registration on finish.
 */
class ProgressTimer extends CountDownTimer {

    private final SplashScreen splashScreen;

    ProgressTimer(SplashScreen splashScreen, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.splashScreen = splashScreen;
    }

    @Override
    public void onFinish() {
        splashScreen.registerWithReferrer();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Log.v("Log_tag", "Tick of Progress" + splashScreen.dotIndex + millisUntilFinished);
        // The counter rises before it is used as an index, so starting from 0 the ticks fill dots
        // 1, 2, 3 onward, and a tick past the last dot throws.
        splashScreen.dotIndex++;
        splashScreen.dots[splashScreen.dotIndex].setImageResource(R.drawable.circle_blue);
    }
}
