/*
 * Gson sets name from the JSON field of that name.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock.wallpaper.refrofit;

/**
 * One picture file on the server, such as "Blue.png".
 */
public final class ModelWP {
    public String name;
}
