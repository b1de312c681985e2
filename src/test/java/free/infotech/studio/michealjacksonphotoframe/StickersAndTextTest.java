/*
 * Checks the two screens that add decorations to the canvas: SmileyActivity for stickers, started
 * with request code 3, and AddtextActivity for text, started with request code 2. Each helper
 * clicks the editor's menu button, builds the started screen from its intent, makes the choices,
 * and passes that screen's result code and intent back to the editor, which adds a view at the end
 * of the canvas. The text helper returns the TextView inside the newest StickerTextView so that
 * tests can inspect its colour, typeface and paint shader.
 */
package free.infotech.studio.michealjacksonphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import free.infotech.studio.michealjacksonphotoframe.other.ClipArt;
import free.infotech.studio.michealjacksonphotoframe.sticker.StickerTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class StickersAndTextTest extends RobolectricCase {

    private static void pickSticker(EditActivity editor, int category, int position) throws Exception {
        editor.findViewById(R.id.btn_stickerNAVMENU).performClick();
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(3, started.requestCode);
        SmileyActivity smiley = Robolectric.buildActivity(SmileyActivity.class, started.intent).setup().get();
        ((LinearLayout) smiley.findViewById(R.id.layout_category)).getChildAt(category - 1).performClick();
        GridView grid = smiley.findViewById(R.id.grid_smiley);
        idleUntil(() -> grid.getChildCount() > position);
        // The view, position and id are all given as position; the selection must finish the
        // screen with its result.
        grid.performItemClick(grid.getChildAt(position), position, position);
        assertTrue(smiley.isFinishing());
        shadowOf(editor).receiveResult(started.intent, shadowOf(smiley).getResultCode(), shadowOf(smiley).getResultIntent());
    }

    @Test
    public void stickersOfTwoCategoriesGoOnTheCanvas() throws Exception {
        EditActivity editor = openEditor(photo(200, 100));
        // Category 3, position 1 should show sticker3_2, and category 5, position 0 sticker5_1,
        // since the drawable names count both from one.
        pickSticker(editor, 3, 1);
        pickSticker(editor, 5, 0);

        RelativeLayout canvas = editor.findViewById(R.id.relative_edit);
        // Four children: the leading view, the photo shape at index 1 and the two ClipArts at
        // indices 2 and 3.
        assertEquals(4, canvas.getChildCount());
        ImageView third = (ImageView) ((ClipArt) canvas.getChildAt(2)).getChildAt(0);
        ImageView fifth = (ImageView) ((ClipArt) canvas.getChildAt(3)).getChildAt(0);
        assertSame(ContextCompat.getDrawable(editor, R.drawable.sticker3_2).getConstantState(), third.getDrawable().getConstantState());
        assertSame(ContextCompat.getDrawable(editor, R.drawable.sticker5_1).getConstantState(), fifth.getDrawable().getConstantState());
    }

    /** Writes the text with the choices given (-1 leaves a fill off) and returns the text on the canvas. */
    private static TextView addText(EditActivity editor, String text, int color, int font, int pattern, int combination) throws Exception {
        editor.findViewById(R.id.btn_textNAVMENU).performClick();
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(2, started.requestCode);
        AddtextActivity addText = Robolectric.buildActivity(AddtextActivity.class, started.intent).setup().get();
        ((EditText) addText.findViewById(R.id.edit_text)).setText(text);
        ((Spinner) addText.findViewById(R.id.spinner_color)).setSelection(color);
        ((Spinner) addText.findViewById(R.id.spinner_font)).setSelection(font);
        ((CheckBox) addText.findViewById(R.id.check_pattern)).setChecked(pattern >= 0);
        ((Spinner) addText.findViewById(R.id.spinner_pattern)).setSelection(Math.max(pattern, 0));
        ((CheckBox) addText.findViewById(R.id.check_combination)).setChecked(combination >= 0);
        ((Spinner) addText.findViewById(R.id.spinner_combination)).setSelection(Math.max(combination, 0));
        addText.findViewById(R.id.btn_done).performClick();
        assertTrue(addText.isFinishing());
        shadowOf(editor).receiveResult(started.intent, shadowOf(addText).getResultCode(), shadowOf(addText).getResultIntent());

        ViewGroup canvas = editor.findViewById(R.id.relative_edit);
        // The newest text sticker is the canvas's last child.
        StickerTextView sticker = (StickerTextView) canvas.getChildAt(canvas.getChildCount() - 1);
        return (TextView) sticker.getChildAt(0);
    }

    @Test
    public void textGoesOnTheCanvasInItsColourAndFont() throws Exception {
        EditActivity editor = openEditor(photo(200, 100));
        // Colour index 2 gives red and font index 1 a typeface other than the default; with both
        // fills off, the paint has no shader.
        TextView text = addText(editor, "Hello", 2, 1, -1, -1);
        assertEquals("Hello", text.getText().toString());
        assertEquals(Color.RED, text.getCurrentTextColor());
        assertNotSame(Typeface.DEFAULT, text.getTypeface());
        assertNull(text.getPaint().getShader());
    }

    @Test
    public void patternOrColourCombinationFillsTheText() throws Exception {
        EditActivity editor = openEditor(photo(200, 100));
        Shader pattern = addText(editor, "Hello", 0, 0, 1, -1).getPaint().getShader();
        // Each call adds its own sticker, so the pattern's BitmapShader and the combination's
        // LinearGradient are read from two separate texts.
        Shader combination = addText(editor, "Hello", 0, 0, -1, 1).getPaint().getShader();
        assertTrue(pattern instanceof BitmapShader);
        assertTrue(combination instanceof LinearGradient);
    }
}
