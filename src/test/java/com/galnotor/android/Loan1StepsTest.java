/*
 * Covers the steps around the identity screen: the data check list, location, contacts and the
 * phone book upload. Each test logs in, sets profile or order state on the shared stub server
 * under its lock, and opens a screen from an intent built by IntentUtils on a bare host. It then
 * waits for asynchronous replies before asserting views, started intents, results and saved server
 * state. A contacts ContentProvider registered before each test feeds the contact picker and the
 * phone book. The location fix is driven through system properties that LBSController picks up
 * once it re-initialises.
 */
package com.galnotor.android;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.galnotor.android.activity.LoanBankCardManagerActivity;
import com.galnotor.android.activity.LoanContactWayActivity;
import com.galnotor.android.activity.LoanDataCheckActivity;
import com.galnotor.android.activity.LoanDegreeActivity;
import com.galnotor.android.activity.LoanIDActivity;
import com.galnotor.android.activity.LoanLocationActivity;
import com.galnotor.android.activity.MainActivity;
import com.galnotor.android.activity.MineActivity;
import com.galnotor.android.activity.SupplyContactActivity;
import com.galnotor.android.component.CashDataCheckItemView;
import com.galnotor.android.component.LoanItemView;
import com.galnotor.android.component.datepicker.view.LoanWheelView;
import com.galnotor.android.controller.LBSController;
import com.galnotor.android.dialog.LoanDialogSelectSingle;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.stubserver.LoanIdApi;
import com.galnotor.stubserver.OrderApi;
import com.galnotor.stubserver.Request;
import com.galnotor.stubserver.Users;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Data check, location, contacts and phone book steps. */
public class Loan1StepsTest extends AppTestBase {

    /**
     * Granted or denied together on the application shadow to switch the location row between
     * asking for permission and opening its step.
     */
    private static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE};

    /**
     * Registers FakeContacts under the contacts authority, so contact picks and the phone book
     * read come from its fixed rows instead of an empty provider.
     */
    @Before
    public void phoneHasContacts() {
        grantAllPermissions();
        Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
    }

    /**
     * With contact set to 2 on the server, the friends row shows as done. The test then opens the
     * identity step from its row. Before returning it marks the phone book done, checking that the
     * list reloads the statuses on any result, even a canceled one.
     */
    @Test
    public void dataCheckFromMineShowsStepStatusesOpensAStepAndRefreshesOnReturn() throws Exception {
        Users.User user = loginAs("13800007001");
        LoanIdApi.Profiles.Profile p = profile(user);
        synchronized (server) {
            p.contact = 2;
        }
        MainActivity main = startApp("0");
        // Location permissions are granted after the app starts and before the data check opens.
        Shadows.shadowOf(app()).grantPermissions(LOCATION_PERMISSIONS);
        main.findViewById(R.id.relativeLayout_btn_third).performClick();
        // The third bottom tab hosts MineActivity, whose info entry starts the data check.
        MineActivity mine = currentTab(main);
        mine.findViewById(R.id.tv_mine_info).performClick();
        LoanDataCheckActivity check = launch(Shadows.shadowOf(mine).getNextStartedActivity());
        waitFor("the statuses", () -> check.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);

        assertEquals(check.getString(R.string.cash_data_title), text(check, R.id.title));
        assertEquals("待完成", tail(check, R.id.cash_datacheck_item_identity));
        assertEquals("已完成", tail(check, R.id.cash_datacheck_item_friends));
        assertEquals("待完成", tail(check, R.id.cash_datacheck_item_contactlist));
        assertEquals("已完成", tail(check, R.id.cash_datacheck_item_location));

        tap(check, R.id.cash_datacheck_item_identity);
        Intent identity = Shadows.shadowOf(check).getNextStartedActivity();
        assertEquals(LoanIDActivity.class.getName(), identity.getComponent().getClassName());
        // The identity step is told through PARA_KEY_REQUEST that it was opened from the data
        // check, which changes its button and submit path.
        assertEquals(LoanDataCheckActivity.DATA_CHECK_REQUEST, identity.getIntExtra(IntentUtils.PARA_KEY_REQUEST, 0));

        // a step saved meanwhile shows as done once the user comes back
        synchronized (server) {
            // Changed before the result is delivered, so only a reload made after returning can
            // show it.
            p.phonebook = 2;
        }
        Shadows.shadowOf(check).receiveResult(identity, Activity.RESULT_CANCELED, null);
        waitFor("the refreshed statuses", () -> "已完成".equals(tail(check, R.id.cash_datacheck_item_contactlist)));
    }

    /**
     * A submitted order counts as a loan in progress. Every step except the bank card then refuses
     * to open and shows the loaning toast.
     */
    @Test
    public void dataCheckBlocksStepsWhileALoanIsInProgressAndPassesItsLidOn() throws Exception {
        Users.User user = loginAs("13800007002");
        OrderApi.Orders.Order order;
        synchronized (server) {
            OrderApi.Orders orders = server.area(OrderApi.Orders.class);
            order = orders.create(user, "101", "北京新星职业技能培训学校", "YU_XIN");
            orders.submit(order, "12000", "P12", "12期", "12期");
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.startLoanDataCheckActivity(host, "101", user.phone, 7);
        LoanDataCheckActivity check = launch(Shadows.shadowOf(host).getNextStartedActivity());
        waitFor("the statuses", () -> check.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);

        for (int row : new int[]{R.id.cash_datacheck_item_identity, R.id.cash_datacheck_item_friends,
                R.id.cash_datacheck_item_degree, R.id.cash_datacheck_item_location, R.id.cash_datacheck_item_contactlist}) {
            tap(check, row);
            // getNextStartedActivity also consumes the intent, so each iteration checks only what
            // its own tap started.
            assertNull(Shadows.shadowOf(check).getNextStartedActivity());
            assertEquals(check.getString(R.string.mine_data_is_loaning), latestToast());
        }
        // the bank card stays open, with the screen's lid and the order of the status reply
        tap(check, R.id.cash_datacheck_item_bandcard);
        Intent cards = Shadows.shadowOf(check).getNextStartedActivity();
        assertEquals(LoanBankCardManagerActivity.class.getName(), cards.getComponent().getClassName());
        // The bank card screen gets two ids: the screen's own "101" as the lid, and the order id
        // taken from the status reply.
        assertEquals("101", cards.getStringExtra(IntentUtils.PARA_KEY_LID));
        assertEquals(order.lid, cards.getStringExtra("orderId"));
    }

    @Test
    public void locationRowAsksForThePermissionThenOpensTheLocationStep() throws Exception {
        loginAs("13800007003");
        Shadows.shadowOf(app()).denyPermissions(LOCATION_PERMISSIONS);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.startLoanDataCheckActivity(host, "101", "", 7);
        LoanDataCheckActivity check = launch(Shadows.shadowOf(host).getNextStartedActivity());
        waitFor("the statuses", () -> check.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        assertEquals("待完成", tail(check, R.id.cash_datacheck_item_location));

        tap(check, R.id.cash_datacheck_item_location);
        // Robolectric records a permission request as a started activity with this action. Reading
        // it also consumes it, so the final assertNull sees only what the grant started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", Shadows.shadowOf(check).getNextStartedActivity().getAction());
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked =
                Shadows.shadowOf(check).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));

        // the user allows it: the location step opens, not the contacts step
        Shadows.shadowOf(app()).grantPermissions(LOCATION_PERMISSIONS);
        // Delivers the grant directly, as the system would after the dialog, with the request code
        // and permissions the screen asked for.
        check.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted(asked.requestedPermissions));
        Intent next = Shadows.shadowOf(check).getNextStartedActivity();
        assertEquals(LoanLocationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LoanDataCheckActivity.DATA_CHECK_LOCATION_REQUEST, next.getIntExtra(IntentUtils.PARA_KEY_REQUEST, 0));
        // Only the location step was started, not a following step as well.
        assertNull(Shadows.shadowOf(check).getNextStartedActivity());
    }

    @Test
    public void locationStepShowsTheAddressAndTheDistanceToTheSchool() throws Exception {
        Users.User user = loginAs("13800007004");
        // The fix is set before the screen opens, so its first location reply already uses these
        // coordinates.
        locateAt("39.9850", "116.3160");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.startLocationActivity("101", null, host, LoanDataCheckActivity.DATA_CHECK_LOCATION_REQUEST);
        LoanLocationActivity location = launch(Shadows.shadowOf(host).getNextStartedActivity());
        waitFor("the location card", () -> location.findViewById(R.id.ll_location).getVisibility() == View.VISIBLE);

        Request sent = server.lastRequest("/app/v1/user/userlocation");
        assertEquals("101", sent.param("oid"));
        // The request carries the coordinate as a parsed number, so "39.9850" is sent as "39.985".
        // The position text keeps the four decimals it was given.
        assertEquals("39.985", sent.param("lat"));
        assertEquals("北京市海淀区中关村大街", text(location, R.id.tv_current_address));
        assertEquals("39.9850, 116.3160", text(location, R.id.tv_location_position));
        assertEquals("您距离北京新星职业技能培训学校约111米", text(location, R.id.tv_current_school_hint));
        assertEquals("39.985", profile(user).lat);

        // from the data check the button submits and closes
        assertEquals(location.getString(R.string.submit), text(location, R.id.btn_location_next));
        location.findViewById(R.id.btn_location_next).performClick();
        // No wait is needed: opened from the data check, the button finishes the screen as part of
        // the click.
        assertTrue(location.isFinishing());
    }

    /**
     * With an empty org id the server finds no school and answers with a toast. The screen then
     * shows its error view, with the retry button, in place of the location card.
     */
    @Test
    public void locationWithoutASchoolShowsTheErrorViewWhoseRetryAsksAgain() throws Exception {
        Users.User user = loginAs("13800007005");
        locateAt("31.2300", "121.4700");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.startLocationActivity("", null, host, LoanDataCheckActivity.DATA_CHECK_LOCATION_REQUEST);
        LoanLocationActivity location = launch(Shadows.shadowOf(host).getNextStartedActivity());
        waitFor("the reply", () -> toasts().contains("未找到您申请的学校"));
        // advance(0) runs before the views are checked, since the error view is switched after the
        // toast appears.
        advance(0);
        assertEquals(View.VISIBLE, location.findViewById(R.id.blank_btn_refresh).getVisibility());
        assertEquals(View.GONE, location.findViewById(R.id.ll_location).getVisibility());

        // the user has applied to a school since: the retry asks for the location again and shows it
        synchronized (server) {
            // Once the user has an order with a school, the retry gets a full location reply.
            server.area(OrderApi.Orders.class).create(user, "101", "北京新星职业技能培训学校", "YU_XIN");
        }
        location.findViewById(R.id.blank_btn_refresh).performClick();
        waitFor("the location card", () -> location.findViewById(R.id.ll_location).getVisibility() == View.VISIBLE);
        assertEquals("31.2300, 121.4700", text(location, R.id.tv_location_position));
    }

    /**
     * With an org code and an order id, saving contacts opens the degree step for that order. Org
     * id, order id, org code and channel are carried over, each under its own extra.
     */
    @Test
    public void contactStepWithAnOrgCodeOpensTheDegreeStepOfThatOrder() throws Exception {
        loginAs("13800007008");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // as LoanIDActivity opens it after creating order 30077 for a picked organization
        IntentUtils.startContactActivity("101", host, true, "30077", "YX10101", "YU_XIN", LoanIDActivity.ID_REQUEST);
        LoanContactWayActivity contact = launch(Shadows.shadowOf(host).getNextStartedActivity());
        // Once the options arrive, the first relation defaults to its first choice, which is how
        // the test knows they have loaded.
        waitFor("the options", () -> "父母".equals(item(contact, R.id.loan_contactlist_item_rela_first).getInputTxt()));
        pick(contact, R.id.loan_contactlist_marriage, 0);
        item(contact, R.id.loan_contactlist_item_name_first).getEditTxt().setText("王芳");
        item(contact, R.id.loan_contactlist_item_tel_first).getEditTxt().setText("13700137000");
        contact.findViewById(R.id.btn_ok).performClick();
        waitFor("the save", contact::isFinishing);

        Intent next = Shadows.shadowOf(contact).getNextStartedActivity();
        assertEquals(LoanDegreeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra(IntentUtils.PARA_KEY_LID));
        // The order id goes under TAG_LOAN_DEGREE2, while the organization id travels as
        // PARA_KEY_LID.
        assertEquals("30077", next.getStringExtra(LoanDegreeActivity.TAG_LOAN_DEGREE2));
        assertEquals("YX10101", next.getStringExtra(IntentUtils.YUXING_ORG_CODE));
        assertEquals("YU_XIN", next.getStringExtra("channelType"));
    }

    @Test
    public void contactStepSavesMarriageSpouseAndAPickedPhone() throws Exception {
        Users.User user = loginAs("13800007006");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.startContactActivity("101", host, LoanDataCheckActivity.DATA_CHECK_REQUEST);
        LoanContactWayActivity contact = launch(Shadows.shadowOf(host).getNextStartedActivity());
        waitFor("the options", () -> "父母".equals(item(contact, R.id.loan_contactlist_item_rela_first).getInputTxt()));
        // The contacts screen asks the face config with part "4", where the identity screen sends
        // "1".
        assertEquals("4", server.lastRequest("/front/faceIdentify/uConfig").param("part"));

        // married: the relation becomes the spouse, the only relation then offered
        pick(contact, R.id.loan_contactlist_marriage, 1);
        assertEquals("已婚", item(contact, R.id.loan_contactlist_marriage).getInputTxt());
        assertEquals("配偶", item(contact, R.id.loan_contactlist_item_rela_first).getInputTxt());
        item(contact, R.id.loan_contactlist_item_rela_first).getEditTxt().performClick();
        // After choosing married, the relation wheel offers a single entry.
        assertEquals(1, ((LoanWheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wheel_first))
                .getViewAdapter().getItemsCount());
        ShadowDialog.getLatestDialog().findViewById(R.id.text_ok).performClick();

        item(contact, R.id.loan_contactlist_item_name_first).getEditTxt().setText("张伟");
        // Tapping the phone field's icon starts the system contact picker instead of typing the
        // number.
        item(contact, R.id.loan_contactlist_item_tel_first).findViewById(R.id.loansdk_activity_img_verify).performClick();
        Intent pickContact = Shadows.shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pickContact.getAction());
        // Contact id 7 in FakeContacts has a number stored with spaces. The field shows it without
        // them, so the picked number is stripped of spaces.
        Shadows.shadowOf(contact).receiveResult(pickContact, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        waitFor("the picked phone", () -> "13800138000".equals(
                item(contact, R.id.loan_contactlist_item_tel_first).getInputTxt()));

        contact.findViewById(R.id.btn_ok).performClick();
        waitFor("the save", contact::isFinishing);
        // RESULT_OK is what the data check receives to refresh its statuses.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(contact).getResultCode());
        LoanIdApi.Profiles.Profile p = profile(user);
        // Wheel index 1 (married) is saved as marriageStatus 2.
        assertEquals(2, p.marriageStatus);
        assertEquals("张伟", p.contact1);
        assertEquals("配偶", p.contact1Relation);
        assertEquals("13800138000", p.contact1Phone);
        // contact 2 is the same done state the first test seeds to show the friends row as
        // finished.
        assertEquals(2, p.contact);
    }

    @Test
    public void contactStepRefusesAnEmptyNameAndTheUsersOwnPhone() throws Exception {
        Users.User user = loginAs("13800007007");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.startContactActivity("101", host, LoanDataCheckActivity.DATA_CHECK_REQUEST);
        LoanContactWayActivity contact = launch(Shadows.shadowOf(host).getNextStartedActivity());
        waitFor("the options", () -> "父母".equals(item(contact, R.id.loan_contactlist_item_rela_first).getInputTxt()));
        pick(contact, R.id.loan_contactlist_marriage, 0);

        // the phone field is typed when the contacts cannot be picked
        item(contact, R.id.loan_contactlist_item_tel_first).getEditTxt().setText(user.phone);
        contact.findViewById(R.id.btn_ok).performClick();
        // The empty-name check runs before any request, so the contact endpoint is never called.
        assertEquals(contact.getString(R.string.loan_contactlist_tips_name_first), latestToast());
        assertNull(server.lastRequest("/app/v1/user/usercontact"));

        item(contact, R.id.loan_contactlist_item_name_first).getEditTxt().setText("刘洋");
        contact.findViewById(R.id.btn_ok).performClick();
        // The own-phone refusal comes back asynchronously as a toast and must be awaited. Nothing
        // is saved and the screen stays open.
        waitFor("the refusal", () -> toasts().contains("联系人手机号不能是本人手机号"));
        assertTrue(!contact.isFinishing());
        assertEquals(0, profile(user).contact);
    }

    /**
     * The upload groups device contacts by id. The two rows of id 8 become one entry whose phones
     * are joined with a comma in provider order, giving two entries for three rows.
     */
    @Test
    public void phonebookStepUploadsTheDeviceContactsAndReturns() throws Exception {
        Users.User user = loginAs("13800007008");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.startSupplyContactActivity("101", null, host, LoanDataCheckActivity.DATA_CHECK_REQUEST);
        SupplyContactActivity supply = launch(Shadows.shadowOf(host).getNextStartedActivity());

        supply.findViewById(R.id.btn_ok).performClick();
        waitFor("the upload", supply::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(supply).getResultCode());
        LoanIdApi.Profiles.Profile p = profile(user);
        assertEquals(2, p.phonebook);
        assertEquals(2, p.phonebookList.size());
        assertEquals("张伟", p.phonebookList.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("13912345678,13800138000",
                p.phonebookList.get(1).getAsJsonObject().get("phones").getAsString());
    }

    // ---- helpers ----

    /** The phone's contacts: 张伟 with one number, 刘洋 with two. */
    public static class FakeContacts extends ContentProvider {
        /**
         * Each row holds a contact id, a display name and one phone number. A contact with two
         * numbers appears in two rows with the same id.
         */
        private static final String[][] PHONES = {
                {"7", "张伟", "138 0013 8000"},
                {"8", "刘洋", "13912345678"},
                {"8", "刘洋", "13800138000"},
        };

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            boolean contact = uri.getPath().startsWith("/contacts/");
            String id = contact ? uri.getLastPathSegment() : (selectionArgs != null ? selectionArgs[0] : null);
            List<String> seen = new ArrayList<>();
            for (String[] row : PHONES) {
                // A row is skipped when it belongs to another id. On the contact path it is also
                // skipped when its id was already emitted, so a contact with two numbers appears
                // once there.
                if ((id != null && !id.equals(row[0])) || (contact && seen.contains(row[0]))) {
                    continue;
                }
                seen.add(row[0]);
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String column = projection[i];
                    values[i] = column.equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? row[2]
                            : column.equals(ContactsContract.Contacts.DISPLAY_NAME) ? row[1] : row[0];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** The location device reports this fix, and the app has taken it. */
    private static void locateAt(String lat, String lng) {
        System.setProperty(LocationClient.PROP_LAT, lat);
        System.setProperty(LocationClient.PROP_LNG, lng);
        LBSController.getInstance().reInitLocationOption();
        // Compared as doubles, so "39.9850" matches a reported "39.985". parse turns a null or
        // unreadable value into NaN, which never matches, so the wait continues.
        waitFor("the fix", () -> Double.parseDouble(lat) == parse(LBSController.getInstance().getLa()));
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private LoanIdApi.Profiles.Profile profile(Users.User user) {
        synchronized (server) {
            return server.area(LoanIdApi.Profiles.class).of(user.uid);
        }
    }

    /** Opens a picker field's dialog, turns its wheel to the index and confirms. */
    private static void pick(Activity activity, int itemId, int index) {
        // Tapping the field's edit text opens its single-choice wheel dialog; OK commits the
        // wheel's current item.
        item(activity, itemId).getEditTxt().performClick();
        LoanDialogSelectSingle dialog = (LoanDialogSelectSingle) ShadowDialog.getLatestDialog();
        ((LoanWheelView) dialog.findViewById(R.id.wheel_first)).setCurrentItem(index);
        dialog.findViewById(R.id.text_ok).performClick();
    }

    private static void tap(Activity activity, int rowId) {
        CashDataCheckItemView row = activity.findViewById(rowId);
        // The click listener sits on the row's inner relativeLayout_main, not on the row view
        // itself.
        row.findViewById(R.id.relativeLayout_main).performClick();
    }

    /**
     * Reads the row's status tail text, such as the done and pending labels the tests compare.
     */
    private static String tail(Activity activity, int rowId) {
        CashDataCheckItemView row = activity.findViewById(rowId);
        return ((TextView) row.findViewById(R.id.cash_data_checking_tail)).getText().toString();
    }

    /**
     * A fresh int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
     * permission reads as granted.
     */
    private static int[] granted(String[] permissions) {
        return new int[permissions.length];
    }

    private static LoanItemView item(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of every toast shown so far (BaseActivity shows its own toast layout). */
    private static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : Shadows.shadowOf(app()).getShownToasts()) {
            texts.add(toastText(toast));
        }
        return texts;
    }

    private static String latestToast() {
        List<String> all = toasts();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    private static String toastText(Toast toast) {
        // Toasts without a custom view fall back to Robolectric's text of the latest toast.
        if (toast.getView() == null) {
            return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
    }
}
