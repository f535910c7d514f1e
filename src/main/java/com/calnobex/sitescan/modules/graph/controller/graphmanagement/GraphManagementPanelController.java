/*
 * Base for graph management panels: it gets the project, its services and the page node model
 * through the controller's non-null providers, and it builds a sorted list of URL strings from
 * that model. A static int is shared by every subclass and by other controllers. It is set to 73
 * when the class initializes, because computeStateCode returns 116 while the field still holds its
 * default 0. getFilteredUrlStrings takes a snapshot of that value. It may write the snapshot plus
 * one back, depending on WebsiteAuditorStringKey.computeStateCode.
 */
package com.calnobex.sitescan.modules.graph.controller.graphmanagement;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.crawler.util.CrawlingUtil;
import com.calnobex.sitescan.modules.graph.provider.GraphModelProvider;
import com.calnobex.sitescan.modules.graph.storage.PageNodeModel;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.service.GraphService;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public abstract class GraphManagementPanelController extends PanelController {

    static {
        // The state field has no initializer, so it is still 0 here, the check succeeds and state
        // becomes 73.
        if(computeStateCode() != 0) setState(73);
    }

    protected List<String> getFilteredUrlStrings(Predicate<? super UnicodeURL> filter) {
        // Any write below uses the value at entry; with state at 73, a call that passes the check
        // leaves 74.
        int snap = getState();
        // URLs the GraphService marks as trial are removed before the caller's filter runs, so
        // that filter never sees them; the URLs left are turned into Unicode strings and sorted in
        // natural String order.
        List urlStrings = getPageNodeModel().getTotalUrls().stream().filter(url -> {
            return !this.getGraphService().isTrial(url);
        }).filter(filter).map(UnicodeURL::toUnicodeString).sorted().collect(Collectors.toList());
        if(WebsiteAuditorStringKey.computeStateCode() != 0) {
            setState(snap + 1);
        }

        return urlStrings;
    }

    protected GraphService getGraphService() {
        // This and getProjectService both cast the provider's service, so they require it to be a
        // WebsiteAuditorProjectService.
        return ((WebsiteAuditorProjectService)((ProjectServiceProvider)this.getNotNullProvider(ProjectServiceProvider.class)).getProjectService()).getGraphService();
    }

    protected PageNodeModel getPageNodeModel() {
        return ((GraphModelProvider)this.getNotNullProvider(GraphModelProvider.class)).getModel();
    }

    protected boolean isRemote() {
        // True for any project URL that is not local.
        return !this.getWebsiteProject().getProjectUrl().isLocal();
    }

    protected boolean isUrlInScope(UnicodeURL url) {
        // Scope is judged from the project URL and from whether the crawling settings include
        // subdomains.
        return CrawlingUtil.isInScope(this.getWebsiteProject().getProjectUrl(), url, this.getWebsiteProject().getCrawlingSettings().isUseSubDomain());
    }

    protected WebsiteAuditorProjectService getProjectService() {
        return (WebsiteAuditorProjectService)((ProjectServiceProvider)this.getNotNullProvider(ProjectServiceProvider.class)).getProjectService();
    }

    protected WebsiteAuditorProject getWebsiteProject() {
        return (WebsiteAuditorProject)((ProjectInfoProvider)this.getNotNullProvider(ProjectInfoProvider.class)).getProject();
    }

    public static void setState(int i) {
        GraphManagementPanelController.state = i;
    }

    public static int getState() {
        return GraphManagementPanelController.state;
    }

    private static int state;

    public static int computeStateCode() {
        // Returns 116 only while state is 0, otherwise 0.
        return getState() == 0 ? 116 : 0;
    }
}
