// Server replacement: the WeChat sign-in endpoints (stand-in for WeChat's sign-in service), served over TLS
// behind a loopback CONNECT proxy, and the app's weChatLogin.do (WeChat and QQ users).
package grass;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static grass.Store.json;
import static grass.Store.result;

/**
 * Serves imitation WeChat OAuth endpoints and the app's weChatLogin.do on a StubServer, and starts
 * a loopback HTTPS server with a CONNECT proxy that relays tunnelled bytes to it; register must
 * run before proxyPort, and stop removes and closes both.
 */
class WeChatApi {
    /** the WeChat user of the sign-in stand-in */
    static final String OPENID = "oStandInOpenId0000000000001", UNIONID = "oStandInUnionId000000000001";
    private static final Map<StubServer, Tls> tls = new ConcurrentHashMap<>();

    private record Tls(HttpsServer https, ServerSocket proxy) {}

    static void register(StubServer s) {
        Store st = s.store;
        Set<String> usedCodes = ConcurrentHashMap.newKeySet(), tokens = ConcurrentHashMap.newKeySet();
        // the stand-in hands out "wxcode-<uuid>"; each is good once
        s.on("/sns/oauth2/access_token", r -> {
            // The code is checked only for its format and single use; appid, secret and grant_type
            // are never read here, unlike WeChat, which rejects a request without a valid appid
            // and secret.
            String code = r.get("code");
            if (code == null || !code.matches("wxcode-[0-9a-f-]{36}") || !usedCodes.add(code))
                return json("errcode", 40029).fluentPut("errmsg", "invalid code");
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            // Tokens never expire in this stub despite expires_in, and no refresh_token is
            // returned, unlike WeChat's response.
            return json("access_token", token).fluentPut("expires_in", 7200).fluentPut("openid", OPENID)
                    .fluentPut("scope", "snsapi_userinfo").fluentPut("unionid", UNIONID);
        });
        s.on("/sns/userinfo", r -> !tokens.contains(r.get("access_token")) || !OPENID.equals(r.get("openid"))
                ? json("errcode", 40001).fluentPut("errmsg", "invalid access_token")
                : json("openid", OPENID).fluentPut("nickname", "微信用户").fluentPut("unionid", UNIONID)
                .fluentPut("headimgurl", Store.HOST + "/grass/img/user.png"));
        // a WeChat unionid or a QQ openid; a new user's PHONE is the id (longer than a phone number) until bound
        s.on("/grass/weChatLogin.do", r -> {
            JSONObject u;
            synchronized (st.users) {
                u = Store.find(st.users, "UNIONID", r.get("unionid"));
                if (u == null) {
                    u = json("UID", st.nextId()).fluentPut("UNIONID", r.get("unionid")).fluentPut("PHONE", r.get("unionid"))
                            .fluentPut("NICKNAME", r.get("nickname")).fluentPut("CREATETIME", Store.now())
                            .fluentPut("UIMG_URL", r.get("headimgurl"));
                    st.users.add(u);
                }
            }
            JSONObject data = (JSONObject) u.clone();
            data.remove("PASSWORD");
            data.remove("UNIONID");
            return result(true, "登录成功").fluentPut("data", data);
        });
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            char[] pw = "changeit".toCharArray();
            try (InputStream in = new FileInputStream(System.getProperty("stub.tls.keystore"))) {
                ks.load(in, pw);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pw);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", s::handle);
            https.start();
            ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            tls.put(s, new Tls(https, proxy));
            daemon(() -> {
                while (true) {
                    Socket c = proxy.accept();
                    daemon(() -> connect(c, https.getAddress().getPort()));
                }
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The port of the CONNECT proxy in front of the TLS server. */
    static int proxyPort(StubServer s) {
        return tls.get(s).proxy.getLocalPort();
    }

    static void stop(StubServer s) {
        Tls t = tls.remove(s);
        if (t == null) return;
        t.https.stop(0);
        try {
            t.proxy.close();
        } catch (IOException ignored) {
        }
    }

    interface Job { void run() throws Exception; }

    private static void daemon(Job job) {
        Thread t = new Thread(() -> {
            try {
                job.run();
            } catch (Exception ignored) {
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /** Answers "CONNECT host:443" and relays the bytes both ways to the TLS server. */
    private static void connect(Socket c, int port) throws Exception {
        try (c; Socket up = new Socket(InetAddress.getLoopbackAddress(), port)) {
            InputStream in = c.getInputStream();
            for (int b, n = 0; n < 4 && (b = in.read()) != -1; ) n = b == '\r' || b == '\n' ? n + 1 : 0;
            OutputStream out = c.getOutputStream();
            out.write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            daemon(() -> {
                in.transferTo(up.getOutputStream());
                up.shutdownOutput();
            });
            up.getInputStream().transferTo(out);
        }
    }
}
