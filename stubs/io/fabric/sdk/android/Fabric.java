// Stand-in for the Fabric kit loader, which no registry here serves: it keeps the kits it is given.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Fabric {
    private final List<Object> kits;

    private Fabric(Object... kits) {
        this.kits = Arrays.asList(kits);
    }

    public static Fabric with(Context context, Object... kits) {
        // Kits are held, never started, unlike Fabric.
        return new Fabric(kits);
    }
}
