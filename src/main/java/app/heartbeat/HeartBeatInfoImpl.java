/*
 * Builds a user-agent style string. It starts with a header listing each library as name/version,
 * followed by any entries in the shared heartbeat store, written in the same format.
 */
package app.heartbeat;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public class HeartBeatInfoImpl implements HeartBeatInfo {
    public final String header;
    public final HeartBeatStore store;

    public HeartBeatInfoImpl(Set<LibraryInfo> set, HeartBeatStore heartBeatStore) {
        // The header is fixed at construction; later changes to the library set do not change it.
        this.header = formatEntries(set);
        this.store = heartBeatStore;
    }

    /** Joins the entries as "name/version", separated by spaces. */
    public static String formatEntries(Set<LibraryInfo> libraryInfoSet) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryInfo> it = libraryInfoSet.iterator();
        while (it.hasNext()) {
            LibraryInfo libraryInfo = it.next();
            sb.append(libraryInfo.getName());
            sb.append('/');
            sb.append(libraryInfo.getVersion());
            // A space goes only between entries: {a/1, b/2} gives "a/1 b/2", and an empty set
            // gives an empty string.
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public String getInfo() {
        HeartBeatStore heartBeatStore = this.store;
        Set immutableHeartBeats;
        synchronized (heartBeatStore.heartBeats) {
            immutableHeartBeats = Collections.unmodifiableSet(heartBeatStore.heartBeats);
        }
        // With no heartbeats only the header is returned, which avoids a trailing space. Otherwise
        // a header "a/1" and a heartbeat x/2 give "a/1 x/2".
        if (immutableHeartBeats.isEmpty()) {
            return this.header;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.header);
        sb.append(' ');
        HeartBeatStore heartBeatStore2 = this.store;
        Set immutableHeartBeats2;
        synchronized (heartBeatStore2.heartBeats) {
            immutableHeartBeats2 = Collections.unmodifiableSet(heartBeatStore2.heartBeats);
        }
        sb.append(formatEntries(immutableHeartBeats2));
        return sb.toString();
    }
}
