/*
 * Drives the app's order flow end to end under Robolectric: confirming a cart, paying, the buy
 * history list, the order detail and rating a delivered order. Each test seeds or reads
 * server.store directly, so what the screens show can be checked against the stored rows. order
 * can also move an order to any state without going through payment. The helpers build on one
 * another: cart fills the cart through reply, order turns the cart into a stored order and returns
 * its number, and stored looks that order up again. The @Before hook runs before each test, so
 * every test starts logged in as user 1 with the address aid.
 */
package com.elmeza.xiaocaodaojia;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elmeza.xiaocaodaojia.activity.BuyHistoryActivity;
import com.elmeza.xiaocaodaojia.activity.ConfirmOrderListActivity;
import com.elmeza.xiaocaodaojia.activity.OrderDetailActivity;
import com.elmeza.xiaocaodaojia.activity.OrderValuationActivity;
import com.elmeza.xiaocaodaojia.activity.ShopDetailCActivity;
import com.elmeza.xiaocaodaojia.utils.GetHttpDataUtils;
import com.elmeza.xiaocaodaojia.wxapi.WXPayEntryActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;
import java.util.function.IntSupplier;

import grass.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderTest extends ServerTestBase {
    /**
     * The colour the status labels are compared with, to tell a step not yet reached from one that
     * has been reached.
     */
    static final int GREY = Color.rgb(161, 161, 161);
    /**
     * Id of the address seeded in userWithAddress; order passes it, so every order created here is
     * delivered to that address.
     */
    int aid;

    /**
     * User 1 just logged in, with a default address on the server (set up in the store; AddressTest adds one through
     * the app) that config does not hold as MRAID yet: only the address list writes it.
     */
    @Before
    public void userWithAddress() {
        logIn(1, "美食家小王", "13800000001");
        // The id comes from the store's nextId so the seeded address cannot collide with ids the
        // server hands out later.
        aid = server.store.nextId();
        server.store.addresses.add(new JSONObject().fluentPut("AID", aid).fluentPut("UID", 1).fluentPut("STATE", 1)
                .fluentPut("NAME", "张三").fluentPut("SEX", 0).fluentPut("PHONE", "13800000002").fluentPut("PROVINCE", "浙江省")
                .fluentPut("CITY", "宁波市").fluentPut("AREA", "鄞州区").fluentPut("ADDRESS", "农业路1号"));
    }

    /** The reply the app's request made by ask hands to its handler. */
    static Bundle reply(Consumer<Handler> ask) {
        // A one-slot array because the handler lambda cannot assign a local variable; await then
        // polls until the callback has filled it.
        Bundle[] got = new Bundle[1];
        // The callback returns true so the message counts as handled. The data Bundle is copied
        // because the Looper recycles the message, and with it its data, once dispatch returns.
        ask.accept(new Handler(Looper.getMainLooper(), m -> {
            got[0] = new Bundle(m.getData());
            return true;
        }));
        await(() -> got[0] != null);
        return got[0];
    }

    /** Puts the foods into user 1's cart through the shops endpoints. */
    static void cart(int... fids) {
        // Each id is one insert of quantity 1, so repeating an id, as cart(1, 1, 2) does, puts
        // that food in the cart twice.
        for (int fid : fids) reply(h -> GetHttpDataUtils.insertShopCar(h, fid, 1));
    }

    /** An order of shop 101 from the foods, moved to state by the test alone. */
    String order(int state, String note, int... fids) {
        cart(fids);
        // Passes shop 101, user 1 and the seeded address aid; the new order's number is read from
        // the reply Bundle.
        String number = reply(h -> GetHttpDataUtils.insertOrderAndDetail(h, 101, 1, 0, aid, 0, note)).getString("ORDER_NUMBER");
        // Written straight into the stored row, so a test can reach states such as 3 or 6 that the
        // app itself would only reach through payment and delivery.
        stored(number).put("STATE", state);
        return number;
    }

    JSONObject stored(String number) {
        // Returns the stored order row with that number; the history test expects null here once
        // the app has deleted the order.
        return Store.find(server.store.orders, "ORDER_NUMBER", number);
    }

    static ConfirmOrderListActivity confirm() {
        // JD and WD are passed as longitude and latitude. The Alipay test places the device 0.05
        // degrees of latitude north of WD to change the freight.
        Intent i = new Intent(app(), ConfirmOrderListActivity.class).putExtra("sid", 101).putExtra("uid", 1)
                .putExtra("limit", 0).putExtra("JD", 113.66).putExtra("WD", 34.75);
        ConfirmOrderListActivity c = open(ConfirmOrderListActivity.class, i);
        // Waits for the total price, the last field filled in, so callers can read every field at
        // once.
        await(() -> text(c, R.id.tv_confirm_order_list_total_price).length() > 0);
        return c;
    }

    static Intent detail(String number) {
        return new Intent().putExtra("ORDER_NUMBER", number);
    }

    @Test
    public void confirmAndPayWithWeChatStaysUnpaidAndAnEmptyCartFails() {
        cart(1, 1, 2);
        ConfirmOrderListActivity c = confirm();
        ListView items = c.findViewById(R.id.lv_confirm_order_list);
        // Three inserts of two foods collapse to two rows, one per food with its quantity.
        assertEquals(2, items.getAdapter().getCount());
        View first = items.getAdapter().getView(0, null, items);
        assertEquals("麻辣烫 X2", text(first, R.id.tv_confirm_order_item_food_name));
        // Food 1 twice comes to 25.0, so one portion is 12.5.
        assertEquals("25.0元", text(first, R.id.tv_confirm_order_item_food_price));
        assertEquals("张三 (先生) 13800000002 浙江省宁波市鄞州区农业路1号", text(c, R.id.tv_confirm_order_address));
        assertEquals("3元", text(c, R.id.tv_confirm_order_list_peisong_price));
        // Worked total: 25.0 for food 1, plus food 2, plus 3 freight gives 37.0, which puts food 2
        // at 9.0.
        assertEquals("37.0元", text(c, R.id.tv_confirm_order_list_total_price));
        ((EditText) c.findViewById(R.id.et_confirm_order_list_note)).setText("不要辣");
        click(c, R.id.btn_confirm_order_commit);
        // No payment radio is clicked here, so WeChat pay is the choice in use. The pay entry
        // screen is opened by hand and ends with the failure toast, so the order stays unpaid.
        open(WXPayEntryActivity.class, awaitNext(c, WXPayEntryActivity.class));
        // Even when payment fails, the app moves on to the new order's detail and the confirm
        // screen finishes.
        String number = awaitNext(c, OrderDetailActivity.class).getStringExtra("ORDER_NUMBER");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(c.isFinishing());
        JSONObject o = stored(number);
        assertEquals(0, o.getIntValue("STATE"));
        assertEquals("不要辣", o.getString("NOTE"));
        assertEquals(37.0, o.getDoubleValue("TOTAL_PRICE"), 0);
        // The last order number is kept in the app's config as well as on the server.
        assertEquals(number, config().getString("ORDER_NUMBER", null));
        // Committing an order empties the cart on the server, which is what makes the second
        // confirm below fail.
        assertTrue(server.store.carts.isEmpty());

        ConfirmOrderListActivity again = confirm();
        click(again, R.id.btn_confirm_order_commit);
        awaitToast("购物车是空的");
        // The commit button must come back enabled after the empty-cart error so the user can
        // retry.
        assertTrue(again.findViewById(R.id.btn_confirm_order_commit).isEnabled());
        // Still only the first order is stored; the failed commit created none.
        assertEquals(1, server.store.orders.size());
    }

    @Test
    public void payWithAlipayFromFiveKilometresAddsTheExtraFreight() {
        cart(3);
        // 0.05 degrees of latitude is about 5.6 km at 111 km per degree, with the same longitude
        // as the shop coordinates that confirm passes.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(34.80);
        here.setLongitude(113.66);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);
        ConfirmOrderListActivity c = confirm();
        // Freight rises from 3 to 5 at this distance; the 10.0 total minus 5 freight puts food 3
        // at 5.0.
        assertEquals("5元", text(c, R.id.tv_confirm_order_list_peisong_price));
        assertEquals("10.0元", text(c, R.id.tv_confirm_order_list_total_price));
        click(c, R.id.rb_zfb);
        click(c, R.id.btn_confirm_order_commit);
        String number = awaitNext(c, OrderDetailActivity.class).getStringExtra("ORDER_NUMBER");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, stored(number).getIntValue("STATE"));
        // The extra freight is stored with the order as PAY_DRIVER.
        assertEquals(5, stored(number).getIntValue("PAY_DRIVER"));
    }

    @Test
    public void buyHistoryListsStatesAndDishesPagesDeletesAndOpens() {
        // A fourth food in shop 101, so one order can hold four dishes, more than a history row
        // shows by name.
        server.store.foods.add(new JSONObject().fluentPut("FID", 99).fluentPut("SID", 101).fluentPut("FNAME", "牛肉丸").fluentPut("FPRICE", 6.0));
        String unpaid = order(0, "", 1, 2);
        // Created after the unpaid order; the list is expected to show it first, at row 0.
        String delivered = order(6, "", 1, 2, 3, 99);
        BuyHistoryActivity a = open(BuyHistoryActivity.class, null);
        PullToRefreshListView list = a.findViewById(R.id.lv_buy_history);
        ListView lv = list.getRefreshableView();
        await(() -> lv.getAdapter() != null);
        // The pull-to-refresh list wraps the rows with a header, so the real rows are read from
        // the wrapped adapter.
        ListAdapter rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        assertEquals(2, rows.getCount());
        assertEquals(View.GONE, a.findViewById(R.id.iv_no_buy_order).getVisibility());
        View d = rows.getView(0, null, lv), u = rows.getView(1, null, lv);
        assertEquals("订单已送达", text(d, R.id.tv_buy_history_trade));
        assertEquals("老街麻辣烫", text(d, R.id.tv_buy_history_shop_name));
        // The third of the four dishes, in the order they were added to the cart.
        assertEquals("冰粉", text(d, R.id.tv_buy_history_order_food_name3));
        // The more-dishes marker shows only for the four-dish order; the two-dish order hides both
        // the marker and a third name.
        assertEquals(View.VISIBLE, d.findViewById(R.id.iv_buy_history_slh).getVisibility());
        // Only the delivered order offers a rating link.
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_buy_history_comment).getVisibility());
        assertEquals("未支付", text(u, R.id.tv_buy_history_trade));
        assertEquals("X1", text(u, R.id.tv_buy_history_order_food_num2));
        assertEquals(View.GONE, u.findViewById(R.id.tv_buy_history_order_food_name3).getVisibility());
        assertEquals(View.GONE, u.findViewById(R.id.iv_buy_history_slh).getVisibility());
        assertEquals(View.GONE, u.findViewById(R.id.tv_buy_history_comment).getVisibility());

        drag(list, 400, -400); // a finger drawn up: the list scrolls to its end, then is pulled up there
        drag(list, 400, -400);
        awaitToast("已无更多信息");

        d.findViewById(R.id.tv_buy_history_comment).performClick();
        assertEquals(delivered, awaitNext(a, OrderValuationActivity.class).getStringExtra("ORDER_NUMBER"));
        // Position 1 because the pull header occupies position 0 of the list.
        lv.performItemClick(d, 1, 0);
        assertEquals(delivered, awaitNext(a, OrderDetailActivity.class).getStringExtra("ORDER_NUMBER"));
        u.findViewById(R.id.tv_buy_history_delete_list).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("删除订单成功");
        // The positive dialog button deletes the order on the server, not just the row.
        assertEquals(null, stored(unpaid));
        await(() -> ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount() == 1);
        ListAdapter left = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        left.getView(0, null, lv).findViewById(R.id.tv_buy_history_delete_list).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting the last order swaps the list for the empty-orders image.
        await(() -> a.findViewById(R.id.iv_no_buy_order).getVisibility() == View.VISIBLE);
        assertEquals(0, ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount());
        assertTrue(server.store.orders.isEmpty());
    }

    @Test
    public void buyHistoryShowsEachOrderOnceOnComingBackAfterLoadingMore() {
        // Twelve orders are more than the first page holds, so the list reaches 12 rows only after
        // at least one pull-up loads the next page.
        for (int i = 0; i < 12; i++) order(0, "", 1);
        ActivityController<BuyHistoryActivity> c = Robolectric.buildActivity(BuyHistoryActivity.class).setup();
        PullToRefreshListView list = c.get().findViewById(R.id.lv_buy_history);
        ListView lv = list.getRefreshableView();
        IntSupplier rows = () -> lv.getAdapter() == null ? 0 : ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
        // Pulls up again on every poll until the second page has arrived.
        await(() -> {
            if (rows.getAsInt() == 12) return true;
            drag(list, 400, -400); // up to the list's end, then pulled up there for the second page
            return false;
        });
        // Comes back through onRestart, as after leaving for a detail screen; the list is expected
        // to reload its first page rather than append rows again.
        c.pause().stop().restart().start().resume(); // back from an order's detail
        await(() -> rows.getAsInt() != 12);
        // The reload shows the first page of 10 rows, not 12 and not 22.
        assertEquals(10, rows.getAsInt());
        // With the server down, the pull-up must still start refreshing and then end on its own
        // instead of spinning forever.
        server.stop();
        await(() -> {
            drag(list, 400, -400); // a pull-up with no network
            return list.isRefreshing();
        });
        await(() -> !list.isRefreshing());
    }

    @Test
    public void detailAndStatusFollowTheOrderState() {
        // State 3, with food 1 twice and food 2: the same 37.0 order as in the confirm test.
        String number = order(3, "", 1, 1, 2);
        OrderDetailActivity a = open(OrderDetailActivity.class, detail(number));
        await(() -> text(a, R.id.tv_fragment_order_detail_order_num).equals(number));
        assertEquals(stored(number).getString("CREATETIME"), text(a, R.id.tv_fragment_order_detail_order_time));
        assertEquals("张三 (先生) 13800000002 浙江省宁波市鄞州区农业路1号", text(a, R.id.tv_fragment_order_detail_pay_addredd));
        assertEquals("3元", text(a, R.id.lv_fragment_order_detail_ps_price));
        assertEquals("总计37.0元", text(a, R.id.lv_fragment_order_detail_total));
        assertEquals("37.0元", text(a, R.id.lv_fragment_order_detail_total_price));
        // An empty note is shown as a placeholder text.
        assertEquals("无备注", text(a, R.id.tv_fragment_order_detail_order_note));
        // Two rows, one per distinct food.
        assertEquals(2, ((ListView) a.findViewById(R.id.lv_fragment_order_detail)).getAdapter().getCount());
        // At state 3 the fourth status label is still grey while the third is not, and the status
        // image shows the matching step.
        await(() -> ((TextView) a.findViewById(R.id.tv_fragment_order_status4)).getCurrentTextColor() == GREY);
        assertFalse(((TextView) a.findViewById(R.id.tv_fragment_order_status3)).getCurrentTextColor() == GREY);
        ImageView step = a.findViewById(R.id.iv_fragment_order_status_show);
        assertEquals(R.drawable.bg_order_status4, shadowOf(step.getDrawable()).getCreatedFromResId());
        // Rating is offered only once the order has reached state 6.
        assertFalse(a.findViewById(R.id.btn_fragment_order_commit).isEnabled());
        click(a, R.id.btn_order_detail_status);
        // Tapping the status button marks it selected.
        assertTrue(a.findViewById(R.id.btn_order_detail_status).isSelected());
        click(a, R.id.rl_fragment_order_detail_phone);
        // The phone row dials the shop directly with ACTION_CALL.
        Intent call = next(a);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:025-55550100", call.getDataString());

        // The detail screen loads from the server, so a second screen opened after this write
        // shows the new state and note.
        stored(number).fluentPut("STATE", 6).put("NOTE", "多放醋");
        OrderDetailActivity b = open(OrderDetailActivity.class, detail(number));
        await(() -> b.findViewById(R.id.btn_fragment_order_commit).isEnabled()
                && text(b, R.id.tv_fragment_order_detail_order_note).equals("多放醋"));
        ImageView done = b.findViewById(R.id.iv_fragment_order_status_show);
        assertEquals(R.drawable.bg_order_status7, shadowOf(done.getDrawable()).getCreatedFromResId());
        click(b, R.id.btn_fragment_order_commit);
        assertEquals(number, awaitNext(b, OrderValuationActivity.class).getStringExtra("ORDER_NUMBER"));
        // Leaving for the rating screen also finishes the detail screen.
        assertTrue(b.isFinishing());
    }

    @Test
    public void rateADeliveredOrderOnceAndTheShopListsIt() {
        String number = order(6, "", 1, 2);
        OrderValuationActivity a = open(OrderValuationActivity.class, detail(number));
        ListView foods = a.findViewById(R.id.lv_order_valuation);
        // Waits for one child per distinct food before tapping inside the rows.
        await(() -> foods.getChildCount() == 2);
        // Four stars for service and five for food; PRAISE 0 is expected below.
        click(a, R.id.cb_order_valuation_shop_service4);
        click(a, R.id.cb_order_valuation_shop_food5);
        // Only the second food row, food 2, is marked bad.
        foods.getChildAt(1).findViewById(R.id.rb_valuation_bad).performClick();
        ((EditText) a.findViewById(R.id.et_order_valuation_shop_comment)).setText("很好吃 下次再来");
        click(a, R.id.btn_order_valuation_commit);
        await(a::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        JSONObject v = Store.find(server.store.valuations, "ORDER_NUMBER", number);
        assertEquals("101/4/5/0/很好吃 下次再来/美食家小王", v.get("SID") + "/" + v.get("OSTAR") + "/" + v.get("FSTAR") + "/"
                + v.get("PRAISE") + "/" + v.get("CONTENT") + "/" + v.get("NICKNAME"));
        JSONObject good = Store.find(server.store.foods, "FID", 1), bad = Store.find(server.store.foods, "FID", 2);
        // The good and bad counts of food 1 and of food 2, joined; the bad mark lands on food 2.
        assertEquals("8/1 7/2", good.get("GOOD") + "/" + good.get("BAD") + " " + bad.get("GOOD") + "/" + bad.get("BAD"));
        // Rating moves the order from state 6 to 7.
        assertEquals(7, stored(number).getIntValue("STATE"));

        String early = order(6, "", 1, 2);
        OrderValuationActivity soon;
        // Holds the orders list's monitor while opening the screen and submitting, so the
        // submission happens before the screen has the order. The food counts checked below must
        // then stay unchanged.
        synchronized (server.store.orders) { // the order is not loaded yet when the user submits
            soon = open(OrderValuationActivity.class, detail(early));
            soon.findViewById(R.id.btn_order_valuation_commit).performClick();
        }
        await(soon::isFinishing);
        assertEquals("8/1 7/2", good.get("GOOD") + "/" + good.get("BAD") + " " + bad.get("GOOD") + "/" + bad.get("BAD"));

        OrderValuationActivity again = open(OrderValuationActivity.class, detail(number));
        await(() -> ((ListView) again.findViewById(R.id.lv_order_valuation)).getChildCount() == 2);
        click(again, R.id.btn_order_valuation_commit);
        // A second rating of the same order is refused with a toast, and the button is enabled
        // again.
        awaitToast("该订单已评价");
        assertTrue(again.findViewById(R.id.btn_order_valuation_commit).isEnabled());

        ShopDetailCActivity shop = open(ShopDetailCActivity.class, new Intent().putExtra("SID", 101));
        ListView comments = shop.findViewById(R.id.lv_comment);
        await(() -> comments.getAdapter() != null);
        // The newest comment of shop 101 is the first row.
        assertEquals("很好吃 下次再来", text(comments.getAdapter().getView(0, null, comments), R.id.tv_comment_detail));
    }
}
