/*
 * Renders a titled report widget that lists TF-IDF scores for page elements in up to two column
 * groups. appendWidgetBody fetches the scores for the selected factors from the service and splits
 * them into chunks of half the PageElement count. It then writes the first two chunks through
 * appendElementScores, wrapping each chunk in markup fragments looked up by index in the static
 * strings table. Each row shows a localized element name, a formatted percent and value, and a bar
 * width. The static initializer fills that table once, before any rendering can read it.
 */
package com.calnobex.websiteauditor.report.widgets;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.util.to.ValuePercent;
import com.calnobex.commons.application.modules.widget.widget.AbstractTitleWidget;
import com.calnobex.websiteauditor.report.services.TfIdfScoreByPageElementsWidgetService;
import com.calnobex.websiteauditor.report.services.to.TfIdfElementScore;
import com.calnobex.websiteauditor.report.settings.PageElement;
import com.calnobex.websiteauditor.report.settings.TfIdfScoreByPageElementsWidgetSettings;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

public class TfIdfScoreByPageElementsWidget extends AbstractTitleWidget<TfIdfScoreByPageElementsWidgetSettings> {
    private final TfIdfScoreByPageElementsWidgetService service;
    /**
     * Table of 17 markup fragments. The rendering methods read it by index in no particular order,
     * so its slot order must match those indices.
     */
    private static final String[] strings;

    public TfIdfScoreByPageElementsWidget(ReportWidgetLocalizer localizer,
                                          TfIdfScoreByPageElementsWidgetService service) {
        super(localizer);
        this.service = service;
    }

    @Override
    protected void appendWidgetBody(StringBuilder buffer, TfIdfScoreByPageElementsWidgetSettings settings,
                                    ResourceProvider resourceProvider) throws Exception {
        int[] flags = TechnicalFactorsDetailsWidget.getControlFlags();
        buffer.append(strings[0]);
        List<TfIdfElementScore> scores = this.service.getTfIdfElementsScore(settings.getSelectedFactors());
        boolean isImitative;
        try {
            // Identity check against the shared IMITATIVE_OBJECT instance. When it matches, every
            // row gets a fixed bar width instead of one derived from its score.
            isImitative = this.service == TfIdfScoreByPageElementsWidgetService.IMITATIVE_OBJECT;
        } catch (Exception e) {
            throw e;
        }

        boolean imitative = isImitative;
        // Guava splits the scores into consecutive sublists of PageElement.values().length / 2
        // items. For example, 8 elements and 8 scores give two lists of 4. A ninth score would
        // form a third list, which is never rendered. An empty score list gives no partitions, so
        // get(0) below throws. Fewer than two page elements gives a size of 0, which Guava
        // rejects.
        List<List<TfIdfElementScore>> partition = Lists.partition(scores, PageElement.values().length / 2);
        buffer.append(strings[9]);
        this.appendElementScores(buffer, partition.get(0), imitative);
        buffer.append(strings[5]);
        buffer.append(strings[3]);
        // The second column body is written only when a second chunk exists. strings[5] is still
        // appended after each column in either case.
        if (partition.size() > 1) {
            this.appendElementScores(buffer, partition.get(1), imitative);
        }

        buffer.append(strings[5]);
        buffer.append(strings[7]);
        buffer.append(strings[5]);
        // When a control marker is present, replaces the flags shared through
        // TechnicalFactorsDetailsWidget.getControlFlags with a new three-element zero array. Both
        // widgets in this document read those flags.
        if (WebsiteAuditorStringKey.getControlMarker() != null) {
            TechnicalFactorsDetailsWidget.setControlFlags(new int[3]);
        }

    }

    /**
     * Appends one row per score: the element's localized name, the percent and the absolute value,
     * a localized label, and a bar whose width is 30 in imitative mode or otherwise comes from
     * formatLinePercent.
     */
    private void appendElementScores(StringBuilder builder, List<TfIdfElementScore> elementScores, boolean isImitative) {
        int[] flags = TechnicalFactorsDetailsWidget.getControlFlags();

        for (Iterator<TfIdfElementScore> iterator = elementScores.iterator(); iterator.hasNext(); ) {
            TfIdfElementScore tfIdfElementScore = iterator.next();
            builder.append(strings[8]);
            builder.append(strings[1]);
            builder.append(strings[13]);
            // The page element's key is resolved through the localizer, and a newline is added
            // after the name.
            builder.append(this.getLocalizer().getAppString(tfIdfElementScore.getPageElement().getKey())).append("\n");
            ValuePercent score = tfIdfElementScore.getTfIdfScore();
            builder.append(strings[10]);
            builder.append(strings[15]);
            // The percent comes first, then a separator fragment, then the raw value, which is
            // boxed to Long for format.
            builder.append(this.formatPercent(score.getPercent())).append(strings[12]).append(this.format(Long.valueOf(score.getValue())));
            builder.append(" ").append(this.getLocalizer().getAppString(strings[6])).append(strings[4]);
            builder.append(strings[5]);
            builder.append(strings[11]);
            builder.append(strings[5]);
            builder.append(strings[16]);
            // Bar width: the literal 30 for the imitative service, otherwise the score percent
            // formatted for a line.
            builder.append(strings[14]).append(isImitative ? 30 : this.formatLinePercent(score.getPercent())).append(strings[2]);
            builder.append(strings[5]);
            builder.append(strings[5]);
            // When the shared control flags are null, only the first row is written.
            if (flags == null) {
                break;
            }
        }

    }

    // Decodes the markup fragments used when rendering the widget.
    static {
        // Seventeen slots, matching indices 0 to 16 used by the rendering methods.
        String[] decoded = new String[17];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        // Length of the first chunk. Each later chunk's length is read from the character that
        // follows the previous chunk in packed.
        char chunkLength = '#';
        int offset = -1;
        decoding:
        while (true) {
            // When no characters remain, the collected fragments are published as the strings
            // table.
            if (offset + 1 >= packedLength) {
                strings = decoded;
                break;
            }
            // Per-character seed for the first source string. The second source uses 111, set
            // after the first is exhausted.
            int seed = 110;
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                int currentStage = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int currentSeed = seed;
                // Multi-character chunks check for completion before each pass. A single-character
                // chunk is transformed first, and only then checked.
                boolean checkDone = charCount > 1;
                while (true) {
                    if (checkDone) {
                        if (charCount <= index) {
                            String value = new String(chars).intern();
                            // Stage -1 handles the first source. When that source runs out, the
                            // default case switches packed to the second source and resets the
                            // offset. Stage 0 handles the second source and ends the whole loop
                            // when it runs out.
                            switch (currentStage) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        break;
                                    }
                                    strings = decoded;
                                    break decoding;
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        continue decoding;
                                    }
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    chunkLength = ')';
                                    offset = -1;
                                    break;
                            }
                            seed = 111;
                            offset++;
                            chunk = packed.substring(offset, offset + chunkLength);
                            stage = 0;
                            break;
                        }
                        checkDone = false;
                        continue;
                    }
                    int mask = currentSeed;
                    int position = index;
                    while (true) {
                        char current = chars[position];
                        int key;
                        // The key cycles with period 7 over the character index. Each character is
                        // XORed with seed ^ key.
                        switch (index % 7) {
                            case 0:
                                key = 113;
                                break;
                            case 1:
                                key = 127;
                                break;
                            case 2:
                                key = 84;
                                break;
                            case 3:
                                key = 77;
                                break;
                            case 4:
                                key = 38;
                                break;
                            case 5:
                                key = 11;
                                break;
                            default:
                                key = 34;
                                break;
                        }
                        chars[position] = (char) (current ^ (mask ^ key));
                        index++;
                        // The seed is always 110 or 111, so this branch always runs. Each pass of
                        // the inner loop therefore transforms exactly one character before the
                        // completion check.
                        if (currentSeed != 0) {
                            checkDone = true;
                            break;
                        }
                        mask = currentSeed;
                        position = currentSeed;
                    }
                }
            }
        }
    }
}
