// Server replacement: the endpoints of a shop page (foods, cart, comments), food detail and search.
package grass;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static grass.Store.json;
import static grass.Store.result;

class ShopApi {
    static void register(StubServer s) {
        Store st = s.store;
        s.on("/grass/getOneShopFoodInfo.do", r -> {
            JSONObject shop = Store.find(st.shops, "SID", r.get("sid"));
            JSONObject data = shop == null ? new JSONObject() : (JSONObject) shop.clone();
            JSONArray foods = new JSONArray();
            synchronized (st.foods) {
                for (JSONObject f : st.foods) if (r.get("sid").equals(f.getString("SID"))) foods.add(food(st, f, r.get("uid")));
            }
            return json("data", data.fluentPut("foodinfo", foods));
        });
        s.on("/grass/insertShopCar.do", r -> changeCart(st, r, 1, "添加成功"));
        s.on("/grass/deleteShopCar.do", r -> changeCart(st, r, -1, "删除成功"));
        s.on("/grass/getOneShopCar.do", r -> {
            JSONArray detail = new JSONArray();
            for (JSONObject c : cart(st, r.get("uid"), r.get("sid"))) detail.add(cartRow(st, c));
            return json("msg", "查询成功").fluentPut("shop_car", totals(st, r.get("uid"), r.get("sid"), "car_total_count", "shop_car_price")
                    .fluentPut("car_detial", detail));
        });
        s.on("/grass/getOneFoodInfoByFid.do", r -> {
            JSONObject f = Store.find(st.foods, "FID", r.get("fid"));
            return f == null ? json("msg", "该食品不存在") : json("msg", "查询成功").fluentPut("data", food(st, f, null));
        });
        s.on("/grass/getShopAllValuation.do", r -> {
            List<JSONObject> all = new ArrayList<>();
            synchronized (st.valuations) {
                for (JSONObject v : st.valuations) if (r.get("sid").equals(v.getString("SID"))) all.add(v);
            }
            all.sort(Comparator.comparing((JSONObject v) -> v.getString("TIME")).reversed());
            List<JSONObject> good = new ArrayList<>(), common = new ArrayList<>(), bad = new ArrayList<>();
            double ostar = 0, fstar = 0;
            for (JSONObject v : all) {
                int o = v.getIntValue("OSTAR");
                (o >= 4 ? good : o == 3 ? common : bad).add((JSONObject) v.clone());
                ostar += o;
                fstar += v.getIntValue("FSTAR");
            }
            int n = Math.max(all.size(), 1);
            return json("data", json("ALL", all.size()).fluentPut("GOOD", good.size()).fluentPut("COMMON", common.size())
                    .fluentPut("BAD", bad.size()).fluentPut("SHOPSTAR", Math.round(ostar / n)).fluentPut("FOODSTAR", Math.round(fstar / n))
                    .fluentPut("SHOPSCORE", Math.round(ostar / n * 10) / 10.0).fluentPut("all_content", all)
                    .fluentPut("good_content", good).fluentPut("common_content", common).fluentPut("bad_content", bad));
        });
        s.on("/grass/updateShopValuationPraise.do", r -> {
            JSONObject v = Store.find(st.valuations, "VID", r.get("vid"));
            if (v == null) return result(false, "该评论不存在");
            v.put("PRAISE", v.getIntValue("PRAISE") + 1);
            return result(true, "点赞成功");
        });
        s.on("/grass/getFoodLikeSomething.do", r -> {
            JSONArray found = new JSONArray();
            synchronized (st.foods) {
                for (JSONObject f : st.foods) if (f.getString("FNAME").contains(r.get("fname"))) found.add(food(st, f, null));
            }
            return result(true, "查询成功").fluentPut("data", found);
        });
    }

    /** Adds (+1) or takes (-1) one of food fid in the user's cart of its shop, never below 0. */
    private static JSONObject changeCart(Store st, StubServer.Req r, int by, String msg) {
        JSONObject f = Store.find(st.foods, "FID", r.get("fid"));
        if (f == null) return json("msg", "该食品不存在");
        String sid = f.getString("SID");
        int count;
        synchronized (st.carts) {
            JSONObject c = null;
            for (JSONObject x : cart(st, r.get("uid"), sid)) if (r.get("fid").equals(x.getString("FID"))) c = x;
            if (c == null && by > 0) st.carts.add(c = json("UID", r.i("uid")).fluentPut("SID", f.get("SID")).fluentPut("FID", f.get("FID")).fluentPut("FCOUNT", 0));
            count = c == null ? 0 : c.getIntValue("FCOUNT") + by;
            if (c != null && count <= 0) st.carts.remove(c);
            else if (c != null) c.put("FCOUNT", count);
        }
        return totals(st, r.get("uid"), sid, "CAR_TOTAL_COUNT", "SHOP_CAR_PRICE").fluentPut("msg", msg)
                .fluentPut("data", json("FCOUNT", Math.max(count, 0)).fluentPut("FPRICE", f.get("FPRICE")));
    }

    /** A cart row as the app reads it (ShoppingCartEntity): the food's name, price and the row's total. */
    static JSONObject cartRow(Store st, JSONObject c) {
        JSONObject f = Store.find(st.foods, "FID", c.get("FID"));
        return json("FID", c.get("FID")).fluentPut("UID", c.get("UID")).fluentPut("SID", c.get("SID"))
                .fluentPut("FCOUNT", c.get("FCOUNT")).fluentPut("FNAME", f.getString("FNAME"))
                .fluentPut("FPRICE", f.get("FPRICE")).fluentPut("TOTAL_PRICE", money(f.getDoubleValue("FPRICE") * c.getIntValue("FCOUNT")));
    }

    static List<JSONObject> cart(Store st, String uid, String sid) {
        List<JSONObject> l = new ArrayList<>();
        synchronized (st.carts) {
            for (JSONObject c : st.carts) if (String.valueOf(uid).equals(c.getString("UID")) && sid.equals(c.getString("SID"))) l.add(c);
        }
        return l;
    }

    /** The count and price of the user's cart of a shop under the two given keys. */
    private static JSONObject totals(Store st, String uid, String sid, String countKey, String priceKey) {
        int count = 0;
        double price = 0;
        for (JSONObject c : cart(st, uid, sid)) {
            count += c.getIntValue("FCOUNT");
            price += Store.find(st.foods, "FID", c.get("FID")).getDoubleValue("FPRICE") * c.getIntValue("FCOUNT");
        }
        return json(countKey, count).fluentPut(priceKey, money(price));
    }

    /** A food as the app reads it: the user's count of it in the cart, its shop's start price, its rating. */
    private static JSONObject food(Store st, JSONObject f, String uid) {
        int count = 0;
        for (JSONObject c : cart(st, uid, f.getString("SID"))) if (f.getString("FID").equals(c.getString("FID"))) count = c.getIntValue("FCOUNT");
        int good = f.getIntValue("GOOD"), rated = good + f.getIntValue("BAD");
        JSONObject shop = Store.find(st.shops, "SID", f.get("SID"));
        return ((JSONObject) f.clone()).fluentPut("FCOUNT", count).fluentPut("USER_COUNT", rated)
                .fluentPut("START_PRICE", shop == null ? 0 : shop.get("START_PRICE"))
                .fluentPut("FEEDBACK_RATE", (rated == 0 ? 0 : Math.round(good * 1000.0 / rated) / 10.0) + "%");
    }

    static double money(double d) {
        return Math.round(d * 100) / 100.0;
    }
}
