/*
 * Stand-in for the update server (https://updates.example/), not the real service. StubServers
 * mounts it at "/" of the HTTPS server on 127.0.0.1:443. GET /surum.json answers with the version
 * file, read at each request from the path in the system property stubs.update.file (default
 * stubs/data/surum.json). GET of the path of the "apk" address that file names answers with the
 * file of that name in the version file's folder. Anything else is 404, other methods 405.
 *
 * stubs/data/surum-2.apk is a placeholder APK that holds only a manifest (package
 * com.evnerex.iptv, versionCode 2, versionName 1.1, no code, unsigned), made with
 *   aapt package -M AndroidManifest.xml -I framework-res.apk -F surum-2.apk
 * Its size and SHA-256 are the "boyut" and "sha256" of stubs/data/surum.json.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateHandler implements HttpHandler {
    /** System property naming the version file; a test may point it at another file. */
    public static final String FILE_PROPERTY = "stubs.update.file";
    public static final String DEFAULT_FILE = "stubs/data/surum.json";

    private static final Pattern APK = Pattern.compile("\"apk\"\\s*:\\s*\"([^\"]*)\"");

    public UpdateHandler() {
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            if (!method.equals("GET") && !method.equals("HEAD")) {
                send(exchange, 405, "text/plain", new byte[0]);
                return;
            }
            Path versionFile = Paths.get(System.getProperty(FILE_PROPERTY, DEFAULT_FILE));
            byte[] version = Files.readAllBytes(versionFile);
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/surum.json")) {
                send(exchange, 200, "application/json; charset=utf-8", version);
                return;
            }
            // The APK is served only under the path the version file names, from the folder
            // that holds the version file.
            Matcher m = APK.matcher(new String(version, StandardCharsets.UTF_8));
            if (m.find()) {
                String apkPath = URI.create(m.group(1)).getPath();
                if (apkPath != null && apkPath.equals(path)) {
                    Path dir = versionFile.toAbsolutePath().getParent();
                    Path apk = dir.resolve(Paths.get(apkPath).getFileName().toString());
                    if (Files.isRegularFile(apk)) {
                        send(exchange, 200, "application/vnd.android.package-archive", Files.readAllBytes(apk));
                        return;
                    }
                }
            }
            send(exchange, 404, "text/plain", new byte[0]);
        } finally {
            exchange.close();
        }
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
