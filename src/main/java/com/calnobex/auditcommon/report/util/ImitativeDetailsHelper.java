package com.calnobex.auditcommon.report.util;

import com.calnobex.auditcommon.report.widget.builder.HeaderTextBuilder;
import com.calnobex.commons.application.modules.audit.AuditResult;
import com.calnobex.commons.application.modules.widget.util.extractor.Extractor;

/**
 * The shared parts of the imitative (sample) details a report widget shows in its preview, where it has no
 * project data: a sample factor, its text keys, its gray text and the values of its sample table rows.
 */
public final class ImitativeDetailsHelper {

    /** The sample rows are numbered 1, 2, ...: each gets a sample page URL. */
    public static final Extractor<String, Integer> IMITATIVE_URL_EXTRACTOR = row -> "http://www.example.com/page" + row + ".html";
    /** The sample rows' numbers serve as their numeric values. */
    public static final Extractor<Integer, Integer> IMITATIVE_INTEGER_EXTRACTOR = row -> row;

    private static final String IMITATIVE_FACTOR = "ImitativeFactor";

    private ImitativeDetailsHelper() {
    }

    /** The gray text of the sample factor's header: none, the sample has its status alone. */
    public static <Result extends AuditResult> HeaderTextBuilder<Result> formImitativeGrayTextBuilder() {
        return new HeaderTextBuilder<Result>() {
            @Override
            public String formGrayText(Result result) {
                return "";
            }
        };
    }

    /** The localization key of one text of a sample part. */
    public static String formTextKey(String section, String key) {
        return section + "." + key;
    }

    public static String getImitativeFactorTypeName() {
        return IMITATIVE_FACTOR;
    }

    public static String getImitativeFactorTypeKey() {
        return IMITATIVE_FACTOR;
    }
}
