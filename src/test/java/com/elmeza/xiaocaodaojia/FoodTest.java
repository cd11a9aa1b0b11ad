/*
 * Tests the food detail screen and the search screen against the test server. The first test goes
 * from a shop's food list to a food's page. It checks that adding asks for login, the page's
 * fields, how the total moves as items are added or removed, the cart panel, the extras sent on
 * commit, the share-cancel toast and a failed add. The second test searches by button and by the
 * keyboard action and checks which screen each kind of result opens.
 */
package com.elmeza.xiaocaodaojia;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.elmeza.xiaocaodaojia.activity.ConfirmOrderListActivity;
import com.elmeza.xiaocaodaojia.activity.FoodDetailActivity;
import com.elmeza.xiaocaodaojia.activity.LoginActivity;
import com.elmeza.xiaocaodaojia.activity.NgzjActivity;
import com.elmeza.xiaocaodaojia.activity.SearchActivity;
import com.elmeza.xiaocaodaojia.activity.ShopDetailCActivity;
import com.elmeza.xiaocaodaojia.widget.HorizontalProgressBarWithNumber;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Locale;

import static com.elmeza.xiaocaodaojia.ShopTest.awaitText;
import static com.elmeza.xiaocaodaojia.ShopTest.drawable;
import static com.elmeza.xiaocaodaojia.ShopTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FoodTest extends ServerTestBase {
    @Test
    public void foodDetailOfTheOwnShopShowsTheFoodAndKeepsItsCart() {
        // Under this locale the dotted numbers asserted below check that the screen's formatting
        // does not follow the default locale.
        Locale.setDefault(Locale.GERMANY); // a decimal comma; Robolectric sets the locale back after each test
        logIn(1, "美食家小王", "13800000001");
        NgzjActivity ngzj = open(NgzjActivity.class, new Intent(app(), NgzjActivity.class));
        ListView foods = ngzj.findViewById(R.id.lv_ngzj);
        await(() -> foods.getAdapter() != null);
        assertEquals("番茄炒蛋", text(row(foods, R.id.lv_ngzj, 2), R.id.tv_ngzj_foodname));
        // Position 2 is the row just read, so this opens that food's page.
        foods.performItemClick(null, 2, 2);
        Intent detail = next(ngzj);
        // Clearing config logs the user out, so the page first loads without a user.
        config().edit().clear().commit(); // logs in only when the food's page asks for it
        FoodDetailActivity a = open(FoodDetailActivity.class, detail);
        View v = a.getWindow().getDecorView();
        // The minimum-order text appearing marks that the page's load has landed.
        awaitText(v, R.id.tv_food_detail_total_price, "20元起送");
        click(a, R.id.iv_food_detail_add);
        // Adding without a user sends the user to the login screen instead.
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
        logIn(1, "美食家小王", "13800000001");
        assertEquals("番茄炒蛋", text(v, R.id.tv_food_detail_name));
        assertEquals("番茄炒蛋，选用当日新鲜食材，口味地道。", text(v, R.id.tv_food_detail_info));
        assertEquals("87.5%", text(v, R.id.tv_food_detail_rate));
        // The bar holds the whole part of the 87.5 rate.
        assertEquals(87, ((HorizontalProgressBarWithNumber) v.findViewById(R.id.pb_food_rate)).getProgress());
        assertEquals(R.drawable.five_green_stars04, drawable(v, R.id.iv_food_detail_star));
        assertEquals("15.0元/只", text(v, R.id.iv_food_detail_price));

        // Each step is a button, the expected count and the expected total text. With a 20 minimum
        // and 15.0 per item, one item is 5.0 short, and two make 30.0, which meets it.
        String[][] steps = {{"add", "1", "还差5.0元起送"}, {"add", "2", "总计30.0元"}, {"sub", "1", "还差5.0元起送"}};
        for (String[] s : steps) {
            click(a, s[0].equals("add") ? R.id.iv_food_detail_add : R.id.iv_food_detail_sub);
            // The add button is enabled again only when the step's own reply is in, so the next
            // click is never sent while one is pending.
            await(() -> v.findViewById(R.id.iv_food_detail_add).isEnabled() && s[1].equals(text(v, R.id.iv_food_detail_buyNum))
                    && s[2].equals(text(v, R.id.tv_food_detail_total_price)));
        }
        click(a, R.id.ib_food_detail_cart);
        assertEquals(View.VISIBLE, v.findViewById(R.id.rl_food_detail_cart).getVisibility());
        // The cart panel holds the single item left after the steps, as X1 at 15.0.
        await(() -> "X1".equals(text(row(v, R.id.lv_food_detail_cart, 0), R.id.tv_cart_item_food_num)));
        assertEquals("15.0元", text(row(v, R.id.lv_food_detail_cart, 0), R.id.tv_cart_item_food_price));
        click(a, R.id.rl_food_detail_cancle);
        assertEquals(View.GONE, v.findViewById(R.id.rl_food_detail_cart).getVisibility());

        click(a, R.id.iv_food_detail_add);
        // the add's own reply (it re-enables the buttons), not a cart reply of an earlier step that also shows 30.0
        await(() -> v.findViewById(R.id.iv_food_detail_add).isEnabled() && "2".equals(text(v, R.id.iv_food_detail_buyNum))
                && "总计30.0元".equals(text(v, R.id.tv_food_detail_total_price)));
        // Two items total 30.0, which is over the 20 minimum, so commit is enabled.
        assertTrue(v.findViewById(R.id.btn_food_detail_commit).isEnabled());
        click(a, R.id.btn_food_detail_commit);
        Intent order = next(a);
        assertEquals(ConfirmOrderListActivity.class.getName(), order.getComponent().getClassName());
        // The extras are joined so that one assertion reports all of them. String concatenation of
        // a double does not use the locale, so the dots hold under the German default. The -1
        // default shows that limit was sent as 0.
        assertEquals("88888888 1 0 121.491446 31.192901", order.getIntExtra("sid", 0) + " " + order.getIntExtra("uid", 0) + " "
                + order.getIntExtra("limit", -1) + " " + order.getDoubleExtra("JD", 0) + " " + order.getDoubleExtra("WD", 0));
        click(a, R.id.ib_share);
        assertEquals("SINA 分享取消了", ShadowToast.getTextOfLatestToast());
        // With the server stopped the add fails. Both buttons must come back enabled so that the
        // user can try again.
        server.stop();
        click(a, R.id.iv_food_detail_add);
        awaitToast("添加失败，请检查网络或稍后重试");
        assertTrue(v.findViewById(R.id.iv_food_detail_add).isEnabled() && v.findViewById(R.id.iv_food_detail_sub).isEnabled());
    }

    @Test
    public void searchListsMatchingFoodsAndOpensTheirPages() throws Exception {
        // The search screen is opened with limit 0 as its extra.
        SearchActivity a = open(SearchActivity.class, new Intent(app(), SearchActivity.class).putExtra("limit", 0));
        View v = a.getWindow().getDecorView();
        // The screen's private field is read because nothing visible marks the end of its first
        // load.
        Field loaded = SearchActivity.class.getDeclaredField("shopEntity");
        loaded.setAccessible(true);
        // a user types once the screen's own load has landed; it replaces the list the rows are read from
        await(() -> {
            try {
                return loaded.get(a) != null;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        EditText input = a.findViewById(R.id.search_et_input);
        ListView list = a.findViewById(R.id.lv_search);
        input.setText("饺子");
        click(a, R.id.btn_search);
        // Two foods match this keyword.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("猪肉白菜饺子", text(row(v, R.id.lv_search, 0), R.id.tv_order_item_food_name));
        // This result opens the shop detail screen with its SID.
        list.performItemClick(null, 1, 1);
        Intent shop = next(a);
        assertEquals(ShopDetailCActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(105, shop.getIntExtra("SID", 0));

        input.setText("披萨");
        // The keyboard's search action runs the same search as the button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitToast("很遗憾没找到，换一个关键词试试呢");
        input.setText("青菜");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> list.getAdapter().getCount() == 1 && "有机青菜".equals(text(row(v, R.id.lv_search, 0), R.id.tv_order_item_food_name)));
        // A food result opens the food detail screen; fid, status and START_PRICE are checked
        // together.
        list.performItemClick(null, 0, 0);
        Intent food = next(a);
        assertEquals(FoodDetailActivity.class.getName(), food.getComponent().getClassName());
        assertEquals("10 88888888 20", food.getIntExtra("fid", 0) + " " + food.getIntExtra("status", 0) + " " + food.getIntExtra("START_PRICE", 0));
    }
}
