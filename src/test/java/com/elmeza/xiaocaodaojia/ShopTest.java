/*
 * Exercises the shop page and its order and comments pages against the stub server. Each test
 * first edits the server's store where needed, then opens the page from an intent carrying limit
 * and SID. It then waits with await for the replies to fill the views. Rows are built straight
 * from list adapters, and drawables are compared by resource id. Cart and praise changes are
 * checked both on screen and in the server's store.
 */
package com.elmeza.xiaocaodaojia;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.elmeza.xiaocaodaojia.activity.LoginActivity;
import com.elmeza.xiaocaodaojia.activity.MainFragmentActivity;
import com.elmeza.xiaocaodaojia.activity.MediaActivity;
import com.elmeza.xiaocaodaojia.activity.ShopDetailActivity;
import com.elmeza.xiaocaodaojia.activity.ShopDetailCActivity;
import com.elmeza.xiaocaodaojia.adapter.OrderAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import grass.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopTest extends ServerTestBase {
    /**
     * limit and SID travel as extras to ShopDetailCActivity; SID picks the shop in the server's
     * store, and the tests use limit 0 with shop 101 and limit 1 with shop 102.
     */
    static Intent shop(int limit, int sid) {
        return new Intent(app(), ShopDetailCActivity.class).putExtra("limit", limit).putExtra("SID", sid);
    }

    /**
     * Polls through await until the text view under root shows exactly text, so assertions can
     * follow an asynchronous reply.
     */
    static void awaitText(View root, int id, String text) {
        await(() -> text.equals(text(root, id)));
    }

    /**
     * Builds the row from the adapter with no recycled view, which needs no layout or scrolling of
     * the list; each call gives a fresh view of the adapter's current data.
     */
    static View row(View root, int listId, int position) {
        ListView list = root.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Reads, through Robolectric's shadow, the resource id the image's drawable was created from,
     * so star and thumb pictures can be compared by id.
     */
    static int drawable(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void shopPageShowsTheShopAndKeepsButtonsAndPagerInStep() {
        MainFragmentActivity main = open(MainFragmentActivity.class, new Intent(app(), MainFragmentActivity.class));
        ListView shops = ((PullToRefreshListView) main.findViewById(R.id.lv_msc)).getRefreshableView();
        // More than one entry is awaited because the item click below uses position 1.
        await(() -> shops.getAdapter() != null && shops.getAdapter().getCount() > 1);
        shops.performItemClick(null, 1, 1);
        ShopDetailCActivity a = open(ShopDetailCActivity.class, next(main));
        View v = a.getWindow().getDecorView();
        // The two leading spaces are part of the name text the page sets.
        awaitText(v, R.id.tv_shop_mame, "  老街麻辣烫");
        assertEquals("3公里以内3元", text(v, R.id.tv_shop_detail_c_start_price));
        assertEquals("超出一公里加1元", text(v, R.id.tv_shop_detail_c_add_price));
        assertEquals("老街麻辣烫：精选食材，现做现卖，…", text(v, R.id.tv_shop_detail_c_info));
        ViewPager pager = a.findViewById(R.id.vp_shop_detail_c);
        click(a, R.id.btn_shop_detail_c_comment);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(a.findViewById(R.id.btn_shop_detail_c_comment).isSelected());
        // Moving the pager back in code must move the selection to the order button, so buttons
        // and pager stay in step in both directions.
        pager.setCurrentItem(0);
        assertTrue(a.findViewById(R.id.btn_shop_detail_c_order).isSelected());
        assertFalse(a.findViewById(R.id.btn_shop_detail_c_comment).isSelected());
        click(a, R.id.tv_shop_detail_c_media);
        Intent video = next(a);
        assertEquals(MediaActivity.class.getName(), video.getComponent().getClassName());
        // The video address reaches MediaActivity as the VIDEO_URL extra.
        assertEquals("http://203.0.113.11:80/grass/video/shop101.mp4", video.getStringExtra("VIDEO_URL"));
        click(a, R.id.ib_share);
        assertEquals("SINA 分享取消了", ShadowToast.getTextOfLatestToast());

        // The note is set before the page opens, so the expected info text is known.
        Store.find(server.store.shops, "SID", 102).put("SNOTE", "湘味小厨：精选食材，现做现卖，欢迎");
        ShopDetailCActivity g = open(ShopDetailCActivity.class, shop(1, 102));
        View w = g.getWindow().getDecorView();
        awaitText(w, R.id.tv_shop_mame, "  湘味小厨");
        assertEquals("预定商品不限，团购商品20份起送。", text(w, R.id.tv_shop_detail_c_start_price));
        assertEquals("湘味小厨：精选食材，现做现卖，欢迎", text(w, R.id.tv_shop_detail_c_info));
        assertEquals(View.GONE, w.findViewById(R.id.tv_shop_detail_c_add_price).getVisibility());
        assertEquals(View.GONE, w.findViewById(R.id.tv_shop_detail_c_send_time).getVisibility());
        click(g, R.id.tv_shop_detail_c_media);
        // A shop without a video gets a toast instead of a started MediaActivity.
        assertEquals("该商家暂无视频", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderPageAddsAndTakesFoodsInTheServersCart() {
        Locale.setDefault(Locale.GERMANY); // a decimal comma; Robolectric sets the locale back after each test
        ShopDetailCActivity out = open(ShopDetailCActivity.class, shop(0, 101));
        View o = out.getWindow().getDecorView();
        await(() -> ((ListView) o.findViewById(R.id.lv_order)).getAdapter() != null);
        // Adding a food without a login sends the user to LoginActivity.
        row(o, R.id.lv_order, 0).findViewById(R.id.iv_order_add).performClick();
        assertEquals(LoginActivity.class.getName(), next(out).getComponent().getClassName());

        logIn(1, "美食家小王", "13800000001");
        ShopDetailCActivity a = open(ShopDetailCActivity.class, shop(0, 101));
        View v = a.getWindow().getDecorView();
        // Under the German locale, texts such as 总计25.0元 must still use a dot, so amounts must not
        // be formatted with the default locale.
        awaitText(v, R.id.tv_order_total_price, "20元起送");
        row(v, R.id.lv_order, 0).findViewById(R.id.iv_order_add).performClick();
        // One food at 12.5 against the 20 minimum leaves 20 - 12.5 = 7.5 to go; two make 25.0,
        // which meets the minimum and enables buy.
        awaitCount(v, "1", "还差7.5元起送");
        row(v, R.id.lv_order, 0).findViewById(R.id.iv_order_add).performClick();
        awaitCount(v, "2", "总计25.0元");
        assertTrue(v.findViewById(R.id.btn_order_buy).isEnabled());
        assertEquals("2", text(v, R.id.iv_order_buy_num));
        row(v, R.id.lv_order, 0).findViewById(R.id.iv_order_sub).performClick();
        awaitCount(v, "1", "还差7.5元起送");
        assertFalse(v.findViewById(R.id.btn_order_buy).isEnabled());
        OrderAdapter orders = (OrderAdapter) ((ListView) v.findViewById(R.id.lv_order)).getAdapter();
        assertEquals("1 12.5", orders.getTotalNumber() + " " + orders.getTotalPrice());
        // The count is also held in the server's cart, so the adds and the take reach the server
        // and not only the adapter.
        assertEquals(1, Store.find(server.store.carts, "FID", 1).getIntValue("FCOUNT"));

        click(a, R.id.ib_order_cart);
        assertEquals(View.VISIBLE, v.findViewById(R.id.rl_order_cart).getVisibility());
        await(() -> {
            ListView l = v.findViewById(R.id.lv_order_cart);
            if (l.getAdapter() == null || l.getAdapter().getCount() != 1) return false;
            View cart = row(v, R.id.lv_order_cart, 0);
            return "麻辣烫 X1 12.5元".equals(text(cart, R.id.tv_cart_item_food_name) + " "
                    + text(cart, R.id.tv_cart_item_food_num) + " " + text(cart, R.id.tv_cart_item_food_price));
        });
        click(a, R.id.rl_order_cancle);
        assertEquals(View.GONE, v.findViewById(R.id.rl_order_cart).getVisibility());
    }

    /**
     * Waits for both the bar text and the count in the first row, rebuilding the row on each poll
     * so the adapter's latest data is read.
     */
    private static void awaitCount(View v, String count, String bar) {
        await(() -> bar.equals(text(v, R.id.tv_order_total_price))
                && count.equals(text(row(v, R.id.lv_order, 0), R.id.tv_order_buyNum)));
    }

    @Test
    public void commentsPageFiltersCountsStarsAndPraise() {
        // A fifth valuation for shop 101 is added before the page loads, so the counts below
        // include it.
        server.store.valuations.add(new JSONObject().fluentPut("VID", 9).fluentPut("SID", 101).fluentPut("UID", 1)
                .fluentPut("OSTAR", 4).fluentPut("FSTAR", 1).fluentPut("PRAISE", 0).fluentPut("CONTENT", "")
                .fluentPut("TIME", "2016-06-06 12:00:00").fluentPut("NICKNAME", "美食家小王"));
        ShopDetailCActivity a = open(ShopDetailCActivity.class, shop(0, 101));
        View v = a.getWindow().getDecorView();
        click(a, R.id.btn_shop_detail_c_comment);
        awaitText(v, R.id.btn_comment_all, "全部5");
        assertEquals("好评3 中评1 差评1", text(v, R.id.btn_comment_good) + " " + text(v, R.id.btn_comment_mid)
                + " " + text(v, R.id.btn_comment_bad));
        assertEquals("3.6", text(v, R.id.tv_comment_score));
        assertEquals(R.drawable.five_green_stars04, drawable(v, R.id.iv_comment_service));
        assertEquals(R.drawable.five_green_stars03, drawable(v, R.id.iv_comment_taste));
        ListView list = v.findViewById(R.id.lv_comment);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("送餐太慢了。", text(row(v, R.id.lv_comment, 0), R.id.tv_comment_detail));
        View first = row(v, R.id.lv_comment, 0);
        first.findViewById(R.id.ib_comment_down).performClick();
        // Handing the first row, whose down button was pressed, to position 1 checks that the
        // adapter resets the button's state and picture for the new item.
        View reused = list.getAdapter().getView(1, first, list); // a scrolled list hands the row on
        assertTrue(reused.findViewById(R.id.ib_comment_down).isEnabled());
        assertEquals(R.drawable.ic_good_unpress, drawable(reused, R.id.ib_comment_down));
        // Each filter is clicked in turn, and the await allows its one matching comment to arrive
        // before the next filter is tried.
        int[] filters = {R.id.btn_comment_mid, R.id.btn_comment_bad, R.id.btn_comment_good};
        String[] expected = {"一般般，有点咸。", "送餐太慢了。", "味道很好，送餐很快。"};
        for (int i = 0; i < 3; i++) {
            String text = expected[i];
            click(a, filters[i]);
            await(() -> list.getAdapter().getCount() == 1 && text.equals(text(row(v, R.id.lv_comment, 0), R.id.tv_comment_detail)));
        }
        View praised = row(v, R.id.lv_comment, 0);
        assertEquals("2", text(praised, R.id.iv_comment_up));
        // Pressing ib_comment_down raises the number in iv_comment_up from 2 to 3 and disables the
        // button, so one row can be praised only once.
        praised.findViewById(R.id.ib_comment_down).performClick();
        assertEquals("3", text(praised, R.id.iv_comment_up));
        assertFalse(praised.findViewById(R.id.ib_comment_down).isEnabled());
        // A freshly built row keeps the raised count and the disabled button, so the praise is
        // held in the adapter's data and not only in the old view.
        View again = row(v, R.id.lv_comment, 0);
        assertEquals("3", text(again, R.id.iv_comment_up));
        assertFalse(again.findViewById(R.id.ib_comment_down).isEnabled());
        // The praise must also reach the server, where the valuation with VID 1 ends at 3.
        await(() -> Store.find(server.store.valuations, "VID", 1).getIntValue("PRAISE") == 3);
    }

    @Test
    public void secondShopPageOpensWithItsTwoPagesAndButtonsInStep() {
        ShopDetailActivity a = open(ShopDetailActivity.class, new Intent(app(), ShopDetailActivity.class));
        ViewPager pager = a.findViewById(R.id.vp_shop_detail);
        // Both pages build their lists after setup, so finding both list ids shows that both pages
        // exist before the pager is checked.
        await(() -> a.findViewById(R.id.lv_order) != null && a.findViewById(R.id.lv_comment) != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(a.findViewById(R.id.btn_shop_detail_order).isSelected());
        click(a, R.id.btn_shop_detail_comment);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(a.findViewById(R.id.btn_shop_detail_comment).isSelected());
        pager.setCurrentItem(0);
        assertTrue(a.findViewById(R.id.btn_shop_detail_order).isSelected());
        assertFalse(a.findViewById(R.id.btn_shop_detail_comment).isSelected());
    }
}
