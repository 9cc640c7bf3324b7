// Stand-in backend: the endpoints that the app's start calls (splash, main, the four tabs' first loads).
package lawstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class StartApi {

    static void install(final Backend b) {
        // File ids of the images for a place: putState "3" the splash ad, "1" the work tab's banner.
        b.route("/c_advertisement/get_training_img", c -> {
            JSONArray ids = new JSONArray();
            for (Object o : b.where("ads", "putState", c.str("putState"))) {
                ids.add(((JSONObject) o).getString("fileId"));
            }
            return ids;
        });
        b.route("/app/getnewestversion", c -> b.find("versions", "type", c.str("type")));
        b.route("/security/user/uplocation", c -> {
            JSONObject u = c.needUser();
            u.put("latitude", c.str("latitude"));
            u.put("longitude", c.str("longitude"));
            return null;
        });
        b.route("/c_messages/message_name_list", c -> b.list("msgTypes"));
        // The signed-in lawyer's conversations whose type is in msgType (-1: all), newest first.
        b.route("/c_messages/get_message_list_t", c -> {
            String me = c.needUser().getString("userid");
            JSONArray types = c.body().getJSONArray("msgType");
            JSONArray mine = new JSONArray();
            for (Object o : b.where("messages", "lawyerId", me)) {
                JSONObject m = (JSONObject) o;
                if (types == null || types.isEmpty() || types.contains(-1) || types.contains(m.getInteger("msgType"))) {
                    mine.add(0, m);
                }
            }
            return Backend.pageRes(mine, c.body());
        });
        b.route("/security/user/get_busy_state", c -> {
            JSONObject o = new JSONObject();
            o.put("businessState", c.needUser().getIntValue("businessState"));
            return o;
        });
        b.route("/c_officialnews/find_by_page", c -> Backend.pageRes(b.list("news"), c.body()));
        // The newest system notice.
        b.route("/c_messages/get_system_msg", c -> {
            JSONArray all = b.list("systemMsgs");
            return all.isEmpty() ? null : all.get(all.size() - 1);
        });
        b.route("/c_filinginformation/find_by_lawyerid", c ->
                Backend.pageRes(b.where("filings", "lawyerId", c.needUser().getString("userid")), c.body()));
        b.route("/security/user/getuserbasic", c -> {
            JSONObject u = c.needUser();
            JSONObject o = new JSONObject();
            for (String k : new String[]{"name", "portrait", "starLevel", "sex", "age", "birthday", "address",
                    "provincecode", "citycode", "countycode", "phone"}) {
                o.put(k, u.get(k));
            }
            o.put("userId", u.getString("userid"));
            return o;
        });
        // The lawyer's certification form with its state (1 passed, 2 refused, else pending); null when never sent.
        b.route("/la_certification/find_by_lawyerid", c -> b.find("certifications", "lawyerId", c.needUser().getString("userid")));
    }
}
