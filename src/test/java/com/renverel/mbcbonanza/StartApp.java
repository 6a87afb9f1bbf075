/*
 * Builds the package's launcher activity under Robolectric and runs it through setup. It then
 * walks the content view depth-first and prints the resource entry name and text of each non-group
 * view that has an id.
 */
package com.renverel.mbcbonanza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command, not one of the tests: launches the manifest's launcher activity under
 * Robolectric and prints each view's id and text.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent's component names the activity class. asSubclass throws
        // ClassCastException if that class is not an Activity, and a package with no launcher
        // gives a null intent and so a NullPointerException.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println(launcher.getSimpleName() + " shows:");
        print(activity.findViewById(android.R.id.content));
    }

    private void print(View view) {
        // Groups print no line of their own, only recurse; a leaf without an id is skipped, and a
        // leaf that is not a TextView prints an empty text.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view.getId() != View.NO_ID) {
            String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + ": " + text);
        }
    }
}
