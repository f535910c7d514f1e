/*
 * Shows the two editing modes side by side, each as a preview image above its radio button, with
 * the start button across both columns below. The radio buttons share a group, so at most one is
 * selected. Clicking a preview selects its mode as well. Preview images wider than 320 pixels are
 * scaled down to that width.
 */
package com.calnobex.websiteauditor.modules.contenteditor.view;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedGreenButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedRadioButton;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Chooses how a page's content is edited: as a document (text only) or in the browser (the page as it looks);
 * each way shows a preview of the page in it.
 */
public class ContentEditorChooseEditorModePanelView extends LocalizedPanel {

    /**
     * Widest preview shown, in pixels; wider images are scaled down to it.
     */
    private static final int PREVIEW_WIDTH = 320;

    private final LocalizedRadioButton documentRadioButton = new LocalizedRadioButton(new WebsiteAuditorStringKey("ContentEditor.DocumentMode"));
    private final LocalizedRadioButton browserRadioButton = new LocalizedRadioButton(new WebsiteAuditorStringKey("ContentEditor.BrowserMode"));
    private final JLabel documentPreview = new JLabel("", SwingConstants.CENTER);
    private final JLabel browserPreview = new JLabel("", SwingConstants.CENTER);
    private final LocalizedButton goButton = new LocalizedGreenButton(new WebsiteAuditorStringKey("ContentEditor.StartEditing"));

    public ContentEditorChooseEditorModePanelView() {
        super(new GridBagLayout());
        setBackground(Color.WHITE);
        // Grouping makes selecting one mode deselect the other.
        ButtonGroup group = new ButtonGroup();
        group.add(documentRadioButton);
        group.add(browserRadioButton);
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(8, 16, 8, 16);
        c.gridx = 0;
        c.gridy = 0;
        add(option(documentRadioButton, documentPreview), c);
        c.gridx = 1;
        add(option(browserRadioButton, browserPreview), c);
        c.gridx = 0;
        c.gridy = 1;
        // The start button spans both columns, under the two options.
        c.gridwidth = 2;
        add(goButton, c);
        // Clicking a preview image selects its mode, just as its radio button does.
        documentPreview.addMouseListener(select(documentRadioButton));
        browserPreview.addMouseListener(select(browserRadioButton));
    }

    /**
     * Preview in the centre, radio button underneath, with 8 pixels between them.
     */
    private static JPanel option(LocalizedRadioButton radioButton, JLabel preview) {
        JPanel panel = new JPanel(new BorderLayout(0, 8));
        panel.setOpaque(false);
        radioButton.setOpaque(false);
        panel.add(preview, BorderLayout.CENTER);
        panel.add(radioButton, BorderLayout.SOUTH);
        return panel;
    }

    private static java.awt.event.MouseListener select(LocalizedRadioButton radioButton) {
        return new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent e) {
                radioButton.setSelected(true);
            }
        };
    }

    public LocalizedButton getGoButton() {
        return goButton;
    }

    public boolean isDocumentModeSelected() {
        return documentRadioButton.isSelected();
    }

    /**
     * Passing false selects the browser mode; the group then deselects document mode.
     */
    public void setDocumentModeSelected(boolean selected) {
        (selected ? documentRadioButton : browserRadioButton).setSelected(true);
    }

    public void setBrowserPreviewImage(byte[] image) {
        browserPreview.setIcon(scaled(image));
    }

    public void setDefaultBrowserPreviewImage() {
        // A null icon clears the preview. With empty label text, nothing is shown.
        browserPreview.setIcon(null);
    }

    public void setDocumentPreviewImage(byte[] image) {
        documentPreview.setIcon(scaled(image));
    }

    public void setDefaultDocumentPreviewImage() {
        documentPreview.setIcon(null);
    }

    /**
     * Keeps the aspect ratio. For example, a 640×400 image gives height 400·320/640 = 200 and is
     * shown at 320×200. Integer division drops any fraction.
     */
    private static ImageIcon scaled(byte[] image) {
        ImageIcon icon = new ImageIcon(image);
        if (icon.getIconWidth() <= PREVIEW_WIDTH) {
            return icon;
        }
        int height = icon.getIconHeight() * PREVIEW_WIDTH / icon.getIconWidth();
        return new ImageIcon(icon.getImage().getScaledInstance(PREVIEW_WIDTH, height, Image.SCALE_SMOOTH));
    }
}
