/*
 * Fetches one address over HTTP and returns the body as text, through a single lazily created
 * instance. Every failure, timeout or non-200 status collapses into a null result, so callers test
 * only for null.
 */
package brarilio.best.wallpaper.hd;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Loads text from the content server; the native library alllib calls load with a whole address.
 */
public class AlvaNetworkTool {

    public static volatile AlvaNetworkTool instance;

    public static AlvaNetworkTool getInstance() {
        if (instance == null) {
            synchronized (AlvaNetworkTool.class) {
                if (instance == null) {
                    instance = new AlvaNetworkTool();
                }
            }
        }
        return instance;
    }

    /** An HTTP GET of the address; the body as UTF-8 text, or null on any failure or a status other than 200. */
    public String load(String address) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            // Gives up after 3 s without a connection and after 5 s without data, so a dead server
            // ends in null instead of a hang.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            try (InputStream input = connection.getInputStream()) {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int length;
                while ((length = input.read(buffer)) > 0) {
                    output.write(buffer, 0, length);
                }
                // Decoding once after all the bytes are in keeps intact a multi-byte character
                // that is split across two 8 KB reads.
                return new String(output.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every exit, including the early null return for a non-200 status.
            if (connection != null) connection.disconnect();
        }
    }
}
