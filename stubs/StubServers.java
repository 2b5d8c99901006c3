/*
 * Stand-in servers for runs and tests (not part of the app): one HTTPS server on 127.0.0.1:443
 * for the licence server (license.example/izin.php, LicenseHandler) and the update server
 * (updates.example, UpdateHandler), and one HTTP server on 127.0.0.1:8089 for the IPTV provider
 * (ProviderServer). The https host names reach this machine through jdk.net.hosts.file=stubs/hosts;
 * the key store that build-resources.sh makes (target/stubs.p12) serves as key and trust store.
 * It also installs AndroidKeyStoreProvider, the stand-in for the device's key store.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServers {
    public static final int PROVIDER_PORT = 8089;
    public static final String PROVIDER = "http://127.0.0.1:" + PROVIDER_PORT;
    private static boolean started;

    private StubServers() {}

    public static synchronized void start() throws Exception {
        if (started) return;
        java.security.Security.addProvider(new AndroidKeyStoreProvider());
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "stubspass").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "target/stubs.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        // Conscrypt, as on the client side under Robolectric: SunJSSE finds no EC curves in its sandbox.
        SSLContext ssl = SSLContext.getInstance("TLS", org.conscrypt.Conscrypt.newProvider());
        ssl.init(factory.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/izin.php", new LicenseHandler());
        https.createContext("/", new UpdateHandler());
        https.start();

        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", PROVIDER_PORT), 0);
        http.createContext("/", new ProviderServer());
        http.start();
        started = true;
    }

    /** Runs the stand-ins until the process is stopped. */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-ins up: https://license.example/izin.php, https://updates.example/, " + PROVIDER);
    }
}
