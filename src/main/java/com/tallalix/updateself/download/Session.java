package com.tallalix.updateself.download;

import java.net.HttpURLConnection;

/**
 * One prepared request of a {@link RequestBuilder}: its connection, not yet connected, and the
 * encrypted packet to write, or null for a request without a body.
 */
final class Session {
    final RequestBuilder builder;
    final HttpURLConnection connection;
    final byte[] packet;

    Session(RequestBuilder builder, HttpURLConnection connection, byte[] packet) {
        this.builder = builder;
        this.connection = connection;
        this.packet = packet;
    }
}
