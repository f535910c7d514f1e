/*
 * Sets up the ranking-keywords table like the mapped one: a single headerless column holding the
 * whole RankingKeyword, with 64 px rows. The add-keyword handler and trial-text supplier go to
 * both the renderer and the editor instance. The editor is the live component while a cell is
 * edited, so its button is the one a click reaches. The renderer's tooltip manager is registered
 * on the table and fed its mouse motion.
 */
package com.calnobex.websiteauditor.modules.keywordmap.view.table;

import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.simpletable.SimpleTable;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.modules.keywordmap.data.PageDetailsKeyword;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.renderer.RankingKeywordTableCellEditorRenderer;

import java.awt.Dimension;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.ListSelectionModel;

/** The keywords the selected page ranks for, one row a keyword; a row's button adds its keyword to the page. */
public class RankingKeywordsTable extends SimpleTable<RankingKeyword> {

    public RankingKeywordsTable(Consumer<PageDetailsKeyword> addKeywordHandler, Supplier<String> trialTextSupplier) {
        setBorder(null);
        setTableHeader(null);
        setIntercellSpacing(new Dimension());
        setShowGrid(false);
        // 64 px scaled for the display; the mapped-keywords table uses 48.
        setRowHeight(ScalingUtil.int_SC(64));
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        setMakeBackground(false);
        addColumn(new KeywordColumn());
        RankingKeywordTableCellEditorRenderer renderer = new RankingKeywordTableCellEditorRenderer(addKeywordHandler, trialTextSupplier);
        setDefaultRenderer(RankingKeyword.class, renderer);
        // A separate instance from the renderer, so the live editing component is not the one
        // reused to paint other rows.
        setDefaultEditor(RankingKeyword.class, new RankingKeywordTableCellEditorRenderer(addKeywordHandler, trialTextSupplier));
        // Only the renderer's tooltip manager is registered and receives the table's mouse motion.
        renderer.getTooltipManager().registerTable(this);
        addMouseMotionListener(renderer.getTooltipManager());
    }

    private static class KeywordColumn extends CustomizableTableColumn<RankingKeyword, RankingKeyword> {
        KeywordColumn() {
            super(StringKey.NULL_STRING_KEY, "keyword");
        }

        @Override
        public Class<?> getColumnClass() {
            return RankingKeyword.class;
        }

        @Override
        public RankingKeyword getValueAt(RankingKeyword row) {
            // The cell value is the row itself, so the renderer reads every flag from one object.
            return row;
        }

        @Override
        public boolean isCellEditable(RankingKeyword row) {
            // Any non-null row is editable, which makes the editor and its add button live on that
            // row.
            return row != null;
        }
    }
}
