/*
 * Component factory that builds the heartbeat info object from every registered LibraryInfo and a
 * single process-wide HeartBeatStore. The set comes from the container's set lookup, which
 * collects the entries contributed through LibraryVersionComponents.
 */
package app.heartbeat;

import java.util.Set;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class HeartBeatComponent implements ComponentFactory {
    public static final HeartBeatComponent INSTANCE = new HeartBeatComponent();

    @Override
    public final Object create(ComponentContainer componentContainer) {
        Set setOf = componentContainer.setOf(LibraryInfo.class);
        // Lazily creates the shared store (double-checked locking).
        HeartBeatStore heartBeatStore = HeartBeatStore.instance;
        if (heartBeatStore == null) {
            synchronized (HeartBeatStore.class) {
                heartBeatStore = HeartBeatStore.instance;
                if (heartBeatStore == null) {
                    // Mode 0 makes the store use a HashSet, so its entries keep no order.
                    heartBeatStore = new HeartBeatStore(0);
                    HeartBeatStore.instance = heartBeatStore;
                }
            }
        }
        return new HeartBeatInfoImpl(setOf, heartBeatStore);
    }
}
