/*
 * Turns emoji code strings in text into inline images. init builds one shared instance that reads
 * the codes from the custom_smiley_texts array and pairs each code with the drawable at the same
 * index of faceResIds. It also compiles one pattern that matches any code. replaceWithEmoji then
 * copies the text and lays an EmojiImageSpan over every match, and getInstance returns null until
 * init has been called.
 */
package com.quavolor.xjubenapp.emoji;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.EmojiImageSpan;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiManager {
    // 表情资源ID
    public static final int[] faceResIds = new int[]{
            R.mipmap.newface_1,
            R.mipmap.newface_2,
            R.mipmap.newface_3,
            R.mipmap.newface_4,
            R.mipmap.newface_5,
            R.mipmap.newface_6,
            R.mipmap.newface_7,
            R.mipmap.newface_8,
            R.mipmap.newface_9,
            R.mipmap.newface_10,
            R.mipmap.newface_11,
            R.mipmap.newface_12,
            R.mipmap.newface_13,
            R.mipmap.newface_14,
            R.mipmap.newface_15,
            R.mipmap.newface_16,
            R.mipmap.newface_17,
            R.mipmap.newface_18,
            R.mipmap.newface_19,
            R.mipmap.newface_20,
            R.mipmap.newface_21,
            R.mipmap.newface_22,
            R.mipmap.newface_23,
            R.mipmap.newface_24,
            R.mipmap.newface_25,
            R.mipmap.newface_26,
            R.mipmap.newface_27,
            R.mipmap.newface_28,
            R.mipmap.newface_29,
            R.mipmap.newface_30,
            R.mipmap.newface_31,
            R.mipmap.newface_32,
            R.mipmap.newface_33,
            R.mipmap.newface_34,
            R.mipmap.newface_35,
            R.mipmap.newface_36,
            R.mipmap.newface_37,
            R.mipmap.newface_38,
            R.mipmap.newface_39,
            R.mipmap.newface_40,
            R.mipmap.newface_41,
            R.mipmap.newface_42,
            R.mipmap.newface_43,
            R.mipmap.newface_44,
            R.mipmap.newface_45,
            R.mipmap.newface_46,
            R.mipmap.newface_47,
            R.mipmap.newface_48,
            R.mipmap.newface_49,
            R.mipmap.newface_50,
            R.mipmap.newface_51,
            R.mipmap.newface_52,
            R.mipmap.newface_53,
            R.mipmap.newface_54,
            R.mipmap.newface_55,
            R.mipmap.newface_56,
            R.mipmap.newface_57,
            R.mipmap.newface_58,
            R.mipmap.newface_59,
            R.mipmap.newface_60
    };

    private final Pattern pattern;
    private final HashMap<String, Integer> faceMap;

    private final Context context;

    /**
     * Null until init runs; each init call replaces it with a new manager.
     */
    private static EmojiManager instance;

    /**
     * Public because EmojiPanel pages through it in step with faceResIds.
     */
    public String[] smileyTexts;

    /**
     * smileyTexts must be loaded before buildFaceMap and buildPattern, since both read it; the map
     * is built first, so a length mismatch throws before any pattern is compiled.
     */
    private EmojiManager(Context context){
        this.context = context;
        smileyTexts = this.context.getResources().getStringArray(R.array.custom_smiley_texts);
        faceMap = buildFaceMap();
        pattern = buildPattern();
    }


    /**
     * Each code is quoted so regex characters in it match literally, then joined with '|', and the
     * trailing '|' is swapped for ')', giving (a|b|c) for codes a, b, c. Alternatives are tried in
     * array order, so where one code is a prefix of another at the same spot, the one earlier in
     * the array wins.
     */
    private Pattern buildPattern() {
        StringBuilder patternString = new StringBuilder(smileyTexts.length * 3);
        patternString.append('(');
        for (String s : smileyTexts) {
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        patternString.replace(patternString.length() - 1, patternString.length(), ")");

        return Pattern.compile(patternString.toString());
    }

    /**
     * If two codes are equal, put keeps the image of the later index.
     */
    private HashMap<String, Integer> buildFaceMap() {
        if (faceResIds.length != smileyTexts.length) {
            throw new IllegalStateException("ID和图片不匹配");
        }
        HashMap<String, Integer> map = new HashMap<>();
        for (int i = 0; i < smileyTexts.length; i++) {
            map.put(smileyTexts[i], faceResIds[i]);
        }
        return map;
    }

    public static EmojiManager getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance = new EmojiManager(context);
    }

    public CharSequence replaceWithEmoji(CharSequence ss) {
        // 创建工作空间
        SpannableStringBuilder builder = new SpannableStringBuilder(ss);
        Matcher matcher = pattern.matcher(ss);
        // Every match is one of the map's keys because the pattern was built from the same codes,
        // so the lookup never misses.
        while (matcher.find()) {
            // 根据识别的名称查找对应图片
            int emoji = faceMap.get(matcher.group());
            // 创建
            EmojiImageSpan span = new EmojiImageSpan(context, emoji);
            // Offsets found in ss apply to builder because it holds the same characters;
            // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the span.
            builder.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
