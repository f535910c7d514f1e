/*
 * Status code column for the from-page export table. Each row's PageContainer is resolved either
 * to a special negative code, when no resource was loaded, or to the resource's HTTP status code.
 * Sorting uses StatusCodeConstants.compare and display uses HttpStatusCodeCellRenderer.stFormat,
 * so both must handle the negative codes. The class also owns a static key array that
 * ResourceUrlFromExportColumn may replace and SourceUrlFromExportColumn tests for null.
 */
package com.calnobex.sitescan.modules.pagestab.details.data.table.export;

import com.calnobex.auditcommon.report.view.renderer.HttpStatusCodeCellRenderer;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.util.StatusCodeConstants;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.sitescan.modules.pagestab.details.data.table.DetailsColumnName;
import com.calnobex.sitescan.modules.pagestab.details.data.table.entity.FromPageExportData;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import org.jetbrains.annotations.Nullable;

/**
 * Special status code column. For a page without a loaded resource it shows codes: <br>
 * -2 -> page with URL, or binary data <br>
 * -3 -> page without URL and link <br>
 * -4 -> other page without URL <br>
 * -7 -> unsupported protocol
 */
public class StatusFromExportColumn extends CustomizableTableColumn<FromPageExportData, Integer> {

    /**
     * One array shared by every caller through setKeys and getKeys, with no per-instance copy.
     */
    private static WebsiteAuditorStringKey[] keys;
    private static final String titleKey;

    static {
        // Gives the key array four empty slots at class initialisation when none is present. This
        // happens before the title key is built.
        if (getKeys() == null) {
            setKeys(new WebsiteAuditorStringKey[4]);
        }

        // Computes titleKey once at class load by transforming the characters of a literal in
        // place, each keyed by its position modulo 7, and interns the result.
        char[] charArray = "".toCharArray();
        int n = charArray.length;
        int n2 = 0;
        char[] cArray = charArray;
        int n4 = 86;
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
                            n3 = 100;
                            break;
                        }
                        case 1: {
                            n3 = 59;
                            break;
                        }
                        case 2: {
                            n3 = 18;
                            break;
                        }
                        case 3: {
                            n3 = 34;
                            break;
                        }
                        case 4: {
                            n3 = 64;
                            break;
                        }
                        case 5: {
                            n3 = 6;
                            break;
                        }
                        default: {
                            n3 = 92;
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

    public StatusFromExportColumn() {
        super(new WebsiteAuditorStringKey(titleKey), DetailsColumnName.STATUS_CODE.name(), ColumnType.TEXT);
    }

    public Class<Integer> getColumnClass() {
        return Integer.class;
    }

    @Override
    public Integer getValueAt(FromPageExportData data) {
        return extractCode(data.getContainer());
    }


    /**
     * Public entry point used by getValueAt; it delegates to resolveStatusCode.
     */
    @Nullable
    public static Integer extractCode(PageContainer container) {
        return resolveStatusCode(container);
    }

    @Nullable
    protected static Integer resolveStatusCode(PageContainer container) {
        // getSpecialCode returns null only when the container has a resource, so the fallback
        // always reads that resource's HTTP status code.
        Integer result = getSpecialCode(container);

        if (result != null) {
            return result;
        } else {
            final IResource resource = container.getResource();
            return resource != null ? resource.getHttpStatusCode() : null;
        }
    }

    /**
     * No resource but a URL gives -2. No resource, no URL and an empty link gives -3. Otherwise
     * the link is checked: an unsupported protocol gives -7, binary data gives -2, and anything
     * else gives -4. A loaded resource gives null. Example: no resource, no URL, and a link that
     * is neither unsupported nor binary yields -4.
     */
    @Nullable
    public static Integer getSpecialCode(PageContainer pageContainer) {
        if (pageContainer.getResource() == null) {
            // getResourceSource must be non-null here, because its link is read before the URL
            // test, even when a URL is present.
            String link = pageContainer.getResourceSource().getLink();
            if (pageContainer.getUrl() == null) {
                if (StringUtil.isEmpty(link)) {
                    return -3;
                } else {
                    return StatusCodeConstants.isUnsupportedProtocol(link) ? -7 : StatusCodeConstants.isBinaryData(link) ? -2 : -4;
                }
            } else {
                return -2;
            }
        } else {
            return null;
        }
    }

    @Override
    public int compare(Integer object1, Integer object2) {
        // Takes nullable Integers, since resolveStatusCode can return null.
        return StatusCodeConstants.compare(object1, object2);
    }

    @Override
    protected String toString(Integer status) {
        return HttpStatusCodeCellRenderer.stFormat(status);
    }

    /**
     * Replaces the array for every reader. Passing null makes SourceUrlFromExportColumn raise the
     * WebsiteAuditorStringKey counter on each conversion.
     */
    public static void setKeys(WebsiteAuditorStringKey[] keys) {
        StatusFromExportColumn.keys = keys;
    }

    public static WebsiteAuditorStringKey[] getKeys() {
        return keys;
    }
}
