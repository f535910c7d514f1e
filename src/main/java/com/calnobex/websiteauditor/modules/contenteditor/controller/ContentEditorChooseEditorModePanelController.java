/*
 * Lets the user choose browser or document edit mode for the content audit of the current page.
 * Each refresh preselects document mode and fills the two preview images from the page's content
 * audit service, with default images where a thumbnail is missing. The Go button runs
 * applyEditMode, which finds the same service by page URL, records the choice with the statistic
 * manager, then stores the mode on the service. createView must run before refreshData, which uses
 * the view it sets.
 */
package com.calnobex.websiteauditor.modules.contenteditor.controller;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.stat.StatisticManager;
import com.calnobex.commons.application.modules.stat.data.ModeType;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.BinaryFile;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.analyzed.EditMode;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageProvider;
import com.calnobex.websiteauditor.modules.contenteditor.view.ContentEditorChooseEditorModePanelView;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.analysis.ContentAuditService;

public class ContentEditorChooseEditorModePanelController extends PanelController {

    /**
     * Set by createView and used by refreshData and applyEditMode; it is null until createView has
     * run.
     */
    private ContentEditorChooseEditorModePanelView view;

    @Override
    protected LocalizedPanel createView() {
        view = new ContentEditorChooseEditorModePanelView();
        // The cast makes the method reference a Runnable for the listener wrapper.
        view.getGoButton().addActionListener(ErrorProofActionListener.newInstance((Runnable) this::applyEditMode));
        return view;
    }

    @Override
    protected void initController() throws Exception {

    }

    @Override
    protected void refreshData() throws Exception {
        // Document mode is reselected on every refresh, so an earlier choice is not kept when the
        // panel is shown again.
        view.setDocumentModeSelected(true);

        // The service is looked up again on each refresh, so the thumbnails follow the page
        // currently provided.
        ContentAuditService contentAuditService = getCurrentContentAuditService();
        BinaryFile browserViewThumbnail = contentAuditService.getBrowserViewThumbnail();
        if (browserViewThumbnail != null) {
            view.setBrowserPreviewImage(browserViewThumbnail.getData());
        } else {
            view.setDefaultBrowserPreviewImage();
        }

        BinaryFile documentViewThumbnail = contentAuditService.getDocumentViewThumbnail();
        if (documentViewThumbnail != null) {
            view.setDocumentPreviewImage(documentViewThumbnail.getData());
        } else {
            view.setDefaultDocumentPreviewImage();
        }
    }

    private WebsiteAuditorPage getWebsiteAuditorPage() {
        return getNotNullProvider(WebsiteAuditorPageProvider.class).getWebsiteAuditorPage();
    }

    private WebsiteAuditorProjectService getProjectService() {
        return (WebsiteAuditorProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService();
    }

    private ContentAuditService getCurrentContentAuditService() {
        WebsiteAuditorPage page = getWebsiteAuditorPage();
        // The page URL is the key for finding the content audit service in the project's page
        // analysis service.
        return getProjectService().getPageAnalysisService().getContentAuditService(page.getUrl());
    }

    private void applyEditMode() {
        ContentAuditService contentAuditService = getCurrentContentAuditService();
        // With no audit service for the URL, the button does nothing: no event is recorded and no
        // mode is set.
        if (contentAuditService != null) {
            // Throws ClassCastException if the application controller is not an
            // ApplicationControllerImpl.
            StatisticManager statisticManager = ((ApplicationControllerImpl) getApplicationController()).getStatisticManager();
            EditMode mode;
            try {
                mode = view.isDocumentModeSelected() ? EditMode.DOCUMENT : EditMode.BROWSER;
            } catch (IllegalArgumentException e) {
                throw e;
            }
            ModeType modeType = toModeType(mode);
            // The event is recorded before the mode is stored, so it is logged even if setEditMode
            // then fails.
            statisticManager.addEditModeSelectedEvent(modeType);
            try {
                // The mode is read from the view again; if nothing changes between the reads it
                // equals the recorded one.
                mode = view.isDocumentModeSelected() ? EditMode.DOCUMENT : EditMode.BROWSER;
            } catch (IllegalArgumentException e) {
                throw e;
            }
            contentAuditService.setEditMode(mode);
        }
    }

    /**
     * Built once when the class loads; toModeType uses it as the exception message for an
     * unsupported mode.
     */
    private static final String errorMessage = decode("", 12);

    // Restores the encoded string constant used by this controller.
    private static String decode(String encoded, int key) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        // The pre-increment starts at index 1, so the first character is never changed.
        while (++index < chars.length) {
            int mask;
            // Masks repeat every seven positions; for example, index 3 uses mask 60, and with key
            // 12 that character is XORed with 12 ^ 60 = 48.
            switch (index % 7) {
                case 0:
                    mask = 115;
                    break;
                case 1:
                    mask = 84;
                    break;
                case 2:
                    mask = 111;
                    break;
                case 3:
                    mask = 60;
                    break;
                case 4:
                    mask = 63;
                    break;
                case 5:
                    mask = 72;
                    break;
                default:
                    mask = 118;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        // intern returns the pooled instance for equal strings.
        return new String(chars).intern();
    }

    private static ModeType toModeType(EditMode mode) {
        try {
            // Only BROWSER and DOCUMENT map to a ModeType; any other constant throws
            // IllegalArgumentException, and a null mode throws NullPointerException from the enum
            // switch.
            switch (mode) {
                case BROWSER:
                    return ModeType.BROWSER_SELECTED;
                case DOCUMENT:
                    return ModeType.DOCUMENT_SELECTED;
                default:
                    throw new IllegalArgumentException(errorMessage);
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }
}
