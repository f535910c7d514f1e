package com.calnobex.websiteauditor.util.auditor;

import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/** Reads a validator's XML answer; counts the errors and warnings the parser reports in it. */
public class ValidateHandler extends DefaultHandler {
    private int errorCount;
    private int warningCount;

    @Override
    public void warning(SAXParseException e) {
        warningCount++;
    }

    @Override
    public void error(SAXParseException e) {
        errorCount++;
    }

    @Override
    public void fatalError(SAXParseException e) throws SAXParseException {
        errorCount++;
        throw e;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public int getWarningCount() {
        return warningCount;
    }
}
