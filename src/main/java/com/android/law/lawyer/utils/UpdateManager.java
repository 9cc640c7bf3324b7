/*
 * Fetches an APK from the given URL into the app's cache, then starts the system installer for it.
 * checkUpdateInfo moves the work to a new thread. There downloadApk streams the file to disk and
 * starts the install intent only after the whole download has succeeded.
 */
package com.android.law.lawyer.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the APK and opens the installer.
 */
public class UpdateManager {
    private Context context;
    private String apkUrl;

    public UpdateManager(Context context, String apkUrl) {
        this.context = context;
        this.apkUrl = apkUrl;
    }

    /** Downloads the APK on a thread and opens the installer (the caller has already asked). */
    public void checkUpdateInfo() {
        // Network access is not allowed on the main thread, so the download runs on its own
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadApk();
            }
        }).start();
    }

    private void downloadApk() {
        // The external cache is used when the platform returns one; otherwise the internal cache
        // is used.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // The file name is fixed, so each download overwrites the previous APK.
        File apk = new File(dir, "lawyer.apk");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(apk);
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            out.close();
            in.close();
            conn.disconnect();
        } catch (IOException e) {
            Log.e("UpdateManager", "download failed", e);
            // On an I/O failure the error is only logged, and the installer is not started.
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // NEW_TASK is required because the context may not be an Activity, and starting an
        // activity from a non-activity context needs this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
