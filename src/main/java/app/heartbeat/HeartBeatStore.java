/*
 * Holds the shared set of heartbeat entries. Passing 1 makes the set keep insertion order, and any
 * other value makes it an unordered HashSet.
 */
package app.heartbeat;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class HeartBeatStore {
    public static volatile HeartBeatStore instance;
    public final Set<LibraryInfo> heartBeats;

    public HeartBeatStore(int i) {
        if (i != 1) {
            this.heartBeats = new HashSet<>();
            return;
        }
        this.heartBeats = new LinkedHashSet<>();
    }
}
