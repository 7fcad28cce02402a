package com.galnotor.android.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.galnotor.android.R;
import com.galnotor.android.common.Global;
import com.galnotor.android.entity.LoanBStrFontEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * String helpers: the in-app links "powerfulfin://page?k=v&...", phone numbers and text styling.
 * Where LoanStrUtil already does the job, it is called.
 */
public class StrUtil {

    private static final String TAG = "StrUtil";

    /**
     * 固定电话: area code 0 + 2-3 digits, an optional '-', 7-8 digits.
     */
    private static final Pattern TEL_LANDLINE = Pattern.compile("^0[0-9]{2,3}-?[0-9]{7,8}$");

    /**
     * The page of a link in scheme: "loandetail" for "powerfulfin://loandetail?lid=1". "" when
     * url is empty or of another scheme; never null.
     */
    public static String parsePageInfo(String scheme, String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(scheme)) {
            return "";
        }
        String head = scheme + "://";
        String trimmed = url.trim();
        if (!trimmed.regionMatches(true, 0, head, 0, head.length())) {
            return "";
        }
        String rest = trimmed.substring(head.length());
        int end = rest.length();
        // The page ends at whichever of '?', '/' or '#' comes first, so "loandetail/x?lid=1" gives
        // "loandetail". A link with none of them gives the whole rest.
        for (char stop : new char[] {'?', '/', '#'}) {
            int idx = rest.indexOf(stop);
            if (idx >= 0 && idx < end) {
                end = idx;
            }
        }
        return rest.substring(0, end);
    }

    /**
     * The query parameters of url, URL-decoded: "a://p?lid=12&url=%2Fapp%2Fx%3Fid%3D3" gives
     * {lid=12, url=/app/x?id=3}. Everything after the first '?' is read; each pair splits at its
     * first '=' (a pair without one maps to ""). Empty when there is no query; never null.
     */
    public static Map<String, Object> parseParas(String url) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (TextUtils.isEmpty(url)) {
            return map;
        }
        int q = url.indexOf('?');
        // A url that ends in its first '?' has an empty query and gives an empty map.
        if (q < 0 || q == url.length() - 1) {
            return map;
        }
        String query = url.substring(q + 1);
        int hash = query.indexOf('#');
        // A fragment after '#' is dropped, so "?a=1#top" gives a=1, not "1#top".
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            // Empty pairs, from "a=1&&b=2" or a trailing '&', are skipped.
            if (TextUtils.isEmpty(pair)) {
                continue;
            }
            int eq = pair.indexOf('=');
            // Only the first '=' splits the pair, so "next=a=b" gives next="a=b".
            String key = (eq >= 0) ? pair.substring(0, eq) : pair;
            String value = (eq >= 0) ? pair.substring(eq + 1) : "";
            // A pair with an empty key, such as "=x", is dropped. A repeated key keeps its last
            // value.
            if (!TextUtils.isEmpty(key)) {
                map.put(decode(key), decode(value));
            }
        }
        return map;
    }

    /**
     * The scheme of url, the text before its first ':' ("http", "https", "powerfulfin"); "" for
     * an empty url.
     */
    public static String parseUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String[] arr = url.split(":");
        // split drops trailing empty strings, so ":" yields an empty array, hence the length
        // check. A url with no ':' comes back whole.
        return (arr.length > 0) ? arr[0] : "";
    }

    /**
     * 手机号: 11 digits starting with 1.
     */
    public static boolean isMobile(String mobiles) {
        return LoanStrUtil.isMobile(mobiles);
    }

    /**
     * 联系电话: a mobile number or a landline with area code ("010-12345678", "075512345678").
     */
    public static boolean isTel(String tel) {
        if (TextUtils.isEmpty(tel)) {
            return false;
        }
        String t = tel.trim();
        // The trimmed text is checked, so surrounding spaces do not fail the landline match.
        return LoanStrUtil.isMobile(t) || TEL_LANDLINE.matcher(t).matches();
    }

    /**
     * The message for a number that failed isTel: the mobile hint when it starts with 1,
     * otherwise the landline format hint.
     */
    public static String wrongTelStr(String tel) {
        Context context = Global.getContext();
        // Global.getContext() must be non-null here, since getString is called on it directly.
        if (!TextUtils.isEmpty(tel) && tel.trim().startsWith("1")) {
            return context.getString(R.string.str_util_wrong_mobile);
        }
        return context.getString(R.string.str_util_wrong_tel);
    }

    /**
     * 银行卡号脱敏: "*****" and the last 4 digits.
     */
    public static String hideBankNo(String bankNo) {
        return LoanStrUtil.getLoanEllipBankAcc(bankNo);
    }

    /**
     * str with the characters from start (inclusive) to end (exclusive) in colorRes. A range
     * outside str leaves it uncoloured.
     */
    public static SpannableStringBuilder setStrColor(Context context, String str, int start, int end, int colorRes) {
        SpannableStringBuilder builder = new SpannableStringBuilder(str == null ? "" : str);
        // Example: for "abc", the range 0 to 2 colours "ab", while 2 to 2 or 1 to 4 leave the text
        // plain.
        if (start >= 0 && end <= builder.length() && start < end) {
            int color = context.getResources().getColor(colorRes);
            // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of the range
            // uncoloured.
            builder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public static List<LoanBStrFontEntity> buildRedStarFontList(String head, String tail) {
        return LoanStrUtil.buildRedStarFontList(head, tail);
    }

    public static SpannableStringBuilder getSpansStrBuilder(String value, List<LoanBStrFontEntity> fontList) {
        return LoanStrUtil.getSpansStrBuilder(value, fontList);
    }

    public static String trimAll(String source) {
        return LoanStrUtil.trimAll(source);
    }

    private static String decode(String s) {
        try {
            // URLDecoder also turns '+' into a space, so "a+b" decodes to "a b".
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch exists only to satisfy the checked
            // exception.
            return s;
        } catch (IllegalArgumentException e) {
            // A stray '%' that starts no escape: keep the text as it came.
            MyLog.debug(TAG, "[decode] not decodable: " + s);
            return s;
        }
    }
}
