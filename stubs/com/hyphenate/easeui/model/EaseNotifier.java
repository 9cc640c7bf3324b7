// Stand-in for the Hyphenate EaseUI kit: a status-bar notice for a new message that opens the app.
package com.hyphenate.easeui.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.hyphenate.chat.EMMessage;

public class EaseNotifier {

    private static final int NOTIFY_ID = 341;

    private final Context context;
    private final NotificationManager manager;

    public EaseNotifier(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void notify(EMMessage message) {
        Notification.Builder builder = new Notification.Builder(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("chat", "聊天消息", NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId("chat");
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(message.getFrom())
                .setContentText(message.getBody().getMessage())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0,
                        context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE));
        manager.notify(NOTIFY_ID, builder.build());
    }

    public void reset() {
        manager.cancel(NOTIFY_ID);
    }
}
