/*
 * Works like the broken-links editor but for incoming internal links: a click on a cell loads the
 * row page's list of incoming page links into a private InternalLinksTable and shows it, in a
 * scroll pane, in a balloon tip anchored to the renderer's click button. The table and scroll pane
 * are created once per editor and reused, so each click replaces the data from the previous one.
 */
package com.calnobex.sitescan.gui.renderer;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.gui.Balloontip;
import com.calnobex.commons.gui.ClickableTableCellEditor;
import com.calnobex.commons.gui.ClickableTableCellRenderer;
import com.calnobex.commons.gui.IClickableTableCellRenderer;
import com.calnobex.commons.mvc.controllers.ProviderFinder;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class InternalLinksClickableCellEditor extends ClickableTableCellEditor {
	private JScrollPane scrollPane;
	private InternalLinksTable model;
	private BrokenLinksClickableCellRenderer cellRenderer;

	public InternalLinksClickableCellEditor(ProviderFinder info) {
		this.model = new InternalLinksTable(info);
		this.scrollPane = new InternalLinksScrollPane(this, model);
	}


	protected ClickableTableCellRenderer createCellRenderer(TableCellEditor origEditor) {
		// Reuses BrokenLinksClickableCellRenderer, so both editors share its caption and right
		// alignment; the field supplies the balloon anchor in actionPerformed.
		this.cellRenderer = new BrokenLinksClickableCellRenderer(this);
		return cellRenderer;
	}

	@Override
	public void actionPerformed(JTable table, ActionEvent event, int row, int col) {
		// Any AbstractCustomizableTable host works here, but its rows must be WebsiteAuditorPage
		// objects; the raw list goes straight to setData.
		List incomingPages = ((WebsiteAuditorPage) ((AbstractCustomizableTable) table).getCustomizibleTableModel().getRow(row)).getIncomingPagesLink();
		model.getCustomizibleTableModel().setData(incomingPages);
		Balloontip.showBalloontip(cellRenderer.getClickButton(),  scrollPane);
	}

	protected IClickableTableCellRenderer createClickableTableCellRenderer(TableCellEditor origEditor) {
		return createCellRenderer(origEditor);
	}

	static InternalLinksTable getLinksTable(InternalLinksClickableCellEditor editor) {
		return editor.model;
	}
}
