/*
 * Fills a details table with one row per detail item of a PageSpeed audit, taken from every page
 * of a resources audit result. Subclasses choose the audit through getPageSpeedAudit and assign
 * detailsView. The device whose metrics are read comes from the PageSpeed service settings.
 * initController must run before showAuditResult, because it assigns deviceSupplier. A static
 * counter is shared by all instances and read by AbstractPageSpeedPanelController; each of the two
 * classes bumps a counter depending on the other's value.
 */
package com.calnobex.sitescan.modules.siteaudit.controller.pagespeed;

import com.calnobex.auditcommon.views.IAuditResultView;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.model.ListModel;
import com.calnobex.commons.application.service.PageSpeedService;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.factors.data.googlepagespeed.PageSpeedAudit;
import com.calnobex.factors.data.googlepagespeed.PageSpeedDevice;
import com.calnobex.factors.data.googlepagespeed.audit.DetailedAuditMetrics;
import com.calnobex.sitescan.data.audit.details.PageSpeedDetails;
import com.calnobex.sitescan.data.audit.factor.pagespeed.factors.AbstractPageSpeedAuditFactor;
import com.calnobex.sitescan.data.audit.factor.resources.result.ResourcesAuditResult;
import com.calnobex.sitescan.data.audit.views.PageSpeedAuditResultView;
import com.calnobex.sitescan.modules.siteaudit.controller.AbstractSiteAuditDetailsPanelController;
import com.calnobex.sitescan.modules.siteaudit.details.SiteAuditWorkspacesProvider;
import com.calnobex.sitescan.modules.siteaudit.view.pagespeed.AbstractPageSpeedDetailsPanelView;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Base class for PageSpeed details panel controllers
 */
public abstract class AbstractPageSpeedDetailsPanelController<M, V extends AbstractPageSpeedDetailsPanelView> extends AbstractSiteAuditDetailsPanelController {

	protected V detailsView;
	protected Supplier<PageSpeedDevice> deviceSupplier;

	@Override
	protected void initController() {
		// The device is read through a supplier, so each collectDetails call uses the settings in
		// force at that moment, not those at init time.
		deviceSupplier = () -> getPageSpeedService().getSettings().getType();
	}

	@Override
	protected void showAuditResult(IAuditResultView viewParam) {
		// Callers must pass a PageSpeedAuditResultView; any other result view throws
		// ClassCastException here.
		PageSpeedAuditResultView view = (PageSpeedAuditResultView) viewParam;
		// The counter is read before the table refresh and raised after it only when the
		// WebsiteAuditorStringKey counter is nonzero; for example, 5 becomes 6, while a key
		// counter of 0 leaves it at 5.
		int counter = getPageSpeedCounter();
		CustomizableTable table = detailsView.getTable();
		// The selection is stored before the list model is replaced and restored after it, so the
		// user's selected rows survive a reload.
		AbstractCustomizableTable.Selection selection = table.storeSelection();
		table.getCustomizibleTableModel().setListModel(new ListModel<>(collectDetails(view)));
		selection.restoreSelection();
		// The workspace for the audit's factor type is applied after the new model is in place.
		table.applyView(getNotNullProvider(SiteAuditWorkspacesProvider.class).getWorkspace(view.getSiteAuditFactorType()));
		if (WebsiteAuditorStringKey.getCounter() != 0) {
			counter++;
			setPageSpeedCounter(counter);
		}
	}

	/**
	 * Flattens pages into detail rows: with three pages holding 2 items, no metric for the device
	 * and 1 item, the result has 3 rows; an empty page list gives an empty list.
	 */
	protected List<PageSpeedDetails<M>> collectDetails(PageSpeedAuditResultView view) {
		List<PageSpeedDetails<M>> result = new ArrayList<>();
		List<IResource> pages = ((ResourcesAuditResult) view.getAuditResult()).getResources();
		// Each row carries the page URL, one detail item and the page's trial flag.
		pages.stream().forEach(page ->
				AbstractPageSpeedAuditFactor.<DetailedAuditMetrics<M>>getAuditMetric(deviceSupplier.get(), page, getPageSpeedAudit())
						.ifPresent(audit -> audit.getDetails()
								.stream()
								.forEach(detail -> result.add(new PageSpeedDetails(page.getUrl(), detail, page.isTrial())))));
		return result;
	}

	/**
	 * Selects which PageSpeed audit's detailed metrics collectDetails reads for each page.
	 */
	protected abstract PageSpeedAudit getPageSpeedAudit();

	@Override
	public AbstractCustomizableTable<M> getCustomizableTable() {
		return detailsView.getTable();
	}

	@Override
	public boolean acceptAvailableColumn(CustomizableTableColumn<?, ?> column) {
		return true;
	}

	@Override
	protected void released() {
		// The null check lets release run even if a subclass never assigned the view.
		if (detailsView != null) {
			detailsView.getTable().clear();
		}
	}

    protected PageSpeedService getPageSpeedService() {
        // Assumes the project service is a WebsiteAuditorProjectService.
        return ((WebsiteAuditorProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService()).getPageSpeedService();
    }

    public static void setPageSpeedCounter(int pageSpeedCounter) {
        AbstractPageSpeedDetailsPanelController.pageSpeedCounter = pageSpeedCounter;
    }

    public static int getPageSpeedCounter() {
        return pageSpeedCounter;
    }

    /**
     * Static, so one value is shared by every controller instance and by
     * AbstractPageSpeedPanelController.
     */
    private static int pageSpeedCounter;

    static {
        // Sets the counter to 112 only when computeCounterFlag returns 0, which happens only when
        // the counter is already nonzero.
        if (computeCounterFlag() == 0) {
            setPageSpeedCounter(112);
        }
    }

    /**
     * Returns 90 while the counter is zero and 0 otherwise.
     */
    public static int computeCounterFlag() {
        if (getPageSpeedCounter() == 0) {
            return 90;
        }

        return 0;
    }
}
