/*
 * Factory that turns a library name and a Context-based extractor into a LibraryVersionInfo when
 * the container builds the component.
 */
package app.heartbeat;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class LibraryVersionComponent implements ComponentFactory {
    public final String libraryName;
    public final LibraryVersionComponents.VersionExtractor extractor;

    public LibraryVersionComponent(String str, LibraryVersionComponents.VersionExtractor versionExtractor) {
        this.libraryName = str;
        this.extractor = versionExtractor;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        String str = this.libraryName;
        // The container hands out only the declared dependency, the Context.
        String version = this.extractor.extract(componentContainer.get(Context.class));
        // The name is fixed at construction, while the version is worked out again by the
        // extractor on each create call.
        return new LibraryVersionInfo(str, version);
    }
}
