/*
 * Checks the sitemap wizard's page list and its three editing dialogs. The test adds two pages,
 * opens the wizard from the pages popup menu and selects the first row of the wizard's table. The
 * frequency dialog must open on exactly that page and set it to monthly. After a priority and a
 * last-modified value are set on the page directly, the priority and last-modified dialogs are
 * accepted unchanged, and the page keeps those values. The other page must not become monthly.
 */
package com.calnobex.sitescan.modules.pagestab.sitemap.controller;

import com.calnobex.commons.gui.locale.LocalizedComboBox;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.commons.mvc.controllers.ButtonsDialogController;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.sitescan.controllers.sitemap.SetChangeFrequencyDialogController;
import com.calnobex.sitescan.data.ChangeFrequency;
import com.calnobex.sitescan.modules.pagestab.sitemap.view.CreateSitemapSelectPagesPanelView;
import com.calnobex.sitescan.modules.pagestab.view.WebSitePagesPanelView;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * The sitemap wizard's Set frequency dialog opens with the pages chosen in its list and sets their change frequency;
 * Set priority and Set last modified open on the pages' own values, so OK alone keeps them.
 */
public class CreateSitemapSelectPagesWizardPanelControllerTest {

    private SiteScanApplicationController application;

    @After
    public void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> application.getWindowView().dispose());
    }

    /**
     * Depth-first, pre-order search returning the first component of the given type, or null.
     */
    private static <T> T find(Component component, Class<T> type) {
        if (type.isInstance(component)) {
            return type.cast(component);
        }
        for (Component child : component instanceof Container ? ((Container) component).getComponents() : new Component[0]) {
            T found = find(child, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Waits for a dialog of the given type, not just any dialog; the wizard remains the active
     * dialog while its own dialogs open, so without the type check the wizard would be returned at
     * once.
     */
    private DialogController openDialog(Class<? extends DialogController> type, Runnable click) throws Exception {
        SwingUtilities.invokeLater(click);
        AtomicReference<DialogController> dialog = new AtomicReference<>();
        for (int i = 0; i < 100 && !type.isInstance(dialog.get()); i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> dialog.set(application.getActiveDialog().orElse(null)));
        }
        return type.cast(dialog.get());
    }

    @Test
    public void setFrequencyOpensWithTheChosenPagesAndSetsThem() throws Exception {
        AtomicReference<WebSitePagesPanelView> pagesView = new AtomicReference<>();
        List<WebsiteAuditorPage> pages = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                application = ApplicationController.createApplicationController(SiteScanApplicationController.class);
                WebsiteAuditorProject project = new WebsiteAuditorProject();
                project.setDomain(new UnicodeURL("http://127.0.0.1:8080/"));
                application.openNewProject(project).getResourcesService().addManuallyPages(Arrays.asList(
                        new UnicodeURL("http://127.0.0.1:8080/a.html"), new UnicodeURL("http://127.0.0.1:8080/b.html")), StringKey.NULL_STRING_KEY);
                // Kept so that, once the chosen page is removed, the remaining page can be checked
                // as unchanged.
                pages.addAll(project.getPages().getList());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            pagesView.set(find(application.getWindowView(), WebSitePagesPanelView.class));
        });
        // Opened from the "all pages" sitemap item of the pages popup menu.
        DialogController wizard = openDialog(CreateSitemapWizardDialogController.class,
                () -> pagesView.get().getPagesTablePopupMenuView().getSiteMapAllPages().doClick());
        List<WebsiteAuditorPage> chosen = new ArrayList<>();
        AtomicReference<CreateSitemapSelectPagesPanelView> selectView = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            selectView.set(find(wizard.getWindowView(), CreateSitemapSelectPagesPanelView.class));
            // Only the first row is selected, so the dialogs below should act on that single page.
            selectView.get().getSelectTable().setRowSelectionInterval(0, 0);
            chosen.addAll(selectView.get().getSelectTable().getSelectedRowsValue());
        });

        ButtonsDialogController dialog = (ButtonsDialogController) openDialog(SetChangeFrequencyDialogController.class,
                () -> selectView.get().getFrequencyButton().doClick());
        SwingUtilities.invokeAndWait(() -> {
            // The dialog must hold exactly the selected page list.
            assertEquals(chosen, ((SetChangeFrequencyDialogController) dialog).getPages());
            find(dialog.getWindowView(), LocalizedComboBox.class).setSelectedItem(ChangeFrequency.MONTHLY);
            dialog.accept();
            // Set directly after the frequency dialog closes, so the next two dialogs open on
            // these values and accepting them without edits must keep them.
            chosen.get(0).getSitemapInfo().setPriority(0.9F);
            chosen.get(0).getSitemapInfo().setLastModifiedType(86400000L);
        });
        ButtonsDialogController priority = (ButtonsDialogController) openDialog(SetPriorityDialogController.class,
                () -> selectView.get().getPriorityButton().doClick());
        SwingUtilities.invokeAndWait(priority::accept);
        ButtonsDialogController lastModified = (ButtonsDialogController) openDialog(SetLastModifiedDialogController.class,
                () -> selectView.get().getLastModifiedButton().doClick());
        SwingUtilities.invokeAndWait(() -> {
            lastModified.accept();
            wizard.close();
        });
        // Exactly one page was chosen from the table.
        assertEquals(1, chosen.size());
        assertEquals(ChangeFrequency.MONTHLY, chosen.get(0).getChangeFrequency());
        assertEquals(0.9F, chosen.get(0).getSitemapInfo().getPriority(), 0);
        assertEquals(86400000L, (long) chosen.get(0).getSitemapInfo().getLastModifiedType());
        pages.remove(chosen.get(0));
        // With the chosen page removed, the remaining page must not have picked up the monthly
        // frequency.
        assertNotEquals(ChangeFrequency.MONTHLY, pages.get(0).getChangeFrequency());
    }
}
