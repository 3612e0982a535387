/*
 * Stand-in for Google Play Games services, which no registry reachable here serves: a plain
 * replacement that lets the project's code run, with only the members that it calls.
 */
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
