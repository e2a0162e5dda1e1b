package com.torrezo.apc_lap003.telkowallet.accessibilityservice.service;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.accessibility.AccessibilityEvent;

/**
 * Reads the phone's USSD reply dialog and hands its text to the balance screens as the local broadcast
 * "com.times.ussd.action.REFRESH" with the extra "message", e.g. "[Sisa pulsa Rp 10.000, OK]".
 */
public class AccessService extends AccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED || event.getText().isEmpty()) {
            return;
        }
        Intent intent = new Intent("com.times.ussd.action.REFRESH");
        intent.putExtra("message", event.getText().toString());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onInterrupt() {
    }
}
