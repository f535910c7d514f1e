/*
 * Sets up the clickable cell renderer used by both the broken-links and internal-links editors. It
 * wraps a right-aligned default renderer, links to the given editor, and passes a localized
 * caption key built from stringKey, plus the number 4, to the superclass.
 */
package com.calnobex.sitescan.gui.renderer;

import com.calnobex.commons.application.gui.ctable.AlignedDefaultTableCellRenderer;
import com.calnobex.commons.gui.ClickableTableCellRenderer;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;

public class BrokenLinksClickableCellRenderer extends ClickableTableCellRenderer {
	protected BrokenLinksClickableCellRenderer(TableCellEditor origEditor) {
		super(new AlignedDefaultTableCellRenderer(SwingConstants.RIGHT),  origEditor, new CommonsStringKey(stringKey), 4);
	}

	/**
	 * Assigned once in the static block, which runs before any constructor, so the key is ready
	 * when the constructor reads it.
	 */
	private static final String stringKey;

	// Decodes the obfuscated lookup key
	static {
		char[] cs = "".toCharArray();
		int i = 0;
		do {
			int key;
			switch (i % 5) {
				case 0:
					key = 56;
					break;
				case 1:
					key = 108;
					break;
				case 2:
					key = 105;
					break;
				case 3:
					key = 100;
					break;
				default:
					key = 116;
					break;
			}
			cs[i] = (char) (cs[i] ^ key);
			i++;
		} while (i < cs.length);
		stringKey = new String(cs).intern();
	}
}
