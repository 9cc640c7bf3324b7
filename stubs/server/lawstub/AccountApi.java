// Stand-in backend: account (log in, register, codes, passwords, WeChat/QQ binding, settings).
// An SMS code is "sent" by writing it to the log; it is kept per phone (collection "smsCodes") until the next one.
// WeChat's side of sign-in (auth code -> openid, nickname) is the collection "wxAuths"; users bound to WeChat or QQ
// carry "wxOpenId" / "qqOpenId".
package lawstub;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

public class AccountApi {

    private static final Random RANDOM = new Random();

    static void install(final Backend b) {
        b.route("/security/authentication_app", c -> {
            JSONObject u = b.find("users", "phone", c.need("phone", "请输入手机号码"));
            if (u == null || !c.need("password", "请输入登录密码").equals(u.getString("password"))) {
                throw new Backend.Fail("手机号或密码错误");
            }
            return session(b, u);
        });
        b.route("/security/send_verification_code", c -> {
            String phone = c.need("phone", "请输入手机号");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            JSONObject s = b.find("smsCodes", "phone", phone);
            if (s == null) {
                s = new JSONObject();
                s.put("phone", phone);
                b.list("smsCodes").add(s);
            }
            s.put("code", code);
            b.log("SMS to " + phone + ": 验证码 " + code);
            return null;
        });
        b.route("/security/check_phone_has_exist", c -> String.valueOf(b.find("users", "phone", c.need("phone", "请输入手机号")) != null));
        b.route("/security/user/create", c -> {
            String phone = c.need("phone", "请输入手机号");
            if (b.find("users", "phone", phone) != null) {
                throw new Backend.Fail("该手机号已注册");
            }
            checkCode(b, c);
            return session(b, newUser(b, phone, c.need("password", "请输入密码"), phone));
        });
        b.route("/security/change_password_by_phone", c -> {
            checkCode(b, c);
            JSONObject u = b.find("users", "phone", c.str("phone"));
            if (u == null) {
                throw new Backend.Fail("该手机号未注册");
            }
            u.put("password", c.need("password", "请输入密码"));
            return null;
        });
        b.route("/security/changepassword", c -> {
            JSONObject u = c.needUser();
            if (!c.need("oldPassword", "请输入当前密码").equals(u.getString("password"))) {
                throw new Backend.Fail("当前密码错误");
            }
            u.put("password", c.need("password", "请输入新密码"));
            return null;
        });
        // WeChat: the auth code stands for a WeChat account; bound when a user carries its openid.
        b.route("/third_party/weixin_is_binding", c -> {
            JSONObject wx = b.find("wxAuths", "code", c.str("code"));
            if (wx == null) {
                throw new Backend.Fail("微信授权失败");
            }
            return binding(b, b.find("users", "wxOpenId", wx.getString("openid")), wx);
        });
        b.route("/third_party/qq_is_binding", c ->
                binding(b, b.find("users", "qqOpenId", c.need("openId", "QQ授权失败")), new JSONObject()));
        b.route("/third_party/weixin_login", c -> bind(b, c, "wxOpenId"));
        b.route("/third_party/qq_login", c -> bind(b, c, "qqOpenId"));
    }

    /** The code last sent to the phone (for tests: what the user reads from the SMS), or null. */
    public static String lastCode(Backend b, String phone) {
        JSONObject s = b.find("smsCodes", "phone", phone);
        return s == null ? null : s.getString("code");
    }

    private static void checkCode(Backend b, Backend.Call c) {
        String code = lastCode(b, c.need("phone", "请输入手机号"));
        if (code == null || !code.equals(c.str("passKey"))) {
            throw new Backend.Fail("验证码错误");
        }
    }

    /** The LoginRes / LoginWxRes of a new session for the user. */
    private static JSONObject session(Backend b, JSONObject u) {
        JSONObject o = new JSONObject();
        o.put("sys_token", b.login(u.getString("userid")));
        o.put("userid", u.getString("userid"));
        return o;
    }

    private static JSONObject newUser(Backend b, String phone, String password, String name) {
        String id;
        do {
            id = b.newId();
        } while (b.find("users", "userid", id) != null);
        JSONObject u = new JSONObject();
        u.put("userid", id);
        u.put("phone", phone);
        u.put("password", password);
        u.put("name", name);
        u.put("portrait", "");
        u.put("starLevel", 0);
        u.put("businessState", 0);
        b.list("users").add(u);
        return u;
    }

    /** The is_binding reply: a session when bound, else "fail" with what the sign-in service told about the account. */
    private static JSONObject binding(Backend b, JSONObject u, JSONObject account) {
        if (u != null) {
            JSONObject o = session(b, u);
            o.put("bind", "success");
            return o;
        }
        JSONObject o = new JSONObject();
        o.put("bind", "fail");
        o.put("openid", account.getString("openid"));
        o.put("nickname", account.getString("nickname"));
        o.put("headimgurl", account.getString("headimgurl"));
        return o;
    }

    /** Binds the openid to the phone's user (a new one when the phone is free) after the code check, and logs in. */
    private static JSONObject bind(Backend b, Backend.Call c, String field) {
        checkCode(b, c);
        String openId = c.need("openId", "授权失败");
        String phone = c.str("phone");
        JSONObject u = b.find("users", "phone", phone);
        if (u == null) {
            u = newUser(b, phone, null, c.str("nickname") == null ? phone : c.str("nickname"));
        }
        u.put(field, openId);
        return session(b, u);
    }
}
