// Stand-in for the app packer's dex loader, which the packed app started at the end of
// MainActivity.onCreate; here there is nothing to load.
package app.dexloader;

import android.content.Context;

public final class Initializer {

    public static void initialize(Context context) {
    }
}
