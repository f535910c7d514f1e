/*
 * Shows Node records as a single-column, headerless table with single-row selection, where each
 * row is drawn with a green checkbox. The constructor adds the one column and applies a workspace
 * that lists only that column. A mouse press on a row flips that row's selected flag in both the
 * SelectableTableModel and the Node itself. Empty-row painting and grid highlighting are given
 * empty bodies.
 */
package com.calnobex.sitescan.modules.graph.view.graphmanagement.addlink;

import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.model.SelectableTableModel;
import com.calnobex.commons.application.modules.workspace.CheckBoxDecorator;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.sitescan.modules.graph.data.Node;
import com.calnobex.sitescan.modules.graph.view.NodeTableColumn;
import com.calnobex.sitescan.modules.graph.view.graphmanagement.NodeTableCellRenderer;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

public class SelectableNodesTable extends CustomizableTable<Node> {
	
	public SelectableNodesTable() {
		super(new SelectableTableModel());
		
		setTableHeader(null);
		// The base height of 48 goes through ScalingUtil, so rows keep their proportions on scaled
		// displays.
		setRowHeight(ScalingUtil.int_SC(48));
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setShowVerticalLines(false);
		setIntercellSpacing(new Dimension(0, 0));
		
		TableColumn column = addColumn(new NodeTableColumn());
		column.setCellRenderer(new CheckBoxCellRenderer());
		
		// The workspace lists only the new column's identifier, so applyView shows exactly that
		// column.
		List<IColumnsProperty> properties = Arrays.asList(
				(IColumnsProperty) new ColumnsPropertyImpl((String) column.getIdentifier()));
		
		WorkspaceImpl workspace = new WorkspaceImpl(properties, true, (String) column.getIdentifier(), false, null);
		
		applyView(workspace);
		
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent event) {
				int row = rowAtPoint(event.getPoint());
				// A press below the last row gives -1 and is ignored.
				if (row == -1) {
					return;
				}
				
				SelectableTableModel<Node> selectedModel = (SelectableTableModel<Node>) getCustomizibleTableModel();
				Node record = selectedModel.getRow(row);
				// The flag is read once before either update, so the model and the record both get
				// the same negated value.
				boolean selected = record.isSelected();
				selectedModel.setSelected(record, !selected);
				record.setSelected(!selected);
			}
		});
	}
	
	
	/**
	 * Only the checkbox factory changes: every cell gets a JCheckBox decorated in green style with
	 * 20x20 icons.
	 */
	private static class CheckBoxCellRenderer extends NodeTableCellRenderer {
		@Override
		protected AbstractButton createCheckBox() {
			return CheckBoxDecorator.decorateGreenStyle(new JCheckBox(), IconSize._20x20);
		}
	}
	
	/**
	 * The empty body means no empty-row painting is done here.
	 */
	protected void paintEmptyRows(Graphics g) {
	}
	
	
	/**
	 * The empty body means no highlight grid is painted.
	 */
	public void paintHighlightGrid(Graphics graphics) {
	}
	
	
}
