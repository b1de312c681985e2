/*
 * Covers saving, listing and reusing finished pictures. The editor's confirm step renders the
 * canvas into Glob.final_bitmap and opens SharingActivity, which writes the picture into the
 * Glob.Edit_Folder_name folder once write permission is granted. MyCreationActivity lists that
 * folder into Glob.IMAGEALLARY, and DetailActivity opens the entry at Glob.imgpos. Tests grant
 * permissions on the application shadow and call onRequestPermissionsResult directly to play the
 * user's answer, and they set the static Glob fields before launching each screen that reads them.
 */
package free.infotech.studio.michealjacksonphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import free.infotech.studio.michealjacksonphotoframe.other.Glob;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

public class SavedPicturesTest extends RobolectricCase {
    private static final String WRITE = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private static File folder() {
        return new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name);
    }

    /**
     * Writes a 60 by 40 JPEG of the test photo into the save folder, creating the folder first;
     * the wallpaper test later checks that width of 60.
     */
    private static File savedPicture(String name) throws Exception {
        folder().mkdirs();
        File file = new File(folder(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo(60, 40).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static void grant(String permission) {
        // Granting makes later permission checks pass; it delivers no result to an activity that
        // has already asked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
    }

    /**
     * Unwraps a chooser: the inner intent must be ACTION_SEND, and its EXTRA_STREAM URI is
     * returned so it can be compared with a file URI.
     */
    private static Uri sharedStream(Intent chooser) {
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        return share.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void savedCanvasIsWrittenShownAndShared() throws Exception {
        EditActivity editor = openEditor(photo(200, 100));
        editor.findViewById(R.id.btn_confirmNAVMENU).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button starts the save, and idling lets posted work finish before the final
        // bitmap is read.
        shadowOf(Looper.getMainLooper()).idle();
        View canvas = editor.findViewById(R.id.relative_edit);
        // The final bitmap has exactly the canvas's dimensions.
        assertEquals(canvas.getWidth(), Glob.final_bitmap.getWidth());
        assertEquals(canvas.getHeight(), Glob.final_bitmap.getHeight());
        Intent sharing = shadowOf(editor).getNextStartedActivity();
        assertEquals(SharingActivity.class.getName(), sharing.getComponent().getClassName());

        // The permission is granted before SharingActivity is built, so it saves during setup and
        // exactly one file lands in the folder.
        grant(WRITE);
        SharingActivity activity = Robolectric.buildActivity(SharingActivity.class, sharing).setup().get();
        File[] saved = folder().listFiles();
        assertEquals(1, saved.length);
        // The preview shows the very bitmap instance held in Glob.final_bitmap.
        assertSame(Glob.final_bitmap, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_final)).getDrawable()).getBitmap());

        activity.findViewById(R.id.btn_share).performClick();
        // The share carries the saved file's URI, so sharing follows the write.
        assertEquals(Uri.fromFile(saved[0]), sharedStream(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void savingWaitsForTheWritePermission() {
        Glob.final_bitmap = photo(50, 50);
        SharingActivity activity = Robolectric.setupActivity(SharingActivity.class);
        // Without the permission, the screen only asks, with request code 1, and does not even
        // create the folder.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(folder().exists());

        grant(WRITE);
        // Once the permission is granted, a granted result for request 1 triggers the save.
        activity.onRequestPermissionsResult(1, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, folder().listFiles().length);
    }

    @Test
    public void myCreationShowsSavedPicturesNewestFirstAndOpensOne() throws Exception {
        savedPicture("IMG_1000.jpg");
        File newest = savedPicture("IMG_2000.jpg");
        // The listing must skip this non-image file and put IMG_2000.jpg, the second one written,
        // first.
        new File(folder(), "notes.txt").createNewFile();
        grant(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        MyCreationActivity activity = Robolectric.setupActivity(MyCreationActivity.class);

        assertEquals(2, Glob.IMAGEALLARY.size());
        assertEquals(newest.getAbsolutePath(), Glob.IMAGEALLARY.get(0));
        assertEquals(View.GONE, activity.findViewById(R.id.txtNoImageFound).getVisibility());
        GridView grid = activity.findViewById(R.id.gridview);
        // Grid cells are created after the looper runs, so the test waits for both before clicking
        // the second.
        idleUntil(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).performClick();
        // Clicking position 1 stores it in Glob.imgpos before DetailActivity is started.
        assertEquals(1, Glob.imgpos);
        assertEquals(DetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myCreationWithoutPicturesShowsNoImage() {
        grant(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        MyCreationActivity activity = Robolectric.setupActivity(MyCreationActivity.class);
        // With an empty folder, the placeholder text shows and the grid is gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtNoImageFound).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.gridview).getVisibility());
    }

    @Test
    public void myCreationAsksOnceAndShowsPicturesOnceGranted() throws Exception {
        savedPicture("IMG_1000.jpg");
        File newest = savedPicture("IMG_2000.jpg");
        MyCreationActivity activity = Robolectric.setupActivity(MyCreationActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // An empty result and then a denial both leave the no-image text up without a second
        // request; assertSame shows that the last request is still the first.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtNoImageFound).getVisibility());

        grant(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // Only a granted result makes the screen read the folder and fill the grid.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, activity.findViewById(R.id.txtNoImageFound).getVisibility());
        assertEquals(newest.getAbsolutePath(), Glob.IMAGEALLARY.get(0));
        GridView grid = activity.findViewById(R.id.gridview);
        idleUntil(() -> grid.getChildCount() == 2);
    }

    private static DetailActivity openDetail(File picture) throws Exception {
        // DetailActivity reads its picture from the static list at index imgpos, so both are set
        // before launch; the image is drawn after the looper runs, hence the wait.
        Glob.IMAGEALLARY.add(picture.getAbsolutePath());
        Glob.imgpos = 0;
        DetailActivity activity = Robolectric.setupActivity(DetailActivity.class);
        ImageView image = activity.findViewById(R.id.ivimage);
        idleUntil(() -> image.getDrawable() != null);
        return activity;
    }

    @Test
    public void detailDeletesOnlyOnYes() throws Exception {
        File picture = savedPicture("IMG_1000.jpg");
        DetailActivity activity = openDetail(picture);
        // The same delete click is repeated for the negative and the cancel buttons, and each must
        // close the dialog and keep the file.
        for (int button : new int[]{R.id.negativebtn, R.id.cencelbtn}) {
            activity.findViewById(R.id.ivdelete).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
            assertTrue(picture.exists());
        }

        activity.findViewById(R.id.ivdelete).performClick();
        // The positive button deletes the file, empties the list and goes back to
        // MyCreationActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.possitivebtn).performClick();
        assertFalse(picture.exists());
        assertTrue(Glob.IMAGEALLARY.isEmpty());
        assertEquals(MyCreationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void detailSharesAndSetsTheWallpaper() throws Exception {
        File picture = savedPicture("IMG_1000.jpg");
        DetailActivity activity = openDetail(picture);
        activity.findViewById(R.id.ivshare).performClick();
        assertEquals(Uri.fromFile(picture), sharedStream(shadowOf(activity).getNextStartedActivity()));

        activity.findViewById(R.id.ivwallpaper).performClick();
        // The shadow keeps the bitmap set for the system wallpaper; a width of 60 shows that the
        // saved 60 by 40 picture was used.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        assertEquals(60, wallpaper.getWidth());
    }
}
