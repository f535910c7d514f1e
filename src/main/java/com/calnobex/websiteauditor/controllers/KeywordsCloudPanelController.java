package com.calnobex.websiteauditor.controllers;

import com.calnobex.commons.gui.cloud.WordCloud;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.PairArrayList;
import com.calnobex.htmlparser.data.HTMLPageKeywordInfo;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JScrollPane;

/** The cloud beside the older keywords table: the keywords the table shows, each as big as it is frequent in the page. */
public class KeywordsCloudPanelController extends PanelController {
    private final WordCloud wordCloud = new WordCloud(new WebsiteAuditorStringKey("Keywords cloud"));

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel(new BorderLayout());
        view.add(new JScrollPane(wordCloud), BorderLayout.CENTER);
        return view;
    }

    @Override
    protected void refreshData() {
    }

    /** Shows the keywords in the cloud, each weighted by how often it stands in the page. */
    public void setKeywords(List<HTMLPageKeywordInfo> keywords) {
        PairArrayList<String, Integer> words = new PairArrayList<>();
        for (HTMLPageKeywordInfo keyword : keywords) {
            words.add(keyword.getKeyword(), HTMLPageKeywordInfo.TOTAL_COUNT_FIELD.getObject(keyword));
        }
        wordCloud.setWords(words);
    }
}
