/*
 * Read-only pair of strings that describes one library; LibraryVersionInfo implements it.
 */
package app.heartbeat;

/**
 * One library's name and version, as HeartBeatInfoImpl writes them into its header.
 */
public interface LibraryInfo {
    String getName();

    String getVersion();
}
