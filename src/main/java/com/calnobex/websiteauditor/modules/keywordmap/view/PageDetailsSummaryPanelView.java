/*
 * Lays the summary out in two columns: the address with the analyze button, then the title, then a
 * 6px gap, then a one-row strip of six value labels spanning both columns, and last the upgrade
 * text with its button. setTrial switches between two sets: the data strip with the analyze
 * button, or the upgrade pair. The setters only write label text. A null address or title becomes
 * an empty string, and numbers are passed to KeywordMapNumberFormatUtil. Callers attach their
 * handlers to the two buttons through the add...ActionListener methods.
 */
package com.calnobex.websiteauditor.modules.keywordmap.view;

import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedGreenButton;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordMapNumberFormatUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.event.ActionListener;

import javax.swing.JLabel;

/**
 * The summary of the page selected in the keyword map: its address and title, optimization rate, mapped keywords,
 * organic traffic, ranking keywords, in-link rank and linking domains, with a button that opens it in Page Audit. A
 * trial page shows the text and button of the licence upgrade instead.
 */
public class PageDetailsSummaryPanelView extends LocalizedForm {

    private final JLabel urlLabel = new JLabel();
    private final JLabel titleLabel = new JLabel();
    private final JLabel optimizationRateLabel = new JLabel();
    private final JLabel mappedKeywordsLabel = new JLabel();
    private final JLabel trafficLabel = new JLabel();
    private final JLabel rankingKeywordsLabel = new JLabel();
    private final JLabel inLinkRankLabel = new JLabel();
    private final JLabel linkingDomainsLabel = new JLabel();
    private final JLabel upgradeLabel = new JLabel();
    private final LocalizedGreenButton analyzeButton = new LocalizedGreenButton(new WebsiteAuditorStringKey("KeywordMap.PageDetails.analyze"));
    private final LocalizedGreenButton upgradeButton = new LocalizedGreenButton(new WebsiteAuditorStringKey("KeywordMap.PageDetails.upgrade"));
    /**
     * Holds all six value labels, so setTrial can hide them with one call.
     */
    private final LocalizedForm dataForm;

    public PageDetailsSummaryPanelView() {
        super("fill:pref:grow, pref", "pref, pref, 6px, pref, pref", false);
        setBackground(ColorUtil.WHITE);
        setBorder(BorderFactory_SC.emptyBorder_SC(10));
        // The address is the heading: bold, at a 14pt size scaled for display.
        FontUtil.setFontSize(urlLabel, ScalingUtil.float_SC(14.0F));
        FontUtil.setBold(urlLabel);

        // Odd columns hold values and even columns are 12px gaps, so six values need eleven
        // columns.
        dataForm = new LocalizedForm("pref, 12px, pref, 12px, pref, 12px, pref, 12px, pref, 12px, pref", "pref", false);
        dataForm.setOpaque(false);
        JLabel[] values = {optimizationRateLabel, mappedKeywordsLabel, trafficLabel, rankingKeywordsLabel, inLinkRankLabel, linkingDomainsLabel};
        // Value i goes to column 1 + 2i: i = 0 lands in column 1 and i = 5 in column 11, which
        // skips every gap column.
        for (int i = 0; i < values.length; i++) {
            dataForm.add(values[i], cc.xy(1 + 2 * i, 1));
        }

        add(urlLabel, cc.xy(1, 1));
        add(analyzeButton, cc.xy(2, 1));
        add(titleLabel, cc.xy(1, 2));
        // Row 3 is left empty as the 6px gap, and the strip spans both columns.
        add(dataForm, cc.xyw(1, 4, 2));
        add(upgradeLabel, cc.xy(1, 5));
        add(upgradeButton, cc.xy(2, 5));
    }

    public void addAnalyzeActionListener(ActionListener listener) {
        analyzeButton.addActionListener(listener);
    }

    public void addUpgradeActionListener(ActionListener listener) {
        upgradeButton.addActionListener(listener);
    }

    /** A trial page shows the upgrade text and button in place of its data. */
    public void setTrial(boolean trial) {
        // The two sets flip together, so after any call one set shows and the other is hidden,
        // whatever values the setters wrote.
        dataForm.setVisible(!trial);
        analyzeButton.setVisible(!trial);
        upgradeLabel.setVisible(trial);
        upgradeButton.setVisible(trial);
    }

    public void setUpgradeText(String text) {
        upgradeLabel.setText(text);
    }

    public void setUrl(UnicodeURL url) {
        // A null address clears the label rather than leaving the previous page's text.
        urlLabel.setText(url == null ? "" : url.toUnicodeString());
    }

    public void setTitle(String title) {
        titleLabel.setText(title == null ? "" : title);
    }

    public void setOptimizationRate(double optimizationRate) {
        optimizationRateLabel.setText(KeywordMapNumberFormatUtil.formatPercent(optimizationRate));
    }

    public void setMappedKeywordsCount(int count) {
        mappedKeywordsLabel.setText(KeywordMapNumberFormatUtil.formatFullNumber(count));
    }

    /**
     * Boxed values go straight to the formatter, so how a null count shows is decided there.
     */
    public void setTraffic(Long traffic) {
        trafficLabel.setText(KeywordMapNumberFormatUtil.formatFullNumber(traffic));
    }

    public void setRankingKeywordsCount(Long count) {
        rankingKeywordsLabel.setText(KeywordMapNumberFormatUtil.formatFullNumber(count));
    }

    public void setInLinkRank(Integer inLinkRank) {
        inLinkRankLabel.setText(KeywordMapNumberFormatUtil.formatFullNumber(inLinkRank));
    }

    public void setLinkingDomainsCount(Long count) {
        linkingDomainsLabel.setText(KeywordMapNumberFormatUtil.formatFullNumber(count));
    }
}
