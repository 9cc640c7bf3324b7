// Stand-in for the file server (fo-web): /fo-web/upload stores the multipart part "file", /fo-web/download?id= serves it.
package lawstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

class FileApi {

    static void install(final Backend b) {
        b.route("/fo-web/upload", c -> {
            int at = c.contentType.indexOf("boundary=");
            if (at < 0) {
                throw new Backend.Fail("没有文件");
            }
            byte[] boundary = ("--" + c.contentType.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
            JSONArray out = new JSONArray();
            int pos = indexOf(c.raw, boundary, 0);
            while (pos >= 0) {
                int headStart = pos + boundary.length + 2;
                int headEnd = indexOf(c.raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
                int next = indexOf(c.raw, boundary, headStart);
                if (headEnd < 0 || next < 0) {
                    break;
                }
                String head = new String(c.raw, headStart, headEnd - headStart, StandardCharsets.UTF_8);
                if (head.contains("name=\"file\"")) {
                    String name = between(head, "filename=\"", "\"");
                    String type = head.contains("Content-Type:") ? head.substring(head.indexOf("Content-Type:") + 13).trim().split("\r\n")[0] : "application/octet-stream";
                    byte[] bytes = Arrays.copyOfRange(c.raw, headEnd + 4, next - 2);
                    Backend.StoredFile f = new Backend.StoredFile(b.newId(), name, type, bytes);
                    b.files.put(f.id, f);
                    b.log("stored file " + f.id + " (" + name + ", " + bytes.length + " bytes)");
                    JSONObject r = new JSONObject();
                    r.put("id", f.id);
                    r.put("contentType", f.contentType);
                    r.put("name", f.name);
                    out.add(r);
                }
                pos = next;
            }
            if (out.isEmpty()) {
                throw new Backend.Fail("没有文件");
            }
            return out;
        });
        b.route("/fo-web/download", c -> {
            Backend.StoredFile f = b.files.get(c.query.get("id"));
            if (f == null) {
                throw new Backend.Fail("文件不存在");
            }
            return f;
        });
    }

    private static String between(String s, String from, String to) {
        int i = s.indexOf(from);
        return i < 0 ? "" : s.substring(i + from.length(), s.indexOf(to, i + from.length()));
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
