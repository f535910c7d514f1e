package com.calnobex.websiteauditor.modules.audit.views.pagespeed.header;

import com.calnobex.commons.application.gui.StubbedContainer;
import com.calnobex.commons.application.modules.widget.util.TimeIntervalFormatUtil;
import com.calnobex.commons.gui.chart.views.DonutChart;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.Localized;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.keysets.BundleLabelStringKeySet;
import com.calnobex.commons.gui.locale.keysets.LabelStringKeySet;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.Localizator;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.factors.data.googlepagespeed.LighthouseMetricValue;
import com.calnobex.factors.data.googlepagespeed.audit.AuditRating;
import com.calnobex.factors.util.googlepagespeed.ScoreUtil;
import com.calnobex.sitescan.data.audit.SiteAuditUtil;
import com.calnobex.websiteauditor.gui.icon.AppIconStore;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.NoDataWidgetPanel;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.calnobex.websiteauditor.util.pagespeed.PageSpeedDescriptionFactory;

import java.awt.Color;
import java.util.MissingResourceException;
import java.util.Optional;
import java.util.function.Function;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PageSpeedPerformancePanel extends LocalizedForm {
    private final StubbedContainer stubContainer;
    private final JLabel naLabel;
    private final DonutChart scoreChart;

    private static final Color okColor = PageSpeedDescriptionFactory.getRankingColor(AuditRating.OK);
    private static final Color warningColor = PageSpeedDescriptionFactory.getRankingColor(AuditRating.WARNING);
    private static final Color failColor = PageSpeedDescriptionFactory.getRankingColor(AuditRating.FAIL);
    private static final Color totalColor = new Color(232, 232, 232);

    private final MetricRowPanel firstContentfulPaintPanel;
    private final MetricRowPanel speedIndexPanel;
    private final MetricRowPanel largestContentfulPaintPanel;
    private final MetricRowPanel interactivePanel;
    private final MetricRowPanel totalBlockingTimePanel;
    private final MetricRowPanel cumulativeLayoutShiftPanel;

    public PageSpeedPerformancePanel() {
        super(strings[6], strings[15], false);
        int[] icl = SiteAuditUtil.getCachedArray();
        setOpaque(false);
        setBorder(BorderFactory.createCompoundBorder(
                BorderFactory_SC.matteBorder_SC(0, 0, 1, 0, ColorUtil.TOOLBAR_BORDER_COLOR3),
                BorderFactory_SC.emptyBorder_SC(24,0,24,0)));

        LocalizedForm formPanel = new LocalizedForm(strings[16], "", false);
        formPanel.setOpaque(false);

        NoDataWidgetPanel naPanel = new NoDataWidgetPanel(new WebsiteAuditorStringKey(strings[7]), ImageFactory.createSVGImageIcon(AppIconStore.NOT_AVAILABLE, IconSize._56x56));
        stubContainer = new StubbedContainer(formPanel, naPanel);

        naLabel = new JLabel(ImageFactory.createSVGImageIcon(AppIconStore.NOT_AVAILABLE, IconSize._96x96));

        scoreChart = new DonutChart(ScalingUtil.int_SC(48));
        scoreChart.setTotal(100);
        scoreChart.setTotalColor(totalColor);
        scoreChart.setAlignmentY(0.5f);
        scoreChart.setBackground(Color.WHITE);
        scoreChart.setVisible(false);

        LocalizedForm leftHalfPanel = new LocalizedForm(strings[2] + ScalingUtil.int_SC(24) + strings[3],
                strings[24] + ScalingUtil.int_SC(16) + strings[22] + ScalingUtil.int_SC(16) + strings[11], false);
        leftHalfPanel.setOpaque(false);
        leftHalfPanel.add(firstContentfulPaintPanel = new MetricRowPanel(new WebsiteAuditorStringKey(strings[13])), strings[23]);
        leftHalfPanel.add(speedIndexPanel = new MetricRowPanel(new WebsiteAuditorStringKey(strings[21])), strings[20]);
        leftHalfPanel.add(largestContentfulPaintPanel = new MetricRowPanel(new WebsiteAuditorStringKey(strings[18])), strings[19]);

        leftHalfPanel.add(interactivePanel = new MetricRowPanel(new WebsiteAuditorStringKey(strings[9])), strings[27]);
        leftHalfPanel.add(totalBlockingTimePanel = new MetricRowPanel(new WebsiteAuditorStringKey(strings[4])), strings[25]);
        leftHalfPanel.add(cumulativeLayoutShiftPanel = new MetricRowPanel(new WebsiteAuditorStringKey(strings[0])), strings[8]);

        formPanel.add(naLabel, strings[5]);
        formPanel.add(scoreChart, strings[5]);

        formPanel.add(leftHalfPanel, strings[1]);

        add(ComponentFactory.boldLabel(new WebsiteAuditorStringKey(strings[26]), ScalingUtil.float_SC(14)), strings[14]);
        add(stubContainer, strings[17]);

        showNaPanel(true);

        if (icl != null) {
            int counter = WebsiteAuditorStringKey.getCounter();
            counter++;
            WebsiteAuditorStringKey.setCounter(counter);
        }
    }

    public void showNaPanel(boolean na) {
        stubContainer.showOrigin(!na);
    }

    public void setFirstContentfulPaint(LighthouseMetricValue speed) {
        firstContentfulPaintPanel.updateValue(speed);
    }

    public void setSpeedIndex(LighthouseMetricValue speed) {
        speedIndexPanel.updateValue(speed);
    }

    public void setLargestContentfulPaint(LighthouseMetricValue speed) {
        largestContentfulPaintPanel.updateValue(speed);
    }

    public void setInteractive(LighthouseMetricValue speed) {
        interactivePanel.updateValue(speed);
    }

    public void setTotalBlockingTime(LighthouseMetricValue speed) {
        totalBlockingTimePanel.updateValue(speed);
    }

    public void setCumulativeLayoutShift(LighthouseMetricValue score) {
        cumulativeLayoutShiftPanel.setCLSValue(score);
    }



    public void setTotalScore(float score) {
        int[] icl = SiteAuditUtil.getCachedArray();

        update:
        {
            // -1 means that no score is available
            if (score == -1) {
                scoreChart.setVisible(false);
                naLabel.setVisible(true);
                if (icl == null)
                    break update;
            }

            naLabel.setVisible(false);
            scoreChart.setVisible(true);

            assert ScoreUtil.isCorrect(score);

            int scoreInt = Math.round(score * 100);
            String scoreStr = String.valueOf(scoreInt);
            Color scoreColor = (Color) ScoreUtil.selectScoreResult(score, okColor, warningColor, failColor);

            scoreChart.setSectionColor(strings[10], scoreColor);
            scoreChart.setCenterValue(scoreStr);
            scoreChart.setCenterValueColor(scoreColor);
            scoreChart.setSingleValue(strings[12], scoreInt);
        }

        if (WebsiteAuditorStringKey.getFlag() != 0)
            return;
        icl = new int[1];
        SiteAuditUtil.setCachedArray(icl);
    }

    private static class MetricRowPanel extends LocalizedForm implements Localized {
        private final JLabel iconLabel;
        private final JLabel nameLabel;
        private final JLabel valueLabel;

        private final MetricLocalizator localizator;

        private static final String[] rowStrings;

        private MetricRowPanel(StringKey measure) {
            super(rowStrings[1], rowStrings[0], false);
            setOpaque(false);

            iconLabel = new JLabel();

            nameLabel = new JLabel();
            FontUtil.setBold(nameLabel);
            valueLabel = new JLabel();
            FontUtil.setBold(valueLabel);

            add(iconLabel, cc.xy(1, 1));
            add(nameLabel, cc.xy(3, 1));
            add(valueLabel, cc.xy(5, 1));

            this.localizator = new MetricLocalizator(new BundleLabelStringKeySet(measure));
            localizator.reloadLanguage();
        }

        private void updateRating(@Nullable LighthouseMetricValue lighthouseMetricValue) {
            AuditRating rating = lighthouseMetricValue == null || lighthouseMetricValue.getValue().longValue() == -1L ? AuditRating.INFO : lighthouseMetricValue.getAuditRating();
            Icon icon = PageSpeedDescriptionFactory.getRatingIcon(rating);
            iconLabel.setIcon(icon);

            Color color = PageSpeedDescriptionFactory.getRankingColor(rating);
            valueLabel.setForeground(color);
        }

        private void updateValue(@Nullable LighthouseMetricValue lighthouseMetricValue) {
            updateRating(lighthouseMetricValue);
            localizator.update(Optional.ofNullable(lighthouseMetricValue).map(LighthouseMetricValue::getValue).orElse(null), MetricRowPanel::formatTime);
        }

        public void setCLSValue(@Nullable LighthouseMetricValue lighthouseMetricValue) {
            updateRating(lighthouseMetricValue);
            localizator.update(Optional.ofNullable(lighthouseMetricValue).map(LighthouseMetricValue::getValue).orElse(null), MetricRowPanel::formatScore);
        }


        private static String formatTime(@Nullable Number number) {
            return number == null || number.longValue() < 0 ? LocalizedStringUtil.NA_STRING.getString() : TimeIntervalFormatUtil.formatWithPostfix(number.longValue());
        }

        private static String formatScore(@Nullable Number number) {
            return number == null || number.floatValue() < 0 ? LocalizedStringUtil.NA_STRING.getString() : FormatUtil.NUMBER_0_00_FORMAT.format(number.floatValue());
        }

        @Override
        public @NotNull Localizator getLocalizator() {
            return localizator;
        }


        private class MetricLocalizator implements Localizator {
            private Number value;
            private Function<Number, String> formatter = (number) -> "";
            private final LabelStringKeySet keySet;

            private MetricLocalizator(LabelStringKeySet keySet) {
                this.keySet = keySet;
                reloadLanguage();
            }

            private void update(@Nullable Number value, Function<Number, String> formatter) {
                this.value = value;
                this.formatter = formatter;
                reloadLanguage();
            }

            @Override
            public void reloadLanguage() {
                try {
                    valueLabel.setText(formatter.apply(value));

                    String text = keySet.getText();
                    nameLabel.setText(text);
                } catch (MissingResourceException ignored) {}

                try {
                    String tooltip = keySet.getTooltip();
                    nameLabel.setToolTipText(tooltip);
                    valueLabel.setToolTipText(tooltip);
                    iconLabel.setToolTipText(tooltip);
                } catch (MissingResourceException ignored) {}
            }
        }

        // Decodes the string table
        static {
            String[] decoded = new String[2];
            int count = 0;
            String data = "";
            int dataLength = "".length();
            char chunkLength = '\u0005';
            int offset = -1;
            nextChunk:
            while (offset + 1 < data.length()) {
                offset++;
                char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int mask = 25;
                int checkDone;
                if (charCount <= 1) {
                    checkDone = 0;
                } else {
                    checkDone = 1;
                }
                while (true) {
                    if (checkDone == 0) {
                        int xorMask = mask;
                        char[] target = buffer;
                        int position = index;
                        while (true) {
                            char current = target[position];
                            int salt;
                            switch (index % 7) {
                                case 0:
                                    salt = 23;
                                    break;
                                case 1:
                                    salt = 109;
                                    break;
                                case 2:
                                    salt = 126;
                                    break;
                                case 3:
                                    salt = 75;
                                    break;
                                case 4:
                                    salt = 59;
                                    break;
                                case 5:
                                    salt = 57;
                                    break;
                                default:
                                    salt = 98;
                                    break;
                            }
                            target[position] = (char) (current ^ (xorMask ^ salt));
                            index++;
                            if (mask != 0) {
                                break;
                            }
                            xorMask = mask;
                            target = buffer;
                            position = mask;
                        }
                        checkDone = 1;
                        continue;
                    }
                    if (limit <= index) {
                        String value = new String(buffer).intern();
                        decoded[count++] = value;
                        if ((offset += chunkLength) < dataLength) {
                            chunkLength = data.charAt(offset);
                            break;
                        }
                        break nextChunk;
                    }
                    checkDone = 0;
                }
            }
            rowStrings = decoded;
        }
    }

    private static final String[] strings;

    // Decodes the string table
    static {
        String[] decoded = new String[28];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = ':';
        int offset = -1;
        nextChunk:
        while (offset + 1 < data.length()) {
            int key = 85;
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            int part = -1;
            while (true) {
                int currentPart = part;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int mask = key;
                int checkDone;
                if (charCount <= 1) {
                    checkDone = 0;
                } else {
                    checkDone = 1;
                }
                while (true) {
                    if (checkDone != 0) {
                        if (limit <= index) {
                            String value = new String(buffer).intern();
                            switch (currentPart) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        break;
                                    }
                                    break nextChunk;
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        continue nextChunk;
                                    }
                                    data = "";
                                    dataLength = "".length();
                                    chunkLength = '=';
                                    offset = -1;
                                    break;
                            }
                            key = 73;
                            offset++;
                            chunk = data.substring(offset, offset + chunkLength);
                            part = 0;
                            break;
                        }
                        checkDone = 0;
                        continue;
                    }
                    int xorMask = mask;
                    char[] target = buffer;
                    int position = index;
                    while (true) {
                        char current = target[position];
                        int salt;
                        switch (index % 7) {
                            case 0:
                                salt = 39;
                                break;
                            case 1:
                                salt = 100;
                                break;
                            case 2:
                                salt = 80;
                                break;
                            case 3:
                                salt = 86;
                                break;
                            case 4:
                                salt = 32;
                                break;
                            case 5:
                                salt = 3;
                                break;
                            default:
                                salt = 90;
                                break;
                        }
                        target[position] = (char) (current ^ (xorMask ^ salt));
                        index++;
                        if (mask != 0) {
                            checkDone = 1;
                            break;
                        }
                        xorMask = mask;
                        target = buffer;
                        position = mask;
                    }
                }
            }
        }
        strings = decoded;
    }
}
