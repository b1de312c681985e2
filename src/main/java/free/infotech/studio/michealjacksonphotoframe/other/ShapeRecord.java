/*
 * Plain record kept per photo in EditorData.shapeRecords; each setter stores the reference it is
 * given.
 */
package free.infotech.studio.michealjacksonphotoframe.other;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * The record of one photo on the edit canvas: its ImageView and view id, its mask index, the
 * unmasked source a new mask is applied to, the picture it was added with and the masked result.
 */
public class ShapeRecord {
    private ImageView imageView;
    /**
     * Identifies the photo's view on the canvas, alongside the ImageView reference.
     */
    private int viewId;
    private int maskIndex;
    /**
     * Kept separate from maskedBitmap so that each new mask starts from this picture and not from
     * an earlier masked result.
     */
    private Bitmap sourceBitmap;
    private Bitmap addedBitmap;
    private Bitmap maskedBitmap;

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public int getViewId() {
        return viewId;
    }

    public void setMaskIndex(int maskIndex) {
        this.maskIndex = maskIndex;
    }

    public int getMaskIndex() {
        return maskIndex;
    }

    public void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
    }

    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    public void setAddedBitmap(Bitmap addedBitmap) {
        this.addedBitmap = addedBitmap;
    }

    public Bitmap getAddedBitmap() {
        return addedBitmap;
    }

    public void setMaskedBitmap(Bitmap maskedBitmap) {
        this.maskedBitmap = maskedBitmap;
    }
}
