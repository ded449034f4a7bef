/*
 * Edit text that refuses any insertion containing characters from a few Unicode emoji and symbol
 * ranges, showing a short "illegal character" toast instead. The filter is installed once, from
 * the constructor used when the view is inflated from XML.
 */
package com.quavolor.xjubenapp.lib.EmojiKeyBoard.wiget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.quavolor.xjubenapp.tools.ToastUtils;

import java.util.regex.Pattern;

public class FilterEmoJiEditText extends AppCompatEditText {

    public FilterEmoJiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEmojiFilter(context);
    }

    private void initEmojiFilter(Context context) {
        InputFilter[] filter = { new InputFilter() {
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The whole source is searched and an empty string is returned on any match, so
                // pasting "ab" plus one emoji inserts nothing at all; returning source unchanged
                // accepts the text as typed.
                if (emoji.matcher(source).find()) {
                    ToastUtils.showShortToast("非法字符");
                    return "";
                }
                return source;
            }
        } };
        this.setFilters(filter);
    }
}
