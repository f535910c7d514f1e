/*
 * Collects rendered detail strings from a series of widget detail builders, then writes them all
 * into one StringBuilder. Each fillAndAdd call configures a builder with the formatter, resource
 * provider, service and settings shared by this instance, builds it, and stores any non-null
 * output. appendAndClear writes the stored outputs joined by a separator, or a localized
 * empty-result message framed by fixed texts when nothing was stored, and then empties the list.
 * Subclasses supply the empty-result key and may adjust each builder through prepareBuilder.
 */
package com.calnobex.auditcommon.report.util;

import com.calnobex.auditcommon.report.widget.builder.WidgetDetailBuilder;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.util.errorproof.UnexpectedExceptionHandlerFactory;

import java.util.ArrayList;
import java.util.List;

public abstract class CombineDetailsWidgetBuilder<Builder extends WidgetDetailBuilder, Service, Settings extends WidgetDetailsSettings> {
    private Settings settings;
    private Service service;
    private DataFormatter formatter;
    private ResourceProvider resourceProvider;

    /**
     * Built outputs waiting to be appended; fillAndAdd fills it and each appendAndClear empties
     * it, so one instance can serve several rounds.
     */
    private final List<String> results;

    private static final String[] texts;

    // Decodes the XOR-obfuscated string table.
    static {
        String[] encoded = new String[] {
                "",
                "",
                "",
                "",
                ""
        };
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            char[] ca = encoded[i].toCharArray();
            for (int index = 0; index < ca.length; index++) {
                int k;
                // The key cycles with period five over character positions, so position 7 uses the
                // key for remainder 2; each string keeps its length.
                switch (index % 5) {
                    case 1:
                        k = 113;
                        break;
                    case 2:
                        k = 41;
                        break;
                    case 3:
                        k = 7;
                        break;
                    case 0:
                        k = 99;
                        break;
                    default:
                        k = 2;
                }
                ca[index] = (char) (ca[index] ^ k);
            }
            decoded[i] = new String(ca).intern();
        }
        texts = decoded;
    }

    public CombineDetailsWidgetBuilder(DataFormatter formatter, Service service, Settings settings, ResourceProvider resourceProvider) {
        this.resourceProvider = resourceProvider;
        this.formatter = formatter;
        this.service = service;
        this.settings = settings;
        results = new ArrayList<>();
    }

    public <B extends Builder> void fillAndAdd(B builder) {
		try {
            // The call order is fixed: prepareBuilder first, then the formatter and resource
            // provider, then collectResult with the service, then the settings, then build.
            String result = prepareBuilder(builder).setFormatter(formatter)
                    .setResourceProvider(resourceProvider)
                    .collectResult(service)
                    .setSettings(settings)
                    .build();
			try {
				if (result != null)
					results.add(result);
			} catch (Exception e) {
				throw e;
			}
        } catch (Exception e) {
            // An exception from preparing, building or storing goes to the shared handler and not
            // to the caller, so a failing builder stores nothing and later builders can still be
            // added.
            UnexpectedExceptionHandlerFactory.getUnexpectedExceptionHandler().handleUnexpectedException(e);
        }
    }

    protected Builder prepareBuilder(Builder builder) {
        return builder;
    }

    public void appendAndClear(StringBuilder resultStringBuilder) {
		boolean stop = WidgetDetailBuilder.stopLoops;
        if (results.isEmpty()) {
            // With no stored results, only the localized empty message between fixed texts is
            // written, and the loop below runs zero times.
            resultStringBuilder.append(texts[3]).append(texts[0]).append(formatter.getLocalizer().getAppString(getEmptyResultKey())).append(texts[1]);
            resultStringBuilder.append(texts[2]);
        }
        int i = 0;
        while (i < results.size()) {
            resultStringBuilder.append(results.get(i));
            // The separator goes only between entries: results A, B and C are written as A,
            // separator, B, separator, C.
            if (i != results.size() - 1)
                resultStringBuilder.append(texts[4]);
            i++;
			if (stop)
				break;
        }
        results.clear();
    }

    /**
     * Localizer app-string key for the message written when no builder produced output.
     */
    protected abstract String getEmptyResultKey();
}
