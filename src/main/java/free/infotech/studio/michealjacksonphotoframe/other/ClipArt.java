/*
 * StickerView whose content is an ImageView showing a sticker drawable; all moving, resizing,
 * opacity and deleting come from StickerView.
 */
package free.infotech.studio.michealjacksonphotoframe.other;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import free.infotech.studio.michealjacksonphotoframe.sticker.StickerView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/** A sticker on the edit canvas: its drawable in an ImageView. */
public class ClipArt extends StickerView {

    public ClipArt(Context context, Drawable drawable, DiscreteSeekBar opacitySeekBar, LinearLayout navMenuLayout,
                   LinearLayout opacityLayout, LinearLayout shapeLayout, LinearLayout frameLayout) {
        // This constructor takes navMenuLayout before opacityLayout, and passes the two on in
        // StickerView's order, with opacityLayout first.
        super(context, new ImageView(context), opacitySeekBar, opacityLayout, navMenuLayout, shapeLayout, frameLayout);
        ((ImageView) mainView).setImageDrawable(drawable);
    }

    /** Hides the controls. */
    public void hideControls() {
        setControlItemsHidden();
    }
}
