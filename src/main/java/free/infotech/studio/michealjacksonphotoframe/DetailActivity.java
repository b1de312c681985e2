/*
 * Shows one saved image, chosen by Glob.imgpos from the shared path list Glob.IMAGEALLARY, and
 * offers wallpaper, share and delete actions on it. onCreate binds the ad container, loads a
 * banner ad into it, wires the three buttons and loads the image with Glide. Every action reads
 * the same list entry, so Glob.imgpos has to index a valid element while this screen is open.
 * Delete also removes that entry and moves to MyCreationActivity, and the back key opens
 * StartingActivity.
 */
package free.infotech.studio.michealjacksonphotoframe;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.valdesekamdem.library.mdtoast.MDToast;

import free.infotech.studio.michealjacksonphotoframe.other.Glob;

import java.io.File;
import java.io.IOException;

public class DetailActivity extends AppCompatActivity {

    ImageView imageView, deleteButton, shareButton, wallpaperButton;


    /**
     * Filled by ButterKnife.bind in onCreate through DetailActivity_ViewBinding. It is null before
     * that call and after unbind.
     */
    @BindView(R.id.adView)
    LinearLayout adContainer;

    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Has to run before adContainer is used below, because this call is what fills that field.
        ButterKnife.bind(this);

        // The banner id comes from the fbBanner string resource. The view is kept in a field so
        // onDestroy can release it.
        adView = new AdView(this, getString(R.string.fbBanner), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();

        imageView = findViewById(R.id.ivimage);

        deleteButton = findViewById(R.id.ivdelete);
        deleteButton.setOnClickListener(new DeleteClickListener());

        shareButton = findViewById(R.id.ivshare);
        shareButton.setOnClickListener(new ShareClickListener());

        wallpaperButton = findViewById(R.id.ivwallpaper);
        wallpaperButton.setOnClickListener(new WallpaperClickListener());

        // List entries are file paths; setWallpaper and the share and delete listeners treat the
        // same entry as a path on disk.
        Glide.with(this).load(Glob.IMAGEALLARY.get(Glob.imgpos)).into(imageView);
    }



    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netnfo = cm.getActiveNetworkInfo();
        if(netnfo!=null && netnfo.isConnectedOrConnecting()){
            return true;
        }else{
            return false;
        }
    }

    class WallpaperClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            setWallpaper(Glob.IMAGEALLARY.get(Glob.imgpos));
        }
    }

    /**
     * Decodes the file at url into an ARGB_8888 bitmap, hands it to the WallpaperManager, then
     * suggests half the screen size: a 1080 x 1920 display gives 540 x 960. An IOException from
     * the manager shows the error toast instead of the success toast.
     */
    private void setWallpaper(String url) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(DetailActivity.this);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        try {
            BitmapFactory.Options options= new BitmapFactory.Options();
            options.inPreferredConfig= Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(url,options);
            wallpaperManager.setBitmap(bitmap);
            wallpaperManager.suggestDesiredDimensions(width/2,height/2);
            MDToast.makeText(this, "Wallpaper Set Successfully", MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS).show();
        } catch (IOException e) {
            e.printStackTrace();
            MDToast.makeText(this, "Wallpaper not set", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
        }
    }

    class ShareClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Sends the file as EXTRA_STREAM with a text line built from this app's package name.
            // setPackage narrows the share to one fixed target package, and the chooser is still
            // shown.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.setPackage("com.whatsapp");
            share.putExtra(Intent.EXTRA_TEXT, "Created By :-" +"https://play.google.com/store/apps/details?id=" + getPackageName());
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.IMAGEALLARY.get(Glob.imgpos))));
            startActivity(Intent.createChooser(share, "Share Image using"));
        }
    }

    class DeleteClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A new confirmation dialog is built on each tap. Only the positive button deletes;
            // the negative and cancel buttons just dismiss it, and setCancelable lets the back key
            // close it too.
            final Dialog dialog = new Dialog(DetailActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setFeatureDrawableResource(Window.FEATURE_NO_TITLE, R.drawable.delete);
            dialog.setContentView(R.layout.custom_dialog);
            dialog.setTitle("Delete File...");
            dialog.setCancelable(true);

            Button possitiveBtn = dialog.findViewById(R.id.possitivebtn);
            possitiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    File myFile = new File(Glob.IMAGEALLARY.get(Glob.imgpos));
                    // A file that no longer exists counts as deleted, so its entry is still
                    // removed. Only an existing file that fails to delete stops here, and the list
                    // is then left unchanged.
                    if (myFile.exists() && !myFile.delete()) {
                        dialog.dismiss();
                        MDToast.makeText(DetailActivity.this, "Could not delete", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                        return;
                    }
                    // Removes the entry so the shared list matches the disk before
                    // MyCreationActivity opens and rebuilds the grid.
                    Glob.IMAGEALLARY.remove(Glob.imgpos);

                    Intent action = new Intent(DetailActivity.this, MyCreationActivity.class);
                    startActivity(action);
                    // Asks the media scanner to rescan the deleted path so media indexes reflect
                    // the removal.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(myFile + ""))));

                    // Checked after the removal: deleting the last image empties the list, so this
                    // info toast appears just before the success toast.
                    if (Glob.IMAGEALLARY.size() == 0) {
                        MDToast.makeText(DetailActivity.this, "No Image Found..", MDToast.LENGTH_SHORT, MDToast.TYPE_INFO).show();
                    }
                    dialog.dismiss();
                    MDToast.makeText(DetailActivity.this, "Successfully Deleted", MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS).show();
                }
            });

            Button negativeBtn = dialog.findViewById(R.id.negativebtn);
            negativeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            Button cancelBtn = dialog.findViewById(R.id.cencelbtn);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the banner ad before the activity is torn down.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this,StartingActivity.class);
        startActivity(intent);
    }
}
