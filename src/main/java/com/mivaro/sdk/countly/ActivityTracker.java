/*
 * Turns Android activity lifecycle callbacks into screen events for the listener held by
 * CountlyManager. One shared instance tracks every activity created but not yet destroyed. Whether
 * that collection is empty decides if a creation counts as app start and a destruction as app
 * exit. Resume and pause are reported under the activity's simple class name, and nothing is sent
 * when no listener is set.
 */
package com.mivaro.sdk.countly;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Stack;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Removal takes the given activity wherever it sits, not only the top, so activities may
     * finish in any order.
     */
    private final Stack<Activity> activityStack = new Stack<>();
    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private ActivityTracker() { }

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    private void report(String className, String event) {
        CountlyListener listener = CountlyManager.getInstance().getListener();
        if (listener != null) {
            listener.logScreen(className, event);
        }
    }

    private String buildEventKey(String className, String event) {
        return className + "_" + event;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        // Checked before the add, so the first activity reports MainApplication/AppStart instead
        // of its own onCreate; creating A then B gives AppStart, then B onCreate.
        if (activityStack.isEmpty()) {
            report("MainApplication", "AppStart");
        } else {
            String className = activity.getClass().getSimpleName();
            report(className, "onCreate");
        }
        activityStack.add(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        String className = activity.getClass().getSimpleName();
        report(className, "onResume");
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        String className = activity.getClass().getSimpleName();
        report(className, "onPause");
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        activityStack.remove(activity);
        // Checked after the removal: with A and B open, destroying B reports B onDestroy, then
        // destroying A leaves it empty and reports the exit event.
        if (activityStack.isEmpty()) {
            report("MainApplication", "MainApplication_AppExit");
        } else {
            String className = activity.getClass().getSimpleName();
            report(className, "onDestroy");
        }
    }
}
