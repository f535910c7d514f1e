package com.calnobex.websiteauditor.data;

import com.calnobex.htmlparser.tfidf.StopWordChecker;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PageData$ListstopWordChecker implements StopWordChecker {
	private Set<String> stopWords;

	public PageData$ListstopWordChecker(List<String> stopWords) {
		this.stopWords = new HashSet(stopWords);
	}

	@Override
	public boolean isStopWord(String word) {
		return this.stopWords.contains(word);
	}
}
