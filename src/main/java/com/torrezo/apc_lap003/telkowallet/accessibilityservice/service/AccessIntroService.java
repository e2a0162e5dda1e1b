package com.torrezo.apc_lap003.telkowallet.accessibilityservice.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs while the user is sent to the accessibility settings; the home screen stops it.
 */
public class AccessIntroService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
