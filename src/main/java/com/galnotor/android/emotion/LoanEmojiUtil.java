/*
 * Builds a pair of input filters for phone number fields: one keeps only the allowed characters,
 * and one caps the length.
 */
package com.galnotor.android.emotion;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filters for the loan forms.
 */
public class LoanEmojiUtil {

    /**
     * 电话号码最大长度: an 11-digit mobile, or a landline such as "0755-12345678".
     */
    private static final int TEL_MAX_LEN = 13;

    /**
     * 电话号码输入: only digits and '-' get in (emoji and any other text are dropped), at most
     * 13 characters.
     */
    public static InputFilter[] telNumber() {
        InputFilter telChars = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // sb is created only at the first rejected character, from the text before it, and
                // later kept characters are appended. For example, "12a3" becomes "123".
                StringBuilder sb = null;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    boolean keep = (c >= '0' && c <= '9') || c == '-';
                    if (!keep && sb == null) {
                        sb = new StringBuilder(source.subSequence(start, i));
                    } else if (keep && sb != null) {
                        sb.append(c);
                    }
                }
                // null keeps the input as typed
                return (sb == null) ? null : sb.toString();
            }
        };
        // The length filter runs after the character filter, so the 13-character cap counts only
        // the characters that were kept.
        return new InputFilter[] {telChars, new InputFilter.LengthFilter(TEL_MAX_LEN)};
    }
}
