// Stand-in backend: questions and answers, law library.
// Collections: "questions" (asked by clients), "answers" (by lawyers: questionId, lawyerId), "lawBooks" (htmlFileId,
// coverFile: ids of "files"). Lists are newest first.
package lawstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class QaApi {

    static void install(final Backend b) {
        b.route("/c_question_answer/find_questions", c -> Backend.pageRes(questions(b, b.list("questions"), ""), c.body()));
        b.route("/c_question_answer/find_questions_by_id", c -> {
            JSONObject q = b.find("questions", "id", c.need("questionId", "问题不存在"));
            if (q == null) {
                throw new Backend.Fail("问题不存在");
            }
            return question(b, q);
        });
        // Read two ways: an answer id gives that answer (its detail, counted as a view); a question id its answers.
        b.route("/c_question_answer/find_question_answers", c -> {
            JSONObject a = b.find("answers", "id", c.str("id"));
            if (a != null) {
                a.put("views", a.getIntValue("views") + 1);
                return a;
            }
            return Backend.page(b.where("answers", "questionId", c.str("id")), c.body());
        });
        b.route("/c_question_answer/answer", c -> {
            JSONObject u = c.needUser();
            JSONObject q = b.find("questions", "id", c.str("id"));
            if (q == null) {
                throw new Backend.Fail("问题不存在");
            }
            JSONObject a = new JSONObject();
            a.put("id", b.newId());
            a.put("questionId", q.getString("id"));
            a.put("lawyerId", u.getString("userid"));
            a.put("lawyerName", u.getString("name"));
            a.put("portrait", u.getString("portrait"));
            a.put("asContent", c.need("content", "请输入回答"));
            a.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            a.put("likeCount", 0);
            a.put("views", 0);
            a.put("isAdopt", 0);
            b.list("answers").add(0, a);
            return null;
        });
        b.route("/c_question_answer/like_answer", c -> {
            c.needUser();
            JSONObject a = b.find("answers", "id", c.str("aid"));
            if (a == null) {
                throw new Backend.Fail("回答不存在");
            }
            a.put("likeCount", a.getIntValue("likeCount") + 1);
            return null;
        });
        b.route("/c_question_answer/find_my_answers", c ->
                Backend.pageRes(b.where("answers", "lawyerId", c.needUser().getString("userid")), c.body()));
        b.route("/law_book/find_books", c -> Backend.pageRes(match(b.list("lawBooks"), c.str("keyword"), "title", "syllabus"), c.body()));
        // sType "3": dispute cases, each hit wrapped as {"cDisputeCases": case}; "4": questions, flat.
        b.route("/search/search_by_type", c -> {
            if ("3".equals(c.str("sType"))) {
                JSONArray hits = new JSONArray();
                for (Object o : match(b.list("disputeCases"), c.str("keyword"), "title", "content")) {
                    JSONObject h = new JSONObject();
                    h.put("cDisputeCases", o);
                    hits.add(h);
                }
                return Backend.pageRes(hits, c.body());
            }
            return Backend.pageRes(questions(b, b.list("questions"), c.str("keyword")), c.body());
        });
    }

    /** The records whose fields contain the keyword (all when it is blank). */
    private static JSONArray match(JSONArray all, String keyword, String... fields) {
        JSONArray out = new JSONArray();
        for (Object o : all) {
            for (String f : fields) {
                String v = ((JSONObject) o).getString(f);
                if (keyword == null || keyword.trim().isEmpty() || v != null && v.contains(keyword.trim())) {
                    out.add(o);
                    break;
                }
            }
        }
        return out;
    }

    private static JSONArray questions(Backend b, JSONArray all, String keyword) {
        JSONArray out = new JSONArray();
        for (Object o : match(all, keyword, "title")) {
            out.add(question(b, (JSONObject) o));
        }
        return out;
    }

    /** A question with its current answer count. */
    private static JSONObject question(Backend b, JSONObject q) {
        JSONObject o = (JSONObject) q.clone();
        o.put("answersCount", b.where("answers", "questionId", q.getString("id")).size());
        return o;
    }
}
