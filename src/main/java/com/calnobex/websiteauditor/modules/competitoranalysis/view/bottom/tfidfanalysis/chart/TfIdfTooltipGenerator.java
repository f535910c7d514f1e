/*
 * Builds the tooltip string for a chart column from three value rows of the hovered dataset, plus
 * one row for each registered page series that has a finite value in that column. Markup fragments
 * come from a string table filled at class load, and scaled pixel sizes are fed into them with
 * String.format. Callers set the page order with setToolTipDataOrder before addPageSeries, because
 * that order number becomes the map key and the TreeMap lists pages by it.
 */
package com.calnobex.websiteauditor.modules.competitoranalysis.view.bottom.tfidfanalysis.chart;

import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.util.MathUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;
import org.jfree.util.PublicCloneable;

/**
 * Generates tooltips for the TF-IDF analysis chart.
 */
class TfIdfTooltipGenerator implements CategoryToolTipGenerator, PublicCloneable {

    private static final String[] strings;

    // Decodes the string constants
    static {
        // Each pass walks its text chunk by chunk. A chunk's length is the character just before
        // it, and each character is XORed with the pass key combined with a mask picked by its
        // position modulo 7.
        String[] decoded = new String[16];
        int index = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        // The first pass uses key 18 and the char '?' as its first chunk length; the second pass
        // resets position and switches to key 29 and 'h'.
        int key = 18;
        char chunkLength = '?';
        int position = -1;
        boolean secondPart = false;
        while (true) {
            position++;
            char[] chars = encoded.substring(Math.min(position, encoded.length()), Math.min(position + chunkLength, encoded.length())).toCharArray();
            int charIndex = 0;
            while (charIndex < chars.length) {
                int mask;
                switch (charIndex % 7) {
                    case 0:
                        mask = 77;
                        break;
                    case 1:
                        mask = 45;
                        break;
                    case 2:
                        mask = 73;
                        break;
                    case 3:
                        mask = 4;
                        break;
                    case 4:
                        mask = 54;
                        break;
                    case 5:
                        mask = 53;
                        break;
                    default:
                        mask = 112;
                        break;
                }
                chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
                charIndex++;
            }
            decoded[index++] = new String(chars).intern();
            // The char at the new position gives the next chunk length, and the position++ at the
            // top of the loop steps past it.
            if ((position += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(position);
                continue;
            }
            // The loop switches to the second text once, and exhausting that text ends it.
            if (secondPart) {
                break;
            }
            encoded = "";
            encodedLength = encoded.length();
            chunkLength = 'h';
            position = -1;
            key = 29;
            secondPart = true;
        }
        // the table's input is empty: its entries that the loop never reached read as empty, not null
        java.util.Arrays.setAll(decoded, i -> decoded[i] != null ? decoded[i] : "");
        strings = decoded;
    }

    /**
     * Static initialisers run in textual order, so these constants must follow the static block
     * that fills strings.
     */
    private static final NumberFormat valueFormat = new DecimalFormat(strings[2]);
    private static final String unselectedColorHex = ColorUtil.getHEXColorCode(HighlightBarPainter.creamColor);
    private static final String selectedColorHex = ColorUtil.getHEXColorCode(HighlightBarPainter.lightBlueColor);
    private static final String hoverColorHex = ColorUtil.getHEXColorCode(HighlightBarPainter.paleGreenColor);
    private static final String grayColorHex = ColorUtil.getHEXColorCode(Color.GRAY);
    /**
     * Worked sizes: tooltipRowGap is twice barGap and tooltipWidth is barWidth plus two row gaps,
     * so if int_SC leaves 8 and 1 unchanged they are 2 and 12.
     */
    private static final int barWidth = ScalingUtil.int_SC(8);
    private static final int barGap = ScalingUtil.int_SC(1);
    private static final int tooltipRowGap = barGap * 2;
    private static final int tooltipWidth = barWidth + tooltipRowGap * 2;
    private static final int tooltipPadding = tooltipWidth;
    private static final int tooltipMarginTop = ScalingUtil.int_SC(9);
    private static final int tooltipMarginLeft = ScalingUtil.int_SC(12);
    private static final int tooltipMarginSmall = ScalingUtil.int_SC(5);

    private static final String seriesRowFormat = strings[14] + tooltipMarginLeft +
            strings[8] + tooltipMarginSmall +
            strings[11];

    private static final String totalRowFormat = strings[12] + tooltipPadding +
            strings[0] + tooltipMarginLeft +
            strings[7] + tooltipMarginSmall +
            strings[10];

    private static final String headerFormat = String.format(strings[3], barWidth);

    private static final String separatorFormat = String.format(strings[9], grayColorHex, barGap, tooltipRowGap);

    private static final String columnHeaderFormat = String.format(strings[13],
            tooltipRowGap + tooltipRowGap, tooltipMarginTop);

    /**
     * Keyed by the 1-based order from toolTipOrder, so iteration follows the list given to
     * setToolTipDataOrder.
     */
    private Map<Integer, PageSeries> pageSeries = new TreeMap<>();
    private Map<String, String> croppedNames = new HashMap<>();
    private Map<String, Integer> toolTipOrder = new HashMap<>();

    @Override
    public String generateToolTip(CategoryDataset dataset, int series, int category) {
        String flag = TfIdfAnalysisChart.getControlFlag();
        // Only value rows 0, 1 and 2 of the hovered dataset are read; the series argument is not
        // used. A null value in any of these rows throws on doubleValue().
        Number tfValue = dataset.getValue(0, category);
        Number idfValue = dataset.getValue(1, category);
        Number tfidfValue = dataset.getValue(2, category);

        StringBuilder tooltip = new StringBuilder(strings[5])
                .append(headerFormat)
                .append(String.format(columnHeaderFormat, croppedNames.get(dataset.getColumnKey(category))))
                .append(String.format(totalRowFormat, unselectedColorHex, strings[1],
                        valueFormat.format(MathUtil.round(tfidfValue.doubleValue() + idfValue.doubleValue() + tfValue.doubleValue(), 2)),
                        tooltipWidth, 0, 0))
                .append(String.format(totalRowFormat, hoverColorHex, strings[15],
                        valueFormat.format(MathUtil.round(idfValue.doubleValue() + tfValue.doubleValue(), 2)),
                        tooltipWidth, 0, 0))
                .append(String.format(totalRowFormat, selectedColorHex, strings[4],
                        valueFormat.format(tfValue),
                        tooltipWidth, 0, 0));

        boolean separatorAdded = false;

        // A page is skipped when its dataset has no column at this index or its value is not a
        // finite Double. The separator goes in once, before the first qualifying row, so none
        // appears when no page qualifies.
        for (Map.Entry<Integer, PageSeries> entry : pageSeries.entrySet()) {
            PageSeries series2 = entry.getValue();
            CategoryDataset dataset1 = series2.getDataset();
            if (dataset1.getColumnCount() > category) {
                Number value = dataset1.getValue(0, category);
                if (value instanceof Double && !Double.isNaN((Double) value) && Double.isFinite((Double) value)) {
                    if (!separatorAdded) {
                        tooltip.append(separatorFormat);
                        separatorAdded = true;
                    }

                    tooltip.append(String.format(seriesRowFormat, series2.getColor(), croppedNames.get(series2.getPageName()), valueFormat.format(value), barWidth, tooltipRowGap, tooltipRowGap));
                }
            }

            // With the control flag null, only the first page entry is considered, and the flag is
            // set to an empty string through WebsiteAuditorStringKey.
            if (flag == null) {
                WebsiteAuditorStringKey.setControlFlag("");
                break;
            }
        }

        tooltip.append(strings[6]);
        return tooltip.toString();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return null;
    }

    /**
     * @param cropped full text
     * @param croppedText cropped text
     */
    public void addCropped(String cropped, String croppedText) {
        this.croppedNames.put(cropped, croppedText);
    }

    public void setToolTipDataOrder(List<String> pages) {
        // Positions start at 1 in list order and are merged over earlier ones. A duplicate name in
        // the list makes toMap throw IllegalStateException.
        AtomicInteger counter = new AtomicInteger();
        Map<String, Integer> map = pages.stream().collect(Collectors.toMap(Function.identity(), page -> counter.incrementAndGet()));
        toolTipOrder.putAll(map);
    }

    void addPageSeries(PageSeries pageSeries) {
        // PageSeries does not override equals, so only the same instance counts as already
        // present. A page with no order entry is put under a null key, which TreeMap rejects with
        // a NullPointerException.
        if (this.pageSeries.containsValue(pageSeries)) {
            return;
        }

        this.pageSeries.put(toolTipOrder.get(pageSeries.getPageName()), pageSeries);
    }

    void removePageSeries(PageSeries s) {
        // Removes every entry holding this exact instance, whatever its order key.
        pageSeries.values().removeIf(series -> series == s);
    }

    public void clear() {
        // Only page series are cleared; cropped names and page order remain.
        pageSeries.clear();
    }
}
