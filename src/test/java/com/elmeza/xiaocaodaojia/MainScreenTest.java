/*
 * Tests the main screen against the test server. It covers the shop tab and its pull-to-refresh
 * paging, including retries after network errors, the tab buttons kept in step with the pager, and
 * the user menu's entries. It also covers the recommendation images and the pages they open, the
 * limited-buy list, an empty fragment variant and the food reviews tab. Helpers wait for a pull
 * list's first adapter, take the rows out from behind the pull header and footer, and call the
 * list's refresh listener directly instead of faking a drag. Expected shop names come from the
 * server's store in its order. Native graphics mode makes decoded bitmaps hold real pixels, so
 * colours can be compared.
 */
package com.elmeza.xiaocaodaojia;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.Checkable;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.elmeza.xiaocaodaojia.activity.BuyHistoryActivity;
import com.elmeza.xiaocaodaojia.activity.CookingCultureActivity;
import com.elmeza.xiaocaodaojia.activity.CookingHealthyActivity;
import com.elmeza.xiaocaodaojia.activity.DeliveryAddressActivity;
import com.elmeza.xiaocaodaojia.activity.LimitedBuyActivity;
import com.elmeza.xiaocaodaojia.activity.LoginActivity;
import com.elmeza.xiaocaodaojia.activity.MainFragmentActivity;
import com.elmeza.xiaocaodaojia.activity.MyMSDPActivity;
import com.elmeza.xiaocaodaojia.activity.RegisterActivity;
import com.elmeza.xiaocaodaojia.activity.ServiceCenterActivity;
import com.elmeza.xiaocaodaojia.activity.SettingCenterActivity;
import com.elmeza.xiaocaodaojia.activity.ShopDetailCActivity;
import com.elmeza.xiaocaodaojia.fragment.TJZJFragmentDrop;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import grass.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: shop list and its paging, the recommendations tab and its pages, the food reviews tab. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest extends ServerTestBase {

    /**
     * Each call opens a new main activity.
     */
    private static MainFragmentActivity main() {
        return open(MainFragmentActivity.class, new Intent(app(), MainFragmentActivity.class));
    }

    /** The list of a PullToRefreshListView once its first reply has filled it. */
    private static ListView loaded(PullToRefreshListView p) {
        // The adapter stays null until the first reply has filled the list.
        await(() -> p.getRefreshableView().getAdapter() != null);
        return p.getRefreshableView();
    }

    /** The rows, without the pull header and footer. */
    private static Adapter rows(ListView l) {
        // The pull list wraps its rows in a HeaderViewListAdapter for the loading header and
        // footer; the cast relies on that.
        return ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter();
    }

    /** The texts that the rows show in view id. */
    private static List<String> column(ListView l, int id) {
        Adapter rows = rows(l);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++)
            out.add(text(rows.getView(i, null, l), id));
        return out;
    }

    /** What a finished pull calls: the list's OnRefreshListener2. */
    @SuppressWarnings("unchecked")
    private static void pull(PullToRefreshListView p, boolean up) throws Exception {
        // The private field holds the listener the screen registered; calling it stands in for a
        // finished drag. With up true it asks for the next page, and with false it refreshes.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2<ListView> l = (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(p);
        if (up) l.onPullUpToRefresh(p); else l.onPullDownToRefresh(p);
    }

    /**
     * With limit true, keeps only shops whose LIMIT is 1; otherwise keeps every shop whose SID is
     * not 88888888. Names stay in store order, which the lists must follow.
     */
    private List<String> shopNames(boolean limit) {
        List<String> names = new ArrayList<>();
        for (JSONObject s : server.store.shops)
            if (limit ? s.getIntValue("LIMIT") == 1 : s.getIntValue("SID") != 88888888) names.add(s.getString("SNAME"));
        return names;
    }

    @Test
    public void opensOnTheShopTabWithTheSeededShopsTabsFollowThePagerAndTheUserMenuOpensItsScreens() {
        // Built through a controller rather than main() so that the test can pause and resume it
        // later.
        ActivityController<MainFragmentActivity> c = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        MainFragmentActivity a = c.get();
        ListView shops = loaded(a.findViewById(R.id.lv_msc));
        ViewPager pager = a.findViewById(R.id.vp_container);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(((Checkable) a.findViewById(R.id.btn_tab_menu_MSC)).isChecked());
        // The first page holds 10 shops.
        assertEquals(shopNames(false).subList(0, 10), column(shops, R.id.tv_msc_shop));
        click(a, R.id.btn_tab_menu_MSDP);
        // Clicking a tab moves the pager, and moving the pager checks the matching tab and
        // unchecks the others.
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertTrue(((Checkable) a.findViewById(R.id.btn_tab_menu_TJZJ)).isChecked());
        assertFalse(((Checkable) a.findViewById(R.id.btn_tab_menu_MSDP)).isChecked());

        click(a, R.id.iv_info);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_menu_body).getVisibility());
        // Before login the address entry toasts and opens the login screen.
        click(a, R.id.tv_menu_address);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
        logIn(1, "美食家小王", "13800000001");
        // Pausing and resuming makes the menu read again the user saved by logIn.
        c.pause().resume();
        assertEquals("美食家小王 13800000001", text(a, R.id.tv_menu_user_name) + " " + text(a, R.id.tv_menu_user_phone));
        int[] entries = {R.id.tv_menu_address, R.id.tv_menu_buy_history, R.id.tv_menu_dianping, R.id.tv_menu_service, R.id.tv_menu_setting};
        Class<?>[] opens = {DeliveryAddressActivity.class, BuyHistoryActivity.class, MyMSDPActivity.class,
                ServiceCenterActivity.class, SettingCenterActivity.class};
        // Each menu entry must start its own screen, taken from the latest intent.
        for (int i = 0; i < entries.length; i++) {
            click(a, entries[i]);
            assertEquals(opens[i].getName(), next(a).getComponent().getClassName());
        }
    }

    @Test
    public void shopListPullUpAppendsUntilTheEndAndANetworkErrorIsToasted() throws Exception {
        PullToRefreshListView p = main().findViewById(R.id.lv_msc);
        ListView shops = loaded(p);
        // BOTH allows pull-up, which asks for the next page.
        assertEquals(PullToRefreshBase.Mode.BOTH, p.getMode());
        pull(p, true);
        // The second page adds 2 shops to the first 10, so 12 rows cover every non-excluded shop
        // in order.
        await(() -> rows(shops).getCount() == 12);
        assertEquals(shopNames(false), column(shops, R.id.tv_msc_shop));
        pull(p, true);
        // An empty page toasts, turns off pull-up by switching to PULL_FROM_START and leaves the
        // rows as they were.
        awaitToast("已无更多信息");
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, p.getMode());
        assertEquals(12, rows(shops).getCount());
        server.stop();
        // A failed refresh toasts the network error and turns pull-up back on.
        pull(p, false);
        awaitToast("您的网络好像不太给力，\n             请稍后再试");
        assertEquals(PullToRefreshBase.Mode.BOTH, p.getMode());
    }

    @Test
    public void shopListPullUpAfterANetworkErrorAsksForTheBatchItLost() throws Exception {
        // With the server down at open, the first load fails; settle lets it finish before the
        // server returns.
        server.stop();
        PullToRefreshListView p = main().findViewById(R.id.lv_msc);
        settle();
        startServer();
        // The pull-up after the failure must bring the first 10, so the lost batch is asked for
        // again rather than skipped.
        pull(p, true);
        ListView shops = loaded(p);
        assertEquals(shopNames(false).subList(0, 10), column(shops, R.id.tv_msc_shop));
        server.stop();
        // The second page fails too, and the retry must then bring exactly the 2 missing shops,
        // with no gap and no duplicate.
        pull(p, true);
        settle();
        startServer();
        pull(p, true);
        await(() -> rows(shops).getCount() == 12);
        assertEquals(shopNames(false), column(shops, R.id.tv_msc_shop));
    }

    /** The colour of the seeded picture that the address serves. */
    private int colour(String address) throws Exception {
        // The seed maps each image path to a hex RGB string; OR-ing in 0xff000000 gives the opaque
        // ARGB value that getPixel returns.
        return 0xff000000 | Integer.parseInt(server.store.seed.getJSONObject("images").getString(new URL(address).getPath()), 16);
    }

    private void assertShowsPage(WebView web, String address) throws Exception {
        // Passes when the web view last loaded exactly this address and the server holds a file at
        // its path.
        assertEquals(address, shadowOf(web).getLastLoadedUrl());
        assertNotNull(server.store.files.get(new URL(address).getPath()));
    }

    @Test
    public void recommendationsShowTheThreeImagesAndOpenTheirPages() throws Exception {
        MainFragmentActivity a = main();
        click(a, R.id.btn_tab_menu_TJZJ);
        JSONObject img = server.store.seed.getJSONObject("limitBuyImg");
        String[] keys = {"DIET_CULTURE", "DIET_HEALTH", "LIMITED_BUYING"};
        int[] parts = {R.id.rl_tizj_part1, R.id.rl_tizj_part2, R.id.rl_tizj_part3};
        Class<?>[] opens = {CookingCultureActivity.class, CookingHealthyActivity.class, LimitedBuyActivity.class};
        for (int i = 0; i < 3; i++) {
            View part = a.findViewById(parts[i]);
            int want = colour(img.getString(keys[i]));
            // Waits until the part's background is a decoded bitmap with the seeded colour, which
            // shows that the right picture arrived.
            await(() -> part.getBackground() instanceof BitmapDrawable
                    && ((BitmapDrawable) part.getBackground()).getBitmap().getPixel(1, 1) == want);
            click(a, parts[i]);
            assertEquals(opens[i].getName(), next(a).getComponent().getClassName());
        }
        // The two expected addresses differ in whether the port is written, and each is compared
        // exactly with what the page loaded.
        assertShowsPage(open(CookingCultureActivity.class, null).findViewById(R.id.web_cooking_culture),
                "http://203.0.113.11:80/app/yinshiwenhua.html");
        assertShowsPage(open(CookingHealthyActivity.class, null).findViewById(R.id.web_cooking_healthy),
                "http://203.0.113.11/app/yinshijiankang.html");
    }

    @Test
    public void limitedBuyListsTheLimitShopsAndOpensOneWithLimit1() {
        LimitedBuyActivity a = open(LimitedBuyActivity.class, null);
        ListView l = loaded(a.findViewById(R.id.lv_limited_buy));
        assertEquals(shopNames(true), column(l, R.id.tv_limited_buy_shop_name));
        // Positions count the pull header, so position 2 is the second limit shop, at index 1.
        l.performItemClick(null, 2, 2);
        Intent i = next(a);
        assertEquals(ShopDetailCActivity.class.getName(), i.getComponent().getClassName());
        // A shop opened from this list carries limit 1.
        assertEquals(1, i.getIntExtra("limit", 0));
        assertEquals(Store.find(server.store.shops, "SNAME", shopNames(true).get(1)).getIntValue("SID"), i.getIntExtra("SID", 0));
    }

    @Test
    public void limitedBuyEndsAFailedRefreshAndRetriesTheLostPage() throws Exception {
        // Every shop is marked limited, so the list needs more than one page.
        for (JSONObject s : server.store.shops) s.put("LIMIT", 1);
        PullToRefreshListView p = open(LimitedBuyActivity.class, null).findViewById(R.id.lv_limited_buy);
        ListView l = loaded(p);
        server.stop();
        // This shows the spinner that a finished pull leaves running; the failed refresh must then
        // end it.
        p.setRefreshing(false); // the spinner a finished pull shows
        pull(p, false);
        settle();
        assertFalse(p.isRefreshing());
        // A failed pull-up loses its page, which the pull after the restart must ask for again.
        pull(p, true);
        settle();
        startServer();
        // The flags are set again on the store of the restarted server.
        for (JSONObject s : server.store.shops) s.put("LIMIT", 1);
        pull(p, true);
        // All shops arrive across the pages, in store order.
        await(() -> rows(l).getCount() == server.store.shops.size());
        assertEquals(shopNames(true), column(l, R.id.tv_limited_buy_shop_name));
    }

    @Test
    public void tjzjFragmentDropShowsAndItsLinkOpensRegister() {
        // A bare FragmentActivity hosts the fragment on its own, away from the main screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TJZJFragmentDrop drop = new TJZJFragmentDrop();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, drop).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        assertTrue(drop.getView().isShown());
        // The drop fragment shows an empty list and a link that opens registration.
        assertEquals(0, ((ListView) drop.getView().findViewById(R.id.lv_tjzj)).getAdapter().getCount());
        drop.getView().findViewById(R.id.tv_go_register).performClick();
        assertEquals(RegisterActivity.class.getName(), next(host).getComponent().getClassName());
    }

    @Test
    public void foodReviewsTabListsTheArticles() {
        MainFragmentActivity a = main();
        click(a, R.id.btn_tab_menu_MSDP);
        ListView l = loaded(a.findViewById(R.id.lv_msdp));
        // The two seeded articles must show their topic, user and time in this order.
        assertEquals(List.of("#夏天的冰粉#", "#郑州最好吃的烩面#"), column(l, R.id.tv_msdp_topic));
        assertEquals(List.of("美食家小王", "美食家小王"), column(l, R.id.tv_msdp_user_id));
        assertEquals(List.of("2016-06-05", "2016-06-01"), column(l, R.id.tv_msdp_time));
    }
}
