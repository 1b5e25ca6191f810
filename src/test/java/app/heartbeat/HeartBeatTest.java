/*
 * Checks the text that the heartbeat component reports. A ComponentRuntime is wired from the
 * application context, a library-version component and a HeartBeatInfo component that depends on
 * every LibraryInfo. The test reads the header, adds one heartbeat to the shared store, and reads
 * the header again.
 */
package app.heartbeat;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.components.Dependency;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatTest {
    @Test
    @SuppressWarnings("unchecked")
    public void headerNamesTheLibrariesThenTheStoredHeartbeats() {
        Context context = RuntimeEnvironment.getApplication();
        HeartBeatStore.instance = null;
        // Runnable::run as the executor runs any work inline on the test thread, so nothing has to
        // be awaited.
        ComponentRuntime runtime = ComponentRuntime.builder(Runnable::run)
                .addComponent(Component.of(context, Context.class))
                .addComponent(LibraryVersionComponents.buildComponent("app", Context::getPackageName))
                .addComponent(Component.builder(HeartBeatInfo.class)
                        .add(Dependency.setOf(LibraryInfo.class))
                        .factory(HeartBeatComponent.INSTANCE)
                        .build())
                .build();

        HeartBeatInfo info = runtime.get(HeartBeatInfo.class);
        // The header starts with the library name, a slash and the version, which is taken here
        // from the package name.
        assertEquals("app/" + context.getPackageName(), info.getInfo());
        HeartBeatStore.instance.heartBeats.add(new LibraryVersionInfo("fire", "2"));
        // A stored heartbeat is appended after one space in the same name/version form, giving
        // "app/<package> fire/2".
        assertEquals("app/" + context.getPackageName() + " fire/2", info.getInfo());
    }
}
