/*
 * Renames a page report template through the settings dialog class that the report card controller
 * names. Each rename builds a fresh dialog as a child of an empty controller and hands it the
 * template. It types into the first text field it finds in the dialog's view and then accepts. Two
 * renames in a row show that a real name is stored and a blank one leaves the last name in place.
 */
package com.calnobex.websiteauditor.report.controllers;

import com.calnobex.commons.application.modules.widget.controllers.WidgetReportSettingsDialogController;
import com.calnobex.commons.application.modules.widget.core.LocalizationSettings;
import com.calnobex.commons.application.modules.widget.core.WidgetReportSettingsImpl;
import com.calnobex.commons.mvc.controllers.Controller;
import org.junit.Test;

import javax.swing.JTextField;
import java.awt.Component;
import java.awt.Container;

import static org.junit.Assert.assertEquals;

/** A page report template is renamed through the template settings dialog the Page Reports module opens. */
public class WebsiteAuditorWidgetReportSettingsDialogControllerTest {

    @Test
    public void okTakesTheNewNameAndAnEmptyNameKeepsTheOld() {
        // The template starts out named "Summary", and the first rename replaces it.
        WidgetReportSettingsImpl template = new WidgetReportSettingsImpl("Summary", null, new LocalizationSettings());
        // An anonymous controller with no overrides serves only as the parent that creates the
        // dialog.
        Controller module = new Controller() {
        };
        Class<? extends WidgetReportSettingsDialogController> dialogClass =
                new WebsiteAuditorWidgetReportCardController().getReportSettingsDialog();

        rename(module, dialogClass, template, "Shoes page audit");
        assertEquals("Shoes page audit", template.getName());
        // A name of spaces alone counts as empty, so the name set by the first rename must
        // survive.
        rename(module, dialogClass, template, "  ");
        assertEquals("Shoes page audit", template.getName());
    }

    private static void rename(Controller module, Class<? extends WidgetReportSettingsDialogController> dialogClass,
                               WidgetReportSettingsImpl template, String name) {
        // The initializer hands the template to the dialog before its view is read, so the field
        // shows this template.
        WidgetReportSettingsDialogController dialog =
                module.createSubController(dialogClass, d -> d.setReportSettings(template));
        find(dialog.getContentController().getView()).setText(name);
        // accept is the OK path, the one that writes the field back into the template.
        dialog.accept();
    }

    /**
     * Searches depth first in component order and returns the first JTextField found. It returns
     * null when the tree has none, so the caller's setText would then throw.
     */
    private static JTextField find(Container container) {
        for (Component component : container.getComponents()) {
            if (component instanceof JTextField) {
                return (JTextField) component;
            }
            if (component instanceof Container) {
                JTextField found = find((Container) component);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
