/*
 * Drives the editor screen under Robolectric: each test opens it through openEditor with a
 * generated red-and-blue photo, then clicks its menu buttons, its frame and mask lists, and the
 * handles of the shapes on the canvas. Assertions read both the views and the static
 * EditorData.shapeRecords list, which the editor fills as shapes are added, so every test relies
 * on the base class clearing that list first. Gallery picks and crops are answered by hand: the
 * started intent is taken from the activity's shadow, a CropActivity is built from it when one is
 * needed, and the result is handed back with receiveResult.
 */
package free.infotech.studio.michealjacksonphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import free.infotech.studio.michealjacksonphotoframe.other.EditorData;
import free.infotech.studio.michealjacksonphotoframe.other.ShapeRecord;
import free.infotech.studio.michealjacksonphotoframe.shape.ShapeView;
import free.infotech.studio.michealjacksonphotoframe.sticker.StickerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class EditActivityTest extends RobolectricCase {

    /**
     * The canvas's first child is not a shape, so the photo's shape sits at index 1; openEditor
     * waits for exactly one ShapeView, and stickers added later land after index 1.
     */
    private static ShapeView firstShape(EditActivity activity) {
        RelativeLayout canvas = activity.findViewById(R.id.relative_edit);
        return (ShapeView) canvas.getChildAt(1);
    }

    @Test
    public void photoShowsOnTheCanvasFittedInside() throws Exception {
        EditActivity activity = openEditor(photo(2000, 1000));
        View canvas = activity.findViewById(R.id.relative_edit);
        ShapeView shape = firstShape(activity);
        ShapeRecord record = EditorData.shapeRecords.get(0);
        // The record points at the shape by its view id and holds the very same ImageView
        // instance, so checks made through the record see what is on screen.
        assertEquals(shape.getId(), record.getViewId());
        assertSame(shape.getImageView(), record.getImageView());
        Bitmap shown = ((BitmapDrawable) shape.getImageView().getDrawable()).getBitmap();
        // The shown bitmap keeps its full 2000 width: column 10 lies in the red half (columns 0 to
        // 999) and column 1990 in the blue half, so a mirrored or cropped bitmap fails here.
        assertEquals(Color.RED, shown.getPixel(10, 500));
        assertEquals(Color.BLUE, shown.getPixel(1990, 500));
        // A 2:1 photo fitted inside takes the whole canvas width and half of it as height, with 2
        // pixels allowed for rounding.
        assertEquals(canvas.getWidth(), shape.getWidth());
        assertEquals(canvas.getWidth() / 2, shape.getHeight(), 2);
    }

    @Test
    public void tappedFrameIsShown() throws Exception {
        EditActivity activity = openEditor(photo(200, 100));
        activity.findViewById(R.id.btn_frameNAVMENU).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_shape2).getVisibility());
        RecyclerView frames = activity.findViewById(R.id.recyclerViewFrame);
        // Rows appear only after the main looper runs, so the test idles until at least three
        // exist before it clicks the third (position 2, which should show frame3).
        idleUntil(() -> frames.getChildCount() > 2);
        frames.getChildAt(2).performClick();
        ImageView frame = activity.findViewById(R.id.imageFrame);
        // Constant states are compared because each getDrawable call may return a new drawable
        // instance that shares the same underlying image.
        assertSame(ContextCompat.getDrawable(activity, R.drawable.frame3).getConstantState(), frame.getDrawable().getConstantState());
    }

    @Test
    public void shapeMenuMasksTheSelectedPhoto() throws Exception {
        EditActivity activity = openEditor(photo(200, 200));
        activity.findViewById(R.id.btn_shapeNAVMENU).performClick();
        // With no shape selected, the shape menu only toasts; the mask panel opens after a tap has
        // selected the photo.
        assertEquals("Please Tap to Select Image", ShadowToast.getTextOfLatestToast());

        ShapeView shape = firstShape(activity);
        tap(shape);
        activity.findViewById(R.id.btn_shapeNAVMENU).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_shape3).getVisibility());
        RecyclerView masks = activity.findViewById(R.id.recyclerViewShape);
        idleUntil(() -> masks.getChildCount() > 1);
        masks.getChildAt(1).performClick();

        assertEquals(1, EditorData.shapeRecords.get(0).getMaskIndex());
        Bitmap masked = ((BitmapDrawable) shape.getImageView().getDrawable()).getBitmap();
        // Mask 1 leaves the corner pixel (2,2) fully transparent while the pixel at (60,100) keeps
        // the photo's red, so the mask cuts the photo away rather than tinting it.
        assertEquals(0, Color.alpha(masked.getPixel(2, 2)));
        assertEquals(Color.RED, masked.getPixel(60, 100));

        // The 15th tap shows the ad's progress dialog first; the ad closes it.
        for (int i = 2; i <= 15; i++) {
            // These 14 clicks and the one at position 1 above make 15 mask taps in all; since
            // every one of them picks position 2, the record ends on mask index 2.
            masks.getChildAt(2).performClick();
        }
        // The dialog is a static field on EditActivity, so this reads the one opened during the
        // 15th tap.
        assertFalse(EditActivity.progressDialog.isShowing());
        assertEquals(2, EditorData.shapeRecords.get(0).getMaskIndex());
    }

    @Test
    public void addedPhotoIsCroppedOntoTheCanvas() throws Exception {
        EditActivity activity = openEditor(photo(200, 100));
        activity.findViewById(R.id.btn_addNAVMENU).performClick();
        // The add button starts a chooser, and the pick it wraps sits in EXTRA_INTENT, so the
        // action is read from there.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());

        // A pick backed by a real file makes the editor start the crop screen; the test builds
        // that CropActivity from the same intent, presses done, and hands back RESULT_OK with no
        // data.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, pickedPhoto(photo(300, 300)));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        Robolectric.buildActivity(CropActivity.class, crop).setup().get().findViewById(R.id.done).performClick();
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);

        // The cropped photo becomes a second shape, and a second record is added with it.
        assertEquals(2, shapes(activity));
        assertEquals(2, EditorData.shapeRecords.size());
    }

    @Test
    public void pickWithoutAFilePathAddsNothing() throws Exception {
        EditActivity activity = openEditor(photo(200, 100));
        for (Intent picked : picksWithoutAPath()) {
            activity.findViewById(R.id.btn_addNAVMENU).performClick();
            // Each path-less pick is answered in turn, and none of them may start the crop screen.
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
            assertNull(shadowOf(activity).getNextStartedActivityForResult());
        }
        assertEquals(1, shapes(activity));
    }

    @Test
    public void itemIsDraggedResizedFadedAndDeleted() throws Exception {
        EditActivity activity = openEditor(photo(200, 100));
        ShapeView shape = firstShape(activity);
        // Dragging from (50,50) to (110,90) moves the shape by (60,40); a real drag does not
        // select it, so the delete handle stays hidden.
        drag(shape, 50, 50, 110, 90);
        assertEquals(60, shape.getTranslationX(), 0.1);
        assertEquals(40, shape.getTranslationY(), 0.1);
        // Children 1 to 3 of a shape are, in this order, the delete, opacity and resize handles.
        View delete = shape.getChildAt(1), opacity = shape.getChildAt(2), resize = shape.getChildAt(3);
        assertEquals(View.INVISIBLE, delete.getVisibility());

        tap(shape);
        assertEquals(View.VISIBLE, delete.getVisibility());
        int width = shape.getWidth();
        // Moving the resize handle from (5,5) to (45,25) widens the shape by the 40-pixel x
        // change; the looper is idled so the new layout is measured before the width is read.
        touch(resize, MotionEvent.ACTION_DOWN, 5, 5);
        touch(resize, MotionEvent.ACTION_MOVE, 45, 25);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(width + 40, shape.getWidth());

        opacity.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_opacity_shape).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_navigation_menu).getVisibility());
        SeekBar seekBar = activity.findViewById(R.id.seekbar_opacity_shape);
        seekBar.setProgress(51);
        // Progress 51 gives alpha 0.2, which is 51 / 255.
        assertEquals(0.2f, shape.getImageView().getAlpha(), 0.01);
        // A click on the bare canvas closes the opacity panel, brings back the menu and deselects
        // the shape, hiding its handles.
        activity.findViewById(R.id.relative_edit).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_navigation_menu).getVisibility());
        assertEquals(View.INVISIBLE, delete.getVisibility());

        tap(shape);
        // Delete works only once the tap has shown its handle; afterwards no ShapeView is left on
        // the canvas.
        delete.performClick();
        assertEquals(0, shapes(activity));
    }

    @Test
    public void moveWithinTheTouchSlopIsATap() throws Exception {
        // ShapeView is used through its StickerView type here, so the touch handling under test is
        // StickerView's.
        StickerView shape = firstShape(openEditor(photo(200, 100)));
        // A 2-by-1 pixel move stays within the touch slop, so the shape does not move and the
        // gesture counts as a tap that selects it.
        drag(shape, 50, 50, 52, 51);
        assertEquals(0, shape.getTranslationX(), 0.1);
        assertEquals(View.VISIBLE, shape.getChildAt(1).getVisibility());
    }
}
