/*
 * Tests the new-project wizard against a two-page site served locally, where "/" links to
 * /about.html and every other path gets 404. The application is created on the event thread before
 * each test and its window disposed after. Each test opens the wizard with invokeLater and finds
 * it with the shared waitForDialog poll, then reads and changes Swing views only inside
 * invokeAndWait. One test finishes the wizard and polls the open project until the crawl has found
 * both pages. Another redirects to a closed port and checks that the wizard stays on its first
 * step. The last checks that the expert step, wider than the screen, leaves the window and its
 * Next and Cancel buttons on the screen.
 */
package com.calnobex.sitescan.crawling.newproject.controller;

import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.sitescan.controllers.SiteScanProjectPanelController;
import com.calnobex.sitescan.views.InputUrlAndSelectExpertOptionsView;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The new-project wizard, opened from the main window, makes the project of a typed site and crawls it; its
 * expert steps, wider than the screen, keep the wizard and its buttons on the screen.
 */
public class SiteScanNewProjectWizardDialogControllerTest {

    private HttpServer server;
    private String root;
    private SiteScanApplicationController application;

    @Before
    public void startSite() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The port is known once create has bound the socket, before start.
        root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Only "/" and "/about.html" have pages; any other path gets a "not found" body with
            // status 404.
            String html = path.equals("/") ? "<html><body><a href='/about.html'>About</a></body></html>"
                    : path.equals("/about.html") ? "<html><body>About</body></html>" : null;
            byte[] body = (html != null ? html : "not found").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            // Headers with the body length must go out before the body is written.
            exchange.sendResponseHeaders(html != null ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        SwingUtilities.invokeAndWait(() -> {
            try {
                application = ApplicationController.createApplicationController(SiteScanApplicationController.class);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @After
    public void stop() throws Exception {
        server.stop(0);
        SwingUtilities.invokeAndWait(() -> application.getWindowView().dispose());
    }

    /**
     * Polls up to 200 times at 50 ms, about ten seconds, for any active dialog; returns null if
     * none appears, which the callers' casts pass on.
     */
    static DialogController waitForDialog(ApplicationController application) throws Exception {
        AtomicReference<DialogController> dialog = new AtomicReference<>();
        for (int i = 0; i < 200 && dialog.get() == null; i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> dialog.set(application.getActiveDialog().orElse(null)));
        }
        return dialog.get();
    }

    @Test
    public void finishingTheWizardOpensTheProjectAndCrawlsItsSite() throws Exception {
        // newProject opens the wizard, so it is queued rather than waited for.
        SwingUtilities.invokeLater(application::newProject);
        SiteScanNewProjectWizardDialogController wizard = (SiteScanNewProjectWizardDialogController) waitForDialog(application);

        SwingUtilities.invokeAndWait(() -> {
            InputUrlAndSelectExpertOptionsView view = (InputUrlAndSelectExpertOptionsView)
                    ((InputUrlAndSelectExpertOptionsWizardPanelController) wizard.getCurrentPanelController()).getSubController().getView();
            view.getWebsiteTextField().setText(root);
            // With expert options off, finish goes on without showing the crawl settings step.
            view.getExpertOptionsCheckBox().setSelected(false);
        });
        SwingUtilities.invokeLater(wizard::finish);

        Set<UnicodeURL> pages = new HashSet<>();
        // Polls up to 300 times at 100 ms; the set is refilled each round, so its size is that of
        // the current page list.
        for (int i = 0; i < 300 && pages.size() < 2; i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> {
                SiteScanProjectPanelController panel = application.getProjectsTab().getCurrentProjectPanelController();
                // The panel stays null until the wizard has opened the project.
                if (panel != null) {
                    pages.clear();
                    ((WebsiteAuditorProjectService) panel.getProjectService()).getResourcesService().getPages()
                            .forEach(page -> pages.add(page.getUrl()));
                }
            });
        }
        // The project URL is the typed root, unchanged.
        assertEquals(new UnicodeURL(root), wizard.getProjectUrl());
        assertTrue(pages.contains(new UnicodeURL(root + "about.html")));
    }

    /** The site answers, but its redirect leads to a server that can't be reached: the address is not taken. */
    @Test
    public void anAddressWhoseRedirectCannotBeReadIsNotTaken() throws Exception {
        int deadPort;
        // The port is taken from a socket that is closed at once, so nothing listens on it when
        // the redirect is followed.
        try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"))) {
            deadPort = socket.getLocalPort();
        }
        // HttpServer routes to the longest matching context prefix, so /moved/ paths come here and
        // not to the "/" handler.
        server.createContext("/moved/", exchange -> {
            exchange.getResponseHeaders().add("Location", "http://127.0.0.1:" + deadPort + "/");
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        SwingUtilities.invokeLater(application::newProject);
        SiteScanNewProjectWizardDialogController wizard = (SiteScanNewProjectWizardDialogController) waitForDialog(application);
        AtomicReference<Object> firstStep = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            firstStep.set(wizard.getCurrentPanelController());
            InputUrlAndSelectExpertOptionsView view = (InputUrlAndSelectExpertOptionsView)
                    ((InputUrlAndSelectExpertOptionsWizardPanelController) firstStep.get()).getSubController().getView();
            view.getWebsiteTextField().setText(root + "moved/");
            view.getExpertOptionsCheckBox().setSelected(true);
        });
        // Waited for so the checks below see the outcome of the step change.
        SwingUtilities.invokeAndWait(wizard::showNext);
        SwingUtilities.invokeAndWait(() -> {
            // Same panel object means the wizard did not advance past the address step.
            assertSame(firstStep.get(), wizard.getCurrentPanelController());
            // No project URL is kept for the rejected address.
            assertNull(wizard.getProjectUrl());
            wizard.close();
        });
    }

    /**
     * Adds every JButton in the tree, the given component included, depth-first.
     */
    private static void collectButtons(Component component, java.util.List<JButton> buttons) {
        if (component instanceof JButton) {
            buttons.add((JButton) component);
        }
        for (Component child : component instanceof Container ? ((Container) component).getComponents() : new Component[0]) {
            collectButtons(child, buttons);
        }
    }

    @Test
    public void theCrawlSettingsStepKeepsTheWizardAndItsButtonsOnTheScreen() throws Exception {
        SwingUtilities.invokeLater(application::newProject);
        SiteScanNewProjectWizardDialogController wizard = (SiteScanNewProjectWizardDialogController) waitForDialog(application);
        AtomicReference<Object> firstStep = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            firstStep.set(wizard.getCurrentPanelController());
            InputUrlAndSelectExpertOptionsView view = (InputUrlAndSelectExpertOptionsView)
                    ((InputUrlAndSelectExpertOptionsWizardPanelController) firstStep.get()).getSubController().getView();
            view.getWebsiteTextField().setText(root);
            view.getExpertOptionsCheckBox().setSelected(true);
        });
        // Queued, then polled up to 200 times at 50 ms until the current panel is no longer the
        // first step.
        SwingUtilities.invokeLater(wizard::showNext);
        AtomicReference<Object> step = new AtomicReference<>(firstStep.get());
        for (int i = 0; i < 200 && step.get() == firstStep.get(); i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> step.set(wizard.getCurrentPanelController()));
        }
        SwingUtilities.invokeAndWait(() -> {
            Rectangle screen = wizard.getWindowView().getGraphicsConfiguration().getBounds();
            // Confirms the step really is wider than the screen, so the checks below test
            // something.
            assertTrue(wizard.getWindowView().getPreferredSize().width > screen.width);
            // The whole window lies inside the screen bounds.
            assertTrue(screen.contains(wizard.getWindowView().getBounds()));
            java.util.List<JButton> buttons = new java.util.ArrayList<>();
            collectButtons(wizard.getWindowView(), buttons);
            for (JButton button : buttons) {
                // Only the "Next >" and "Cancel" buttons are checked; getLocationOnScreen needs
                // them shown.
                if (button.getText().equals("Next >") || button.getText().equals("Cancel")) {
                    assertTrue(button.getText(), screen.contains(new Rectangle(button.getLocationOnScreen(), button.getSize())));
                }
            }
            wizard.close();
        });
    }
}
