/*
 * Renders a cell whose value is a list of hreflang sources as one text line. Each source is
 * formatted by HreflangFoundInTableCellRenderer.toString, and the results are joined with the
 * separator constant. The text is top-aligned, and every cell gets the same empty border.
 */
package com.calnobex.websiteauditor.modules.audit.views;

import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.factors.data.hreflang.HreflangSource;
import com.calnobex.sitescan.modules.pagestab.view.hreflangtags.HreflangFoundInTableCellRenderer;

import java.awt.Component;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

public class HreflangFoundInListTableCellRenderer extends DefaultTableCellRenderer {
	
	private static final EmptyBorder cellBorder = BorderFactory_SC.emptyBorder_SC(11, 10, 0, 0);
	private static final String separator = decodeString("");
	
	public HreflangFoundInListTableCellRenderer() {
		setVerticalAlignment(SwingConstants.TOP);
	}


	@SuppressWarnings("unchecked")
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean selected, boolean focus, int row, int col) {
		JComponent component;
		if (value != null) {
			// The value must be a List of HreflangSource; any other type fails here or when an
			// element is formatted.
			List<HreflangSource> sources = (List<HreflangSource>) value;
			String text;
			if (sources.isEmpty()) {
				text = "";
			} else {
				text = sources.stream().map(this::describeSource).collect(Collectors.joining(separator));
			}
			component = (JComponent) super.getTableCellRendererComponent(table, text, selected, focus, row, col);
			// DefaultTableCellRenderer sets its own border on each call, so this border has to be
			// applied after super returns.
			component.setBorder(cellBorder);
		} else {
			// A null value is passed on unchanged, and DefaultTableCellRenderer shows it as empty
			// text.
			component = (JComponent) super.getTableCellRendererComponent(table, null, selected, focus, row, col);
			component.setBorder(cellBorder);
		}
		return component;
	}

    private String describeSource(HreflangSource source) {
        return HreflangFoundInTableCellRenderer.toString(source);
    }

	// The string constant is stored encoded and restored here.
	private static String decodeString(String encoded) {
		char[] chars = encoded.toCharArray();
		int[] mask = {70, 82, 15, 41, 38, 106, 22};
		int i = 0;
		while (i < chars.length) {
			// Each character is XORed with 84 combined with a mask entry that repeats every seven
			// characters.
			chars[i] = (char) (chars[i] ^ (84 ^ mask[i % 7]));
			i++;
		}
		return new String(chars).intern();
	}
}
