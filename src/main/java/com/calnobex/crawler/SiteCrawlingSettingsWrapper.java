/*
 * Implements ISiteCrawlingSettings by passing every call to a wrapped settings object and
 * returning its answer unchanged. Nothing is cached, checked or converted here, so each read
 * reflects the delegate's state at the moment of the call. Because the class is not final, a
 * subclass can override individual getters and inherit the forwarding for the rest.
 */
package com.calnobex.crawler;

import com.calnobex.websiteauditor.data.OrphanSource;
import com.calnobex.websiteauditor.data.ResourceType;
import com.calnobex.websiteauditor.data.api.ISiteCrawlingSettings;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public class SiteCrawlingSettingsWrapper implements ISiteCrawlingSettings {
  /**
   * The settings behind every getter; set once in the constructor and never replaced.
   */
  private final ISiteCrawlingSettings delegate;

  /**
   * Stores the delegate as given; if it were null, each getter would throw NullPointerException
   * when called.
   */
  public SiteCrawlingSettingsWrapper(@NotNull ISiteCrawlingSettings delegate) {
    this.delegate = delegate;
  }

  @Override
  public boolean isUseCustomRobotsInstruction() {
    return delegate.isUseCustomRobotsInstruction();
  }

  @Override
  public boolean isUseRobotInstruction() {
    return delegate.isUseRobotInstruction();
  }

  @Override
  public boolean isUseDepthLimit() {
    return delegate.isUseDepthLimit();
  }

  @Override
  public boolean isUseUserAgent() {
    return delegate.isUseUserAgent();
  }

  @Override
  public boolean isUseSearchOrphan() {
    return delegate.isUseSearchOrphan();
  }

  @Override
  public Collection<OrphanSource> getOrphanSources() {
    // Returns the delegate's collection itself; nothing is copied or wrapped at this level.
    return delegate.getOrphanSources();
  }

  @Override
  public boolean isUseIncludeFilter() {
    return delegate.isUseIncludeFilter();
  }

  @Override
  public boolean isUseExcludeFilter() {
    return delegate.isUseExcludeFilter();
  }

  @Override
  public boolean isUseRequestLimit() {
    return delegate.isUseRequestLimit();
  }

  @Override
  public boolean isIgnoreUrlParameters() {
    // Forwarded independently of isUseAllUrlParameters and getIgnoredUrlParameters; no precedence
    // among these three is applied here.
    return delegate.isIgnoreUrlParameters();
  }

  @Override
  public boolean isUseAllUrlParameters() {
    return delegate.isUseAllUrlParameters();
  }

  @Override
  @NotNull
  public Collection<String> getIgnoredUrlParameters() {
    return delegate.getIgnoredUrlParameters();
  }

  @Override
  public String getCustomRobotsInstruction() {
    return delegate.getCustomRobotsInstruction();
  }

  @Override
  public String getPredefinedRobotsInstruction() {
    return delegate.getPredefinedRobotsInstruction();
  }

  @Override
  public String getUserAgent() {
    return delegate.getUserAgent();
  }

  @Override
  public int getClickDepthLimit() {
    // Returned even when isUseDepthLimit is false, because the flag is not consulted at this
    // level.
    return delegate.getClickDepthLimit();
  }

  @Override
  public int getRequestsPerIntervalCount() {
    // Like getIntervalSecond, this value is forwarded without checking isUseRequestLimit.
    return delegate.getRequestsPerIntervalCount();
  }

  @Override
  public int getIntervalSecond() {
    return delegate.getIntervalSecond();
  }

  @Override
  @NotNull
  public Collection<String> getIncludeFilters() {
    return delegate.getIncludeFilters();
  }

  @Override
  @NotNull
  public Collection<String> getExcludeFilters() {
    return delegate.getExcludeFilters();
  }

  @Override
  @NotNull
  public Collection<String> getHtmlExtensions() {
    return delegate.getHtmlExtensions();
  }

  @Override
  @NotNull
  public Collection<ResourceType> getWebResources() {
    return delegate.getWebResources();
  }

  @Override
  public boolean isUseSubDomain() {
    return delegate.isUseSubDomain();
  }

  @Override
  public boolean isAddToPageDisallowedRobotsPage() {
    return delegate.isAddToPageDisallowedRobotsPage();
  }

  @Override
  public boolean isUpdateClickDepth() {
    return delegate.isUpdateClickDepth();
  }

  @Override
  public boolean isUseInternalBrowser() {
    return delegate.isUseInternalBrowser();
  }

  @Override
  public boolean isUseAuthenticate() {
    return delegate.isUseAuthenticate();
  }

  @Override
  public String getUsername() {
    return delegate.getUsername();
  }

  @Override
  public boolean isUseAcceptedLanguage() {
    return delegate.isUseAcceptedLanguage();
  }

  @Override
  public String getAcceptedLanguage() {
    return delegate.getAcceptedLanguage();
  }

  @Override
  public String getPassword() {
    // Forwarded as a plain String, the same way as getUsername, whatever isUseAuthenticate
    // returns.
    return delegate.getPassword();
  }

  @Override
  public int getJavaScriptTimeout() {
    return delegate.getJavaScriptTimeout();
  }

  @Override
  public boolean isAllowedCookies() {
    return delegate.isAllowedCookies();
  }
}
