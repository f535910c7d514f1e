/*
 * Builds the plain-text log lines of an FTP upload, each prefixed with "FTP: ". The methods keep
 * no state and do not depend on each other.
 */
package com.calnobex.commons.application.modules.io.ftp.util;

/** The lines an FTP upload writes to its operation's log. */
public class FTPClientLogMessagesFactoryImpl {

    public String connecting(String host, int port) {
        return "FTP: connecting to " + host + ":" + port;
    }

    /**
     * The server's reply is logged as given.
     */
    public String connected(String reply) {
        return "FTP: " + reply;
    }

    public String loginFailed(String login) {
        return "FTP: login failed for " + login;
    }

    public String sending(String fileName) {
        return "FTP: sending " + fileName;
    }

    public String disconnecting() {
        return "FTP: disconnecting";
    }
}
