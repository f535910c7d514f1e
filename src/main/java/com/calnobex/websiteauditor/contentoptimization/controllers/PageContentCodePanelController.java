/*
 * Shows the page's content as raw HTML source in a text area that edits the shared
 * PageContentService directly. Each text change is written to the service unless it already equals
 * the service's content. That check keeps refreshData, which fills the area from the service, from
 * writing the same text back. Undo and redo use the view's undo manager, which
 * UndoableEditRecorder fills. Bold, italic and underline have no action here and return null.
 */
package com.calnobex.websiteauditor.contentoptimization.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.websiteauditor.contentoptimization.data.PageContentService;
import com.calnobex.websiteauditor.contentoptimization.data.PageContentServiceProvider;
import com.calnobex.websiteauditor.contentoptimization.views.PageContentCodePanelView;
import com.calnobex.websiteauditor.contentoptimization.views.TextAreaComponentHelper;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

public class PageContentCodePanelController extends PanelController implements PageContentActionsProvider {

    /**
     * Set in createView; refreshData, the edit listeners and the undo and redo actions all depend
     * on it.
     */
    private PageContentCodePanelView codeView;

    @Override
    public Action bold() {
        // Null means the code view has no such command, so callers must handle a null action.
        return null;
    }

    @Override
    public Action italic() {
        return null;
    }

    @Override
    public Action underline() {
        return null;
    }

    @Override
    public Action undo() {
        // Each call returns a new Action that uses the view's undo manager when it is performed.
        return new UndoAction(this);
    }

    @Override
    public Action redo() {
        return new RedoAction(this);
    }

    @Override
    protected LocalizedPanel createView() {
        // The view gets the recorder, so which edits reach the undo history is up to the view.
        codeView = new PageContentCodePanelView(this, new UndoableEditRecorder(this));

        // Edits in the text area reach the service through CodeChangedListener.
        TextAreaComponentHelper.addListener(codeView.getPageCodeTextArea(), new CodeChangedListener(this));

        return codeView;
    }

    @Override
    protected void initController() throws Exception {

    }

    @Override
    protected void refreshData() throws Exception {
        PageContentService contentService = getPageContentService();

        // The whole text is replaced by the service's current content, so typing that hasn't yet
        // reached the service is overwritten.
        loadPageCode(contentService);

        // Gives the code area focus after each refresh, so typing can start at once.
        UiUtil.requestFocus(codeView.getPageCodeTextArea());
    }

    private void loadPageCode(PageContentService contentService) {
        String serviceContent = contentService.getPageContent();

        codeView.getPageCodeTextArea().setText(serviceContent);
    }

    private PageContentService getPageContentService() {
        PageContentServiceProvider provider = (PageContentServiceProvider) getProvider(PageContentServiceProvider.class);

        assert provider != null;

        return provider.getPageContentService();
    }

    /** Keeps each edit of the code in the view's undo history. */
    private static class UndoableEditRecorder implements UndoableEditListener {
        private final PageContentCodePanelController controller;

        UndoableEditRecorder(PageContentCodePanelController controller) {
            this.controller = controller;
        }

        @Override
        public void undoableEditHappened(UndoableEditEvent e) {
            // Each edit is appended to the shared undo manager that UndoAction and RedoAction use.
            controller.codeView.getUndoManager().addEdit(e.getEdit());
        }
    }

    /** Takes the edited code into the page's content. */
    private static class CodeChangedListener implements TextAreaComponentHelper.TextChangedListener {
        private final PageContentCodePanelController controller;

        CodeChangedListener(PageContentCodePanelController controller) {
            this.controller = controller;
        }

        @Override
        public void textChanged(String text) {
            PageContentService contentService = controller.getPageContentService();
            // For example, after refreshData sets "abc" while the service holds "abc", nothing is
            // written. This avoids a service update, and another round of tab invalidation, for
            // text that hasn't changed.
            if (!text.equals(contentService.getPageContent())) {
                contentService.updatePageContent(text);
            }
        }
    }

    /**
     * Undoes the last recorded code edit; with an empty history it does nothing.
     */
    private static class UndoAction extends AbstractAction {
        private final PageContentCodePanelController controller;

        UndoAction(PageContentCodePanelController controller) {
            this.controller = controller;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Checked first so an empty undo history does nothing instead of throwing.
            if (controller.codeView.getUndoManager().canUndo()) {
                controller.codeView.getUndoManager().undo();
            }
        }
    }

    /**
     * Redoes the last undone code edit; with nothing undone it does nothing.
     */
    private static class RedoAction extends AbstractAction {
        private final PageContentCodePanelController controller;

        RedoAction(PageContentCodePanelController controller) {
            this.controller = controller;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Checked first so that with nothing to redo the action does nothing instead of
            // throwing.
            if (controller.codeView.getUndoManager().canRedo()) {
                controller.codeView.getUndoManager().redo();
            }
        }
    }
}
