/*
 * Uncaught-exception handler that turns a crash into a restart. It renders the stack trace to
 * text, launches SplashScreen with that text as the "error" extra, reports the exception to
 * Crashlytics, then kills its own process.
 */
package com.torrezo.telkowallet.application;

import android.content.Context;
import android.content.Intent;

import com.crashlytics.android.Crashlytics;
import com.torrezo.apc_lap003.telkowallet.splashscreen.SplashScreen;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;

    public CrashHandler(Context context) {
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        ex.printStackTrace(printWriter);
        StringBuilder report = new StringBuilder(result.toString());
        Intent intent = new Intent(context, SplashScreen.class);
        intent.putExtra("error", report.toString());
        context.startActivity(intent);
        Crashlytics.logException(ex);
        // The kill comes last so that the activity start and the Crashlytics report are issued
        // before the process ends.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

}
