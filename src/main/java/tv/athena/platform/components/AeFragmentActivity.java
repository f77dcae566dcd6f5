/*
 * Activity base that works like the fragment base. onCreate creates the activity-result
 * interceptor and subscribes this activity to Sly, and onDestroy releases both. onActivityResult
 * lets the interceptor take a result before the default handling sees it, and callers can register
 * their own result callbacks with the interceptor.
 */
package tv.athena.platform.components;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import tv.athena.core.interceptor.ActivityResultCallback;
import tv.athena.core.interceptor.ActivityResultInterceptor;
import tv.athena.core.sly.Sly;

public abstract class AeFragmentActivity extends FragmentActivity {

    public ActivityResultInterceptor resultInterceptor;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!resultInterceptor.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultInterceptor = ActivityResultInterceptor.InterceptorFactory.create();
        Sly.Companion.subscribe(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resultInterceptor.onDestroy();
        Sly.Companion.unsubscribe(this);
    }

    /**
     * Registers the callback with the current interceptor, so it must be called after onCreate has
     * set the field.
     */
    public void registerActivityResultCallback(ActivityResultCallback callback) {
        resultInterceptor.registerActivityResultInterceptor(callback);
    }
}
