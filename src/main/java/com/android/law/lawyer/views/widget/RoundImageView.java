/*
 * Draws the ImageView's normal content into an offscreen bitmap the size of the view. It then
 * paints a circle filled from that bitmap through a shader, so only the circular part reaches the
 * screen.
 */
package com.android.law.lawyer.views.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its image clipped to the largest circle that fits.
 */
public class RoundImageView extends ImageView {

    private Bitmap mBitmap;
    private Canvas mCanvas;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // A bitmap cannot be created with a zero width or height, and without a drawable there is
        // nothing to draw.
        if (getDrawable() == null || w == 0 || h == 0) {
            return;
        }
        if (mBitmap == null || mBitmap.getWidth() != w || mBitmap.getHeight() != h) {
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
            mPaint.setShader(new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        // The image is drawn as usual into the bitmap, which then fills the circle.
        mBitmap.eraseColor(Color.TRANSPARENT);
        super.onDraw(mCanvas);
        // The radius is half the shorter side: a 200 x 100 view gets a circle of radius 50 centred
        // at (100, 50).
        canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, mPaint);
    }
}
