/*
 * Renders a summary widget of page-audit factors grouped by category, as HTML appended to a shared
 * StringBuilder. appendWidgetBody walks the columns of categories a subclass supplies through
 * getCategories, and appendCategory writes a heading per category that has selected factors, then
 * one row per supported factor. Each row takes its status from the service's page result for that
 * factor, and its status text comes from getFactorStatusText, which hands ordinary statuses to the
 * subclass's formatResultValue. Markup pieces and localization keys come from the static strings
 * table by index.
 */
package com.calnobex.websiteauditor.report.widgets;

import com.calnobex.auditcommon.data.audit.AuditStatusDescription;
import com.calnobex.auditcommon.report.settings.SelectedFactorsWidgetSettings;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.YesNoPageAuditResult;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.widget.AbstractTitleWidget;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.Util;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorCategory;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.report.services.IPageAuditFactorsSummaryWidgetService;

import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

public abstract class AbstractPageAuditFactorsSummaryWidget<T extends SelectedFactorsWidgetSettings<EnType>, EnType extends PageAuditFactorType> extends AbstractTitleWidget<T> {

    /**
     * Supplies the page audit result for each factor when its row is written in appendCategory.
     */
    private IPageAuditFactorsSummaryWidgetService service;
    /**
     * Filled once by the static block below; every method reads entries by fixed index, so the
     * table's order must match those indexes.
     */
    private static final String[] strings;

    // Decodes the obfuscated string table: two parts, each a run of length-prefixed chunks
    static {
        String[] decoded = new String[21];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        char chunkLength = '\u0010';
        int pos = -1;
        int key = 112;
        boolean lastPart = false;
        // Each pass reads one chunk of chunkLength characters starting just after pos and stores
        // it as the next table entry.
        while (pos + 1 < dataLength) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int i = 0;
            do {
                int mask;
                // The mask cycles through seven values by position within the chunk, so character
                // 7 of a chunk uses the same mask as character 0.
                switch (i % 7) {
                    case 0:
                        mask = 14;
                        break;
                    case 1:
                        mask = 30;
                        break;
                    case 2:
                        mask = 108;
                        break;
                    case 3:
                        mask = 35;
                        break;
                    case 4:
                        mask = 77;
                        break;
                    case 5:
                        mask = 101;
                        break;
                    default:
                        mask = 23;
                        break;
                }
                // Each character is XORed with the part's key combined with the positional mask,
                // so the same input character yields different output at different positions.
                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while (i < chars.length);
            decoded[count++] = new String(chars).intern();
            // After a chunk, pos lands on the character that gives the next chunk's length; only
            // once pos passes the end is the part finished.
            if ((pos += chunkLength) < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            // The second part sets lastPart, so running out of data a second time ends the loop
            // instead of switching again.
            if (lastPart) {
                break;
            }
            // Switching parts resets the chunk length, position and key, and sets lastPart, so the
            // second part is read with its own key.
            data = "";
            dataLength = data.length();
            chunkLength = '\u0010';
            pos = -1;
            key = 87;
            lastPart = true;
        }
        strings = decoded;
    }

    public AbstractPageAuditFactorsSummaryWidget(ReportWidgetLocalizer localizer, IPageAuditFactorsSummaryWidgetService service) {
        super(localizer);
        this.service = service;
    }

    @Override
    protected void appendWidgetBody(StringBuilder html, T settings, ResourceProvider resourceProvider) throws Exception {
        // a null value stops the loop after the first pass
        int[] flags = TechnicalFactorsDetailsWidget.getFlowFlags();
        Collection<EnType> fs = settings.getSelectedFactors();

        html.append(strings[2]).append(strings[13]);
        // Each inner array is one column of categories; a separator is written only after a column
        // that produced output and is not the last, so with three columns where the middle one is
        // empty, a separator follows only the first.
        PageAuditFactorCategory[][] factorCategories = getCategories();
        for (int i = 0; i < factorCategories.length; i++) {
            if (!appendCategory(html, factorCategories[i], fs, resourceProvider) && i != factorCategories.length - 1) {
                html.append(strings[14]).append(strings[11]);
            }
            if (flags == null) {
                break;
            }
        }
        html.append(strings[14]).append(strings[20]).append(strings[17]);
    }

    protected abstract PageAuditFactorCategory[][] getCategories();

    /**
     * Returns true when no category in the column had any selected factor, which the caller uses
     * to skip the separator. When flags is null the first category counts as non-empty even
     * without factors, unsupported factors are kept, and only the first factor and category are
     * written.
     */
    private boolean appendCategory(StringBuilder html, PageAuditFactorCategory[] categoryColumn, Collection<EnType> fs, ResourceProvider resourceProvider) throws Exception {
        int[] flags = TechnicalFactorsDetailsWidget.getFlowFlags();
        boolean empty = true;
        for (PageAuditFactorCategory category : categoryColumn) {
            // Factors are matched to the category by reference equality on getFactorCategory.
            List<EnType> curFs = filterFactors(fs, category);
            if (!curFs.isEmpty() || flags == null) {
                empty = false;
                // The localized category name goes to appendCategoryName without
                // StringUtil.encode, unlike factor names in appendFactor.
                appendCategoryName(html, getLocalizer().getAppString(category.getKey()));
                for (EnType factor : curFs) {
                    // Unsupported factors get no row, but their category heading is still written
                    // if they were the only factors selected.
                    if (!factor.isSupported() && flags != null) {
                        continue;
                    }
                    appendFactor(html, factor, this.service.getPagesAuditResult(factor), resourceProvider);
                    if (flags == null) {
                        break;
                    }
                }
            }
            if (flags == null) {
                break;
            }
        }
        return empty;
    }

    private List<EnType> filterFactors(Collection<EnType> factors, final PageAuditFactorCategory factorCategory) {
        return Util.filter(factors, new Predicate<EnType>() {

            public boolean test(EnType enType) {
                return enType.getFactorCategory() == factorCategory;
            }
        });
    }

    private void appendCategoryName(StringBuilder html, String factorCategoryText) {
        html.append(strings[15]).append(factorCategoryText).append(strings[3]);
    }

    private void appendFactor(StringBuilder html, EnType factorDescription, PageAuditResult pageAuditResult, ResourceProvider resourceProvider) {
        AuditStatusType auditStatus = pageAuditResult.getAuditStatusType();
        html.append(strings[4]).append(strings[5]);
        // The icon path is the strings[10] prefix joined to the icon file name for the status,
        // resolved through the resource provider.
        html.append(strings[7]).append(resourceProvider.getPath(strings[10] + AuditStatusDescription.getWidgetIconFileName(auditStatus))).append(strings[12]);
        html.append(StringUtil.encode(getLocalizer().getAppString(factorDescription.getKey())));
        html.append(strings[6]);
        html.append(getFactorStatusText(factorDescription, pageAuditResult, auditStatus));
        html.append(strings[1]);
    }

    private String getFactorStatusText(EnType factorDescription, PageAuditResult pageAuditResult, AuditStatusType auditStatus) {
        // NOT_YET_CHECKED and N_A are handled here and never reach formatResultValue; each of the
        // three branches closes with strings[14].
        if (auditStatus == AuditStatusType.NOT_YET_CHECKED) {
            return strings[8] + getLocalizer().getNoData() + strings[14];
        }
        if (auditStatus == AuditStatusType.N_A) {
            return strings[16] + getLocalizer().getNA() + strings[14];
        } else {
            return strings[9] + formatResultValue(factorDescription, pageAuditResult) + strings[14];
        }
    }

    protected abstract String formatResultValue(EnType factorDescription, PageAuditResult pageAuditResult);

    /**
     * The yes statuses are checked before the no status, so a status listed in both is reported as
     * yes. If neither matches, a first yes status of NOT_YET_CHECKED gives the strings[0] text.
     * Otherwise it throws IllegalArgumentException, and an empty yes array throws
     * ArrayIndexOutOfBoundsException at that check.
     */
    protected String getYesNoStatusText(YesNoPageAuditResult pageAuditResult) {
        AuditStatusType auditStatus = pageAuditResult.getAuditStatusType();
        AuditStatusType[] yesStatuses = pageAuditResult.getYesStatusTypes();
        AuditStatusType noStatus = pageAuditResult.getNoStatusType();
        if (Util.contains(yesStatuses, auditStatus)) {
            return getLocalizer().getCommonString(strings[18]);
        }
        if (auditStatus == noStatus) {
            return getLocalizer().getCommonString(strings[19]);
        }
        if (pageAuditResult.getYesStatusTypes()[0] == AuditStatusType.NOT_YET_CHECKED) {
            return getLocalizer().getCommonString(strings[0]);
        }
        throw new IllegalArgumentException();
    }
}
