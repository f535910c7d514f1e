/*
 * Lists, across every page of the project, the containers that point at the current page and shows
 * how many are dofollow links and how many are other tags. refreshData scans all project pages in
 * parallel and converts each accepted container into a ToPageData row with toPageData. It reads
 * the static mode flag from PageDetailsController for each source page. The view's table and both
 * labels are set from the collected rows.
 */
package com.calnobex.sitescan.modules.pagestab.details.controller;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.modules.pagestab.data.PageProvider;
import com.calnobex.sitescan.modules.pagestab.details.data.table.entity.ToPageData;
import com.calnobex.sitescan.modules.pagestab.details.view.LinksToView;
import com.calnobex.websiteauditor.data.LinkResourceSource;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.ResourceSource;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.api.IResource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class LinksToPageController extends PanelController {

    private LinksToView linksToView;

    @Override
    protected LocalizedPanel createView() {
        linksToView = new LinksToView(this);
        return linksToView;
    }

    @Override
    protected void initController() throws Exception {

    }

    @Override
    protected void refreshData() throws Exception {
        // Unlike the sibling controllers, this one requires the provider to exist instead of
        // checking for null.
        PageProvider provider = getNotNullProvider(PageProvider.class);
        List<ToPageData> resourceData = Collections.emptyList();
        AtomicInteger linksCount = new AtomicInteger(0);
        AtomicInteger otherCount = new AtomicInteger(0);
        WebsiteAuditorPage page = provider.getPage();
        if (page != null) {
            UnicodeURL pageUrl = page.getUrl();
            WebsiteAuditorProject project = getProject();
            List<ToPageData> links = Collections.synchronizedList(new ArrayList<>());
            // Source pages are processed in parallel, so the shared list is synchronized and the
            // counters are atomic. Row order is not fixed.
            project.getPages().getList().parallelStream().forEach(
                    sourcePage -> {
                        // Read once per source page. A change to the flag during the scan can make
                        // pages follow different rules.
                        boolean isTrialMode = PageDetailsController.isTrialMode();
                        for (PageContainer pageContainer : sourcePage.getPageContainers()) {
                            IResource resource = pageContainer.getResource();
                            // With the flag true, only containers whose resource URL equals the
                            // current page's URL are taken. With it false, any container with a
                            // resource qualifies.
                            if (resource != null && (resource.getUrl().equals(pageUrl) || !isTrialMode)) {
                                ToPageData data = toPageData(pageContainer, sourcePage.getUrl());
                                // Example with the flag true: a source page with two links to this
                                // page, one of them nofollow, plus one image tag adds three rows.
                                // It counts one dofollow link and one other tag.
                                if(data.getResourceSource().getResourceSourceType().isLinkType()){
                                    if (!data.isNofollow()){
                                        linksCount.incrementAndGet();
                                        // With the flag false, a dofollow link raises both
                                        // counters.
                                        if (!isTrialMode) otherCount.incrementAndGet();
                                    }
                                } else otherCount.incrementAndGet();
                                links.add(data);
                                // With the flag false, at most one container per source page is
                                // taken: the first one that has a resource.
                                if (!isTrialMode) break;
                            }

                        }
                    }
            );
            resourceData = new ArrayList<ToPageData>(links);
        }
        linksToView.setTableData(resourceData);
        linksToView.setDoFollowResources(String.valueOf(linksCount.get()));
        linksToView.setOtherTags(String.valueOf(otherCount.get()));
    }

    /**
     * Link-type sources are cast to LinkResourceSource to carry link type, text and nofollow. Any
     * other source becomes a plain tag row. Both kinds take the resource's trial flag.
     */
    private static ToPageData toPageData(PageContainer container, UnicodeURL url) {
        ResourceSource resourceSource = container.getResourceSource();
        if (resourceSource.getResourceSourceType().isLinkType()) {
            LinkResourceSource linkSource = (LinkResourceSource) resourceSource;
            return ToPageData.linkTag(url, linkSource, linkSource.getAdditionalType(), linkSource.getText(),
                    linkSource.isNofollow(), container.getResource().isTrial());
        }
        return ToPageData.tag(url, resourceSource, container.getResource().isTrial());
    }

    private WebsiteAuditorProject getProject() {
        ProjectInfoProvider provider = getProvider(ProjectInfoProvider.class);
        // The assert runs only when assertions are enabled. Otherwise a missing provider surfaces
        // at the next line.
        assert provider != null;
        return (WebsiteAuditorProject) provider.getProject();
    }


    @Override
    protected void released() {
        if (linksToView != null) {
            linksToView.setTableData(Collections.emptyList());
        }
    }
}
