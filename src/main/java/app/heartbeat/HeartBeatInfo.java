/*
 * Single-method interface; getInfo returns the whole header as one string.
 */
package app.heartbeat;

/**
 * Gives the heartbeat header: the registered libraries, then the stored heartbeats.
 */
public interface HeartBeatInfo {
    String getInfo();
}
