/*
 * Computes the ratio of text links to image links on a page, using a URLCollector built from the
 * URL and encoding, and reports that ratio in a TextImageLinkRatioResult.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.io.URLCollector;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;
import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

import java.io.IOException;
import java.util.List;

/**
 * Text Image Link Ration Check
 *
 */
public class TextImageLinkRationCheck extends FactorCheck {

	private UnicodeURL url;
	private String encoding;

	public TextImageLinkRationCheck(UnicodeURL url, String encoding) {
		this.url = url;
		this.encoding = encoding;
	}

	@Override
	public CheckResult check(Logger logger) throws IOException,
			InterruptedException {
		double ratio = computeTextImageRatio(new URLCollector(url, encoding));
		return new TextImageLinkRatioResult(this, ratio);
	}

	private static double computeTextImageRatio(URLCollector collector) throws IOException {
		List images = collector.getUrls(URLCollector.URL_TYPE_IMAGE);
		List texts = collector.getUrls(URLCollector.URL_TYPE_TEXT);
		// With 6 text and 3 image URLs the result is 6/3 = 2.0; with no images the double division
		// yields Infinity, or NaN when there are also no texts.
		return (double)texts.size() / images.size();
	}
}
