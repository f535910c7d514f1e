/*
 * Sends a report page as a mail attachment over SMTP using Apache Commons Net. send reads the
 * server settings from system properties, then connects, logs in, names the sender and the
 * receiver, and streams the message that createMessage builds. The sender profile in the MailData
 * only adds a "from" website to the text part.
 */
package com.calnobex.commons.application.modules.report.util;

import com.calnobex.commons.application.modules.report.data.MailData;
import org.apache.commons.net.smtp.SMTPClient;
import org.apache.commons.net.smtp.SMTPReply;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.Base64;

/**
 * Makes the mail a report is sent with, from its sender's and receiver's profiles, and sends it with the
 * report attached through the SMTP server the settings name: {@code mail.smtp.host} and
 * {@code mail.smtp.port} (25 where unset), the sender's address {@code mail.from}.
 */
public class MailGenerator {

    private final MailData data;

    public MailGenerator(MailData data) {
        this.data = data;
    }

    public MailData getMailData() {
        return data;
    }

    /** Sends the report's page, attached, to the address; the report's name is the mail's subject. */
    public void send(File report, String to, String reportName) throws IOException {
        // Fails before connecting when no mail server is set.
        String host = System.getProperty("mail.smtp.host");
        if (host == null || host.isEmpty()) {
            throw new IOException("No mail server is set (mail.smtp.host)");
        }
        // Without mail.from a fixed default sender is used.
        String from = System.getProperty("mail.from", "reports@localhost");
        SMTPClient client = new SMTPClient("UTF-8");
        // Integer.getInteger reads the mail.smtp.port property and uses 25 when it is unset or not
        // a number.
        client.connect(host, Integer.getInteger("mail.smtp.port", 25));
        try {
            // Each check runs only if the one before it succeeded, so the reply string is from the
            // step that failed.
            if (!SMTPReply.isPositiveCompletion(client.getReplyCode()) || !client.login()
                    || !client.setSender(from) || !client.addRecipient(to)) {
                throw new IOException("The mail server refused the mail: " + client.getReplyString());
            }
            // Null means the server refused the DATA command.
            Writer writer = client.sendMessageData();
            if (writer == null) {
                throw new IOException("The mail server refused the mail: " + client.getReplyString());
            }
            writer.write(createMessage(report, from, to, reportName));
            // Closing the writer ends the message data, and completePendingCommand then reads the
            // server's verdict, so these two steps have to come in this order.
            writer.close();
            if (!client.completePendingCommand()) {
                throw new IOException("The mail server refused the mail: " + client.getReplyString());
            }
            client.logout();
        } finally {
            // Disconnects even when a step throws.
            client.disconnect();
        }
    }

    private String createMessage(File report, String from, String to, String reportName) throws IOException {
        // Hex of System.nanoTime, so successive mails get different boundaries.
        String boundary = "report-" + Long.toHexString(System.nanoTime());
        String sender = data != null && data.getSenderProfile() != null && data.getSenderProfile().getWebsite() != null
                ? " from " + data.getSenderProfile().getWebsite().toUnicodeString() : "";
        // Encodes the name as a UTF-8 base64 word so non-ASCII names survive; "Report" becomes
        // =?UTF-8?B?UmVwb3J0?=.
        String subject = "=?UTF-8?B?" + Base64.getEncoder().encodeToString(reportName.getBytes("UTF-8")) + "?=";
        StringBuilder message = new StringBuilder()
                .append("From: ").append(from).append("\r\nTo: ").append(to).append("\r\nSubject: ").append(subject)
                .append("\r\nMIME-Version: 1.0\r\nContent-Type: multipart/mixed; boundary=\"").append(boundary).append("\"\r\n\r\n")
                .append("--").append(boundary).append("\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n")
                .append("The report \"").append(reportName).append("\"").append(sender).append(" is attached.\r\n")
                .append("--").append(boundary).append("\r\nContent-Type: text/html; charset=UTF-8; name=\"").append(report.getName())
                .append("\"\r\nContent-Disposition: attachment; filename=\"").append(report.getName())
                .append("\"\r\nContent-Transfer-Encoding: base64\r\n\r\n")
                .append(Base64.getMimeEncoder().encodeToString(Files.readAllBytes(report.toPath())))
                .append("\r\n--").append(boundary).append("--\r\n");
        return message.toString();
    }
}
