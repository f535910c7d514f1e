/*
 * Loads one page as a cancellable background operation and hands its HTML to a subclass. Redirects
 * are followed by hand, only while the host stays the same and up to a fixed count. Breaking
 * either rule calls the matching subclass hook with true and then throws. HTTP 4xx and 5xx errors
 * yield empty content for the original URL instead of failing.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.commons.io.pagereader.api.exception.HttpResponseIOExeption;
import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.pagereader.api.ReadURLSettings;
import com.calnobex.commons.io.pagereader.api.ReadURLSettingsBuilder;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.io.IOException;

public abstract class GetPageContentTask extends IndeterminateOperation {

	/**
	 * KEYS[1] names the operation, and KEYS[0] is the first log line of execute.
	 */
	private static final String[] KEYS = {
			decode(""), decode("")
	};

	private final IConnectionSettings connectionSettings;
	private final UnicodeURL url;
	
	public GetPageContentTask(IConnectionSettings connectionSettings, UnicodeURL url) { 
		super(new WebsiteAuditorStringKey(KEYS[1]));
		this.connectionSettings = connectionSettings;
		this.url = url;
	}
	
	/** 
	 * Follows redirects manually, only within the same host and up to the given count.
	 */
	private PageReaderContent fetchContent(UnicodeURL url, PageReader pageReader, ReadURLSettings settings, int redirectsLeft) throws IOException, InterruptedException {
		// A call that starts with redirectsLeft 20 can follow 20 redirects: calls run with 20 down
		// to 0, and the call at 0 throws if yet another redirect is asked for.
		PageReaderContent pageReaderContent = pageReader.getContent(url, settings); 
		
		// If the reader already follows redirects, or no redirect is needed, this content is
		// final.
		if (settings.isFollowRedirect() || !pageReaderContent.needRedirect()) {
			return pageReaderContent;
		}
			
		String urlHost = UnicodeURLUtil.getHostWithoutWWW(url);
		String redirectHost =  UnicodeURLUtil.getHostWithoutWWW(pageReaderContent.getRedirectUrl());
			
		// The host check comes before the count check, so a cross-host redirect is reported as
		// such even when the count is used up.
		if (!urlHost.equalsIgnoreCase(redirectHost)) {
			onRedirectToOtherHost(true);
			throw new RedirectHostChangedException(this, urlHost, redirectHost);
		}
		
		if (redirectsLeft <= 0) {				
				onTooManyRedirects(true);
				throw new RedirectLimitExceededException(this, urlHost, 20);
			}
		
		return fetchContent( pageReaderContent.getRedirectUrl(), pageReader, settings, redirectsLeft - 1);
	}
	
	protected abstract void onTooManyRedirects(boolean isSuspicious);

	protected abstract void onRedirectToOtherHost(boolean isSuspicious);
	
	@Override
	protected void execute() throws InterruptedException, IOException {
		log(new WebsiteAuditorStringKey(KEYS[0]).getString());
		
        PageReader pageReader = PageReaderFactory.getInstance(connectionSettings).createPageReaderForNonSearchEngine();
		
		String content; 
		UnicodeURL url;
		
		try {
			// No-follow settings make the reader return each redirect here, where fetchContent
			// applies the host and count rules.
			PageReaderContent pageReaderContent = fetchContent(this.url, pageReader, ReadURLSettingsBuilder.createNoFollowRedirect(), 20);
			
			url = pageReaderContent.getRequestUrl();
			content = pageReaderContent.createPage();
		} catch (HttpResponseIOExeption e) {
			// Codes such as 404 or 503 take this branch, while 399 or 600 are rethrown.
			if (e.getResponseCode() > 399 && e.getResponseCode() < 600) {
				content = "";
				url = this.url;
			} else {
				throw e;
			}
		}
		onContentLoaded(StringUtil.wrapHtml(content), url);

		// Stop requests are checked only after the content has been delivered.
		checkStopped();
		log(Operation.DONE_STATUS.getString());
	}

	protected abstract void onContentLoaded(String content, UnicodeURL requestUrl) throws InterruptedException;

	/**
	 * Decodes an obfuscated string constant.
	 */
	private static String decode(String encoded) {
		// Uses the same XOR loop, with masks 63, 65, 6, 12 and 69 cycling by index modulo 5; the
		// result is interned.
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 5) {
				case 0:
					mask = 63;
					break;
				case 1:
					mask = 65;
					break;
				case 2:
					mask = 6;
					break;
				case 3:
					mask = 12;
					break;
				default:
					mask = 69;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}
}
