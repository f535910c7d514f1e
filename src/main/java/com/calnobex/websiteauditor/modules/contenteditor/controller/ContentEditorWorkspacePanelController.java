/*
 * Builds a horizontal split. The left side gets the editor-mode card's container when its handler
 * runs. The right side is a stack of the benchmarks, word cloud and topics panels below a
 * right-aligned export bar. The export listener is built once in initController from this
 * controller and the project and page providers. getContainer hands out the whole workspace view.
 */
package com.calnobex.websiteauditor.modules.contenteditor.controller;

import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.locale.LocalizedBarButton;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageProvider;
import com.calnobex.websiteauditor.modules.contenteditor.util.exportpdf.ContentGuidelineExportActionListener;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * The Content Editor's workspace: the draft in its editing mode on the left, the content guidelines (the
 * competitors' benchmarks, the word cloud, topics and questions) beside it, updated as the draft changes, with
 * the button that exports the guidelines as PDF.
 */
public class ContentEditorWorkspacePanelController extends PanelController {

    /**
     * Laid out top to bottom by the BoxLayout set in createView and scrolled as one inside a
     * JScrollPane.
     */
    private final JPanel guidelines = new JPanel();
    private final LocalizedButton exportGuidelinesButton = new LocalizedBarButton(new WebsiteAuditorStringKey("ContentEditor.ExportGuidelines"));
    private JSplitPane splitPane;

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel(new BorderLayout());
        guidelines.setLayout(new BoxLayout(guidelines, BoxLayout.Y_AXIS));
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        // The left side takes 70% of any width gained or lost on resize, e.g. widening by 100px
        // gives the editor 70px and the guidelines 30px.
        splitPane.setResizeWeight(0.7);
        JPanel guidelinesBar = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        guidelinesBar.add(exportGuidelinesButton);
        JPanel guidelinesPanel = new JPanel(new BorderLayout());
        guidelinesPanel.add(guidelinesBar, BorderLayout.NORTH);
        guidelinesPanel.add(new JScrollPane(guidelines), BorderLayout.CENTER);
        splitPane.setRightComponent(guidelinesPanel);
        view.add(splitPane, BorderLayout.CENTER);
        return view;
    }

    @Override
    protected void initController() throws Exception {
        // Fills the left side of the split built in createView, so createView must have run first.
        addChildContainerHandler(ContentEditorEditorModeCardController.class, container -> splitPane.setLeftComponent(container));
        // Each guideline panel is appended to the stack, so the order in which the handlers run is
        // their order on screen.
        addChildContainerHandler(BenchmarksPanelController.class, guidelines::add);
        addChildContainerHandler(WordCloudPanelController.class, guidelines::add);
        addChildContainerHandler(TopicsAndQuestionsPanelController.class, guidelines::add);
        // The providers are fetched once here and passed to the listener.
        exportGuidelinesButton.addActionListener(new ContentGuidelineExportActionListener(this, this, this,
                getProvider(ProjectServiceProvider.class), getProvider(WebsiteAuditorPageProvider.class)));
    }

    /** @return the workspace's view: the component its dialogs (a benchmark's preview) open over */
    @Override
    public Container getContainer() {
        return getView();
    }
}
