package com.calnobex.websiteauditor.data.util;

/**
 * A row of the TF-IDF table: a term compared with the competitors' use of it.
 */
public interface TfIdfKeywordData {

    String getKeyword();
}
