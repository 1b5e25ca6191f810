package com.comix.rounded;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for the RoundedCornerImageView library, which no registry serves: an image view that
 * clips its picture to rounded corners.
 */
public class RoundedCornerImageView extends AppCompatImageView {
    public float cornerRadius;
    public final Path clip = new Path();

    public RoundedCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerRadius = 12 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
