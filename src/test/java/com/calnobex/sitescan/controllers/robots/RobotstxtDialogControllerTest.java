/*
 * Serves a fixed robots.txt from a loopback HTTP server, or a 404 for it when robotsMissing is
 * set, and an HTML page for every other path. Before each test, it opens an application with a
 * project on that server and opens its robots dialog. Tests then drive wizards from the test
 * thread: dialogs are shown with invokeLater, waitForDialog polls the active dialog, fetch waits
 * for the fetch wizard to reach its complete panel and finishes it, and onEdt runs each read or
 * action on the event thread, rethrowing what it throws.
 */
package com.calnobex.sitescan.controllers.robots;

import com.calnobex.commons.io.searchengine.robots.data.RobotRule;
import com.calnobex.commons.io.searchengine.robots.data.RobotsHolder;
import com.calnobex.commons.io.searchengine.robots.data.RobotsStatus;
import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.sitescan.controllers.SiteScanProjectPanelController;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The robots.txt tool of an open project, on a site served on this machine. */
public class RobotstxtDialogControllerTest {

    /**
     * Three groups: * blocks /private/ but allows one page under it, badbot blocks everything, and
     * goodbot's empty Disallow blocks nothing. A Sitemap line follows. The path assertions are
     * derived from these groups.
     */
    private static final String ROBOTS_TXT = "User-agent: *\nDisallow: /private/\nAllow: /private/open.html\n\nUser-agent: badbot\nDisallow: /\n"
            + "\nUser-agent: goodbot\nDisallow:\n\nSitemap: http://127.0.0.1/sitemap.xml\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private SiteScanApplicationController application;
    private WebsiteAuditorProject project;
    private RobotstxtDialogController robotsDialog;
    /**
     * Volatile because the test thread sets it while the server's handler thread reads it.
     */
    private volatile boolean robotsMissing;

    @Before
    public void openRobotsTool() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean robots = exchange.getRequestURI().getPath().equals("/robots.txt");
            byte[] body = (robots ? ROBOTS_TXT : "<html><body>home</body></html>").getBytes(StandardCharsets.UTF_8);
            // When robots.txt is reported missing, its body is still sent, but with a 404 status.
            exchange.sendResponseHeaders(robots && robotsMissing ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The real port is read back after binding, so the project's domain points at this server.
        String root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        onEdt(() -> {
            application = ApplicationController.createApplicationController(SiteScanApplicationController.class);
            project = new WebsiteAuditorProject();
            project.setDomain(new UnicodeURL(root));
            application.openNewProject(project);
            return null;
        });
        SiteScanProjectPanelController panel = onEdt(() -> application.getProjectsTab().getCurrentProjectPanelController());
        // invokeLater leaves the test thread free to poll for the dialog while it is being shown.
        SwingUtilities.invokeLater(() -> panel.createDialog(RobotstxtDialogController.class).show());
        robotsDialog = (RobotstxtDialogController) waitForDialog(RobotstxtDialogController.class);
    }

    @After
    public void stop() throws Exception {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
        onEdt(() -> {
            application.getWindowView().dispose();
            return null;
        });
    }

    /**
     * The live robots.txt is read into the project and tests the site's paths;
     * an agent whose group disallows nothing may fetch all.
     */
    @Test
    public void fetchesTheLiveRobotsTxtAndTestsPathsAgainstIt() throws Exception {
        fetch();
        assertEquals(ROBOTS_TXT, onEdt(project::getRobotsTxtContent));
        RobotsHolder holder = onEdt(() -> new RobotsHolder(robotsDialog.getRobotRules()));
        // /index.html is allowed for * and goodbot but blocked for badbot, hence partial.
        assertEquals(RobotsStatus.PARTIALLY_DISALLOW, holder.getStatus("/index.html"));
        // /private/secret.html falls under the Disallow rule of *, and badbot blocks all, so only
        // goodbot may fetch it.
        assertEquals("goodbot", holder.getAllowUserAgents("/private/secret.html"));
        // Agents are listed in the file's order, separated by ", ".
        assertEquals("*, goodbot", holder.getAllowUserAgents("/index.html"));
    }

    /** A site that has no robots.txt leaves the project's own text as it was. */
    @Test
    public void aMissingRobotsTxtKeepsTheProjectsText() throws Exception {
        robotsMissing = true;
        onEdt(() -> {
            // Set before fetching, so the 404 response must leave this text in place.
            project.setRobotsTxtContent("User-agent: *\nDisallow: /drafts/\n");
            return null;
        });
        fetch();
        assertEquals("User-agent: *\nDisallow: /drafts/\n", onEdt(project::getRobotsTxtContent));
    }

    /** Removing a rule writes the project's robots.txt anew without it, its Sitemap line kept. */
    @Test
    public void removingARuleRewritesTheFile() throws Exception {
        fetch();
        onEdt(() -> {
            // Index 2 is badbot's rule, after the two rules of the * group.
            RobotRule badbot = robotsDialog.getRobotRules().get(2);
            robotsDialog.getRobotRules().remove(badbot);
            // Tells the dialog the rules changed, which rewrites the project's text from them.
            robotsDialog.rulesChanged();
            return null;
        });
        // The badbot group is gone, goodbot's empty Disallow comes back with a trailing space, and
        // the Sitemap line follows with no blank line before it.
        assertEquals("User-agent: *\nDisallow: /private/\nAllow: /private/open.html\n\nUser-agent: goodbot\nDisallow: \n"
                + "Sitemap: http://127.0.0.1/sitemap.xml\n", onEdt(project::getRobotsTxtContent));
    }

    /** The publishing wizard saves the project's robots.txt into the folder chosen. */
    @Test
    public void publishesTheFileToAFolder() throws Exception {
        File target = folder.newFolder("site");
        onEdt(() -> {
            project.setRobotsTxtContent(ROBOTS_TXT);
            // The save folder is the temporary folder, so the wizard writes robots.txt there.
            project.getRobotsTransportSettings().getSaveReportTransportSettings().getFolderNameSettings()
                    .setReportFileNamePrefix(target.getPath());
            return null;
        });
        SwingUtilities.invokeLater(() -> robotsDialog.getContentController().createDialog(RobotstxtPublishWizardDialogController.class).show());
        RobotstxtPublishWizardDialogController wizard = (RobotstxtPublishWizardDialogController) waitForDialog(RobotstxtPublishWizardDialogController.class);
        onEdt(() -> {
            // Two steps take the wizard to where it saves the file.
            wizard.showNext();
            wizard.showNext();
            return null;
        });
        File saved = new File(target, "robots.txt");
        // Waits up to 100 × 50 ms = 5 s; a timeout does not fail here, but the file checks below
        // would.
        for (int i = 0; i < 100 && !onEdt(wizard::isUploadComplete); i++) {
            Thread.sleep(50);
        }
        assertTrue(saved.isFile());
        assertEquals(ROBOTS_TXT, new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    private void fetch() throws Exception {
        SwingUtilities.invokeLater(() -> robotsDialog.getContentController().createDialog(FetchRobotstxtWizardDialogController.class).show());
        FetchRobotstxtWizardDialogController wizard = (FetchRobotstxtWizardDialogController) waitForDialog(FetchRobotstxtWizardDialogController.class);
        // Polls up to 200 × 50 ms = 10 s for the complete panel before finish applies the fetched
        // result.
        for (int i = 0; i < 200 && !(onEdt(wizard::getCurrentPanelController) instanceof FetchRobotstxtCompleteWizardPanelController); i++) {
            Thread.sleep(50);
        }
        onEdt(() -> {
            wizard.finish();
            return null;
        });
    }

    /**
     * About 200 × 50 ms = 10 s of polling; failure names the dialog class that never became
     * active.
     */
    private DialogController waitForDialog(Class<? extends DialogController> dialogClass) throws Exception {
        for (int i = 0; i < 200; i++) {
            DialogController dialog = onEdt(() -> application.getActiveDialog().orElse(null));
            if (dialogClass.isInstance(dialog)) {
                return dialog;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(dialogClass.getName());
    }

    /**
     * Catching inside the event-thread task means the test sees the action's own exception, not
     * one wrapped by invokeAndWait.
     */
    private static <T> T onEdt(Callable<T> action) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(action.call());
            } catch (Exception e) {
                error.set(e);
            }
        });
        if (error.get() != null) {
            throw error.get();
        }
        return result.get();
    }
}
