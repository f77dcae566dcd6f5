/*
 * Keeps a process-wide fragment enable flag in a public static field. It forwards the support,
 * availability and preference calls to the object returned by u1770.ᇍ().
 */
package mp4.mux;

import com.zalsaza.api.config.u1693;
import com.zalsaza.common.u1770;

public class Mp4FragmentSettings {
    public static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isSupported() {
        return u1770.ᇍ().ސ();
    }

    public static boolean isAvailable(){
        // Its return value is ignored, and the call runs before u1693.ᶟ is read.
        u1770.ᇍ().ᶼ();
        return u1693.ᶟ;
    }

    public static void setPreferred(boolean preferred){
        u1770.ᇍ().Պ(preferred);
    }
}
