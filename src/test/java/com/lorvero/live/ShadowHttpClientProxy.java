package com.lorvero.live;

import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.net.ProxySelector;

/**
 * loopj's AsyncHttpClient runs over Apache's DefaultHttpClient, whose default route planner ignores
 * the http.proxyHost/http.proxyPort settings that StubServer.start() makes, so the app's placeholder
 * hosts would be looked up for real. On this host its routes follow the JVM's proxy settings, as
 * HttpURLConnection's do. Named in robolectric.properties, with the package instrumented.
 */
@Implements(AbstractHttpClient.class)
public class ShadowHttpClientProxy {

    @RealObject
    private AbstractHttpClient client;

    @Implementation
    protected HttpRoutePlanner createHttpRoutePlanner() {
        return new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault());
    }
}
