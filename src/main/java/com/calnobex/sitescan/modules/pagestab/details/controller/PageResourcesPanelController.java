/*
 * Shows every container of the current page in the resources table and counts broken resources.
 * Broken means an HTTP status from 400 to 599, or -1. refreshData also builds a combo-box filter
 * for each type in ResourceFilterType.NOT_PASS_NULL_VALUES. createView installs a label function
 * that recounts the total and broken labels from the rows the view passes in.
 */
package com.calnobex.sitescan.modules.pagestab.details.controller;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.modules.allresources.controller.ResourceWithFoundOnPages;
import com.calnobex.sitescan.modules.pagestab.data.PageProvider;
import com.calnobex.sitescan.modules.pagestab.details.view.PageResourcesView;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.ResourceFilter;
import com.calnobex.websiteauditor.data.ResourceFilterObj;
import com.calnobex.websiteauditor.data.ResourceFilterType;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.api.IResource;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class PageResourcesPanelController extends PanelController {

    private PageResourcesView resourcesView;

    @Override
    protected LocalizedPanel createView() {
        resourcesView = new PageResourcesView(this);
        // Example: rows with statuses 404, 302, -1 and null count two broken resources. Rows with
        // no resource are skipped but still count toward the total.
        resourcesView.setUpdateLabelsFunction(tableData -> {
            AtomicInteger count = new AtomicInteger(0);
            tableData.parallelStream().forEach(i -> {
                IResource r = i.getResource();
                if (r != null) {
                    Integer statusCode = r.getHttpStatusCode();
                    if (statusCode != null && (statusCode >= 400 && statusCode < 600 || statusCode == -1 )) count.incrementAndGet();
                }
            });
            resourcesView.setTotalResources(String.valueOf(tableData.size()));
            // String.valueOf on the AtomicInteger prints its current value.
            resourcesView.setBrokenResources(String.valueOf(count));
        });
        return resourcesView;
    }

    @Override
    protected void initController() throws Exception {

    }

    @Override
    protected void refreshData() throws Exception {
        PageProvider provider = getProvider(PageProvider.class);
        List<PageContainer> tableData = Collections.emptyList();
        ResourceFilter[] comboBoxData = new ResourceFilter[0];
        AtomicInteger brokenResources = new AtomicInteger(0);
        if (provider != null){
            IPage page = provider.getPage();

            if (page != null){
                // Every container is shown, including those with no resource.
                tableData = Lists.newArrayList(page.getPageContainers());
                // The filter both drops null resources and counts broken ones as a side effect.
                // The counter is atomic because the stream is parallel.
                List<IResource> resourceList = tableData.parallelStream()
                        .map(PageContainer::getResource)
                        .filter(resource -> {
                            boolean notNull = resource != null;
                            if (notNull){
                                Integer statusCode = resource.getHttpStatusCode();
                                if (statusCode != null && (statusCode >= 400 && statusCode < 600 || statusCode == -1 )) brokenResources.incrementAndGet();
                            }
                            return notNull;
                        })
                        .collect(Collectors.toList());
                List<IPage> pages = Collections.singletonList(page);
                // Unlike the links-from tab, empty filters are kept here unless their type is
                // UNKNOWN_INTERNAL or UNKNOWN_EXTERNAL. Those two are shown only when they have
                // resources.
                comboBoxData = Stream.of(ResourceFilterType.NOT_PASS_NULL_VALUES)
                        .map(t -> new ResourceFilter(t, findResourcesWithPages(t, resourceList, pages)))
                        .filter(pair -> !((pair.getResourceFilterType() == ResourceFilterType.UNKNOWN_INTERNAL || pair.getResourceFilterType() ==
                                ResourceFilterType.UNKNOWN_EXTERNAL) && pair.getResources().isEmpty()))
                        .toArray(ResourceFilter[]::new);
            }
        }
        resourcesView.setTableData(tableData);
        // No total label is set here; only the broken count and the combo box are updated
        // directly.
        resourcesView.setBrokenResources(String.valueOf(brokenResources.get()));
        resourcesView.setComboBoxData(comboBoxData);
    }

    private static List<ResourceWithFoundOnPages> findResourcesWithPages(ResourceFilterType resourceFilterType, List<IResource> resources, List<IPage> pages) {
        // A parallel stream is used, but collecting to a list still keeps the encounter order of
        // resourceList.
        return resources.parallelStream()
                .filter(toResourcePredicate(resourceFilterType.getPredicate()))
                .map(r -> new ResourceWithFoundOnPages(r, pages))
                .collect(Collectors.toList());
    }

    private static Predicate<? super IResource> toResourcePredicate(Predicate<ResourceFilterObj> predicate) {
        // Builds the filter object from each resource's external flag and resource type so the
        // filter type's predicate can test it.
        return r -> predicate.test(ResourceFilterObj.create(r, IResource::isExternal, IResource::getResourceType));
    }

    @Override
    protected void released() {
        // Guarded because released can run before createView has built the view.
        if (resourcesView != null){
            resourcesView.setTableData(Collections.emptyList());
        }
    }
}
