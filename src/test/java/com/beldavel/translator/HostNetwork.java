package com.beldavel.translator;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;

/**
 * Stands in for the device's network for the legacy Apache client: the app's unchanged URL is
 * sent, path and query only, to the translation stand-in at the "translate.standin" system
 * property (host:port). Use with {@code @Config(shadows = HostNetwork.class,
 * instrumentedPackages = "org.apache.http.impl.client")}.
 */
@Implements(AbstractHttpClient.class)
public class HostNetwork {

    @Implementation
    protected HttpResponse execute(HttpUriRequest request) throws IOException {
        URI uri = request.getURI();
        // The raw, still-encoded query is passed on as it is. A request without one gets no "?".
        String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
        URL url = new URL("http://" + System.getProperty("translate.standin") + uri.getRawPath() + query);
        // The stand-in is on this machine, so no proxy setting applies to it.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
        // Asking for the status sends the request, and a 4xx or 5xx answer does not throw.
        int status = connection.getResponseCode();
        byte[] body = new byte[0];
        // The error stream can be null, and then the body stays empty.
        try (InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream()) {
            if (in != null) {
                body = in.readAllBytes();
            }
        }
        // An entity is always set, so callers reading the body get zero bytes rather than null.
        BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, status,
                connection.getResponseMessage());
        response.setEntity(new ByteArrayEntity(body));
        return response;
    }
}
