package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Stand-in for the DiscreteSeekBar library, which no registry here serves: the platform SeekBar,
 * so progress, max and the change listener are SeekBar's own.
 */
public class DiscreteSeekBar extends SeekBar {

    /**
     * It has no floating value indicator and no min value, unlike the library's bar.
     */
    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
