/*
 * Immutable holder that returns the name and version given to its constructor unchanged. Null
 * values are stored and returned as they are.
 */
package app.heartbeat;

/**
 * The LibraryInfo that LibraryVersionComponent creates.
 */
public final class LibraryVersionInfo implements LibraryInfo {
    public final String name;
    public final String version;

    public LibraryVersionInfo(String name, String version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getVersion() {
        return version;
    }
}
