/*
 * Calculated column of the from-page export table showing each row's source page URL. Records sort
 * by source URL, then by the target URL/string pair from PairUrlStringUtil, then by link text.
 * Trial rows export the licence description obtained through the Controller. Each conversion also
 * reads the key array shared through StatusFromExportColumn.
 */
package com.calnobex.sitescan.modules.pagestab.details.data.table.export;

import com.calnobex.commons.application.data.providers.LicenseTypeProvider;
import com.calnobex.commons.application.gui.ctable.column.CalculatedTableColumn;
import com.calnobex.commons.application.modules.license.LicenseStubProvider;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.Util;
import com.calnobex.crawler.util.PairUrlStringUtil;
import com.calnobex.sitescan.modules.pagestab.details.data.table.DetailsColumnName;
import com.calnobex.sitescan.modules.pagestab.details.data.table.entity.FromPageExportData;
import com.calnobex.websiteauditor.data.LinkResourceSource;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class SourceUrlFromExportColumn extends CalculatedTableColumn<FromPageExportData, String> implements LicenseStubProvider {

    private final Controller controller;
    private static final String titleKey;

    static {
        char[] charArray = "".toCharArray();
        int n = charArray.length;
        int n2 = 0;
        char[] cArray = charArray;
        int n4 = 116;
        int n5 = n == 1 ? 0 : 1;
        while (true) {
            if (n5 == 0) {
                int n6 = n4;
                charArray = cArray;
                int n7 = n2;
                while (true) {
                    char[] cArray2 = charArray;
                    int n8 = n7;
                    char c = charArray[n7];
                    int n3;
                    switch (n2 % 7) {
                        case 0: {
                            n3 = 83;
                            break;
                        }
                        case 1: {
                            n3 = 29;
                            break;
                        }
                        case 2: {
                            n3 = 104;
                            break;
                        }
                        case 3: {
                            n3 = 63;
                            break;
                        }
                        case 4: {
                            n3 = 116;
                            break;
                        }
                        case 5: {
                            n3 = 89;
                            break;
                        }
                        default: {
                            n3 = 85;
                        }
                    }
                    cArray2[n8] = (char) (c ^ (n6 ^ n3));
                    ++n2;
                    if (n4 != 0) {
                        break;
                    }
                    n6 = n4;
                    charArray = cArray;
                    n7 = n4;
                }
                n5 = 1;
                continue;
            }
            if (n <= n2) {
                break;
            }
            n5 = 0;
        }
        titleKey = new String(cArray).intern();
    }

    public SourceUrlFromExportColumn(Controller controller) {
        // Uses the same column id, ADDITIONAL_EXPORT_URL, as ResourceUrlToExportColumn.
        super(new WebsiteAuditorStringKey(titleKey), DetailsColumnName.ADDITIONAL_EXPORT_URL.name());
        this.controller = controller;
    }

    public Class<String> getColumnClass() {
        return String.class;
    }

    @Override
    public String getValueAt(FromPageExportData data) {
        // A null source URL throws here; isCellEditable applies the same null test to decide
        // editability.
        return data.getSourceUrl().toUnicodeString();
    }

    @Override
    public int compareRecord(FromPageExportData data1, FromPageExportData data2) {
        // Example: two rows with the same source URL and the same target pair fall through to the
        // third step, where link texts such as "a" and "b" decide through Util.compare.
        int compare = data1.getSourceUrl().compareTo(data2.getSourceUrl());
        if (compare == 0) {
            compare = PairUrlStringUtil.compare(PairUrlStringUtil.containerToPair(data1.getContainer()), PairUrlStringUtil.containerToPair(data2.getContainer()));
        }
        if (compare == 0) {
            // Both containers must hold non-null LinkResourceSource objects; another type throws
            // ClassCastException, and a null source throws NullPointerException on getText.
            return Util.compare(((LinkResourceSource) data1.getContainer().getResourceSource()).getText(), ((LinkResourceSource) data2.getContainer().getResourceSource()).getText());
        }
        return compare;
    }

    @Override
    public String convertToString(FromPageExportData data) {
        // Unlike ResourceUrlFromExportColumn, data must be non-null because isTrial is called
        // without a null check. The licence provider is looked up before the trial test, so the
        // lookup happens for every row.
        WebsiteAuditorStringKey[] keys = StatusFromExportColumn.getKeys();
        LicenseTypeProvider notNullProvider = (LicenseTypeProvider) controller.getNotNullProvider(LicenseTypeProvider.class);
        WebsiteAuditorStringKey[] keys1 = keys;
        String superConvert = data.isTrial() ? getLicenseDescription(notNullProvider) : super.convertToString(data);

        // While StatusFromExportColumn's key array is null, each conversion raises the shared
        // WebsiteAuditorStringKey counter by one. The returned text is the same either way.
        if (keys1 == null) {
            WebsiteAuditorStringKey.setCounter(WebsiteAuditorStringKey.getCounter() + 1);
        }
        return superConvert;
    }

    @Override
    public boolean isCellEditable(FromPageExportData data) {
        return data.getSourceUrl() != null;
    }
}
