/*
 * Edits an on-page optimization details widget through the dialog class the mapper returns for
 * that widget type. The settings start with one selected factor and competitors shown. The dialog
 * is shown on the event thread, and the loop waits until its window is showing. Then two check
 * boxes found by component name are flipped and the dialog is accepted, after which the settings
 * must carry both changes while the factor list stays as it was.
 */
package com.calnobex.websiteauditor.report.settings;

import com.calnobex.commons.application.modules.widget.controllers.WidgetSettingsDialogController;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import org.junit.Test;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A page report widget is customized through the settings dialog the module opens for its type. */
public class WebsiteAuditorWidgetSettingsDialogMapperTest {

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onPageDetailsDialogWritesTheChosenOptionsOnOk() throws Exception {
        OnPageOptimizationDetailsWidgetSettings settings = new OnPageOptimizationDetailsWidgetSettings();
        // The list is copied into an ArrayList so that the settings hold a list that can be
        // changed.
        settings.setSelectedFactors(new ArrayList<>(Collections.singletonList(PageAuditFactorType.TITLE_LENGTH)));
        settings.setShowCompetitors(true);
        Class<? extends WidgetSettingsDialogController> dialogClass =
                WebsiteAuditorWidgetSettingsDialogMapper.getEditWidgetDialog(WidgetType.ON_PAGE_OPTIMIZATION_DETAILS);
        Controller module = new Controller() {
        };
        WidgetSettingsDialogController dialog = module.createSubController(dialogClass, d -> d.setWidgetSettings(settings));
        // the dialog shows its settings once it is shown
        SwingUtilities.invokeLater(dialog::show);
        // Polls every 50 ms for up to 100 rounds, about 5 seconds, until the window exists and is
        // showing; after that the checks go ahead even if it never appeared.
        for (int i = 0; i < 100 && (dialog.getWindowView() == null || !dialog.getWindowView().isShowing()); i++) {
            Thread.sleep(50);
        }
        // invokeAndWait runs the changes and accept on the event thread and blocks until they are
        // done, so the assertions read the settings after they were written.
        SwingUtilities.invokeAndWait(() -> {
            Container view = dialog.getContentController().getView();
            ((AbstractButton) find(view, "hideCorrect")).setSelected(true);
            ((AbstractButton) find(view, "showCompetitors")).setSelected(false);
            dialog.accept();
        });

        assertTrue(settings.isHideCorrect());
        assertFalse(settings.isShowCompetitors());
        // The factor list was not touched in the dialog and has to come back as the same single
        // factor.
        assertEquals(Collections.singletonList(PageAuditFactorType.TITLE_LENGTH), new ArrayList<>(settings.getSelectedFactors()));
    }

    /**
     * Searches depth first for the first component whose name equals the given one. Components
     * without a name do not match, because the comparison is called on the argument, and null
     * comes back when nothing matches.
     */
    private static Component find(Container container, String name) {
        for (Component component : container.getComponents()) {
            if (name.equals(component.getName())) {
                return component;
            }
            if (component instanceof Container) {
                Component found = find((Container) component, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
