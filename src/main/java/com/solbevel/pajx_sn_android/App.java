/*
 * Keeps the single Application object in a static field set in onCreate, so getInstance and
 * getContext work only after the platform has created the application. At the same moment it
 * installs the process-wide RxJava error handler.
 */
package com.solbevel.pajx_sn_android;

import android.app.Application;
import android.content.Context;

import com.solbevel.pajx_sn_android.utils.LogUtils;

import java.io.IOException;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * The application: gives the utils (preferences, toasts) their context.
 */
public class App extends Application {
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // A request cancelled when its screen closes may still fail on the I/O thread; such an
        // error has nobody left to go to and is only logged. Everything else still crashes.
        RxJavaPlugins.setErrorHandler(e -> {
            // RxJava wraps an error it cannot deliver in UndeliverableException, so the error is
            // unwrapped first and the type check sees the real I/O or interrupt error.
            Throwable cause = e instanceof UndeliverableException ? e.getCause() : e;
            if (cause instanceof IOException || cause instanceof InterruptedException) {
                LogUtils.log("request ended after its screen: " + cause);
                return;
            }
            Thread thread = Thread.currentThread();
            // The original throwable, still wrapped, goes to the thread's uncaught handler, which
            // keeps the default crash for every other error.
            thread.getUncaughtExceptionHandler().uncaughtException(thread, e);
        });
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * The application context.
     */
    public static Context getContext() {
        return instance.getApplicationContext();
    }
}
