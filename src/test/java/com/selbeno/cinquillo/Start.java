/*
 * Opens one screen, chosen by the screen system property and records1 by default, runs its queued
 * main-looper work, then walks the visible view tree and prints each text view as its resource
 * name, a check mark for compound buttons and its text, followed by the latest toast.
 */
package com.selbeno.cinquillo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Opens the screen named by -Dscreen (records1 or personalizar) as Android does, then prints what
 * it shows. Not a test: run it with mvn -q test -Dtest=Start -Dscreen=records1.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // A name that is not an activity class fails here with ClassNotFoundException or
        // ClassCastException.
        Class<?> screen = Class.forName("com.selbeno.cinquillo." + System.getProperty("screen", "records1"));
        Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(activity.findViewById(android.R.id.content));
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static void print(View view) {
        // A hidden group is skipped with all its children, so only what the screen shows is
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView) {
            // Views without an id print an empty name, since looking up NO_ID would throw.
            String name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            String checked = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") : "";
            System.out.println(name + ": " + checked + ((TextView) view).getText());
        }
    }
}
