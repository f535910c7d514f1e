/*
 * Drives the sitemap page-selection panel. createView builds the view and attaches listeners to
 * its buttons, menu items and table selection. refreshData loads pages from the sitemap provider,
 * fills in missing sitemap attributes from the project's sitemap settings, and shows the pages in
 * a selectable table. validate requires at least one checked record, and collectData passes the
 * checked records back to the same provider. The view field is set only in createView, so every
 * other method that uses it depends on createView having run first.
 */
package com.calnobex.sitescan.controllers.sitemap;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.model.SelectableTableModel;
import com.calnobex.commons.gui.ctable.filter.quicksearch.controllers.QuickSearchLayinController;
import com.calnobex.commons.gui.ctable.viewsets.data.Workspaces;
import com.calnobex.commons.gui.ctable.viewsets.data.providers.ManageTableViewSettingsListInfoProvider;
import com.calnobex.commons.gui.ctable.viewsets.data.providers.TableViewSettingsListInfoProvider;
import com.calnobex.commons.gui.ctable.viewsets.data.providers.WorkspaceInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.sitescan.data.providers.SitemapInfoProvider;
import com.calnobex.sitescan.gui.SelectPagesForSitemapTable;
import com.calnobex.sitescan.modules.pagestab.sitemap.view.CreateSitemapSelectPagesPanelView;
import com.calnobex.websiteauditor.data.SitemapSettings;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.List;

/**
 * Controller for selecting the pages of a sitemap being created
 */
public class CreateSitemapSelectPagesPanelController extends PanelController implements ManageTableViewSettingsListInfoProvider<WebsiteAuditorPage>
{
	private CreateSitemapSelectPagesPanelView view;

	@Override
	protected LocalizedPanel createView() {
		view = new CreateSitemapSelectPagesPanelView(this);

		view.getLastModifiedButton().addActionListener(new i(this));
		view.getFrequencyButton().addActionListener(new j(this));
		view.getPriorityButton().addActionListener(new k(this));
		view.getSelectTable().getSelectionModel().addListSelectionListener(new gb(this));

		view.getModifiedMenuItem().addActionListener(new l(this));
		view.getChangeFrequencyMenuItem().addActionListener(new m(this));
		view.getPriorityMenuItem().addActionListener(new n(this));

		return view;
	}

	protected  void initController() throws Exception{
		createSubController(QuickSearchLayinController.class, new eb(this));
	}

	protected void refreshData() throws Exception {
		List<WebsiteAuditorPage> pages = getProvider(SitemapInfoProvider.class).getWebsiteAuditorPages();

		WebsiteAuditorProject project = (WebsiteAuditorProject) getProvider(ProjectInfoProvider.class).getProject();
		SitemapSettings settings = project.getSitemapSettings();
		// A page with no change frequency is treated as not yet configured, so it gets frequency,
		// priority and last-modified type from the project settings all at once. Pages that
		// already have a frequency keep all three values, so a repeated refresh does not overwrite
		// them.
		for (WebsiteAuditorPage page : pages) {
			if (page.getChangeFrequency() == null) {
				page.setChangeFrequency(settings.getChangeFrequency());


				Float defaultPriority = settings.getPriority();

				// -2 means the priority depends on the page: the root page gets the highest one
				if (defaultPriority == -2) {
					// With the setting at -2, a page whose file name is empty gets 1.0 and any
					// other page gets 0.5. Any other setting is copied unchanged to every
					// unconfigured page.
					defaultPriority = page.getFileName().equals("")?1F:0.5F;
				}
				page.setPriority(defaultPriority);
				page.setLastModifiedType(settings.getLastModifiedType());
			}
		}

		SelectPagesForSitemapTable table = view.getSelectTable();
		// The cast assumes the table's model is a SelectableTableModel of pages; validate and
		// collectData repeat the same cast.
		SelectableTableModel<WebsiteAuditorPage> model = (SelectableTableModel<WebsiteAuditorPage>) table.getCustomizibleTableModel();
		model.setData(new g(this), pages);
		// The workspace view is applied after the data is set, then button enablement is
		// recomputed from the current row selection.
		table.applyView(getProvider(WorkspaceInfoProvider.class).getWorkspace());
		updateButtonsState();
	}

	protected void validate() throws ValidationException {
		SelectPagesForSitemapTable table = view.getSelectTable();
		SelectableTableModel<WebsiteAuditorPage> model = (SelectableTableModel<WebsiteAuditorPage>) table.getCustomizibleTableModel();
		// This checks the model's checked records, not the highlighted rows the dialogs use, so
		// highlighting rows alone does not pass validation.
		if(model.getSelectedRecords().isEmpty())
			throw new LocalizedValidationException(new WebsiteAuditorStringKey(emptySelectionMessage), null);
	}

	protected void collectData() {
		SelectPagesForSitemapTable table = view.getSelectTable();
		SelectableTableModel<WebsiteAuditorPage> model = (SelectableTableModel<WebsiteAuditorPage>) table.getCustomizibleTableModel();
		// Hands over the same checked records that validate required to be non-empty.
		getProvider(SitemapInfoProvider.class).setSelectedPages(model.getSelectedRecords());
	}

	public AbstractCustomizableTable getCustomizableTable() {
		return view.getSelectTable();
	}

	public boolean isWorkspaceChangeAllowed(){
		return false;
	}

	public boolean acceptAvailableColumn(CustomizableTableColumn<?,?> column){
		return true;
	}

	public Workspaces getWorkspaces(){
		return getProvider(TableViewSettingsListInfoProvider.class).getWorkspaces();
	}

	public void tableOptions(){
		
	}

	/**
	 * Each dialog opener acts only on the highlighted rows and does nothing when none are
	 * highlighted, which matches updateButtonsState disabling the buttons in that state.
	 */
	private void openChangeFrequencyDialog() {
		List<WebsiteAuditorPage> selected = view.getSelectTable().getSelectedRowsValue();
		if(!selected.isEmpty()) {
			SetChangeFrequencyDialogController controller = createDialog(SetChangeFrequencyDialogController.class);
			controller.setPages(selected);
			controller.show();
		}
	}

	private void openPriorityDialog() {
		List<WebsiteAuditorPage> selected = view.getSelectTable().getSelectedRowsValue();
		if (!selected.isEmpty()) {
			SetPriorityDialogController controller = createDialog(SetPriorityDialogController.class);
			controller.setPages(selected);
			controller.show();
		}
	}

	private void openLastModifiedDialog() {
		List<WebsiteAuditorPage> selected = view.getSelectTable().getSelectedRowsValue();
		if (!selected.isEmpty()) {
			SetLastModifiedDialogController controller = createDialog(SetLastModifiedDialogController.class);
			// This dialog receives its pages through setSelectedPages, whereas the frequency and
			// priority dialogs use setPages.
			controller.setSelectedPages(selected);
			controller.show();
		}
	}

	private void updateButtonsState() {
		// The three buttons are enabled exactly when at least one row is highlighted; the menu
		// items are not changed here.
		boolean selected = view.getSelectTable().getSelectedRowCount() > 0;
		view.getPriorityButton().setEnabled(selected);
		view.getFrequencyButton().setEnabled(selected);
		view.getLastModifiedButton().setEnabled(selected);
	}

	private static final String emptySelectionMessage = "";

	public static int flag = 0;
}
