/*
 * Drives the site-scan application through its Swing window: the test builds a project on the
 * event thread, then alternates short sleeps with event-thread reads until each expected view or
 * value appears. A Swing timer, started once the window is up, gives file choosers the file held
 * in answer and closes message panes, keeping their text in messages, so that calls which open
 * modal dialogs inside invokeAndWait can return. Views are found by a depth-first search of
 * showing components, and controllers by a search of the sub-controller tree.
 */
package com.calnobex.websiteauditor.modules.keywordmap.controller;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.modules.keywordmap.data.Keyword;
import com.calnobex.websiteauditor.modules.keywordmap.imports.CsvKeywordMapImporter;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordMapExportType;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordMapExportUtil;
import com.calnobex.websiteauditor.modules.keywordmap.view.KeywordListPanelView;
import com.calnobex.websiteauditor.modules.keywordmap.view.KeywordMapPreviewPanelView;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.GroupWrapper;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.KeywordListTable;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.PageListTable;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A keyword map made from typed keywords and a CSV file; a group renamed; its export, in reach in
 * the page list's tool bar beside Page Audit's module list, is refused in the free edition.
 */
public class KeywordMapPreviewPanelControllerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SiteScanApplicationController application;
    /**
     * File for the next showing file chooser; answerFileChooser clears it once used, so a value
     * still set after a step shows that no chooser asked for it.
     */
    private File answer;
    /**
     * Text of each message pane the responder closed, in the order closed; the export step expects
     * exactly one.
     */
    private final List<Object> messages = new ArrayList<>();
    /**
     * Fires every 200 ms on the event thread, which keeps dispatching while a modal dialog is
     * open, so it can answer a dialog that a call inside invokeAndWait is waiting on.
     */
    private final Timer responder = new Timer(200, e -> answerFileChooser());

    @After
    public void close() throws Exception {
        responder.stop();
        SwingUtilities.invokeAndWait(() -> application.getWindowView().dispose());
    }

    private void answerFileChooser() {
        for (Window window : Window.getWindows()) {
            JFileChooser chooser = window.isShowing() ? find(window, JFileChooser.class) : null;
            JOptionPane message = window.isShowing() ? find(window, JOptionPane.class) : null;
            // A chooser found while answer is null is not approved; that window is then only
            // checked for a message pane.
            if (chooser != null && answer != null) {
                chooser.setSelectedFile(answer);
                answer = null;
                // answer is cleared before approving, so a second chooser is not handed the same
                // file.
                chooser.approveSelection();
            } else if (message != null) {
                messages.add(message.getMessage());
                // Giving the pane a value closes the dialog JOptionPane built for it, as pressing
                // OK would.
                message.setValue(JOptionPane.OK_OPTION);
            }
        }
    }

    /**
     * Pre-order search: the component itself is checked before its children, and only showing
     * components match, so hidden cards are skipped; null when nothing matches.
     */
    private static <T> T find(Component component, Class<T> type) {
        if (type.isInstance(component) && component.isShowing()) {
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
     * The same pre-order search with an extra test; once found is set, the ternary keeps it and
     * skips the search of later children.
     */
    private static <T> T find(Component component, Class<T> type, java.util.function.Predicate<T> test) {
        T found = type.isInstance(component) && component.isShowing() && test.test(type.cast(component)) ? type.cast(component) : null;
        for (Component child : component instanceof Container ? ((Container) component).getComponents() : new Component[0]) {
            found = found != null ? found : find(child, type, test);
        }
        return found;
    }

    /**
     * Column 0 of each row holds a tree node whose user object is a GroupWrapper on group rows;
     * the first row whose group name equals group is returned, or -1, which the caller reads as
     * not there yet.
     */
    private static int groupRow(KeywordListTable table, String group) {
        for (int row = 0; row < table.getRowCount(); row++) {
            Object value = ((DefaultMutableTreeNode) table.getValueAt(row, 0)).getUserObject();
            if (value instanceof GroupWrapper && group.equals(((GroupWrapper) value).getGroup().getGroup())) {
                return row;
            }
        }
        return -1;
    }

    private static <T> T find(Controller controller, Class<T> type) {
        if (type.isInstance(controller)) {
            return type.cast(controller);
        }
        for (Controller sub : controller.getSubControllers()) {
            T found = find(sub, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Types the text into the field key by key, as the keyboard does (a key's press, then its typed character). */
    private static void type(JTextField field, String text) {
        for (char c : text.toCharArray()) {
            // Comma gets VK_COMMA; other characters take their extended key code, and the typed
            // event carries VK_UNDEFINED, as AWT requires of KEY_TYPED events.
            int code = c == ',' ? KeyEvent.VK_COMMA : KeyEvent.getExtendedKeyCodeForChar(c);
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, c));
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c));
        }
    }

    /**
     * Polls up to 100 times at 50 ms, five seconds in all, looking on the event thread for the
     * first text field in a showing dialog; null if none appears. The one-slot array lets the
     * lambda store the result.
     */
    private JTextField dialogField() throws Exception {
        JTextField[] field = new JTextField[1];
        for (int i = 0; i < 100 && field[0] == null; i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> {
                for (Window window : Window.getWindows()) {
                    field[0] = field[0] == null && window instanceof Dialog && window.isShowing() ? find(window, JTextField.class) : field[0];
                }
            });
        }
        return field[0];
    }

    @Test
    public void typedAndCsvKeywordsMakeTheMapThatIsExported() throws Exception {
        UnicodeURL url = new UnicodeURL("http://127.0.0.1:8080/shoes");
        WebsiteAuditorProjectService[] service = new WebsiteAuditorProjectService[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                // A checked failure is rethrown unchecked because the Runnable cannot throw it;
                // invokeAndWait hands it to the test wrapped in an InvocationTargetException.
                application = ApplicationController.createApplicationController(SiteScanApplicationController.class);
                // The layout checks near the end are made at this 1600x1000 size.
                application.getWindowView().setSize(1600, 1000);
                application.getWindowView().setVisible(true);
                WebsiteAuditorProject project = new WebsiteAuditorProject();
                project.setDomain(new UnicodeURL("http://127.0.0.1:8080/"));
                project.getWebsiteAuditorPageList().add(new WebsiteAuditorPage(project.getWebsiteAuditorPageList(), url));
                service[0] = application.openNewProject(project);
                application.getProjectsTab().getCurrentProjectPanelController()
                        .getProjectTabController().getPagesAnalysisTabController().activate();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // Started only after the window exists, so it never acts during start-up.
        responder.start();
        SwingUtilities.invokeAndWait(() -> {
            KeywordMapPreviewPanelView preview = find(application.getWindowView(), KeywordMapPreviewPanelView.class);
            // a typed comma makes a chip and is not left in the field
            type(find(preview.getKeywordsTextField(), JTextField.class), "running shoes,trail shoes");
            preview.getCreateMapButton().doClick();
        });
        KeywordListPanelView[] list = new KeywordListPanelView[1];
        for (int i = 0; i < 100 && list[0] == null; i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> list[0] = find(application.getWindowView(), KeywordListPanelView.class));
        }
        assertNotNull("the map replaces the start screen", list[0]);

        File csv = folder.newFile("keywords.csv");
        // One keyword with the group Boots and one with no group; the import is expected to return
        // both.
        Files.write(csv.toPath(), "hiking boots,Boots\nsandals\n".getBytes("UTF-8"));
        answer = csv;
        // The chooser that runImport opens is modal inside invokeAndWait; the responder answers it
        // with the file in answer.
        SwingUtilities.invokeAndWait(() -> assertEquals(2,
                new CsvKeywordMapImporter(application, service[0].getPageAnalysisService()).runImport().size()));
        // toMap throws on a duplicate keyword, so a keyword stored twice fails the test here.
        Map<String, Keyword> keywords = service[0].getPageAnalysisService().getKeywordsMapService().getKeywords().stream()
                .collect(Collectors.toMap(Keyword::getKeyword, Function.identity()));
        assertTrue(keywords.keySet().containsAll(Arrays.asList("running shoes", "trail shoes", "hiking boots", "sandals")));
        assertEquals("Boots", keywords.get("hiking boots").getGroup());

        // the group is renamed in the dialog, which opens with its name
        KeywordListTable table = list[0].getTable();
        int[] row = {-1};
        // The group row shows only after the tree table refreshes, so groupRow is polled until it
        // stops giving -1.
        for (int i = 0; i < 100 && row[0] < 0; i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> row[0] = groupRow(table, "Boots"));
        }
        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(row[0], row[0]));
        // invokeLater keeps the test thread free to find the rename field, even if the click does
        // not return until the dialog closes.
        SwingUtilities.invokeLater(() -> table.getRenameGroupMenuItem().doClick());
        JTextField name = dialogField();
        SwingUtilities.invokeAndWait(() -> {
            assertEquals("Boots", name.getText());
            name.setText("Footwear");
            // postActionEvent fires the field's action listeners as Enter would.
            name.postActionEvent();
        });
        String[] group = new String[1];
        // The new name reaches the keyword asynchronously, so it is polled; get throws if hiking
        // boots is gone.
        for (int i = 0; i < 100 && !"Footwear".equals(group[0]); i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> group[0] = service[0].getPageAnalysisService().getKeywordsMapService().getKeywords().stream()
                    .filter(keyword -> keyword.getKeyword().equals("hiking boots")).findFirst().get().getGroup());
        }
        assertEquals("Footwear", group[0]);

        // beside the module list, at 1600x1000, a click on Export's place reaches Export
        SwingUtilities.invokeAndWait(() -> {
            application.getWindowView().validate();
            String exportText = new WebsiteAuditorStringKey("KeywordMap.PageList.export").getString();
            Component export = find(application.getWindowView(), AbstractButton.class, button -> exportText.equals(button.getText()));
            // The deepest component at the button's centre, in window coordinates, must be the
            // button itself, which fails if another component lies over it.
            Point center = SwingUtilities.convertPoint(export, export.getWidth() / 2, export.getHeight() / 2, application.getWindowView());
            assertTrue(export.getWidth() > 0);
            assertEquals(export, SwingUtilities.getDeepestComponentAt(application.getWindowView(), center.x, center.y));
            // the page rows (with their map buttons) are laid out in the list's visible width
            PageListTable pages = find(application.getWindowView(), PageListTable.class);
            // Equal widths mean no part of the table is scrolled out of view horizontally.
            assertEquals(pages.getWidth(), pages.getVisibleRect().width);
        });

        File export = new File(folder.getRoot(), "map.csv");
        // If a chooser opened, the responder would hand it this file and clear answer.
        answer = export;
        SwingUtilities.invokeAndWait(() -> {
            service[0].getPageAnalysisService().addKeywordsToPage(url, Collections.singletonList("running shoes"));
            // The Controller cast selects the controller-tree overload of find.
            new KeywordMapExportUtil(find((Controller) application, PageListPanelController.class),
                    service[0].getPageAnalysisService().getKeywordsMapService()).generate(KeywordMapExportType.KEYWORD_MAP);
        });
        // the free edition refuses the export: the change-licence message is shown and no file is asked for
        assertEquals(Collections.singletonList("This feature is not available in your edition: " + AbstractLicenseType.EXPORT.getDescription().getString()), messages);
        // answer still being set shows that no chooser took it, and the absent file shows that
        // nothing was written.
        assertEquals(export, answer);
        assertFalse(export.exists());
    }
}
