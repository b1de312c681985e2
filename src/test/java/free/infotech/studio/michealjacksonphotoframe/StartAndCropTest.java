/*
 * Follows the first screens. StartingActivity offers a gallery pick and the saved-pictures screen;
 * a picked photo goes to CropActivity, and a finished crop leaves its result in Glob.bitmap before
 * the start screen opens the editor. The crop screen is built from the exact intent the start
 * screen started, so the result routed back with receiveResult matches the request it answers.
 */
package free.infotech.studio.michealjacksonphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;

import free.infotech.studio.michealjacksonphotoframe.other.EditorData;
import free.infotech.studio.michealjacksonphotoframe.other.Glob;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class StartAndCropTest extends RobolectricCase {

    @Test
    public void startScreenOffersStartAndMyCreation() {
        StartingActivity start = Robolectric.setupActivity(StartingActivity.class);
        assertEquals("Start", ((Button) start.findViewById(R.id.btn_start)).getText().toString());

        start.findViewById(R.id.btn_my_creation).performClick();
        assertEquals(MyCreationActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedPhotoIsCroppedAndOpensTheEditor() throws Exception {
        StartingActivity start = Robolectric.setupActivity(StartingActivity.class);
        start.findViewById(R.id.btn_start).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(start).getNextStartedActivityForResult();
        // Unlike the editor's add button, the start button sends a plain ACTION_PICK for any image
        // type, with no chooser around it.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        shadowOf(start).receiveResult(pick.intent, Activity.RESULT_OK, pickedPhoto(photo(400, 300)));
        Intent crop = shadowOf(start).getNextStartedActivityForResult().intent;
        CropActivity cropActivity = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        // Choosing 16:9 and then restore still ends with a 400 by 225 crop: 400 × 9 / 16 = 225 on
        // the 400 by 300 photo, so restore does not bring back the full 300 height.
        cropActivity.findViewById(R.id.ratio169btn).performClick();
        cropActivity.findViewById(R.id.restore_btn).performClick();
        cropActivity.findViewById(R.id.done).performClick();
        assertTrue(cropActivity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cropActivity).getResultCode());
        assertEquals(400, Glob.bitmap.getWidth());
        assertEquals(225, Glob.bitmap.getHeight());

        // The editor is launched only after the crop result comes back; the checks then read row
        // 112, the middle of 225, with columns 10 and 390 in the red and blue halves of 400.
        shadowOf(start).receiveResult(crop, Activity.RESULT_OK, null);
        Intent edit = shadowOf(start).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        openEditor(Glob.bitmap);
        Bitmap shown = ((BitmapDrawable) EditorData.shapeRecords.get(0).getImageView().getDrawable()).getBitmap();
        assertEquals(225, shown.getHeight());
        assertEquals(Color.RED, shown.getPixel(10, 112));
        assertEquals(Color.BLUE, shown.getPixel(390, 112));
    }

    @Test
    public void pickWithoutAFilePathOpensNoCrop() {
        StartingActivity start = Robolectric.setupActivity(StartingActivity.class);
        for (Intent picked : picksWithoutAPath()) {
            start.findViewById(R.id.btn_start).performClick();
            shadowOf(start).receiveResult(shadowOf(start).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
            // None of the three path-less picks may start the crop screen.
            assertNull(shadowOf(start).getNextStartedActivityForResult());
        }
    }

    @Test
    public void ratioWithoutPictureOnlyToasts() {
        // Built with a default intent and no picture, the crop screen answers the ratio button
        // with the can_not_crop toast only and stays open.
        CropActivity cropActivity = Robolectric.setupActivity(CropActivity.class);
        cropActivity.findViewById(R.id.ratio43btn).performClick();
        assertEquals(cropActivity.getString(R.string.can_not_crop), ShadowToast.getTextOfLatestToast());
        assertTrue(!cropActivity.isFinishing());
    }
}
