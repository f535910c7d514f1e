package com.calnobex.commons.mvc.views.wizard;

import com.calnobex.commons.gui.locale.LocalizedPanel;

import javax.swing.JComponent;
import java.awt.BorderLayout;

/** The view of a panel that holds another panel: the contained panel, with a header above it where one is set. */
public class ContainerWizardPanelView extends LocalizedPanel {

    private JComponent header;

    public ContainerWizardPanelView(JComponent content) {
        super(new BorderLayout());
        add(content, BorderLayout.CENTER);
    }

    /** Puts the component above the contained panel, in place of the header before it. */
    public void setHeader(JComponent header) {
        if (this.header != header) {
            if (this.header != null) {
                remove(this.header);
            }
            this.header = header;
            add(header, BorderLayout.NORTH);
            revalidate();
        }
    }
}
