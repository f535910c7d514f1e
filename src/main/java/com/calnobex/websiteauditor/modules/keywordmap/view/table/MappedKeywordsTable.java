/*
 * Builds a headerless, gridless table with one column whose cell is the whole MappedKeyword, so
 * one renderer draws the entire row. Two separate MappedKeywordTableCellEditorRenderer instances
 * serve as renderer and editor, both built from the same trial-text supplier. The renderer's
 * tooltip manager is registered on the table and listens to its mouse motion.
 */
package com.calnobex.websiteauditor.modules.keywordmap.view.table;

import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.simpletable.SimpleTable;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.renderer.MappedKeywordTableCellEditorRenderer;

import java.awt.Dimension;
import java.util.function.Supplier;

import javax.swing.ListSelectionModel;

/** The keywords mapped to the selected page, one row a keyword. */
public class MappedKeywordsTable extends SimpleTable<MappedKeyword> {

    public MappedKeywordsTable(Supplier<String> trialTextSupplier) {
        setBorder(null);
        setTableHeader(null);
        setIntercellSpacing(new Dimension());
        setShowGrid(false);
        // 48 px scaled for the display; the ranking-keywords table uses 64.
        setRowHeight(ScalingUtil.int_SC(48));
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        setMakeBackground(false);
        addColumn(new KeywordColumn());
        MappedKeywordTableCellEditorRenderer renderer = new MappedKeywordTableCellEditorRenderer(trialTextSupplier);
        setDefaultRenderer(MappedKeyword.class, renderer);
        // A separate instance, so the component that stays live while a cell is edited is not the
        // one reused to paint the other rows.
        setDefaultEditor(MappedKeyword.class, new MappedKeywordTableCellEditorRenderer(trialTextSupplier));
        // Only the renderer's tooltip manager is wired in, so tooltips come from the rendering
        // instance.
        renderer.getTooltipManager().registerTable(this);
        addMouseMotionListener(renderer.getTooltipManager());
    }

    private static class KeywordColumn extends CustomizableTableColumn<MappedKeyword, MappedKeyword> {
        KeywordColumn() {
            // Passes the null string key because the table shows no header.
            super(StringKey.NULL_STRING_KEY, "keyword");
        }

        @Override
        public Class<?> getColumnClass() {
            return MappedKeyword.class;
        }

        @Override
        public MappedKeyword getValueAt(MappedKeyword row) {
            // Returns the row itself, so the cell value is the whole wrapper and the renderer
            // reads all its fields.
            return row;
        }

        @Override
        public boolean isCellEditable(MappedKeyword row) {
            // Every non-null row is editable, so the editor's live component can take mouse input
            // on any real row.
            return row != null;
        }
    }
}
