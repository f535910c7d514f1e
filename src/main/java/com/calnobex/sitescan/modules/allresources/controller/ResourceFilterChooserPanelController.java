/*
 * Fills a master table of resource filter categories, and a selection change fires a master change
 * to the detail views. On each refresh it takes every filter type and gathers the project's
 * resources that match that type and also pass the quick-search column filter. Each resource is
 * paired with the pages it was found on. Afterwards it attaches fresh listeners through two binder
 * holders, so that any project table change or filter change invalidates the data and triggers
 * another refresh. released() detaches those listeners and clears the table.
 */
package com.calnobex.sitescan.modules.allresources.controller;

import com.calnobex.commons.application.controllers.masterslave.AbstractMasterPanelController;
import com.calnobex.commons.application.controllers.quicksearch.FilterColumnsProvider;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.filter.TableRowFilter;
import com.calnobex.commons.application.gui.ctable.filter.TableRowFilterImpl;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.data.TableModifiedListener;
import com.calnobex.commons.data.lazytablelistener.SimpleInvokeLaterTableModifiedListener;
import com.calnobex.commons.data.table.api.FilterChangeListener;
import com.calnobex.commons.data.table.api.ICompositeFilter;
import com.calnobex.commons.data.table.api.IFilter;
import com.calnobex.commons.data.table.api.LogicalOperation;
import com.calnobex.commons.gui.errorproof.ErrorProofListSelectionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.modules.allresources.view.ResourceFilterChooserPanelView;
import com.calnobex.websiteauditor.data.ResourceFilter;
import com.calnobex.websiteauditor.data.ResourceFilterObj;
import com.calnobex.websiteauditor.data.ResourceFilterType;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.swing.event.ListSelectionEvent;

import org.jetbrains.annotations.NotNull;

public class ResourceFilterChooserPanelController
		extends AbstractMasterPanelController {
	/**
	 * Each refresh builds new binders registered with these holders, and released() unbinds
	 * through the same holders.
	 */
	private final BinderHolder filterBinderHolder;
	private final BinderHolder projectBinderHolder;
	private ResourceFilterChooserPanelView view;

	public ResourceFilterChooserPanelController() {
		this.filterBinderHolder = new BinderHolder.SimpleBinderHolder();
		this.projectBinderHolder = new BinderHolder.SimpleBinderHolder();
	}


	@Override
	protected LocalizedPanel createView() {
		view = new ResourceFilterChooserPanelView();

		view.getResourceFilterTable().getSelectionModel().addListSelectionListener(new ErrorProofListSelectionListener() {

			@Override
			protected void valueChangedProofed(ListSelectionEvent e) {
				// Fires only after the selection settles, not for each intermediate step while it
				// is still adjusting.
				if (!e.getValueIsAdjusting()) {
					fireMasterChanged();
				}
			}
		});

		return view;
	}

	@Override
	protected void initController() throws Exception {
	}

	@Override
	protected void refreshData() throws Exception {
		WebsiteAuditorProjectService projectService = getProjectService();
		// With no project open, the table keeps its current rows and no listeners are bound.
		if (projectService == null) {
			return;
		}
		FilterColumnsProvider filterColumnsProvider = getNotNullProvider(FilterColumnsProvider.class);

		ICompositeFilter<IFilter<String>> filter = filterColumnsProvider.getFilter();
		List<CustomizableTableColumn<?, ?>> columnList = filterColumnsProvider.getColumnList();

		// Built once per refresh and shared by every filter type below.
		Map<UnicodeURL, List<IPage>> resourcePagesMap = projectService.getResourcesService().getResourcePagesMap();

		// Every type in NOT_PASS_NULL_VALUES gets a ResourceFilter, and isVisibleFilter then drops
		// empty unknown categories.
		ResourceFilter[] filters = Arrays.stream(ResourceFilterType.NOT_PASS_NULL_VALUES)
				.map(filterType -> new ResourceFilter(filterType,
						getResourcesWithFoundOnPages(filterType, filter, columnList, resourcePagesMap)))
				.filter(ResourceFilterChooserPanelController::isVisibleFilter)
				.toArray(ResourceFilter[]::new);

		// The selection is saved before the rows are replaced and restored afterwards, so it
		// survives a refresh. If nothing could be restored (first load, or the selected category
		// vanished), the first row is selected, which fires a master change through the listener
		// above.
		AbstractCustomizableTable.Selection selection = view.getResourceFilterTable().storeSelection();
		view.getResourceFilterTable().getCustomizibleTableModel().setData(Arrays.asList(filters));
		selection.restoreSelection();
		if (view.getResourceFilterTable().getSelectedRowCount() == 0) {
			view.getResourceFilterTable().selectFirstRow();
		}
		
		// The listeners are re-bound after every refresh, using the current filter and project.
		new FilterBinder(filter);
		new ProjectBinder(projectService.getProject());
	}

	private List<ResourceWithFoundOnPages> getResourcesWithFoundOnPages(ResourceFilterType filterType, ICompositeFilter<IFilter<String>> filter, List<CustomizableTableColumn<?, ?>> columnList, Map<UnicodeURL, List<IPage>> resourcePagesMap) {
		// The project service is not null here because refreshData returned early otherwise. The
		// pipeline keeps resources of this type, pairs each with its pages, then applies the
		// quick-search filter.
		return  getProjectService().getResourcesService().getAllResources()
				.filter(toResourcePredicate(filterType.getPredicate()))
				.map(resource -> new ResourceWithFoundOnPages(resource, resourcePagesMap.computeIfAbsent(resource.getUrl(), url -> Collections.emptyList())))
				.filter(createRowPredicate(filter, columnList, filter.getFiltersList().stream().map(TableRowFilterImpl::new).collect(Collectors.toList())))
				.collect(Collectors.toList());
	}

	private static Predicate<? super IResource> toResourcePredicate(Predicate<ResourceFilterObj> predicate) {
		// Adapts a resource to the type predicate through its external flag and its resource type.
		return resource -> predicate.test(ResourceFilterObj.create(resource, IResource::isExternal, IResource::getResourceType));
	}

	@NotNull
	private static Predicate<ResourceWithFoundOnPages> createRowPredicate(ICompositeFilter<IFilter<String>> filter, List<CustomizableTableColumn<?, ?>> columnList, List<TableRowFilter> tableFilterList) {
		// Under AND the first rejecting filter rejects the row, and under OR the first accepting
		// filter accepts it. With no filters, AND keeps every row and OR drops every row. Example:
		// with OR and filters [reject, accept], the loop returns true at the second filter.
		return resourceWithFoundOnPages -> {
			boolean and = filter.getOperation() == LogicalOperation.OPERATION_AND;
			for (TableRowFilter tableRowFilter : tableFilterList) {
				boolean acceptRow = tableRowFilter.acceptRow(columnList, resourceWithFoundOnPages);
				if (!acceptRow && and) {
					return false;
				}
				if (acceptRow && !and) {
					return true;
				}
			}
			return and;
		};
	}

	private static boolean isVisibleFilter(ResourceFilter resourceFilter) {
		ResourceFilterType resourceFilterType = resourceFilter.getResourceFilterType();
		// The UNKNOWN_INTERNAL and UNKNOWN_EXTERNAL categories appear only when they hold
		// resources; every other category is shown even with zero resources.
		return  !resourceFilter.getResources().isEmpty() || (resourceFilterType != ResourceFilterType.UNKNOWN_INTERNAL && resourceFilterType != ResourceFilterType.UNKNOWN_EXTERNAL);
	}

	private WebsiteAuditorProjectService getProjectService() {
		ProjectServiceProvider provider = getNotNullProvider(ProjectServiceProvider.class);
		// The cast throws ClassCastException if the provider supplies a different service type.
		return (WebsiteAuditorProjectService)provider.getProjectService();
	}

	public ResourceFilter getSelectedResourceFilter() {
		return (ResourceFilter) view.getResourceFilterTable().getSelectedRowValue();
	}

	@Override
	protected void released() {
		// The listeners are detached first, so that table or filter events can no longer
		// invalidate a released controller.
		Binder.unbind(filterBinderHolder);
		Binder.unbind(projectBinderHolder);
		
		if (view != null) {
			view.getResourceFilterTable().clear();
		}
	}

	private final class ProjectBinder extends Binder {
		private final WebsiteAuditorProject project;
		private final TableModifiedListener tableListener;

		private ProjectBinder(WebsiteAuditorProject project) {
			super(projectBinderHolder);
			
			this.project = project;

			// Any change to the watched tables only invalidates the data, and the rebuild happens
			// in the next refresh.
			this.tableListener = new SimpleInvokeLaterTableModifiedListener() {

				@Override
				public void updateLater() {
					invalidateData();
				}
			};
			// Both tables feed refreshData: resources supply the rows and pages supply the
			// found-on map.
			project.getOnlyResources().addTableModifiedListener(tableListener);
			project.getPages().addTableModifiedListener(tableListener);

		}

		@Override
		protected void unbind() {
			project.getOnlyResources().removeTableModifiedListener(tableListener);
			project.getPages().removeTableModifiedListener(tableListener);
		}
	}

	private final class FilterBinder extends Binder {
		private final ICompositeFilter<IFilter<String>> filter;
		private final FilterChangeListener filterListener;

		private FilterBinder(ICompositeFilter<IFilter<String>> filter) {
			super(filterBinderHolder);
			
			this.filter = filter;
			// Any filter change, such as editing the quick search, invalidates the category
			// counts.
			filterListener = () -> ResourceFilterChooserPanelController.this.invalidateData();
			filter.addFilterChangeListener(filterListener);

		}

		@Override
		protected void unbind() {
            filter.removeFilterChangeListener(filterListener);
		}
	}
}
