// Server replacement: the endpoints of the main screen (shops, recommendations, food reviews list).
package grass;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static grass.Store.json;

class HomeApi {
    static void register(StubServer s) {
        Store st = s.store;
        // the app's own shop (88888888) has its own screen, not a row of the ordinary list
        s.on("/grass/getAllShop.do", req -> shops(st, req.i("page"), false));
        s.on("/grass/getLimitShop.do", req -> shops(st, req.i("page"), true));
        s.on("/grass/getLimitBuyImg.do", req -> json("success", true).fluentPut("data", st.seed.getJSONObject("limitBuyImg")));
        s.on("/grass/getAllFoodArticle.do", req -> {
            List<JSONObject> all = new ArrayList<>(st.articles);
            all.removeIf(a -> a.getString("TITLE") == null); // an article whose editor was left unsent
            all.sort(Comparator.comparing((JSONObject a) -> a.getString("TIME")).reversed());
            JSONArray out = new JSONArray();
            for (JSONObject a : Store.page(all, req.i("page"))) {
                JSONArray praises = a.getJSONArray("praises");
                JSONObject m = st.withUser(json("UID", a.get("UID")), a.get("UID"));
                for (String k : new String[]{"MID", "TITLE", "TIME", "PRAISE"}) m.put(k, a.get(k));
                m.put("FIRST_IMG", firstImg(a.getJSONArray("detail")));
                m.put("IS_PRAISE_OR_NOT_PRAISE", praises != null && req.get("uid") != null
                        && praises.contains(req.i("uid")) ? 1 : 0);
                out.add(m);
            }
            return json("success", !out.isEmpty()).fluentPut("article", out);
        });
    }

    private static JSONObject shops(Store st, int page, boolean limit) {
        List<JSONObject> l = new ArrayList<>();
        synchronized (st.shops) {
            for (JSONObject sh : st.shops)
                if (limit ? sh.getIntValue("LIMIT") == 1 : sh.getIntValue("SID") != 88888888) l.add(sh);
        }
        List<JSONObject> p = Store.page(l, page);
        return json("success", !p.isEmpty()).fluentPut("data", p);
    }

    private static String firstImg(JSONArray detail) {
        if (detail != null) for (Object o : detail)
            if ("img".equals(((JSONObject) o).getString("TYPE"))) return ((JSONObject) o).getString("CONTENT");
        return null;
    }
}
