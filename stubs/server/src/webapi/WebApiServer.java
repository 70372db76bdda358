// Server stand-in for the app's web API (the real service can't be had here). It answers every
// request the app makes under /WallpaperSwitch/, whatever Host it names, and computes each answer
// from the tab-separated files of its data folder; images are made as solid colours on request.
// Run: java webapi.WebApiServer <port> <data folder>   (the app reaches it through http.proxyHost)
package webapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import javax.imageio.ImageIO;

/**
 * One instance loads every table once at start and answers all requests from those rows held in
 * memory, so edits to the data files take effect only after a restart.
 */
public class WebApiServer {
    private static final String ROOT = "/WallpaperSwitch/";

    private final File data;
    private final Properties settings = new Properties();
    /**
     * Each row is one tab-split line whose columns follow the order noted beside its load below; a
     * row with fewer columns than a handler reads fails at that read, and the request is answered
     * 400.
     */
    private final List<String[]> versions, categories, subjects, wallpapers, ringtoneCategories, ringtones;
    /**
     * Counts per wallpaper id string of SetInfo_SetWallpaper calls, kept only in memory and never
     * written back.
     */
    private final Map<String, Integer> wallpaperSets = new HashMap<>();

    WebApiServer(File data) throws IOException {
        this.data = data;
        // settings.properties must exist: PageSize is read on every paged list, BeginingSize and
        // BeginingColor on every opening image, while AdType and BeginingImage default to empty.
        try (InputStream in = new FileInputStream(new File(data, "settings.properties"))) {
            settings.load(in);
        }
        versions = table("versions.tsv");                     // VerCode Ver Resume
        categories = table("categories.tsv");                 // Id CategoryName
        subjects = table("subjects.tsv");                     // Id CategoryId SubjectName OrderId
        wallpapers = table("wallpapers.tsv");                 // Id SubjectId Img Width Height Color
        ringtoneCategories = table("ringtone_categories.tsv"); // Id CategoryName
        ringtones = table("ringtones.tsv");                   // Id CategoryId TypeId FileName DisplayName OrderId Downloads
    }

    /** Starts the server on the loopback port given (0 picks a free one). */
    public static HttpServer start(int port, File data) throws IOException {
        WebApiServer api = new WebApiServer(data);
        // Binds the loopback address only; a backlog of 0 lets the system choose its default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // Context matching is by path prefix, so every path under /WallpaperSwitch/ reaches
        // handle, which does its own routing.
        server.createContext(ROOT, api::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        // Expects args[0] as the port, where 0 picks a free one and the printed line shows which,
        // and args[1] as the data folder.
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Web API stand-in on port " + server.getAddress().getPort());
    }

    private List<String[]> table(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(new File(data, name).toPath(), StandardCharsets.UTF_8)) {
            // Blank lines and lines starting with # are skipped; limit -1 keeps trailing empty
            // fields, so "5\t\t" yields three fields rather than one.
            if (!line.isEmpty() && !line.startsWith("#")) rows.add(line.split("\t", -1));
        }
        return rows;
    }

    /**
     * Synchronized so that only one request at a time reads the tables or changes the download
     * counts and set counters.
     */
    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            // Strips the context prefix, e.g. /WallpaperSwitch/API/v2/GetResume.aspx becomes
            // API/v2/GetResume.aspx.
            String path = ex.getRequestURI().getPath().substring(ROOT.length());
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) {
                // Form fields from a POST body are merged after the query, so a field in both
                // takes the body's value.
                q.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            // Built from the request's Host header, so every URL handed back points at whatever
            // host the app asked for.
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + ROOT;
            // 7 is the length of "API/v2/"; any other path maps to "", matches no case and falls
            // through to the file routes below.
            String api = path.startsWith("API/v2/") ? path.substring(7) : "";
            switch (api) {
                case "GetResume.aspx": send(ex, resume(q, base), "application/json"); return;
                case "GetCategoryList.aspx": send(ex, categoryList(categories, subjectCounts()), "application/json"); return;
                case "GetRingtoneCategoryList.aspx": send(ex, categoryList(ringtoneCategories, ringtoneCounts()), "application/json"); return;
                case "GetSubjectList.aspx": send(ex, subjectList(q), "application/json"); return;
                case "GetWallpaperList.aspx": send(ex, wallpaperList(q, base), "application/json"); return;
                case "GetRingtoneList.aspx": send(ex, ringtoneList(q, base, true), "application/json"); return;
                case "GetRingtoneListNoPages.aspx": send(ex, ringtoneList(q, base, false), "application/json"); return;
                case "SearchCategoryByName.aspx": send(ex, search(q), "application/json"); return;
                case "SetInfo_SetWallpaper.aspx": send(ex, setWallpaper(q), "application/json"); return;
                case "SetInfo_DownloadRingtone.aspx": send(ex, downloadRingtone(q), "application/json"); return;
                default: break;
            }
            if (path.startsWith("Wallpapers/")) {
                image(ex, path.substring("Wallpapers/".length()));
            } else if (path.startsWith("Begining/Begining_")) {
                // BeginingSize is width x height, e.g. "640x960" gives a 640 by 960 image; the
                // name after Begining_ is ignored.
                String[] size = settings.getProperty("BeginingSize").split("x");
                send(ex, jpeg(Integer.parseInt(size[0]), Integer.parseInt(size[1]), settings.getProperty("BeginingColor")), "image/jpeg");
            } else if (path.startsWith("Ringtones/") && !path.contains("..")) {
                // Served from the same relative path under the data folder, e.g. Ringtones/3/a.mp3
                // is read from <data>/Ringtones/3/a.mp3; paths containing .. were already sent to
                // 404.
                File file = new File(data, path);
                if (file.isFile()) send(ex, Files.readAllBytes(file.toPath()), "audio/mpeg");
                else notFound(ex);
            } else {
                notFound(ex);
            }
        } catch (RuntimeException e) {
            // Any runtime failure, such as an unparsable number, a missing parameter or an unknown
            // id, becomes a 400 whose body is the exception text; IOExceptions are not caught
            // here.
            byte[] body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(400, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        }
    }

    // ---------- answers

    private String resume(Map<String, String> q, String base) {
        // A missing vercode counts as 0, so every listed version is newer; the loop keeps the
        // highest VerCode above the current one, e.g. codes 3, 5, 4 with vercode 3 pick 5.
        int current = Integer.parseInt(q.getOrDefault("vercode", "0"));
        String[] newest = null;
        for (String[] v : versions) {
            if (Integer.parseInt(v[0]) > current && (newest == null || Integer.parseInt(v[0]) > Integer.parseInt(newest[0]))) newest = v;
        }
        String image = settings.getProperty("BeginingImage", "");
        // With no newer version, Ver, Url and Resume are all empty strings rather than the update
        // object being left out.
        Json update = new Json().put("Ver", newest == null ? "" : newest[1])
                .put("Url", newest == null ? "" : base + "Download/WallpaperSwitch_" + newest[1] + ".apk")
                .put("Resume", newest == null ? "" : newest[2]);
        // raw nests the update object unquoted; BeginingImage is either empty or a URL that the
        // Begining/ route answers.
        return new Json().put("WallpaperCount", wallpapers.size()).put("RingtoneCount", ringtones.size())
                .raw("VerUpdate", update.toString()).put("AdType", settings.getProperty("AdType", ""))
                .put("BeginingImage", image.isEmpty() ? "" : base + "Begining/Begining_" + image).toString();
    }

    /**
     * Shared by wallpaper and ringtone categories; counts are keyed by the category id as text,
     * and a category with no entry gets 0.
     */
    private String categoryList(List<String[]> rows, Map<String, Integer> counts) {
        List<String> list = new ArrayList<>();
        for (String[] c : rows) {
            list.add(new Json().put("Id", Integer.parseInt(c[0])).put("CategoryName", c[1]).put("Count", counts.getOrDefault(c[0], 0)).toString());
        }
        return new Json().raw("CategoryList", array(list)).toString();
    }

    /** Wallpapers per category, by way of their subjects. */
    private Map<String, Integer> subjectCounts() {
        Map<String, Integer> counts = new HashMap<>();
        // Sums each subject's wallpapers into its category, e.g. two subjects of category 1 with 3
        // and 2 wallpapers give "1" → 5.
        for (String[] s : subjects) counts.merge(s[1], wallpaperCount(s[0]), Integer::sum);
        return counts;
    }

    private Map<String, Integer> ringtoneCounts() {
        Map<String, Integer> counts = new HashMap<>();
        for (String[] r : ringtones) counts.merge(r[1], 1, Integer::sum);
        return counts;
    }

    private int wallpaperCount(String subjectId) {
        int n = 0;
        for (String[] w : wallpapers) if (w[1].equals(subjectId)) n++;
        return n;
    }

    private String subjectList(Map<String, String> q) {
        List<String[]> rows = new ArrayList<>();
        // A missing cid matches no subject, giving an empty list and 0 pages.
        for (String[] s : subjects) if (s[1].equals(q.get("cid"))) rows.add(s);
        int pageSize = Integer.parseInt(settings.getProperty("PageSize"));
        List<String> list = new ArrayList<>();
        for (String[] s : page(rows, q, pageSize)) {
            list.add(new Json().put("Id", Integer.parseInt(s[0])).put("SubjectName", s[2]).put("Count", wallpaperCount(s[0]))
                    .put("OrderId", Integer.parseInt(s[3])).toString());
        }
        // Ceiling division: 11 subjects at 5 per page give 3 pages; a PageSize of 0 throws here
        // and is answered 400.
        return new Json().put("TotalDataCount", rows.size()).put("TotalPageCount", (rows.size() + pageSize - 1) / pageSize)
                .put("PageSize", pageSize).raw("SubjectList", array(list)).toString();
    }

    private String wallpaperList(Map<String, String> q, String base) {
        List<String> list = new ArrayList<>();
        for (String[] w : wallpapers) {
            // Not paged: every wallpaper of the subject is listed, and subject() throws if its
            // subject row is absent.
            if (!w[1].equals(q.get("sid"))) continue;
            list.add(new Json().put("Id", Integer.parseInt(w[0])).put("Img", w[2]).put("Width", Integer.parseInt(w[3]))
                    .put("Height", Integer.parseInt(w[4])).put("CategoryId", Integer.parseInt(subject(w[1])[1]))
                    .put("SubjectId", Integer.parseInt(w[1])).toString());
        }
        // The app joins BasePath with SubjectId/Img, which the image route below decodes.
        return new Json().put("BasePath", base + "Wallpapers/").raw("WallpaperList", array(list)).toString();
    }

    private String ringtoneList(Map<String, String> q, String base, boolean paged) {
        String type = q.getOrDefault("tid", "0");
        List<String[]> rows = new ArrayList<>();
        for (String[] r : ringtones) {
            // A tid of 0 or none keeps all types; the unpaged call ignores tid entirely.
            if (r[1].equals(q.get("cid")) && ("0".equals(type) || !paged || r[2].equals(type))) rows.add(r);
        }
        int pageSize = Integer.parseInt(settings.getProperty("PageSize"));
        List<String> list = new ArrayList<>();
        for (String[] r : paged ? page(rows, q, pageSize) : rows) list.add(ringtone(r).toString());
        Json json = new Json();
        // The totals, BasePath and PageSize appear only in the paged answer.
        if (paged) {
            json.put("TotalData", rows.size()).put("TotalPages", (rows.size() + pageSize - 1) / pageSize)
                    .put("BasePath", base + "Ringtones/").put("PageSize", pageSize);
        }
        return json.raw("RingtoneList", array(list)).toString();
    }

    private Json ringtone(String[] r) {
        return new Json().put("Id", Integer.parseInt(r[0])).put("CategoryId", Integer.parseInt(r[1])).put("TypeId", Integer.parseInt(r[2]))
                .put("FileName", r[3]).put("DisplayName", r[4]).put("FileSize", fileSize(r)).put("OrderId", Integer.parseInt(r[5]))
                .put("Downloads", Integer.parseInt(r[6]));
    }

    private int fileSize(String[] r) {
        // Size in KiB rounded up, e.g. 1500 bytes gives (1500+1023)/1024 = 2; a missing file has
        // length 0 and gives 0.
        return (int) ((new File(data, "Ringtones/" + r[1] + "/" + r[3]).length() + 1023) / 1024);
    }

    private String search(Map<String, String> q) {
        // Case-insensitive substring match; an empty or missing q matches every subject and
        // ringtone.
        String word = q.getOrDefault("q", "").toLowerCase();
        List<String> list = new ArrayList<>();
        for (String[] s : subjects) {
            if (!s[2].toLowerCase().contains(word)) continue;
            // Subjects are listed before ringtones, with TypeId 0, an empty FileName and Size
            // standing for their wallpaper count rather than KiB.
            list.add(new Json().put("Id", Integer.parseInt(s[0])).put("CategoryId", Integer.parseInt(s[1])).put("DisplayName", s[2])
                    .put("TypeId", 0).put("OrderId", Integer.parseInt(s[3])).put("Size", wallpaperCount(s[0])).put("FileName", "").toString());
        }
        for (String[] r : ringtones) {
            if (!r[4].toLowerCase().contains(word)) continue;
            list.add(new Json().put("Id", Integer.parseInt(r[0])).put("CategoryId", Integer.parseInt(r[1])).put("DisplayName", r[4])
                    .put("TypeId", Integer.parseInt(r[2])).put("OrderId", Integer.parseInt(r[5])).put("Size", fileSize(r))
                    .put("FileName", r[3]).toString());
        }
        return array(list);
    }

    private String setWallpaper(Map<String, String> q) {
        // Counts from 1 on the first call for an id and keeps growing until restart.
        int times = wallpaperSets.merge(q.getOrDefault("id", ""), 1, Integer::sum);
        return new Json().put("Id", Integer.parseInt(q.get("id"))).put("Sets", times).toString();
    }

    private String downloadRingtone(Map<String, String> q) {
        for (String[] r : ringtones) {
            if (r[0].equals(q.get("id"))) {
                // Raises the Downloads column in the in-memory row, so later lists and searches
                // show the new count; the file is unchanged.
                r[6] = String.valueOf(Integer.parseInt(r[6]) + 1);
                return ringtone(r).toString();
            }
        }
        // An unknown id is answered 400 through handle's catch.
        throw new IllegalArgumentException("No ringtone " + q.get("id"));
    }

    // ---------- files

    /** {SubjectId}/{Img} is the wallpaper at its listed size, {SubjectId}/Thumbnail_{Img} a quarter of it. */
    private void image(HttpExchange ex, String path) throws IOException {
        // E.g. "12/Thumbnail_a.jpg" splits to "12" and "Thumbnail_a.jpg", giving thumbnail true
        // and img "a.jpg".
        String[] parts = path.split("/", 2);
        boolean thumbnail = parts.length == 2 && parts[1].startsWith("Thumbnail_");
        String img = parts.length == 2 ? parts[1].substring(thumbnail ? "Thumbnail_".length() : 0) : "";
        for (String[] w : wallpapers) {
            if (w[1].equals(parts[0]) && w[2].equals(img)) {
                int scale = thumbnail ? 4 : 1;
                // Integer division: an 800x600 wallpaper gives a 200x150 thumbnail; a side under 4
                // pixels becomes 0 and image creation throws, answered 400.
                send(ex, jpeg(Integer.parseInt(w[3]) / scale, Integer.parseInt(w[4]) / scale, w[5]), "image/jpeg");
                return;
            }
        }
        notFound(ex);
    }

    private static byte[] jpeg(int width, int height, String color) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // The Color column goes through Color.decode, which takes decimal or hex with #, 0x or 0X.
        int rgb = Color.decode(color).getRGB();
        for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    // ---------- helpers

    private String[] subject(String id) {
        for (String[] s : subjects) if (s[0].equals(id)) return s;
        throw new IllegalArgumentException("No subject " + id);
    }

    private static List<String[]> page(List<String[]> rows, Map<String, String> q, int pageSize) {
        // Pages count from 1 and lower values are raised to 1; a page past the end gives an empty
        // list, e.g. 11 rows at 5 per page make page 3 hold only row 11.
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        int from = Math.min(rows.size(), (page - 1) * pageSize);
        return rows.subList(from, Math.min(rows.size(), from + pageSize));
    }

    private static Map<String, String> params(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null) return map;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs without = or with an empty name are dropped, e.g. "a=1&b" keeps only a; a
            // repeated name keeps its last value.
            if (eq > 0) map.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return map;
    }

    private static String decode(String s) {
        // Decodes %XX escapes as UTF-8 and turns + into a space.
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String array(List<String> items) {
        return "[" + String.join(",", items) + "]";
    }

    private static void send(HttpExchange ex, String body, String type) throws IOException {
        send(ex, body.getBytes(StandardCharsets.UTF_8), type + "; charset=utf-8");
    }

    /** Every answer carries its Content-Length: the app refuses a download without one. */
    private static void send(HttpExchange ex, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // Passing the byte length makes the server send it as Content-Length.
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void notFound(HttpExchange ex) throws IOException {
        // A length of -1 sends the 404 with no body.
        ex.sendResponseHeaders(404, -1);
        ex.close();
    }

    /** A JSON object written in the order its members are put. */
    private static final class Json {
        /**
         * Holds the comma-joined members without braces; toString adds them on each call.
         */
        private final StringBuilder sb = new StringBuilder();

        Json put(String key, int value) {
            return raw(key, String.valueOf(value));
        }

        Json put(String key, String value) {
            StringBuilder s = new StringBuilder("\"");
            for (char c : value.toCharArray()) {
                if (c == '"' || c == '\\') s.append('\\').append(c);
                else if (c < 0x20) s.append(String.format("\\u%04x", (int) c));
                else s.append(c);
            }
            return raw(key, s.append('"').toString());
        }

        Json raw(String key, String json) {
            // A comma goes before each member but the first; neither the key nor a raw value is
            // escaped.
            sb.append(sb.length() == 0 ? "" : ",").append('"').append(key).append("\":").append(json);
            return this;
        }

        @Override
        public String toString() {
            return "{" + sb + "}";
        }
    }
}
