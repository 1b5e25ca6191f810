/*
 * A shared no-op initialization listener that ignores the reported status, for callers that must
 * pass a listener.
 */
package ads;

import adinit.InitCompleteListener;
import adinit.InitStatus;

public final class EmptyAdEventListener implements InitCompleteListener {
    public static final EmptyAdEventListener INSTANCE = new EmptyAdEventListener();

    @Override
    public final void onComplete(InitStatus it) {
    }
}
