package com.calnobex.websiteauditor.modules.contenteditor.controller;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * The Content Editor's workspace: the draft in its editing mode on the left, the content guidelines (the
 * competitors' benchmarks, the word cloud, topics and questions) beside it, updated as the draft changes.
 */
public class ContentEditorWorkspacePanelController extends PanelController {

    private final JPanel guidelines = new JPanel();
    private JSplitPane splitPane;

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel(new BorderLayout());
        guidelines.setLayout(new BoxLayout(guidelines, BoxLayout.Y_AXIS));
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        splitPane.setResizeWeight(0.7);
        splitPane.setRightComponent(new JScrollPane(guidelines));
        view.add(splitPane, BorderLayout.CENTER);
        return view;
    }

    @Override
    protected void initController() throws Exception {
        addChildContainerHandler(ContentEditorEditorModeCardController.class, container -> splitPane.setLeftComponent(container));
        addChildContainerHandler(BenchmarksPanelController.class, guidelines::add);
        addChildContainerHandler(WordCloudPanelController.class, guidelines::add);
        addChildContainerHandler(TopicsAndQuestionsPanelController.class, guidelines::add);
    }

    /** @return the workspace's view: the component its dialogs (a benchmark's preview) open over */
    @Override
    public Container getContainer() {
        return getView();
    }
}
