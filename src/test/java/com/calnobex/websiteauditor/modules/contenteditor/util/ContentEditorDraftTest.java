/*
 * Drives the full application against a local HTTP server that sends the same page for every path.
 * Before each test, a project is opened with the server's root as domain, the page is added with a
 * keyword, the analysis tab at index 2 is opened, browser mode is chosen, and the setup waits
 * until no tasks remain. A Swing Timer answers every dialog that shows from a shared queue: it
 * gives a queued File to a file chooser and a queued Integer to an option pane. The tests cover
 * typing into the draft, resetting the draft, and both exports being refused. Helpers walk the
 * window's component tree and poll conditions on the event thread.
 */
package com.calnobex.websiteauditor.modules.contenteditor.util;

import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.commons.searchengine.api.SearchEngineList;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.sitescan.controllers.SiteScanProjectPanelController;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.analyzed.EditMode;
import com.calnobex.websiteauditor.modules.contenteditor.util.exporthtml.ExportContentActionListener;
import com.calnobex.websiteauditor.modules.contenteditor.util.exportpdf.ContentGuidelineExportActionListener;
import com.calnobex.websiteauditor.modules.contenteditor.view.ContentEditorChooseEditorModePanelView;
import com.calnobex.websiteauditor.modules.pageanalysis.controllers.PagesAnalysisTabController;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.analysis.ContentAuditService;
import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Content Editor of an analysed page of a loopback site; its draft reset; its exports refused in the free edition. */
public class ContentEditorDraftTest {

    /**
     * Sent for every request. After a reset the page content must equal it exactly.
     */
    private static final String PAGE = "<html><head><title>Blue widgets</title></head>"
            + "<body><h1>Blue widgets</h1><p>Blue widgets are the best widgets.</p></body></html>";
    /**
     * Differs from PAGE, so a reset to the live page can be seen.
     */
    private static final String DRAFT = "<html><head></head><body><p>My new text on blue widgets</p></body></html>";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Holds dialog answers in order. After the timer starts, it is only touched on the event
     * thread, by the timer and inside onEdt, since ArrayDeque is not synchronised.
     */
    private final Deque<Object> answers = new ArrayDeque<>();
    /**
     * A Swing Timer repeats and fires on the event thread. Modal dialogs keep dispatching events,
     * so it can answer a dialog while a doClick is still blocked on it.
     */
    private final Timer responder = new Timer(200, e -> answerDialogs());
    private HttpServer server;
    private SiteScanApplicationController application;
    private WebsiteAuditorProjectService service;
    private UnicodeURL url;

    /** The page is analysed, its Content Editor chosen, and editing started in browser mode. */
    @Before
    public void startEditing() throws Exception {
        // the edition a missing key gives refuses the competitor search with the change-licence message
        answers.add(JOptionPane.OK_OPTION);
        // The first answer is queued before the timer starts, so the timer never sees an empty
        // queue when that dialog shows.
        responder.start();
        // Port 0 lets the system choose a free port on the loopback address; a backlog of 0 uses
        // the default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = PAGE.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            // The exact body length is sent in the headers before the body is written. close then
            // ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The root uses the port actually bound, so the project's domain and the page URL point at
        // this server.
        String root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        url = new UnicodeURL(root + "widgets.html");
        // All controller and view calls run on the event thread through onEdt.
        onEdt(() -> {
            application = ApplicationController.createApplicationController(SiteScanApplicationController.class);
            application.showWindow();
            WebsiteAuditorProject project = new WebsiteAuditorProject();
            project.setDomain(new UnicodeURL(root));
            application.openNewProject(project);
            SiteScanProjectPanelController panel = application.getProjectsTab().getCurrentProjectPanelController();
            service = (WebsiteAuditorProjectService) panel.getProjectService();
            service.getResourcesService().addManuallyPages(Collections.singleton(url), null);
            service.getPageAnalysisService().updatePageAnalysisDefaultSearchEngine(SearchEngineList.GOOGLE);
            service.getPageAnalysisService().addKeywordsToPage(url, Collections.singletonList("blue widgets"));
            PagesAnalysisTabController pages = panel.getProjectTabController().activate(PagesAnalysisTabController.class);
            pages.openPage(url);
            // Tab index 2 is opened. The mode choice panel shows up later, so it is waited for
            // below.
            pages.activateTab(2);
            return null;
        });
        waitFor(() -> !find(application.getWindowView(), ContentEditorChooseEditorModePanelView.class).isEmpty());
        onEdt(() -> {
            ContentEditorChooseEditorModePanelView choice = find(application.getWindowView(), ContentEditorChooseEditorModePanelView.class).get(0);
            // Document mode is turned off before Go, which leads to EditMode.BROWSER, as the next
            // assertion checks.
            choice.setDocumentModeSelected(false);
            choice.getGoButton().doClick();
            return null;
        });
        assertEquals(EditMode.BROWSER, audit().getEditMode());
        // The export button shows once editing has started.
        waitFor(() -> button(ExportContentActionListener.class) != null);
        // the page's audit, made anew against the competitors it has, is applied before the draft is edited
        waitFor(() -> application.getTaskManager().getTasks().isEmpty());
    }

    @After
    public void close() throws Exception {
        // The timer is stopped first, so no queued answer reaches a dialog of a window being
        // disposed.
        responder.stop();
        onEdt(() -> {
            application.getWindowView().dispose();
            return null;
        });
        // A delay of 0 stops the server at once.
        server.stop(0);
    }

    /** Text typed into the page in browser mode is the draft. */
    @Test
    public void textTypedInTheBrowserIsTheDraft() throws Exception {
        // Waits until a showing editor holds the served page's text.
        waitFor(() -> editor() != null && editor().getText().contains("best widgets"));
        onEdt(() -> {
            JEditorPane editor = editor();
            // The offset comes from the document's own text, so it matches caret positions. If the
            // phrase were missing, indexOf would give -1 and setCaretPosition would throw, failing
            // the test.
            editor.setCaretPosition(editor.getDocument().getText(0, editor.getDocument().getLength()).indexOf("Blue widgets are"));
            // With nothing selected, replaceSelection inserts at the caret, giving "Fresh Blue
            // widgets are".
            editor.replaceSelection("Fresh ");
            return null;
        });
        waitFor(() -> audit().getPageContent().contains("Fresh Blue widgets are"));
    }

    /** A reset draft is the live page again, and the editing mode is chosen anew. */
    @Test
    public void resetDraftIsTheLivePageAgain() throws Exception {
        onEdt(() -> {
            // The draft is set directly. YES is queued before the click so the timer can confirm
            // the reset dialog the click opens.
            audit().updatePageContent(DRAFT);
            answers.add(JOptionPane.YES_OPTION);
            button(ResetToDefaultActionListener.class).doClick();
            return null;
        });
        // Reset brings back PAGE as served, and the mode returns to UNDEFINED so it must be chosen
        // again.
        waitFor(() -> PAGE.equals(audit().getPageContent()));
        assertEquals(EditMode.UNDEFINED, audit().getEditMode());
    }

    /** The draft's HTML export and the guidelines' PDF export are refused in the free edition; no file is asked for. */
    @Test
    public void draftAndGuidelinesExportsAreRefused() throws Exception {
        waitFor(() -> button(ContentGuidelineExportActionListener.class) != null);
        File file = new File(folder.getRoot(), "draft.html");
        onEdt(() -> {
            // OK answers the refusal message. The File is queued for a file chooser and is only
            // taken if one shows.
            answers.add(JOptionPane.OK_OPTION);
            answers.add(file);
            button(ExportContentActionListener.class).doClick();
            // The File is still at the head of the queue, so no chooser took it. poll removes it
            // so the next pair starts clean.
            assertEquals(file, answers.poll());
            answers.add(JOptionPane.OK_OPTION);
            answers.add(file);
            button(ContentGuidelineExportActionListener.class).doClick();
            assertEquals(file, answers.poll());
            return null;
        });
        // Neither export wrote a file to the folder.
        assertEquals(0, folder.getRoot().list().length);
    }

    /**
     * The content audit is looked up by the page's URL, so every call returns the audit of the
     * page under edit.
     */
    private ContentAuditService audit() {
        return service.getPageAnalysisService().getContentAuditService(url);
    }

    /** Chooses the file, or gives the answer, that a shown dialog waits for. */
    private void answerDialogs() {
        // Goes over every showing dialog on each tick. A dialog is answered only when the head of
        // the queue fits it; otherwise both stay as they are.
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog && window.isShowing() && !answers.isEmpty()) {
                List<JFileChooser> choosers = find(window, JFileChooser.class);
                List<JOptionPane> panes = find(window, JOptionPane.class);
                if (!choosers.isEmpty() && answers.peek() instanceof File) {
                    // approveSelection closes the chooser as if the user had chosen the file.
                    choosers.get(0).setSelectedFile((File) answers.poll());
                    choosers.get(0).approveSelection();
                } else if (!panes.isEmpty() && answers.peek() instanceof Integer) {
                    // Setting a value on a JOptionPane closes a dialog made by its static methods,
                    // returning that value.
                    panes.get(0).setValue(answers.poll());
                }
            }
        }
    }

    /**
     * Returns the first showing editor; hidden ones are skipped.
     */
    private JEditorPane editor() {
        for (JEditorPane editor : find(application.getWindowView(), JEditorPane.class)) {
            if (editor.isShowing()) {
                return editor;
            }
        }
        return null;
    }

    /**
     * Finds a button by the type of its action listener, counting only buttons that are showing,
     * and returns null while none is.
     */
    private AbstractButton button(Class<? extends ActionListener> listenerType) {
        for (AbstractButton button : find(application.getWindowView(), AbstractButton.class)) {
            for (ActionListener listener : button.getActionListeners()) {
                if (listenerType.isInstance(listener) && button.isShowing()) {
                    return button;
                }
            }
        }
        return null;
    }

    /**
     * Walks the tree depth first. It includes matches nested at any depth but never the starting
     * container itself.
     */
    private static <T> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            if (component instanceof Container) {
                found.addAll(find((Container) component, type));
            }
        }
        return found;
    }

    /**
     * Checks up to 100 times at 100 ms intervals, about 10 seconds, then asserts once more so that
     * a timeout fails.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !onEdt(condition); i++) {
            Thread.sleep(100);
        }
        assertTrue(onEdt(condition));
    }

    /**
     * Runs the action on the event thread and returns its result. An exception it throws is
     * rethrown on the calling thread, so it fails the test there. invokeAndWait must not be called
     * from the event thread itself, so this is only called from the test thread.
     */
    private static <T> T onEdt(Callable<T> action) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(action.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }
}
