/*
 * Fragment base that creates an activity-result interceptor and subscribes to Sly in onCreate, and
 * releases both in onDestroy. onActivityResult offers each result to the interceptor first and
 * passes it to the default handling only when the interceptor returns false. The field stays null
 * until onCreate runs.
 */
package tv.athena.platform.components;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import tv.athena.core.interceptor.ActivityResultInterceptor;
import tv.athena.core.sly.Sly;

public abstract class AeFragment extends Fragment {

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
}
