/*
 * StickerView whose content is an ImageView holding a masked photo bitmap; it adds nothing to the
 * move, resize and opacity behaviour.
 */
package free.infotech.studio.michealjacksonphotoframe.shape;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import free.infotech.studio.michealjacksonphotoframe.sticker.StickerView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * A photo on the edit canvas: the masked picture, fitted inside the canvas, in an ImageView whose
 * background takes the opacity too.
 */
public class ShapeView extends StickerView {

    public ShapeView(Context context, Bitmap bitmap, DiscreteSeekBar opacitySeekBar, LinearLayout opacityLayout,
                     LinearLayout navMenuLayout, LinearLayout shapeLayout, LinearLayout frameLayout) {
        super(context, new ImageView(context), opacitySeekBar, opacityLayout, navMenuLayout, shapeLayout, frameLayout);
        // Adjusted bounds let the ImageView size itself to the bitmap's aspect ratio.
        getImageView().setAdjustViewBounds(true);
        // A transparent background gives StickerView's opacity bar a background drawable whose
        // alpha it can set along with the view's.
        getImageView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        getImageView().setImageBitmap(bitmap);
    }

    /**
     * mainView is always an ImageView here, because the constructor passes one to StickerView.
     */
    public ImageView getImageView() {
        return (ImageView) mainView;
    }

    /** Hides the controls. */
    public void hideControls() {
        setControlItemsHidden();
    }
}
