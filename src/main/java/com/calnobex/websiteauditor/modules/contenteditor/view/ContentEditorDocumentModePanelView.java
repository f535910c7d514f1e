/*
 * Lays out the document editing mode as a top stack holding the format toolbar, with the editor
 * below. The title and meta view is inserted above the toolbar later. The getters pass through to
 * the toolbar's own controls, so callers wire the buttons without reaching into it.
 */
package com.calnobex.websiteauditor.modules.contenteditor.view;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.websiteauditor.modules.contenteditor.util.Heading;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/** The document mode of the Content Editor: the title and meta fields, the format tool bar, then the document. */
public class ContentEditorDocumentModePanelView extends LocalizedPanel {

    /**
     * Owns the format controls that the getters below return.
     */
    private final DocumentToolbarEditorPanelView toolbar = new DocumentToolbarEditorPanelView();
    private final JPanel top = new JPanel();
    private final JPanel editor = new JPanel(new BorderLayout());

    public ContentEditorDocumentModePanelView() {
        super(new BorderLayout());
        top.setOpaque(false);
        top.setLayout(new BoxLayout(top, BoxLayout.Y_AXIS));
        top.add(toolbar);
        add(top, BorderLayout.NORTH);
        add(editor, BorderLayout.CENTER);
    }

    public void addTitleMetaView(Component titleMetaView) {
        // Index 0 puts the title and meta fields above the format toolbar.
        top.add(titleMetaView, 0);
        top.revalidate();
    }

    public void addBrowserEditor(Component browserEditor) {
        // Revalidating lets an editor added after display be laid out.
        editor.add(browserEditor, BorderLayout.CENTER);
        editor.revalidate();
    }

    /** Shows no format as set: a paragraph, neither bold nor italic, no list, no link. */
    public void clearToolbarSelection() {
        getBoldButton().setSelected(false);
        getItalicButton().setSelected(false);
        getNumberedListButton().setSelected(false);
        getBulletListButton().setSelected(false);
        getLinkButton().setSelected(false);
        getParagraphComboBox().setSelectedItem(Heading.P);
    }

    public JComboBox<Heading> getParagraphComboBox() {
        return toolbar.getParagraphComboBox();
    }

    public LocalizedButton getBoldButton() {
        return toolbar.getBoldButton();
    }

    public LocalizedButton getItalicButton() {
        return toolbar.getItalicButton();
    }

    public LocalizedButton getNumberedListButton() {
        return toolbar.getNumberedListButton();
    }

    public LocalizedButton getBulletListButton() {
        return toolbar.getBulletListButton();
    }

    public LocalizedButton getLinkButton() {
        return toolbar.getLinkButton();
    }

    public LocalizedButton getImageButton() {
        return toolbar.getImageButton();
    }
}
