/*
 * Base for the app's Robolectric tests. It runs them with native graphics, so bitmaps hold real
 * pixels that can be read back, and it resets the app's static state before each test. Its helpers
 * make photos, answer gallery picks through the shadow content resolver, wait on the main looper
 * and send touches. openEditor is the usual way in: it puts a photo where the editor reads it,
 * then waits until that photo is a shape on the canvas.
 */
package free.infotech.studio.michealjacksonphotoframe;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import free.infotech.studio.michealjacksonphotoframe.other.EditorData;
import free.infotech.studio.michealjacksonphotoframe.other.Glob;
import free.infotech.studio.michealjacksonphotoframe.shape.ShapeView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** What the tests share: the app's static state cleared, photos, picks answered, touches. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class RobolectricCase {

    /**
     * Glob and EditorData keep lists and bitmaps in static fields that outlive any one activity,
     * so without this reset, counts such as shapeRecords.size() would include entries from earlier
     * tests.
     */
    @Before
    public void clearSharedState() {
        Glob.IMAGEALLARY.clear();
        Glob.bitmap = null;
        Glob.final_bitmap = null;
        EditorData.shapeRecords.clear();
    }

    /** A photo of the given size, red on its left half and blue on its right. */
    static Bitmap photo(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // The blue block starts at column width - width/2 and is width/2 wide, with a stride of
        // width/2; for a width of 201 that gives 101 red columns (0 to 100) and 100 blue ones.
        bitmap.setPixels(blue(width / 2 * height), 0, width / 2, width - width / 2, 0, width / 2, height);
        return bitmap;
    }

    private static int[] blue(int count) {
        int[] pixels = new int[count];
        Arrays.fill(pixels, Color.BLUE);
        return pixels;
    }

    /** Writes the photo as a file, as the gallery holds it, and answers the media store's query for it. */
    static Intent pickedPhoto(Bitmap photo) throws Exception {
        // The PNG goes to external storage, and its absolute path is what the cursor reports in
        // the DATA column, so code that resolves the URI to a path finds a real file.
        File file = new File(Environment.getExternalStorageDirectory(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{file.getAbsolutePath()}});
        // The shadow resolver answers queries on exactly this URI with the one-row cursor; the
        // returned intent carries only that URI.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(uri, cursor);
        return new Intent().setData(uri);
    }

    /** Picks that name no file: the provider answers nothing, no row, or no path column. */
    static Intent[] picksWithoutAPath() {
        Uri noRow = Uri.parse("content://media/external/images/media/8");
        Uri noPath = Uri.parse("content://com.android.providers.downloads.documents/document/9");
        RoboCursor empty = new RoboCursor(), named = new RoboCursor();
        empty.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        named.setColumnNames(Arrays.asList(MediaStore.Images.Media.DISPLAY_NAME));
        named.setResults(new Object[][]{{"photo.jpg"}});
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(noRow, empty);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(noPath, named);
        return new Intent[]{new Intent().setData(Uri.parse("content://gone/1")), new Intent().setData(noRow), new Intent().setData(noPath)};
    }

    /**
     * Idles the looper and checks the condition up to 500 times, sleeping 10 ms between tries so
     * background work can post back; the wait is therefore bounded at about five seconds before
     * the test fails.
     */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("the screen did not get there");
    }

    /** Opens the editor with the photo, as the start screen does, once its photo is on the canvas. */
    static EditActivity openEditor(Bitmap photo) throws InterruptedException {
        // The editor takes its starting photo from Glob.bitmap, so the photo must be in place
        // before the activity is created.
        Glob.bitmap = photo;
        EditActivity activity = Robolectric.setupActivity(EditActivity.class);
        // The photo reaches the canvas after the looper runs, not during setup.
        idleUntil(() -> shapes(activity) == 1);
        return activity;
    }

    static int shapes(EditActivity activity) {
        RelativeLayout canvas = activity.findViewById(R.id.relative_edit);
        int count = 0;
        for (int i = 0; i < canvas.getChildCount(); i++) {
            // Only ShapeView children count, so stickers, text and other canvas views are left
            // out.
            if (canvas.getChildAt(i) instanceof ShapeView) {
                count++;
            }
        }
        return count;
    }

    static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0, and each event is recycled after
        // dispatch, so callers pass only an action and coordinates in the view's own space.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    static void tap(View view) {
        // A tap is a drag that starts and ends on the view's centre, so the move is zero and stays
        // within the touch slop.
        drag(view, view.getWidth() / 2f, view.getHeight() / 2f, view.getWidth() / 2f, view.getHeight() / 2f);
    }
}
