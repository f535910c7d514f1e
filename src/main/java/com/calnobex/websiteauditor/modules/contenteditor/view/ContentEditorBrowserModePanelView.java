/*
 * Lays out the browser editing mode as a vertical stack at the top with the editor filling the
 * rest. The stack holds the bold and italic toolbar and a hidden sample message. The title and
 * meta view is later inserted above the toolbar, and the page editor goes into the centre panel.
 * The sample message is shown by showBrowserSampleMessage and hidden again by its close button.
 */
package com.calnobex.websiteauditor.modules.contenteditor.view;

import com.calnobex.commons.gui.locale.LocalizedBarButton;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * The browser mode of the Content Editor: the title and meta fields, a bold and an italic button, the message
 * that the page is edited as a sample (until closed), then the page.
 */
public class ContentEditorBrowserModePanelView extends LocalizedPanel {

    /**
     * Stacks its children top to bottom; later items are added into this stack.
     */
    private final JPanel top = new JPanel();
    private final JPanel editor = new JPanel(new BorderLayout());
    private final JPanel sampleMessage = new JPanel(new BorderLayout());
    private final LocalizedButton boldButton = new LocalizedBarButton(new WebsiteAuditorStringKey("ContentEditor.Bold"));
    private final LocalizedButton italicButton = new LocalizedBarButton(new WebsiteAuditorStringKey("ContentEditor.Italic"));
    private final LocalizedButton closeButton = new LocalizedBarButton(new WebsiteAuditorStringKey("ContentEditor.CloseSampleMessage"));

    public ContentEditorBrowserModePanelView() {
        super(new BorderLayout());
        top.setOpaque(false);
        top.setLayout(new BoxLayout(top, BoxLayout.Y_AXIS));
        JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT));
        toolbar.setOpaque(false);
        boldButton.setText("B");
        italicButton.setText("I");
        toolbar.add(boldButton);
        toolbar.add(italicButton);
        top.add(toolbar);
        sampleMessage.setBackground(ColorUtil.LIGHT_GRAY_COLOR);
        sampleMessage.add(new LocalizedLabel(new WebsiteAuditorStringKey("ContentEditor.BrowserSampleMessage")), BorderLayout.CENTER);
        sampleMessage.add(closeButton, BorderLayout.EAST);
        // The sample message starts hidden until shown explicitly.
        sampleMessage.setVisible(false);
        // This listener hides the message; listeners added through addCloseActionListener run as
        // well.
        closeButton.addActionListener(e -> showBrowserSampleMessage(false));
        top.add(sampleMessage);
        add(top, BorderLayout.NORTH);
        add(editor, BorderLayout.CENTER);
    }

    public void addTitleMetaView(Component titleMetaView) {
        // Index 0 puts the title and meta fields above the toolbar.
        top.add(titleMetaView, 0);
        top.revalidate();
    }

    public void addBrowserEditor(Component browserEditor) {
        editor.add(browserEditor, BorderLayout.CENTER);
        editor.revalidate();
    }

    public void addCloseActionListener(ActionListener listener) {
        closeButton.addActionListener(listener);
    }

    public void showBrowserSampleMessage(boolean show) {
        sampleMessage.setVisible(show);
        // Revalidating the whole panel lets the layout give back or take the message's height.
        revalidate();
    }

    public LocalizedButton getBoldButton() {
        return boldButton;
    }

    public LocalizedButton getItalicButton() {
        return italicButton;
    }
}
