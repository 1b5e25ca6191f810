/*
 * Launches the app's launcher activity under Robolectric and then follows each activity the app
 * starts. The main looper is paused, so time moves only when the test idles it in STEP slices.
 * After each slice the test checks for a newly started intent. A step ends when such an intent
 * appears or REST runs out, and its screen is then saved; the run stops after a step that started
 * nothing.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.wallpaper.refrofit.BaseAPIWP;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import wallpaperserver.WallpaperServer;

/**
 * The start command (see README): starts the app inside Robolectric from its launcher intent, as
 * Android would, with the wallpaper stand-in server running, lets it run until it rests, prints
 * which activity each step showed and saves a PNG of each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppStart {
    /** How long the app may run without opening a new screen before it counts as resting. */
    public static final Duration REST = Duration.ofSeconds(10);
    /**
     * This is one idle slice. With a REST of 10 s, the wait loop runs at most 40 slices and
     * notices a new activity at most 250 ms late.
     */
    public static final Duration STEP = Duration.ofMillis(250);

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        WallpaperServer server = new WallpaperServer(WallpaperServer.SAMPLES, 0);
        // This is assigned before any activity is built, so code that reads this static field
        // during startup gets the local server's address.
        BaseAPIWP.BASE_URL_WP = server.url();
        Application app = RuntimeEnvironment.getApplication();
        // Android creates the manifest's content providers with the process; Robolectric leaves it
        // to the test (here: the process lifecycle that AdOpenApp watches).
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // A provider class missing from the test classpath makes Class.forName throw, which
            // ends the run before the first screen.
            Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(provider.name), provider.authority);
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // get(0) throws if the manifest declares no launcher activity. setComponent makes the
        // intent explicit, which show needs in order to load the class by name.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setComponent(new ComponentName(app, launcher.activityInfo.name));
        File screens = new File("target/screens");
        screens.mkdirs();
        for (int step = 1; intent != null; step++) {
            Activity activity = show(intent);
            System.out.println("step " + step + ": " + activity.getClass().getName());
            intent = null;
            // idleFor advances the paused clock by STEP and runs whatever became due.
            // getNextStartedActivity removes and returns the oldest intent passed to
            // startActivity, or null.
            for (Duration waited = Duration.ZERO; intent == null && waited.compareTo(REST) < 0; waited = waited.plus(STEP)) {
                shadowOf(Looper.getMainLooper()).idleFor(STEP);
                intent = shadowOf(app).getNextStartedActivity();
            }
            // The screen is saved after the wait, so it shows the activity as it stood at that
            // point; for example, step 3 of a class Main gives 03-Main.png.
            save(activity, new File(screens, String.format("%02d-%s.png", step, activity.getClass().getSimpleName())));
        }
        server.stop();
    }

    @SuppressWarnings("unchecked")
    static Activity show(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start, postCreate, resume and visible, so it is
        // laid out and ready to draw.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The size follows the qualifiers in @Config, and a zero width or height makes
        // createBitmap throw. NATIVE graphics mode is what makes draw put real pixels into the
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file);
    }
}
