package com.calnobex.websiteauditor.modules.pageaudit.controllers;

import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * The form that names a page to analyze (its URL, typed or chosen among the project's pages) and its target
 * keywords; it checks both and marks the field in error.
 */
public abstract class AbstractAnalyzedPagePanelController extends PanelController {

    public abstract List<String> getKeywords();

    public abstract String getAnalyzedPageText();

    public abstract void setAnalyzedPageError();

    public abstract void setKeywordError();

    protected WebsiteAuditorProjectService getProjectService() {
        ProjectServiceProvider provider = getProvider(ProjectServiceProvider.class);
        return provider == null ? null : (WebsiteAuditorProjectService) provider.getProjectService();
    }

    /** @return the page's URL (relative ones against the project's domain) and its keywords, or empty where one is wrong */
    public Optional<Pair<UnicodeURL, List<String>>> formAndValidateParams() {
        UnicodeURL url = toUrl(getAnalyzedPageText());
        List<String> keywords = new ArrayList<>();
        for (String keyword : getKeywords()) {
            if (keyword != null && !keyword.trim().isEmpty() && !keywords.contains(keyword.trim())) {
                keywords.add(keyword.trim());
            }
        }
        if (url == null) {
            setAnalyzedPageError();
        }
        if (keywords.isEmpty()) {
            setKeywordError();
        }
        return url == null || keywords.isEmpty() ? Optional.empty() : Optional.of(new Pair<>(url, keywords));
    }

    private UnicodeURL toUrl(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            WebsiteAuditorProjectService projectService = getProjectService();
            UnicodeURL domain = projectService == null ? null : projectService.getProject().getProjectDomain();
            return domain == null || text.contains("://") ? new UnicodeURL(text.trim()) : new UnicodeURL(domain, text.trim());
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /** @return the URLs of the project's pages, offered while the user types */
    protected List<String> getPages(WebsiteAuditorProjectService projectService) {
        return getPageUrlSuggestions(projectService);
    }

    /** @return the URLs of the project's pages, offered while the user types */
    protected List<String> getPageUrlSuggestions(WebsiteAuditorProjectService projectService) {
        List<String> urls = new ArrayList<>();
        for (IPage page : projectService.getResourcesService().getPages()) {
            urls.add(page.getUrl().toUnicodeString());
        }
        return urls;
    }

    /**
     * @return a URL on the project's domain for new content: the path given, with a number added (where unique)
     * until no page of the project has it
     */
    protected UnicodeURL buildNewContentEditUrl(String path, boolean unique, WebsiteAuditorProjectService projectService) {
        UnicodeURL domain = projectService.getProject().getProjectDomain();
        String base = path == null ? "" : path;
        try {
            UnicodeURL url = new UnicodeURL(domain, base);
            for (int i = 1; unique && projectService.getResourcesService().containsPage(url); i++) {
                url = new UnicodeURL(domain, base + i);
            }
            return url;
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
