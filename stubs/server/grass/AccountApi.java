// Server replacement: the account endpoints (codes, register, login, password, phone, nickname, picture, feedback, version).
package grass;

import com.alibaba.fastjson.JSONObject;

import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import static grass.Store.HOST;
import static grass.Store.json;
import static grass.Store.result;

class AccountApi {

    static void register(StubServer s) {
        Store st = s.store;
        Map<String, String> codes = new ConcurrentHashMap<>();
        st.files.put("/grass/img/user.png", Store.png("9E9E9E"));
        s.on("/grass/sendCode.do", r -> {
            String code = String.valueOf(100000 + new Random().nextInt(900000));
            codes.put(r.get("phone"), code);
            st.outbox.add(r.get("phone") + ":" + code);
            System.out.println("SMS to " + r.get("phone") + ": " + code);
            return json("msg", "验证码已发送");
        });
        s.on("/grass/register.do", r -> {
            if (Store.find(st.users, "PHONE", r.get("phone")) != null) return result(false, "该手机号已注册");
            if (!r.get("code").equals(codes.get(r.get("phone")))) return result(false, "验证码错误");
            int uid = st.nextId();
            st.users.add(json("UID", uid).fluentPut("PHONE", r.get("phone")).fluentPut("PASSWORD", r.get("password"))
                    .fluentPut("NICKNAME", "小草用户" + uid).fluentPut("CREATETIME", Store.now())
                    .fluentPut("UIMG_URL", HOST + "/grass/img/user.png"));
            return result(true, "注册成功");
        });
        s.on("/grass/login.do", r -> {
            JSONObject u = Store.find(st.users, "PHONE", r.get("phone"));
            if (u == null) return result(false, "该手机号未注册");
            if (!r.get("password").equals(u.getString("PASSWORD"))) return result(false, "密码错误");
            JSONObject data = (JSONObject) u.clone();
            data.remove("PASSWORD");
            return result(true, "登录成功").fluentPut("data", data);
        });
        s.on("/grass/updatePW.do", r -> {
            JSONObject u = Store.find(st.users, "PHONE", r.get("phone"));
            if (u == null) return json("msg", "该手机号未注册");
            if (!r.get("code").equals(codes.get(r.get("phone")))) return json("msg", "验证码错误");
            u.put("PASSWORD", r.get("password"));
            return json("msg", "密码修改成功");
        });
        s.on("/grass/updatePhone.do", r -> {
            JSONObject u = Store.find(st.users, "UID", r.get("uid"));
            if (u == null || !r.get("phone").equals(u.getString("PHONE"))) return json("msg", "原手机号不正确");
            if (Store.find(st.users, "PHONE", r.get("newphone")) != null) return json("msg", "新手机号已被使用");
            if (!r.get("code").equals(codes.get(r.get("phone")))) return json("msg", "验证码错误");
            u.put("PHONE", r.get("newphone"));
            return json("msg", "手机号修改成功");
        });
        s.on("/grass/updateUserInfo.do", r -> {
            JSONObject u = Store.find(st.users, "UID", r.get("uid"));
            if (u == null) return json("msg", "用户不存在");
            u.put("NICKNAME", r.get("nickname"));
            return json("msg", "昵称修改成功");
        });
        s.on("/grass/weChatUpdatePhone.do", r -> {
            JSONObject u = Store.find(st.users, "UID", r.get("uid"));
            if (u == null) return result(false, "用户不存在");
            if (Store.find(st.users, "PHONE", r.get("phone")) != null) return result(false, "该手机号已被绑定");
            if (!r.get("code").equals(codes.get(r.get("phone")))) return result(false, "验证码错误");
            u.put("PHONE", r.get("phone"));
            u.put("PASSWORD", r.get("password"));
            return result(true, "绑定成功");
        });
        s.on("/grass/updateUserIMG.do", r -> {
            JSONObject u = Store.find(st.users, "UID", r.get("uid"));
            if (u == null) return json("msg", "用户不存在");
            String path = "/grass/img/user" + r.get("uid") + "_" + st.nextId() + ".png";
            st.files.put(path, Base64.getMimeDecoder().decode(r.get("img")));
            u.put("UIMG_URL", HOST + path);
            return json("msg", "头像修改成功");
        });
        s.on("/grass/insertFeedBack.do", r -> {
            st.feedback.add(json("UID", r.i("uid")).fluentPut("CONTENT", r.get("content"))
                    .fluentPut("EMAIL", r.get("email")).fluentPut("TIME", Store.now()));
            return result(true, "反馈成功");
        });
        s.on("/grass/getAndroidReleaseVersion.do", r ->
                result(true, "获取成功").fluentPut("data", st.seed.getJSONObject("version")));
    }
}
