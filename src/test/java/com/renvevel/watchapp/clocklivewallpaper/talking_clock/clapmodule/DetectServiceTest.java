/*
 * Runs DetectService under Robolectric with one feature flag stored, then feeds it sound or motion
 * to check that it speaks the time and stops listening when told. Sound comes from a
 * ShadowAudioRecord source and motion from the shadow sensor manager. The spoken text is read from
 * the TextToSpeech shadow of service.tts. Each test keeps its ServiceController so the @After step
 * can destroy the service and check that the static instance is cleared, which keeps one test's
 * service out of the next.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock.clapmodule;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** DetectService speaks the time on a clap or a shake. */
@RunWith(RobolectricTestRunner.class)
public class DetectServiceTest {
    final Context app = RuntimeEnvironment.getApplication();
    ServiceController<DetectService> controller;

    @After
    public void stop() {
        if (controller != null) {
            controller.destroy();
        }
        // Destroying the service must leave DetectService.instance null; the check also runs when
        // no test started a service.
        assertNull(DetectService.instance);
    }

    DetectService start(String flag) {
        // The flag is stored before create, so the service finds it as it starts; apply updates
        // the in-memory preferences at once.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(flag, true).apply();
        controller = Robolectric.buildService(DetectService.class, new Intent()).create().startCommand(0, 1);
        return controller.get();
    }

    @Test
    public void aLoudShortPeakIsAClap() throws Exception {
        AtomicInteger reads = new AtomicInteger();
        // Every read fills the buffer with samples alternating between +level and -level, so the
        // amplitude equals level throughout. Only the third read is at 30000 and all others are at
        // 200, giving a single loud buffer between quiet ones.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                // quiet, one loud buffer, then quiet again
                short level = (short) (reads.incrementAndGet() == 3 ? 30000 : 200);
                for (int i = 0; i < sizeInShorts; i++) {
                    audioData[offsetInShorts + i] = (short) (i % 2 == 0 ? level : -level);
                }
                return sizeInShorts;
            }
        });
        DetectService service = start("CLAP_DETECTION_FEATURE_ON_OFF");
        assertTrue(service.clapDetection);
        // Polls for up to 400 × 20 ms, that is 8 s. Each round sleeps so the listening thread can
        // keep reading, then idles the main looper so anything posted to it runs.
        for (int i = 0; i < 400 && shadowOf(service.tts).getLastSpokenText() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shadowOf(service.tts).getLastSpokenText().matches("\\d\\d:\\d\\d [AP]M"));

        // Turning clap detection off must end the listening thread; join waits up to 2 s for it to
        // finish.
        service.setClapDetectionEnabled(false);
        service.listener.join(2000);
        assertFalse(service.listener.isAlive());
    }

    @Test
    public void aStrongShakeMakesItSpeakAndTurningItOffStopsListening() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowSensors.addSensor(accelerometer);
        DetectService service = start("MOTION_FEATURE");
        assertTrue(shadowSensors.hasListener(service));

        // A still phone reads only gravity on z, which must not count as a shake.
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, SensorManager.GRAVITY_EARTH}).build());
        assertNull(shadowOf(service.tts).getLastSpokenText());

        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{30f, 0, 0}).build());
        assertTrue(shadowOf(service.tts).getLastSpokenText().matches("\\d\\d:\\d\\d [AP]M"));

        // Turning the service off must unregister its accelerometer listener.
        service.setEnabled(false);
        assertFalse(shadowSensors.hasListener(service));
    }
}
