// Server replacement: the endpoints of orders, payments (charging nothing), ratings and delivery addresses.
package grass;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static grass.Store.json;
import static grass.Store.result;

class OrderApi {
    static void register(StubServer s) {
        Store st = s.store;
        s.on("/grass/getAddress.do", r -> {
            JSONArray data = new JSONArray();
            synchronized (st.addresses) {
                for (JSONObject a : st.addresses) if (r.get("uid").equals(a.getString("UID"))) data.add(a);
            }
            return result(true, "获取地址成功").fluentPut("data", data);
        });
        s.on("/grass/insertAddress.do", r -> {
            JSONObject a = fill(new JSONObject(), r).fluentPut("AID", st.nextId()).fluentPut("UID", r.i("uid")).fluentPut("STATE", 0);
            st.addresses.add(a);
            if (r.i("state") == 1) makeDefault(st, a);
            return result(true, "添加地址成功");
        });
        s.on("/grass/updateAddress.do", r -> {
            JSONObject a = Store.find(st.addresses, "AID", r.get("aid"));
            if (a == null) return result(false, "地址不存在");
            fill(a, r);
            return result(true, "修改地址成功");
        });
        s.on("/grass/deleteAddress.do", r -> st.addresses.remove(Store.find(st.addresses, "AID", r.get("aid")))
                ? result(true, "删除地址成功") : result(false, "地址不存在"));
        s.on("/grass/updateAddressState.do", r -> {
            JSONObject a = Store.find(st.addresses, "AID", r.get("aid"));
            if (a == null || !r.get("uid").equals(a.getString("UID"))) return result(false, "地址不存在");
            makeDefault(st, a);
            return result(true, "设置默认地址成功");
        });
        s.on("/grass/createOrderAndDetail.do", r -> {
            JSONObject a = defaultAddress(st, r.get("uid"));
            JSONObject order = draft(st, r, a == null ? new JSONObject() : a);
            return json("msg", a == null ? "请先设置默认收货地址" : "生成订单成功").fluentPut("order", order);
        });
        s.on("/grass/insertOrderAndDetail.do", r -> {
            JSONObject a = Store.find(st.addresses, "AID", r.get("mraid"));
            if (a == null) a = defaultAddress(st, r.get("uid"));
            if (a == null || !r.get("uid").equals(a.getString("UID"))) return result(false, "请先选择收货地址");
            JSONObject order = draft(st, r, a);
            if (order.getJSONArray("order_detial").isEmpty()) return result(false, "购物车是空的");
            String number = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + st.nextId();
            for (Object d : order.getJSONArray("order_detial")) ((JSONObject) d).put("ORDER_NUMBER", number);
            st.orders.add(0, order.fluentPut("OID", st.nextId()).fluentPut("ORDER_NUMBER", number)
                    .fluentPut("UID", r.i("uid")).fluentPut("SID", r.i("sid")).fluentPut("STATE", 0)
                    .fluentPut("ORDER_LIMIT", r.i("limit")).fluentPut("NOTE", r.get("note"))
                    .fluentPut("CREATETIME", Store.now()));
            st.carts.removeIf(c -> r.get("uid").equals(c.getString("UID")) && r.get("sid").equals(c.getString("SID")));
            return result(true, "下单成功").fluentPut("order", json("ORDER_NUMBER", number));
        });
        s.on("/grass/getOneOrderAndDetail.do", r -> {
            JSONObject o = Store.find(st.orders, "ORDER_NUMBER", r.get("order_number"));
            return o == null ? json("msg", "订单不存在") : json("msg", "获取订单成功").fluentPut("order", o);
        });
        s.on("/grass/getAllOrderAndDetail.do", r -> {
            List<JSONObject> mine = new ArrayList<>();
            synchronized (st.orders) {
                for (JSONObject o : st.orders) if (r.get("uid").equals(o.getString("UID"))) mine.add(o);
            }
            List<JSONObject> page = Store.page(mine, r.i("page"));
            return result(!page.isEmpty(), page.isEmpty() ? "已无更多订单" : "获取订单成功").fluentPut("order", page);
        });
        s.on("/grass/deleteOrderAndOrederDetial.do", r ->
                json("msg", st.orders.remove(Store.find(st.orders, "ORDER_NUMBER", r.get("order_number"))) ? "删除订单成功" : "订单不存在"));
        s.on("/grass/insertValuationAndDetial.do", r -> {
            JSONObject o = Store.find(st.orders, "ORDER_NUMBER", r.get("order_number"));
            if (o == null) return result(false, "订单不存在");
            if (Store.find(st.valuations, "ORDER_NUMBER", o.getString("ORDER_NUMBER")) != null) return result(false, "该订单已评价");
            st.valuations.add(st.withUser(json("VID", st.nextId()).fluentPut("SID", o.get("SID")).fluentPut("UID", r.i("uid"))
                    .fluentPut("ORDER_NUMBER", o.getString("ORDER_NUMBER")).fluentPut("OSTAR", r.i("ostar"))
                    .fluentPut("FSTAR", r.i("fstar")).fluentPut("PRAISE", 0).fluentPut("CONTENT", r.get("content"))
                    .fluentPut("TIME", Store.now()), r.get("uid")));
            List<String> praise = r.all("praise");
            JSONArray detail = o.getJSONArray("order_detial");
            for (int i = 0; i < praise.size() && i < detail.size(); i++) {
                JSONObject f = Store.find(st.foods, "FID", detail.getJSONObject(i).get("FID"));
                String key = "0".equals(praise.get(i)) ? "GOOD" : "BAD";
                if (f != null) f.put(key, f.getIntValue(key) + 1);
            }
            o.put("STATE", 7);
            return result(true, "评价成功");
        });
        s.on("/grass/getPayOrderState.do", r -> {
            JSONObject o = Store.find(st.orders, "ORDER_NUMBER", r.get("order_number"));
            return o == null ? result(false, "订单不存在")
                    : result(true, "获取订单状态成功").fluentPut("data", json("STATE", o.get("STATE")));
        });
        s.on("/grass/aliPay.do", r -> Store.find(st.orders, "ORDER_NUMBER", r.get("order_number")) == null
                ? json("msg", "订单不存在")
                : json("msg", "支付宝支付参数").fluentPut("linkString", "out_trade_no=\"" + r.get("order_number")
                        + "\"&subject=\"小草到家订单\"&total_fee=\"" + r.get("total_price") + "\""));
        s.on("/grass/WeChatPay.do", r -> Store.find(st.orders, "ORDER_NUMBER", r.get("order_number")) == null
                ? json("msg", "订单不存在")
                : json("msg", "微信支付参数").fluentPut("linkString", json("appid", "YOUR_WX_APP_ID")
                        .fluentPut("partnerid", "0").fluentPut("prepayid", "wx" + r.get("order_number"))
                        .fluentPut("noncestr", r.get("order_number")).fluentPut("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                        .fluentPut("package", "Sign=WXPay").fluentPut("sign", "total_fee=" + r.get("total_fee")).toJSONString()));
    }

    /** The order that the user's cart of the shop makes, delivered to address a (not stored). */
    private static JSONObject draft(Store st, StubServer.Req r, JSONObject a) {
        JSONObject shop = Store.find(st.shops, "SID", r.get("sid"));
        JSONArray detail = new JSONArray();
        double total = 0;
        for (JSONObject c : ShopApi.cart(st, r.get("uid"), r.get("sid"))) {
            JSONObject row = ShopApi.cartRow(st, c);
            total += row.getDoubleValue("TOTAL_PRICE");
            detail.add(row.fluentPut("STATE", 0).fluentPut("DID", 0));
        }
        int fee = shop.getIntValue("FREIGHT") + Math.max(0, r.i("kilometers") - 3) * shop.getIntValue("FREIGHT_MORE");
        String where = a.isEmpty() ? "" : a.getString("PROVINCE") + a.getString("CITY") + a.getString("AREA") + a.getString("ADDRESS");
        return json("SNAME", shop.getString("SNAME")).fluentPut("NAME", a.isEmpty() ? "" : a.getString("NAME"))
                .fluentPut("PHONE", a.isEmpty() ? "" : a.getString("PHONE")).fluentPut("SEX", a.getIntValue("SEX"))
                .fluentPut("ADDRESS", where).fluentPut("PAY_DRIVER", fee)
                .fluentPut("TOTAL_PRICE", ShopApi.money(total + fee)).fluentPut("order_detial", detail);
    }

    /** The address that the user has made default, or null. */
    private static JSONObject defaultAddress(Store st, String uid) {
        synchronized (st.addresses) {
            for (JSONObject x : st.addresses) if (uid.equals(x.getString("UID")) && x.getIntValue("STATE") == 1) return x;
        }
        return null;
    }

    private static JSONObject fill(JSONObject a, StubServer.Req r) {
        return a.fluentPut("NAME", r.get("name")).fluentPut("ADDRESS", r.get("address")).fluentPut("PROVINCE", r.get("province"))
                .fluentPut("CITY", r.get("city")).fluentPut("AREA", r.get("area")).fluentPut("PHONE", r.get("phone"))
                .fluentPut("SEX", r.i("sex"));
    }

    private static void makeDefault(Store st, JSONObject a) {
        synchronized (st.addresses) {
            for (JSONObject x : st.addresses) if (a.getString("UID").equals(x.getString("UID"))) x.put("STATE", x == a ? 1 : 0);
        }
    }
}
