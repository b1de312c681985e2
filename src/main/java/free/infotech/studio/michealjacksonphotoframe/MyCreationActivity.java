/*
 * Shows the images saved in the app's folder on external storage as a grid in reverse name order,
 * or an empty-state view when there are none. onCreate shows an interstitial ad. setupGridView
 * then refills the shared Glob.IMAGEALLARY list through requestImages, sorts it and hands it to
 * Gallary_Adapter. On Android M and later the list is only reloaded once READ_EXTERNAL_STORAGE is
 * granted, and a grant that arrives in onRequestPermissionsResult runs setupGridView again. Both
 * the back icon and the back key open StartingActivity.
 */
package free.infotech.studio.michealjacksonphotoframe;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import free.infotech.studio.michealjacksonphotoframe.adapter.Gallary_Adapter;
import free.infotech.studio.michealjacksonphotoframe.other.Glob;
import free.infotech.studio.michealjacksonphotoframe.pojo.IntertitialAds;

import java.io.File;
import java.util.Collections;

public class MyCreationActivity extends AppCompatActivity{
    private GridView gridView;
    private Gallary_Adapter adapter;
    private ImageView backButton;
    private ImageView noImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        new IntertitialAds().loadAndShow(getApplicationContext());

        noImageView = findViewById(R.id.txtNoImageFound);
        setupGridView();

        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(new BackClickListener());

    }

    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    /**
     * Clears the shared list first, then scans the Edit_Folder_name folder under the external
     * storage root through Glob.listAllImages.
     */
    private void loadImages() {
        Glob.IMAGEALLARY.clear();
        Glob.listAllImages(new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/" + Glob.Edit_Folder_name));
    }

    private void setupGridView() {

        gridView = findViewById(R.id.gridview);
        requestImages();
        // Visibility is decided right after loading. While permission is still pending, the list
        // keeps whatever it held before, and the grid shows those entries until a grant triggers
        // another run.
        if (Glob.IMAGEALLARY.size() > 0) {
            noImageView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        } else {
            noImageView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }
        // Natural string order reversed gives descending paths: a.jpg, c.jpg, b.jpg sorts to a, b,
        // c and is shown as c, b, a.
        Collections.sort(Glob.IMAGEALLARY);
        Collections.reverse(Glob.IMAGEALLARY);
        // The adapter is built over Glob.IMAGEALLARY, the same list that DetailActivity indexes
        // with Glob.imgpos.
        adapter = new Gallary_Adapter(MyCreationActivity.this, Glob.IMAGEALLARY);
        gridView.setAdapter(adapter);
    }

    private void requestImages() {
        // Before M, permissions are granted at install time, so the folder is read directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loadImages();
            return;
        }else if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED){
            loadImages();
        } else if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 has to match the case handled in onRequestPermissionsResult; loading
            // waits for that callback.
            requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            return;
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A denial, an empty result array or any other request code leaves the grid as it was.
        // Only grantResults[0] is checked because a single permission was requested.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setupGridView();
                    return;
                }
                return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this,StartingActivity.class);
        startActivity(intent);
    }
}
