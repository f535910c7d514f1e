/*
 * Shows the pages of a resources audit result in a table, one row per page. Each refresh keeps the
 * user's selected rows and applies the workspace for the audit's factor type. Subclasses assign
 * the view, and initController sets up a device supplier that reads the PageSpeed service
 * settings. After each refresh, the WebsiteAuditorStringKey counter is raised whenever the static
 * counter in AbstractPageSpeedDetailsPanelController is nonzero. This mirrors that controller,
 * which raises its own counter when the key counter is nonzero.
 */
package com.calnobex.sitescan.modules.siteaudit.controller.pagespeed;

import com.calnobex.auditcommon.views.IAuditResultView;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.model.ListModel;
import com.calnobex.commons.application.service.PageSpeedService;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.factors.data.googlepagespeed.PageSpeedDevice;
import com.calnobex.sitescan.data.audit.factor.resources.result.ResourcesAuditResult;
import com.calnobex.sitescan.data.audit.views.PageSpeedAuditResultView;
import com.calnobex.sitescan.data.audit.views.SiteAuditResultView;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.sitescan.modules.siteaudit.controller.AbstractSiteAuditDetailsPanelController;
import com.calnobex.sitescan.modules.siteaudit.details.SiteAuditWorkspacesProvider;
import com.calnobex.sitescan.modules.siteaudit.view.pagespeed.AbstractPageSpeedDetailsPanelView;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * Base class for Pagespeed panels
 */
public abstract class AbstractPageSpeedPanelController<V extends AbstractPageSpeedDetailsPanelView> extends AbstractSiteAuditDetailsPanelController {

	protected V view;
    protected Supplier<PageSpeedDevice> deviceSupplier;

    @Override
    protected void initController() {
        // The device is read lazily, so subclasses calling the supplier get the current settings
        // each time.
        deviceSupplier = () -> getPageSpeedService().getSettings().getType();
    }

    @Override
	protected void showAuditResult(IAuditResultView viewParam) {
		// Callers must pass a PageSpeedAuditResultView, or this cast throws ClassCastException.
		PageSpeedAuditResultView view = (PageSpeedAuditResultView) viewParam;
        // The shared counter is read before the table is refreshed.
        int pageSpeedCounter = AbstractPageSpeedDetailsPanelController.getPageSpeedCounter();
        CustomizableTable table = this.view.getTable();
        // The selection is stored before the model swap and restored after it, so selected rows
        // survive the reload.
        AbstractCustomizableTable.Selection selection = table.storeSelection();
        table.getCustomizibleTableModel().setListModel(new ListModel<>(collectPages(view)));
        selection.restoreSelection();
        table.applyView(getNotNullProvider(SiteAuditWorkspacesProvider.class).getWorkspace(view.getSiteAuditFactorType()));
        // With a shared counter of 0 the key counter is left alone; with 112 it goes, for example,
        // from 3 to 4.
        if (pageSpeedCounter != 0) {
            int counter = WebsiteAuditorStringKey.getCounter();
            counter++;
            WebsiteAuditorStringKey.setCounter(counter);
        }
    }

	protected SiteAuditResultView getSiteAuditResult(){
		// Assumes the provider's current result is a SiteAuditResultView.
		return (SiteAuditResultView) getNotNullProvider(AuditResultProvider.class).getAuditResult();
	}

    protected List<WebsiteAuditorPage> collectPages(PageSpeedAuditResultView view){
        List<IResource> pages = ((ResourcesAuditResult) view.getAuditResult()).getResources();
        // Keeps the resource order; any resource that is not a WebsiteAuditorPage throws
        // ClassCastException while collecting.
        return pages.stream()
                .map(page -> (WebsiteAuditorPage) page)
                .collect(Collectors.toList());
    }

    @Override
	public AbstractCustomizableTable<WebsiteAuditorPage> getCustomizableTable() {
        return view.getTable();
	}

	@Override
	public boolean acceptAvailableColumn(CustomizableTableColumn<?, ?> column) {
		return true;
	}

	@Override
	protected void released() {
		// The null check lets release run even if a subclass never assigned the view.
		if (view != null) {
			view.getTable().clear();
		}
	}

    protected PageSpeedService getPageSpeedService() {
        // Assumes the project service is a WebsiteAuditorProjectService.
        return ((WebsiteAuditorProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService()).getPageSpeedService();
    }
}
