// Stand-in for Google Maps' MapsInitializer (com.google.android.gms.maps), not the real library:
// there is nothing to initialise.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static void initialize(Context context) {
    }
}
