/*
 * Checks how deep-link strings become Android intents, calling IntentUtils.getIntentByUrl directly
 * without starting any screen. One table drives a loop that checks each link's target activity
 * class, its key_pageinfo extra (the link's path), its listed extras, and a from_jpush extra of
 * false when the third argument is false. Separate checks follow for the repay screen's serialized
 * parameter entity, for the push flag when that argument is true, and for http links. An http link
 * goes to WebViewActivity, or, through the four-argument overload, to a browser intent with no
 * component. The last checks cover links that must give null.
 */
package com.galnotor.android;

import android.content.Intent;

import com.galnotor.android.activity.CameraActivity;
import com.galnotor.android.activity.LoanAddBankCardActivity;
import com.galnotor.android.activity.LoanBankCardManagerActivity;
import com.galnotor.android.activity.LoanContractWebViewActivity;
import com.galnotor.android.activity.LoanEPayRechargeActivity;
import com.galnotor.android.activity.LoanIDActivity;
import com.galnotor.android.activity.LoanPlanActivity;
import com.galnotor.android.activity.OrderDetailActivity;
import com.galnotor.android.activity.WebViewActivity;
import com.galnotor.android.entity.LoanEPayRechargeParaEntity;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.android.zxing.activity.CaptureActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Deep links: IntentUtils.getIntentByUrl turns each link into its screen's intent. */
public class PushDeepLinkTest extends AppTestBase {

    /**
     * A single test walks the table and then the special cases; each assertion message starts with
     * the link, so a failure names the link that broke.
     */
    @Test
    public void eachLinkBecomesItsScreensIntentWithItsParameters() {
        // page → screen, with the extras the screen reads (key_pageinfo names the page on every one)
        Object[][] routes = {
                {"powerfulfin://loandetail?lid=101", OrderDetailActivity.class, "key_lid", "101", "key_request_code", 2049},
                {"powerfulfin://apply?oid=102&resource=3", LoanIDActivity.class, "key_lid", "102", "resource", "3",
                        "key_request_code", 41},
                {"powerfulfin://loanconfirm?url=%2Fapp%2Ftxt%2Fjcfc%3Flid%3D103", LoanContractWebViewActivity.class,
                        "key_weburl", "/app/txt/jcfc?lid=103", "lid", "103", "key_title", "合同确认页", "key_request_code", 48},
                {"powerfulfin://qrapply", CaptureActivity.class},
                {"powerfulfin://repaylist?lid=104", LoanPlanActivity.class, "key_lid", "104", "key_request_code", 2049},
                {"powerfulfin://repay?lid=105", LoanEPayRechargeActivity.class, "key_lid", "105", "key_type", -1,
                        "key_request_code", 2049},
                {"powerfulfin://video_contract?lid=106", CameraActivity.class, "key_lid", "106", "key_request_code", 49},
                {"powerfulfin://editbank?bankid=107", LoanAddBankCardActivity.class, "key_editbank", "107"},
                {"powerfulfin://editbank?lid=108", LoanAddBankCardActivity.class, "key_lid", "108"},
                {"powerfulfin://banklist", LoanBankCardManagerActivity.class},
        };
        // Each row holds the link, the expected activity class, then alternating extra keys and
        // expected values.
        for (Object[] route : routes) {
            String link = (String) route[0];
            Intent intent = IntentUtils.getIntentByUrl(app(), link, false);
            assertEquals(link, ((Class<?>) route[1]).getName(), intent.getComponent().getClassName());
            // The page name is the text between the scheme prefix and the first '?'. For
            // apply?oid=102&resource=3 it is apply; for banklist, which has no query, split
            // returns the whole remainder.
            String page = link.substring("powerfulfin://".length()).split("\\?")[0];
            assertEquals(link, page, intent.getStringExtra("key_pageinfo"));
            // Pairs start at index 2 and step by two, so rows with only a link and a class, such
            // as qrapply and banklist, check no extras.
            for (int i = 2; i < route.length; i += 2) {
                // Bundle.get returns the boxed value, so the types in the table matter: "101" must
                // be stored as a String extra and 2049 as an Integer.
                assertEquals(link + " " + route[i], route[i + 1], intent.getExtras().get((String) route[i]));
            }
            // The default of true means this passes only if from_jpush is present and false; an
            // absent extra fails.
            assertFalse(link, intent.getBooleanExtra("from_jpush", true));
        }
        // the repay screen gets its order as its parameter entity
        Intent repay = IntentUtils.getIntentByUrl(app(), "powerfulfin://repay?lid=105", false);
        // The loop cannot reach inside key_data, so the entity's lid field is checked here after
        // getSerializableExtra.
        assertEquals("105", ((LoanEPayRechargeParaEntity) repay.getSerializableExtra("key_data")).lid);

        // a push marks where the link came from
        assertTrue(IntentUtils.getIntentByUrl(app(), "powerfulfin://banklist", true).getBooleanExtra("from_jpush", false));

        // http pages: the app's web page with the app name as title, or the browser when asked for
        String web = "https://www.lender.example/web/app/question.html?from=push";
        // With the three-argument call, an http link goes to WebViewActivity, and the url extra
        // holds the full link with its query intact.
        Intent page = IntentUtils.getIntentByUrl(app(), web, false);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(web, page.getStringExtra("url"));
        assertEquals(app().getString(R.string.app_name), page.getStringExtra("key_title"));
        // When the four-argument overload's last argument is true, the result is ACTION_VIEW with
        // the link as its data and no component, so the system chooses the handler.
        Intent browser = IntentUtils.getIntentByUrl(app(), web, false, true);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(web, browser.getDataString());
        assertNull(browser.getComponent());

        // no intent: a page that needs an id without one, an unknown page, an empty link
        for (String none : new String[] {"powerfulfin://loandetail", "powerfulfin://apply?lid=9",
                "powerfulfin://repay", "powerfulfin://video_contract", "powerfulfin://loanconfirm?lid=9",
                "powerfulfin://coupon?id=1", ""}) {
            // The pattern here is that apply needs oid rather than lid, loanconfirm needs url
            // rather than lid, and loandetail, repay and video_contract each need lid.
            assertNull(none, IntentUtils.getIntentByUrl(app(), none, false));
        }
    }
}
