/*
 * Round-trips WebsiteAuditorProject objects through the project loader-saver of newly made
 * SiteScanApplicationController instances. Other tests drive the shown window on the Swing event
 * thread: opening files through the file chooser, closing a tab, and switching Page Audit's
 * modules. Files written straight through Database carry no data version, so loading them runs the
 * migration. Helpers poll for windows and state, because dialogs and loads finish on the event
 * thread after the call that started them. The window, if one was shown, is disposed after each
 * test.
 */
package com.calnobex.sitescan.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calnobex.auditcommon.data.WAModule;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.model.projectlocation.ProjectLocation;
import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.commons.searchengine.api.SearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorPageList;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.modules.pageanalysis.controllers.PagesAnalysisTabController;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Saving a project to its file and opening it again once the program has started anew, with all it holds; an
 * older file is migrated once.
 */
public class SiteScanApplicationControllerTest {

    /**
     * Holds the project files; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set only by startProgram; tests that only save and load leave it null, so close has nothing
     * to dispose.
     */
    private SiteScanApplicationController application;

    @After
    public void close() throws Exception {
        if (application != null) {
            onEdt(() -> {
                application.getWindowView().dispose();
                return null;
            });
        }
    }

    @Test
    public void projectSavedToItsFileOpensAgainWithItsSiteAndPages() throws Exception {
        WebsiteAuditorProject project = new WebsiteAuditorProject();
        UnicodeURL home = new UnicodeURL("https://www.example.com/");
        project.setDomain(home);
        project.getWebsiteAuditorPageList().add(new WebsiteAuditorPage(project.getWebsiteAuditorPageList(), home));
        project.getRobotsTransportSettings().getFtpReportTransportSettings().getFtpSettings().setHost("ftp.example.com");
        // A fixed instant, so comparing after loading checks the stored value and not the clock.
        Date checked = new Date(1700000000000L);
        // The date is stored as the domain age factor's value, taken at that same date.
        project.getDomainPopularityHistoryMap().getPopularityHistory(SearchEngineFactorsList.DOMAIN_AGE_FACTOR_TYPE)
                .addFactorValue(checked, SearchEngineFactorsList.DOMAIN_AGE_FACTOR_TYPE, checked);
        File file = new File(folder.getRoot(), "site.waproject");
        // One controller saves and a fresh one loads, so nothing can pass between them in memory.
        new SiteScanApplicationController().getProjectLoaderSaverManager().saveProject(project, file);

        WebsiteAuditorProject opened = new SiteScanApplicationController().getProjectLoaderSaverManager().loadProject(new ProjectLocation(file));
        assertEquals(home, opened.getDomain());
        assertEquals(1, opened.getWebsiteAuditorPageList().size());
        assertEquals(home, opened.getWebsiteAuditorPageList().get(0).getUrl());
        // the delivery settings and the domain's collected values come back too
        assertEquals("ftp.example.com", opened.getRobotsTransportSettings().getFtpReportTransportSettings().getFtpSettings().getHost());
        assertEquals(checked, opened.getDomainPopularityHistoryMap().getPopularityHistory(SearchEngineFactorsList.DOMAIN_AGE_FACTOR_TYPE)
                .getLastRankingFactor().getFactorValue());
    }

    /** A project file opened again brings its open tab forward; the tab's close button closes the project once answered. */
    @Test
    public void projectOpenedAgainComesForwardAndItsTabClosesIt() throws Exception {
        WebsiteAuditorProject project = new WebsiteAuditorProject();
        project.setDomain(new UnicodeURL("http://127.0.0.1:1/"));
        File file = new File(folder.getRoot(), "site.waproject");
        new SiteScanApplicationController().getProjectLoaderSaverManager().saveProject(project, file);
        startProgram();
        openFile(file);
        // The file's tab is remembered, then a second, blank project is opened so that tab is no
        // longer current.
        SiteScanProjectPanelController opened = onEdt(() -> application.getProjectsTab().getCurrentProjectPanelController());
        onEdt(() -> application.openNewProject(new WebsiteAuditorProject()));

        // Opening the same file again must not add a third tab: the count stays 2 and the first
        // tab is current again.
        openFile(file);
        assertEquals(opened, onEdt(() -> application.getProjectsTab().getCurrentProjectPanelController()));
        assertEquals(2, (int) onEdt(() -> application.getProjectsTab().getProjectPanelControllers().size()));

        // The close button is the first JButton inside tab 0's tab component; tab 0 is the file's,
        // as it was opened first.
        JButton closeButton = onEdt(() -> find(find(application.getProjectsTab().getView(), JTabbedPane.class, pane -> true)
                .getTabComponentAt(0), JButton.class, button -> true));
        // Posted rather than run through onEdt, because the click raises a question and does not
        // return until it is answered, which would keep invokeAndWait waiting.
        SwingUtilities.invokeLater(closeButton::doClick);
        JOptionPane question = waitFor(JOptionPane.class);
        onEdt(() -> {
            // Setting the value answers the question with NO; the test expects the project to
            // close after that answer.
            question.setValue(JOptionPane.NO_OPTION);
            return null;
        });
        // Polls up to 100 times, 50 ms apart, for the close to take effect before the counts are
        // checked.
        for (int i = 0; i < 100 && onEdt(() -> application.getProjectsTab().getProjectPanelControllers().contains(opened)); i++) {
            Thread.sleep(50);
        }
        assertEquals(1, (int) onEdt(() -> application.getProjectsTab().getProjectPanelControllers().size()));
        assertTrue(onEdt(() -> application.getProjectsTab().getCurrentProjectPanelController() != opened));
    }

    /** Page Audit's modules are chosen in its module list: the Content Editor is shown once chosen there. */
    @Test
    public void pageAuditModulesAreChosenInTheModuleList() throws Exception {
        startProgram();
        PagesAnalysisTabController pageAudit = onEdt(() -> {
            WebsiteAuditorProject project = new WebsiteAuditorProject();
            project.setDomain(new UnicodeURL("http://127.0.0.1:1/"));
            application.openNewProject(project);
            return application.getProjectsTab().getCurrentProjectPanelController().getProjectTabController().getPagesAnalysisTabController();
        });
        onEdt(() -> {
            // The module button is found by its text being the Content Editor's id.
            find(pageAudit.getView(), JToggleButton.class, button -> WAModule.CONTENT_EDITOR.getId().equals(button.getText())).doClick();
            return null;
        });
        assertTrue(onEdt(pageAudit::isContentAuditMode));
    }

    /**
     * Creates the application through the controller factory and shows its window, all on the
     * event thread; the result is kept for close to dispose.
     */
    private void startProgram() throws Exception {
        application = onEdt(() -> {
            SiteScanApplicationController controller = ApplicationController.createApplicationController(SiteScanApplicationController.class);
            controller.showWindow();
            return controller;
        });
    }

    /** Opens the file through File > Open Project's file chooser. */
    private void openFile(File file) throws Exception {
        // openProject does not return until the file chooser is dealt with, so it is posted; a
        // failure there is rethrown on the event thread, not in the test.
        SwingUtilities.invokeLater(() -> {
            try {
                application.openProject();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // The chooser is found once it is showing, then given the file and approved.
        JFileChooser chooser = waitFor(JFileChooser.class);
        onEdt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
            return null;
        });
        // Waits up to 200 tries of 50 ms for a tab keyed by the file's location. If time runs out
        // it returns anyway, and the caller's assertions fail instead.
        for (int i = 0; i < 200 && onEdt(() -> application.getProjectsTab().getTab(new ProjectLocation(file)) == null); i++) {
            Thread.sleep(50);
        }
    }

    /**
     * Looks through every showing window for a showing component of the type. It tries every 50
     * ms, up to 100 times, then throws AssertionError naming the type.
     */
    private static <T extends Component> T waitFor(Class<T> type) throws Exception {
        for (int i = 0; i < 100; i++) {
            T found = onEdt(() -> {
                for (Window window : Window.getWindows()) {
                    // Hidden windows are skipped, and so are components not showing, so dialogs
                    // left over but closed are not returned.
                    T component = window.isShowing() ? find(window, type, c -> c.isShowing()) : null;
                    if (component != null) {
                        return component;
                    }
                }
                return null;
            });
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(type.getSimpleName());
    }

    /**
     * Depth-first, the component itself before its children in order; returns the first match or
     * null.
     */
    private static <T> T find(Component component, Class<T> type, Predicate<T> test) {
        if (type.isInstance(component) && test.test(type.cast(component))) {
            return type.cast(component);
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                T found = find(child, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs the callable on the event thread and waits for it, then rethrows on the test thread any
     * exception it threw. Like invokeAndWait, it must not be called from the event thread itself.
     */
    private static <T> T onEdt(Callable<T> callable) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(callable.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    @Test
    public void olderProjectFileIsMigratedOnceAndSavedAtTheNewestVersion() throws Exception {
        WebsiteAuditorProject project = new WebsiteAuditorProject();
        project.setDomain(new UnicodeURL("https://www.example.de/"));
        File file = new File(folder.getRoot(), "old.waproject");
        new Database(file).save(project); // written with no data version, as older files are

        // The file has no data version, so loading it runs the change sets.
        WebsiteAuditorProject opened = new SiteScanApplicationController().getProjectLoaderSaverManager().loadProject(new ProjectLocation(file));
        // the change sets ran: the Page Audit engine is guessed from the site's domain
        assertEquals(new SearchEngineType("Google DE"), opened.getPageAuditStorage().getPageAnalysisDefaultSearchEngine());
        // The engine is changed so that a second migration, if one ran, would show by putting the
        // guessed engine back.
        opened.getPageAuditStorage().setPageAnalysisDefaultSearchEngine(SearchEngineList.GOOGLE);
        new SiteScanApplicationController().getProjectLoaderSaverManager().saveProject(opened, file);

        WebsiteAuditorProject reopened = new SiteScanApplicationController().getProjectLoaderSaverManager().loadProject(new ProjectLocation(file));
        // saved at the newest version, the file is not migrated again: the engine chosen stays
        assertEquals(SearchEngineList.GOOGLE, reopened.getPageAuditStorage().getPageAnalysisDefaultSearchEngine());
    }

    /** The keywords of an older file's pages come into Page Audit's keyword list as they are spelled. */
    @Test
    public void olderFileKeywordsComeIntoTheKeywordListAsSpelled() throws Exception {
        // A single page's keyword keeps its case, and the analysed page's target keyword "widgets"
        // stays out of the list.
        assertEquals(Arrays.asList("Blue Widgets"), keywordListOfOlderFile("Blue Widgets"));
    }

    /** Spellings of a keyword that differ in case take the one most pages use, beside an analysed page with none. */
    @Test
    public void olderFileKeywordsDifferingInCaseTakeTheSpellingMostPagesUse() throws Exception {
        // Two of the three pages spell it "SEO Tools", so that spelling wins and only one entry
        // results.
        assertEquals(Arrays.asList("SEO Tools"), keywordListOfOlderFile("SEO Tools", "Seo Tools", "SEO Tools"));
    }

    /** @return the keyword list of an older file whose first page is analysed and whose other pages have one keyword each */
    private List<String> keywordListOfOlderFile(String... pageKeywords) throws Exception {
        // The first page is analysed and given the target keyword "widgets"; the pages after it
        // get their important keyword from the arguments.
        WebsiteAuditorProject project = new WebsiteAuditorProject();
        project.setDomain(new UnicodeURL("https://www.example.com/"));
        WebsiteAuditorPageList pages = project.getWebsiteAuditorPageList();
        pages.add(new WebsiteAuditorPage(pages, new UnicodeURL("https://www.example.com/")));
        pages.get(0).getAnalyzedData().getTargetKeywords().addKeyword("widgets");
        for (String keyword : pageKeywords) {
            // pages.size() makes each URL unique, ending in 1, 2, 3 and so on.
            WebsiteAuditorPage page = new WebsiteAuditorPage(pages, new UnicodeURL("https://www.example.com/" + pages.size()));
            page.getImportantKeywords().addImportantKeyword(keyword);
            pages.add(page);
        }
        File file = new File(folder.getRoot(), "old.waproject");
        // Saved straight through Database with no data version, so the load below runs the
        // migration that fills the keyword list.
        new Database(file).save(project);
        return new SiteScanApplicationController().getProjectLoaderSaverManager().loadProject(new ProjectLocation(file))
                .getPageAuditStorage().getKeywordList().stream().collect(Collectors.toList());
    }
}
