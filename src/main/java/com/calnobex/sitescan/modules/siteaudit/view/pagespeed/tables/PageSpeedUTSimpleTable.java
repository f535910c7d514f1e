/*
 * Builds a table of page-speed detail rows that each carry a numeric audit metric. It has a page
 * URL column, whose clickable cells use one shared update editor, and a time column that reads the
 * numeric value from each row's details. The table offers itself for export in the simple format
 * only. setConsumer can be called at any time after construction, because it only reconfigures the
 * editor the constructor already created.
 */
package com.calnobex.sitescan.modules.siteaudit.view.pagespeed.tables;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.modules.simpleexport.CustomizableTableExportData;
import com.calnobex.commons.application.modules.simpleexport.ExportData;
import com.calnobex.commons.gui.ctable.AppearingMultiClickableTableCellRenderer;
import com.calnobex.commons.gui.ctable.editorrenderer.SimpleOpenUrlRenderer;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.data.googlepagespeed.audit.NumericAuditMetrics;
import com.calnobex.sitescan.data.audit.details.PageSpeedDetails;
import com.calnobex.sitescan.expdetails.ExportDataProvider;
import com.calnobex.sitescan.expdetails.TableDetailsExportType;
import com.calnobex.sitescan.gui.renderer.UpgradePagesTableCellEditorAndRenderer;
import com.calnobex.sitescan.modules.siteaudit.view.pagespeed.columns.PageUrlTableDetailsColumn;
import com.calnobex.sitescan.updateFactors.ui.UrlUpdateClickableTableCellEditor;
import com.calnobex.sitescan.updateFactors.ui.UrlUpdateClickableTableCellRenderer;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.details.PageSpeedTableDetailsColumn;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.details.PageSpeedTableDetailsUtil;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

public class PageSpeedUTSimpleTable extends CustomizableTable<PageSpeedDetails<NumericAuditMetrics>> implements ExportDataProvider<TableDetailsExportType> {
    /**
     * Labels are decoded once, at class load: index 1 is the URL column's title and index 0 starts
     * the message for unsupported export types.
     */
    private static final String[] strings = decodeStrings("", '\u0019');

    /**
     * This one instance backs both the clickable URL renderer and the URL column's editor, and
     * setConsumer changes it afterwards, so all three share its state.
     */
    private final UrlUpdateClickableTableCellEditor<PageSpeedDetails<NumericAuditMetrics>> urlEditor;

    public PageSpeedUTSimpleTable(Controller controller,
                                  PageSpeedTableDetailsColumn scoreColumn) {
        super(new CustomizibleTableModel());

        // Any column typed as UnicodeURL gets the open-URL component, with separate instances
        // created for editing and for rendering.
        setDefaultEditor(UnicodeURL.class, new SimpleOpenUrlRenderer());
        setDefaultRenderer(UnicodeURL.class,new SimpleOpenUrlRenderer());

        urlEditor =  new UrlUpdateClickableTableCellEditor<>(controller,
                UrlUpdateClickableTableCellRenderer::new);

        Boolean[] booleans = new Boolean[]{};
        // The clickable renderer wraps a renderer built around urlEditor, so what is painted and
        // what is edited refer to the same editor object.
        AppearingMultiClickableTableCellRenderer urlRenderer = new AppearingMultiClickableTableCellRenderer<>(
                new UrlUpdateClickableTableCellRenderer<PageSpeedDetails<NumericAuditMetrics>>(urlEditor),
                booleans);

        // The URL column pairs that renderer with urlEditor through a single combined
        // editor-and-renderer.
        addColumn(new PageUrlTableDetailsColumn(controller,
                                                strings[1]),
                new UpgradePagesTableCellEditorAndRenderer(controller,
                        urlRenderer,
                        urlEditor));

        // The time value for each row is the numeric value of its details, and scoreColumn is
        // passed through unchanged to the utility.
        PageSpeedTableDetailsUtil.addTimeColumn(this,
                detail -> detail.getDetails().getNumericValue(),
                scoreColumn);
    }

    @Override
    public List<TableDetailsExportType> getTypes() {
        return Arrays.asList(TableDetailsExportType.SIMPLE);
    }

    @Override
    public ExportData getData(TableDetailsExportType type) {
        // SIMPLE exports the table itself. Any other constant throws IllegalArgumentException with
        // the type appended to the message, and a null type fails in the switch with
        // NullPointerException.
        switch (type) {
            case SIMPLE:
                return new CustomizableTableExportData(this);
            default:
                throw new IllegalArgumentException(strings[0] + type);
        }
    }

    public void setConsumer(Consumer<PageSpeedDetails<NumericAuditMetrics>> consumer) {
        // This check runs only when assertions are enabled, and otherwise a null is passed on to
        // the editor.
        assert consumer != null;
        urlEditor.setConsumer(consumer);
    }

    // Encoded segments: each is followed by a char holding the next segment's length.
    private static String[] decodeStrings(String data, int firstLength) {
        // There is room for two segments only, so a third one in the data would throw
        // ArrayIndexOutOfBoundsException.
        String[] result = new String[2];
        int count = 0;
        int length = firstLength;
        // Starting at -1 makes the first increment land on 0, and each later increment steps past
        // the length char read at the end of the previous round.
        int offset = -1;
        while (offset + 1 < data.length()) {
            offset++;
            // If the declared length runs past the end of the data, substring throws
            // StringIndexOutOfBoundsException.
            char[] chars = data.substring(offset, offset + length).toCharArray();
            for (int index = 0; index < chars.length; index++) {
                // Each char is XORed with the class constant combined with its position's mask,
                // and since XOR undoes itself, the same key restores the encoded chars.
                chars[index] = (char) (chars[index] ^ (120 ^ mask(index)));
            }
            result[count++] = new String(chars).intern();
            offset += length;
            // A segment that ends exactly at the end of the data has no length char after it, so
            // decoding stops there.
            if (offset >= data.length()) {
                return result;
            }
            // The code value of the char after a segment becomes the next segment's length.
            length = data.charAt(offset);
        }
        return result;
    }

    private static int mask(int index) {
        // The mask repeats every seven positions: index 7 gets the same value as index 0, and
        // index 9 the same as index 2.
        switch (index % 7) {
            case 0:
                return 12;
            case 1:
                return 16;
            case 2:
                return 108;
            case 3:
                return 67;
            case 4:
                return 109;
            case 5:
                return 56;
            default:
                return 98;
        }
    }
}
