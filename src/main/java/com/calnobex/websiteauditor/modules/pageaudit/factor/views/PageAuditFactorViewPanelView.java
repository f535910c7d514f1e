/*
 * Lays out a factor's view panel: a row of three mutually exclusive toggle buttons (details,
 * competitors, and a tag button labelled from the factor), a details area under them and a
 * recommendation area below that. The form's specifications and the first two button keys come
 * from a static string table, filled once at class load by decodeBlock and decodeChunk. Callers
 * add and remove the details container as the shown view changes. The tag button has no label
 * until setTagName is called.
 */
package com.calnobex.websiteauditor.modules.pageaudit.factor.views;

import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedTabToggleButton;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.Container;

import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;

public class PageAuditFactorViewPanelView extends LocalizedForm {
	private final LocalizedTabToggleButton detailsButton;
	private final LocalizedTabToggleButton competitorsButton;
	private final LocalizedTabToggleButton tagButton;
	private static final String[] STRINGS;

	// Decodes the encoded string table: each block is a sequence of
	// length-prefixed chunks, XOR-ed with a per-block key.
	static {
		String[] strings = new String[4];
		// decodeBlock returns the next free slot, so the second block goes on filling the table
		// where the first stopped.
		int index = decodeBlock("", '.', 106, strings, 0);
		decodeBlock("", '*', 45, strings, index);
		STRINGS = strings;
	}

	/**
	 * Each later chunk's length is read from the character just after the previous chunk, and the
	 * increment at the top of the loop skips that length character. The first chunk has no prefix,
	 * so its length is passed in.
	 */
	private static int decodeBlock(String data, int firstChunkLength, int key, String[] target, int index) {
		int length = data.length();
		int chunkLength = firstChunkLength;
		int position = -1;
		while (true) {
			position++;
			target[index++] = decodeChunk(data.substring(Math.min(position, data.length()), Math.min(position + chunkLength, data.length())), key);
			position += chunkLength;
			if (position >= length) {
				return index;
			}
			chunkLength = data.charAt(position);
		}
	}

	private static String decodeChunk(String chunk, int key) {
		char[] chars = chunk.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			// The mask cycles through seven values by character position and is combined with the
			// block key. The same character therefore turns into different values at different
			// positions.
			switch (i % 7) {
				case 0:
					mask = 101;
					break;
				case 1:
					mask = 24;
					break;
				case 2:
					mask = 112;
					break;
				case 3:
					mask = 69;
					break;
				case 4:
					mask = 65;
					break;
				case 5:
					mask = 27;
					break;
				default:
					mask = 17;
					break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
		}
		// Interning makes equal decoded strings share one instance.
		return new String(chars).intern();
	}
	
	public PageAuditFactorViewPanelView() {
		super(STRINGS[3], STRINGS[1], false);
		
		// The group keeps at most one of the three buttons selected.
		ButtonGroup group = new ButtonGroup();
		
		this.detailsButton = new LocalizedTabToggleButton(new WebsiteAuditorStringKey(STRINGS[2]));
		this.detailsButton.setTopInsets(0);
		group.add(this.detailsButton);
		add(this.detailsButton, cc.xy(1, 1));

		this.competitorsButton = new LocalizedTabToggleButton(new WebsiteAuditorStringKey(STRINGS[0]));
		this.competitorsButton.setTopInsets(0);
		group.add(this.competitorsButton);
		add(this.competitorsButton, cc.xy(3, 1));
		
		// Starts with the null string key; setTagName gives it a real label later.
		this.tagButton = new LocalizedTabToggleButton(StringKey.NULL_STRING_KEY);
		this.tagButton.setTopInsets(0);
		group.add(this.tagButton);
		add(this.tagButton, cc.xy(5, 1));
	}
	
	public void addDetailsContainer(Container container) {
		add(container, cc.xyw(1, 2, 6, CellConstraints.FILL, CellConstraints.FILL));
		// the form's hidden specifications give its grid no room beyond the switch buttons, which are hidden where a
		// factor has one view: the view takes the room the panel has
		((FormLayout) getLayout()).setColumnSpec(6, ColumnSpec.decode("0px:grow"));
		((FormLayout) getLayout()).setRowSpec(2, RowSpec.decode("0px:grow"));
	}
	
	/** The factor's explanation with its re-check, below the view shown. */
	public void addRecommendationContainer(Container container) {
		add(container, cc.xyw(1, 3, 6, CellConstraints.FILL, CellConstraints.FILL));
	}

	/**
	 * Only the component is removed. The grow specifications set by addDetailsContainer stay on
	 * the layout for the next container.
	 */
	public void removeDetailsContainer(Container container) {
		remove(container);
	}
	
	public JToggleButton getDetailsButtons() {
		return this.detailsButton;
	}
	
	public JToggleButton getCompetitorsButton() {
		return this.competitorsButton;
	}
	
	public JToggleButton getTagButton() {
		return this.tagButton;
	}
	
	public void setTagName(PageAuditFactorType factor) {
		this.tagButton.setText(new WebsiteAuditorStringKey(factor.getDetailKey()).getString());
	}
}
