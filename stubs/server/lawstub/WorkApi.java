// Stand-in backend: work tab (official news detail, dispute cases and their types, the video page).
// Cases ("disputeCases", searched by QaApi) are kept newest first; a video case gets the default cover image (file "vc1").
package lawstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Registers the work-tab handlers on the Backend it is given, all reading and writing the shared
 * "news", "caseTypes" and "disputeCases" lists and the stored files. Fetching a case raises its
 * view count in place. Saving needs a logged-in user and at least one media file, and it takes the
 * media type from the file name when one can be guessed. The video route wraps a stored file in an
 * HTML player page.
 */
class WorkApi {

    static void install(final Backend b) {
        // A news item with its image (imgId) as files[{fileId}].
        b.route("/c_officialnews/get", c -> {
            JSONObject n = b.find("news", "id", c.str("id"));
            if (n == null) {
                throw new Backend.Fail("消息不存在");
            }
            JSONObject o = (JSONObject) n.clone();
            JSONArray files = new JSONArray();
            if (n.getString("imgId") != null && !n.getString("imgId").isEmpty()) {
                files.add(new JSONObject().fluentPut("fileId", n.getString("imgId")));
            }
            o.put("files", files);
            return o;
        });
        b.route("/dictionaries/get_dispute_cases", c -> b.list("caseTypes"));
        // caseType "-1": every type.
        b.route("/c_disputecases/find_by_page", c -> {
            String type = c.str("caseType");
            return Backend.pageRes("-1".equals(type) ? b.list("disputeCases") : b.where("disputeCases", "caseType", type), c.body());
        });
        b.route("/c_disputecases/get", c -> {
            JSONObject k = b.find("disputeCases", "id", c.str("id"));
            if (k == null) {
                throw new Backend.Fail("案例不存在");
            }
            k.put("views", k.getIntValue("views") + 1);
            return k;
        });
        b.route("/c_disputecases/save", c -> {
            JSONObject u = c.needUser();
            JSONObject k = new JSONObject();
            k.put("id", b.newId());
            k.put("lawyerId", u.getString("userid"));
            k.put("caseType", c.need("caseType", "请选择案例类型"));
            k.put("title", c.need("title", "请输入标题"));
            k.put("content", c.need("content", "请输入内容"));
            JSONArray media = c.body().getJSONArray("mediaFileId");
            if (media == null || media.isEmpty()) {
                throw new Backend.Fail("请上传视频或图片");
            }
            JSONArray medias = new JSONArray();
            for (Object o : media) {
                JSONObject m = (JSONObject) o;
                // The app uploads every file as application/octet-stream: the media kind comes from the file name.
                String type = URLConnection.guessContentTypeFromName(m.getString("fileName"));
                JSONObject f = new JSONObject();
                f.put("fileId", m.getString("fileId"));
                f.put("fileType", type == null ? m.getString("fileType") : type);
                f.put("fileName", m.getString("fileName"));
                if (!f.getString("fileType").contains("image")) {
                    f.put("cover", "vc1");
                }
                medias.add(f);
            }
            k.put("medias", medias);
            k.put("views", 0);
            k.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            k.put("ownerLawyer", u.getString("name"));
            k.put("portrait", u.getString("portrait"));
            b.list("disputeCases").add(0, k);
            return null;
        });
        // The page that plays a case's video (the case detail shows it in a WebView).
        b.route("/video", c -> {
            Backend.StoredFile f = b.files.get(c.query.get("id"));
            if (f == null) {
                throw new Backend.Fail("视频不存在");
            }
            String html = "<html><body style=\"margin:0;background:#000\"><video src=\"/fo-web/download?id=" + f.id
                    + "\" controls autoplay style=\"width:100%\"></video></body></html>";
            return new Backend.StoredFile("video" + f.id, "video.html", "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }
}
