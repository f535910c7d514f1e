/*
 * Renders an Image cell value as an HTML string for a report column, building markup from a static
 * array of fragments filled once when the class loads. getHTML picks one of three outputs: a
 * placeholder from formNotYetCheckedString for a null value, a form built from the image's
 * getNoUrl text when it has no URL, or a form holding the URL in both ASCII and Unicode form. Both
 * non-null forms embed alt text prepared by formatAltText.
 */
package com.calnobex.sitescan.report.widget.renderer;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.widget.renderers.DefaultColumnRenderer;
import com.calnobex.commons.application.modules.widget.widget.renderers.InvalidUrlRenderingMixIn;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.report.widget.details.Image;

public class ImageRenderer extends DefaultColumnRenderer implements InvalidUrlRenderingMixIn {

	public ImageRenderer(DataFormatter formatter) {
		super(formatter);
	}

	@Override
	public String getHTML(Object value, int rowNumber, int columnIndex) {
		// A non-Image value throws ClassCastException here, while null passes the cast and reaches
		// the placeholder branch.
		Image image = (Image)value;
		if (image != null) {
			String altText = formatAltText(image.getAltText());
			UnicodeURL url = image.getUrl();
			if(url == null){
				String noUrlHtml = image.getNoUrl();
				return getNoUrlText(noUrlHtml) + htmlFragments[5] + altText + htmlFragments[4];
			} else {
				return htmlFragments[0] + url.toAsciiString() + htmlFragments[3] + url.toUnicodeString()+ htmlFragments[1] + altText + htmlFragments[2];
			}
		} else {
			return formNotYetCheckedString();
		}
	}
	
	private String formatAltText(String altText){
		// Empty alt text becomes a localized common string, keyed by fragment 8 and wrapped in
		// fragments 6 and 7; other text goes through StringUtil.encode.
		if(StringUtil.isEmpty(altText)){
			altText = htmlFragments[6] + getFormatter().getLocalizer().getCommonString(htmlFragments[8]) + htmlFragments[7];
		} else {
			altText = StringUtil.encode(altText);
		}
		return altText;
	}

	private static final String[] htmlFragments;

	// Decodes the HTML fragments from two encoded parts, each made of length-prefixed chunks.
	static {
		String[] fragments = new String[9];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		int chunkLength = '#';
		int salt = 97;
		int pos = -1;
		boolean lastPart = false;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			int index = 0;
			do {
				int key;
				switch (index % 7) {
					case 0:
						key = 100;
						break;
					case 1:
						key = 3;
						break;
					case 2:
						key = 24;
						break;
					case 3:
						key = 102;
						break;
					case 4:
						key = 51;
						break;
					case 5:
						key = 114;
						break;
					default:
						key = 15;
						break;
				}
				// Each char is XORed with salt ^ key, where key cycles through seven constants by
				// index modulo 7.
				chars[index] = (char) (chars[index] ^ (salt ^ key));
				index++;
			} while (index < chars.length);
			fragments[count++] = new String(chars).intern();
			pos += chunkLength;
			// The char just past a chunk gives the next chunk's length, and the pos++ at the loop
			// top then steps past that prefix.
			if (pos < dataLength) {
				chunkLength = data.charAt(pos);
				continue;
			}
			if (lastPart) {
				break;
			}
			// The second part restarts with salt 73 and a first chunk length of 4; reaching its
			// end stops the loop.
			lastPart = true;
			data = "";
			dataLength = data.length();
			chunkLength = 4;
			salt = 73;
			pos = -1;
		}
		htmlFragments = fragments;
	}
}
