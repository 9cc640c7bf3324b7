// Stand-in backend: orders and evaluations.
package lawstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Year;

class OrderApi {

    static void install(final Backend b) {
        // The signed-in lawyer's orders in progress (status "1") and finished ("2").
        b.route("/c_orders/get_order_count", c -> {
            String me = c.needUser().getString("userid");
            JSONObject o = new JSONObject();
            o.put("underwayCount", String.valueOf(mine(b, me, "1").size()));
            o.put("finishCount", String.valueOf(mine(b, me, "2").size()));
            return o;
        });
        // A page of the lawyer's orders in the state otype, newest first, each with the lawyer's certification.
        b.route("/c_orders/find_orders_la", c -> {
            String me = c.needUser().getString("userid");
            JSONObject cert = b.find("certifications", "lawyerId", me);
            JSONArray out = new JSONArray();
            for (Object o : mine(b, me, c.str("otype"))) {
                JSONObject r = (JSONObject) ((JSONObject) o).clone();
                if (cert != null) {
                    JSONObject ce = new JSONObject();
                    ce.put("name", cert.getString("name"));
                    ce.put("company", cert.getString("organization"));
                    ce.put("employmentYear", cert.getString("employmentYear"));
                    ce.put("employmentYearInt", String.valueOf(Year.now().getValue() - cert.getIntValue("employmentYear")));
                    r.put("certification", ce);
                }
                out.add(r);
            }
            return Backend.pageRes(out, c.body());
        });
        // The clients' ratings of the lawyer's finished orders: counts per star level and a page of those
        // with the star level startLevel (-1: all).
        b.route("/c_orders/my_evaluates_list", c -> {
            String me = c.needUser().getString("userid");
            String level = c.str("startLevel");
            int[] stars = new int[6];
            JSONArray shown = new JSONArray();
            for (Object o : mine(b, me, c.str("otype"))) {
                JSONObject r = (JSONObject) o;
                int star = Math.round(r.getFloatValue("useRevaluationStarLevel"));
                if (star < 1) {
                    continue;
                }
                stars[star]++;
                if (level == null || "-1".equals(level) || level.equals(String.valueOf(star))) {
                    JSONObject e = new JSONObject();
                    for (String k : new String[]{"portrait", "orderNo", "name", "useRevaluation", "useRevaluationStarLevel"}) {
                        e.put(k, r.get(k));
                    }
                    e.put("orderTime", r.getString("createTime"));
                    shown.add(e);
                }
            }
            JSONObject o = new JSONObject();
            o.put("totalEvaluation", String.valueOf(stars[1] + stars[2] + stars[3] + stars[4] + stars[5]));
            String[] names = {"oneStar", "twoStar", "threeStar", "fourStar", "fiveStar"};
            for (int i = 0; i < 5; i++) {
                o.put(names[i], String.valueOf(stars[i + 1]));
            }
            o.put("orders", Backend.pageRes(shown, c.body()));
            return o;
        });
    }

    /** The lawyer's orders with the status, newest first. */
    private static JSONArray mine(Backend b, String lawyerId, String status) {
        JSONArray out = new JSONArray();
        for (Object o : b.where("orders", "lawyerId", lawyerId)) {
            if (((JSONObject) o).getString("status").equals(status)) {
                out.add(o);
            }
        }
        out.sort((x, y) -> ((JSONObject) y).getString("createTime").compareTo(((JSONObject) x).getString("createTime")));
        return out;
    }
}
