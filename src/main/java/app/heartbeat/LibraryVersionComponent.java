package app.heartbeat;

import android.content.Context;

import components.ComponentContainer;
import components.ComponentFactory;
import components.ComponentRuntime;

/**
 * Produces a LibraryInfo whose version is read from the container's Context. The extractor runs
 * each time this factory creates a component.
 */
public final class LibraryVersionComponent implements ComponentFactory {
    public final String libraryName;
    public final LibraryVersionComponents.VersionExtractor extractor;

    public LibraryVersionComponent(String str, LibraryVersionComponents.VersionExtractor versionExtractor) {
        this.libraryName = str;
        this.extractor = versionExtractor;
    }

    @Override
    public final Object createComponent(ComponentContainer componentContainer) {
        String str = this.libraryName;
        // The container must be a ComponentRuntime; any other ComponentContainer fails here with
        // ClassCastException.
        String version = this.extractor.extract((Context) ((ComponentRuntime) componentContainer).get(Context.class));
        return new LibraryVersionInfo(str, version);
    }
}
