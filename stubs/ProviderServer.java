/*
 * Stand-in for the IPTV provider (not part of the app), at http://127.0.0.1:8089, answering from
 * the data files under stubs/data/provider:
 * - /player_api.php?username=U&password=P[&action=A]: without an action the login answer
 *   (hesap.json, user_info + server_info; user demo, password demo123); with another user or password {"user_info":{"auth":0}}.
 *   An action A answers A.json (get_live_categories, get_live_streams, get_vod_categories,
 *   get_vod_streams, get_series_categories, get_series); get_series_info answers
 *   get_series_info/<series_id>.json and get_short_epg get_short_epg/<stream_id>.json; a missing
 *   file answers [] (as providers do for an unknown id).
 * - /get.php?username=U&password=P: the M3U playlist (playlist.m3u); 401 for a wrong login.
 * - /live|movie|series/U/P/<id>.<ext>: the stream file yayin.wav (3 s of 8 kHz mono PCM, made with
 *   python's wave module) for a stream id named in the data (stream_id of get_live_streams.json /
 *   get_vod_streams.json, episode "id" of get_series_info/*.json); 404 otherwise. The live .ts
 *   address gets the WAV too: media3's extractors find the format by sniffing.
 * - any other path: the file of that name under stubs/data/provider, else 404.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ProviderServer implements HttpHandler {
    private static final Path ROOT = Paths.get("stubs/data/provider").toAbsolutePath().normalize();
    private static final Pattern STREAM = Pattern.compile("^/(live|movie|series)/([^/]+)/([^/]+)/([^/.]+)\\.\\w+$");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            String login = read(ROOT.resolve("hesap.json"));
            boolean ok = knows(login, q.get("username"), q.get("password"));
            Matcher stream = STREAM.matcher(path);
            if (path.equals("/player_api.php")) {
                String action = q.get("action");
                String body;
                if (!ok) body = "{\"user_info\":{\"auth\":0}}";
                else if (action == null) body = login;
                else {
                    String id = action.equals("get_series_info") ? q.get("series_id")
                            : action.equals("get_short_epg") ? q.get("stream_id") : null;
                    Path file = ROOT.resolve(id == null ? action + ".json" : action + "/" + id + ".json").normalize();
                    body = file.startsWith(ROOT) && Files.isRegularFile(file) ? read(file) : "[]";
                }
                send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/get.php")) {
                if (ok) send(exchange, 200, "audio/x-mpegurl", Files.readAllBytes(ROOT.resolve("playlist.m3u")));
                else send(exchange, 401, "text/plain", new byte[0]);
            } else if (stream.matches()) {
                boolean known = knows(login, URLDecoder.decode(stream.group(2), "UTF-8"), URLDecoder.decode(stream.group(3), "UTF-8"))
                        && ids(stream.group(1)).contains("," + stream.group(4) + ",");
                if (known) send(exchange, 200, "audio/wav", Files.readAllBytes(ROOT.resolve("yayin.wav")));
                else send(exchange, 404, "text/plain", new byte[0]);
            } else {
                Path file = ROOT.resolve(path.substring(1)).normalize();
                if (file.startsWith(ROOT) && Files.isRegularFile(file)) send(exchange, 200, "application/octet-stream", Files.readAllBytes(file));
                else send(exchange, 404, "text/plain", new byte[0]);
            }
        } finally {
            exchange.close();
        }
    }

    /** Whether user and password are those of the login answer. */
    private static boolean knows(String login, String user, String password) {
        return user != null && password != null
                && Pattern.compile("\"username\"\\s*:\\s*\"" + Pattern.quote(user) + "\"").matcher(login).find()
                && Pattern.compile("\"password\"\\s*:\\s*\"" + Pattern.quote(password) + "\"").matcher(login).find();
    }

    private static Pattern knownIds(String kind) {
        return Pattern.compile(kind.equals("series") ? "\"id\"\\s*:\\s*\"?(\\d+)" : "\"stream_id\"\\s*:\\s*\"?(\\d+)");
    }

    /** The stream ids of one kind named in the data, as ",1,2,3,". */
    private static String ids(String kind) throws IOException {
        StringBuilder text = new StringBuilder();
        if (kind.equals("series")) {
            try (DirectoryStream<Path> files = Files.newDirectoryStream(ROOT.resolve("get_series_info"), "*.json")) {
                for (Path file : files) text.append(read(file));
            }
        } else {
            text.append(read(ROOT.resolve(kind.equals("live") ? "get_live_streams.json" : "get_vod_streams.json")));
        }
        StringBuilder ids = new StringBuilder(",");
        Matcher m = knownIds(kind).matcher(text);
        while (m.find()) ids.append(m.group(1)).append(',');
        return ids.toString();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    private static String read(Path file) throws IOException {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
