package app.ui.listeners;

/**
 * Ids are hard-coded rather than taken from R, so they do not follow resource changes.
 */
public final class AttrIds {
    public static final int[] clockAttrs = {2130968917, 2130969027, 2130969106, 2130969131, 2130969391};
    public static final int[] styleAttrs = {2130968648, 2130968660, 2130968934, 2130969080, 2130969107, 2130969108, 2130969389, 2130969390, 2130969517, 2130969534, 2130969535, 2130969783};
}
