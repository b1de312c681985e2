/*
 * Entry screen that chains a photo pick, a crop and the editor. Start asks the system picker for
 * an image (code 5). onActivityResult resolves the picked Uri to a file path, decodes it into
 * Glob.bitmap and opens CropActivity (code 9), whose OK result opens EditActivity. A cancelled
 * step ends the chain without an error.
 */
package free.infotech.studio.michealjacksonphotoframe;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import free.infotech.studio.michealjacksonphotoframe.other.Glob;

/**
 * The start screen, where every Back leads: Start picks a photo, crops it and opens the editor
 * with it; My Creation opens the saved pictures.
 */
public class StartingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starting);

        findViewById(R.id.btn_start).setOnClickListener(new StartClickListener());
        findViewById(R.id.btn_my_creation).setOnClickListener(new MyCreationClickListener());
    }

    class StartClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 5);
        }
    }

    class MyCreationClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            startActivity(new Intent(StartingActivity.this, MyCreationActivity.class));
        }
    }

    /**
     * Request codes as in EditActivity: 5 the picked photo, read into Glob.bitmap for the crop
     * screen; 9 the crop, whose result is in Glob.bitmap when the editor opens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a cancelled pick or crop nothing happens and the user stays here.
        if (resultCode != RESULT_OK)
            return;

        if (requestCode == 5) {
            // Asks only for the DATA column, which holds the file path of the picked image.
            String[] projection = new String[]{MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(data.getData(), projection, null, null, null);
            // A null cursor means the Uri could not be queried, so the chain stops here.
            if (cursor == null)
                return;
            boolean found = cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(projection[0]);
            // The path stays null when the cursor is empty or the column is absent; both cases
            // stop the chain below.
            String picturePath = found && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            // The cursor is closed before the path check, so every path out of this branch has
            // released it.
            cursor.close();
            if (picturePath == null)
                return;

            // decodeFile loads the full picture into Glob.bitmap, where the crop screen picks it
            // up.
            Glob.bitmap = BitmapFactory.decodeFile(picturePath);
            startActivityForResult(new Intent(this, CropActivity.class), 9);
        } else if (requestCode == 9) {
            // Plain startActivity, since no result is needed from the editor.
            startActivity(new Intent(this, EditActivity.class));
        }
    }
}
