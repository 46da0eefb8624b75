// Stand-in for Fabric (io.fabric.sdk.android), not the real library: with() starts nothing and
// sends nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
    }
}
