/*
 * A toolbar with two buttons that act on the page being edited. Reload puts the project page's
 * stored content back into the shared PageContentService and then tells each PageReloadedListener.
 * Save checks the licence, asks for a file and writes the service's current content to it as
 * UTF-8. Both handlers find the service and the page through providers looked up from this
 * controller, so they work only once the controller sits below controllers that provide them. The
 * file chooser is made on the first save and kept for later ones.
 */
package com.calnobex.websiteauditor.contentoptimization.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.controllers.SiteScanLicenseType;
import com.calnobex.websiteauditor.contentoptimization.data.PageContentService;
import com.calnobex.websiteauditor.contentoptimization.data.PageContentServiceProvider;
import com.calnobex.websiteauditor.contentoptimization.views.ContentOptimizationActionsToolbarView;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageInfoProvider;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class ContentOptimizationActionsToolbarController extends PanelController {

    /**
     * Called in the order they were added. A listener added twice is called twice, and remove
     * drops only its first match.
     */
    private List<PageReloadedListener> pageReloadedListeners = new ArrayList();

    private static final char[] emptyChars = "".toCharArray();

    private static final String dateFormatPattern = "".intern();

    /**
     * Shared by every instance; it turns the current time into the suggested file name.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatPattern);

    /**
     * Null until the first save; after that the same chooser is reused.
     */
    private JFileChooser fileChooser;

    @Override
    protected LocalizedPanel createView() {
        ContentOptimizationActionsToolbarView actionsToolbarView = new ContentOptimizationActionsToolbarView();

        actionsToolbarView.getReloadButton().addActionListener(new ReloadPageListener(this));
        actionsToolbarView.getSavePageButton().addActionListener(new SavePageListener(this));

        return actionsToolbarView;
    }

    private PageContentService getPageContentService() {
        PageContentServiceProvider provider = (PageContentServiceProvider) getProvider(PageContentServiceProvider.class);

        // Checked only with assertions on; otherwise a missing provider fails with a
        // NullPointerException on the next line.
        assert provider != null;

        return provider.getPageContentService();
    }

    private WebsiteAuditorPage getWebsiteAuditorPage() {
        WebsiteAuditorPageInfoProvider provider = (WebsiteAuditorPageInfoProvider) getProvider(WebsiteAuditorPageInfoProvider.class);

        assert provider != null;

        return provider.getWebsiteAuditorPage();
    }

    @Override
    protected void initController() throws Exception {

    }

    @Override
    protected void refreshData() throws Exception {
    }

    public void addPageReloadedListener(PageReloadedListener listener) {
        pageReloadedListeners.add(listener);
    }

    public void removePageReloadedListener(PageReloadedListener listener) {
        pageReloadedListeners.remove(listener);
    }

    private void firePageReloaded() {
        // Read once before the loop, so changing the flag while listeners run has no effect on
        // this call. When it is true, only the first listener is called.
        boolean breakLoops = PageContentBrowserPanelController.breakLoops;
        for (PageReloadedListener listener : pageReloadedListeners) {
            listener.pageReloaded();
            if (breakLoops)
                break;
        }
    }

    /** Told once the page's content has been read again from the page. */
    public interface PageReloadedListener {
        void pageReloaded();
    }

    /** Drops the edits: the page's content is read again from the project's page. */
    private static class ReloadPageListener implements ActionListener {
        private final ContentOptimizationActionsToolbarController controller;

        ReloadPageListener(ContentOptimizationActionsToolbarController controller) {
            this.controller = controller;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The service is updated before listeners are told, so any listener that reads the
            // service sees the reloaded content.
            controller.getPageContentService().updatePageContent(controller.getWebsiteAuditorPage().getPageContent());
            controller.firePageReloaded();
        }
    }

    /** Saves the edited page's HTML to a file the user chooses. */
    private static class SavePageListener implements ActionListener {
        private final ContentOptimizationActionsToolbarController controller;

        SavePageListener(ContentOptimizationActionsToolbarController controller) {
            this.controller = controller;
        }

        /** Saves the page as edited to an HTML file, where the edition allows exporting a page's draft. */
        @Override
        public void actionPerformed(ActionEvent e) {
            // Returns without saving when the licence type doesn't allow exporting a draft. The
            // licence type is passed as a method reference, so the check reads it itself.
            if (!LicenseTypeUtils.isAllowed(((ApplicationControllerImpl) controller.getApplicationController())::getLicenseType,
                    SiteScanLicenseType.EXPORT_PAGE_DRAFT_OPERATION, controller.getView())) {
                return;
            }
            if (controller.fileChooser == null) {
                controller.fileChooser = new JFileChooser();
            }
            // Reset on every save to the current time plus ".html", so a name from an earlier save
            // isn't offered again.
            controller.fileChooser.setSelectedFile(new File(dateFormat.format(new Date()) + ".html"));
            // Cancel, or a dialog error, ends the save without writing anything.
            if (controller.fileChooser.showSaveDialog(controller.getView()) != JFileChooser.APPROVE_OPTION) {
                return;
            }
            File file = controller.fileChooser.getSelectedFile();
            try {
                // Files.write with no options creates the file or truncates an existing one, so an
                // existing file is overwritten without asking.
                Files.write(file.toPath(), controller.getPageContentService().getPageContent().getBytes(StandardCharsets.UTF_8));
            } catch (IOException ex) {
                // The exception's message is shown in an error dialog with no title; the save is
                // not retried.
                JOptionPane.showMessageDialog(controller.getView(), ex.getMessage(), null, JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
