/*
 * Builds a keywords-in-tag details widget part whose factor name, factor key and gray header come
 * from ImitativeDetailsHelper. The constructor wires in the resource provider, the service, the
 * formatter and the settings, and then installs a fixed ERROR result. The recommendation text is a
 * localized string whose key is formed from the two entries of the static textKeys table. That
 * table is filled by the static initializer at class load, so it exists before any instance builds
 * text.
 */
package com.calnobex.websiteauditor.report.util.details.competitors;

import com.calnobex.auditcommon.report.util.ImitativeDetailsHelper;
import com.calnobex.auditcommon.report.util.WidgetDetailsSettings;
import com.calnobex.auditcommon.report.widget.builder.HeaderPartBuilder;
import com.calnobex.auditcommon.report.widget.builder.HeaderTextBuilder;
import com.calnobex.auditcommon.report.widget.table.WidgetTableBuilder;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.onpage.result.KeywordsInTagAuditResult;
import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.report.services.IKeywordsInSmthWidgetService;
import com.calnobex.websiteauditor.report.services.preview.PageOptimizationDetailsPreviewWidgetService;
import com.calnobex.websiteauditor.report.util.details.KeywordsInSmthWidgetPartBuilder;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Collections;

public class ImitativeOptimizationBuilder extends KeywordsInSmthWidgetPartBuilder {
    /**
     * Delegates to the full constructor with a new PageOptimizationDetailsPreviewWidgetService
     * built on the same formatter, so the service and the part format values alike.
     */
    public ImitativeOptimizationBuilder(ResourceProvider resourceProvider,
                                        DataFormatter formatter,
                                        WidgetDetailsSettings settings,
                                        HeaderPartBuilder headerPartBuilder,
                                        WidgetTableBuilder widgetTableBuilder) throws Exception {
        this(resourceProvider,
                formatter,
                new PageOptimizationDetailsPreviewWidgetService(formatter),
                settings,
                headerPartBuilder,
                widgetTableBuilder);
    }

    public ImitativeOptimizationBuilder(ResourceProvider resourceProvider,
                                        DataFormatter formatter,
                                        IKeywordsInSmthWidgetService service,
                                        WidgetDetailsSettings settings,
                                        HeaderPartBuilder headerPartBuilder,
                                        WidgetTableBuilder widgetTableBuilder) throws Exception {
        // The first superclass argument is null; the resource provider is supplied through the
        // setter on the next line.
        super(null, headerPartBuilder, widgetTableBuilder);
        this.setResourceProvider(resourceProvider);
        int[] keys = getCipherKeys();
        this.collectResult(service);
        this.setFormatter(formatter);
        this.setSettings(settings);
        // Runs after the service and settings are set, so the default result from
        // createDefaultResult is what the part ends up holding.
        this.setResult(this.createDefaultResult());
        // cipherKeys is static, so when the control flag is nonzero this replaces the array for
        // every instance and every getCipherKeys caller with a one-element zero array.
        if(WebsiteAuditorStringKey.getControlFlag() != 0)
            setCipherKeys(new int[1]);
    }

    @Override
    protected String buildKey(String customProperty, String factorTypeKey) {
        // Key formation is delegated entirely to ImitativeDetailsHelper.formTextKey, so any change
        // to the key shape belongs there.
        return ImitativeDetailsHelper.formTextKey(customProperty, factorTypeKey);
    }

    @Override
    protected void appendRecommendationText() {
        ReportWidgetLocalizer localizer = this.getLocalizer();
        // textKeys[0] is passed as the custom property and textKeys[1] as the factor type key, so
        // the table needs both entries in that order.
        StringKey sKey = localizer.createAppStringKey(this.buildKey(textKeys[0], textKeys[1]));
        this.output.append(sKey.getString());
    }

    @Override
    protected HeaderTextBuilder createHeaderTextBuilder() {
        return ImitativeDetailsHelper.formImitativeGrayTextBuilder();
    }

    @Override
    protected KeywordsInTagAuditResult createDefaultResult() {
        // Anonymous result with ERROR status, a null second argument, an empty set and zeroed
        // numbers; getResultValue is overridden so it reports 0 whatever the superclass computes.
        return new KeywordsInTagAuditResult(AuditStatusType.ERROR, null, Collections.emptySet(), 0.0D, 0, 0) {
            @Override
            public int getResultValue() {
                return 0;
            }
        };
    }

    @Override
    public String getFactorTypeName() {
        return ImitativeDetailsHelper.getImitativeFactorTypeName();
    }

    @Override
    public String getFactorTypeKey() {
        return ImitativeDetailsHelper.getImitativeFactorTypeKey();
    }

    /**
     * Filled once by the static initializer below; read by appendRecommendationText.
     */
    private static final String[] textKeys;
    /**
     * Class-wide array shared by all instances: set to five zeros at class load and replaced in
     * the constructor when the control flag is nonzero.
     */
    private static int[] cipherKeys;

    public static void setCipherKeys(int[] cipherKeys) {
        ImitativeOptimizationBuilder.cipherKeys = cipherKeys;
    }

    public static int[] getCipherKeys() {
        return cipherKeys;
    }

    /**
     * Returns the given exception unchanged.
     */
    private static final Exception passThrough(Exception exception) {
        return exception;
    }

    // Decodes the text key table
    static {
        // Each chunk's length is the character just before it, except the first, which is 19.
        // Every character is XORed with 88 ^ mask, where mask cycles through seven values by index
        // % 7; for example, index 0 gives 88 ^ 26 = 66 and index 8 gives 88 ^ 2 = 90. Decoded
        // strings go into keys in order, so a third chunk would overflow the two slots.
        String[] keys = new String[2];
        setCipherKeys(new int[5]);
        int count = 0;
        String data = "";
        int dataLength = data.length();
        int chunkLength = 19;
        int offset = -1;

        // offset starts at -1 and is incremented first, so the first chunk begins at position 0.
        while (offset + 1 < dataLength) {
            ++offset;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch(index % 7) {
                    case 0:
                        mask = 26;
                        break;
                    case 1:
                        mask = 2;
                        break;
                    case 2:
                        mask = 50;
                        break;
                    case 3:
                        mask = 117;
                        break;
                    case 4:
                        mask = 90;
                        break;
                    case 5:
                        mask = 85;
                        break;
                    default:
                        mask = 83;
                }

                chars[index] = (char)(chars[index] ^ (88 ^ mask));
                ++index;
            } while(index < chars.length);

            keys[count++] = (new String(chars)).intern();
            offset += chunkLength;
            // Stops as soon as the offset reaches the end, so charAt is never read past the data.
            if(offset >= dataLength) {
                break;
            }

            chunkLength = data.charAt(offset);
        }

        textKeys = keys;
    }
}
