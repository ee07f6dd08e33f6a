package com.dalreren.audioeidtbox.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The row's playing marker. The rows only show or hide it, so it draws just its background.
 */
public class MusicIndicator extends View {
    public MusicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
