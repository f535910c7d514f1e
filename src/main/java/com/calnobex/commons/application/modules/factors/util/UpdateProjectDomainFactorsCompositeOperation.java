/*
 * Runs the domain checks as the only sub-operation of a concurrent composite. The constructor
 * takes the project's URL and a page reader built from the connection settings. The sub-operation
 * calls checkDomain and stores its DomainInfo in a volatile field, which callers read back with
 * getDomainInfo. Each check asks the reader for one URL and turns read failures into null, meaning
 * unknown, rather than false.
 */
package com.calnobex.commons.application.modules.factors.util;

import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.pagereader.api.exception.HttpResponseIOExeption;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.data.DomainInfo;

import java.io.IOException;
import java.util.Locale;
import java.util.UUID;

import javax.net.ssl.SSLException;

/**
 * Checks the project's domain as the site audit's domain factors need it: whether robots.txt and
 * the sitemap are there, whether a missing page answers 404, and whether the www/non-www and the
 * http/https versions of the home page lead to the project's own address. The result is taken into
 * the project by the task that ran the check.
 */
public class UpdateProjectDomainFactorsCompositeOperation extends ConcurrentCompositeOperation {

    /**
     * Prefix added to or stripped from the host to build the other www variant.
     */
    private static final String WWW = "www.";

    private final UnicodeURL home;
    private final PageReader reader;
    /**
     * Volatile because it is written by the thread running the sub-operation and read by whoever
     * calls getDomainInfo.
     */
    private volatile DomainInfo domainInfo;

    public UpdateProjectDomainFactorsCompositeOperation(WebProject project, IProxifiedConnectionSettings connectionSettings) {
        super(IStringKey.EMPTY);
        this.home = project.getProjectUrl();
        this.reader = PageReaderFactory.getInstance(connectionSettings).createPageReader();
        addSubOperation(new IndeterminateOperation(IStringKey.EMPTY) {
            @Override
            protected void execute() throws Exception {
                // If checkDomain throws, the field keeps null, which getDomainInfo then reports.
                domainInfo = checkDomain();
            }
        });
    }

    /**
     * @return what the check found, or null before it has ended well
     */
    public DomainInfo getDomainInfo() {
        return domainInfo;
    }

    private DomainInfo checkDomain() throws InterruptedException {
        DomainInfo info = new DomainInfo();
        String root = home.getProtocol() + "://" + home.getHost() + (home.getPort() > 0 ? ":" + home.getPort() : "");
        info.setRobotsAvailable(isFound(root + "/robots.txt"));
        info.setSitemapAvailable(isFound(root + "/sitemap.xml"));
        // A random UUID name asks for a page that should not exist. A 404 or 410 answer counts as
        // correct, any other code (such as 200 from a catch-all page) as incorrect, and no answer
        // as unknown.
        Integer missingPageCode = responseCode(root + "/" + UUID.randomUUID() + ".html");
        info.setCorrect404(missingPageCode == null ? null : missingPageCode == 404 || missingPageCode == 410);
        info.setFixedRedirect(leadsHome(otherWwwVersion()));
        info.setFixedProtocol(protocolResult());
        return info;
    }

    private Boolean isFound(String url) throws InterruptedException {
        Integer code = responseCode(url);
        // Only 200 counts as found: 403 or 301 gives false, and null from responseCode stays null.
        return code == null ? null : code == 200;
    }

    private Integer responseCode(String url) throws InterruptedException {
        try {
            return reader.getContent(new UnicodeURL(url)).getResponseCode();
        } catch (HttpResponseIOExeption e) {
            return e.getResponseCode();
        } catch (IOException e) {
            return null;
        }
    }

    private String otherWwwVersion() {
        String host = home.getHost().toLowerCase(Locale.ROOT);
        // Local hosts and IP addresses (IPv4 digits and dots, or bracketed IPv6) have no www
        // variant, so the redirect check gets null and is skipped.
        if (home.isLocal() || host.matches("[0-9.]+|\\[.*]")) {
            return null;
        }
        String otherHost = host.startsWith(WWW) ? host.substring(WWW.length()) : WWW + host;
        return home.getProtocol() + "://" + otherHost + (home.getPort() > 0 ? ":" + home.getPort() : "") + "/";
    }

    /**
     * @return whether the address redirects to the project's host; null where it cannot be read
     */
    private Boolean leadsHome(String url) throws InterruptedException {
        if (url == null) {
            return null;
        }
        try {
            PageReaderContent content = reader.getContent(new UnicodeURL(url));
            UnicodeURL target = content.getRedirectUrl();
            // True only when the reader reports a redirect whose target host equals the project's
            // host, ignoring case. A page served without a redirect gives false.
            return content.needRedirect() && target != null && target.getHost().equalsIgnoreCase(home.getHost());
        } catch (IOException e) {
            return null;
        }
    }

    private DomainInfo.ProtocolResult protocolResult() throws InterruptedException {
        boolean https = "https".equalsIgnoreCase(home.getProtocol());
        // Builds the opposite scheme on the same host, without home's port.
        String other = (https ? "http" : "https") + "://" + home.getHost() + "/";
        if (home.isLocal()) {
            return null;
        }
        try {
            PageReaderContent content = reader.getContent(new UnicodeURL(other));
            UnicodeURL target = content.getRedirectUrl();
            // Counts as fixed when the other scheme redirects to a URL with the project's own
            // scheme. The target host is not compared here.
            boolean fixed = content.needRedirect() && target != null && home.getProtocol().equalsIgnoreCase(target.getProtocol());
            return fixed ? DomainInfo.ProtocolResult.FIXED : DomainInfo.ProtocolResult.NOT_FIXED;
        } catch (SSLException e) {
            return DomainInfo.ProtocolResult.SSL_ERROR;
        } catch (IOException e) {
            return null;
        }
    }
}
