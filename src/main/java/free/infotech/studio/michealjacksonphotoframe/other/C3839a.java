package free.infotech.studio.michealjacksonphotoframe.other;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * The record of one photo on the edit canvas: its ImageView and view id, its mask index, the
 * unmasked source a new mask is applied to, the picture it was added with and the masked result.
 */
public class C3839a {
    private ImageView imageView;
    private int viewId;
    private int maskIndex;
    private Bitmap sourceBitmap;
    private Bitmap addedBitmap;
    private Bitmap maskedBitmap;

    public void m16740a(ImageView imageView) {
        this.imageView = imageView;
    }

    public ImageView m16744c() {
        return imageView;
    }

    public void m16742b(int viewId) {
        this.viewId = viewId;
    }

    public int m16746d() {
        return viewId;
    }

    public void m16738a(int maskIndex) {
        this.maskIndex = maskIndex;
    }

    public int m16741b() {
        return maskIndex;
    }

    public void m16739a(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
    }

    public Bitmap m16737a() {
        return sourceBitmap;
    }

    public void m16745c(Bitmap addedBitmap) {
        this.addedBitmap = addedBitmap;
    }

    public Bitmap m16748f() {
        return addedBitmap;
    }

    public void m16743b(Bitmap maskedBitmap) {
        this.maskedBitmap = maskedBitmap;
    }
}
