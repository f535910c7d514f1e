/*
 * Drives the add-pages data group selection step inside a small wizard controller that stores the
 * chosen groups and serves settings from an override repository. The first test checks the default
 * choice and that accepting input hands the checked groups to the wizard. It also checks that the
 * W3C group's settings come from that repository. The second test builds a full application on the
 * Swing event thread and checks that accepting is refused for analytics and for page authority
 * until a Moz API key is set.
 */
package com.calnobex.sitescan.modules.datagroup.controllers;

import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsRepository;
import com.calnobex.commons.application.modules.datagroup.data.OverrideDataGroupSettingsRepository;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.application.modules.datagroup.provider.DataGroupSettingsRepositoryProvider;
import com.calnobex.commons.application.modules.datagroup.provider.DataGroupsProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.websiteauditor.data.util.PageDataGroup;
import com.calnobex.websiteauditor.data.util.W3CValidationDataGroupSettings;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Choosing the data groups to collect, as the add-pages and rebuild wizards' step does. */
public class PagesSelectDataGroupsPanelControllerTest {

    /** Stands for the wizard that asks for the choice. */
    private static class Wizard extends PanelController implements DataGroupsProvider<PageDataGroup>, DataGroupSettingsRepositoryProvider<PageDataGroup> {
        /**
         * Not final, because setDataGroups replaces the whole set.
         */
        Set<PageDataGroup> dataGroups = EnumSet.noneOf(PageDataGroup.class);
        final Map<PageDataGroup, DataGroupSettings> overrides = new HashMap<>();
        /**
         * Only W3C validation has default settings, with HTML validation; every other group gets
         * null unless overrides holds an entry, and overrides stays empty here.
         */
        final DataGroupSettingsRepository<PageDataGroup> repository = new OverrideDataGroupSettingsRepository<>(
                group -> group == PageDataGroup.W3C_VALIDATION ? new W3CValidationDataGroupSettings(W3CValidationDataGroupSettings.Setting.HTML_VALIDATION) : null,
                overrides);

        @Override
        protected LocalizedPanel createView() {
            return new LocalizedPanel();
        }

        @Override
        public Set<PageDataGroup> getDataGroups() {
            return dataGroups;
        }

        @Override
        public void setDataGroups(Set<PageDataGroup> dataGroups) {
            this.dataGroups = dataGroups;
        }

        @Override
        public DataGroupSettingsRepository<PageDataGroup> getDataGroupSettingsRepository() {
            return repository;
        }
    }

    @Test
    public void theGroupsCheckedGoToTheWizardWithTheirSettings() throws Exception {
        Wizard wizard = new Wizard();
        // Created as a sub-controller of the wizard; the accepted choice ends up in the wizard, as
        // the assertions below check.
        AddPagesSelectDataGroupsPanelController step = wizard.createSubController(AddPagesSelectDataGroupsPanelController.class);

        // Before any change, only PAGE_INFO is checked.
        assertEquals(EnumSet.of(PageDataGroup.PAGE_INFO), step.getSelectedDataGroups());
        step.setSelected(PageDataGroup.W3C_VALIDATION, true);
        step.acceptInput();

        assertEquals(EnumSet.of(PageDataGroup.PAGE_INFO, PageDataGroup.W3C_VALIDATION), wizard.getDataGroups());
        assertTrue(step.getSupportedDataGroups().contains(PageDataGroup.W3C_VALIDATION));
        // Settings are compared with equals, so a new instance with the same setting matches.
        assertEquals(new W3CValidationDataGroupSettings(W3CValidationDataGroupSettings.Setting.HTML_VALIDATION),
                step.getSettings(PageDataGroup.W3C_VALIDATION));
    }

    /** The analytics group needs a connected account (none can be here), page authority the settings' Moz API key. */
    @Test
    public void analyticsNeedsAnAccountAndPageAuthorityTheApiKey() throws Exception {
        // The application is built and disposed on the event thread; checked exceptions are
        // wrapped so the lambda can throw them, and invokeAndWait passes any failure back to the
        // test thread wrapped.
        SwingUtilities.invokeAndWait(() -> {
            try {
                SiteScanApplicationController application = ApplicationController.createApplicationController(SiteScanApplicationController.class);
                Wizard wizard = application.createSubController(Wizard.class);
                AddPagesSelectDataGroupsPanelController step = wizard.createSubController(AddPagesSelectDataGroupsPanelController.class);
                // A fresh application has no connected analytics account, so accepting must throw.
                step.setSelected(PageDataGroup.GOOGLE_ANALYTICS_DATA, true);
                assertRefused(step);
                // Unchecked again so that only page authority is tested next.
                step.setSelected(PageDataGroup.GOOGLE_ANALYTICS_DATA, false);
                step.setSelected(PageDataGroup.MOZ_PAGE_AUTHORITY, true);
                assertRefused(step);
                // Setting a key on the application's Moz settings is enough for the same step to
                // accept.
                application.getParameters().getMozApiSettings().setKey("key");
                step.acceptInput();
                assertTrue(wizard.getDataGroups().contains(PageDataGroup.MOZ_PAGE_AUTHORITY));
                // Disposes the main window so it does not outlive the test.
                application.getWindowView().dispose();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * Passes only when acceptInput throws ValidationException; a normal return fails with "taken",
     * and any other exception propagates.
     */
    private static void assertRefused(PanelController step) throws Exception {
        try {
            step.acceptInput();
        } catch (ValidationException e) {
            return;
        }
        throw new AssertionError("taken");
    }
}
