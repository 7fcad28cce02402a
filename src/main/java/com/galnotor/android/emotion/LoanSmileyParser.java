/*
 * One shared instance maps known tags to background drawables. strToSmiley finds each bracketed
 * tag with a regex, looks it up, and puts a BadgeSpan over the matching characters. BadgeSpan
 * reports its width to the layout through getSize and then paints the background and the word in
 * draw, using the same smaller white paint for both.
 */
package com.galnotor.android.emotion;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;

import com.galnotor.android.R;
import com.galnotor.android.common.Global;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns bracket tags in a text, such as "[热门]", into pictures. A known tag is drawn as its
 * badge (the tag's word in white on the tag's background); unknown tags stay as text. The
 * characters of the text are kept, only their look changes.
 */
public class LoanSmileyParser {

    private static LoanSmileyParser instance;

    /**
     * A match is one '[' followed by one or more characters that are not brackets, then ']'. In
     * "[[热门]]" only the inner "[热门]" matches.
     */
    private static final Pattern TAG_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

    /**
     * 标签 -> 背景图
     */
    private final Map<String, Integer> mTagRes = new HashMap<String, Integer>();

    /**
     * The instance is created on first use, and the method is synchronized so that concurrent
     * first calls share one instance.
     */
    public static synchronized LoanSmileyParser getInstance() {
        if (instance == null) {
            instance = new LoanSmileyParser();
        }
        return instance;
    }

    private LoanSmileyParser() {
        mTagRes.put("[热门]", R.drawable.loan_smiley_hot);
    }

    public CharSequence strToSmiley(String text) {
        if (TextUtils.isEmpty(text)) {
            // Null or empty input gives an empty string rather than null.
            return "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher m = TAG_PATTERN.matcher(text);
        Resources res = Global.getContext().getResources();
        while (m.find()) {
            Integer resId = mTagRes.get(m.group());
            if (resId != null) {
                // The brackets are removed, so "[热门]" is drawn as "热门".
                String word = m.group().substring(1, m.group().length() - 1);
                Drawable bg = res.getDrawable(resId);
                // Exclusive on both ends, so text typed right next to the tag is not taken into
                // the badge.
                builder.setSpan(new BadgeSpan(word, bg, res.getDisplayMetrics().density),
                        m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * Draws word at 80% of the line's text size on bg, with a little padding and a leading gap.
     */
    private static class BadgeSpan extends ReplacementSpan {
        private final String mWord;
        private final Drawable mBg;
        private final int mPadding;
        private final int mGap;

        BadgeSpan(String word, Drawable bg, float density) {
            mWord = word;
            mBg = bg;
            // Padding and gap are 4 dp, rounded to whole pixels. At density 2.75 this is 11.5,
            // which truncates to 11 px.
            mPadding = (int) (4 * density + 0.5f);
            mGap = (int) (4 * density + 0.5f);
        }

        private Paint badgePaint(Paint paint) {
            Paint p = new Paint(paint);
            p.setTextSize(paint.getTextSize() * 0.8f);
            p.setColor(0xFFFFFFFF);
            return p;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            if (fm != null) {
                // The line gets the full-size font metrics, so the smaller badge text does not
                // change the line height.
                paint.getFontMetricsInt(fm);
            }
            // The width is the gap, plus the word at 80% size rounded up, plus padding on both
            // sides. A 40 px word with 11 px padding and gap takes 73 px.
            return mGap + (int) Math.ceil(badgePaint(paint).measureText(mWord)) + 2 * mPadding;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Paint p = badgePaint(paint);
            Paint.FontMetrics fm = p.getFontMetrics();
            int width = (int) Math.ceil(p.measureText(mWord)) + 2 * mPadding;
            int left = (int) x + mGap;
            // The background spans the small font's ascent to descent around baseline y, extended
            // by half the padding above and below.
            int bgTop = (int) (y + fm.ascent) - mPadding / 2;
            int bgBottom = (int) (y + fm.descent) + mPadding / 2;
            mBg.setBounds(left, bgTop, left + width, bgBottom);
            mBg.draw(canvas);
            // The word starts after the left padding and sits on the line's baseline.
            canvas.drawText(mWord, left + mPadding, y, p);
        }
    }
}
