// Stand-in for obfuscated outside code that no registry serves. Its behaviour is unknown, so
// this does nothing.
package androidx.loader.app.services;

import android.app.Activity;

public class m {
    public static void d(Activity activity) {
    }
}
