/*
 * Renders and edits a table cell that shows a PageListAddPagesType as a label with a help button
 * beside it. setRendererValue sets the label from the value's string key, and shows the help
 * button with the shared help key for FROM_CSV or hides it for MANUALLY. The TableTooltipManager
 * is attached to the first table this renderer draws into, and getToolTipText then takes its text
 * from that manager.
 */
package com.calnobex.websiteauditor.modules.audit.views;

import com.calnobex.commons.gui.TableTooltipManager;
import com.calnobex.commons.gui.locale.GrayHelpButton;
import com.calnobex.commons.gui.renderer.SettingsTableCellEditor;
import com.calnobex.commons.gui.renderer.SettingsTableCellRenderer;
import com.calnobex.commons.gui.treetable.editorrenderer.AbstractFormCellEditorRenderer;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.sitescan.util.PageListAddPagesType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.jetbrains.annotations.Nullable;

public class PageListAddPagesRenderer extends AbstractFormCellEditorRenderer<PageListAddPagesType> implements SettingsTableCellRenderer<PageListAddPagesType>, SettingsTableCellEditor<PageListAddPagesType> {

	/**
	 * One key shared by all instances, built in the static initializer from the first decoded
	 * entry, so every FROM_CSV row points at the same help text.
	 */
	private static final StringKey helpKey;
	private JLabel label;
	private GrayHelpButton helpButton;
	private TableTooltipManager tooltipManager;

	/**
	 * Makes sure the tooltip manager is registered with a table only on the first render call, not
	 * again on every cell repaint.
	 */
	private boolean tooltipRegistered = false;

	private static final String[] strings;

	static {
		// The string table is stored encoded
		String[] decoded = new String[3];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		int partLength = '6';
		int offset = -1;
		while (offset + 1 < packed.length()) {
			offset++;
			char[] chars = packed.substring(offset, offset + partLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 1;
						break;
					case 1:
						mask = 120;
						break;
					case 2:
						mask = 20;
						break;
					case 3:
						mask = 62;
						break;
					case 4:
						mask = 48;
						break;
					case 5:
						mask = 89;
						break;
					default:
						mask = 23;
						break;
				}
				chars[index] = (char) (chars[index] ^ (106 ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((offset += partLength) < packedLength) {
				partLength = packed.charAt(offset);
				continue;
			}
			break;
		}
		strings = decoded;
		// Must run after strings is assigned, because the key is read from the decoded table.
		helpKey = new WebsiteAuditorStringKey(strings[0]);
	}
	
	public PageListAddPagesRenderer() {
		super(strings[2], strings[1]);
		
		this.label = new JLabel();
		this.helpButton = new GrayHelpButton(StringKey.NULL_STRING_KEY);
		
		add(this.label, cc.xy(1, 1));
		add(this.helpButton, cc.xy(3, 1));

		// Only the help button is passed as a component with tooltips; the list of buttons is
		// empty.
		this.tooltipManager = new TableTooltipManager(getClass(), Collections.<AbstractButton>emptyList(), Arrays.<JComponent>asList(new JComponent[] { this.helpButton }));
	}
	
	/**
	 * Returns the same help button for any index, which matches getControlButtonCount reporting
	 * one button.
	 */
	public AbstractButton getControlButton(int controlButtonIndex) {
		return this.helpButton;
	}

	public int getControlButtonCount() {
		return 1;
	}

	/**
	 * Does nothing; what the cell shows comes only from setRendererValue.
	 */
	@Override
	public void setSelectedItem(PageListAddPagesType item) {
	}
	
	@Override
	protected void setRendererValue(JTable table, @Nullable PageListAddPagesType value, boolean isSelected, int row, int column) {
		WebsiteAuditorStringKey[] keys = AbstractListDetailsPanelView.getKeys();

		if(!tooltipRegistered) {
			tooltipManager.registerTable(table);
			tooltipRegistered = true;
		}
		
		// A null value leaves the label and button as the previous render left them, because this
		// one component is reused for every cell.
		if (value != null) {
			this.label.setText(value.getStringKey().getString());

			// Types other than FROM_CSV and MANUALLY keep the help button's key and visibility
			// from the previous render.
			switch (value) {
			case FROM_CSV:
				this.helpButton.setKey(helpKey);
				this.helpButton.setVisible(true);
				break;
			case MANUALLY:
				this.helpButton.setVisible(false);
				if (keys == null) {
					this.helpButton.setKey(helpKey);
					this.helpButton.setVisible(true);
				}
			}
		}
	}

	@Override
	protected void upgradeMouseHover(boolean isVisibleColumn, boolean isVisibleRow, @Nullable PageListAddPagesType value, boolean isMouseEntered) {
	}
	
	@Override
	public String getToolTipText(MouseEvent event) {
		// Ignores the event and asks the tooltip manager for its current tooltip.
		return this.tooltipManager.getCurrentToolTip();
	}
}
