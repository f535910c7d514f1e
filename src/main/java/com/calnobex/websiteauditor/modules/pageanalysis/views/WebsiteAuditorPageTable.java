/*
 * Shows WebsiteAuditorPage rows in a single-selection Swing table with one column, whose cells
 * show a page's URL, its HTTP status text and an open-URL button that appears only on hover. The
 * constructor adds the URL column, installs the composite renderer on it, and applies a workspace
 * built from that column's identifier. The renderer reads the enclosing table's
 * disabledIfNotAnalyzedSupported flag, so pages not yet analysed are drawn disabled unless a
 * caller clears it. The column sorts pages with status 200 first, other known statuses next and
 * unchecked pages last, ordering by URL text within each group.
 */
package com.calnobex.websiteauditor.modules.pageanalysis.views;

import com.calnobex.auditcommon.report.view.renderer.HttpStatusCodeCellRenderer;
import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.IdentityTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.TypifiedTableColumn;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.data.field.types.StringType;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.iconset.ButtonIconSetSVG;
import com.calnobex.commons.gui.treetable.editorrenderer.AbstractFormCellEditorRenderer;
import com.calnobex.commons.gui.treetable.editorrenderer.TableCellEditorRenderer;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.StringOrdering;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class WebsiteAuditorPageTable extends CustomizableTable<WebsiteAuditorPage> {
    /**
     * Defaults to true, so rows that are not analysed are drawn disabled until a caller sets this
     * to false.
     */
    private boolean disabledIfNotAnalyzedSupported = true;
    /**
     * Shared by all instances; read through getCheckValue and getCheckCode.
     */
    private static int checkValue;

    static {
        // A static int starts at 0, so this runs on class load and leaves the value at 16 until
        // setCheckValue changes it.
        if (getCheckValue() == 0) {
            setCheckValue(16);
        }
    }

    public WebsiteAuditorPageTable() {
        // The model is created raw; getCustomizibleTableModel casts it back to the page-typed
        // model.
        super(new CustomizibleTableModel());

        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        PageUrlColumn pageUrlColumn = new PageUrlColumn();


        // The supplier builds a new renderer each time it is invoked, and that renderer paints and
        // edits cells of the URL column.
        TableCellEditorRenderer.install(addColumn(pageUrlColumn), () -> new UrlStatusCellRenderer());

        List<ColumnsPropertyImpl> columns = new ArrayList<>();
        // The workspace's column list holds only the URL column, so that is the only column the
        // applied view shows.
        columns.add(new ColumnsPropertyImpl(pageUrlColumn.getIdentifier()));

        WorkspaceImpl workspace = new WorkspaceImpl(columns, true, pageUrlColumn.getIdentifier(), true, pageUrlColumn.getIdentifier());

        applyView(workspace);
    }

    @Override
    public CustomizibleTableModel<WebsiteAuditorPage> getCustomizibleTableModel() {
        // Unchecked cast that holds because the constructor always passes a CustomizibleTableModel
        // to super.
        return (CustomizibleTableModel<WebsiteAuditorPage>) super.getCustomizibleTableModel();
    }

    /**
     * Private, but read by the inner renderer when it sets the URL label's enabled state.
     */
    private boolean isDisabledIfNotAnalyzedSupported() {
        return disabledIfNotAnalyzedSupported;
    }

    /**
     * Only stores the flag; cells pick up the change the next time they are rendered.
     */
    public void setDisabledIfNotAnalyzedSupported(boolean disabledIfNotAnalyzedSupported) {
        this.disabledIfNotAnalyzedSupported = disabledIfNotAnalyzedSupported;
    }

    public static void setCheckValue(int value) {
        checkValue = value;
    }

    public static int getCheckValue() {
        return checkValue;
    }

    /**
     * Returns 118 only while the check value is 0, otherwise 0; with the static default of 16 it
     * returns 0, and after setCheckValue(0) it returns 118.
     */
    public static int getCheckCode() {
        if (getCheckValue() == 0) {
            return 118;
        }
        return 0;
    }

    /**
     * An inner, non-static class, so it can read the enclosing table's
     * disabledIfNotAnalyzedSupported flag; one instance paints many rows, so its labels hold only
     * the last rendered row's values.
     */
    class UrlStatusCellRenderer extends AbstractFormCellEditorRenderer<WebsiteAuditorPage> {

        private JButton openUrlButton;
        private JLabel urlLabel = new JLabel();
        private JLabel statusLabel;
        /**
         * Holds four entries filled by the static block below; the constructor reads indices 0 to
         * 3.
         */
        private static final String[] STRINGS;

        // Decodes the obfuscated string table, stored as two length-prefixed blocks
        static {
            // Two blocks are read in turn into one array: each starts with a fixed first segment
            // length (5, then 13), and after each segment the char at the next position gives the
            // following segment's length.
            String[] values = new String[4];
            int count = 0;
            String data = "";
            int dataLength = data.length();
            int segmentLength = 5;
            int position = -1;
            while (true) {
                position++;
                // Math.min clamps both substring bounds, so a length running past the end cannot
                // throw.
                values[count++] = decode(data.substring(Math.min(position, dataLength), Math.min(position + segmentLength, dataLength)), 51);
                position += segmentLength;
                if (position >= dataLength) {
                    break;
                }
                // The char value itself is used as the next segment length.
                segmentLength = data.charAt(position);
            }
            data = "";
            dataLength = data.length();
            segmentLength = 13;
            position = -1;
            while (true) {
                position++;
                values[count++] = decode(data.substring(Math.min(position, dataLength), Math.min(position + segmentLength, dataLength)), 48);
                position += segmentLength;
                if (position >= dataLength) {
                    break;
                }
                segmentLength = data.charAt(position);
            }
            STRINGS = values;
        }

        /**
         * Keeps the first char as it is and XORs each later char with the key XOR a mask picked by
         * the char's index modulo 7; the result is interned.
         */
        private static String decode(String value, int key) {
            char[] chars = value.toCharArray();
            int index = 0;
            // The pre-increment starts at index 1, so strings of length 0 or 1 come back
            // unchanged.
            while (++index < chars.length) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 68;
                        break;
                    case 1:
                        mask = 115;
                        break;
                    case 2:
                        mask = 122;
                        break;
                    case 3:
                        mask = 119;
                        break;
                    case 4:
                        mask = 77;
                        break;
                    case 5:
                        mask = 112;
                        break;
                    default:
                        mask = 50;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
            }
            return new String(chars).intern();
        }

        public UrlStatusCellRenderer() {
            super(STRINGS[3], STRINGS[0]);
            // Form grid row 1: URL label in column 2, open button in column 4, status label in
            // column 6.
            builder.add(urlLabel, cc.xy(2, 1));

            statusLabel = new JLabel();
            // Disabled so the status text is always drawn in the disabled style, set apart from
            // the URL.
            statusLabel.setEnabled(false);
            builder.add(statusLabel, cc.xy(6, 1));

            openUrlButton = new LocalizedButton(new CommonsStringKey(STRINGS[1]), new ButtonIconSetSVG(CommonIconStore.OPEN_URL, IconSize._16x16),
                    STRINGS[2]);
            // Not opaque, so the button does not paint its own background over the cell's
            // background.
            openUrlButton.setOpaque(false);
            builder.add(openUrlButton, cc.xy(4, 1));

            // The page is looked up through the table's model when clicked, not from renderer
            // fields, because one renderer serves every row; the cast assumes the renderer sits in
            // a WebsiteAuditorPageTable.
            addButtonActionListener(openUrlButton, (e, table, row, column) -> Platform.openURL(((WebsiteAuditorPage) ((WebsiteAuditorPageTable) table).getCustomizibleTableModel().getRow(row)).getUrl()));
        }

        @Override
        protected void setRendererValue(JTable table, WebsiteAuditorPage row, boolean isSelected, int rowIndex, int columnIndex) {
            // Labels are updated only for non-null rows.
            if (row != null) {
                urlLabel.setText(row.getUrl().toUnicodeString());
                // Example: an unanalysed page with the flag true gets a disabled label; the same
                // page with the flag false, or any analysed page, gets an enabled one.
                urlLabel.setEnabled(row.isAnalysed() || !isDisabledIfNotAnalyzedSupported());
                statusLabel.setText("" + formatStatusCode(row.getHttpStatusCode()) + "");
            }
        }

        /**
         * A null status means the page has not been checked yet and shows the localized
         * not-yet-checked text; any number is formatted by HttpStatusCodeCellRenderer.
         */
        private String formatStatusCode(Integer value) {
            if (value == null) {
                return LocalizedStringUtil.NOT_YET_CHECKED.getString();
            } else {
                return HttpStatusCodeCellRenderer.format(value);
            }
        }

        @Override
        protected void upgradeMouseHover(boolean isSelected, boolean singleRowIsSelected, WebsiteAuditorPage row, boolean isHover) {
            // The button is shown only while the pointer hovers over the row and hidden otherwise.
            openUrlButton.setVisible(isHover);
        }

        @Override
        public AbstractButton getControlButton(int i) {
            // The index is ignored because getControlButtonCount reports a single button.
            return this.openUrlButton;
        }

        @Override
        public int getControlButtonCount() {
            return 1;
        }

    }

    /**
     * Shows each page as its URL in Unicode form, reports String as its type, and supplies the
     * sort order.
     */
    class PageUrlColumn extends IdentityTypeTableColumn<WebsiteAuditorPage> implements TypifiedTableColumn<String> {
        private static final String COLUMN_KEY;

        // Decodes the obfuscated column key
        static {
            COLUMN_KEY = decode("", 58);
        }

        /**
         * Same scheme as the renderer's decode, but with its own mask table.
         */
        private static String decode(String value, int key) {
            char[] chars = value.toCharArray();
            int index = 0;
            while (++index < chars.length) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 45;
                        break;
                    case 1:
                        mask = 107;
                        break;
                    case 2:
                        mask = 87;
                        break;
                    case 3:
                        mask = 61;
                        break;
                    case 4:
                        mask = 72;
                        break;
                    case 5:
                        mask = 92;
                        break;
                    default:
                        mask = 55;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
            }
            return new String(chars).intern();
        }

        public ElementalType<String> getType() {
            // Raw cast so the shared StringType instance fits the generic return type.
            return (ElementalType) StringType.TYPE;
        }

        public PageUrlColumn() {
            super(WebsiteAuditorPage.class, new WebsiteAuditorStringKey(COLUMN_KEY));
        }

        @Override
        public boolean isCellEditable(WebsiteAuditorPage row) {
            // Any non-null row is editable.
            return (row != null);
        }

        @Override
        public int compare(WebsiteAuditorPage or1, WebsiteAuditorPage or2) {
            // Objects.equals returns 0 when both are null; otherwise a null page sorts after a
            // non-null one.
            if (Objects.equals(or1, or2)) {
                return 0;
            } else if (or1 == null) {
                return 1;
            } else if (or2 == null) {
                return -1;
            }

            Integer status1 = or1.getHttpStatusCode();
            Integer status2 = or2.getHttpStatusCode();

            String url1 = or1.getUrl().toUnicodeString();
            String url2 = or2.getUrl().toUnicodeString();

            // Example: A (200, url "b"), B (404, url "a"), C (no status) sort as A, B, C, because
            // 200 beats 404 and any known status beats an unchecked one; URL text decides only
            // within a group.
            if (status1 == null && status2 == null) {
                return StringOrdering.NULL_LAST.compare(url1, url2);
            } else if (status1 == null) {
                return 1;
            } else if (status2 == null) {
                return -1;
            } else if (isHttpOk(status1)) {
                if (isHttpOk(status2)) {
                    return StringOrdering.NULL_LAST.compare(url1, url2);
                } else {
                    return -1;
                }
            } else if (isHttpOk(status2)) {
                return 1;
            } else {
                return StringOrdering.NULL_LAST.compare(url1, url2);
            }
        }

        private boolean isHttpOk(Integer statusCode) {
            // Callers pass only non-null codes, since the comparison unboxes the Integer to
            // compare it with 200.
            return statusCode == HttpURLConnection.HTTP_OK;
        }

        @Override
        protected String toString(WebsiteAuditorPage o) {
            // Expects a non-null page with a non-null URL.
            return o.getUrl().toUnicodeString();
        }
    }


}
