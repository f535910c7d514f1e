package com.calnobex.websiteauditor.modules.keywordmap.view;

import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.mvc.views.ButtonTabView;

import java.awt.BorderLayout;

import javax.swing.JComponent;

/** The tab buttons of a page's keywords (mapped, ranking) on the left, the content on the right, with a margin. */
public class PageDetailsKeywordsTabContainerLayout implements ButtonTabView.ContainerLayout {

    @Override
    public void layout(JComponent container, JComponent buttonsPanel, JComponent contentPanel) {
        container.setLayout(new BorderLayout());
        container.setOpaque(false);
        container.setBorder(BorderFactory_SC.emptyBorder_SC(8, 10, 4, 10));
        container.add(buttonsPanel, BorderLayout.WEST);
        container.add(contentPanel, BorderLayout.CENTER);
    }
}
