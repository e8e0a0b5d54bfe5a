// Stand-in for com.tbruyelle.rxpermissions2 (RxPermissions, not served by any registry): written
// here from what the app calls, not the library's code.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;

import io.reactivex.Observable;

/** Asks for runtime permissions. */
public class RxPermissions {

    private static final String KEY = "RxPermissions";

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * On subscribe emits true at once when every permission is already granted; otherwise asks the
     * user for them and emits, once the answer comes back to the activity, true only when every
     * permission was granted.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(emitter -> {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    activity.getActivityResultRegistry().register(KEY,
                            new ActivityResultContracts.RequestMultiplePermissions(),
                            (Map<String, Boolean> answer) -> {
                                boolean granted = true;
                                for (String p : permissions) {
                                    granted &= Boolean.TRUE.equals(answer.get(p));
                                }
                                emitter.onNext(granted);
                                emitter.onComplete();
                            }).launch(permissions);
                    return;
                }
            }
            emitter.onNext(true);
            emitter.onComplete();
        });
    }
}
