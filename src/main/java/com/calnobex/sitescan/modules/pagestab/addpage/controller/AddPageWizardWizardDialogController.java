/*
 * Drives the add-page wizard by holding the per-run state that its collaborators read and write
 * through the provider interfaces it implements. It then schedules a data update for the resulting
 * pages. refreshData resets that state from the current project before a run, and the setters fill
 * foundedUrls, resources and result. collectData adds the found URLs to the project as manually
 * added pages and queues a page data group update task for them, while released drops the result
 * map. The two resource keys it uses are produced once by the static initializer.
 */
package com.calnobex.sitescan.modules.pagestab.addpage.controller;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.datagroup.controllers.UpdateDataGroupsWizardDialogController;
import com.calnobex.commons.application.util.EntitiesGetter;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.modules.concurrent.data.DeterminateOperationInfo;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.sitescan.crawling.settings.data.CrawlingSettingsPojoProvider;
import com.calnobex.sitescan.data.CrawlingSettings;
import com.calnobex.sitescan.data.providers.CollectedUrlsProvider;
import com.calnobex.sitescan.data.providers.SiteScanPageSettingsInfoProvider;
import com.calnobex.sitescan.modules.pagestab.data.FactorOperationResultProvider;
import com.calnobex.sitescan.util.RankingFactorResult;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.task.WebsiteAuditorTaskService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

public class AddPageWizardWizardDialogController extends UpdateDataGroupsWizardDialogController 
        implements SiteScanPageSettingsInfoProvider, CollectedUrlsProvider, CrawlingSettingsPojoProvider, FactorOperationResultProvider {

    /**
     * Holds the two keys from decode: index 1 goes to the base constructor, index 0 labels the
     * pages added in collectData.
     */
    private final static String[] stringKeys;
    private CrawlingSettings settings;
    private Collection<? extends IResource> resources = new ArrayList<>();
    private Set<UnicodeURL> foundedUrls = new HashSet<>();
    private DeterminateOperationInfo determinateOperationInfo;
    @Nullable
    private Map<UnicodeURL, List<RankingFactorResult>> result;
    /**
     * Starts at 60; getFlowSeed returns 0 for any value but 0, so refreshData can move it to 1,
     * and it stays at 1 on later runs.
     */
    private static int flowCounter;

    static {
        setFlowCounter(60);
        stringKeys = decode("");
    }

    // Restores the obfuscated resource keys; each chunk after the first is prefixed by its length.
    private static String[] decode(String packed) {
        String[] keys = new String[2];
        int count = 0;
        int length = packed.length();
        int chunkLength = 12;
        int position = -1;
        while (true) {
            position++;
            // Math.min clamps both ends so a short input yields a shorter or empty chunk instead
            // of throwing. Trace: the first pass reads positions 0 to 11, position becomes 12, the
            // character there gives the next length n, the loop's increment moves to 13, and the
            // next chunk covers 13 up to 12 plus n.
            char[] chars = packed.substring(Math.min(position, packed.length()), Math.min(position + chunkLength, packed.length())).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 72;
                        break;
                    case 1:
                        mask = 73;
                        break;
                    case 2:
                        mask = 115;
                        break;
                    case 3:
                        mask = 118;
                        break;
                    case 4:
                        mask = 34;
                        break;
                    case 5:
                        mask = 119;
                        break;
                    default:
                        mask = 44;
                        break;
                }
                // The seven-position key cycle restarts at index 0 for every chunk, because index
                // is reset per chunk rather than following the position in the packed string.
                chars[index] = (char) (chars[index] ^ (35 ^ mask));
                index++;
            }
            keys[count++] = new String(chars).intern();
            position += chunkLength;
            if (position >= length) {
                return keys;
            }
            chunkLength = packed.charAt(position);
        }
    }
     
    public AddPageWizardWizardDialogController() {
        super(AddPageWizardPanelController.class,
                new WebsiteAuditorStringKey(stringKeys[1]));
    }
    
    
    @Override
    protected void refreshData() throws Exception {
        int flowValue = getFlowSeed();
        super.refreshData();
        WebsiteAuditorProject project = getProject();
        try {
            // Each run starts from new CrawlingSettings built from the project's settings, a new
            // DeterminateOperationInfo, empty collections, a total of 0 in totalUpdatedStorage and
            // no result, so nothing from a previous run carries over.
            settings =new CrawlingSettings(project.getCrawlingSettings());
            determinateOperationInfo = new DeterminateOperationInfo();
            // clear() empties whatever collection setResources last stored, so any outside holder
            // of that same collection sees it emptied too.
            resources.clear();
            foundedUrls.clear();
            totalUpdatedStorage.setTotal(0);
            result = null;
            if (WebsiteAuditorStringKey.getFlags() != null) {
                setFlowCounter(flowValue + 1);
            }
        } catch (Exception e){
            throw e; 
        }
    }

    protected void collectData() {
        WebsiteAuditorProjectService service =
                (WebsiteAuditorProjectService) ((ProjectServiceProvider) getNotNullProvider(ProjectServiceProvider.class))
                        .getProjectService();
        WebsiteAuditorTaskService taskService = ((SiteScanApplicationController) getApplicationController()).getTaskService();
        Set dataGroups = getDataGroups();
        // With no groups chosen the method returns before addManuallyPages is reached, so the
        // found URLs are not added to the project either.
        if(dataGroups.isEmpty())return;
        // addManuallyPages runs first, and the pages it returns, turned into entities, are what
        // the task updates for the chosen groups using the settings repository.
        taskService.addUpdatePageDataGroupTask(service, getDataGroupSettingsRepository(), dataGroups, 
                EntitiesGetter.entities(service.getResourcesService()
                        .addManuallyPages(foundedUrls, new WebsiteAuditorStringKey(stringKeys[0]))), null, false);
    }

    @Override
    protected void released() {
        super.released();
        // Clearing after the base release means the controller no longer holds the per-page
        // results once the wizard is finished.
        result = null;
    }
    
    private WebsiteAuditorProject getProject() {
        return (WebsiteAuditorProject) ((ProjectInfoProvider) getNotNullProvider(ProjectInfoProvider.class)).getProject();
    }

    protected void viewCreated(LocalizedDialog dialog) {
        dialog.setGoldenHeight(SCALED_600, 0);
    }

    @Override
    public void setResources(Collection<? extends IResource> resources) {
        this.resources = resources;
    }

    @Override
    public Collection<? extends IResource> getResources() {
        return resources;
    }

    @Override
    public DeterminateOperationInfo getDeterminateOperationInfo() {
        return determinateOperationInfo;
    }

    @Override
    public void setFoundedUrls(Set<UnicodeURL> foundedUrls) {
        this.foundedUrls = foundedUrls;
    }

    @Override
    public Set<UnicodeURL> getFoundedUrls() {
        return foundedUrls;
    }

    @Override
    public void setResult(@Nullable Map<UnicodeURL, List<RankingFactorResult>> result) {
        this.result = result;
    }

    @Nullable
    @Override
    public Map<UnicodeURL, List<RankingFactorResult>> getResult() {
        return result;
    }

    @Override
    public CrawlingSettings getSettings() {
        return settings;
    }

    public static void setFlowCounter(int flowCounter) {
        AddPageWizardWizardDialogController.flowCounter = flowCounter;
    }

    public static int getFlowCounter() {
        return flowCounter;
    }

    public static int getFlowSeed() {
        if (getFlowCounter() == 0) {
            return 99;
        }
        return 0;
    }
}
