/*
 * Saved view state that carries a map of named Bundles on top of its parent's superstate. Writing
 * stores the superstate, then the entry count, then all keys, then all Bundles. The parcel
 * constructor reads these back in the same order and pairs each key with the Bundle at the same
 * index.
 */
package state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public class ExtendableSavedState extends AbsSavedState {

    public final SimpleArrayMap<String, Bundle> bundles;

    /**
     * The ClassLoaderCreator form lets the platform supply a class loader for restoring the
     * superstate; the plain overload passes null instead.
     */
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR =
            new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
                @Override
                public ExtendableSavedState createFromParcel(Parcel parcel, ClassLoader loader) {
                    return new ExtendableSavedState(parcel, loader);
                }

                @Override
                public ExtendableSavedState createFromParcel(Parcel parcel) {

                    return new ExtendableSavedState(parcel, null);
                }

                @Override
                public ExtendableSavedState[] newArray(int size) {
                    return new ExtendableSavedState[size];
                }
            };

    /** ExtendableSavedState Constructor. */
    private ExtendableSavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        // This count must match the writeInt in writeToParcel because it sizes both arrays; with
        // zero entries the map comes back empty.
        int size = parcel.readInt();

        String[] keys = new String[size];
        parcel.readStringArray(keys);
        Bundle[] states = new Bundle[size];
        parcel.readTypedArray(states, Bundle.CREATOR);

        bundles = new SimpleArrayMap<>(size);
        for (int i = 0; i < size; i++) {
            bundles.put(keys[i], states[i]);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(getSuperState(), flags);

        int size = bundles.size();
        dest.writeInt(size);

        String[] keys = new String[size];
        Bundle[] states = new Bundle[size];
        // Keys and values are copied in the same index order so the constructor can rebuild the
        // pairs by position.
        for (int i = 0; i < size; i++) {
            keys[i] = bundles.keyAt(i);
            states[i] = bundles.valueAt(i);
        }
        dest.writeStringArray(keys);
        // The Bundles are written with flags 0, not with the flags the caller passed.
        dest.writeTypedArray(states, 0);
    }

    @Override
    public String toString() {
        return "ExtendableSavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " states="
                + bundles
                + "}";
    }
}
