/*
 * Removes formatting from a page's HTML by running two sub-operations in order: a resource step
 * that provides a template file and a resources folder, then a cleaning step. The cleaning step
 * renders the HTML in one browser, selects everything, and passes the selected HTML to a second
 * browser loaded with the template. It then runs scripts there and delivers the resulting HTML to
 * the acceptor. When the composite finishes, operationFinished deletes the prepared resources
 * folder. The order matters because the cleaning step reads the template file that the first step
 * produced.
 */
package com.calnobex.websiteauditor.modules.contenteditor.util;

import com.calnobex.commons.io.IOUtils;
import com.calnobex.commons.io.utils.IOUtilMessages;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperationWithResult;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;
import com.calnobex.commons.modules.concurrent.util.operations.SuccesiveCompositeOperation;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.htmlparser.data.HTMLPage;
import com.teamdev.jxbrowser.chromium.EditorCommand;
import com.teamdev.jxbrowser.chromium.JSValue;
import com.teamdev.jxbrowser.chromium.LoadHTMLParams;

import java.io.File;

import jxbrowser.impl.JxBrowser;
import jxbrowser.impl.JxBrowserUtils;

import org.apache.commons.lang.StringEscapeUtils;

public class ClearFormattingCompositeOperation extends SuccesiveCompositeOperation {

	/**
	 * Held as a field so that both the cleaning step and operationFinished can read the template
	 * file and folder this step produces.
	 */
	private final PrepareQuillResourcesOperation prepareResourcesOperation = new PrepareQuillResourcesOperation();

	public ClearFormattingCompositeOperation(UnicodeURL url, String html,
											 OperationResultAcceptor<String> acceptor) {
		super(StringKey.NULL_STRING_KEY, false, false);
		this.addSubOperation(prepareResourcesOperation);
		this.addSubOperation(new HtmlCleaningOperation(url, html, acceptor));
	}

	@Override
	protected void operationFinished() {
		File resourcesFolder = prepareResourcesOperation.getResourcesFolder();
		// The folder is null if the preparation step did not create one, and in that case there is
		// nothing to delete.
		if (resourcesFolder != null) {
			IOUtils.recursiveDelete(resourcesFolder);
		}
	}

	// Decodes the obfuscated script table: two encoded blobs, each split into length-prefixed chunks.
	private static String[] decodeScripts() {
		// Holds four scripts: the first blob fills the first slots and the second continues at the
		// returned index.
		String[] decoded = new String[4];
		int count = decodeChunks("", 43, 30, decoded, 0);
		decodeChunks("", 4, 20, decoded, count);
		return decoded;
	}

	/**
	 * Splits blob into consecutive chunks: the first is firstLength characters long, and each
	 * later chunk's length is read from the single character just before it. Each chunk is decoded
	 * into target starting at index, and the method returns the next free index.
	 */
	private static int decodeChunks(String blob, int firstLength, int base, String[] target, int index) {
		int chunkLength = firstLength;
		int position = 0;
		while (true) {
			// The Math.min bounds keep a final chunk that is shorter than its stated length from
			// running past the end of the blob.
			target[index++] = decodeChunk(blob.substring(Math.min(position, blob.length()), Math.min(position + chunkLength, blob.length())), base);
			position += chunkLength;
			if (position >= blob.length()) {
				return index;
			}
			chunkLength = blob.charAt(position);
			position++;
		}
	}

	/**
	 * Each character is XORed with base combined with a mask chosen by its position modulo 7.
	 */
	private static String decodeChunk(String encoded, int base) {
		char[] chars = encoded.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int mask;
			switch (i % 7) {
				case 0:
					mask = 60;
					break;
				case 1:
					mask = 21;
					break;
				case 2:
					mask = 120;
					break;
				case 3:
					mask = 67;
					break;
				case 4:
					mask = 75;
					break;
				case 5:
					mask = 3;
					break;
				default:
					mask = 10;
					break;
			}
			chars[i] = (char) (chars[i] ^ (base ^ mask));
			i++;
		}
		return new String(chars).intern();
	}

	private class HtmlCleaningOperation extends IndeterminateOperationWithResult<String> {

		private final UnicodeURL url;

		private final String html;

		private final int width;

		private final int height;

		private static final String[] scripts = decodeScripts();

		private HtmlCleaningOperation(UnicodeURL url, String html, OperationResultAcceptor<String> acceptor) {
			// The wrapper browser defaults to 1920 px wide and 54000 px tall, which matches the
			// cap that getContentHeight applies.
			this(url, html, 1920, 54000, acceptor);
		}

		private HtmlCleaningOperation(UnicodeURL url, String html, int width, int height, OperationResultAcceptor<String> acceptor) {
			super(StringKey.NULL_STRING_KEY, acceptor);
			this.url = url;
			this.html = html;
			this.width = width;
			this.height = height;
		}

		@Override
		protected String executeAndReturn() throws Exception {
			// Empty input returns the empty page's HTML at once, without creating either browser.
			if (StringUtil.isEmpty(html)) {
				return HTMLPage.EMPTY.html();
			}
			JxBrowser browser = null;
			JxBrowser wrapper = null;
			try {
				log(IOUtilMessages.READING_PAGE.getString());
				browser = JxBrowserUtils.createBrowser();
				browser.setHtmlBlocked(new LoadHTMLParams(html, StringUtil.UTF_8_ENC, url.toAsciiString()));
				// Sizing the first browser to the page's own content height lets select-all cover
				// the whole page layout.
				browser.setSize(width, getContentHeight(browser));
				browser.waitJavascriptReady();
				browser.executeCommand(EditorCommand.SELECT_ALL);

				// Cancellation is checked between the two browser phases so that a stopped
				// operation does not create the second browser.
				checkStopped();

				wrapper = JxBrowserUtils.createBrowser();
				wrapper.setSize(width, height);
				// Relies on the resource step having run first; the template file comes from that
				// step.
				wrapper.loadBlocked(prepareResourcesOperation.getTemplateFile().toURI().toString());

				// escapeJava escapes quotes, backslashes and control characters in the selected
				// HTML before it is inserted between scripts[0] and scripts[2].
				wrapper.executeJavaScriptAndReturnValue(new StringBuilder()
						.append(scripts[0])
						.append(StringEscapeUtils.escapeJava(browser.getSelectedHtml()))
						.append(scripts[2])
						.toString());
				JSValue result = wrapper.executeJavaScriptAndReturnValue(scripts[3]);

				// A null script result produces empty content instead of an exception, and the
				// output is built from a copy of the page made from the original html.
				return HTMLPage.copy(new HTMLPage(html), !result.isNull() ? result.asString().getStringValue() : "").html();
			} finally {
				// Both browsers are disposed in finally, so they are released on success, on
				// failure and on a stop.
				if (browser != null) {
					browser.dispose();
				}
				if (wrapper != null) {
					wrapper.dispose();
				}
			}
		}

		/**
		 * Returns the page content height reported by the browser, capped at 54000 px, or 1080 when it is unknown.
		 */
		private int getContentHeight(final JxBrowser browser) {
			// scripts[1] is run in the page browser to obtain a numeric height.
			final JSValue insertResult = browser.executeJavaScriptAndReturnValue(scripts[1]);
			if (!insertResult.isNull() && !insertResult.isUndefined() && insertResult.isNumber()) {
				final int height = insertResult.asNumber().getInteger();
				// For example, a reported height of 60000 gives 54000 and 3000 stays 3000, while a
				// null, undefined or non-numeric value falls through to 1080.
				return (height > 54000) ? 54000 : height;
			}
			return 1080;
		}

	}

}
