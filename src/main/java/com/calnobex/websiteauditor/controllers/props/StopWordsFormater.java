package com.calnobex.websiteauditor.controllers.props;

import com.calnobex.commons.application.util.controllers.StringRecordListPanelController.StringFormater;

import java.util.ArrayList;
import java.util.List;

/** Shows the stop words one a line; reads them back split at line ends and commas, trimmed. */
class StopWordsFormater implements StringFormater {

    @Override
    public String format(List<String> strings) {
        return String.join("\n", strings);
    }

    @Override
    public List<String> parse(String text) {
        List<String> words = new ArrayList<>();
        for (String word : text.split("[,\\r\\n]+")) {
            if (!word.trim().isEmpty()) {
                words.add(word.trim());
            }
        }
        return words;
    }
}
