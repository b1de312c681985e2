package com.naver.android.helloyako.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the image crop library, which no registry here serves. It shows the bitmap fitted
 * in the view under a crop frame of the set aspect ratio, the largest that fits, centred; a drag
 * moves the frame, and getCroppedImage returns the part of the bitmap inside it.
 */
public class ImageCropView extends View {
    private final Rect frame = new Rect();
    private final Paint framePaint = new Paint();
    private Bitmap bitmap;
    private int aspectRatioX = 1, aspectRatioY = 1;
    private boolean changingScale;
    private float lastX, lastY;

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.YELLOW);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        restoreState();
    }

    public Bitmap getViewBitmap() {
        return bitmap;
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        restoreState();
    }

    /** Puts the frame back where the aspect ratio set it: the largest that fits, centred. */
    public void restoreState() {
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int frameWidth = Math.min(width, height * aspectRatioX / aspectRatioY);
        int frameHeight = Math.min(height, frameWidth * aspectRatioY / aspectRatioX);
        frameWidth = Math.max(1, frameWidth);
        frameHeight = Math.max(1, frameHeight);
        int left = (width - frameWidth) / 2, top = (height - frameHeight) / 2;
        frame.set(left, top, left + frameWidth, top + frameHeight);
        invalidate();
    }

    /**
     * In this stub it is true from any press until the gesture ends, so every drag counts as a
     * scale change; the real view has pinch zoom, and this stub has none.
     */
    public boolean isChangingScale() {
        return changingScale;
    }

    public Bitmap getCroppedImage() {
        return Bitmap.createBitmap(bitmap, frame.left, frame.top, frame.width(), frame.height());
    }

    private float scale() {
        return Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        float scale = scale();
        canvas.save();
        canvas.translate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        framePaint.setStrokeWidth(4 / scale);
        canvas.drawRect(frame, framePaint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                changingScale = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float scale = scale();
                int dx = Math.round((event.getX() - lastX) / scale);
                int dy = Math.round((event.getY() - lastY) / scale);
                dx = Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, dx));
                dy = Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, dy));
                frame.offset(dx, dy);
                invalidate();
                break;
            default:
                changingScale = false;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
