/*
 * Packages a library name and a version extractor into a set component of LibraryInfo that
 * requires a Context. The set lookup then collects it together with the other LibraryInfo entries.
 */
package app.heartbeat;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class LibraryVersionComponents {

    public interface VersionExtractor<T> {
        String extract(T extractable);
    }

    public static Component<?> buildComponent(String str, VersionExtractor<Context> versionExtractor) {
        Component.Builder builder = Component.intoSetBuilder(LibraryInfo.class);
        builder.add(Dependency.required(Context.class));
        builder.factory(new LibraryVersionComponent(str, versionExtractor));
        return builder.build();
    }
}
