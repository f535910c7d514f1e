package com.calnobex.commons.io.pagereader.api;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** A user name and password for HTTP basic authentication. */
public class Credentials {
    private final String username;
    private final String password;

    public Credentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    /** The value of the Authorization request header. */
    public String toBasicAuthorization() {
        return "Basic " + Base64.getEncoder().encodeToString((username + ":" + password).getBytes(StandardCharsets.UTF_8));
    }
}
