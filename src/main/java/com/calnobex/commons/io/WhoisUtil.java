package com.calnobex.commons.io;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;

import org.apache.commons.net.whois.WhoisClient;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Asks a WHOIS server about a site's domain. The server is the system property "whois.server"
 * (host or host:port) where it is set, else the default WHOIS server.
 */
public final class WhoisUtil {
    private static final Pattern EXPIRATION_LINE = Pattern.compile(
            "^\\s*(?:registry expiry date|registrar registration expiration date|expiration date|expiry date|expires(?: on)?|paid-till)\\s*:\\s*(.+?)\\s*$",
            Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
    private static final String[] DATE_FORMATS = {"yyyy-MM-dd'T'HH:mm:ssX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd", "yyyy.MM.dd", "dd-MMM-yyyy", "dd.MM.yyyy"};

    private WhoisUtil() {
    }

    /** The date the domain of the URL expires, as its WHOIS record gives it; null if the record gives none. */
    public static Date getExpirationDate(UnicodeURL url) throws IOException {
        String server = System.getProperty("whois.server", WhoisClient.DEFAULT_HOST);
        int colon = server.lastIndexOf(':');
        WhoisClient client = new WhoisClient();
        client.setDefaultTimeout(30000);
        if (colon > 0) {
            client.connect(server.substring(0, colon), Integer.parseInt(server.substring(colon + 1)));
        } else {
            client.connect(server);
        }
        try {
            return parseExpirationDate(client.query(UnicodeURLUtil.getIdnHostWithoutWWW(url)));
        } finally {
            client.disconnect();
        }
    }

    private static Date parseExpirationDate(String record) {
        Matcher matcher = EXPIRATION_LINE.matcher(record);
        while (matcher.find()) {
            for (String format : DATE_FORMATS) {
                SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                dateFormat.setLenient(false);
                try {
                    return dateFormat.parse(matcher.group(1));
                } catch (ParseException ignore) {
                    // the next format may read it
                }
            }
        }
        return null;
    }
}
