/*
 * Builds a four-column Swing table of the links found on one page, each row a PageContainer of
 * LinkResourceSource: resource URL, HTTP status, anchor or alt text, and whether the link is
 * followed. The constructor adds each column with its renderer, then applies a default view that
 * names the same four columns. FollowColumn works out the follow value and its text. The follow
 * renderer and FollowColumn.toString share the yes and no labels built in the class's closing
 * static block, which also supplies the URL column title.
 */
package com.calnobex.sitescan.modules.pagestab.details.data.table;

import com.calnobex.auditcommon.report.view.renderer.HttpStatusCodeCellRenderer;
import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.commons.data.util.Util;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.StatusCodeConstants;
import com.calnobex.sitescan.gui.renderer.LinkResourceAnchorTextTableCellRenderer;
import com.calnobex.sitescan.gui.renderer.UpgradePagesTableCellEditorAndRenderer;
import com.calnobex.sitescan.modules.pagestab.details.data.table.column.AnchorOrAltTextColumn;
import com.calnobex.sitescan.modules.pagestab.details.data.table.column.ResourceUrlColumn;
import com.calnobex.sitescan.modules.pagestab.details.data.table.column.StatusColumn;
import com.calnobex.websiteauditor.data.LinkResourceSource;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Component;
import java.util.Arrays;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class LinksFromPageTable extends CustomizableTable<PageContainer<LinkResourceSource>> {
    /**
     * Both labels are assigned only in the static block at the end of the class, which runs before
     * any constructor.
     */
    private static final CachedLocalizedStringKey noLabel;
    private static final CachedLocalizedStringKey yesLabel;
    private static final String[] stringKeys;

    public LinksFromPageTable(Controller controller) {
        super(new CustomizibleTableModel());

        // The URL column gets one combined editor and renderer, with the same renderer type passed
        // twice. The lambda tells it for each row whether the row's resource is present and marked
        // trial. A missing resource gives false, and getResource is checked before isTrial is
        // called on it.
        addColumn(new ResourceUrlColumn(controller, stringKeys[2]),
                new UpgradePagesTableCellEditorAndRenderer(
                        controller,
                        new PairUrlStringRenderer(),
                        new PairUrlStringRenderer(),
                        container -> null != container.getResource() && container.getResource().isTrial()));

        addColumn(new StatusColumn()).setCellRenderer(new HttpStatusCodeCellRenderer());

        addColumn(new AnchorOrAltTextColumn(LinkResourceAnchorTextTableCellRenderer::formatAnchorTextColumn))
                .setCellRenderer(new LinkResourceAnchorTextTableCellRenderer());

        // Renders the Boolean from FollowColumn.getValueAt. Null, which means a missing URL or an
        // unsupported protocol, shows the N/A text in a disabled label, while true and false map
        // to the yes and no labels.
        addColumn(new FollowColumn()).setCellRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                String string;
                if (value == null) {
                    // setEnabled is reset on both branches because DefaultTableCellRenderer reuses
                    // one component for every cell, so a disabled state from an N/A row would
                    // otherwise carry over to later rows.
                    setEnabled(false);
                    string = LocalizedStringUtil.NA_STRING.getString();
                } else {
                    setEnabled(true);
                    string = (boolean)value ? yesLabel.getString() : noLabel.getString();
                }
                // The superclass receives the converted text rather than the raw Boolean, so it
                // sets the label text and selection colors.
                return super.getTableCellRendererComponent(table, string, isSelected, hasFocus, row, column);
            }
        });

        // The default view lists the column names in the same order the columns were added and
        // names the URL column once more. The meaning of the boolean flags and the null argument
        // is set by WorkspaceImpl.
        applyView((IWorkspace) new WorkspaceImpl(
                Arrays.asList(new IColumnsProperty[]{
                        new ColumnsPropertyImpl(DetailsColumnName.RECOURSE_URL.name()),
                        new ColumnsPropertyImpl(DetailsColumnName.STATUS_CODE.name()),
                        new ColumnsPropertyImpl(DetailsColumnName.ANCHOR_TEXT.name()),
                        new ColumnsPropertyImpl(DetailsColumnName.FOLLOW.name())
                }),
                true,
                DetailsColumnName.RECOURSE_URL.name(),
                true,
                null
        ));
    }

    /**
     * Each cell's value is derived from the row's container rather than stored. The title key is
     * built in the static block below before any instance exists.
     */
    public static class FollowColumn extends CustomizableTableColumn<PageContainer<LinkResourceSource>, Boolean> {
        private static final String titleKey;

        static {
            // Decodes the obfuscated column title key
            char[] chars = "".toCharArray();
            // Each char is XORed with 121 and a key chosen by its position mod 7, so the key
            // cycles every seven chars. For example, index 8 uses the same key as index 1, which
            // is 77.
            int index = 0;
            while (index < chars.length) {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 16;
                        break;
                    case 1:
                        key = 77;
                        break;
                    case 2:
                        key = 38;
                        break;
                    case 3:
                        key = 4;
                        break;
                    case 4:
                        key = 29;
                        break;
                    case 5:
                        key = 36;
                        break;
                    default:
                        key = 92;
                        break;
                }
                chars[index] ^= 121 ^ key;
                index++;
            }
            // Interning makes titleKey the same instance as any equal string literal.
            titleKey = new String(chars).intern();
        }

        public FollowColumn() {
            // The column is registered under DetailsColumnName.FOLLOW, the name the default view
            // in the table constructor refers to.
            super(new WebsiteAuditorStringKey(titleKey), DetailsColumnName.FOLLOW.name(), ColumnType.BOOLEAN);
        }

        public Class<Boolean> getColumnClass() {
            return Boolean.class;
        }

        @Override
        public Boolean getValueAt(PageContainer<LinkResourceSource> container) {
            // Returns null when the URL is missing or its protocol is unsupported. Otherwise it
            // returns the negation of isNofollow, so true means a followed link. The null check on
            // getUrl must come first because getProtocol is called on its result.
            return null == container.getUrl() || StatusCodeConstants.isUnsupportedProtocol(container.getUrl().getProtocol()) ? null : !((LinkResourceSource)container.getResourceSource()).isNofollow();
        }

        @Override
        public int compare(Boolean o1, Boolean o2) {
            // Ordering, including where null values fall, is left to Util.compare.
            return Util.compare(o1, o2);
        }

        @Override
        protected String toString(Boolean o) {
            // Gives the same N/A, yes and no text as the follow renderer in the table constructor.
            if (o == null) {
                return LocalizedStringUtil.NA_STRING.getString();
            }
            return o ? yesLabel.getString() : noLabel.getString();
        }
    }

    static {
        // Decodes the obfuscated string table: a first chunk of 33 chars, then length-prefixed chunks
        String[] decoded = new String[3];
        // Splits the encoded string into chunks. The first chunk is 33 chars long, the int value
        // of '!'. After each chunk, the next char gives the length of the following chunk and is
        // skipped by the pre-increment of offset.
        int count = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        int chunkLength = '!';
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = encoded.substring(Math.min(offset, encoded.length()), Math.min(offset + chunkLength, encoded.length())).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int key;
                // Uses the same cycling seven-key XOR as FollowColumn, here combined with mask 95.
                // Math.min clamps both substring bounds, so a short final chunk is cut rather than
                // throwing.
                switch (index % 7) {
                    case 0:
                        key = 63;
                        break;
                    case 1:
                        key = 117;
                        break;
                    case 2:
                        key = 83;
                        break;
                    case 3:
                        key = 86;
                        break;
                    case 4:
                        key = 27;
                        break;
                    case 5:
                        key = 20;
                        break;
                    default:
                        key = 109;
                        break;
                }
                chars[index] ^= 95 ^ key;
                index++;
            }
            // Results fill decoded in chunk order, so index 0 and index 1 feed the no and yes
            // labels and index 2 feeds the URL column title.
            decoded[count++] = new String(chars).intern();
            if ((offset += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(offset);
                continue;
            }
            break;
        }
        stringKeys = decoded;
        // The labels are built only after stringKeys is assigned, since they read from it.
        noLabel = new CachedLocalizedStringKey(new CommonsStringKey(LinksFromPageTable.stringKeys[0]));
        yesLabel = new CachedLocalizedStringKey(new CommonsStringKey(LinksFromPageTable.stringKeys[1]));
    }
}
