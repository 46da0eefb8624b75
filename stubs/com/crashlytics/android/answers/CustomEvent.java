// Stand-in for Crashlytics Answers' CustomEvent (com.crashlytics.android.answers), not the real
// library: the name and attributes are not kept, since nothing is sent.
package com.crashlytics.android.answers;

public class CustomEvent {

    public CustomEvent(String eventName) {
    }

    public CustomEvent putCustomAttribute(String key, String value) {
        return this;
    }
}
