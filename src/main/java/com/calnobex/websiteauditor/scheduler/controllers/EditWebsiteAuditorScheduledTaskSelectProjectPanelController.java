/*
 * Scheduled-task editor panel where the user picks a project and then one of that project's pages.
 * applySelectedProject loads the project's pages into the page table and scrolls to the page the
 * task already names, and updateSelectedPageText shows the chosen page's decoded file name, in red
 * while that page is not analysed. Validation demands an analysed selected page, and collectData
 * writes the page's file name into the task's command parameters before passing on the selected
 * projects. Most methods read the view built in createScheduledTaskSelectProjectsPanelView, so
 * that call must have run first.
 */
package com.calnobex.websiteauditor.scheduler.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.ProjectPanelController;
import com.calnobex.commons.application.controllers.quicksearch.QuickSearchLayinController;
import com.calnobex.commons.application.data.IProject;
import com.calnobex.commons.application.data.ProjectLocation;
import com.calnobex.commons.application.gui.ProjectAppender;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.gui.ctable.model.SelectableTableModel;
import com.calnobex.commons.application.gui.util.ProjectLocationInfo;
import com.calnobex.commons.application.modules.scheduler.controllers.EditScheduledTaskSelectProjectsPanelController;
import com.calnobex.commons.application.modules.scheduler.data.ProjectDescriptor;
import com.calnobex.commons.application.modules.scheduler.data.ProjectFilesList;
import com.calnobex.commons.application.modules.scheduler.data.ScheduledTaskSettings;
import com.calnobex.commons.application.modules.scheduler.data.providers.ScheduledTaskSettingsInfoProvider;
import com.calnobex.commons.application.modules.scheduler.views.ScheduledTaskSelectProjectsPanelView;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.scheduler.views.WebsiteAuditorScheduledTaskSelectProjectPanelView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EditWebsiteAuditorScheduledTaskSelectProjectPanelController extends EditScheduledTaskSelectProjectsPanelController implements CustomizableTableInfoProvider {
	/**
	 * Set when the view is created; the table methods here read it without a null check.
	 */
	private WebsiteAuditorScheduledTaskSelectProjectPanelView selectProjectPanelView;
	/**
	 * The project whose pages are in the page table, compared by reference so that applying the
	 * same descriptor again does nothing.
	 */
	private ProjectDescriptor selectedProject;

	/**
	 * Four interned keys: slot 0 names the command parameter written with the page file name, slot
	 * 1 the parameter read to find the task's page, and slots 2 and 3 the validation messages for
	 * no page and for a page that is not analysed.
	 */
	private static final String[] strings;

	static {
		// Fills the four slots in order, one pass each. A pass XORs every character of the current
		// text with a key chosen by its position modulo five and interns the result; the switch on
		// step then stores it, loads the next text and moves on. Because step starts at -1, the
		// default case fills slot 0, and case 2 fills slot 3 and publishes the array.
		String[] decoded = new String[4];
		String[] target = decoded;
		int index = 0;
		String encoded = "";
		int next = -1;
		decode:
		while (true) {
			int step = next;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int limit = length;
			char[] buffer = chars;
			int state;
			if (length <= 1) {
				state = 0;
			} else {
				state = 1;
			}
			while (true) {
				if (state == 0) {
					char[] current = buffer;
					int at = pos;
					while (true) {
						char ch = current[at];
						int key;
						switch (pos % 5) {
							case 0:
								key = 41;
								break;
							case 1:
								key = 57;
								break;
							case 2:
								key = 53;
								break;
							case 3:
								key = 19;
								break;
							default:
								key = 105;
								break;
						}
						current[at] = (char) (ch ^ key);
						pos++;
						if (limit != 0) {
							break;
						}
						current = buffer;
						at = limit;
					}
					state = 1;
					continue;
				}
				if (limit <= pos) {
					String value = new String(buffer).intern();
					switch (step) {
						case 0:
							target[index] = value;
							target = decoded;
							index = 2;
							encoded = "";
							next = 1;
							continue decode;
						case 1:
							target[index] = value;
							target = decoded;
							index = 3;
							encoded = "";
							next = 2;
							continue decode;
						case 2:
							target[index] = value;
							strings = decoded;
							break decode;
						default:
							target[index] = value;
							target = decoded;
							index = 1;
							encoded = "";
							next = 0;
							continue decode;
					}
				}
				state = 0;
			}
		}
	}

	public EditWebsiteAuditorScheduledTaskSelectProjectPanelController() {
		super(true, true);
	}

	@Override
	public void initController() throws Exception {
		super.initController();
		// Adds the quick search lay-in, with a provider bound to this controller.
		createSubController(QuickSearchLayinController.class, new SelectProjectQuickSearchProvider(this));
	}

	protected ScheduledTaskSelectProjectsPanelView createScheduledTaskSelectProjectsPanelView(ProjectAppender projectAppender, boolean firstOption, boolean secondOption) {

		selectProjectPanelView = new WebsiteAuditorScheduledTaskSelectProjectPanelView(this, projectAppender, firstOption, secondOption);

		// Both tables' selection models get listeners that hold this controller, so later
		// selection changes reach it.
		selectProjectPanelView.getProjectsTable().getSelectionModel().addListSelectionListener(new ProjectsTableSelectionListener(this));

		selectProjectPanelView.getWebsiteAuditorPageTable().getSelectionModel().addListSelectionListener(new PageTableSelectionListener(this));

		return selectProjectPanelView;
	}

	@Override
	protected void validate() throws ValidationException {
		// The base checks run first. Then a page row must be selected, the text field must be
		// non-empty and the page must be analysed; each failure points its message at the projects
		// table.
		super.validate();
		WebsiteAuditorPage page = (WebsiteAuditorPage) selectProjectPanelView.getWebsiteAuditorPageTable().getSelectedRowValue();
		if (page == null || StringUtil.isEmpty(selectProjectPanelView.getSelectedPageTextField().getText()))
			throw new LocalizedValidationException(new WebsiteAuditorStringKey(strings[2]), selectProjectPanelView.getProjectsTable());
		if (!page.isAnalysed()) {
			throw new LocalizedValidationException(new WebsiteAuditorStringKey(strings[3]), selectProjectPanelView.getProjectsTable());
		}
	}

	private void applySelectedProject(ProjectDescriptor selectedProject) {
		// Repeated calls with the same descriptor return early, so that project's pages are not
		// reloaded.
		if (this.selectedProject == selectedProject)
			return;

		AbstractCustomizableTable pagesTable = selectProjectPanelView.getWebsiteAuditorPageTable();
		this.selectedProject = selectedProject;
		List pages = null;
		// A null descriptor and a project that cannot be loaded both leave the page table empty
		// rather than keeping the last project's pages.
		if (selectedProject != null) {
			WebsiteAuditorProject project = loadProject(selectedProject);
			if (project != null)
				pages = project.getWebsiteAuditorPageList().getList();
			else
				pages = new ArrayList();
		} else {
			pages = new ArrayList();
		}

		pagesTable.getCustomizibleTableModel().setData(pages);
		pagesTable.applyView(selectProjectPanelView.getRecipientsWorkspace());
		scrollToSelectedPage();
	}

	private void scrollToSelectedPage() {
		if (selectedProject == null)
			return;

		// Scrolling needs a project file in the task settings and a page file name stored under
		// slot 1. The page is looked up in the selected project, which is loaded if needed, and
		// nothing happens if any of these steps yields null or empty.
		ProjectLocationInfo projectLocation = getProjectLocation();
		if (projectLocation != null) {
			String pageFName = (String) ((ScheduledTaskSettingsInfoProvider) getProvider(ScheduledTaskSettingsInfoProvider.class)).getScheduledTaskSettings().getCommandParameters().get(strings[1]);
			if (!StringUtil.isEmpty(pageFName)) {
				IProject project = selectedProject.getProjectOrLoad((ApplicationControllerImpl) getApplicationController());
				if (project != null) {
					WebsiteAuditorProject p = (WebsiteAuditorProject) project;
					WebsiteAuditorPage page = p.findWebsiteAuditorPage(pageFName, true);
					if (page != null)
						selectProjectPanelView.getWebsiteAuditorPageTable().scrollToRow(page);
				}
			}
		}
	}

	private void updateSelectedPageText() {
		WebsiteAuditorPage page = (WebsiteAuditorPage) selectProjectPanelView.getWebsiteAuditorPageTable().getSelectedRowValue();
		// With no row selected, the field is cleared. Otherwise it turns red for a page that is
		// not analysed, which is exactly the case validate rejects, and black for the rest.
		if (page == null) {
			selectProjectPanelView.getSelectedPageTextField().setText("");
			selectProjectPanelView.getSelectedPageTextField().setForeground(Color.BLACK);
		} else {
			selectProjectPanelView.getSelectedPageTextField().setForeground(page.isAnalysed() ? Color.BLACK : Color.RED);
			selectProjectPanelView.getSelectedPageTextField().setText(decodeFileName(page));
			selectProjectPanelView.getWebsiteAuditorPageTable().scrollToRow(page);
		}
	}

	/**
	 * URL-decodes the stored file name with the charset of the page URL, e.g. a%20b.html becomes a
	 * b.html. Any failure, such as an unknown charset or a malformed escape, returns the name
	 * unchanged.
	 */
	private String decodeFileName(WebsiteAuditorPage page) {
		String fileName = page.getFileName();
		try {
			fileName = URLDecoder.decode(fileName, page.getPageUrl().getCharset().getIoCode());
		} catch (Exception ignore) {
		}
		return fileName;
	}

	private ProjectLocationInfo getProjectLocation() {
		ProjectFilesList projectFiles = ((ScheduledTaskSettingsInfoProvider) getProvider(ScheduledTaskSettingsInfoProvider.class)).getScheduledTaskSettings().getProjectFiles();
		// Only the task's first project file is used; with none, the result is null and scrolling
		// is skipped.
		return projectFiles.size() > 0 ? (ProjectLocationInfo) projectFiles.get(0) : null;
	}

	private WebsiteAuditorProject loadProject(ProjectDescriptor selected) {
		ApplicationControllerImpl appController = (ApplicationControllerImpl) getApplicationController();
		// A project already open in a tab is reused. Only when no tab is open, or the tab has no
		// project, is the project loaded from the descriptor, which may still yield null.
		ProjectPanelController selectedProjectController = appController.getProjectsTab().getTab(new ProjectLocation(selected.getStorageType(), selected.getProjectPath()));
		WebsiteAuditorProject project = null;

		if (selectedProjectController != null) {
			project = (WebsiteAuditorProject) selectedProjectController.getProject();
		}

		if (project == null) {
			project = (WebsiteAuditorProject) selected.getProjectOrLoad(appController);
		}

		return project;
	}

	@Override
	protected void collectData() {
		super.collectData();
		ScheduledTaskSettings settings = ((ScheduledTaskSettingsInfoProvider) getProvider(ScheduledTaskSettingsInfoProvider.class)).getScheduledTaskSettings();
		Map commandParameters = settings.getCommandParameters();

		String fileName;
		// The selected row's raw file name takes precedence; with no selection, the text field's
		// contents are stored as they stand, which may be the decoded name shown there.
		if (selectProjectPanelView.getWebsiteAuditorPageTable().getSelectedRowValue() != null) {
			fileName = ((WebsiteAuditorPage) selectProjectPanelView.getWebsiteAuditorPageTable().getSelectedRowValue()).getFileName();
		} else {
			fileName = selectProjectPanelView.getSelectedPageTextField().getText();
		}

		commandParameters.put(strings[0], fileName);
		// The parameter map is written back to the settings after the page entry is put, and then
		// the selected projects are passed on to the task.
		settings.setCommandParameters(commandParameters);
		updateScheduledTaskWithSelectedProjects(((SelectableTableModel) selectProjectPanelView.getProjectsTable().getCustomizibleTableModel()).getSelectedRecords());
	}

	protected void released() {
		// Empties the page table when the panel is released.
		selectProjectPanelView.getWebsiteAuditorPageTable().getCustomizibleTableModel().setData(new ArrayList());
	}

	@Override
	public AbstractCustomizableTable getCustomizableTable() {
		return selectProjectPanelView.getWebsiteAuditorPageTable();
	}

	public boolean isWorkspaceChangeAllowed() {
		return false;
	}

	// Accessors used by the selection listeners and the quick search provider
	static WebsiteAuditorScheduledTaskSelectProjectPanelView getPanelView(EditWebsiteAuditorScheduledTaskSelectProjectPanelController controller) {
		return controller.selectProjectPanelView;
	}

	static void selectProject(EditWebsiteAuditorScheduledTaskSelectProjectPanelController controller, ProjectDescriptor descriptor) {
		controller.applySelectedProject(descriptor);
	}

	static void refreshSelectedPage(EditWebsiteAuditorScheduledTaskSelectProjectPanelController controller) {
		controller.updateSelectedPageText();
	}
}
