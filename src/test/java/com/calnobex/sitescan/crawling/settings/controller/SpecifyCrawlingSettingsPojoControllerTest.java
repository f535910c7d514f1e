/*
 * Tests the crawl settings panels through a host controller that supplies one CrawlingSettings
 * object. The panel controller is made as a sub-controller of a new host for each test. A test
 * finds a view by type in the controller's component tree and sets its fields. It then calls
 * acceptInput and reads back what reached the host's settings, or catches the ValidationException
 * for incomplete input.
 */
package com.calnobex.sitescan.crawling.settings.controller;

import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.sitescan.crawling.settings.data.CrawlingSettingsPojoProvider;
import com.calnobex.sitescan.crawling.settings.view.CrawlingSettingsAdvancedOptionsView;
import com.calnobex.sitescan.crawling.settings.view.CrawlingSettingsSpeedView;
import com.calnobex.sitescan.data.CrawlingSettings;

import java.awt.Component;
import java.awt.Container;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The crawler settings panels show a project's crawl settings and take the user's changes back into them. */
public class SpecifyCrawlingSettingsPojoControllerTest {

    /** Stands where the program puts a wizard that hands the settings to its expert options step. */
    private static class SettingsHost extends Controller implements CrawlingSettingsPojoProvider {
        /**
         * Starts from the defaults, where the speed test expects the request limit to be off.
         */
        final CrawlingSettings settings = CrawlingSettings.createDefault();

        @Override
        public CrawlingSettings getSettings() {
            return settings;
        }
    }

    private SettingsHost host;
    private SpecifyCrawlingSettingsPojoController controller;

    @Before
    public void setUp() {
        host = new SettingsHost();
        // A fresh host and controller for each test, so no change carries over.
        controller = host.createSubController(SpecifyCrawlingSettingsPojoController.class);
    }

    /**
     * Fails the test, naming the missing type, instead of returning null.
     */
    private <T extends Component> T find(Class<T> type) {
        T found = find(controller.getView(), type);
        if (found == null) {
            fail(type.getSimpleName());
        }
        return found;
    }

    /**
     * Checks the component itself first, then its children in order, depth-first; returns the
     * first match or null.
     */
    private static <T extends Component> T find(Component component, Class<T> type) {
        if (type.isInstance(component)) {
            return type.cast(component);
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void takesTheChangedSpeedLimitIntoTheSettings() throws Exception {
        CrawlingSettingsSpeedView speedView = find(CrawlingSettingsSpeedView.class);
        assertFalse(speedView.getCheckBox().isSelected());

        speedView.getCheckBox().setSelected(true);
        speedView.getRequestSpinner().setValue(3);
        speedView.getTimeSpinner().setValue(2);
        // Copies the view's values into the host's settings.
        controller.acceptInput();

        assertTrue(host.settings.isUseRequestLimit());
        assertEquals(3, host.settings.getRequestsPerIntervalCount());
        assertEquals(2, host.settings.getIntervalSecond());
    }

    @Test
    public void refusesABegunLogInWithoutItsPassword() throws Exception {
        CrawlingSettingsAdvancedOptionsView advancedView = find(CrawlingSettingsAdvancedOptionsView.class);
        advancedView.setAuthenticateOnSite(true);
        advancedView.setUsername("user");
        // The first acceptInput must throw ValidationException; fail() raises an AssertionError,
        // which this catch does not take.
        try {
            controller.acceptInput();
            fail();
        } catch (ValidationException expected) {
            // the step stays open until the password is given
        }
        advancedView.setPassword("secret");
        // With the password given, the same input is now accepted and both values are stored.
        controller.acceptInput();
        assertEquals("user", host.settings.getUsername());
        assertEquals("secret", host.settings.getPassword());
    }
}
