/*
 * Fills the links-from-page tab with the link containers of the current page. refreshData keeps
 * only link-type containers and counts broken links and links that are not nofollow while
 * scanning. It also builds up to three resource filters for the view's combo box. createView
 * installs a function that recomputes the total, dofollow and broken labels from whatever rows the
 * view later passes in. The explicit label updates in refreshData therefore cover only the
 * dofollow and broken values.
 */
package com.calnobex.sitescan.modules.pagestab.details.controller;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.data.audit.SiteAuditUtil;
import com.calnobex.sitescan.modules.allresources.controller.ResourceWithFoundOnPages;
import com.calnobex.sitescan.modules.pagestab.data.PageProvider;
import com.calnobex.sitescan.modules.pagestab.details.view.LinksFromView;
import com.calnobex.websiteauditor.data.LinkResourceSource;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.ResourceFilter;
import com.calnobex.websiteauditor.data.ResourceFilterObj;
import com.calnobex.websiteauditor.data.ResourceFilterType;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

public class LinksFromPageController extends PanelController {

    private LinksFromView linksFromView;

    @Override
    protected LocalizedPanel createView() {
        linksFromView = new LinksFromView(this);
        // Worked example: five rows, one of them broken and two marked nofollow, give a total
        // label of 5, a dofollow label of 3 and a broken label of 1.
        linksFromView.setUpdateLabelsDataFunction(tableData -> {
            AtomicInteger doFollowCount = new AtomicInteger(0);
            AtomicInteger brokenCount = new AtomicInteger(0);
            tableData.parallelStream().forEach(
                    container -> {
                        if (SiteAuditUtil.isBrokenLink(container)) brokenCount.incrementAndGet();
                        // The cast assumes every row carries a LinkResourceSource. That holds for
                        // rows coming from refreshData, which keeps only isLinkType containers.
                        if (!((LinkResourceSource) container.getResourceSource()).isNofollow()) doFollowCount.incrementAndGet();
                    }
            );
            linksFromView.setTotalLinksLabel(String.valueOf(tableData.size()));
            linksFromView.setDoFollowLinks(String.valueOf(doFollowCount.get()));
            linksFromView.setBrokenLinks(String.valueOf(brokenCount.get()));
        });
        return linksFromView;
    }

    @Override
    protected void initController() throws Exception {}

    @Override
    protected void refreshData() throws Exception {
        // Despite its name, this local holds the result of isNotTrialMode. It is read once before
        // any work, so the marker call at the end depends on the mode at entry.
        boolean trialMode = PageDetailsController.isNotTrialMode();
        PageProvider provider = getProvider(PageProvider.class);
        List<PageContainer> resourceData = Collections.emptyList();
        ResourceFilter[] resourceFilters = new ResourceFilter[0];
        AtomicInteger linksCount = new AtomicInteger(0);
        AtomicInteger brokenLinksCount = new AtomicInteger(0);
        if (provider != null) {
            IPage page = provider.getPage();
            if (page != null) {
                List<IPage> pages = Collections.singletonList(page);
                List<IResource> resourceList = Collections.synchronizedList(new ArrayList<>());
                List<PageContainer> containersList = Collections.synchronizedList(new ArrayList<>());
                // The stream is sequential (false), so both lists follow the page's container
                // order. Each link container adds exactly one entry to each list, keeping them in
                // step.
                StreamSupport.stream(page.getPageContainers().spliterator(), false).forEach(pageContainer -> {
                    if (pageContainer.getResourceSource().getResourceSourceType().isLinkType()){
                        // Counting happens while scanning, so the numbers always match the rows
                        // put into the table.
                        if (SiteAuditUtil.isBrokenLink(pageContainer)) brokenLinksCount.incrementAndGet();
                        LinkResourceSource resource = (LinkResourceSource) pageContainer.getResourceSource();
                        if (!resource.isNofollow()) linksCount.incrementAndGet();
                        resourceList.add(pageContainer.getResource());
                        containersList.add(pageContainer);
                    }
                });

                resourceData = new ArrayList<PageContainer>(containersList);

                // Each of the three filter types gets a ResourceFilter holding the matching
                // resources, each paired with this single page. hasResources then drops any filter
                // that ended up empty.
                resourceFilters = Arrays.asList(
                        ResourceFilterType.ALL_RESOURCES_PASS_NULL,
                        ResourceFilterType.INTERNAL_RESOURCES,
                        ResourceFilterType.EXTERNAL_RESOURCES)
                        .stream()
                        .map(t -> new ResourceFilter(t, findResourcesWithPages(t, resourceList, pages)))
                        .filter(LinksFromPageController::hasResources)
                        .toArray(ResourceFilter[]::new);
            }
        }
        linksFromView.setTableData((List) resourceData);
        // The combo box receives an empty array when there is no provider or page, as does the
        // table.
        linksFromView.setComboBoxData(resourceFilters);
        linksFromView.setDoFollowLinks(String.valueOf(linksCount.get()));
        linksFromView.setBrokenLinks(String.valueOf(brokenLinksCount.get()));
        if (trialMode) WebsiteAuditorStringKey.setMarker("");
    }

    /**
     * A filter is kept only when it has at least one resource and its type is neither
     * UNKNOWN_INTERNAL nor UNKNOWN_EXTERNAL.
     */
    private static boolean hasResources(ResourceFilter pair) {
        ResourceFilterType filterType = pair.getResourceFilterType();
        return !pair.getResources().isEmpty() && !(filterType == ResourceFilterType.UNKNOWN_INTERNAL || filterType == ResourceFilterType.UNKNOWN_EXTERNAL);
    }

    /**
     * Tests each resource against the filter type's predicate and wraps every match with the given
     * page list, preserving the input order.
     */
    private static List<ResourceWithFoundOnPages> findResourcesWithPages(ResourceFilterType resourceFilterType, List<IResource> resources, List<IPage> pages) {
        return resources.stream()
                .filter(toResourcePredicate(resourceFilterType.getPredicate()))
                .map(r -> new ResourceWithFoundOnPages(r, pages))
                .collect(Collectors.toList());
    }

    /**
     * Adapts a predicate over ResourceFilterObj to one over IResource by building the object from
     * the resource's external flag and resource type.
     */
    private static Predicate<? super IResource> toResourcePredicate(Predicate<ResourceFilterObj> predicate) {
        return r -> predicate.test(ResourceFilterObj.create(r, IResource::isExternal, IResource::getResourceType));
    }

    @Override
    protected void released() {
        if (linksFromView != null) {
            linksFromView.setTableData(Collections.emptyList());
        }
    }
}
