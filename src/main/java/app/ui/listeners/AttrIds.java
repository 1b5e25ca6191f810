package app.ui.listeners;

/**
 * Ids are hard-coded rather than taken from R, so they do not follow resource changes. They are
 * pinned in res/values/public.xml (aapt pins attrs in type 0x01 only, hence 0x7f01xxxx).
 */
public final class AttrIds {
    public static final int[] clockAttrs = {2130772309, 2130772419, 2130772498, 2130772523, 2130772783};
    public static final int[] styleAttrs = {2130772040, 2130772052, 2130772326, 2130772472, 2130772499, 2130772500, 2130772781, 2130772782, 2130772909, 2130772926, 2130772927, 2130773175};
}
