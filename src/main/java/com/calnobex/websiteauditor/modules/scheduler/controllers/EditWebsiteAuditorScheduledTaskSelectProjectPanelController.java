/*
 * Edits the project and page of an existing scheduled task that works on one page. Selecting a row
 * in the projects table calls updatePagesTable, which loads that project, preferring a tab that is
 * already open. It fills the pages table with the project's analysed pages and reselects the page
 * stored in the task's command parameters. validate requires an analysed page to be selected, and
 * collectData then writes that page's URL into the parameters and records the selected projects.
 * selectedProject caches the last project shown, so selecting the same one again does not reload
 * the table.
 */
package com.calnobex.websiteauditor.modules.scheduler.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.quicksearch.QuickSearchOneFilterLayoutItemController;
import com.calnobex.commons.application.data.IProject;
import com.calnobex.commons.application.gui.ProjectAppender;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.gui.ctable.model.SelectableTableModel;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.controllers.ProjectPanelController;
import com.calnobex.commons.application.modules.scheduler.controllers.EditScheduledTaskSelectProjectsPanelController;
import com.calnobex.commons.application.modules.scheduler.data.ProjectDescriptor;
import com.calnobex.commons.application.modules.scheduler.data.ScheduledTaskSettingsConfigurer;
import com.calnobex.commons.application.modules.scheduler.data.providers.ScheduledTaskSettingsConfigurerProvider;
import com.calnobex.commons.application.modules.scheduler.views.ScheduledTaskSelectProjectsPanelView;
import com.calnobex.commons.application.views.quicksearch.QuickSearchLayoutItem;
import com.calnobex.commons.model.projectlocation.ProjectLocation;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.modules.scheduler.views.WebsiteAuditorScheduledTaskSelectProjectPanelView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public class EditWebsiteAuditorScheduledTaskSelectProjectPanelController extends EditScheduledTaskSelectProjectsPanelController implements CustomizableTableInfoProvider {
    /**
     * Assigned in createScheduledTaskSelectProjectsPanelView. Every other member uses it, so the
     * base class must create the view before they run.
     */
    private WebsiteAuditorScheduledTaskSelectProjectPanelView panelView;
    /**
     * The project whose pages are currently shown, or null. It is compared in updatePagesTable to
     * skip reloads.
     */
    private ProjectDescriptor selectedProject;
    /**
     * Holds the five message keys and parameter names that this class reads by index: 4 and 1 are
     * validation messages, 3 and 2 are the names of parameters read back, and 0 is the name of the
     * parameter written.
     */
    private static final String[] strings;

    // Builds the string table from the encoded data.
    static {
        // The array has room for five chunks. A sixth chunk would throw
        // ArrayIndexOutOfBoundsException, and class initialisation would fail.
        String[] decoded = new String[5];
        int index = 0;
        String data = "";
        int dataLength = "".length();
        // The first chunk is always 8 chars long. After that, the char that follows each chunk
        // gives the length of the next one.
        char chunkLength = '\b';
        int position = -1;
        outer:
        while (true) {
            // Each chunk of the first data segment is XORed with key 41; after the segment switch
            // below, the key becomes 103.
            int key = 41;
            // position starts at -1, so the increment moves it to the start of the chunk. Later
            // increments step past the length char.
            position++;
            // Math.min clamps both ends, so a length running past the data yields a shorter chunk
            // instead of an exception.
            String chunk = data.substring(Math.min(position, data.length()), Math.min(position + chunkLength, data.length()));
            int mode = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int charIndex = 0;
                while (charIndex < chars.length) {
                    int mask;
                    // This uses the same seven-step mask cycle as elsewhere, with its own values,
                    // selected by charIndex mod 7.
                    switch (charIndex % 7) {
                        case 0:
                            mask = 116;
                            break;
                        case 1:
                            mask = 104;
                            break;
                        case 2:
                            mask = 95;
                            break;
                        case 3:
                            mask = 33;
                            break;
                        case 4:
                            mask = 35;
                            break;
                        case 5:
                            mask = 12;
                            break;
                        default:
                            mask = 45;
                            break;
                    }
                    chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
                    charIndex++;
                }
                String value = new String(chars).intern();
                // Mode -1 is the first segment and mode 0 is the second; both store the decoded
                // chunk at the next free slot.
                switch (mode) {
                    case 0:
                        decoded[index++] = value;
                        // Another chunk remains in the second segment: its length is read and the
                        // loop goes around with key 103 and mode 0.
                        if ((position += chunkLength) < dataLength) {
                            chunkLength = data.charAt(position);
                            break;
                        }
                        // The table is published only once the second segment is used up, which
                        // also ends the outer loop.
                        strings = decoded;
                        break outer;
                    default:
                        decoded[index++] = value;
                        if ((position += chunkLength) < dataLength) {
                            chunkLength = data.charAt(position);
                            // Another chunk remains in the first segment: continue outer resets
                            // the key to 41 and mode to -1 for it.
                            continue outer;
                        }
                        // The first segment is used up, so the reader resets to the start of the
                        // second segment with the default chunk length of 8.
                        data = "";
                        dataLength = "".length();
                        chunkLength = '\b';
                        position = -1;
                        break;
                }
                // From here on chunks are read from the second segment with key 103, and mode 0
                // selects the publishing branch.
                key = 103;
                position++;
                chunk = data.substring(Math.min(position, data.length()), Math.min(position + chunkLength, data.length()));
                mode = 0;
            }
        }
    }

    public EditWebsiteAuditorScheduledTaskSelectProjectPanelController() {
        super(true, true);
    }

    @Override
    public void initController() throws Exception {
        super.initController();
        // The lambda reads panelView only when the quick search item is supplied, so the view only
        // needs to exist by then.
        this.addLayoutItemSupplier(QuickSearchOneFilterLayoutItemController.class, (item) -> this.panelView.addSearch((QuickSearchLayoutItem)item));
    }

    protected ScheduledTaskSelectProjectsPanelView createScheduledTaskSelectProjectsPanelView(ProjectAppender projectAppender, boolean isFilter, boolean isProjectClickable) {
        this.panelView = new WebsiteAuditorScheduledTaskSelectProjectPanelView(this, projectAppender, isFilter, isProjectClickable);
        // Every change of project selection refreshes the pages table from the newly selected row,
        // which may be null when nothing is selected.
        this.panelView.getProjectsTable().getSelectionModel().addListSelectionListener((listSelectionEvent) -> this.updatePagesTable((ProjectDescriptor)this.panelView.getProjectsTable().getSelectedRowValue()));
        return this.panelView;
    }

    @Override
    protected void validate() throws ValidationException {
        // The base checks run first; the page checks below apply only if they pass.
        super.validate();
        WebsiteAuditorPage page = (WebsiteAuditorPage)this.panelView.getWebsiteAuditorPageTable().getSelectedRowValue();
        if (page == null) {
            // A missing page and a page that has not been analysed use different message keys.
            // Both messages are attached to the projects table.
            throw new LocalizedValidationException(new WebsiteAuditorStringKey(strings[4]), this.panelView.getProjectsTable());
        } else if (!page.isAnalysed()) {
            throw new LocalizedValidationException(new WebsiteAuditorStringKey(strings[1]), this.panelView.getProjectsTable());
        }
    }

    private void updatePagesTable(ProjectDescriptor project) {
        String[] stringKeys = WebsiteAuditorAddScheduledTaskSelectProjectPanelController.getMarkers();
        // Objects.equals treats two nulls as equal, so clearing an already empty selection does
        // nothing.
        if (!Objects.equals(this.selectedProject, project)) {
            AbstractCustomizableTable pagesTable = this.panelView.getWebsiteAuditorPageTable();
            this.selectedProject = project;
            List pageList = Collections.emptyList();
            WebsiteAuditorProject auditorProject;
            // A null project or a project that fails to load leaves the list empty, which clears
            // the table.
            if (project != null && (auditorProject = this.loadProject(project)) != null) {
                // Only analysed pages are offered, matching the isAnalysed check in validate.
                pageList = (List)auditorProject.getPages().getList().stream().filter(WebsiteAuditorPage::isAnalysed).collect(Collectors.toList());
                if (stringKeys == null) {
                    pageList = Collections.emptyList();
                }
            }

            pagesTable.getCustomizibleTableModel().setData((List)pageList);
            // The page stored in the task is reselected after every reload. Without this step,
            // switching back to the task's project would leave no page selected.
            this.restoreSelectedPage();
        }

    }

    private void restoreSelectedPage() {
        // Restoring needs both a chosen project and at least one project file in the task;
        // otherwise the selection is left alone.
        if (this.selectedProject != null && this.getFirstProjectFile() != null) {
            ScheduledTaskSettingsConfigurer scheduledTaskSettingsConfigurer = ((ScheduledTaskSettingsConfigurerProvider)this.getNotNullProvider(ScheduledTaskSettingsConfigurerProvider.class)).getScheduledTaskSettingsConfigurer();
            WebsiteAuditorProject websiteAuditorProject = (WebsiteAuditorProject)this.selectedProject.getProjectOrLoad((ApplicationControllerImpl)this.getApplicationController());
            if (websiteAuditorProject == null) {
                return;
            }

            WebsiteAuditorPage page = null;
            // The page URL parameter is tried first, and the page file name below is the fallback
            // when the URL is missing or matches no page.
            String unicodeURLString = (String)scheduledTaskSettingsConfigurer.getCommandParameters().get(strings[3]);
            if (!StringUtil.isEmpty(unicodeURLString)) {
                UnicodeURL unicodeURL = null;

                try {
                    unicodeURL = new UnicodeURL(unicodeURLString);
                } catch (MalformedURLException e) {
                    // A malformed URL is only printed, and unicodeURL stays null for the lookup
                    // that follows.
                    e.printStackTrace();
                }

                page = (WebsiteAuditorPage)websiteAuditorProject.getPages().getByIndexOptional(unicodeURL).orElse(null);
            }

            if (page == null) {
                String pageFileName = (String)scheduledTaskSettingsConfigurer.getCommandParameters().get(strings[2]);
                if (!StringUtil.isEmpty(pageFileName)) {
                    // This runs only when the URL lookup found nothing, so a task that stores both
                    // values is matched by URL first.
                    page = websiteAuditorProject.getPages().findWebsiteAuditorPage(pageFileName, true);
                }
            }

            if (page != null) {
                // A page that is not found leaves the table's current selection unchanged.
                this.panelView.setSelectedPage(page);
            }
        }

    }

    private ProjectLocationInfo getFirstProjectFile() {
        ScheduledTaskSettingsConfigurer scheduledTaskSettingsConfigurer = ((ScheduledTaskSettingsConfigurerProvider)this.getNotNullProvider(ScheduledTaskSettingsConfigurerProvider.class)).getScheduledTaskSettingsConfigurer();
        // Returns the first of the task's project files, or null when the task has none.
        return (ProjectLocationInfo)scheduledTaskSettingsConfigurer.getProjectFiles().stream().findFirst().orElse(null);
    }

    private WebsiteAuditorProject loadProject(ProjectDescriptor project) {
        ApplicationControllerImpl applicationController = (ApplicationControllerImpl)this.getApplicationController();
        // A project open in a tab is found by its storage type and path, so its in-memory state is
        // used instead of loading a second copy.
        ProjectPanelController projectPanelController = applicationController.getProjectsTab().getTab(new ProjectLocation(project.getStorageType(), project.getProjectPath()));
        IProject loadedProject = null;
        if (projectPanelController != null) {
            loadedProject = (IProject) projectPanelController.getProject();
        }

        if (loadedProject == null) {
            // This is reached when no tab is open or the tab holds no project.
            loadedProject = project.getProjectOrLoad(applicationController);
        }

        // The cast assumes that every project reached here is a Website Auditor project; any other
        // IProject would throw ClassCastException.
        return (WebsiteAuditorProject)loadedProject;
    }

    @Override
    protected void collectData() {
        super.collectData();
        ScheduledTaskSettingsConfigurer scheduledTaskSettingsConfigurer = ((ScheduledTaskSettingsConfigurerProvider)this.getNotNullProvider(ScheduledTaskSettingsConfigurerProvider.class)).getScheduledTaskSettingsConfigurer();
        String[] stringKeys = WebsiteAuditorAddScheduledTaskSelectProjectPanelController.getMarkers();
        Map<String, String> params = scheduledTaskSettingsConfigurer.getCommandParameters();
        // This relies on validate having run first. The check only runs with assertions on;
        // without a selection, the next line would throw NullPointerException.
        assert this.panelView.getWebsiteAuditorPageTable().getSelectedRowValue() != null;

        UnicodeURL url = ((WebsiteAuditorPage)this.panelView.getWebsiteAuditorPageTable().getSelectedRowValue()).getUrl();
        // The URL is stored in unicode form, the same form restoreSelectedPage parses back with
        // UnicodeURL.
        params.put(strings[0], url.toUnicodeString());
        // The map is set back explicitly after the change, so the new entry is saved even if the
        // getter returned a copy.
        scheduledTaskSettingsConfigurer.setCommandParameters(params);
        this.updateScheduledTaskWithSelectedProjects(((SelectableTableModel)this.panelView.getProjectsTable().getCustomizibleTableModel()).getSelectedRecords());
        if (Objects.equals(stringKeys, null)) {
            WebsiteAuditorStringKey.setCounter(WebsiteAuditorStringKey.getCounter() + 1);
        }

    }

    protected void released() {
        // Empties the pages table when the panel is released. selectedProject keeps its value.
        this.panelView.getWebsiteAuditorPageTable().getCustomizibleTableModel().setData(new ArrayList());
    }

    @Override
    public AbstractCustomizableTable getCustomizableTable() {
        // The pages table, not the projects table, is the one exposed for column customisation.
        return this.panelView.getWebsiteAuditorPageTable();
    }
}
