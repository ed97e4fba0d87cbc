package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's karaoke server (Redkaraoke.php, xskt.php) and its video host, used for
 * local runs and tests. JDK only. Run: java stubs/server/src/stubserver/KaraokeServer.java PORT [DATAFILE];
 * in-process: start(port, dataFile), port 0 picks a free port. Data: stubs/server/data.txt.
 */
public class KaraokeServer implements HttpHandler {
    private static final String[][] FORMATS = {
            {"140", "m4a", "-1"}, {"18", "mp4", "360"}, {"22", "mp4", "720"}, {"43", "webm", "360"}};
    private final List<String[]> langs = new ArrayList<>(), singers = new ArrayList<>(), songs = new ArrayList<>();
    private String[] upgrade;
    private String base;

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/server/data.txt");
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort());
    }

    public static HttpServer start(int port, String dataFile) throws IOException {
        KaraokeServer k = new KaraokeServer();
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (f[0].equals("U")) k.upgrade = f;
            else if (f[0].equals("L")) k.langs.add(f);
            else if (f[0].equals("A")) k.singers.add(f);
            else if (f[0].equals("S")) k.songs.add(f);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        k.base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", k);
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        Map<String, String> f = new HashMap<>();
        parse(x.getRequestURI().getRawQuery(), f);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = x.getRequestBody();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        parse(new String(body.toByteArray(), StandardCharsets.UTF_8), f);
        String id = f.get("id"), out = null;
        String[] song = find(id, 7);
        if (path.endsWith("Redkaraoke.php") || path.endsWith("xskt.php")) {
            List<Object> rows = command(f);
            StringBuilder b = new StringBuilder();
            json(row("result", rows.isEmpty() ? "norow" : rows), b);
            out = b.toString();
        } else if (path.equals("/video/formats") && song != null) {
            type = "text/plain; charset=utf-8";
            out = "";
            for (String[] t : FORMATS) {
                out += t[0] + "\t" + t[1] + "\t" + t[2] + "\t" + base + "/video/file?id=" + id + "&itag=" + t[0] + "\n";
            }
        } else if (path.equals("/video/file") && song != null) {
            for (String[] t : FORMATS) {
                if (t[0].equals(f.get("itag"))) {
                    type = (t[1].equals("m4a") ? "audio/mp4" : "video/" + t[1]);
                    out = "";
                    while (out.length() < 300) out += id + ":" + t[0] + "\n";
                }
            }
        } else if (path.startsWith("/embed/") && (song = find(path.substring(7), 7)) != null) {
            type = "text/html; charset=utf-8";
            out = "<html><body><h1>" + song[3] + "</h1><p>" + song[4] + "</p></body></html>";
        }
        if (out == null) {
            x.sendResponseHeaders(404, -1);
        } else {
            byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
            x.getResponseHeaders().set("Content-Type", type);
            x.sendResponseHeaders(200, bytes.length);
            x.getResponseBody().write(bytes);
        }
        x.close();
    }

    private List<Object> command(Map<String, String> f) {
        String c = String.valueOf(f.get("command")), cid = f.get("country_id"), artist = f.get("artist");
        String lang = f.get("kara_language_id"), key = String.valueOf(f.get("keyword")).toLowerCase();
        int page = f.containsKey("page") ? Integer.parseInt(f.get("page")) : 1;
        List<Object> r = new ArrayList<>();
        switch (c) {
            case "kara_get_language":
                for (String[] l : langs) r.add(row("ID", l[1], "NAME", l[2], "ICON", "", "CODE", l[3]));
                return r;
            case "get_upgrade":
                if (upgrade != null) r.add(row("VERSIONCODE", upgrade[1], "ACTION", upgrade[2], "VERSIONNAME", upgrade[3]));
                return r;
            case "kara_get_song_by_ids":
                for (String id : String.valueOf(f.get("ids")).split(",")) {
                    if (find(id.trim(), 1) != null) r.add(song(find(id.trim(), 1), false));
                }
                return r;
            case "kara_get_detail_song":
                String[] s = find(f.get("song_id"), 1);
                if (s != null) r.add(row("NAME", s[3], "STYLE", s[6], "ICON", "", "SINGER", s[4],
                        "LENGTH", s[5], "GENRE", s[6], "LINK", base + "/embed/" + s[7]));
                return r;
            case "kara_get_artist_in_country":
            case "kara_get_artist_other_country":
                for (String[] a : singers) {
                    if (a[2].equals(cid) == c.endsWith("in_country")) {
                        int n = 0;
                        for (String[] t : songs) if (t[4].equalsIgnoreCase(a[3])) n++;
                        r.add(row("ID", a[1], "KARAOKE", "" + n, "NAME", a[3], "ICON", "", "LANGUAGE", country(a[2]), "GENRE", a[4]));
                    }
                }
                return page(r, page);
            case "kara_search_program":
                List<String[]> hits = new ArrayList<>();
                for (String[] t : songs) {
                    if (t[3].toLowerCase().contains(key) || t[4].toLowerCase().contains(key)) hits.add(t);
                }
                Collections.sort(hits, (a, b) -> Integer.parseInt(a[2]) != Integer.parseInt(b[2])
                        ? Integer.parseInt(a[2]) - Integer.parseInt(b[2]) : Integer.parseInt(a[1]) - Integer.parseInt(b[1]));
                Map<String, List<Object>> groups = new LinkedHashMap<>();
                for (Object o : page(new ArrayList<Object>(hits), page)) {
                    String[] t = (String[]) o;
                    if (!groups.containsKey(t[2])) groups.put(t[2], new ArrayList<>());
                    groups.get(t[2]).add(song(t, false));
                }
                for (Map.Entry<String, List<Object>> g : groups.entrySet()) {
                    r.add(row("COUNTRYNAME", country(g.getKey()), "DETAIL", g.getValue()));
                }
                return r;
        }
        for (String[] t : songs) {
            if (c.equals("kara_get_popular") && t[2].equals(lang)
                    || c.equals("kara_get_song_all_contries")
                    || c.equals("kara_get_song_by_artist_incountry") && t[4].equalsIgnoreCase(artist)
                    || c.equals("kara_get_song_by_artist") && t[4].equalsIgnoreCase(artist) && !t[1].equals(f.get("song_id"))) {
                r.add(song(t, c.endsWith("incountry")));
            }
        }
        return page(r, page);
    }

    private Map<String, Object> song(String[] t, boolean withCountry) {
        Map<String, Object> m = row("ID", t[1], "COUNTRYID", t[2], "NAME", t[3], "ICON", "",
                "LINK", base + "/embed/" + t[7], "SINGER", t[4], "LENGTH", t[5], "GENRE", t[6]);
        if (withCountry) m.put("COUNTRYNAME", country(t[2]));
        return m;
    }

    private String[] find(String id, int col) {
        for (String[] t : songs) if (t[col].equals(id)) return t;
        return null;
    }

    private String country(String id) {
        for (String[] l : langs) if (l[1].equals(id)) return l[2];
        return "";
    }

    private static List<Object> page(List<Object> all, int page) {
        int from = (page - 1) * 10;
        return from < 0 || from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(from + 10, all.size()));
    }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static void parse(String s, Map<String, String> f) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String p : s.split("&")) {
            int i = p.indexOf('=');
            f.put(URLDecoder.decode(i < 0 ? p : p.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), "UTF-8"));
        }
    }

    private static void json(Object o, StringBuilder b) {
        String sep = "";
        if (o instanceof Map) {
            b.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                b.append(sep);
                sep = ",";
                json(e.getKey(), b);
                b.append(':');
                json(e.getValue(), b);
            }
            b.append('}');
        } else if (o instanceof List) {
            b.append('[');
            for (Object e : (List<?>) o) {
                b.append(sep);
                sep = ",";
                json(e, b);
            }
            b.append(']');
        } else {
            b.append('"');
            for (char ch : String.valueOf(o).toCharArray()) {
                if (ch == '"' || ch == '\\') b.append('\\').append(ch);
                else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
                else b.append(ch);
            }
            b.append('"');
        }
    }
}
