/*
 * A Drawable that paints a bitmap through a shader and clips it to an oval. onBoundsChange must
 * run before draw, because it stores the bounds used as the oval and rescales the shader to them.
 * Until bounds are set, the oval is empty and nothing is drawn.
 */
package com.dorvevia.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap cut to the oval (a circle for a square bitmap) that fills its bounds.
 */
public class RoundedImage extends Drawable {

	private final Bitmap bitmap;
	private final Paint paint;
	private final RectF rectF = new RectF();

	public RoundedImage(Bitmap bitmap) {
		this.bitmap = bitmap;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// CLAMP would repeat edge pixels past the bitmap, but the matrix set in onBoundsChange
		// makes the bitmap cover the bounds exactly.
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		rectF.set(bounds);
		// The shader draws the bitmap from the origin: scale it onto the bounds.
		Matrix matrix = new Matrix();
		// FILL scales each axis on its own, so a 200 x 100 bitmap in 100 x 100 bounds is squeezed
		// to half its width instead of being cropped.
		matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), rectF, Matrix.ScaleToFit.FILL);
		paint.getShader().setLocalMatrix(matrix);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawOval(rectF, paint);
	}

	@Override
	public int getIntrinsicWidth() {
		return bitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return bitmap.getHeight();
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
		// invalidateSelf asks the host view to redraw with the new alpha.
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		// Translucent because the pixels outside the oval are left clear.
		return PixelFormat.TRANSLUCENT;
	}
}
