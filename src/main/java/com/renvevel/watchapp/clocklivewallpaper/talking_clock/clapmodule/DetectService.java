/*
 * Keeps a foreground service that speaks the current time through TextToSpeech when triggered. A
 * background thread reads the microphone and flags loud peaks that follow quiet buffers, while
 * accelerometer events flag strong accelerations. Both paths end in detected, which enforces a
 * one-second rest between announcements. onStartCommand reads the stored switches, the setters
 * start or stop each source only when its state changes, and onDestroy turns both off and clears
 * the static instance that activities use to reach the service.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock.clapmodule;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;

import androidx.core.app.NotificationCompat;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A foreground service that speaks the time when it hears a clap (the microphone) or feels a shake
 * (the accelerometer), each while its detection is on.
 */
public class DetectService extends Service implements SensorEventListener {
    /** The running service, or null. */
    public static DetectService instance;
    public static final int SAMPLE_RATE = 8000;
    /** A clap: a 16-bit peak at least this loud right after a quiet buffer. */
    public static final int CLAP_PEAK = 20000;
    /**
     * A buffer counts as quiet when its peak is below this, so a steady loud noise, whose previous
     * buffer was loud too, never counts as a clap.
     */
    public static final int QUIET_PEAK = 6000;
    /** A shake: the acceleration at least this many times gravity. */
    public static final float SHAKE_G = 2.5f;
    public static final long REST_MILLIS = 1000L;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public TextToSpeech tts;
    public SensorManager sensorManager;
    /**
     * Volatile because the clap thread polls it on every loop; clearing it from another thread
     * ends that loop.
     */
    public volatile boolean clapDetection;
    public boolean motionDetection;
    public Thread listener;
    public long lastDetection;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so ClapsDetectionActivity can reach the service as soon as it exists.
        instance = this;
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("detect", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(this, "detect")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.detect_running))
                .build();
        // Done in onCreate so it follows startForegroundService promptly; ID 2 keeps this
        // notification apart from AlarmService's ID 1.
        startForeground(2, notification);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        tts = new TextToSpeech(this, status -> {
        });
    }

    /** The stored switches decide what to listen for; a CLAP_TAG extra gives clap detection's state. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The stored switches still apply when a restart delivers a null intent; a CLAP_TAG extra,
        // when present, overrides the clap preference.
        boolean clap = prefs.getBoolean("CLAP_DETECTION_FEATURE_ON_OFF", false);
        if (intent != null) {
            clap = intent.getBooleanExtra("CLAP_TAG", clap);
        }
        setClapDetectionEnabled(clap);
        setEnabled(prefs.getBoolean("MOTION_FEATURE", false));
        return START_STICKY;
    }

    /** Starts or stops listening to the microphone. */
    public void setClapDetectionEnabled(boolean enabled) {
        // Returning when the state is unchanged keeps a second start from spawning another
        // recording thread.
        if (enabled == clapDetection) {
            return;
        }
        clapDetection = enabled;
        if (enabled) {
            // Disabling needs no join: the thread sees the cleared flag after its current read and
            // stops and releases the recorder itself.
            listener = new Thread(this::listenForClaps, "clap-detection");
            listener.start();
        }
    }

    /** Starts or stops shake (motion) detection. */
    public void setEnabled(boolean enabled) {
        if (enabled == motionDetection) {
            return;
        }
        motionDetection = enabled;
        if (enabled) {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        } else {
            sensorManager.unregisterListener(this);
        }
    }

    public void listenForClaps() {
        // getMinBufferSize returns a negative error code when it fails, so the 1024-byte floor
        // keeps the size usable.
        int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 1024);
        AudioRecord recorder;
        try {
            // Construction or startRecording can throw, for example without microphone permission;
            // detection is then reset to off so a later enable can try again.
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
            recorder.startRecording();
        } catch (RuntimeException e) {
            clapDetection = false;
            return;
        }
        // The size is in bytes and samples are 16-bit, so a 1024-byte buffer holds 512 shorts.
        short[] buffer = new short[size / 2];
        int lastPeak = 0;
        while (clapDetection) {
            int read = recorder.read(buffer, 0, buffer.length);
            int peak = 0;
            for (int i = 0; i < read; i++) {
                peak = Math.max(peak, Math.abs((int) buffer[i]));
            }
            // Example: a buffer peaking at 25000 after one peaking at 3000 counts as a clap; the
            // same 25000 after 8000 does not, and neither does the buffer after the clap, because
            // lastPeak is then 25000.
            if (peak >= CLAP_PEAK && lastPeak < QUIET_PEAK) {
                // Posted to the main looper so the announcement runs on the main thread rather
                // than the recording thread.
                mainHandler.post(this::detected);
            }
            // A failed or empty read keeps the previous peak instead of passing itself off as a
            // quiet buffer.
            lastPeak = read > 0 ? peak : lastPeak;
        }
        recorder.stop();
        recorder.release();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Magnitude in units of gravity, about 1 at rest; for example x=20, y=15, z=10 gives about
        // 26.9 / 9.81 ≈ 2.75, which triggers.
        double g = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
        if (g >= SHAKE_G) {
            detected();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** Speaks the time as the talking clock does, at most once a second. */
    public void detected() {
        long now = System.currentTimeMillis();
        // Example: two claps 400 ms apart speak once, and a shake 1.2 s after the first speaks
        // again.
        if (now - lastDetection < REST_MILLIS || tts == null) {
            return;
        }
        lastDetection = now;
        // Formatted in the device locale as 12-hour time with a marker, such as 03:07 PM.
        String time = new SimpleDateFormat("hh:mm aa", Locale.getDefault()).format(new Date());
        // QUEUE_FLUSH drops any announcement still being spoken so that the newest time is heard.
        tts.speak(time, TextToSpeech.QUEUE_FLUSH, null, "time");
    }

    @Override
    public void onDestroy() {
        // Stops the clap thread and unregisters the accelerometer before releasing TextToSpeech;
        // the instance is cleared afterwards so activities start a new service next time.
        setClapDetectionEnabled(false);
        setEnabled(false);
        tts.shutdown();
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
