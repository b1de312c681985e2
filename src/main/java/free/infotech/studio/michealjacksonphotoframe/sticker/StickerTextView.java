/*
 * StickerView whose content is a centred AppCompatTextView. The setters pass text, colour and
 * typeface straight to the view. The two shader methods replace the paint's shader with a tiled
 * pattern or a gradient, which then takes the place of the text colour when the text is drawn. pos
 * must be a valid index into the matching DrawableTables array.
 */
package free.infotech.studio.michealjacksonphotoframe.sticker;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.infotech.studio.michealjacksonphotoframe.other.DrawableTables;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Text on the edit canvas, sized to fit its box. It is drawn in its colour, or filled with a
 * pattern or a colour combination while that is enabled.
 */
public class StickerTextView extends StickerView {

    public StickerTextView(Context context, DiscreteSeekBar opacitySeekBar, LinearLayout opacityLayout,
                           LinearLayout navMenuLayout, LinearLayout shapeLayout, LinearLayout frameLayout) {
        super(context, new AppCompatTextView(context), opacitySeekBar, opacityLayout, navMenuLayout, shapeLayout, frameLayout);
        getTextView().setGravity(Gravity.CENTER);
        // Uniform auto-size scales the text with its box, so the resize control changes the type
        // size too.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(getTextView(), TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }

    private TextView getTextView() {
        return (TextView) mainView;
    }

    public void settext(String text) {
        getTextView().setText(text);
    }

    public void settextcolor(int color) {
        getTextView().setTextColor(color);
    }

    public void settypeface(Typeface typeface) {
        getTextView().setTypeface(typeface);
    }

    /** Fills the text with pattern pos of DrawableTables.textPatterns while enabled. */
    public void setshader(int pos, boolean enabled) {
        // When enabled is false, the paint keeps whatever shader it already has.
        if (enabled) {
            // REPEAT in both directions tiles the pattern bitmap across the whole text.
            getTextView().getPaint().setShader(new BitmapShader(
                    BitmapFactory.decodeResource(getResources(), DrawableTables.textPatterns[pos]),
                    Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }
    }

    /**
     * Fills the text with colour combination pos of DrawableTables.textColorCombinations while
     * enabled.
     */
    public void setColorCombinationShaderAddText(int pos, boolean enabled) {
        if (enabled) {
            // A horizontal gradient 120 pixels wide, mirrored beyond that. For red and yellow, red
            // sits at x = 0, yellow at 120 and red again at 240. The null positions spread three
            // colours evenly, at 0, 60 and 120.
            getTextView().getPaint().setShader(new LinearGradient(0, 0, 120, 0,
                    DrawableTables.textColorCombinations[pos], null, Shader.TileMode.MIRROR));
        }
    }
}
