/*
 * Shows each AdditionalType entry in a Swing list or combo box as a localized label, using the two
 * cached keys on GraphAddLinkPanelView. All painting and selection styling is left to
 * DefaultListCellRenderer.
 */
package com.calnobex.sitescan.modules.graph.view.graphmanagement.addlink;

import com.calnobex.websiteauditor.data.util.AdditionalType;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

class AdditionalTypeRenderer extends DefaultListCellRenderer {
	final GraphAddLinkPanelView outerView;
	AdditionalTypeRenderer(GraphAddLinkPanelView outerView) {
		this.outerView = outerView;
	}
	
	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		String localizedText = null;
        switch ((AdditionalType) value) {
            case TEXT_TYPE:
                localizedText = GraphAddLinkPanelView.textTypeLabelKey.getString();
                break;
            case IMG_TYPE:
                localizedText = GraphAddLinkPanelView.imageTypeLabelKey.getString();
                break;
            // Any other constant leaves the text null, so the cell is blank. A null value throws
            // NullPointerException when the switch reads it.
            default:
                break;
        }

        return super.getListCellRendererComponent(list, localizedText, index, isSelected, cellHasFocus);
    }
}
