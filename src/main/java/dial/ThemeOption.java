/*
 * Holds a drawable resource, a display name and a number. All three are final and are fixed by the
 * constructor.
 */
package dial;

/**
 * One choice in a clock part list: its drawable, its name and its number.
 */
public final class ThemeOption {
    public final int drawableRes;
    public final String name;
    public final int id;

    public ThemeOption(int drawableRes, String name, int id) {
        this.drawableRes = drawableRes;
        this.name = name;
        this.id = id;
    }
}
