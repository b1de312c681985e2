/*
 * Runs a photo editor screen. A background task loads the picture held in Glob.bitmap and adds it
 * to the edit layout as a masked ShapeView. The user can then add more cropped pictures, text
 * stickers and clip art, change a tapped shape's mask from a horizontal gallery, and swap the
 * frame image. Confirming renders the layout into Glob.final_bitmap and opens the sharing screen.
 * Click listeners switch between the navigation, shape and frame panels, and onActivityResult
 * handles request codes 2 (text), 3 (sticker), 5 (picked image) and 9 (crop). Shape state is
 * shared through the static EditorData.shapeRecords list, keyed by view id, and through
 * selectedShapeId and shapeSelected, which ShapeClickListener writes and ShapeGalleryAdapter
 * reads.
 */
package free.infotech.studio.michealjacksonphotoframe;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valdesekamdem.library.mdtoast.MDToast;

import free.infotech.studio.michealjacksonphotoframe.adapter.BgListAdapter;
import free.infotech.studio.michealjacksonphotoframe.getter_setter.BgList;
import free.infotech.studio.michealjacksonphotoframe.other.ClipArt;
import free.infotech.studio.michealjacksonphotoframe.other.DrawableTables;
import free.infotech.studio.michealjacksonphotoframe.other.EditorData;
import free.infotech.studio.michealjacksonphotoframe.other.ShapeRecord;
import free.infotech.studio.michealjacksonphotoframe.pojo.IntertitialAds;
import free.infotech.studio.michealjacksonphotoframe.other.Glob;
import free.infotech.studio.michealjacksonphotoframe.shape.ShapeView;
import free.infotech.studio.michealjacksonphotoframe.sticker.StickerTextView;
import free.infotech.studio.michealjacksonphotoframe.sticker.StickerView;

import java.util.ArrayList;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Serves as the click listener for the add button, the two back buttons and the three panels
 * registered in bindViews. It is also the BgItemClickListener handed to BgListAdapter, so a tapped
 * frame thumbnail replaces the frame image.
 */
public class EditActivity extends AppCompatActivity implements OnClickListener,BgItemClickListener {
    /**
     * Static, so its value carries over between instances of this screen. Each shape tap advances
     * it and wraps: from 1 it goes to 2, and from 2 it goes to 3, which resets it to 1, so taps
     * alternate it 2, 1, 2, 1.
     */
    public static int clickCounter = 1;
    /**
     * Static and rebuilt in every onCreate. ShapeGalleryAdapter shows it on its ad path.
     * LoadImageTask has its own dialog field with the same name, which is a different object.
     */
    public static ProgressDialog progressDialog;
    /**
     * Static copy of the last sticker position handed to addSmiley. It is written before the
     * lookup, so it changes even when the add fails.
     */
    public static int pos;
    /**
     * Static content Uri of the last picture chosen with request code 5. It is set just before the
     * crop screen starts.
     */
    public static Uri mImageCaptureUri = null;
    ImageView backFrameButton;
    ImageView backShapeButton;
    /**
     * Horizontal list of frame thumbnails, fed by bgAdapter and bgItems.
     */
    RecyclerView frameRecycler;
    /**
     * Shows the current frame. onBgItemClick sets it from a drawable resource, and setFrameImage
     * sets it from frameBitmaps.
     */
    ImageView frameImage;
    LinearLayout addButton;
    LinearLayout frameButton;
    LinearLayout textButton;
    /**
     * Panel holding the shape-mask gallery. While it or frameLayout is visible, a tap on the
     * canvas keeps the navigation menu hidden.
     */
    LinearLayout shapeLayout;
    LinearLayout frameLayout;
    LinearLayout shapeButton, stickerButton, confirmButton;
    /**
     * Opacity panel handed to every added view. Canvas taps and item taps close it.
     */
    LinearLayout opacityLayout;
    ClipArt clipArt;
    LinearLayout navMenuLayout;
    /**
     * Frame bitmaps read by setFrameImage and FrameGalleryAdapter. initFrames creates the list on
     * the background thread before showImage reads it.
     */
    ArrayList<Bitmap> frameBitmaps;
    StickerTextView stickerText;
    /**
     * Most recently added shape. Earlier shapes are reached through EditorData.shapeRecords.
     */
    ShapeView shapeView;
    /**
     * Container for every added shape, sticker and clip art. The hide-controls helpers walk only
     * its direct children, and a child count of exactly 1 is treated as having nothing else to
     * edit.
     */
    RelativeLayout editLayout;
    RecyclerView shapeRecycler;
    /**
     * Built in onResume and in showImage. The frame recycler shows bgAdapter, not this adapter.
     */
    FrameGalleryAdapter frameAdapter;
    ShapeGalleryAdapter shapeAdapter;
    /**
     * Its progress is used directly as the background alpha of a reshaped shape, so it only maps
     * one to one when it stays within 0 to 255.
     */
    DiscreteSeekBar opacitySeekBar;
    /**
     * Id sequences: shapeIdSeq and clipArtIdSeq are pre-incremented, so their first ids are 1.
     * stickerIdSeq is post-incremented, so the first sticker id is 0. Ids of different kinds can
     * coincide. Only shape ids are looked up, in EditorData.shapeRecords; selectedShapeId -1 means
     * no shape is selected.
     */
    int shapeCounter = 0, newShapeMaskIndex = 0,
            shapeIdSeq = 0, clipArtIdSeq = 0,
            stickerIdSeq = 0, selectedShapeId = 0,
            selectedMaskIndex = 0, selectedFramePos = 0;
    /**
     * hasShape, hasClipArt and hasSticker become true on the first add of each kind and are not
     * reset in this class. Once any of them is true, refreshControls hides every item's controls.
     * shapeSelected is set by a shape tap and cleared by taps on the canvas, clip art or stickers,
     * and by new text or clip art.
     */
    boolean hasShape = false,
            hasClipArt = false,
            hasSticker = false,shapeSelected = false;
    /**
     * Shared scratch bitmaps that each applyShapeMask call overwrites.
     */
    Bitmap maskBitmap, sourceBitmap, workingBitmap, scaledMaskBitmap;
    ImageView doneButton;
    /**
     * Starts false. ShapeGalleryAdapter clicks doneButton only when this is true.
     */
    boolean autoDone = false;
    /**
     * One BgList per entry of bg_imageId, filled in onCreate.
     */
    private ArrayList<BgList> bgItems = new ArrayList<BgList>();
    /**
     * Holds the vertical manager from onCreate even after the frame recycler is given a horizontal
     * one.
     */
    private RecyclerView.LayoutManager layoutManager;
    private BgListAdapter bgAdapter;
    /**
     * Scratch item reused by the loop in onCreate. Each pass creates a new BgList and stores it
     * here.
     */
    private BgList bgItem;

    /**
     * Frame drawables in the order the frame list shows them: list position i shows bg_imageId[i].
     */
    int[] bg_imageId = {
            R.drawable.frame1,R.drawable.frame2,R.drawable.frame3,R.drawable.frame4,
            R.drawable.frame5,R.drawable.frame6,R.drawable.frame7,R.drawable.frame8,
            R.drawable.frame9,R.drawable.frame10,R.drawable.frame11,R.drawable.frame12,
            R.drawable.frame13,R.drawable.frame14,R.drawable.frame15,R.drawable.frame16,
            R.drawable.frame17,R.drawable.frame18,R.drawable.frame19,R.drawable.frame20,
            R.drawable.frame21,R.drawable.frame22,R.drawable.frame23,R.drawable.frame24,
            R.drawable.frame25,R.drawable.frame26,R.drawable.frame27,R.drawable.frame28,
            R.drawable.frame29,R.drawable.frame30,R.drawable.frame31,R.drawable.frame32,
            R.drawable.frame33,R.drawable.frame34,R.drawable.frame35,R.drawable.frame36,
            R.drawable.frame37,R.drawable.frame38,R.drawable.frame39,R.drawable.frame40,
            R.drawable.frame41,R.drawable.frame42,R.drawable.frame43,R.drawable.frame44,
            R.drawable.frame45,R.drawable.frame46,R.drawable.frame47,R.drawable.frame49,R.drawable.frame50};

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Called by BgListAdapter with a drawable resource id. It sets the frame image directly,
     * without touching frameBitmaps or selectedFramePos.
     */
    @Override
    public void onBgItemClick(int drawableId) {

            frameImage.setImageResource(drawableId);


    }

    /**
     * AsyncTask.execute calls onPreExecute at once on the main thread, but onPostExecute is posted
     * to run later. So the recyclers configured below are ready before showImage sets the shape
     * adapter. bindViews must still come first, because the task's callbacks use the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit);

        // Separate from the dialog LoadImageTask shows while loading. This one is only shown on
        // ShapeGalleryAdapter's ad path.
        progressDialog = new ProgressDialog(EditActivity.this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        // Must run before the load task starts, because addShape and showImage use editLayout, the
        // recyclers and the panels.
        bindViews();

        (new LoadImageTask(this, Glob.bitmap)).execute();

        // Shape masks scroll sideways. The adapter is attached later, in showImage, after the
        // picture has loaded.
        shapeRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        shapeRecycler.setHasFixedSize(true);

        this.layoutManager = new LinearLayoutManager(this);

        frameRecycler.setLayoutManager(this.layoutManager);
        this.layoutManager.scrollToPosition(0);

        // Replaces the vertical manager set two lines above. The recycler scrolls sideways from
        // here on, while the layoutManager field still refers to the detached vertical manager.
        frameRecycler.setLayoutManager(new LinearLayoutManager(EditActivity.this, LinearLayoutManager.HORIZONTAL, false));
        frameRecycler.setHasFixedSize(true);

        // bgItems is passed before the loop below fills it. The recycler receives the adapter only
        // after the loop.
        bgAdapter = new BgListAdapter(bgItems, this, EditActivity.this);

        for (int id : bg_imageId) {
            bgItem = new BgList();
            bgItem.setImg_id(id);
            bgItems.add(bgItem);
        }

        frameRecycler.setAdapter(bgAdapter);

    }


    // Renders the view (and its background, or white) into a new bitmap.
    private Bitmap captureView(View view) {
        // Bitmap.createBitmap throws IllegalArgumentException when the view has not been laid out
        // and its width or height is 0. DialogConfirmListener catches that as an Exception.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = view.getBackground();

        if (background != null)
            background.draw(canvas);
        else {
            // White fill gives areas the view leaves transparent an opaque colour in the saved
            // image.
            canvas.drawColor(Color.WHITE);
        }

        // Draws the view and all its children in the view's own coordinates, so the bitmap matches
        // the on-screen size of the layout.
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Binds every view and wires the listeners. The shape, frame, sticker, text and confirm
     * buttons get anonymous listeners, so only the add button, the two back buttons and the three
     * panels reach this activity's onClick. The panels' ids fall to the default case there, so a
     * tap on an open panel is consumed and does nothing.
     */
    private void bindViews() {
        frameImage = findViewById(R.id.imageFrame);
        editLayout = findViewById(R.id.relative_edit);
        frameRecycler = findViewById(R.id.recyclerViewFrame);
        shapeRecycler = findViewById(R.id.recyclerViewShape);
        navMenuLayout = findViewById(R.id.layout_navigation_menu);
        shapeLayout = findViewById(R.id.layout_shape3);
        frameLayout = findViewById(R.id.layout_shape2);
        opacityLayout = findViewById(R.id.layout_opacity_shape);
        addButton = findViewById(R.id.btn_addNAVMENU);
        shapeButton = findViewById(R.id.btn_shapeNAVMENU);
        frameButton = findViewById(R.id.btn_frameNAVMENU);
        stickerButton = findViewById(R.id.btn_stickerNAVMENU);
        textButton = findViewById(R.id.btn_textNAVMENU);
        confirmButton = findViewById(R.id.btn_confirmNAVMENU);
        backShapeButton = findViewById(R.id.btn_back_shape);
        backFrameButton = findViewById(R.id.btn_back_frame);
        opacitySeekBar = findViewById(R.id.seekbar_opacity_shape);


        addButton.setOnClickListener(this);
        shapeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d("TAG", "Shape Clicked...");
                Log.d("TAG", "get child count..." + editLayout.getChildCount());
                // A child count of exactly 1 gets an info toast. Any other count, including 0,
                // falls through to the selection check.
                if (editLayout.getChildCount() == 1) {
                    Log.d("TAG", "get child count..." + editLayout.getChildCount());
                    MDToast.makeText(EditActivity.this, "Please Add More Shape", MDToast.LENGTH_SHORT, MDToast.TYPE_INFO).show();
                    Log.d("TAG", "Shape Clicked..." + shapeSelected);

                } else {
                    // The mask panel opens only after a shape tap has set shapeSelected; otherwise
                    // a warning toast asks for a tap.
                    if (shapeSelected) {
                        Log.d("TAG", "Shape Clicked..." + shapeSelected);
                        navMenuLayout.setVisibility(View.GONE);
                        shapeLayout.setVisibility(View.VISIBLE);
                    } else {
                        MDToast.makeText(EditActivity.this, "Please Tap to Select Image", MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING).show();
                    }
                }
            }
        });
        frameButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                navMenuLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
            }
        });
        stickerButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Log.d("TAG", "Sticker Clicked...");
                // Request code 3. On RESULT_OK, onActivityResult reads CATAGORY_NAME and
                // SELECT_SMILEY_POSITION and passes them to addSmiley.
                startActivityForResult(new Intent(
                        EditActivity.this,
                        SmileyActivity.class), 3);
            }
        });
        textButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Log.d("TAG", "Text Clicked...");

                // Clears every item's handles before the text screen opens. The returned text
                // arrives under request code 2.
                hideShapeControls();
                hideClipArtControls();
                hideStickerControls();
                startActivityForResult(new Intent(
                        EditActivity.this,
                        AddtextActivity.class), 2);
            }
        });
        confirmButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Log.d("TAG", "Confirm menu Clicked...");
                // Confirmation dialog built from a custom layout. It cannot be dismissed by
                // tapping outside, so the user must choose YES, which captures and shares, or
                // CANCEL, which only closes it.
                AlertDialog.Builder builder = new AlertDialog.Builder(EditActivity.this);
                LayoutInflater inflater = LayoutInflater.from(EditActivity.this);
                View view = inflater.inflate(R.layout.native_dialoglayout, null);
                TextView text_alert = view
                        .findViewById(R.id.txt_titleMessage);
                TextView text_title = view
                        .findViewById(R.id.txt_titleAlert);
                text_title.setText(R.string.native_confirmationtitle);
                text_alert.setText(R.string.native_confirmmessage);
                builder.setView(view);
                builder.setCancelable(false);
                builder.setPositiveButton("YES",new DialogConfirmListener(EditActivity.this));
                builder.setNegativeButton("CANCEL",new DialogCancelListener(EditActivity.this));

                builder.show();
            }
        });
        backShapeButton.setOnClickListener(this);
        backFrameButton.setOnClickListener(this);
        navMenuLayout.setOnClickListener(this);
        shapeLayout.setOnClickListener(this);
        frameLayout.setOnClickListener(this);

        // Every tap that reaches the bare canvas clears the selection. Shape, sticker and clip-art
        // views each have their own listener, so taps on them are handled there.
        editLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Taps on the empty canvas clear the selection. The menu shows unless the shape or
                // frame panel is open.
                opacityLayout.setVisibility(View.GONE);
                hideClipArtControls();
                hideShapeControls();
                hideStickerControls();
                if(shapeLayout.getVisibility() != View.VISIBLE && frameLayout.getVisibility() != View.VISIBLE){
                    navMenuLayout.setVisibility(View.VISIBLE);
                }else{
                    navMenuLayout.setVisibility(View.GONE);
                }
                shapeSelected = false;
                refreshControls();
                // With -1, ShapeGalleryAdapter finds no matching record, so mask taps change
                // nothing until a shape is tapped again.
                setSelectedShapeId(-1);
            }
        });
    }

    /**
     * The switch only runs for views registered with this activity in bindViews. The other cases
     * handle the same ids as the anonymous listeners and run only if this activity is set as those
     * views' listener.
     */
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_addNAVMENU:
                Log.d("TAG", "ADD IMAGE Clicked...");
                new PickImageListener(this);
                // Opens a picker on the internal media store with request code 5. onActivityResult
                // resolves the result to a file path through the DATA column.
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.INTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Complete action using"), 5);
                break;
            case R.id.btn_back_shape:
                // Resets the scroll so the panel reopens at its first item.
                shapeRecycler.scrollToPosition(0);
                shapeLayout.setVisibility(View.GONE);
                navMenuLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back_frame:
                Log.d("TAG", "back frame Clicked...");
                frameRecycler.scrollToPosition(0);
                frameLayout.setVisibility(View.GONE);
                navMenuLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_shapeNAVMENU:
                Log.d("TAG", "Shape Clicked...");

                if (editLayout.getChildCount() == 1) {

                    MDToast.makeText(EditActivity.this, "Please Add More Shape", MDToast.LENGTH_SHORT, MDToast.TYPE_INFO).show();

                } else {
                    if (shapeSelected) {

                        navMenuLayout.setVisibility(View.GONE);
                        shapeLayout.setVisibility(View.VISIBLE);
                    } else {
                        MDToast.makeText(EditActivity.this, "Please Tap to Select Image", MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING).show();
                    }
                }

                break;
            case R.id.btn_frameNAVMENU:
                Log.d("TAG", "Frame Clicked...");
                navMenuLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_stickerNAVMENU:
                Log.d("TAG", "Sticker Clicked...");
                startActivityForResult(new Intent(this, SmileyActivity.class), 3);
                break;
            case R.id.btn_textNAVMENU:
                Log.d("TAG", "Text Clicked...");
                hideShapeControls();
                hideClipArtControls();
                hideStickerControls();
                startActivityForResult(new Intent(this, AddtextActivity.class), 2);
                break;
            case R.id.relative_edit:
                Log.d("TAG", "Relative edit Clicked...");
                opacityLayout.setVisibility(View.GONE);
                hideClipArtControls();
                // Same panel rule as the canvas listener: the menu shows only when neither panel
                // is open.
                if(shapeLayout.getVisibility() != View.VISIBLE && frameLayout.getVisibility() != View.VISIBLE){
                    navMenuLayout.setVisibility(View.VISIBLE);
                }else{
                    navMenuLayout.setVisibility(View.GONE);
                }
                shapeSelected = false;
                refreshControls();
                setSelectedShapeId(-1);
                break;
            case R.id.btn_confirmNAVMENU:
                Log.d("TAG", "Confirm menu Clicked...");
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                LayoutInflater inflater = LayoutInflater.from(EditActivity.this);
                View view = inflater.inflate(R.layout.native_dialoglayout, null);
                TextView text_alert = view
                        .findViewById(R.id.txt_titleMessage);
                TextView text_title = view
                        .findViewById(R.id.txt_titleAlert);
                text_title.setText(R.string.native_confirmationtitle);
                text_alert.setText(R.string.native_confirmmessage);
                builder.setView(view);
                builder.setCancelable(false);
                builder.setPositiveButton("YES",new DialogConfirmListener(this));
                builder.setNegativeButton("CANCEL",new DialogCancelListener(this));
                builder.show();
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the background thread from doInBackground. Each call gives frameBitmaps a new list,
     * and setFrameImage and the frame adapters check its size before reading it.
     */
    private void initFrames() {
        frameBitmaps = new ArrayList<Bitmap>();

        if (frameBitmaps.size() == 0) {
            for (int i = 0; i < 20; i++) {
            }
        }
    }

    /**
     * With an empty list, the frame is left as it is. An out-of-range pos throws
     * IndexOutOfBoundsException, which is caught and shown as an error toast.
     */
    private void setFrameImage(int pos) {
        try {
            if (frameBitmaps.size() != 0) {
                frameImage.setImageBitmap(frameBitmaps.get(pos));
            }

        } catch (Exception ex) {
            MDToast.makeText(this, "Something Went Wrong", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
        }
    }

    /**
     * A new shape is masked with index newShapeMaskIndex. That field never changes in this class,
     * so every new shape starts with mask index 0. The view gets id shapeIdSeq after the
     * increment, so the first shape has id 1. Its EditorData.shapeRecords entry ties that id to the
     * view and its bitmaps, and ShapeClickListener and ShapeGalleryAdapter find shapes through it.
     * Any exception is logged and the shape may be left half added.
     */
    private void addShape(Bitmap bStamp) {
        hideShapeControls();
        try {

            if (editLayout.getChildCount() != 0) {

                hideShapeControls();
            }

            // The unmasked input becomes sourceBitmap, so prepareWorkingBitmap and later mask
            // changes start from the original pixels and not from the masked result.
            sourceBitmap = bStamp;

            // applyShapeMask returns the shared maskBitmap field. The record below keeps a
            // reference to it as the masked bitmap of this shape.
            Bitmap processedBitmap = applyShapeMask(newShapeMaskIndex, bStamp);
            shapeView = new ShapeView(this, processedBitmap, opacitySeekBar, opacityLayout, navMenuLayout, shapeLayout, frameLayout);
            // The view is added before it gets its id. If setId or a later step throws, the view
            // stays on screen without a record, so shape taps cannot select it.
            editLayout.addView(shapeView);
            shapeIdSeq++;
            shapeView.setId(shapeIdSeq);
            ShapeRecord imageDataObject = new ShapeRecord();
            ImageView currentImageView = this.shapeView.getImageView();
            imageDataObject.setImageView(currentImageView);
            imageDataObject.setViewId(shapeIdSeq);
            imageDataObject.setAddedBitmap(bStamp);
            imageDataObject.setMaskedBitmap(processedBitmap);
            imageDataObject.setMaskIndex(newShapeMaskIndex);
            imageDataObject.setSourceBitmap(sourceBitmap);
            EditorData.shapeRecords.add(imageDataObject);
            hasShape = true;
            refreshControls();
            // The listener is set last, so a shape whose setup threw earlier cannot be selected by
            // tapping.
            shapeView.setOnClickListener(new ShapeClickListener(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Makes a mutable ARGB_8888 copy of sourceBitmap once. It does nothing when there is no source
     * or a copy already exists. An OutOfMemoryError is logged and leaves workingBitmap null.
     */
    public void prepareWorkingBitmap() {
        try {
            if (this.sourceBitmap == null || this.workingBitmap != null) return;

            this.workingBitmap = this.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    public int getSelectedShapeId() {
        return this.selectedShapeId;
    }

    /**
     * -1 means no shape is selected, and ShapeGalleryAdapter then matches no record.
     */
    public void setSelectedShapeId(int id) {
        this.selectedShapeId = id;
    }

    /**
     * Walks only the direct children of editLayout and hides the handles of each ShapeView among
     * them.
     */
    public void hideShapeControls() {
        for (int i = 0; i < editLayout.getChildCount(); i++)
            if ((this.editLayout.getChildAt(i) instanceof ShapeView)) {
                ((ShapeView) this.editLayout.getChildAt(i)).hideControls();
            }
    }
    /**
     * Set on each ShapeView by addShape. It marks a shape as selected and copies that shape's
     * source bitmap and mask index into the activity.
     */
    class ShapeClickListener implements OnClickListener {
        final EditActivity activity;

        ShapeClickListener(EditActivity activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            // clickCounter is static, so this updates the shared class field and not a
            // per-activity value.
            activity.clickCounter++;
            if(activity.clickCounter >= 3){
                activity.clickCounter = 1;
            }
            activity.shapeSelected = true;
            activity.refreshControls();
            // A shape tap closes the opacity panel and brings back the navigation menu.
            if (activity.opacityLayout.getVisibility() == View.VISIBLE) {
                activity.opacityLayout.setVisibility(View.GONE);
                activity.navMenuLayout.setVisibility(View.VISIBLE);
            }
            int tappedId = v.getId();

            // The selection changes only when a record's view id matches the tapped view's id. If
            // none matches, shapeSelected is still set to true and the earlier selected id is
            // kept.
            for (int i = 0; i < EditorData.shapeRecords.size(); i++) {
                if (EditorData.shapeRecords.get(i).getViewId() != tappedId) continue;
                activity.setSelectedShapeId(v.getId());
                ShapeRecord record = EditorData.shapeRecords.get(i);
                // The stored added bitmap is the same bitmap addShape saved as the source, so a
                // later mask change works from the unmasked picture.
                activity.sourceBitmap = record.getAddedBitmap();
                activity.selectedMaskIndex = record.getMaskIndex();
            }
        }
    }
    // Cuts the source bitmap to the shape mask at the given index.
    private Bitmap applyShapeMask(int pos, Bitmap source) {

        // For a null source, the method returns maskBitmap unchanged: the previous result, or null
        // if there has been none.
        if (source!=null) {
            try {
                int w = source.getWidth();
                int h = source.getHeight();
                // Transparent buffer the size of the source. The masked result is drawn into it
                // and returned.
                maskBitmap = Bitmap.createBitmap(w, h,Bitmap.Config.ARGB_8888);
                // The mask is stretched to the source size, ignoring its aspect ratio. For
                // example, a 200x200 mask on an 800x600 picture is scaled to 800x600. pos must be
                // a valid index into DrawableTables.shapeMasks.
                scaledMaskBitmap = Bitmap.createScaledBitmap(
                        BitmapFactory.decodeResource(getResources(),
                                DrawableTables.shapeMasks[pos]), w, h, true);

                Canvas canvas = new Canvas(maskBitmap);

                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

                // DST_IN keeps the source pixel and multiplies its alpha by the mask's alpha. A
                // mask alpha of 255 keeps the pixel, 0 erases it, and 128 leaves it at about half
                // its alpha.
                paint.setXfermode(new PorterDuffXfermode(
                        PorterDuff.Mode.DST_IN));

                // The source must be drawn before the mask, because DST_IN acts on what is already
                // in the buffer.
                canvas.drawBitmap(source, 0, 0, null);

                canvas.drawBitmap(scaledMaskBitmap, 0, 0, paint);
                paint.setXfermode(null);

                paint.setStyle(Style.STROKE);

            } catch (OutOfMemoryError o) {
                // After an OutOfMemoryError, the returned maskBitmap may be a new, fully
                // transparent buffer or the previous result, depending on which allocation failed.
                o.printStackTrace();
            }
        }
        return maskBitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every cancelled or failed result stops here, so the RESULT_OK checks inside the branches
        // always pass.
        if (resultCode != RESULT_OK)
            return;

        if (requestCode == 2) {

            if (resultCode == Activity.RESULT_OK) {
                // Absent extras fall back to 0 or false. A missing TEXT extra gives null, which is
                // passed on to the sticker unchanged.
                String str_Text = data.getStringExtra("TEXT");
                int i_Text_color = data.getIntExtra("TEXT_COLOR", 0);
                int i_Typeface_Pos = data.getIntExtra("TEXT_TYPEFACE_POS", 0);
                int i_Shader_Pos = data.getIntExtra("TEXT_PATTERN_POS",0);
                boolean b_shader_enabled = data.getBooleanExtra("TEXT_PATTERN_ENABLED", false);
                int i_flow_pattern_pos = data.getIntExtra("TEXT_SHADER_POS", 0);
                boolean b_flow_enabled = data.getBooleanExtra("TEXT_SHADER_ENABLED", false);

                addText(str_Text, i_Text_color, i_Typeface_Pos, i_Shader_Pos, b_shader_enabled, i_flow_pattern_pos, b_flow_enabled);

            }

        } else if (requestCode == 3) {

            if (resultCode == Activity.RESULT_OK) {
                String catagory_name;
                int selectSmiley_pos;
                catagory_name = data.getStringExtra("CATAGORY_NAME");
                selectSmiley_pos = data.getIntExtra("SELECT_SMILEY_POSITION",0);
                addSmiley(catagory_name,selectSmiley_pos);

            }

        } else if (requestCode == 5) {

            // The picked Uri is resolved to a file path through the media store's DATA column.
            String[] projection = new String[]{MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(data.getData(), projection, null, null, null);
            if (cursor == null)
                return;
            boolean found = cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(projection[0]);
            // The path is null when the cursor has no row or lacks the column, and the method then
            // returns without starting the crop screen.
            String picturePath = found && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            cursor.close();
            if (picturePath == null)
                return;

            // BitmapFactory.decodeFile returns null for a file it cannot decode, and that null is
            // stored in Glob.bitmap.
            Glob.bitmap = BitmapFactory.decodeFile(picturePath);
            mImageCaptureUri = data.getData();
            // Request code 9. The crop screen works from Glob.bitmap and mImageCaptureUri.
            startActivityForResult(new Intent(EditActivity.this, CropActivity.class), 9);

        } else if (requestCode == 9) {
            // Adds whatever Glob.bitmap holds when the crop screen returns RESULT_OK.
            addShape(Glob.bitmap);

        }

    }

    /**
     * The first exception ends the walk, so stickers after the failing child keep their controls
     * visible.
     */
    public void hideStickerControls() {

        for (int i = 0; i < editLayout.getChildCount(); i++)
        {
            try
            {
                if ((this.editLayout.getChildAt(i) instanceof StickerView)) {
                    ((StickerView) this.editLayout.getChildAt(i)).setControlItemsHidden();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }
    /**
     * Categories "1" to "8" each choose a table in DrawableTables. For other categories drawableId
     * stays null, and unboxing it for getDrawable throws NullPointerException. That exception,
     * like an out-of-range position, is caught and logged, and nothing is added. The static pos is
     * updated even when the add fails.
     */
    private void addSmiley(String str_catgory_name,int int_pos) {


        Integer drawableId = null;
        pos = int_pos;
        try {
            // The categories are digit strings, so equalsIgnoreCase behaves like equals here. A
            // null category throws NullPointerException, which the catch below logs.
            if (str_catgory_name.equalsIgnoreCase("1")) {
                drawableId = DrawableTables.stickerCategory1[int_pos];
            } else if (str_catgory_name.equalsIgnoreCase("2")) {

                drawableId = DrawableTables.stickerCategory2[int_pos];
            }else if (str_catgory_name.equalsIgnoreCase("3")){
                drawableId = DrawableTables.stickerCategory3[int_pos];
            }else if (str_catgory_name.equalsIgnoreCase("4")){
                drawableId = DrawableTables.stickerCategory4[int_pos];
            } else if (str_catgory_name.equalsIgnoreCase("5")){

                drawableId = DrawableTables.stickerCategory5[int_pos];
            } else if (str_catgory_name.equalsIgnoreCase("6")){

                drawableId = DrawableTables.stickerCategory6[int_pos];
            }else if (str_catgory_name.equalsIgnoreCase("7")){
                drawableId = DrawableTables.stickerCategory7[int_pos];
            }else if (str_catgory_name.equalsIgnoreCase("8")){
                drawableId = DrawableTables.stickerCategory8[int_pos];
            }

            addClipArt(ContextCompat.getDrawable(getApplicationContext(), drawableId));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clip-art ids are pre-incremented, so the first clip art gets id 1. Adding clip art clears
     * shapeSelected but leaves selectedShapeId as it was.
     */
    private void addClipArt(Drawable drawable) {
        try {
            clipArt = new ClipArt(this, drawable, opacitySeekBar, navMenuLayout, opacityLayout, shapeLayout, frameLayout);
            editLayout.addView(this.clipArt);
            shapeSelected = false;
            hasClipArt = true;
            this.clipArt.setId(++clipArtIdSeq);
            refreshControls();
            this.clipArt.setOnClickListener(new ClipArtClickListener(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Tapping clip art clears shapeSelected, so the mask gallery answers with a toast until a
     * shape is tapped again.
     */
    class ClipArtClickListener implements OnClickListener {
        final EditActivity act;

        ClipArtClickListener(EditActivity activity) {
            this.act = activity;
        }

        public void onClick(View v) {
            this.act.shapeSelected = false;
            if (this.act.opacityLayout.getVisibility() == View.VISIBLE) {
                this.act.opacityLayout.setVisibility(View.GONE);
                this.act.navMenuLayout.setVisibility(View.VISIBLE);
            }
            this.act.refreshControls();
        }
    }
    /**
     * The typeface comes from assets/style/ plus EditorData.fontFiles[typeFacePos]. A bad index or
     * a missing font throws before addView, so nothing is added.
     */
    private void addText(String string, int color, int typeFacePos, int shaderPos, boolean shaderIsEnabled, int flowPatternPos, boolean patternEnabled) {
        try {
            stickerText = new StickerTextView(this, opacitySeekBar, opacityLayout, navMenuLayout, shapeLayout, frameLayout);
            stickerText.settext(string);
            stickerText.settextcolor(color);
            stickerText.settypeface(Typeface.createFromAsset(getAssets(), "style/" + EditorData.fontFiles[typeFacePos]));
            stickerText.setshader(shaderPos, shaderIsEnabled);
            stickerText.setColorCombinationShaderAddText(flowPatternPos, patternEnabled);

            // The sticker is a fixed 400x250 px and centred.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(400, 250);

            // Centred in editLayout. The StickerTextView decides how it is moved or resized after
            // that.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            editLayout.addView(stickerText, layoutParams);
            stickerText.setId(stickerIdSeq++);
            hasSticker = true;
            shapeSelected = false;
            refreshControls();
            stickerText.setOnClickListener(new StickerClickListener(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Same handling as a clip-art tap: the shape flag is cleared, the opacity panel closes, and
     * controls are hidden.
     */
    class StickerClickListener implements OnClickListener {
        final EditActivity act;

        StickerClickListener(EditActivity activity) {
            this.act = activity;
        }

        public void onClick(View v) {
            this.act.shapeSelected = false;
            if (this.act.opacityLayout.getVisibility() == View.VISIBLE) {
                this.act.opacityLayout.setVisibility(View.GONE);
                this.act.navMenuLayout.setVisibility(View.VISIBLE);
            }
            this.act.refreshControls();
        }
    }
    /**
     * super is not called; the start screen opens and this activity finishes, so onDestroy clears
     * its records from EditorData.shapeRecords before the next edit.
     */
    @Override
    public void onBackPressed() {
        // Opens the start screen and finishes this one.
        startActivity(new Intent(EditActivity.this, StartingActivity.class));
        finish();

    }
    /**
     * Starts the picker only while external storage is mounted, using request code 5 like the add
     * button.
     */
    class PickImageListener implements OnClickListener {
        final EditActivity activity;

        PickImageListener(EditActivity activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Intent photoPickerIntent = new Intent();
                photoPickerIntent.setType("image/*");
                photoPickerIntent.setAction(Intent.ACTION_PICK);
                this.activity.startActivityForResult(Intent.createChooser(photoPickerIntent, this.activity.getApplicationContext().getString(R.string.selectfrom)), 5);
            }
        }
    }
    /**
     * Rebuilds frameAdapter on every resume over the frameBitmaps list as it stands at that
     * moment. If initFrames has not run yet, the adapter holds null.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            this.frameAdapter = new FrameGalleryAdapter(this, this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    // Hides the controls of all added items once anything has been added.
    private void refreshControls() {
        if (hasSticker || hasShape || hasClipArt) {
            hideShapeControls();
            hideClipArtControls();
            hideStickerControls();
        }
    }
    /**
     * Adapter for frameBitmaps that shows each bitmap as a 250x100 thumbnail.
     */
    public class FrameGalleryAdapter extends RecyclerView.Adapter<FrameGalleryAdapter.FrameViewHolder> {

        final EditActivity activity;
        Context context;
        ArrayList<Bitmap> bitmaps;

        public FrameGalleryAdapter(EditActivity activity, Context context) {

            this.activity = activity;
            this.context = context;
            // The adapter shares the list object, so later adds to it or clears of it show up
            // here. If initFrames assigns a new list, this adapter keeps the old one.
            this.bitmaps = this.activity.frameBitmaps;
        }

        @Override
        public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.gallery_frame_row, parent, false);

            return new FrameViewHolder(this, view);
        }

        @Override
        public void onBindViewHolder(FrameViewHolder holder, final int position) {

            // Each bind makes a new 250x100 copy with nearest-neighbour scaling, because filtering
            // is false.
            holder.imageView.setImageBitmap(Bitmap.createScaledBitmap(bitmaps.get(position), 250, 100, false));
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                FrameGalleryAdapter adapter;

                @Override
                public void onClick(View v) {

                    adapter.activity.selectedFramePos = position;
                    adapter.activity.setFrameImage(position);

                }

            });
        }

        @Override
        public int getItemCount() {

            // The count follows the shared list, so an empty frameBitmaps shows no items.
            return bitmaps.size();
        }

        public class FrameViewHolder extends RecyclerView.ViewHolder {

            final FrameGalleryAdapter adapter;
            ImageView imageView;

            public FrameViewHolder(FrameGalleryAdapter adapter, View itemView) {

                super(itemView);
                this.adapter = adapter;
                imageView = itemView.findViewById(R.id.gallery_frame_imageview);
            }
        }
    }
    /**
     * Lists the shape masks. Tapping one re-masks the selected shape's source bitmap with the
     * tapped mask and puts the result on that shape's ImageView.
     */
    public class ShapeGalleryAdapter extends RecyclerView.Adapter<ShapeGalleryAdapter.ShapeViewHolder> {
        final EditActivity activity;
        /**
         * Counts mask taps for this adapter instance. Starting at 0, taps 1 to 14 take the plain
         * path. Tap 15 resets the counter to 1 and takes the ad path, and after that every 14th
         * tap does.
         */
        public int adCounter;
        private Context context;
        private Integer[] shapeIds;

        public ShapeGalleryAdapter(EditActivity activity, Context context, Integer[] shapeIds) {
            this.activity = activity;
            this.context = context;
            this.shapeIds = shapeIds;
        }

        public ShapeGalleryAdapter.ShapeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ShapeGalleryAdapter.ShapeViewHolder(this,
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_shape_row, parent, false)
            );
        }

        public void onBindViewHolder(final ShapeViewHolder holder, int pos) {
            // Thumbnails come from DrawableTables.shapeThumbnails, but the item count comes from
            // the array passed in (DrawableTables.shapeMasks). Both are read at the same position,
            // so shapeThumbnails must be at least as long.
            Glide.with(this.context).load(DrawableTables.shapeThumbnails[pos]).into(holder.imageView);
            holder.itemView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    adCounter++;
                    if (adCounter >= 15) {

                        adCounter = 1;
                        // The ad path shows the static dialog and an interstitial, then applies
                        // the same mask change as the plain path.
                        progressDialog.show();
                        new IntertitialAds().loadAndShow(getApplicationContext());
                        int selectedId = ShapeGalleryAdapter.this.activity.getSelectedShapeId();
                        // The checks run in order: a child count of exactly 1 stops with a toast,
                        // then a missing selection, then a selected id of -1. Only after that is a
                        // record looked up by view id.
                        if (activity.editLayout.getChildCount() == 1) {
                            MDToast.makeText(EditActivity.this, "Please Add More Shape", MDToast.LENGTH_SHORT, MDToast.TYPE_INFO).show();
                        } else {
                            if (activity.shapeSelected == false) {
                                MDToast.makeText(EditActivity.this, "Please Tap to Select Image", MDToast.LENGTH_SHORT, MDToast.TYPE_INFO).show();
                            } else if (selectedId != -1) {
                                for (int i = 0; i < EditorData.shapeRecords.size(); i++) {

                                    if (EditorData.shapeRecords.get(i).getViewId() == selectedId) {
                                        ShapeRecord imageDataObject = EditorData.shapeRecords.get(i);
                                        // The tapped adapter position is stored with setMaskIndex
                                        // before the mask is rebuilt. The rebuild then reads the
                                        // index back through getMaskIndex and the bitmap through
                                        // getSourceBitmap.
                                        EditorData.shapeRecords.get(i).setMaskIndex(holder.getAdapterPosition());

                                        Bitmap processedBitmap = ShapeGalleryAdapter.this.activity.applyShapeMask(imageDataObject.getMaskIndex(), imageDataObject.getSourceBitmap());
                                        ImageView currentImageView = imageDataObject.getImageView();
                                        currentImageView.setImageBitmap(processedBitmap);
                                        // The new alpha is applied to the view's background, not
                                        // to the masked bitmap.
                                        currentImageView.getBackground().setAlpha(ShapeGalleryAdapter.this.activity.opacitySeekBar.getProgress());

                                        if (autoDone) {
                                            doneButton.performClick();
                                        }

                                        // The ImageView now holds the returned bitmap. Dropping
                                        // the activity's references makes the next applyShapeMask
                                        // call allocate new bitmaps instead of drawing into the
                                        // one on screen.
                                        if (ShapeGalleryAdapter.this.activity.maskBitmap != null) {
                                            ShapeGalleryAdapter.this.activity.maskBitmap = null;
                                            ShapeGalleryAdapter.this.activity.scaledMaskBitmap = null;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Only the plain path catches OutOfMemoryError from the mask rebuild.
                        try {
                            int selectedId = ShapeGalleryAdapter.this.activity.getSelectedShapeId();
                            if (activity.editLayout.getChildCount() == 1) {
                                MDToast.makeText(EditActivity.this, "Please Add More Shape", MDToast.LENGTH_SHORT, MDToast.TYPE_INFO).show();
                            } else {
                                if (activity.shapeSelected == false) {
                                    MDToast.makeText(EditActivity.this, "Please Tap to Select Image", MDToast.LENGTH_SHORT, MDToast.TYPE_INFO).show();
                                } else if (selectedId != -1) {
                                    for (int i = 0; i < EditorData.shapeRecords.size(); i++) {

                                        if (EditorData.shapeRecords.get(i).getViewId() == selectedId) {
                                            ShapeRecord imageDataObject = EditorData.shapeRecords.get(i);
                                            EditorData.shapeRecords.get(i).setMaskIndex(holder.getAdapterPosition());

                                            Bitmap processedBitmap = ShapeGalleryAdapter.this.activity.applyShapeMask(imageDataObject.getMaskIndex(), imageDataObject.getSourceBitmap());
                                            ImageView currentImageView = imageDataObject.getImageView();
                                            currentImageView.setImageBitmap(processedBitmap);
                                            currentImageView.getBackground().setAlpha(ShapeGalleryAdapter.this.activity.opacitySeekBar.getProgress());

                                            if (autoDone) {
                                                doneButton.performClick();
                                            }

                                            if (ShapeGalleryAdapter.this.activity.maskBitmap != null) {
                                                ShapeGalleryAdapter.this.activity.maskBitmap = null;
                                                ShapeGalleryAdapter.this.activity.scaledMaskBitmap = null;
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (OutOfMemoryError o) {
                            o.printStackTrace();
                        }
                    }
                }
            });

        }

        public int getItemCount() {
            // The item count comes from the array passed in, which showImage sets to
            // DrawableTables.shapeMasks.
            return this.shapeIds.length;
        }

        public class ShapeViewHolder extends RecyclerView.ViewHolder {
            final ShapeGalleryAdapter adapter;
            ImageView imageView;

            ShapeViewHolder(ShapeGalleryAdapter adapter, View itemView) {
                super(itemView);
                this.adapter = adapter;
                this.imageView = itemView.findViewById(R.id.gallery_shape_imageview);
            }
        }
    }
    /**
     * YES handler. It hides every handle first so they do not appear in the captured image, then
     * shows an interstitial, stores the capture in Glob.final_bitmap and opens the sharing screen.
     */
    class DialogConfirmListener implements DialogInterface.OnClickListener {
        final EditActivity activity;

        DialogConfirmListener(EditActivity editActivity) {
            this.activity = editActivity;
        }

        public void onClick(DialogInterface dialog, int which) {
            try {
                this.activity.hideShapeControls();
                this.activity.hideStickerControls();
                this.activity.hideClipArtControls();
                new IntertitialAds().loadAndShow(getApplicationContext());
                // Any exception from the capture or the start is logged, and the sharing screen is
                // not opened.
                Glob.final_bitmap = captureView(editLayout);
                startActivity(new Intent(
                        EditActivity.this,
                        SharingActivity.class));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Runs whether or not the capture succeeded.
            dialog.dismiss();
        }
    }
    class DialogCancelListener implements DialogInterface.OnClickListener {
        final EditActivity activity;

        DialogCancelListener(EditActivity editActivity) {
            this.activity = editActivity;
        }

        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
    /**
     * Hides the handles of each ClipArt among editLayout's direct children.
     */
    public void hideClipArtControls() {
        for (int i = 0; i < editLayout.getChildCount(); i++)
            if ((this.editLayout.getChildAt(i) instanceof ClipArt)) {
               ((ClipArt) this.editLayout.getChildAt(i)).hideControls();
            }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Static EditorData.shapeRecords holds this screen's views and bitmaps. Clearing it keeps
        // them out of the next EditActivity. When the list is already empty, nothing here runs.
        if (EditorData.shapeRecords.size()!=0) {
            EditorData.shapeRecords.clear();
            // Runs only when shape records existed, so frameBitmaps must be non-null by then,
            // which initFrames ensures once the load task has run.
            frameBitmaps.clear();
            sourceBitmap = null;
            workingBitmap = null;
            shapeSelected = false;
            selectedMaskIndex = 0;
        }
    }
    /**
     * Loads the start picture off the main thread. It shows a wait dialog, runs initFrames in the
     * background, then adds the picture and sets up the galleries on the main thread.
     */
    class LoadImageTask extends AsyncTask {
        private Bitmap bitmap;

        final EditActivity activity;
        /**
         * This task's own dialog, separate from the activity's static progressDialog.
         * onPostExecute dismisses this one only.
         */
        ProgressDialog progressDialog;

        public LoadImageTask(EditActivity activity, Bitmap bitmap) {
            this.activity = activity;
            this.bitmap = bitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(activity);
            this.progressDialog.setMessage("Please wait while loading image...");
            this.progressDialog.show();
            // The dialog is shown before it is made non-cancelable. Both happen on the main thread
            // before doInBackground starts, so the user cannot dismiss it in between.
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
        }

        /**
         * Builds the frame list off the main thread and returns the bitmap given to the
         * constructor unchanged. If initFrames throws, the result is null and showImage shows an
         * error toast.
         */
        protected Bitmap doInBackground(Object... params) {
            Bitmap bitmap = null;
            try {
                this.activity.initFrames();
                bitmap = this.bitmap;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return bitmap;
        }

        protected void onPostExecute(Object result) {
            // Runs on the main thread once doInBackground returns, and casts the raw AsyncTask
            // result back to a Bitmap.
            showImage((Bitmap) result);
        }

        /**
         * Runs on the main thread. addShape must come before prepareWorkingBitmap because it sets
         * sourceBitmap. The gallery is set only when DrawableTables.shapeMasks has entries. A null
         * bitmap adds nothing and shows an error toast.
         */
        protected void showImage(Bitmap bitmap) {
            if (bitmap != null) {
                // shapeCounter is 0 here, so the first frame bitmap is shown if the list has any
                // entries. With an empty list, nothing changes.
                this.activity.setFrameImage(activity.shapeCounter);
                this.activity.addShape(bitmap);
                if (this.activity.frameBitmaps.size() != 0) {
                    // The frame adapter is rebuilt only when frame bitmaps exist, and it is not
                    // attached to a recycler here.
                    this.activity.frameAdapter = new FrameGalleryAdapter(EditActivity.this, activity);
                }
                if (DrawableTables.shapeMasks.length > 0) {
                    this.activity.shapeAdapter = new ShapeGalleryAdapter(this.activity, this.activity.getApplicationContext(), DrawableTables.shapeMasks);
                    this.activity.shapeRecycler.setAdapter(this.activity.shapeAdapter);
                }
                this.activity.prepareWorkingBitmap();
            } else {
                MDToast.makeText(EditActivity.this, "Something Went Wrong", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
            }
            // Closes the wait dialog on both the success path and the error path.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

}
