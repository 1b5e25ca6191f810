/*
 * Supplies a ViewPager with intro pages built from two parallel resource arrays, where position i
 * pairs IMAGES[i] with TEXTS[i]. The pager calls instantiateItem to inflate and attach a page, and
 * the page view itself is the key it gets back. isViewFromObject matches that key by identity, and
 * destroyItem detaches the same view.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R;

/**
 * The intro's four slides, each a picture and a line of text.
 */
public final class CustomSlidingAdapter extends PagerAdapter {
    /**
     * IMAGES and TEXTS must stay the same length. getCount reads only IMAGES, so a shorter TEXTS
     * would throw on its last positions.
     */
    public static final int[] IMAGES = {R.drawable.intro1, R.drawable.intro2, R.drawable.intro3, R.drawable.intro4};
    public static final int[] TEXTS = {R.string.intro1, R.string.intro2, R.string.intro3, R.string.intro4};
    public final Context context;

    public CustomSlidingAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return IMAGES.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with attach false, so the explicit addView below is the only attach. The same
        // view is returned as the pager's key object.
        View slide = LayoutInflater.from(context).inflate(R.layout.slide_layout, container, false);
        ((ImageView) slide.findViewById(R.id.slide_image)).setImageResource(IMAGES[position]);
        ((TextView) slide.findViewById(R.id.slide_text)).setText(TEXTS[position]);
        container.addView(slide);
        return slide;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
