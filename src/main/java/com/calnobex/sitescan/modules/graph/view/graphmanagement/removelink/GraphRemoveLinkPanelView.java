package com.calnobex.sitescan.modules.graph.view.graphmanagement.removelink;

import com.calnobex.commons.gui.ctable.quicksearch.SearchFieldWithPopup;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.LocalizedClickableLabel;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.mvc.views.DialogViewConstants;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.awt.Container;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class GraphRemoveLinkPanelView extends LocalizedForm {

	private final JLabel selectedUrlLabel;
	private SelectableLinksTable linksTable;
	private final LocalizedClickableLabel selectAllButton;
	private final LocalizedClickableLabel clearAllButton;
	
	private static final String[] strings;

	static {
		// decodes the string table
		String[] decoded = new String[9];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		char segmentLength = '%';
		int offset = -1;
		int key = 97;
		boolean secondPart = false;
		while (true) {
			offset++;
			char[] chars = packed.substring(Math.min(offset, packed.length()), Math.min(offset + segmentLength, packed.length())).toCharArray();
			int index = 0;
			while (index < chars.length) {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 30;
						break;
					case 1:
						mask = 78;
						break;
					case 2:
						mask = 75;
						break;
					case 3:
						mask = 100;
						break;
					case 4:
						mask = 115;
						break;
					case 5:
						mask = 125;
						break;
					default:
						mask = 84;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			}
			decoded[count++] = new String(chars).intern();
			offset += segmentLength;
			if (offset < packedLength) {
				segmentLength = packed.charAt(offset);
				continue;
			}
			if (secondPart) {
				break;
			}
			packed = "";
			packedLength = packed.length();
			segmentLength = '\u0006';
			offset = -1;
			key = 109;
			secondPart = true;
		}
		strings = decoded;
	}
	
	public GraphRemoveLinkPanelView() {
		super(strings[2], strings[0], false);
		setBorder(DialogViewConstants.BOTTOM_EMPTY_DIALOG_BORDER);
		this.setBackground(Color.WHITE);
		LocalizedForm topPanel = new LocalizedForm(strings[3], strings[8], false);
		topPanel.setOpaque(false);
		
		topPanel.add(ComponentFactory.boldLabel(new WebsiteAuditorStringKey(strings[5])), cc.xy(1, 1));
		
		LocalizedForm selectedUrlPanel = new LocalizedForm(strings[7], strings[4], false);
		
		selectedUrlPanel.setOpaque(false);
		this.selectedUrlLabel = new JLabel();
		this.selectedUrlLabel.setOpaque(false);
		FontUtil.setBold(selectedUrlLabel);
		selectedUrlLabel.setForeground(ColorUtil.getLinkColor());
		selectedUrlPanel.add(this.selectedUrlLabel, cc.xy(1, 1));
		
		topPanel.add(selectedUrlPanel, cc.xy(3, 1));
		
		this.selectAllButton = new LocalizedClickableLabel(new WebsiteAuditorStringKey(strings[6]), false);
		selectAllButton.setOpaque(false);
		selectAllButton.addClickListener(e -> linksTable.selectAllLinks());
		
		topPanel.add(selectAllButton, cc.xy(5, 1));
		
		this.clearAllButton = new LocalizedClickableLabel(new WebsiteAuditorStringKey(strings[1]), false);
		this.clearAllButton.setOpaque(false);
		this.clearAllButton.addClickListener(e -> linksTable.clearAllSelectedLinks());
		topPanel.add(clearAllButton, cc.xy(7, 1));
		
		this.add(topPanel, cc.xy(1, 1));

        boolean h = SelectableLinksTable.isInitialized();
		this.linksTable = new SelectableLinksTable();
		JScrollPane linksScrollPane = new JScrollPane(linksTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		linksScrollPane.setBorder(BorderFactory_SC.matteBorder_SC(0, 1, 1, 1, ColorUtil.getPrimaryControl()));
		this.add(linksScrollPane, cc.xy(1, 4));
        if ( h ) WebsiteAuditorStringKey.setFlag("");
	}

	public void setQuickFilterContainer(SearchFieldWithPopup filterSearchField) {
		this.add(filterSearchField, cc.xy(1, 3));
	}
	
	public void addCommentView(Container view) {
		this.add(view, cc.xy(1, 6));
	}
	
	public void setSelectedUrl(String selectedUrl) {
		this.selectedUrlLabel.setText(selectedUrl);
		this.selectedUrlLabel.setToolTipText(selectedUrl);
	}

	public SelectableLinksTable getLinksTable() {
		return linksTable;
	}

	public LocalizedClickableLabel getSelectAllButton() {
		return selectAllButton;
	}

	public LocalizedClickableLabel getClearAllButton() {
		return clearAllButton;
	}
	
}
