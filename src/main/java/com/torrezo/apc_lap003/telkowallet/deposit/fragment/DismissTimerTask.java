/*
 * Closes the error dialog that CaptchaResponseCallback stored on ReferralFragment, then cancels
 * its one-shot Timer.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import java.util.Timer;
import java.util.TimerTask;

class DismissTimerTask extends TimerTask
{
	final CaptchaResponseCallback this$1;
	final Timer timer;

    DismissTimerTask(CaptchaResponseCallback this1, Timer timer1)
    {
    	
		this$1 = this1;  
		timer = timer1;
    }

    @Override
	public void run()
    {
		this$1.fragment.loadingDialog.dismiss();
		timer.cancel();
    }
}
