/*
 * Runs as a foreground service while an alarm rings. onCreate prepares a looping MediaPlayer on
 * the default alarm sound and gets the vibrator. onStartCommand posts the notification, starts
 * sound and vibration, and opens RingActivity, and onDestroy stops both. The player is null when
 * preparation failed, so every use checks it first.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock.alarm.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.alarm.RingActivity;

/**
 * Rings an alarm: the alarm sound on a loop, vibration and a notification, and opens RingActivity.
 * Stopping the service ends the ringing.
 */
public class AlarmService extends Service {
    /**
     * Wait 0 ms, vibrate 100 ms, pause 1000 ms; with repeat index 0 the pattern loops from its
     * start until cancelled.
     */
    public static final long[] VIBRATION = {0, 100, 1000};
    public MediaPlayer mediaPlayer;
    public Vibrator vibrator;

    @Override
    public void onCreate() {
        super.onCreate();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
        } catch (Exception e) {
            // No alarm sound on this device: vibration and the screen still ring.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent ring = new Intent(this, RingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // One immutable PendingIntent opens RingActivity both from a tap on the notification and
        // as its full-screen intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, ring, PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating an existing channel again has no effect, so this can run on every start;
            // high importance is what lets the full-screen intent appear.
            manager.createNotificationChannel(new NotificationChannel("alarm", getString(R.string.alarm), NotificationManager.IMPORTANCE_HIGH));
        }
        String title = intent == null ? null : intent.getStringExtra(AlarmBroadcastReceiver.TITLE);
        Notification notification = new NotificationCompat.Builder(this, "alarm")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title == null || title.isEmpty() ? getString(R.string.alarm) : title)
                .setContentText(getString(R.string.alarm_ringing))
                .setContentIntent(pendingIntent)
                .setFullScreenIntent(pendingIntent, true)
                .build();
        // This has to follow promptly after the startForegroundService call in
        // AlarmBroadcastReceiver, or the system treats the foreground start as failed.
        startForeground(1, notification);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        // The vibrator is cancelled in onDestroy, which is the only place the repeating pattern
        // ends.
        vibrator.vibrate(VIBRATION, 0);
        startActivity(ring);
        // START_STICKY has the system restart the service after it is killed, with a null intent,
        // which is why the title lookup above guards against null.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        vibrator.cancel();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
