package com.valdesekamdem.library.mdtoast;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the MDToast library, which no registry here serves: shows a plain Toast with the
 * text; the type is not drawn.
 */
public class MDToast {
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
    public static final int TYPE_INFO = 0;
    public static final int TYPE_SUCCESS = 1;
    public static final int TYPE_WARNING = 2;
    public static final int TYPE_ERROR = 3;

    private final Toast toast;

    private MDToast(Toast toast) {
        this.toast = toast;
    }

    /**
     * The type is ignored, so all four TYPE_ values show alike.
     */
    public static MDToast makeText(Context context, String message, int duration, int type) {
        return new MDToast(Toast.makeText(context, message, duration));
    }

    public void show() {
        toast.show();
    }
}
