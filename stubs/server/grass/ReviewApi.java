// Server replacement: the endpoints of food reviews (articles, paragraphs, comments, praises).
package grass;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import static grass.Store.result;

/** Food reviews: one article's paragraphs and comments, writing and deleting articles, my articles, comments, praise. */
class ReviewApi {
    static void register(StubServer s) {
        Store st = s.store;
        s.on("/grass/getOneFoodArticleDetailAndComment.do", r -> {
            JSONObject a = Store.find(st.articles, "MID", r.get("mid"));
            JSONArray comments = new JSONArray();
            for (Object o : a.getJSONArray("comment")) {
                JSONObject c = new JSONObject((JSONObject) o);
                comments.add(st.withUser(c, c.get("UID")));
            }
            return new JSONObject().fluentPut("articleDetail", a.get("detail")).fluentPut("comment", comments);
        });
        s.on("/grass/insertFoodArticle.do", r -> {
            String mid = String.valueOf(st.nextId());
            st.articles.add(new JSONObject().fluentPut("MID", mid).fluentPut("UID", r.i("uid")).fluentPut("TIME", Store.now())
                    .fluentPut("PRAISE", 0).fluentPut("detail", new JSONArray()).fluentPut("comment", new JSONArray())
                    .fluentPut("praises", new JSONArray()));
            return new JSONObject().fluentPut("data", new JSONObject().fluentPut("MID", mid));
        });
        s.on("/grass/updateFoodArticleTitle.do", r -> {
            JSONObject a = Store.find(st.articles, "MID", r.get("mid"));
            if (a == null) return result(false, "文章不存在");
            a.put("TITLE", r.get("title"));
            return result(true, "标题已保存");
        });
        s.on("/grass/insertFoodArticleDetial.do", r -> {
            JSONObject a = Store.find(st.articles, "MID", r.get("mid"));
            if (a == null) return result(false, "文章不存在");
            String content = r.get("content");
            byte[] png = png(content);
            JSONArray detail = a.getJSONArray("detail");
            if (png != null) {
                String path = "/grass/img/article" + a.get("MID") + "_" + detail.size() + ".png";
                st.files.put(path, png);
                content = Store.HOST + path;
            }
            detail.add(new JSONObject().fluentPut("TYPE", png != null ? "img" : "txt").fluentPut("CONTENT", content));
            return result(true, "段落已保存");
        });
        s.on("/grass/deleteOneFoodArticleAndDetial.do", r ->
                new JSONObject().fluentPut("success", st.articles.remove(Store.find(st.articles, "MID", r.get("mid")))));
        s.on("/grass/getAllFoodArticleByUid.do", r -> {
            int uid = r.i("uid"), page = r.i("page");
            List<JSONObject> mine = new ArrayList<>();
            synchronized (st.articles) {
                for (JSONObject a : st.articles) if (a.getIntValue("UID") == uid && a.getString("TITLE") != null) mine.add(a);
            }
            Collections.reverse(mine);
            JSONArray rows = new JSONArray();
            for (JSONObject a : Store.page(mine, page)) {
                JSONObject row = st.withUser(new JSONObject(), uid);
                for (String k : new String[]{"UID", "PRAISE", "MID", "TITLE", "TIME"}) row.put(k, a.get(k));
                row.put("IS_PRAISE_OR_NOT_PRAISE", praises(a).contains(uid) ? 1 : 0);
                for (Object o : a.getJSONArray("detail")) {
                    JSONObject p = (JSONObject) o;
                    String key = "img".equals(p.get("TYPE")) ? "FIRST_IMG" : "FIRST_TXT";
                    if (!row.containsKey(key)) row.put(key, p.get("CONTENT"));
                }
                rows.add(row);
            }
            return new JSONObject().fluentPut("success", page == 0 || page < mine.size()).fluentPut("article", rows);
        });
        s.on("/grass/insertOneFoodArticleComment.do", r -> {
            JSONObject a = Store.find(st.articles, "MID", r.get("mid"));
            String comment = r.get("comment");
            // stored as three-byte UTF-8 text: an empty comment or one with characters past that (emoji) is refused
            if (a == null || comment == null || comment.isEmpty() || comment.codePoints().anyMatch(Character::isSupplementaryCodePoint)) {
                return result(false, "评论含有无法保存的字符");
            }
            a.getJSONArray("comment").add(new JSONObject().fluentPut("UID", r.i("uid")).fluentPut("MID", a.get("MID")).fluentPut("COMMENT", comment));
            return result(true, "评论成功");
        });
        s.on("/grass/updateFoodArticlePraise.do", r -> {
            JSONObject a = Store.find(st.articles, "MID", r.get("mid"));
            JSONArray praises = praises(a);
            if (praises.contains(r.i("uid"))) return result(false, "已经点过赞了");
            praises.add(r.i("uid"));
            a.put("PRAISE", a.getIntValue("PRAISE") + 1);
            return result(true, "点赞成功");
        });
    }

    private static JSONArray praises(JSONObject a) {
        if (!a.containsKey("praises")) a.put("praises", new JSONArray());
        return a.getJSONArray("praises");
    }

    /** The picture a paragraph holds when it is a PNG in base64, else null. */
    private static byte[] png(String content) {
        try {
            byte[] b = Base64.getMimeDecoder().decode(content);
            return b.length > 8 && b[0] == (byte) 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G' ? b : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
