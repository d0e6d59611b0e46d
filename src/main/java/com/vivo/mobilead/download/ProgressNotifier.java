/*
 * Shows one progress notification for one download at a time, through a lazily created singleton.
 * init must supply a Context first; until then showProgress returns without doing anything. The
 * first id passed to showProgress claims the notification, and other ids are ignored until
 * cancelNotification frees it. The builder, channel, large icon and last icon URL persist between
 * calls, so later updates mostly change only the title and progress.
 */
package com.vivo.mobilead.download;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobad.R;
import com.vivo.mobilead.cache.CacheManager;
import com.vivo.mobilead.util.ImageUtils;

public class ProgressNotifier {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile ProgressNotifier instance;
    private Notification.Builder builder;
    private String iconUrl;
    private Bitmap largeIcon;
    private Context context;
    private String tag;
    private NotificationChannel channel;
    private NotificationManager notificationManager;

    private ProgressNotifier(){
        // An empty tag means no download owns the notification yet.
        tag = "";
    }

    public static ProgressNotifier getInstance() {
        if (instance == null) {
            synchronized (ProgressNotifier.class) {
                if (instance == null) {
                    instance = new ProgressNotifier();
                }
            }
        }
        return instance;
    }

    public void init(Context context){
        notificationManager =(NotificationManager)context.getSystemService(StringDecryptor.decryptString(new byte[]{}, 51));
        this.context = context;
    }

    public void showProgress(float progress, String iconUrl, String id){
        if(notificationManager == null || context == null){
            return;
        }

        // Only one download is tracked at a time until the notification is cancelled
        if(!TextUtils.isEmpty(tag) && !tag.equals(id)){
            return;
        }
        tag = id;

        // The channel is created once per instance, with lights, vibration and sound turned off.
        if (Build.VERSION.SDK_INT >= 26) {
            if (channel == null) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                String channelId = StringDecryptor.decryptString(new byte[]{}, 170);
                String channelName = XorDecoder.decode(new byte[]{}, 109);
                String channelDesc = StringDecryptor.decryptString(new byte[]{}, 0);
                channel = new NotificationChannel(channelId, channelName, importance);
                channel.setDescription(channelDesc);
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
            }
        }

        if(builder == null){
            if (Build.VERSION.SDK_INT >= 26) {
                builder = new Notification.Builder(context, XorDecoder.decode(new byte[]{}, 45));
            } else {
                builder = new Notification.Builder(context);
            }
            builder.setAutoCancel(false)
                    .setOngoing(false)
                    .setSmallIcon(R.drawable.vivo_module_ad_download)
                    .setPriority(Notification.PRIORITY_DEFAULT);
        }
        // A new non-empty URL reloads the large icon from CacheManager; a null result falls
        // through to the fallback below.
        if (!TextUtils.isEmpty(iconUrl) && !iconUrl.equals(this.iconUrl)) {
            this.iconUrl = iconUrl;
            largeIcon = CacheManager.getInstance().getBitmap(this.iconUrl);
            builder.setLargeIcon(largeIcon);
        }
        // Retries the cache, then loads a bundled image by decoded name, so an icon is set even if
        // no URL was ever given.
        if(largeIcon == null) {
            largeIcon = CacheManager.getInstance().getBitmap(this.iconUrl);
            if (largeIcon == null) {
                largeIcon = ImageUtils.loadBitmap(context, XorDecoder.decode(new byte[]{}, 33));
            }
            builder.setLargeIcon(largeIcon);
        }

        if (builder != null && notificationManager != null) {
            // Progress is truncated to int: 42.9 shows as 42 in the title and on the bar out of
            // 100. The fixed id 11 makes each update replace the same notification.
            builder.setContentTitle(StringDecryptor.decryptString(new byte[]{}, 189) + (int) progress + StringDecryptor.decryptString(new byte[]{}, 183));
            builder.setProgress(100, (int) progress, false);
            notificationManager.notify(11, builder.build());
        }
    }


    /**
     * Removes notification 11 and clears the tag so another download id can claim it.
     */
    public void cancelNotification(){
        if(notificationManager != null){
            notificationManager.cancel(11);
        }
        tag = "";
    }


}
