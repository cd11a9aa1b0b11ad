// Server replacement: the endpoints of the main screen (shops, recommendations, food reviews list).
package grass;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class HomeApi {
    static void register(StubServer s) {
        Store st = s.store;
        // the app's own shop (88888888) has its own screen, not a row of the ordinary list
        s.on("/grass/getAllShop.do", req -> shops(st, req.i("page"), false));
        s.on("/grass/getLimitShop.do", req -> shops(st, req.i("page"), true));
        s.on("/grass/getLimitBuyImg.do", req -> reply("data", st.seed.getJSONObject("limitBuyImg"), true));
        s.on("/grass/getAllFoodArticle.do", req -> {
            List<JSONObject> all = new ArrayList<>(st.articles);
            all.sort(Comparator.comparing((JSONObject a) -> a.getString("TIME")).reversed());
            JSONArray out = new JSONArray();
            for (JSONObject a : Store.page(all, req.i("page"))) {
                JSONObject user = Store.find(st.users, "UID", a.get("UID"));
                JSONArray praises = a.getJSONArray("praises");
                JSONObject m = new JSONObject();
                m.put("UID", a.get("UID"));
                m.put("NICKNAME", user.get("NICKNAME"));
                m.put("UIMG_URL", user.get("UIMG_URL"));
                for (String k : new String[]{"MID", "TITLE", "TIME", "PRAISE"}) m.put(k, a.get(k));
                m.put("FIRST_IMG", firstImg(a.getJSONArray("detail")));
                m.put("IS_PRAISE_OR_NOT_PRAISE", praises != null && req.get("uid") != null
                        && praises.contains(req.i("uid")) ? 1 : 0);
                out.add(m);
            }
            return reply("article", out, !out.isEmpty());
        });
    }

    private static JSONObject shops(Store st, int page, boolean limit) {
        List<JSONObject> l = new ArrayList<>();
        synchronized (st.shops) {
            for (JSONObject sh : st.shops)
                if (limit ? sh.getIntValue("LIMIT") == 1 : sh.getIntValue("SID") != 88888888) l.add(sh);
        }
        List<JSONObject> p = Store.page(l, page);
        return reply("data", p, !p.isEmpty());
    }

    private static String firstImg(JSONArray detail) {
        if (detail != null) for (Object o : detail)
            if ("img".equals(((JSONObject) o).getString("TYPE"))) return ((JSONObject) o).getString("CONTENT");
        return null;
    }

    private static JSONObject reply(String key, Object value, boolean success) {
        JSONObject r = new JSONObject();
        r.put("success", success);
        r.put(key, value);
        return r;
    }
}
