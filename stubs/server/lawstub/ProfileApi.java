// Stand-in backend: Me tab (profile, basic info, certification, services, agreements list).
package lawstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.Period;

class ProfileApi {

    static void install(final Backend b) {
        b.route("/security/area/areaTreeChina", c -> b.list("areas"));
        // Saves the given fields of the signed-in user; the age follows the birthday.
        b.route("/security/user/uploadbasic", c -> {
            JSONObject u = c.needUser();
            JSONObject in = c.body().getJSONObject("upUserInfo");
            if (in == null) {
                throw new Backend.Fail("请填写个人资料");
            }
            for (String k : new String[]{"name", "portrait", "sex", "birthday", "address", "provincecode", "citycode", "countycode"}) {
                if (in.get(k) != null) {
                    u.put(k, in.getString(k));
                }
            }
            if (in.getString("birthday") != null) {
                u.put("age", String.valueOf(Period.between(LocalDate.parse(in.getString("birthday")), LocalDate.now()).getYears()));
            }
            return null;
        });
        // A sent form replaces the lawyer's earlier one and waits for review (state 0).
        b.route("/la_certification/save", c -> {
            String me = c.needUser().getString("userid");
            JSONObject form = c.body().getJSONObject("laCertification");
            if (form == null) {
                throw new Backend.Fail("请填写认证信息");
            }
            JSONObject old = b.find("certifications", "lawyerId", me);
            b.list("certifications").remove(old);
            form.put("id", old != null && old.getString("id") != null ? old.getString("id") : b.newId());
            form.put("lawyerId", me);
            form.put("certification", 0);
            b.list("certifications").add(form);
            return null;
        });
        // The lawyer's services grouped by type: first the consultations (1-3), second the rest.
        b.route("/la_service/find_by_myid", c -> {
            JSONArray first = new JSONArray(), second = new JSONArray();
            for (Object o : b.where("services", "lawyerId", c.needUser().getString("userid"))) {
                JSONObject s = (JSONObject) o;
                int type = s.getIntValue("serviceType");
                JSONArray groups = type <= 3 ? first : second;
                JSONObject g = null;
                for (Object x : groups) {
                    if (((JSONObject) x).getIntValue("serviceType") == type) {
                        g = (JSONObject) x;
                    }
                }
                if (g == null) {
                    g = new JSONObject();
                    g.put("serviceType", type);
                    g.put("name", s.getString("serviceName"));
                    g.put("list", new JSONArray());
                    groups.add(g);
                }
                g.getJSONArray("list").add(s);
            }
            JSONObject o = new JSONObject();
            o.put("first", first);
            o.put("second", second);
            return o;
        });
        // Updates the entries by id and adds the others; type -1 makes a new own service type (7 and up).
        b.route("/la_service/save_all", c -> {
            String me = c.needUser().getString("userid");
            JSONArray models = c.body().getJSONArray("laServiceModels");
            if (models == null || models.isEmpty()) {
                throw new Backend.Fail("请填写服务");
            }
            int next = 7;
            for (Object o : b.where("services", "lawyerId", me)) {
                next = Math.max(next, ((JSONObject) o).getIntValue("serviceType") + 1);
            }
            for (Object o : models) {
                JSONObject m = (JSONObject) o;
                JSONObject s = b.find("services", "id", m.getString("id"));
                if (s == null || !me.equals(s.getString("lawyerId"))) {
                    s = new JSONObject();
                    s.put("id", b.newId());
                    s.put("lawyerId", me);
                    s.put("serviceType", m.getIntValue("serviceType") == -1 ? next : m.getIntValue("serviceType"));
                    b.list("services").add(s);
                }
                for (String k : new String[]{"serviceName", "mark", "charge", "serviceTime", "serviceTimeUnit", "per"}) {
                    s.put(k, m.get(k));
                }
            }
            return null;
        });
        // The signed-in lawyer's agreements, newest first.
        b.route("/c_agreement/get_agreement_list", c -> {
            JSONArray mine = new JSONArray();
            for (Object o : b.where("agreements", "lawyerId", c.needUser().getString("userid"))) {
                mine.add(0, o);
            }
            return Backend.pageRes(mine, c.body());
        });
        b.route("/c_agreement/get_agreement_info", c -> {
            c.needUser();
            JSONObject a = b.find("agreements", "id", c.str("id"));
            if (a == null) {
                throw new Backend.Fail("协议不存在");
            }
            return a;
        });
    }
}
