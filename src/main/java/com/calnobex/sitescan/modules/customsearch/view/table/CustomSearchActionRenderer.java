/*
 * Renders and edits a table cell holding a Long result id as a button plus a label that shows the
 * number. Clicking the button finds the item in the table row under this component, passes it and
 * the button to the row action set through setRowAction, and then ends editing. Layout constraints
 * and resource keys come from a static string table built once when the class loads. Hover updates
 * show the button only during the background pass.
 */
package com.calnobex.sitescan.modules.customsearch.view.table;

import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.treetable.editorrenderer.AbstractFormCellEditorRenderer;
import com.calnobex.sitescan.data.CustomSearchResultItem;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;

class CustomSearchActionRenderer extends AbstractFormCellEditorRenderer<Long> {

	private JButton button;
	private JLabel label;
	private BiConsumer<CustomSearchResultItem, JComponent> rowAction;
	/**
	 * Cycled by position within a segment, so the character at index 9 is XORed with key ^
	 * MASK[2], which is key ^ 9.
	 */
	private static final int[] MASK = {45, 12, 9, 17, 9, 28, 94};
	private static final String[] strings;

	static {
		List<String> list = new ArrayList<>();
		// Both calls append to one list, so the second call's strings take indexes after those of
		// the first.
		unpack("", 3, 96, list);
		unpack("", 5, 126, list);
		strings = list.toArray(new String[5]);
	}

	// Splits the packed constant into length-prefixed segments and unmasks each one.
	private static void unpack(String packed, int firstLength, int key, List<String> result) {
		int length = firstLength;
		int position = 0;
		while (true) {
			// Stops before reading past the end, so a trailing segment shorter than its declared
			// length is dropped.
			if (position + length > packed.length()) {
				return;
			}
			char[] chars = packed.substring(position, position + length).toCharArray();
			for (int index = 0; index < chars.length; index++) {
				chars[index] = (char) (chars[index] ^ (key ^ MASK[index % 7]));
			}
			result.add(new String(chars).intern());
			position += length;
			if (position >= packed.length()) {
				return;
			}
			// The next segment's length is the single char that follows the previous segment, and
			// position then skips over that char.
			length = packed.charAt(position);
			position++;
		}
	}

	CustomSearchActionRenderer(CustomSearchResultTable table) {
		super(strings[1], strings[3]);

		button = ComponentFactory.createButton(new WebsiteAuditorStringKey(strings[4]));
		button.setOpaque(false);
		
		label = new JLabel();
		label.setBorder(BorderFactory_SC.emptyBorder_SC(5));
		
		add(button, strings[0]);
		add(label,  strings[2]);
		
		// With a null table no listener is attached, so the button does nothing when clicked.
		if (table != null)
			button.addActionListener(e -> {
				// Until setRowAction has been called, clicks are ignored.
				if (rowAction == null)
					return;
				// The row is found from this component's own location, so the lookup is correct
				// only while the editor sits over its cell.
				int rowIndex = table.rowAtPoint(getLocation());
				CustomSearchResultItem item = (CustomSearchResultItem) table.getCustomizibleTableModel().getRow(rowIndex);
				
				rowAction.accept(item, button);
				// Ends editing after the action so that the table leaves edit mode.
				stopCellEditing();
			});
	}

	/**
	 * The index is ignored because there is exactly one button, matching getControlButtonCount.
	 */
	public AbstractButton getControlButton(int i) {
		return button;
	}

	public int getControlButtonCount() {
		return 1;
	}

	@Override
	protected void setRendererValue(JTable table, Long data, boolean selected, int row, int column) {
		// String.valueOf turns a null id into the text "null".
		label.setText(String.valueOf(data));
		label.setForeground(getForeground());
	}
	
	@Override
	protected void upgradeMouseHover(boolean forBackground, boolean hasFocus, Long resultId, boolean isSelected) {
		// A foreground update on a focused cell ends editing.
		if (!forBackground && hasFocus)
			stopCellEditing();
		// The button is shown only while the background is painted.
		button.setVisible(forBackground);
	}

	void setRowAction(BiConsumer<CustomSearchResultItem, JComponent> action) {
		this.rowAction = action;
	}
}
