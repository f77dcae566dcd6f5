// Stand-in for the device's Toast.makeText with no text yet: Robolectric's ShadowToast.makeText calls toString() on
// the text, so a toast made with null text (as the app's ToastUtil makes it, setting the text afterwards) throws
// there, and no toast of the app ever shows under the host. A device takes null; so does this shadow.
package com.lorranex.renlera;

import android.content.Context;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** Declared in src/test/resources/robolectric.properties; ShadowToast's record of shown toasts is kept. */
@Implements(Toast.class)
public class NullTextToastShadow extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        if (text != null) {
            toast.setText(text);
        }
        return toast;
    }
}
