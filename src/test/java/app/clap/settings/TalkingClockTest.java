/*
 * Robolectric tests of the talking clock, reached as home.renveVelFragment once the looper has
 * been idled. engineReady fires the shadow engine's init listener with SUCCESS, and the fragment
 * then picks its language. The tests check the spoken text, a stored language, the paging limits
 * and the alarm button.
 */
package app.clap.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.HomeActivity;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.alarm.AlarmActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The talking clock, Home's first page. */
@RunWith(RobolectricTestRunner.class)
public class TalkingClockTest {
    HomeActivity home;
    RenveVelFragment clock;

    @Before
    public void setUp() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        clock = home.renveVelFragment;
    }

    /** The engine reports it is ready, as a device's would; the listener then sets the language. */
    ShadowTextToSpeech engineReady() {
        ShadowTextToSpeech engine = shadowOf(clock.tts);
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return engine;
    }

    @Test
    public void onAFreshInstallSpeakSaysTheTimeInTheDevicesLanguage() {
        // Only the device's bare language is made available to the shadow engine. The next test
        // relies on a stored "xx" not being available.
        ShadowTextToSpeech.addLanguageAvailability(new Locale(Locale.getDefault().getLanguage()));
        ShadowTextToSpeech engine = engineReady();
        String before = new SimpleDateFormat("hh:mm aa", Locale.getDefault()).format(new Date());
        home.findViewById(R.id.btnSpeak).performClick();
        // The time is formatted both before and after the click, and either value is accepted, so
        // a minute boundary between the two cannot fail the test.
        String after = new SimpleDateFormat("hh:mm aa", Locale.getDefault()).format(new Date());

        assertTrue(engine.getLastSpokenText().equals(before) || engine.getLastSpokenText().equals(after));
        // QUEUE_FLUSH means the new speech replaces anything still queued instead of waiting
        // behind it.
        assertEquals(TextToSpeech.QUEUE_FLUSH, engine.getQueueMode());
        assertEquals(new Locale(Locale.getDefault().getLanguage()), engine.getCurrentLanguage());
    }

    @Test
    public void aStoredLanguageWinsAndARejectedOneLeavesNothingToSpeakWith() {
        ShadowTextToSpeech.addLanguageAvailability(new Locale(Locale.getDefault().getLanguage()));
        PreferenceManager.getDefaultSharedPreferences(home).edit().putString("language", "xx").apply();
        ShadowTextToSpeech engine = engineReady();
        // The stored "language" wins over the device language. "xx" is not available, so the
        // fragment drops its engine and a later Speak click says nothing. The shadow was captured
        // before that, so its last text can still be read.
        assertNull(clock.tts);
        home.findViewById(R.id.btnSpeak).performClick();
        assertNull(engine.getLastSpokenText());
    }

    @Test
    public void nextAndPreviousWalkTheSevenPagesAndStopAtTheEnds() {
        // Eight Next clicks on seven pages stop the pager at index 6. One Previous then gives 5,
        // and eight more stop at 0.
        for (int i = 0; i < 8; i++) {
            home.findViewById(R.id.btnNext).performClick();
        }
        assertEquals(6, clock.getBinding().viewPager.getCurrentItem());
        home.findViewById(R.id.btnPrevious).performClick();
        assertEquals(5, clock.getBinding().viewPager.getCurrentItem());
        for (int i = 0; i < 8; i++) {
            home.findViewById(R.id.btnPrevious).performClick();
        }
        assertEquals(0, clock.getBinding().viewPager.getCurrentItem());
    }

    @Test
    public void setAlarmOpensTheAlarmsWhenNoAdIsAvailable() {
        // With no ad to show, Set Alarm starts AlarmActivity at once and finishes Home.
        home.findViewById(R.id.btnSetAlarm).performClick();
        assertEquals(AlarmActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
