/*
 * Lets the user crop the bitmap held in the static Glob.bitmap and returns the result through that
 * same field. The crop view starts at a 1:1 ratio. The ratio buttons switch it after a canCrop
 * check, and restore resets it through restoreState. Done writes the cropped image into
 * Glob.bitmap, sets RESULT_OK and finishes, so a caller that gets OK reads the image from
 * Glob.bitmap rather than from the result intent. Back opens StartingActivity instead of returning
 * a result.
 */
package free.infotech.studio.michealjacksonphotoframe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.naver.android.helloyako.imagecrop.view.ImageCropView;

import free.infotech.studio.michealjacksonphotoframe.other.Glob;
import free.infotech.studio.michealjacksonphotoframe.pojo.IntertitialAds;

public class CropActivity extends AppCompatActivity {
    ImageCropView cropView;
    public static Bitmap cropped_bitmap;
    ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);

        cropView = findViewById(R.id.image_cropview);
        // Whatever Glob.bitmap holds when this screen is created is the image that gets cropped.
        cropView.setImageBitmap(Glob.bitmap);
        // Starts with a square frame, the same ratio that the 1:1 button applies.
        cropView.setAspectRatio(1, 1);

        backButton = findViewById(R.id.Back);
        backButton.setOnClickListener(new BackClickListener());

        findViewById(R.id.ratio11btn).setOnClickListener(new Ratio11ClickListener());
        findViewById(R.id.ratio34btn).setOnClickListener(new Ratio34ClickListener());
        findViewById(R.id.ratio43btn).setOnClickListener(new Ratio43ClickListener());
        findViewById(R.id.ratio169btn).setOnClickListener(new Ratio169ClickListener());
        findViewById(R.id.ratio916btn).setOnClickListener(new Ratio916ClickListener());
        findViewById(R.id.restore_btn).setOnClickListener(new RestoreClickListener());
        findViewById(R.id.done).setOnClickListener(new DoneClickListener());
    }

    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(CropActivity.this,StartingActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Each ratio listener follows the same pattern: it applies its ratio when canCrop allows it,
     * and otherwise shows the can_not_crop toast and leaves the current ratio unchanged.
     */
    class Ratio11ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (canCrop(1, 1)) {
                cropView.setAspectRatio(1, 1);
            } else {
                Toast.makeText(CropActivity.this, R.string.can_not_crop, Toast.LENGTH_SHORT).show();
            }
        }
    }

    class Ratio34ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (canCrop(3, 4)) {
                cropView.setAspectRatio(3, 4);
            } else {
                Toast.makeText(CropActivity.this, R.string.can_not_crop, Toast.LENGTH_SHORT).show();
            }
        }
    }

    class Ratio43ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (canCrop(4, 3)) {
                cropView.setAspectRatio(4, 3);
            } else {
                Toast.makeText(CropActivity.this, R.string.can_not_crop, Toast.LENGTH_SHORT).show();
            }
        }
    }

    class Ratio169ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (canCrop(16, 9)) {
                cropView.setAspectRatio(16, 9);
            } else {
                Toast.makeText(CropActivity.this, R.string.can_not_crop, Toast.LENGTH_SHORT).show();
            }
        }
    }

    class Ratio916ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (canCrop(9, 16)) {
                cropView.setAspectRatio(9, 16);
            } else {
                Toast.makeText(CropActivity.this, R.string.can_not_crop, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads the bitmap the crop view currently shows. When none is available it returns false, so
     * the caller shows the toast instead of changing the ratio.
     */
    private boolean canCrop(int aspectRatioX, int aspectRatioY) {
        Bitmap currentBitmap = cropView.getViewBitmap();
        if (currentBitmap == null) {
            return false;
        }
        int currentBitmapWidth = currentBitmap.getWidth();
        int currentBitmapHeight = currentBitmap.getHeight();

        return currentBitmapWidth >= aspectRatioX || currentBitmapHeight >= aspectRatioY;
    }

    class RestoreClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onClickRestoreButton(v);
        }
    }

    /**
     * Resets the crop frame through the crop view's restoreState. The restore listener forwards
     * its clicks here.
     */
    public void onClickRestoreButton(View view) {
        cropView.restoreState();
    }

    class DoneClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A tap made while the view is still changing scale does nothing, so the user has to
            // tap again once the gesture settles.
            if (!cropView.isChangingScale()) {

                // The ad is requested with the application context because this activity finishes
                // a few lines later.
                new IntertitialAds().loadAndShow(getApplicationContext());
                // Replaces the shared original with the cropped image. setResult carries no data,
                // so Glob.bitmap is the only channel for the result.
                Glob.bitmap = cropView.getCroppedImage();

                setResult(RESULT_OK);
                finish();
            }
        }
    }

}
