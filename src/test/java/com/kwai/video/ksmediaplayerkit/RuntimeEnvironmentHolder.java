/*
 * Gives the tests one short call for Robolectric's Application of the current test.
 */
package com.kwai.video.ksmediaplayerkit;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

final class RuntimeEnvironmentHolder {
    private RuntimeEnvironmentHolder() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
