/*
 * Parses a page's HTML once with ten element visitors and counts how often the target keywords,
 * and optionally frequent n-grams, occur in each kind of element. Each element kind gets an info
 * object that holds its words and a count per word or phrase. Every count is also added into one
 * page-wide map, and the keys of that map become the list of HTMLPageKeywordInfo results. The
 * words of the title, meta description, meta keywords, body and image alt texts also form the
 * page-wide word array. All of this work happens in the constructor, so the public getters only
 * filter the finished list.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.commons.application.util.dictionaries.Dictionaries;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.htmlparser.tfidf.StopWordChecker;
import com.calnobex.websiteauditor.data.htmlelements.HTMLElement;
import com.calnobex.websiteauditor.util.visitors.MultipleHtmlElementVisitor;
import com.calnobex.websiteauditor.util.visitors.MultipleNodeVisitor;
import com.calnobex.websiteauditor.util.visitors.SingleHtmlElementVisitor;
import com.calnobex.websiteauditor.util.visitors.Top10Visitor;
import com.calnobex.websiteauditor.util.visitors.impl.BodyTextVisitor;
import com.calnobex.websiteauditor.util.visitors.impl.BoldVisitor;
import com.calnobex.websiteauditor.util.visitors.impl.DocumentTitleVisitor;
import com.calnobex.websiteauditor.util.visitors.impl.H1Visitor;
import com.calnobex.websiteauditor.util.visitors.impl.H2H6Visitor;
import com.calnobex.websiteauditor.util.visitors.impl.IMGALTAttributesVisitor;
import com.calnobex.websiteauditor.util.visitors.impl.ItalicVisitor;
import com.calnobex.websiteauditor.util.visitors.impl.LinkTextsVisitor;
import com.calnobex.websiteauditor.util.visitors.impl.MetaDescriptionVisitor;
import com.calnobex.websiteauditor.util.visitors.impl.MetaKeywordsVisitor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.htmlparser.Parser;
import org.htmlparser.lexer.Lexer;
import org.htmlparser.util.ParserException;

/**
 *
 * Class is responsible for designating all text informations on web page.
 *
 */
public class PageData {

	/**
	 * True when assertions are disabled for this class; countKeywords checks its precondition only
	 * when this is false.
	 */
	static final boolean assertionsDisabled = !PageData.class.desiredAssertionStatus();
	/**
	 * One info object per element kind, filled in by analyzePage; getHTMLElementInfo returns null
	 * for a tag that was never put here.
	 */
	private Map<HTMLTag, HTMLElementInfo> htmlElementInfos = new HashMap();
	/**
	 * Page-wide results, one per key of quantityPositionSums, built last in analyzePage.
	 */
	private List<HTMLPageKeywordInfo> totalKeywords;
	/**
	 * Page-wide info over the collected words of the title, meta description, meta keywords, body
	 * and image alt texts.
	 */
	private HTMLElementInfo$Simple elementInfo;
	/**
	 * Target keywords, held as lower-cased copies of the ones passed in.
	 */
	private List<String> keywords;
	/**
	 * Page-wide quantity per word or phrase; position sums in this map stay 0, because merging
	 * adds only quantities.
	 */
	private Map<String, QuantityPositionSum> quantityPositionSums;
	private static final String marker;
	/**
	 * Decides which words may not start or end an n-gram.
	 */
	private PageData$StopWordChecker stopWordChecker;

	static {
		// decodes the marker string
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; ++i) {
			chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 62 : (i % 5 == 1 ? 36 : (i % 5 == 2 ? 85 : (i % 5 == 3 ? 90 : 117)))));
		}

		marker = new String(chars).intern();
	}

	/**
	 * The stop-word checker is set before analyzePage because the n-gram counting inside it reads
	 * the checker; a parse failure is thrown from this constructor.
	 */
	public PageData(Page page, List<String> keywordList, List<String> stopWords, boolean useNgram) throws ParserException {
		stopWordChecker = new PageDataStopWordChecker(this, stopWords);
		this.analyzePage(page, keywordList, useNgram);
	}

	private void analyzePage(Page page, List<String> keywordList, boolean useNgram) throws ParserException {
		this.keywords = new ArrayList();
		// Keywords are lower-cased to match element texts, which are lower-cased before they are
		// split into words.
		StringUtil.toLowerCase(this.keywords, keywordList);
		this.quantityPositionSums = new HashMap();

		// Every target keyword gets a page-wide entry up front, so it appears in the results even
		// when it occurs zero times.
		for (String keyword : this.keywords) {
			this.quantityPositionSums.put(keyword, new QuantityPositionSum(0, 0));
		}

		BodyTextVisitor bodyTextVisitor = new BodyTextVisitor();
		DocumentTitleVisitor titleVisitor = new DocumentTitleVisitor();
		MetaDescriptionVisitor metaDescriptionVisitor = new MetaDescriptionVisitor();
		MetaKeywordsVisitor metaKeywordsVisitor = new MetaKeywordsVisitor();
		H1Visitor h1Visitor = new H1Visitor();
		H2H6Visitor h2h6Visitor = new H2H6Visitor();
		LinkTextsVisitor linkTextsVisitor = new LinkTextsVisitor(page.getPageUrl());
		BoldVisitor boldVisitor = new BoldVisitor();
		ItalicVisitor italicVisitor = new ItalicVisitor();
		IMGALTAttributesVisitor imgAltVisitor = new IMGALTAttributesVisitor(page.getPageUrl());
		// A single pass over the parsed nodes feeds all ten visitors through MultipleNodeVisitor.
		Top10Visitor[] visitors = new Top10Visitor[]{bodyTextVisitor, titleVisitor, metaDescriptionVisitor, metaKeywordsVisitor, h1Visitor, h2h6Visitor, linkTextsVisitor, boldVisitor, italicVisitor, imgAltVisitor};
		Parser parser = new Parser(new Lexer(page.getPageContent()));
		parser.visitAllNodesWith(new MultipleNodeVisitor(visitors));
		// Collects the words of the title, meta description, meta keywords, body and image alt
		// texts; the calls that pass null keep headings, link texts, bold and italic out of it.
		List pageWords = new ArrayList();
		// Each build call adds its counts into quantityPositionSums, so all ten calls must run
		// before buildKeywordInfos at the end.
		this.htmlElementInfos.put(HTMLTag.TITLE, this.buildSimpleInfo(pageWords, titleVisitor, useNgram));
		this.htmlElementInfos.put(HTMLTag.META_DESCRIPTION, this.buildSimpleInfo(pageWords, metaDescriptionVisitor, useNgram));
		this.htmlElementInfos.put(HTMLTag.META_KEYWORDS, this.buildSimpleInfo(pageWords, metaKeywordsVisitor, useNgram));
		this.htmlElementInfos.put(HTMLTag.BODY, this.buildMultipleInfo(pageWords, bodyTextVisitor, useNgram));
		this.htmlElementInfos.put(HTMLTag.H1, this.buildMultipleInfo(null, h1Visitor, useNgram));
		this.htmlElementInfos.put(HTMLTag.H2H6, this.buildMultipleInfo(null, h2h6Visitor, useNgram));
		this.htmlElementInfos.put(HTMLTag.LINK, this.buildMultipleInfo(null, linkTextsVisitor, useNgram));
		this.htmlElementInfos.put(HTMLTag.BOLD, this.buildMultipleInfo(null, boldVisitor, useNgram));
		this.htmlElementInfos.put(HTMLTag.ITALIC, this.buildMultipleInfo(null, italicVisitor, useNgram));
		this.htmlElementInfos.put(HTMLTag.IMAGE, this.buildMultipleInfo(pageWords, imgAltVisitor, useNgram));
		// The page-wide info gets an empty element list and only the collected words and the
		// totals map.
		this.elementInfo = new HTMLElementInfo$Simple(this.keywords, new ArrayList(), (String[]) pageWords.toArray(new String[pageWords.size()]), this.quantityPositionSums);
		// Keys come from the totals map, so the results cover the target keywords, their parts
		// and, when n-grams are on, every n-gram kept in any element; as the map is a HashMap, the
		// results have no fixed order.
		this.totalKeywords = this.buildKeywordInfos(this.quantityPositionSums.keySet());
	}

	public List<HTMLPageKeywordInfo> getTotalKeywords() {
		return this.totalKeywords;
	}

	/**
	 * Keeps one-word entries when oneWord is true and entries of two or more words otherwise; the
	 * test parses as (length == 1) == oneWord.
	 */
	public List<HTMLPageKeywordInfo> getOneOrMultiWordKeyphrases(boolean oneWord) {
		ArrayList result = new ArrayList();
		Iterator iterator = this.totalKeywords.iterator();

		while (iterator.hasNext()) {
			HTMLPageKeywordInfo info = (HTMLPageKeywordInfo) iterator.next();
			if (info.getKeyphraseLength() == 1 == oneWord) {
				result.add(info);
			}
		}

		return result;
	}

	/**
	 * Works like getOneOrMultiWordKeyphrases but keeps only entries that have info for the given
	 * tag.
	 */
	public List<HTMLPageKeywordInfo> getTagOneOrMultiWordKeywords(HTMLTag tag, boolean oneWord) {
		ArrayList result = new ArrayList();
		Iterator iterator = this.totalKeywords.iterator();

		while (iterator.hasNext()) {
			HTMLPageKeywordInfo info = (HTMLPageKeywordInfo) iterator.next();
			if (info.getKeywordInfo(tag) != null && info.getKeyphraseLength() == 1 == oneWord) {
				result.add(info);
			}
		}

		return result;
	}

	/**
	 * A keyphraseLength of 0 matches every length; for example, (H1, 2) returns the two-word
	 * phrases that have H1 info.
	 */
	public List<HTMLPageKeywordInfo> getTagKeywords(HTMLTag tag, int keyphraseLength) {
		ArrayList result = new ArrayList();
		Iterator iterator = this.totalKeywords.iterator();

		while (iterator.hasNext()) {
			HTMLPageKeywordInfo info = (HTMLPageKeywordInfo) iterator.next();
			if (info.getKeywordInfo(tag) != null && (keyphraseLength == 0 || info.getKeyphraseLength() == keyphraseLength)) {
				result.add(info);
			}
		}

		return result;
	}

	/**
	 * Searches linearly for an exact, case-sensitive match on the query text and returns null when
	 * nothing matches; because keys are built from lower-cased text, a mixed-case argument finds
	 * nothing.
	 */
	public HTMLPageKeywordInfo getKeywordInfo(String str) {
		Iterator iterator = this.totalKeywords.iterator();

		while (iterator.hasNext()) {
			HTMLPageKeywordInfo info = (HTMLPageKeywordInfo) iterator.next();
			if (info.getQuery().equals(str)) {
				return info;
			}
		}

		return null;
	}

	/**
	 * Unchecked cast where the caller picks the subtype: HTMLElementInfo$Simple for title, meta
	 * description and meta keywords, and HTMLElementInfo$Multiple for the other tags. A wrong
	 * choice fails with a ClassCastException at the caller.
	 */
	public <T extends HTMLElementInfo> T getHTMLElementInfo(HTMLTag tag) {
		return (T) this.htmlElementInfos.get(tag);
	}

	private List<HTMLPageKeywordInfo> buildKeywordInfos(Collection<String> keywords) {
		ArrayList infos = new ArrayList(keywords.size());
		Iterator iterator = keywords.iterator();

		while (iterator.hasNext()) {
			String keyword = (String) iterator.next();
			// Each result gets the page-wide counts for its key, the shared map of element infos,
			// and a flag telling whether the key is a target keyword rather than a part or an
			// n-gram.
			HTMLPageKeywordInfo info = new HTMLPageKeywordInfo(keyword, this.elementInfo.getKeywordInfo(keyword), this.htmlElementInfos, this.keywords.contains(keyword));
			infos.add(info);
		}

		return infos;
	}

	/**
	 * Handles elements that are expected once per page: only the first element's text is read,
	 * lower-cased and split into words.
	 */
	private HTMLElementInfo$Simple buildSimpleInfo(List<String> words, SingleHtmlElementVisitor visitor, boolean useNgram) {
		List elements = visitor.getHTMLElements();
		String text = null;
		if (!elements.isEmpty()) {
			text = ((HTMLElement) elements.get(0)).getRawStringParameterValue();
		}

		// A missing element becomes an empty text, so it still yields an empty word array and zero
		// counts.
		List textKeywords = StringUtil.getKeywords(text == null ? "" : text.toLowerCase(), true);
		String[] textWords = (String[]) textKeywords.toArray(new String[textKeywords.size()]);
		Object counts;
		// Without n-grams the map starts empty and ends up holding only the target keywords and
		// their parts.
		if (useNgram) {
			counts = getNgramCounts(stopWordChecker, textWords, 4);
		} else {
			counts = new HashMap();
		}

		if (words != null) {
			String[] wordArray = textWords;
			int length = textWords.length;

			for (int i = 0; i < length; ++i) {
				String word = wordArray[i];
				// Marker tokens are left out of the page-wide words but stay in this element's own
				// word array.
				if (!word.equals(marker)) {
					words.add(word);
				}
			}
		}

		for (String keyword : this.keywords) {
			int[] positionSum = new int[]{0};
			// The one-cell array is passed in and its value is read back afterwards as the
			// position sum stored with the quantity.
			int quantity = Dictionaries.getQuantity(textWords, StringUtil.getKeywords(keyword), positionSum);
			((Map) counts).put(keyword, StringUtil.isEmpty(text) ? new QuantityPositionSum(0, 0) : new QuantityPositionSum(quantity, positionSum[0]));
			// For a multi-word keyword, each word that is not itself a target keyword gets its own
			// count with position sum 0, and these puts replace any n-gram count under the same
			// key; a one-word keyword adds nothing here.
			List<String> keywords = StringUtil.getKeywords(keyword);
			if (keywords.size() > 1) {
				for (String part : keywords) {
					if (!this.keywords.contains(part)) {
						((Map) counts).put(part, StringUtil.isEmpty(text) ? new QuantityPositionSum(0, 0) : new QuantityPositionSum(Dictionaries.getQuantity(textWords, part), 0));
					}
				}
			}
		}

		// The element's counts are merged into the page-wide totals before returning.
		this.addToTotals((Map) counts);
		return new HTMLElementInfo$Simple(this.keywords, elements, textWords, (Map) counts);
	}

	private void addToTotals(Map<String, QuantityPositionSum> quantityPositionSums) {
		mergeQuantities(this.quantityPositionSums, quantityPositionSums);
	}

	/**
	 * Adds quantities key by key and creates missing entries at 0. For example, totals {seo:2}
	 * plus {seo:1, audit:3} gives {seo:3, audit:3}, with position sums left at 0.
	 */
	private static void mergeQuantities(Map<String, QuantityPositionSum> resultedQuantityPositionSums, Map<String, QuantityPositionSum> quantityPositionSums) {
		for (Map.Entry<String, QuantityPositionSum> el : quantityPositionSums.entrySet()) {
			String key = el.getKey();
			QuantityPositionSum get = resultedQuantityPositionSums.get(key);
			if (get == null) {
				get = new QuantityPositionSum(0, 0);
				resultedQuantityPositionSums.put(key, get);
			}

			get.setQuantity(get.getQuantity() + el.getValue().getQuantity());
		}

	}

	/**
	 * Handles elements that may occur many times. Each element's text gets its own word array and
	 * count map, and the per-element maps are summed into the totals for the tag.
	 */
	private HTMLElementInfo$Multiple buildMultipleInfo(List<String> words, MultipleHtmlElementVisitor visitor, boolean useNgram) {
		List elementList = visitor.getHTMLElements();
		HashMap totals = new HashMap();
		String[][] elementWords = new String[elementList.size()][];
		HTMLElement[] elements = (HTMLElement[]) elementList.toArray(new HTMLElement[elementList.size()]);

		for (int i = 0; i < elements.length; ++i) {
			Object counts = null;
			String text = StringUtil.getStringOrEmpty(elements[i].getRawStringParameterValue()).toLowerCase();
			List textKeywords = StringUtil.getKeywords(text, true);
			elementWords[i] = (String[]) textKeywords.toArray(new String[textKeywords.size()]);

			if (useNgram) {
				counts = getNgramCounts(this.stopWordChecker, elementWords[i], 4);
			} else {
				// Without n-grams only the target keywords are counted here; when assertions are
				// enabled, countKeywords requires exactly one target keyword.
				counts = this.countKeywords(elementWords[i]);
			}

			// Afterwards every word of every keyword is counted with position sum 0, targets
			// included. This replaces any earlier entry under the same key, including the entry of
			// a one-word target.
			HashSet keywordParts = new HashSet();

			for (String keyword : this.keywords) {
				int[] positionSum = new int[]{0};
				int quantity = Dictionaries.getQuantity(elementWords[i], StringUtil.getKeywords(keyword), positionSum);
				((Map) counts).put(keyword, StringUtil.isEmpty(text) ? new QuantityPositionSum(0, 0) : new QuantityPositionSum(quantity, positionSum[0]));
				keywordParts.addAll(StringUtil.getKeywords(keyword));
			}

			for (Iterator iterator = keywordParts.iterator(); iterator.hasNext(); ) {
				String part = (String) iterator.next();
				((Map) counts).put(part, StringUtil.isEmpty(text) ? new QuantityPositionSum(0, 0) : new QuantityPositionSum(Dictionaries.getQuantity(elementWords[i], part), 0));
			}

			// Per-element position sums are not carried into totals, since merging adds only
			// quantities.
			mergeQuantities(totals, (Map) counts);
			if (words != null) {
				// Every word of the element goes into the page-wide list, marker tokens included.
				words.addAll(Arrays.asList(elementWords[i]));
			}
		}

		this.addToTotals(totals);
		return new HTMLElementInfo$Multiple(this.keywords, elements, elementWords, totals);
	}

	/**
	 * Counts each target keyword in the words and stores it with position sum 0; the position
	 * array passed to the count is discarded.
	 */
	private Map<String, QuantityPositionSum> countKeywords(String[] words) {
		if (!assertionsDisabled) {
			if (this.keywords.size() != 1) {
				throw new AssertionError();
			}
		}

		HashMap counts = new HashMap(this.keywords.size());

		for (String keyword : this.keywords) {
			int quantity = Dictionaries.getQuantity(words, StringUtil.getKeywords(keyword), new int[]{0});
			counts.put(keyword, new QuantityPositionSum(quantity, 0));
		}

		return counts;
	}

	/**
	 * Counts phrases of 1 to maxLength words and keeps only those seen at least twice.
	 */
	private static Map<String, QuantityPositionSum> getNgramCounts(PageData$StopWordChecker stopWordChecker, String[] words, int maxLength) {
		return countNgrams(stopWordChecker, words, 1, maxLength, 2);
	}

	/**
	 * Adds to result every n-gram of minLength to maxLength words that occurs at least
	 * minFrequency times, in sorted order because the counts come from a TreeMap.
	 */
	public static void getKeywords(PageData$StopWordChecker stopWordChecker, Collection<String> result, String[] words, int minLength, int maxLength, int minFrequency) {
		Map ngrams = countNgrams(stopWordChecker, words, minLength, maxLength, minFrequency);

		for (Object entry : ngrams.entrySet()) {
			result.add((String) ((Map.Entry) entry).getKey());
		}

	}

	/**
	 * Slides a window over the words once for each phrase length, where the loop variable is the
	 * length minus one. A window is skipped when its first or last word is a stop word, and
	 * dropped when any of its words is the marker. For example, the words [best, seo, tool] with
	 * lengths 1 to 2 and no stop words count best, seo, tool, best seo and seo tool once each.
	 */
	private static Map<String, QuantityPositionSum> countNgrams(PageData$StopWordChecker stopWordChecker, String[] words, int minLength, int maxLength, int minFrequency) {
		TreeMap<String, QuantityPositionSum> ngramQuantityPositionSums = new TreeMap<String, QuantityPositionSum>();

		for (int ngramWordAmount = minLength - 1; ngramWordAmount < maxLength; ++ngramWordAmount) {
			int ngramWordIndex = 0;
			// The bound keeps the window's last index at most words.length - 1; when there are
			// fewer words than the phrase length, no window is counted.
			while (ngramWordIndex < words.length - ngramWordAmount) {
				if (stopWordChecker.isStopWord(words[ngramWordIndex]) || stopWordChecker.isStopWord(words[ngramWordIndex + ngramWordAmount])) {
					++ngramWordIndex;
					continue;
				} else {
					StringBuilder ngram = new StringBuilder();
					int numberOfUsedWordsForNgram = 0;
					// Joins words with single spaces until ngramWordAmount + 1 of them are used,
					// then counts the phrase; a marker word leaves the loop without counting
					// anything.
					while (true) {
						if (numberOfUsedWordsForNgram <= ngramWordAmount) {
							if (numberOfUsedWordsForNgram > 0) {
								ngram.append(' ');
							}
						} else {
							String key = ngram.toString();
							QuantityPositionSum quantityPositionSum = ngramQuantityPositionSums.get(key);
							if (quantityPositionSum == null) {
								quantityPositionSum = new QuantityPositionSum(0, 0);
								ngramQuantityPositionSums.put(key, quantityPositionSum);
							}
							quantityPositionSum.setQuantity(quantityPositionSum.getQuantity() + 1);
							break;
						}

						String word = words[ngramWordIndex + numberOfUsedWordsForNgram];
						if (word.equals(marker)) {
							break;
						}

						ngram.append(word);
						++numberOfUsedWordsForNgram;
					}
				}

				++ngramWordIndex;
			}
		}

		// Rare phrases are removed only after every length is counted, so each phrase is judged on
		// its full count; for example, with minFrequency 2 a phrase seen once is dropped.
		ngramQuantityPositionSums.values().removeIf(quantityPositionSum -> quantityPositionSum.getQuantity() < minFrequency);
		return ngramQuantityPositionSums;
	}

	/**
	 * Stop-word check backed by a HashSet copy of the list, so lookups are exact and
	 * case-sensitive, and later changes to the list have no effect.
	 */
	public static class ListstopWordChecker implements StopWordChecker {
		private Set<String> stopWords;

		public ListstopWordChecker(List<String> stopWords) {
			this.stopWords = new HashSet(stopWords);
		}

		@Override
		public boolean isStopWord(String word) {
			return this.stopWords.contains(word);
		}
	}

	/**
	 * Mutable pair of an occurrence count and a position total; the totals maps update the
	 * quantity in place.
	 */
	public static class QuantityPositionSum {
		private int quantity = 0;
		private int positionSum = 0;

		public QuantityPositionSum(int quantity, int positionSum) {
			this.quantity = quantity;
			this.positionSum = positionSum;
		}

		public int getQuantity() {
			return this.quantity;
		}

		public void setQuantity(int quantity) {
			this.quantity = quantity;
		}

		public int getPositionSum() {
			return this.positionSum;
		}

		public void setPositionSum(int positionSum) {
			this.positionSum = positionSum;
		}
	}
}
