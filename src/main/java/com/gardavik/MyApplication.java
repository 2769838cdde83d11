/*
 * Application subclass that initializes Firebase, installs one global Picasso instance with debug
 * indicators and logging, and keeps itself in a static field for getAppContext. It registers as
 * its own activity lifecycle listener and counts started minus stopped activities to log when the
 * app enters the foreground or background. The configuration-change flag keeps an activity that is
 * only being recreated from logging a transition.
 */
package com.gardavik;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.squareup.picasso.Picasso;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks{

    public static final String TAG = MyApplication.class.getCanonicalName();
    private int activityReferences = 0;
    private boolean configChanging = false;

    private static Application sInstance;

    /**
     * This only works after onCreate has assigned sInstance; a call made before that throws
     * NullPointerException.
     */
    public static Context getAppContext() {
        return sInstance.getApplicationContext();

    }

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);

        registerActivityLifecycleCallbacks(this);

        // Build the shared image loader and install it as the global instance
        Picasso picasso = new Picasso.Builder(this).build();
        picasso.setIndicatorsEnabled(true);
        picasso.setLoggingEnabled(true);
        // Picasso.setSingletonInstance can only be set once per process, and onCreate runs once,
        // so later Picasso.get calls use this configured instance.
        Picasso.setSingletonInstance(picasso);

        sInstance = this;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Example: the first activity starts, the count goes from 0 to 1 and foreground is logged.
        // After a rotation, the stop recorded configChanging as true, so the count returning to 1
        // logs nothing.
        if (++activityReferences == 1 && !configChanging) {
            // App enters foreground
            Log.d(TAG,"App enters foreground");
        }

        Log.d(TAG,"activityReferences count-> "+ activityReferences);
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The flag is stored before decrementing, so both this check and the following
        // onActivityStarted see whether this stop is part of a recreation.
        configChanging = activity.isChangingConfigurations();
        if (--activityReferences == 0 && !configChanging) {
            // App enters background
            Log.d(TAG," App enters background");
        }

        Log.d(TAG,"activityReferences count-> "+ activityReferences);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

}
