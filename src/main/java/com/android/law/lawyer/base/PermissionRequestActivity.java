/*
 * Checks each permission, asks the system only for the missing ones, and when the answer arrives
 * calls hasPermission or lossPermission on the callback stored for that request.
 */
package com.android.law.lawyer.base;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and reports the answer to a CallBack.
 */
public class PermissionRequestActivity extends BaseActivity {

    public interface CallBack {
        void hasPermission();

        void lossPermission();
    }

    private static final int REQUEST_CODE = 100;
    private CallBack callBack;

    /**
     * For a camera and a storage permission with camera already granted, only storage is
     * requested. When nothing is missing, an empty perms included, hasPermission runs at once and
     * no callback is stored.
     */
    public void requestPermission(String rationale, CallBack cb, String... perms) {
        List<String> lack = new ArrayList<>();
        for (String p : perms) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                lack.add(p);
            }
        }
        if (lack.isEmpty()) {
            cb.hasPermission();
            return;
        }
        // Kept only when the system is asked; a later request replaces it.
        callBack = cb;
        ActivityCompat.requestPermissions(this, lack.toArray(new String[lack.size()]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers for other request codes, or when no request was made, are ignored.
        if (requestCode != REQUEST_CODE || callBack == null) {
            return;
        }
        // A single denied permission is enough to report lossPermission.
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                callBack.lossPermission();
                return;
            }
        }
        callBack.hasPermission();
    }
}
