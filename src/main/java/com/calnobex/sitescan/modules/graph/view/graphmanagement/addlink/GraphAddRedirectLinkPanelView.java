/*
 * Builds the add-redirect dialog's body. A top row shows, in a bold link-coloured label, the URL
 * set through setSelectedUrl. A quick-search field and a table of pages below it allow at most one
 * page to be checked, followed by a 301/302 redirect-type box and a slot for the comment view.
 * Callers fill the table and the search field, then read back getSelectedNode and getRedirectType.
 * Layout specs and label keys are taken from the STRINGS table by index.
 */
package com.calnobex.sitescan.modules.graph.view.graphmanagement.addlink;

import com.calnobex.auditcommon.report.view.renderer.HttpStatusCodeCellRenderer;
import com.calnobex.commons.application.gui.ctable.model.SelectableTableModel;
import com.calnobex.commons.gui.ctable.quicksearch.SearchFieldWithPopup;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.LocalizedComboBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.mvc.views.DialogViewConstants;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.sitescan.modules.graph.data.Node;
import com.calnobex.sitescan.modules.graph.view.graphmanagement.SingleSelectableNodeTable;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class GraphAddRedirectLinkPanelView extends LocalizedForm {
	
	/**
	 * A single-check table, so getSelectedNode sees no more than one checked page.
	 */
	private final SingleSelectableNodeTable nodeTable;
	
	private final JLabel selectedUrlLabel;
	
	/**
	 * Holds the status codes as Integers; the renderer set in the constructor turns them into
	 * display text.
	 */
	private final LocalizedComboBox<Integer> redirectTypeBox;

	/**
	 * Filled once in the static block below; the constructor reads its entries by index as layout
	 * specs and string keys.
	 */
	private static final String[] STRINGS;

	// Decodes the packed string table used by this view; it is stored in two parts.
	static {
		String[] strings = new String[10];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		int chunkLength = '1';
		int offset = -1;
		int mask = 8;
		boolean secondPart = false;
		while (true) {
			offset++;
			char[] chars = packed.substring(Math.min(offset, packed.length()), Math.min(offset + chunkLength, packed.length())).toCharArray();
			int position = 0;
			while (position < chars.length) {
				int key;
				switch (position % 7) {
					case 0:
						key = 101;
						break;
					case 1:
						key = 102;
						break;
					case 2:
						key = 97;
						break;
					case 3:
						key = 68;
						break;
					case 4:
						key = 30;
						break;
					case 5:
						key = 21;
						break;
					default:
						key = 36;
						break;
				}
				chars[position] = (char) (chars[position] ^ (mask ^ key));
				position++;
			}
			strings[count++] = new String(chars).intern();
			offset += chunkLength;
			if (offset < packedLength) {
				chunkLength = packed.charAt(offset);
				continue;
			}
			if (secondPart) {
				break;
			}
			secondPart = true;
			packed = "";
			packedLength = packed.length();
			chunkLength = '/';
			offset = -1;
			mask = 9;
		}
		STRINGS = strings;
	}
	
	public GraphAddRedirectLinkPanelView() {
		// STRINGS[4] and STRINGS[1] are passed as this form's column and row specs.
		super(STRINGS[4], STRINGS[1], false);

		setBorder(DialogViewConstants.BOTTOM_EMPTY_DIALOG_BORDER);
		setBackground(Color.WHITE);
		
		// A nested form for the top row; it is transparent so the white background shows through.
		LocalizedForm topForm = new LocalizedForm(STRINGS[5], STRINGS[2], false);
		topForm.setOpaque(false);
		
		topForm.add(ComponentFactory.boldLabel(new WebsiteAuditorStringKey(STRINGS[7])), cc.xy(1, 1));
		
		// The selected-URL label sits in its own nested form, placed in column 3 of the top row.
		LocalizedForm fromUrlForm = new LocalizedForm(STRINGS[9], STRINGS[6], false);
		fromUrlForm.setOpaque(false);
		
		selectedUrlLabel = new JLabel();
		selectedUrlLabel.setOpaque(false);
		FontUtil.setBold(selectedUrlLabel);
		// Drawn bold in the link colour so it stands out from the plain labels around it.
		selectedUrlLabel.setForeground(ColorUtil.getLinkColor());
		fromUrlForm.add(selectedUrlLabel, cc.xy(1, 1));
		
		topForm.add(fromUrlForm, cc.xy(3, 1));
		
		topForm.add(ComponentFactory.boldLabel(new WebsiteAuditorStringKey(STRINGS[8])), cc.xy(5, 1));
		
		this.add(topForm, cc.xy(1, 1));
		
		nodeTable = new SingleSelectableNodeTable();
		JScrollPane tableScrollPane = new JScrollPane(nodeTable, 
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		// The matte border has no top edge and 1px on the left, bottom and right, in the primary
		// control colour.
		tableScrollPane.setBorder(BorderFactory_SC.matteBorder_SC(0, 1, 1, 1, ColorUtil.getPrimaryControl()));
		
		// The table goes into row 4, under the quick-search field that setQuickFilterContainer
		// puts into row 3.
		this.add(tableScrollPane, cc.xy(1, 4));
		
		this.add(ComponentFactory.boldLabel(new WebsiteAuditorStringKey(STRINGS[0])), cc.xy(1, 6));
		
		// Only 301 and 302 are offered.
		redirectTypeBox = new LocalizedComboBox<>(new WebsiteAuditorStringKey(STRINGS[3]), new Integer[]{301, 302});
		redirectTypeBox.setRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList<?> list,
				Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
				// Each code is shown as HttpStatusCodeCellRenderer.format gives it, not as the
				// bare number.
				return super.getListCellRendererComponent(list, 
						HttpStatusCodeCellRenderer.format((Integer) value), index, isSelected, cellHasFocus);
			}
		});
		add(redirectTypeBox, cc.xy(1, 8));
	}
	
	@Override
	public Dimension getPreferredSize() {
		// The width is fixed at 540 on macOS and 500 elsewhere, both scaled; only the height comes
		// from the layout.
		return new Dimension(ScalingUtil.int_SC(Platform.isOSX() ? 540 : 500), super.getPreferredSize().height);
	}
	
	public void addCommentView(Container container) {
		// The comment view goes into row 10, below the redirect-type box in row 8.
		add(container, cc.xy(1, 10));
	}
	
	public void setQuickFilterContainer(SearchFieldWithPopup quickSearchField) {
		this.add(quickSearchField, cc.xy(1, 3));
	}

	
	public void setRedirectType(int redirectType) {
		// The int is autoboxed to an Integer to match the box's items.
		redirectTypeBox.setSelectedItem(redirectType);
	}
	
	public int getRedirectType() {
		return (Integer) redirectTypeBox.getSelectedItem();
	}
	
	public void setSelectedUrl(String url) {
		selectedUrlLabel.setText(url);
		selectedUrlLabel.setToolTipText(url);
	}
	
	public SingleSelectableNodeTable getNodeTable() {
		return nodeTable;
	}
	
	
	public UnicodeURL getSelectedNode() {
		@SuppressWarnings("unchecked")
		List<Node> records = ((SelectableTableModel) nodeTable.getCustomizibleTableModel()).getSelectedRecords();
		// Only the first selected record is used, and the table allows no more; with nothing
		// checked the result is null.
		return records.isEmpty() ? null : records.iterator().next().getUrl();
	}
}
