// Stand-in for Crashlytics' kit (com.crashlytics.android), not the real library: reports no
// crashes.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
