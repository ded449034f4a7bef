/*
 * Wraps a drawable resource in an ImageSpan whose bottom lines up with the bottom of the text
 * line.
 */
package com.quavolor.xjubenapp.layout;

import android.content.Context;
import android.text.style.ImageSpan;

/**
 * Draws one emoji face in place of its text code; EmojiManager sets one over each code it finds.
 */
public class EmojiImageSpan extends ImageSpan {

    public EmojiImageSpan(Context context, int resourceId) {
        super(context, resourceId, ALIGN_BOTTOM);
    }
}
