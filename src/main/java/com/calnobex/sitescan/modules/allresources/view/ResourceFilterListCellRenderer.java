/*
 * Renders one ResourceFilter as a name label and a bold count label, for both JList and JTable.
 * configure fills the labels from the filter type's string key and the filter's resource count,
 * and greys out the two unknown types. The table path then sets border, font size and a per-row
 * height that is taller for categories, changing the table's row height while it paints. Both
 * paths read the static ResourcesPanelView.isShowExtendedRows flag, and disableBold stops category
 * names from being bolded.
 */
package com.calnobex.sitescan.modules.allresources.view;

import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.data.ResourceFilter;
import com.calnobex.websiteauditor.data.ResourceFilterType;

import java.awt.Component;
import java.util.function.Function;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

public class ResourceFilterListCellRenderer extends LocalizedForm implements ListCellRenderer<ResourceFilter>, TableCellRenderer {

	private static final String[] STRINGS;

	static {
		String[] strings = new String[2];
		decodeStrings("", '\r', 15, strings, 0);
		STRINGS = strings;
	}

	/**
	 * Scaled pixel heights: 40 for category rows and 30 for ordinary rows before scaling.
	 */
	private static final int categoryRowHeight = ScalingUtil.int_SC(40);
	private static final int rowHeight = ScalingUtil.int_SC(30);

	/**
	 * The two borders differ only in their first argument, 10 versus 0, which separates category
	 * rows from the row above.
	 */
	private Border categoryBorder = BorderFactory_SC.emptyBorder_SC(10, 15, 0, 15);
	private Border border = BorderFactory_SC.emptyBorder_SC(0, 15, 0, 15);

	private JLabel nameLabel;

	private JLabel countLabel;

	/**
	 * When true, configure leaves the name label's weight untouched.
	 */
	private boolean boldDisabled;
	private final Function<ResourceFilterType, StringKey> stringKeyFunction;

	public ResourceFilterListCellRenderer(Function<ResourceFilterType, StringKey> stringKeyFunction) {
		super(STRINGS[1], STRINGS[0], false);
		this.stringKeyFunction = stringKeyFunction;

		nameLabel = new JLabel();
		nameLabel.setOpaque(false);
		countLabel = new JLabel();
		countLabel.setOpaque(false);
		// The count label is bolded once here, while the name label's weight is set per cell in
		// configure.
		FontUtil.setBold(countLabel);

		add(nameLabel, cc.xy(1, 1));
		add(countLabel, cc.xy(3, 1));
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		boolean showExtendedRows = ResourcesPanelView.isShowExtendedRows();
		ResourceFilter filter = (ResourceFilter) value;
		// configure runs first, so the labels already hold text before border and font size are
		// changed.
		Component component = configure(filter, row);
		if (filter != null && (filter.getResourceFilterType().isCategory())) {
			setBorder(categoryBorder);
			FontUtil.setFontSize(nameLabel, ScalingUtil.float_SC(14.0F));
			// A category row with the wrong height is resized to the 40 px scaled height and
			// returns early unless extended rows are shown; a category row already at that height
			// always returns early.
			if (table.getRowHeight(row) != categoryRowHeight) {
				table.setRowHeight(row, categoryRowHeight);
				if (!showExtendedRows) {
					component.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
					return component;
				}
			} else {
				component.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
				return component;
			}
		}
		// Ordinary rows get the plain border, a 12 pt scaled font and the 30 px scaled height; a
		// null filter skips both blocks and only gets its background set.
		if(filter != null && !filter.getResourceFilterType().isCategory()) {
			setBorder(border);
			FontUtil.setFontSize(nameLabel, ScalingUtil.float_SC(12.0F));
			if (table.getRowHeight(row) != rowHeight) {
				table.setRowHeight(row, rowHeight);
			}
		}

		return getSelectableComponent(table, isSelected, component);
	}

	private Component getSelectableComponent(JTable table, boolean isSelected, Component component) {
		component.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		return component;
	}

	@Override
	public Component getListCellRendererComponent(JList list, ResourceFilter filter, int index, boolean isSelected, boolean cellHasFocus) {
		// The list path changes no border, font or height; it only sets the background from the
		// list's colors.
		Component component = configure(filter, index);

		component.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());

		return component;
	}

	private Component configure(ResourceFilter filter, int row) {
		boolean showExtendedRows = ResourcesPanelView.isShowExtendedRows();

		// Every path returns this one reused form, so labels left from a previous cell must be
		// cleared here.
		if (filter == null) {
			nameLabel.setText(null);
			countLabel.setText(null);

			return this;
		}
		ResourceFilterType t = filter.getResourceFilterType();
		if( ! boldDisabled ) {
			// Bold follows isCategory on every call, so the same instance unbolds again for
			// ordinary rows.
			FontUtil.setBold(nameLabel, t.isCategory());
		}
		
		nameLabel.setEnabled(t != ResourceFilterType.UNKNOWN_EXTERNAL && t != ResourceFilterType.UNKNOWN_INTERNAL);
		countLabel.setEnabled(t != ResourceFilterType.UNKNOWN_EXTERNAL && t != ResourceFilterType.UNKNOWN_INTERNAL);

		// A negative index hides the count unless extended rows are shown; JComboBox, for example,
		// passes -1 when painting its selected value.
		if (row < 0) {
			countLabel.setVisible(false);
			if (showExtendedRows) {
				countLabel.setVisible(true);
				countLabel.setText(String.valueOf(filter.getResources().size()));
			}
		} else {
			countLabel.setVisible(true);
			countLabel.setText(String.valueOf(filter.getResources().size()));
		}

		// The function given to the constructor maps the type to a StringKey, whose getString
		// supplies the text.
		nameLabel.setText(stringKeyFunction.apply(t).getString());
		// With extended rows shown, both texts are cleared after being set, so the cell shows no
		// text.
		if (showExtendedRows) {
			nameLabel.setText(null);
			countLabel.setText(null);
		}
		
		return this;
	}
	
 	/**
 	 * Returns this typed as ListCellRenderer so the call can be chained into a list's renderer
 	 * setter.
 	 */
 	public ListCellRenderer<? super ResourceFilter> disableBold( boolean disable ) {
		boldDisabled = disable;
		
		return this;
	}

	// Decodes the length-prefixed segments of the data; the first segment's length is passed separately
	private static int decodeStrings(String data, int firstLength, int key, String[] target, int offset) {
		int count = offset;
		int length = firstLength;
		int position = 0;
		while (true) {
			// A segment that would run past the end is dropped and decoding stops.
			if (position + length > data.length()) {
				return count;
			}
			char[] chars = data.substring(position, position + length).toCharArray();
			for (int index = 0; index < chars.length; index++) {
				// Each char is XORed with the key and a mask that repeats every seven positions.
				chars[index] = (char) (chars[index] ^ (key ^ mask(index)));
			}
			target[count++] = new String(chars).intern();
			position += length;
			if (position >= data.length()) {
				return count;
			}
			// The char after each segment gives the next segment's length.
			length = data.charAt(position);
			position++;
		}
	}

	private static int mask(int index) {
		switch (index % 7) {
			case 0:
				return 82;
			case 1:
				return 21;
			case 2:
				return 46;
			case 3:
				return 2;
			case 4:
				return 2;
			case 5:
				return 74;
			default:
				return 123;
		}
	}
}
