/*
 * Stand-in for the app's backend, which can't be had here. It replaces:
 *  - the feed endpoint http://www.feeds.example/rss/app/index.php (form POST `request` = home, related + KEYWORDS,
 *    SEARCH + words, tvguide + day, or a category name),
 *  - the social endpoint http://www.feeds.example/rss/app/social/index.php and
 *    http://www.newsportal.example/rss/mobileapp/social/index.php (form POST CATID),
 *  - the Graph API page posts https://graph.facebook.com/<page>/posts (GET, fields and limit),
 *  - the images that its data names, http://www.feeds.example/images/<name>.png (a solid colour made here).
 * Every answer is computed from the request over the data in stubs/server/data (tab-separated text).
 * HTTP on 127.0.0.1:80 (com.sun.net.httpserver), HTTPS on 127.0.0.1:443 (an SSLServerSocket, see serveTls);
 * stubs/server/hosts points the names at 127.0.0.1.
 * Run from the repository root (stubs/server/start.sh does): java stubs/server/BackendServer.java <keystore> <password>
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

public class BackendServer {

    static final String[] VIDEO_KEYS = {"id", "categoryid", "publishdate", "posteddate", "title", "longtitle",
            "videoURL", "image", "keywords", "reporter", "noofhits", "description"};
    static final String[] PROGRAMME_KEYS = {"id", "title", "summary", "description", "imgURL", "previewvideoid",
            "dayofweek", "starttime", "endtime", "video", "videoimage"};
    static final String[] POST_KEYS = {"id", "picture", "created_time", "message", "link"};
    static final List<String> CATEGORIES = Arrays.asList("NEWS", "BUSINESS", "SPORTS", "SPECIAL FEATURES", "INTERVIEWS");
    static final Pattern GRAPH_POSTS = Pattern.compile("/([^/]+)/posts");
    static final Pattern IMAGE = Pattern.compile("/images/([A-Za-z0-9_.-]+)\\.png");

    static List<Map<String, String>> videos, programmes, social, posts;
    static final Map<String, byte[]> images = new ConcurrentHashMap<>();

    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("usage: java stubs/server/BackendServer.java <keystore> <password>");
            System.exit(2);
        }
        System.setProperty("java.awt.headless", "true");
        Path data = Path.of("stubs/server/data");
        videos = read(data.resolve("videos.tsv"));
        programmes = read(data.resolve("programmes.tsv"));
        social = read(data.resolve("social.tsv"));
        posts = read(data.resolve("posts.tsv"));
        DateTimeFormatter appFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        for (Map<String, String> v : videos) {
            LocalDateTime.parse(v.get("publishdate"), appFormat);
            LocalDateTime.parse(v.get("posteddate"), appFormat);
            Integer.parseInt(v.get("noofhits"));
        }

        char[] password = args[1].toCharArray();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(KeyStore.getInstance(new File(args[0]), password), password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        SSLServerSocket https = (SSLServerSocket) tls.getServerSocketFactory().createServerSocket(443, 50, InetAddress.getByName("127.0.0.1"));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", BackendServer::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        new Thread(() -> serveTls(https), "https").start();
        System.out.println("BackendServer: " + videos.size() + " videos, " + programmes.size() + " programmes, "
                + social.size() + " social posts, " + posts.size() + " page posts; listening on 127.0.0.1:80 and :443");
    }

    /** Reads a tab-separated file: '#' lines are comments, the first other line names the columns. */
    static List<Map<String, String>> read(Path file) throws IOException {
        List<Map<String, String>> rows = new ArrayList<>();
        String[] header = null;
        int lineNo = 0;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            lineNo++;
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] cells = line.split("\t", -1);
            if (header == null) {
                header = cells;
                continue;
            }
            if (cells.length != header.length) {
                throw new IOException(file + ":" + lineNo + ": " + cells.length + " columns, expected " + header.length);
            }
            Map<String, String> row = new HashMap<>();
            for (int i = 0; i < cells.length; i++) row.put(header[i], cells[i]);
            rows.add(row);
        }
        return rows;
    }

    /** A response: status, content type and body. */
    record Reply(int status, String type, byte[] body) {
        static Reply json(int status, String body) {
            return new Reply(status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Answers a request to a path with its query and form parameters; `secure` for the HTTPS side. */
    static Reply route(boolean secure, String path, Map<String, String> params) {
        Matcher image = IMAGE.matcher(path);
        Matcher graph = GRAPH_POSTS.matcher(path);
        if (!secure && path.equals("/rss/app/index.php")) {
            return Reply.json(200, feed(params));
        } else if (!secure && (path.equals("/rss/app/social/index.php") || path.equals("/rss/mobileapp/social/index.php"))) {
            return Reply.json(200, social(params.get("CATID")));
        } else if (!secure && image.matches()) {
            return new Reply(200, "image/png", images.computeIfAbsent(image.group(1), BackendServer::png));
        } else if (secure && graph.matches() && posts.stream().anyMatch(p -> p.get("page").equals(graph.group(1)))) {
            String body = graph(graph.group(1), params);
            return body != null ? Reply.json(200, body) : Reply.json(400,
                    "{\"error\":{\"message\":\"(#100) The limit parameter must be a number\",\"type\":\"OAuthException\",\"code\":\"100\"}}");
        } else if (secure) {
            return Reply.json(404, "{\"error\":{\"message\":\"Unknown path components: " + json(path)
                    + "\",\"type\":\"OAuthException\",\"code\":\"2500\"}}");
        }
        return new Reply(404, "text/plain", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
    }

    /** The HTTP side (port 80). */
    static void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        try {
            params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            reply = route(false, exchange.getRequestURI().getPath(), params);
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type());
        exchange.sendResponseHeaders(reply.status(), reply.body().length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body());
        }
        log(exchange.getRequestMethod(), exchange.getRequestHeaders().getFirst("Host"), exchange.getRequestURI().getPath(), params, reply);
    }

    /**
     * The HTTPS side (port 443), one request per connection. HttpsServer can't serve it: the app's Graph URL holds
     * '|' and '{' in its query, which the JDK server rejects (400) before any handler runs.
     */
    static void serveTls(SSLServerSocket server) {
        ExecutorService pool = Executors.newCachedThreadPool();
        while (true) {
            Socket socket;
            try {
                socket = server.accept();
            } catch (IOException e) {
                e.printStackTrace();
                continue;
            }
            pool.execute(() -> {
                try (socket) {
                    socket.setSoTimeout(10000);
                    InputStream in = new BufferedInputStream(socket.getInputStream());
                    String[] requestLine = line(in).split(" ");
                    String host = "";
                    int length = 0;
                    for (String header = line(in); !header.isEmpty(); header = line(in)) {
                        String name = header.substring(0, Math.max(header.indexOf(':'), 0)).trim().toLowerCase();
                        String value = header.substring(header.indexOf(':') + 1).trim();
                        if (name.equals("host")) host = value;
                        if (name.equals("content-length")) length = Integer.parseInt(value);
                    }
                    String target = requestLine[1];
                    int query = target.indexOf('?');
                    Map<String, String> params = form(query < 0 ? null : target.substring(query + 1));
                    params.putAll(form(new String(in.readNBytes(length), StandardCharsets.UTF_8)));
                    Reply reply = route(true, query < 0 ? target : target.substring(0, query), params);
                    OutputStream out = socket.getOutputStream();
                    out.write(("HTTP/1.1 " + reply.status() + (reply.status() == 200 ? " OK" : " Error") + "\r\nContent-Type: "
                            + reply.type() + "\r\nContent-Length: " + reply.body().length + "\r\nConnection: close\r\n\r\n")
                            .getBytes(StandardCharsets.ISO_8859_1));
                    out.write(reply.body());
                    out.flush();
                    log(requestLine[0], host, query < 0 ? target : target.substring(0, query), params, reply);
                } catch (Exception e) {
                    System.out.println("HTTPS connection failed: " + e);
                }
            });
        }
    }

    /** One header line of a request, without its CR LF. */
    static String line(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) throw new EOFException("request ended early");
            if (c != '\r') line.append((char) c);
        }
        return line.toString();
    }

    static String feed(Map<String, String> params) {
        String request = params.getOrDefault("request", "");
        Comparator<Map<String, String>> byHits = Comparator.comparing(v -> -Integer.parseInt(v.get("noofhits")));
        Comparator<Map<String, String>> newest = Comparator.comparing((Map<String, String> v) -> v.get("publishdate")).reversed();
        List<Map<String, String>> found;
        switch (request) {
            case "home":
                return "[{\"category\":\"TRENDING\",\"data\":" + array(sorted(videos, byHits, 4), VIDEO_KEYS)
                        + "},{\"category\":\"LATEST\",\"data\":" + array(sorted(videos, newest, 4), VIDEO_KEYS) + "}]";
            case "related": {
                List<String> wanted = words(params.getOrDefault("KEYWORDS", ""), ",");
                Comparator<Map<String, String>> mostShared = Comparator.comparing(v -> -shared(v, wanted));
                found = sorted(videos.stream().filter(v -> shared(v, wanted) > 0).collect(Collectors.toList()),
                        mostShared.thenComparing(newest), Integer.MAX_VALUE);
                break;
            }
            case "SEARCH": {
                List<String> wanted = words(params.getOrDefault("words", ""), "\\s+");
                found = sorted(videos.stream().filter(v -> !wanted.isEmpty() && wanted.stream().allMatch(w -> text(v).contains(w)))
                        .collect(Collectors.toList()), newest, Integer.MAX_VALUE);
                break;
            }
            case "tvguide": {
                String day = params.getOrDefault("day", "");
                if (!day.matches("[0-6]")) return "{\"status\":\"error\",\"data\":[]}";
                found = programmes.stream().filter(p -> p.get("dayofweek").equals(day))
                        .sorted(Comparator.comparing(p -> p.get("starttime"))).map(BackendServer::programme)
                        .collect(Collectors.toList());
                return "{\"status\":\"ok\",\"data\":" + array(found, PROGRAMME_KEYS) + "}";
            }
            case "TRENDING":
                found = sorted(videos, byHits, Integer.MAX_VALUE);
                break;
            case "LATEST":
                found = sorted(videos, newest, Integer.MAX_VALUE);
                break;
            default:
                if (!CATEGORIES.contains(request)) return "{\"status\":\"error\",\"data\":[]}";
                found = sorted(videos.stream().filter(v -> v.get("category").equals(request)).collect(Collectors.toList()),
                        newest, Integer.MAX_VALUE);
        }
        return "{\"status\":\"ok\",\"data\":" + array(found, VIDEO_KEYS) + "}";
    }

    /** A programme with "video" (its preview video id) and "videoimage" (that video's image, or ""). */
    static Map<String, String> programme(Map<String, String> p) {
        Map<String, String> out = new HashMap<>(p);
        String preview = p.get("previewvideoid");
        out.put("video", preview);
        out.put("videoimage", videos.stream().filter(v -> !preview.isEmpty() && v.get("videoURL").equals(preview))
                .map(v -> v.get("image")).findFirst().orElse(""));
        return out;
    }

    static String social(String catId) {
        List<Map<String, String>> found = social.stream().filter(s -> s.get("2").equals(catId))
                .sorted(Comparator.comparing((Map<String, String> s) -> s.get("7")).reversed()).collect(Collectors.toList());
        if (found.isEmpty()) return "{\"STATUS\":\"0\",\"DATA\":[]}";
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11"};
        return "{\"STATUS\":\"1\",\"DATA\":" + array(found, keys) + "}";
    }

    /** The page's posts, newest first, at most `limit` (25 by default) with the asked `fields`; null for a bad limit. */
    static String graph(String page, Map<String, String> params) {
        // The access_token parameter is never checked, unlike the Graph API, which refuses a posts
        // request without a valid token.
        String limit = params.getOrDefault("limit", "25");
        if (!limit.matches("\\d{1,6}")) return null;
        // Without fields every column is sent, unlike the Graph API, which then gives only a small
        // default set.
        List<String> fields = params.containsKey("fields") ? Arrays.asList(params.get("fields").split(",")) : Arrays.asList(POST_KEYS);
        String[] keys = Arrays.stream(POST_KEYS).filter(k -> k.equals("id") || fields.contains(k)).toArray(String[]::new);
        List<Map<String, String>> found = posts.stream().filter(p -> p.get("page").equals(page))
                .sorted(Comparator.comparing((Map<String, String> p) -> p.get("created_time")).reversed())
                .limit(Integer.parseInt(limit)).collect(Collectors.toList());
        return "{\"data\":" + array(found, keys) + "}";
    }

    static List<Map<String, String>> sorted(List<Map<String, String>> rows, Comparator<Map<String, String>> order, int max) {
        return rows.stream().sorted(order).limit(max).collect(Collectors.toList());
    }

    static List<String> words(String text, String separator) {
        return Arrays.stream(text.toLowerCase().split(separator)).map(String::trim).filter(w -> !w.isEmpty())
                .collect(Collectors.toList());
    }

    static long shared(Map<String, String> video, List<String> wanted) {
        return words(video.get("keywords"), ",").stream().filter(wanted::contains).count();
    }

    static String text(Map<String, String> v) {
        return (v.get("title") + " " + v.get("longtitle") + " " + v.get("description") + " " + v.get("keywords")).toLowerCase();
    }

    /** A JSON array of objects holding the given keys as strings; an empty "message" or "picture" is left out (a post without one). */
    static String array(List<Map<String, String>> rows, String[] keys) {
        StringBuilder out = new StringBuilder("[");
        for (Map<String, String> row : rows) {
            if (out.length() > 1) out.append(',');
            out.append('{');
            boolean first = true;
            for (String key : keys) {
                String value = row.get(key);
                if ((key.equals("message") || key.equals("picture")) && value.isEmpty()) continue;
                out.append(first ? "" : ",").append('"').append(key).append("\":\"").append(json(value)).append('"');
                first = false;
            }
            out.append('}');
        }
        return out.append(']').toString();
    }

    static String json(String s) {
        StringBuilder out = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') out.append('\\').append(c);
            else if (c < 0x20 || c > 0x7e) out.append(String.format("\\u%04x", (int) c));
            else out.append(c);
        }
        return out.toString();
    }

    static Map<String, String> form(String encoded) {
        Map<String, String> params = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return params;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    /** A 320x180 PNG of one colour, the hue taken from the name. */
    static byte[] png(String name) {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(Math.floorMod(name.hashCode(), 360) / 360f, 0.55f, 0.75f);
        for (int y = 0; y < 180; y++) for (int x = 0; x < 320; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static void log(String method, String host, String path, Map<String, String> params, Reply reply) {
        params.remove("access_token");
        System.out.println(LocalDateTime.now().withNano(0) + " " + method + " " + host + path + " " + params + " -> " + reply.status());
    }
}
