/*
 * Holds, in final fields, the inputs OrganicSearchCompositeOperation needs. These are the
 * connection and server-request details, the plan provider and token holder used by all its
 * clients, the country, device and scope applied to every request, and suppliers for the URLs and
 * keywords. The constructor only stores references and checks nothing. The suppliers are not
 * called here; the composite calls them when it is constructed.
 */
package com.calnobex.websiteauditor.modules.keywordmap.process;

import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.model.ranking.DeviceType;
import com.calnobex.commons.model.ranking.ScopeType;
import com.calnobex.commons.util.UnicodeURL;

import java.util.Collection;
import java.util.function.Supplier;

public class OrganicSearchOperationSettings {
    private final IProxifiedConnectionSettings connectionSettings;
    private final ServerRequestInfo serverRequestInfo;
    private final LivePlanProvider livePlanProvider;
    private final TokenHolder tokenHolder;
    private final String countryId;
    private final DeviceType deviceType;
    /**
     * A supplier rather than a collection, so the URL list is fetched when the composite is built,
     * not when these settings are created.
     */
    private final Supplier<Collection<UnicodeURL>> urlsSupplier;
    /**
     * An empty collection from this supplier makes the composite skip the keyword search-volume
     * step entirely.
     */
    private final Supplier<Collection<String>> keywordsSupplier;
    /**
     * Passed unchanged to each URL operation; the top-pages operation maps it to the service
     * scope, with SUBDOMAIN becoming DOMAIN_WITH_SUBS.
     */
    private final ScopeType scopeType;

    public OrganicSearchOperationSettings(IProxifiedConnectionSettings connectionSettings, ServerRequestInfo serverRequestInfo, LivePlanProvider livePlanProvider, TokenHolder tokenHolder, String countryId, DeviceType deviceType, Supplier<Collection<UnicodeURL>> urlsSupplier, Supplier<Collection<String>> keywordsSupplier, ScopeType scopeType) {
        this.connectionSettings = connectionSettings;
        this.serverRequestInfo = serverRequestInfo;
        this.livePlanProvider = livePlanProvider;
        this.tokenHolder = tokenHolder;
        this.countryId = countryId;
        this.deviceType = deviceType;
        this.urlsSupplier = urlsSupplier;
        this.keywordsSupplier = keywordsSupplier;
        this.scopeType = scopeType;
    }

    public IProxifiedConnectionSettings getConnectionSettings() {
        return connectionSettings;
    }

    public ServerRequestInfo getServerRequestInfo() {
        return serverRequestInfo;
    }

    public LivePlanProvider getLivePlanProvider() {
        return livePlanProvider;
    }

    public TokenHolder getTokenHolder() {
        return tokenHolder;
    }

    public String getCountryId() {
        return countryId;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public Supplier<Collection<UnicodeURL>> getUrlsSupplier() {
        return urlsSupplier;
    }

    public Supplier<Collection<String>> getKeywordsSupplier() {
        return keywordsSupplier;
    }

    public ScopeType getScopeType() {
        return scopeType;
    }
}
