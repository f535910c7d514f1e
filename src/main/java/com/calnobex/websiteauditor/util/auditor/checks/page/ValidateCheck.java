/*
 * Base for checks that fetch a page and stream it through a SAX parser into a handler supplied by
 * the subclass. check() obtains the handler from createHandler, parseDocument opens a connection
 * through the non-search-engine page reader and parses the response body, and the handler, holding
 * whatever it gathered, is wrapped in the result. SAX and parser-configuration errors are
 * converted to IOException.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.io.ConnectionSettings;
import com.calnobex.commons.io.IOUtils;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;
import com.calnobex.websiteauditor.util.auditor.ValidateHandler;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public abstract class ValidateCheck extends FactorCheck {

	private ConnectionSettings settings;
	private UnicodeURL url;
	private String label;

	protected ValidateCheck(ConnectionSettings settings, UnicodeURL url, String label) {
		this.settings = settings;
		this.url = url;
		this.label = label;
	}

	@Override
	public CheckResult check(Logger logger) throws IOException,
			InterruptedException {
		// The handler is created before parsing because the parser reports its events into it and
		// the same object is then handed to the result.
		ValidateHandler validateHandler = createHandler();
		try {
			parseDocument(this.settings, this.url, validateHandler);
		} catch (SAXException e) {
			throw IOUtils.throwIOException(e);
		} catch (ParserConfigurationException e) {
			throw IOUtils.throwIOException(e);
		}
		return new ValidateCheckResult(this, validateHandler);
	}

	protected abstract ValidateHandler createHandler();

	protected static void parseDocument(ConnectionSettings settings,
			UnicodeURL url, ValidateHandler handler) throws IOException,
			SAXException, ParserConfigurationException {
		// The connection is opened before the try block, so a failure here propagates as
		// IOException with no stream left to close.
		InputStream inputStream = settings
				.createPageReaderForNonSearchEngine().openConnection(url).getInputStream();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// external entities of the remote document are not resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// setFeature throws ParserConfigurationException or a SAX exception if the factory
			// does not support a feature; check() turns either into IOException.
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(inputStream, handler);
		} finally {
			// Closing in finally releases the connection stream whether parsing completes or
			// throws.
			inputStream.close();
		}
	}

	/**
	 * Package-level static accessor, so classes in this package can read the label without a
	 * public getter.
	 */
	static String getLabel(ValidateCheck check) {
		return check.label;
	}
}
