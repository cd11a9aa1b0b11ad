// Server replacement: the in-memory store, seeded from seed.json beside it.
package grass;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Store {
    /** where the app finds the server: the addresses the data names pictures with */
    static final String HOST = "http://203.0.113.11:80";

    public final JSONObject seed;
    public final List<JSONObject> shops, foods, users, articles, valuations;
    /** cart rows {UID, SID, FID, FCOUNT}, orders, addresses, feedback: empty at the start */
    public final List<JSONObject> carts, orders, addresses, feedback;
    /** path -> page (String), picture or clip (byte[]) that the server serves as it is */
    public final Map<String, Object> files = new ConcurrentHashMap<>();
    /** the stand-in for SMS: every verification code sent, as "phone:code" */
    public final List<String> outbox = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger ids = new AtomicInteger(1000);

    Store() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json");
             InputStream clip = Store.class.getResourceAsStream("shop101.mp4")) {
            seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            files.put("/grass/video/shop101.mp4", clip.readAllBytes()); // a second of one colour, shop 101's video
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        shops = list("shops");
        foods = list("foods");
        users = list("users");
        articles = list("articles");
        valuations = list("valuations");
        carts = list("carts");
        orders = list("orders");
        addresses = list("addresses");
        feedback = list("feedback");
        JSONObject images = seed.getJSONObject("images");
        for (String path : images.keySet()) files.put(path, png(images.getString(path)));
        JSONObject pages = seed.getJSONObject("pages");
        for (String path : pages.keySet()) files.put(path, pages.getString(path));
    }

    private List<JSONObject> list(String key) {
        List<JSONObject> l = Collections.synchronizedList(new ArrayList<>());
        if (seed.containsKey(key)) for (Object o : seed.getJSONArray(key)) l.add((JSONObject) o);
        return l;
    }

    public int nextId() { return ids.incrementAndGet(); }

    static JSONObject json(String key, Object value) {
        return new JSONObject(true).fluentPut(key, value);
    }

    static JSONObject result(boolean success, String msg) {
        return json("success", success).fluentPut("msg", msg);
    }

    /** row with the nickname and picture of user uid, as the lists show an author */
    JSONObject withUser(JSONObject row, Object uid) {
        JSONObject u = find(users, "UID", uid);
        return row.fluentPut("NICKNAME", u == null ? null : u.get("NICKNAME")).fluentPut("UIMG_URL", u == null ? null : u.get("UIMG_URL"));
    }

    public static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    public static JSONObject find(List<JSONObject> l, String key, Object value) {
        synchronized (l) {
            for (JSONObject o : l) if (String.valueOf(value).equals(o.getString(key))) return o;
        }
        return null;
    }

    /** Up to ten of l from offset page, as the list screens page them. */
    public static List<JSONObject> page(List<JSONObject> l, int page) {
        synchronized (l) {
            return new ArrayList<>(l.subList(Math.min(page, l.size()), Math.min(page + 10, l.size())));
        }
    }

    /** A small solid picture of the colour rrggbb. */
    public static byte[] png(String rrggbb) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(Integer.parseInt(rrggbb, 16)).getRGB();
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
