// Stand-in backend: home tab (message lists, online status, chat read marks, agreements, scan-to-log-in).
// The PC site's pending QR log-ins are the collection "pcLogins" (uuid, state 0 waiting / 1 authorized).
package lawstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

class HomeApi {

    static void install(final Backend b) {
        b.route("/security/user/update_busy_state", c -> {
            c.needUser().put("businessState", Integer.parseInt(c.need("businessState", "请选择状态")));
            return null;
        });
        // Opening a conversation: its last message (the only body kept) as a page, and the conversation is read.
        b.route("/c_messages/get_body_by_msgid", c -> {
            JSONObject m = message(b, c);
            JSONArray bodies = new JSONArray();
            JSONObject last = JSON.parseObject(m.getString("msg"));
            if (last != null) {
                last.put("isRead", 1);
                m.put("msg", last.toJSONString());
                bodies.add(last);
            }
            m.put("totalNotRead", 0);
            return Backend.pageRes(bodies, c.body());
        });
        // A suggestion sent in a conversation becomes an agreement for its client; answers the new id.
        b.route("/c_agreement/send_agreement", c -> {
            JSONObject m = message(b, c);
            JSONObject a = new JSONObject();
            a.put("id", b.newId());
            a.put("msgId", m.getString("id"));
            a.put("lawyerId", m.getString("lawyerId"));
            a.put("lawyerName", c.needUser().getString("name"));
            a.put("userId", m.getString("userId"));
            a.put("userName", m.getString("userName"));
            a.put("userPortrait", m.getString("userPortrait"));
            a.put("orderNo", m.getString("orderNo"));
            a.put("projectName", c.need("projectName", "请输入标题"));
            a.put("content", c.need("content", "请输入建议性内容"));
            a.put("agreementamount", c.str("agreementAmount"));
            a.put("isAgree", 0);
            a.put("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            b.list("agreements").add(a);
            return a.getString("id");
        });
        // The app scanned the PC site's QR code (its url points here): the waiting log-in is given to the user.
        b.route("/scan/authorize", c -> {
            String me = c.needUser().getString("userid");
            JSONObject p = b.find("pcLogins", "uuid", c.str("uuid"));
            if (p == null || p.getIntValue("state") != 0) {
                throw new Backend.Fail("二维码已失效，请刷新后重试");
            }
            p.put("state", 1);
            p.put("userid", me);
            return null;
        });
    }

    /** The signed-in lawyer's conversation named by the body's msgId. */
    private static JSONObject message(Backend b, Backend.Call c) {
        String me = c.needUser().getString("userid");
        JSONObject m = b.find("messages", "id", c.str("msgId"));
        if (m == null || !me.equals(m.getString("lawyerId"))) {
            throw new Backend.Fail("会话不存在");
        }
        return m;
    }
}
