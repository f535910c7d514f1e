package com.calnobex.websiteauditor.modules.keywordmap.imports;

import com.calnobex.commons.application.modules.concurrent.controllers.nontransactional.SingleOperationDialogController;
import com.calnobex.commons.application.modules.projectmanager.impl.ProjectLoaderSaverManagerImpl;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.model.projectlocation.ProjectLocation;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.RankTrackerKeyword;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.websiteauditor.data.api.IPage;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads a rank tracking project and makes its keywords ready for the keyword map: each with its group,
 * and with its landing page where that is a page of this site. Where a keyword is mapped to pages of the
 * site already, the user chooses to keep those mappings, replace them, or cancel the import.
 */
public class LoadProjectAndImportKeywordMapOperation extends IndeterminateOperation {

    private final ProjectLoaderSaverManagerImpl<RankTrackerProject> projectLoaderSaverManager;
    private final ProjectLocation projectLocation;
    private final List<? extends IPage> pages;
    private final SingleOperationDialogController feedbackController;
    private final ConflictResolver conflictResolver = new SafeImportConflictResolver();
    private List<ReadyForImportKeyword> operationResult = Collections.emptyList();

    public LoadProjectAndImportKeywordMapOperation(ProjectLoaderSaverManagerImpl<RankTrackerProject> projectLoaderSaverManager,
                                                   ProjectLocation projectLocation, List<? extends IPage> pages,
                                                   SingleOperationDialogController feedbackController) {
        super(new StringKey("Importing keywords"));
        this.projectLoaderSaverManager = projectLoaderSaverManager;
        this.projectLocation = projectLocation;
        this.pages = pages;
        this.feedbackController = feedbackController;
    }

    @Override
    protected void execute() throws Exception {
        RankTrackerProject project = projectLoaderSaverManager.loadProject(projectLocation);
        checkStopped();

        Set<UnicodeURL> siteUrls = new HashSet<>();
        Set<String> mappedKeywords = new HashSet<>();
        for (IPage page : pages) {
            siteUrls.add(page.getUrl());
            List<String> targetKeywords = page.getTargetKeywordsList();
            if (targetKeywords != null) {
                mappedKeywords.addAll(targetKeywords);
            }
        }

        List<RankTrackerKeyword> keywords = project.getKeywords();
        List<UnicodeURL> landingPages = new ArrayList<>();
        boolean conflict = false;
        for (RankTrackerKeyword keyword : keywords) {
            UnicodeURL page = toSitePage(keyword.getLandingPage(), siteUrls);
            landingPages.add(page);
            conflict |= page != null && mappedKeywords.contains(keyword.getKeyword());
        }

        ConflictResolution resolution = ConflictResolution.LEAVE_DATA;
        if (conflict) {
            resolution = conflictResolver.askForResolution(feedbackController != null ? feedbackController.getContainer() : null);
            if (resolution == ConflictResolution.CANCEL_IMPORT) {
                stop();
                checkStopped();
            }
        }

        List<ReadyForImportKeyword> result = new ArrayList<>();
        for (int i = 0; i < keywords.size(); i++) {
            RankTrackerKeyword keyword = keywords.get(i);
            UnicodeURL page = landingPages.get(i);
            boolean replace = resolution == ConflictResolution.REPLACE_DATA && page != null && mappedKeywords.contains(keyword.getKeyword());
            result.add(new ReadyForImportKeyword(keyword.getKeyword(), keyword.getGroup(), page, replace));
        }
        operationResult = result;
    }

    /** @return the site's page at the landing page's address, or null where it is none of the site's pages */
    private static UnicodeURL toSitePage(String landingPage, Set<UnicodeURL> siteUrls) {
        if (landingPage == null || landingPage.isEmpty()) {
            return null;
        }
        try {
            UnicodeURL url = new UnicodeURL(landingPage);
            return siteUrls.contains(url) ? url : null;
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /** @return the keywords read, ready for the keyword map (none until the project is read) */
    public List<ReadyForImportKeyword> getOperationResult() {
        return operationResult;
    }
}
