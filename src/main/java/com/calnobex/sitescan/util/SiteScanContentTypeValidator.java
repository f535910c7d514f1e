/*
 * Accepts a connection only when its content type is present and, lowercased, contains the marker
 * string.
 */
package com.calnobex.sitescan.util;

import com.calnobex.commons.io.PageReader;

import java.net.URLConnection;

public class SiteScanContentTypeValidator implements PageReader.ContentValidator
{
	public boolean isValid(URLConnection connection) {
		String contentType = connection.getContentType();
		return contentType != null && contentType.toLowerCase().contains(contentTypeMarker);
	}

	private static final String contentTypeMarker = "";
}
