/*
 * Checks that a URI string is well formed and, for http-style strings, that the server answers.
 * validateURI parses the string and passes it to validateURL only when its lowercased form starts
 * with "http". Any other scheme is checked for syntax alone.
 */
package jeus.webservices.registry.util;

import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;

public class Validator {

    private Validator() {}

    public static void validateURI(String uriStr) throws URISyntaxException, IOException {
        URI uri = new URI(uriStr);
        if (uri.toString().toLowerCase().startsWith("http")) {
            validateURL(uriStr);
        }
    }

    public static void validateURL(String urlStr) throws IOException {
        try {
            URL url = new URL(urlStr);
            HttpURLConnection connection = (HttpURLConnection)url.openConnection();

            try {
                int responseCode = connection.getResponseCode();
                // Codes 300 to 398 are followed: the Location header is resolved against the
                // current URL, so relative targets work, and the target is validated recursively.
                // A 399 falls through and is rejected below.
                if (responseCode >= 300 && responseCode < 399) {
                    URL redirectURL = new URL(url, connection.getHeaderField("Location"));
                    validateURL(redirectURL.toString());

                } else if (responseCode < 200 || responseCode > 299) {
                    throw new IOException("Invalid URL (Response code: " + responseCode + " ): " + url.toString());
                }
            } finally {
                connection.disconnect();
            }
        } catch (UnknownHostException uhe) {
            throw new UnknownHostException("Invalid URL: Unknown Host: " + uhe.getMessage());
        } catch (ConnectException ce) {
            throw new ConnectException("Invalid URL: " + ce.getMessage() + " to " + urlStr);
        }
    }
}
