/*
 * Robolectric tests of the Orders tab. Each test logs in, stages zero or more orders on the stub
 * server, opens the tab through ordersTab and checks the rows, the empty view, or the screen a row
 * tap starts. ordersTab waits either for the list adapter or, when no rows are expected, for the
 * list request followed by settle. settle is also used by OrderPlanTest to let a reply arrive when
 * nothing on screen changes. The row helper lays the list out so its view holders exist.
 */
package com.galnotor.android;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnotor.android.activity.CameraActivity;
import com.galnotor.android.activity.LoanContractWebViewActivity;
import com.galnotor.android.activity.MainActivity;
import com.galnotor.android.activity.OrderActivity;
import com.galnotor.android.activity.OrderDetailActivity;
import com.galnotor.android.activity.SearchCityActivity;
import com.galnotor.stubserver.OrderApi;
import com.galnotor.stubserver.Users;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The Orders tab: the user's orders and what a tap on one opens. */
public class OrderListTest extends AppTestBase {

    @Test
    public void ordersTabListsTheUsersOrdersNewestFirst() throws Exception {
        // Each test logs in with its own phone, so the orders staged here belong only to this
        // user.
        Users.User user = loginAs("13800000201");
        OrderApi.Orders.Order first;
        OrderApi.Orders.Order second;
        synchronized (server) {
            OrderApi.Orders orders = server.area(OrderApi.Orders.class);
            first = orders.create(user, "101", "北京新星职业技能培训学校", "YU_XIN");
            orders.submit(first, "12000", "5003", "先息后本", "12期");
            second = orders.create(user, "102", "上海启航IT培训学院", "APP");
            second.orgHead = "张校长";
            orders.submit(second, "8500.5", "5001", "等额本息", "6期");
            // The second order is rejected, so both statuses get checked in one list.
            orders.reject(second, "资料不全");
        }

        RecyclerView list = ordersTab(true).findViewById(R.id.rv_order);
        // Exactly the two staged orders are listed.
        assertEquals(2, list.getAdapter().getItemCount());
        // The newest order comes first, so the second order created sits at position 0.
        View row = row(list, 0);
        assertEquals(second.lid, text(row, R.id.tv_order_no));
        assertEquals("上海启航IT培训学院", text(row, R.id.tv_order_school_name));
        // "8500.5" is padded to two decimals: "8500.50元".
        assertEquals("8500.50元", text(row, R.id.tv_order_fee));
        assertEquals("审核未通过，待修改", text(row, R.id.tv_order_status));
        row = row(list, 1);
        assertEquals(first.lid, text(row, R.id.tv_order_no));
        assertEquals("北京新星职业技能培训学校", text(row, R.id.tv_order_school_name));
        assertEquals("12000.00元", text(row, R.id.tv_order_fee));
        assertEquals("审核中", text(row, R.id.tv_order_status));
    }

    @Test
    public void noOrdersShowTheEmptyViewWhoseButtonOpensTheSchoolSearch() throws Exception {
        loginAs("13800000202");
        OrderActivity orders = ordersTab(false);

        // With no orders the list container hides and the blank view shows in its place.
        assertEquals(View.GONE, orders.findViewById(R.id.swipe_root).getVisibility());
        View blank = orders.findViewById(R.id.blank_view_order);
        assertEquals(View.VISIBLE, blank.getVisibility());
        TextView tips = blank.findViewById(R.id.blank_txt_tips);
        assertEquals(orders.getString(R.string.order_no_data_hint), tips.getText().toString());

        // The hint text itself is the clickable part that opens the city search.
        tips.performClick();
        Intent search = nextStarted();
        assertEquals(SearchCityActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("", search.getStringExtra("key_public"));
    }

    @Test
    public void tappingAnOrderOpensItsDetailOrItsContractOrVideoPage() throws Exception {
        Users.User user = loginAs("13800000203");
        OrderApi.Orders.Order plain;
        OrderApi.Orders.Order toSign;
        OrderApi.Orders.Order toRecord;
        synchronized (server) {
            OrderApi.Orders orders = server.area(OrderApi.Orders.class);
            plain = orders.create(user, "101", "北京新星职业技能培训学校", "YU_XIN");
            orders.submit(plain, "12000", "5003", "先息后本", "12期");
            toSign = orders.create(user, "102", "上海启航IT培训学院", "YU_XIN");
            orders.submit(toSign, "9000", "5003", "先息后本", "12期");
            orders.approve(toSign, "华信消费金融");
            orders.awaitSign(toSign);
            toRecord = orders.create(user, "103", "北京蓝天外语培训中心", "YU_XIN");
            orders.submit(toRecord, "6000", "5003", "先息后本", "6期");
            orders.approve(toRecord, "华信消费金融");
            orders.awaitVideo(toRecord);
        }
        RecyclerView list = ordersTab(true).findViewById(R.id.rv_order);

        // newest first: the video order, the contract order, the plain one
        row(list, 0).performClick();
        Intent video = nextStarted();
        assertEquals(CameraActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(toRecord.lid, video.getStringExtra("key_lid"));

        row(list, 1).performClick();
        Intent contract = nextStarted();
        assertEquals(LoanContractWebViewActivity.class.getName(), contract.getComponent().getClassName());
        // For an order awaiting signature the tap goes straight to the contract page, with the
        // contract path built from the order's lid and the lid passed separately.
        assertEquals("/app/txt/jcfc?lid=" + toSign.lid, contract.getStringExtra("key_weburl"));
        assertEquals(toSign.lid, contract.getStringExtra("lid"));

        row(list, 2).performClick();
        Intent detail = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A plain submitted order opens the detail screen with its lid.
        assertEquals(plain.lid, detail.getStringExtra("key_lid"));
        // Each tap started exactly one screen, so nothing else is left to start.
        assertNull(nextStarted());
    }

    /**
     * Starts the app logged in and switches to the Orders tab, until its list request is answered:
     * with rows, or (rows false) with the empty view.
     */
    private OrderActivity ordersTab(boolean rows) throws Exception {
        MainActivity main = startApp("0");
        main.findViewById(R.id.relativeLayout_btn_second).performClick();
        OrderActivity orders = currentTab(main);
        RecyclerView list = orders.findViewById(R.id.rv_order);
        // With rows the adapter appears when the answer comes; with no orders there is nothing on
        // screen to wait on, so the request being recorded is the signal, and settle lets the
        // answer be handled.
        if (rows) {
            waitFor("the order rows", () -> list.getAdapter() != null);
        } else {
            waitFor("the order list request", () -> server.lastRequest("/front/orders/list") != null);
            settle();
        }
        return orders;
    }

    /** Lets a reply that is on its way arrive (the screen shows no change for it). */
    static void settle() {
        // Fifteen rounds of advance(20) and a 20 ms real sleep, about 300 ms in all, so a reply
        // handled on another thread can reach the main looper and be run.
        for (int i = 0; i < 15; i++) {
            advance(20);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see the interruption.
                Thread.currentThread().interrupt();
            }
        }
    }

    private static View row(RecyclerView list, int position) {
        // Measures and lays out at 1080 by 1920 before each lookup, because view holders only
        // exist after layout and tapping may have changed the list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
