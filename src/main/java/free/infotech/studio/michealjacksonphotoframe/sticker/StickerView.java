/*
 * Base view for every movable item on the edit canvas. It stacks the content view under three
 * corner controls in one FrameLayout. onTouchEvent moves the whole item by translation, the resize
 * control changes its layout size, and the opacity control takes over the shared opacity bar for
 * this item. The menu layouts and the bar are passed in and shared by all items, so the bar
 * changes the last item whose opacity control was tapped. lastX and lastY are shared by dragging
 * and resizing.
 */
package free.infotech.studio.michealjacksonphotoframe.sticker;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * An item on the edit canvas: its content view under three controls, delete, resize and opacity.
 * A drag moves the item; a tap without a drag goes to its click listener and then shows its
 * controls. The opacity control swaps the menus for the opacity bar, which then sets this item's
 * opacity. ShapeView, ClipArt and StickerTextView extend it.
 */
public class StickerView extends FrameLayout {
    /**
     * The smallest width and height, in pixels, that the resize control allows.
     */
    private static final int MIN_SIZE = 120;
    protected final View mainView;
    private final TextView deleteControl, resizeControl, opacityControl;
    private final DiscreteSeekBar opacitySeekBar;
    private final LinearLayout opacityLayout, navMenuLayout, shapeLayout, frameLayout;
    /**
     * How far a finger may move before the touch counts as a drag, scaled for the screen.
     */
    private final int touchSlop;
    private float lastX, lastY;
    private boolean dragged;

    public StickerView(Context context, View mainView, DiscreteSeekBar opacitySeekBar, LinearLayout opacityLayout,
                       LinearLayout navMenuLayout, LinearLayout shapeLayout, LinearLayout frameLayout) {
        super(context);
        this.mainView = mainView;
        this.opacitySeekBar = opacitySeekBar;
        this.opacityLayout = opacityLayout;
        this.navMenuLayout = navMenuLayout;
        this.shapeLayout = shapeLayout;
        this.frameLayout = frameLayout;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Added first so the controls added after it draw on top of it.
        addView(mainView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        deleteControl = addControl("Del", Color.rgb(211, 47, 47), Gravity.TOP | Gravity.LEFT);
        opacityControl = addControl("Alpha", Color.rgb(69, 90, 100), Gravity.TOP | Gravity.RIGHT);
        resizeControl = addControl("Size", Color.rgb(25, 118, 210), Gravity.BOTTOM | Gravity.RIGHT);
        // Delete removes the whole item, content and controls together, from its parent, which is
        // cast to ViewGroup.
        deleteControl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
        opacityControl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showOpacityBar();
            }
        });
        resizeControl.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a move resizes; other actions just record the raw position as the starting
                // point for the next move.
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    // Adds the finger's movement to the current size and clamps it. With width
                    // 200, a 30-pixel move right gives 230, while a 100-pixel move left gives 120
                    // rather than 100.
                    params.width = Math.max(MIN_SIZE, getWidth() + Math.round(event.getRawX() - lastX));
                    params.height = Math.max(MIN_SIZE, getHeight() + Math.round(event.getRawY() - lastY));
                    setLayoutParams(params);
                }
                // Raw screen coordinates are used because the control itself moves with the item's
                // corner as the item grows.
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Consuming the event keeps it from reaching the item's own drag handling.
                return true;
            }
        });
        setControlItemsHidden();
    }

    private TextView addControl(String word, int color, int gravity) {
        TextView control = new TextView(getContext());
        control.setText(word);
        control.setTextColor(Color.WHITE);
        control.setBackgroundColor(color);
        control.setPadding(8, 4, 8, 4);
        addView(control, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return control;
    }

    private void showOpacityBar() {
        // Shows the bar and hides the other three menus, so only one bottom panel is visible.
        opacityLayout.setVisibility(VISIBLE);
        navMenuLayout.setVisibility(GONE);
        shapeLayout.setVisibility(GONE);
        frameLayout.setVisibility(GONE);
        // Removes the previous item's listener first, so that setting the start value below does
        // not change that item's opacity.
        opacitySeekBar.setOnSeekBarChangeListener(null);
        // Starts the bar at this item's current opacity on a 0 to 255 scale, e.g. alpha 0.5 gives
        // 128.
        opacitySeekBar.setProgress(Math.round(mainView.getAlpha() * 255));
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps the bar back to 0 to 1, e.g. 51 gives 0.2.
                mainView.setAlpha(progress / 255f);
                if (mainView.getBackground() != null) {
                    // Drawable alpha uses the same 0 to 255 scale, so the progress is passed on
                    // unchanged.
                    mainView.getBackground().setAlpha(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Invisible controls take no taps, so a hidden item cannot be deleted, resized or faded until
     * a tap shows its controls again.
     */
    public void setControlItemsHidden() {
        setControlsVisibility(INVISIBLE);
    }

    private void setControlsVisibility(int visibility) {
        deleteControl.setVisibility(visibility);
        resizeControl.setVisibility(visibility);
        opacityControl.setVisibility(visibility);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch counts as a tap until it moves past the slop.
                dragged = false;
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX, dy = event.getRawY() - lastY;
                // Before the drag starts, lastX stays at the down point, so small moves add up.
                // With a slop of 8, a 5-pixel move is ignored, and a later total of 10 starts the
                // drag with a 10-pixel jump.
                if (dragged || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    dragged = true;
                    // Moves by translation, which leaves the layout position and size untouched.
                    setTranslationX(getTranslationX() + dx);
                    setTranslationY(getTranslationY() + dy);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A drag never counts as a click, and it leaves the controls as they were.
                if (!dragged) {
                    performClick();
                    setControlsVisibility(VISIBLE);
                }
                break;
        }
        // Returning true for every event keeps MOVE and UP coming to this view after DOWN.
        return true;
    }
}
