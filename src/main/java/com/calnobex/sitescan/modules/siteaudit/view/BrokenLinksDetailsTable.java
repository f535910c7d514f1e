package com.calnobex.sitescan.modules.siteaudit.view;

import com.calnobex.auditcommon.report.view.renderer.HttpStatusCodeCellRenderer;
import com.calnobex.commons.application.data.providers.LicenseTypeProvider;
import com.calnobex.commons.application.data.type.PairUrlStringType;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CalculatedUnicodeUrlTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.modules.license.LicenseStubProvider;
import com.calnobex.commons.gui.ctable.AppearingMultiClickableTableCellRenderer;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.data.audit.details.BrokenLinksDetails;
import com.calnobex.sitescan.gui.renderer.UpgradePagesTableCellEditorAndRenderer;
import com.calnobex.sitescan.modules.pagestab.details.data.table.PairUrlStringRenderer;
import com.calnobex.sitescan.updateFactors.ui.UrlUpdateClickableTableCellEditor;
import com.calnobex.sitescan.updateFactors.ui.UrlUpdateClickableTableCellRenderer;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.function.Consumer;

import javax.swing.table.TableColumn;

public class BrokenLinksDetailsTable extends CustomizableTable<BrokenLinksDetails> {

    public final static String LINK_URL;
    public final static String HTTP_STATUS_CODE_ID;
    public final static String ANCHOR_TEXT;
    public final static String PAGE_URL_ID;

    private final UrlUpdateClickableTableCellEditor<BrokenLinksDetails> urlEditor;
    private static final String[] lookupStrings;

    public BrokenLinksDetailsTable(ProviderFinder projectPerformFinder) {
        super(new CustomizibleTableModel());

        urlEditor = new UrlUpdateClickableTableCellEditor<>(projectPerformFinder, UrlUpdateClickableTableCellRenderer::new);
        AppearingMultiClickableTableCellRenderer multiClickableTableCellRenderer = new AppearingMultiClickableTableCellRenderer(
                new UrlUpdateClickableTableCellRenderer<>(urlEditor), new Boolean[0]);

        addColumn(new PageUrlColumn(projectPerformFinder, new WebsiteAuditorStringKey(lookupStrings[8]), lookupStrings[10]),
                new UpgradePagesTableCellEditorAndRenderer(projectPerformFinder, multiClickableTableCellRenderer, urlEditor));

        addColumn(new AnchorTextColumn(this, new WebsiteAuditorStringKey(lookupStrings[11]), lookupStrings[9]))
                .setCellRenderer(new AnchorTextRenderer(this));

        TableColumn linkColumn = addColumn(new PairUrlColumn(this, PairUrlStringType.TYPE, new WebsiteAuditorStringKey(lookupStrings[4]), lookupStrings[1], ColumnType.TEXT));
        linkColumn.setCellEditor(new PairUrlStringRenderer());
        linkColumn.setCellRenderer(new PairUrlStringRenderer());

        addColumn(new StatusCodeColumn(this, new WebsiteAuditorStringKey(lookupStrings[6]), lookupStrings[0], ColumnType.TEXT))
                .setCellRenderer(new HttpStatusCodeCellRenderer());
    }

    public void setConsumer(Consumer<BrokenLinksDetails> consumer) {
        urlEditor.setConsumer(consumer);
    }

    private static class PageUrlColumn extends CalculatedUnicodeUrlTypeTableColumn<BrokenLinksDetails> implements LicenseStubProvider {
        private final ProviderFinder projectPerformFinder;

        protected PageUrlColumn(ProviderFinder finder, StringKey nameKey, String columnId) {
            super(nameKey, columnId);
            projectPerformFinder = finder;
        }

        @Override
        public UnicodeURL getValueAt(BrokenLinksDetails object) {
            return object.getPageUrl();
        }

        @Override
        public boolean isCellEditable(BrokenLinksDetails projectWebPage) {
            return true;
        }

        @Override
        public String convertToString(BrokenLinksDetails object) {
            LicenseTypeProvider licenseProvider = projectPerformFinder.getNotNullProvider(LicenseTypeProvider.class);
            return object.isTrial() ? getLicenseDescription(licenseProvider) : super.convertToString(object);
        }
    }

    // Decodes the obfuscated string table: two encoded sources, each split into length-prefixed chunks
    static {
        String[] decoded = new String[12];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = '\u000e';
        int position = -1;
        int key = 121;
        boolean secondSource = false;
        while (position + 1 < encoded.length()) {
            position++;
            char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 41;
                        break;
                    case 1:
                        mask = 103;
                        break;
                    case 2:
                        mask = 52;
                        break;
                    case 3:
                        mask = 26;
                        break;
                    case 4:
                        mask = 75;
                        break;
                    case 5:
                        mask = 62;
                        break;
                    default:
                        mask = 110;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(position);
                continue;
            }
            if (secondSource) {
                break;
            }
            secondSource = true;
            encoded = "";
            encodedLength = "".length();
            chunkLength = '\u0007';
            position = -1;
            key = 54;
        }
        lookupStrings = decoded;

        LINK_URL = lookupStrings[2];
        HTTP_STATUS_CODE_ID = lookupStrings[3];
        ANCHOR_TEXT = lookupStrings[7];
        PAGE_URL_ID = lookupStrings[5];
    }
}
