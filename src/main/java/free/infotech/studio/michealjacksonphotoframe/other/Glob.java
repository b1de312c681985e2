/*
 * Static fields that the screens use to pass pictures and paths without Intent extras;
 * listAllImages fills the path list from a folder.
 */
package free.infotech.studio.michealjacksonphotoframe.other;

import android.graphics.Bitmap;

import java.io.File;
import java.util.ArrayList;

/**
 * State the screens share: the picture being cropped and edited (bitmap), the saved result
 * (final_bitmap), and the paths of the saved pictures with the one DetailActivity shows (imgpos).
 */
public class Glob {
    public static ArrayList<String> IMAGEALLARY = new ArrayList<String>();
    public static int imgpos;
    public static Bitmap bitmap;
    public static Bitmap final_bitmap;
    /** The app's own folder under external storage for saved pictures. */
    public static String Edit_Folder_name = "PhotoFrame";

    /** Adds the path of each image file in the folder to IMAGEALLARY; a missing folder adds none. */
    public static void listAllImages(File folder) {
        // listFiles returns null when the folder does not exist or cannot be read.
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Lower-casing first lets "IMG_1.JPG" match as well as "img_1.jpg".
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                // Appends without clearing, so each call adds to whatever the list already holds.
                IMAGEALLARY.add(file.getAbsolutePath());
            }
        }
    }
}
