/*
 * Builds an ExtendableSavedState from a hand-written parcel, writes it to a second parcel and
 * reads it back through the class-loader CREATOR. The test checks that the bundles keep their
 * keys, values and order.
 */
package state;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;
import androidx.customview.view.AbsSavedState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtendableSavedStateTest {
    static Bundle bundle(int value) {
        Bundle b = new Bundle();
        b.putInt("v", value);
        return b;
    }

    @Test
    public void bundlesSurviveAParcelInOrder() {
        Parcel in = Parcel.obtain();
        // The parcel follows the layout CREATOR reads: the super state, the bundle count, the
        // keys, then the bundles in the same order as the keys.
        in.writeParcelable(AbsSavedState.EMPTY_STATE, 0);
        in.writeInt(2);
        in.writeStringArray(new String[]{"second", "first"});
        in.writeTypedArray(new Bundle[]{bundle(2), bundle(1)}, 0);
        in.setDataPosition(0);
        ExtendableSavedState state = ExtendableSavedState.CREATOR.createFromParcel(in);

        Parcel out = Parcel.obtain();
        state.writeToParcel(out, 0);
        out.setDataPosition(0);
        ExtendableSavedState copy = ((android.os.Parcelable.ClassLoaderCreator<ExtendableSavedState>) ExtendableSavedState.CREATOR)
                .createFromParcel(out, getClass().getClassLoader());

        assertEquals(AbsSavedState.EMPTY_STATE, copy.getSuperState());
        assertEquals(2, copy.bundles.size());
        // "second" was written first and stays at index 0, so the keys keep parcel order rather
        // than being sorted.
        assertEquals("second", copy.bundles.keyAt(0));
        assertEquals(2, copy.bundles.valueAt(0).getInt("v"));
        assertEquals(1, copy.bundles.get("first").getInt("v"));
    }
}
