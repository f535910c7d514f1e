package com.calnobex.websiteauditor.service.data;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.PageContainer;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * A page as the site graph sees it: its URL, title, depth, status, tags and the links it holds.
 */
public interface INode {

    UnicodeURL getUrl();

    String getTitle();

    @Nullable
    Integer getClickDepth();

    @Nullable
    Integer getHttpStatusCode();

    Collection<? extends PageContainer> getPageContainers();

    Collection<String> getTags();
}
