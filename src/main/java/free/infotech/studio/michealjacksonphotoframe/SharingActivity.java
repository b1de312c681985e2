/*
 * Saves the edited picture once on opening and lets the user share that saved copy. onCreate shows
 * Glob.final_bitmap and either saves at once or waits for the storage permission, whose grant
 * triggers the same save. saveImage records the written file in savedFile, and the Share listener
 * uses only that field, so sharing works only after a save has succeeded.
 */
package free.infotech.studio.michealjacksonphotoframe;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.valdesekamdem.library.mdtoast.MDToast;

import free.infotech.studio.michealjacksonphotoframe.other.Glob;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the picture saved from EditActivity (Glob.final_bitmap), writes it as a new file in
 * external storage's Glob.Edit_Folder_name folder, and shares that file.
 */
public class SharingActivity extends AppCompatActivity {
    /**
     * Null until saveImage finishes writing; it stays null if the permission is refused or the
     * write fails.
     */
    private File savedFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharing);

        ((ImageView) findViewById(R.id.iv_final)).setImageBitmap(Glob.final_bitmap);
        findViewById(R.id.btn_share).setOnClickListener(new ShareClickListener());

        // As in MyCreationActivity, the permission is asked for from Android 6.0 (M) on, and
        // request code 1 is handled in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            saveImage();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A refusal or an empty result saves nothing.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveImage();
        }
    }

    private void saveImage() {
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Glob.Edit_Folder_name);
        // mkdirs creates the folder and any missing parents; its result is not checked, so a
        // failure shows up as the IOException below.
        folder.mkdirs();
        // The time in the name makes MyCreationActivity's descending path order newest first.
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 100, the highest that compress accepts.
            Glob.final_bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // Returns before savedFile is set, so Share stays inert and no success toast is shown.
            return;
        }
        savedFile = file;
        // The media scanner broadcast makes the new file visible to other gallery apps.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        MDToast.makeText(this, "Saved in " + Glob.Edit_Folder_name, MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS).show();
    }

    class ShareClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // There is nothing to share until a save has succeeded.
            if (savedFile == null) {
                return;
            }
            Intent share = new Intent(Intent.ACTION_SEND);
            // The wildcard type lets any app that handles images appear in the chooser.
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(savedFile));
            startActivity(Intent.createChooser(share, "Share Image using"));
        }
    }
}
