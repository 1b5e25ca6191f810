/*
 * Gson fills wallpapers by field name; if the field is absent, it stays null.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock.wallpaper.refrofit;

import java.util.List;

/**
 * The server's answer: a list of picture files.
 */
public final class JSONExternalArrayWP {
    public List<ModelWP> wallpapers;
}
