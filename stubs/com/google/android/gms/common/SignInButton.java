/*
 * Stand-in for Google Play Games services, which no registry reachable here serves: a plain
 * replacement that lets the project's code run, with only the members that it calls.
 */
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** The sign-in button; it shows a word, as the real one draws its own. */
public class SignInButton extends Button {
    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Iniciar sesión");
    }
}
