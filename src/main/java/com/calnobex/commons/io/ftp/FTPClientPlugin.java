/*
 * Uploads local files to the FTP server named in an FtpSettings and reports each step through a
 * log consumer, using text from the messages factory. A caller gets an instance from
 * getFtpClientPlugin and calls connection first. It then changes or makes directories and sends
 * files, and ends with disonnecting. Every call works on the one FTPClient held by the instance,
 * so sendFile stores into whatever directory changeWorkingDirectory last set. Failures to connect,
 * log in or store reach the caller as IOException carrying the server's reply text.
 */
package com.calnobex.commons.io.ftp;

import com.calnobex.commons.application.modules.io.ftp.data.FtpSettings;
import com.calnobex.commons.application.modules.io.ftp.util.FTPClientLogMessagesFactoryImpl;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.function.Consumer;

/** Uploads files to the FTP server of an {@link FtpSettings}, writing what it does to a log. */
public class FTPClientPlugin {
    private final FtpSettings settings;
    private final FTPClientLogMessagesFactoryImpl messages;
    private final FTPClient client = new FTPClient();

    private FTPClientPlugin(FtpSettings settings, FTPClientLogMessagesFactoryImpl messages) {
        this.settings = settings;
        this.messages = messages;
    }

    public static FTPClientPlugin getFtpClientPlugin(FtpSettings settings, FTPClientLogMessagesFactoryImpl messages) {
        return new FTPClientPlugin(settings, messages);
    }

    /** Connects and logs in, in binary mode. */
    public void connection(Consumer<String> log) throws IOException {
        log.accept(messages.connecting(settings.getHost(), settings.getPort()));
        client.connect(settings.getHost(), settings.getPort());
        log.accept(messages.connected(client.getReplyString().trim()));
        // A reply outside the 2xx range right after connecting means the server refused the
        // session, so the socket is closed before the reply is thrown.
        if (!FTPReply.isPositiveCompletion(client.getReplyCode())) {
            String reply = client.getReplyString();
            client.disconnect();
            throw new IOException(reply);
        }
        // The reply string is read after the failure is logged, so the exception holds the
        // server's answer to the login.
        if (!client.login(settings.getLogin(), settings.getPassword())) {
            log.accept(messages.loginFailed(settings.getLogin()));
            String reply = client.getReplyString();
            client.disconnect();
            throw new IOException(reply);
        }
        if (settings.isPassiveMode()) {
            client.enterLocalPassiveMode();
        }
        // Binary type sends the bytes unchanged, whereas FTP's default ASCII type may rewrite line
        // endings in transit.
        client.setFileType(FTP.BINARY_FILE_TYPE);
    }

    public boolean changeWorkingDirectory(String dir) throws IOException {
        return client.changeWorkingDirectory(dir);
    }

    public boolean makeDirectory(String dir) throws IOException {
        return client.makeDirectory(dir);
    }

    /** Stores the local file {@code folder/name} under {@code name} in the working directory. */
    public void sendFile(String folder, String name) throws IOException {
        try (InputStream in = new FileInputStream(new File(folder, name))) {
            // storeFile reports a rejected upload by returning false rather than by throwing, so
            // that result is turned into an exception here.
            if (!client.storeFile(name, in)) {
                throw new IOException(client.getReplyString());
            }
        }
    }

    public void disonnecting(Consumer<String> log) {
        log.accept(messages.disconnecting());
        // IOExceptions from logout or disconnect are logged and not rethrown, so this is safe to
        // call after a failed upload. The inner finally still disconnects when logout fails.
        try {
            if (client.isConnected()) {
                try {
                    client.logout();
                } finally {
                    client.disconnect();
                }
            }
        } catch (IOException e) {
            log.accept(e.getMessage());
        }
    }
}
