/*
 * Finds images on a page whose URLs answer with status 404. The page HTML is parsed with
 * htmlparser, and every img tag's location is resolved against the page URL. Each distinct
 * resolved URL is probed once through the non-search-engine page reader. Broken image URLs are
 * returned in page order inside a BrokenImagesResult, and parser errors are turned into
 * IOException.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.io.ConnectionSettings;
import com.calnobex.commons.io.IOUtils;
import com.calnobex.commons.io.PageReader;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.htmlparser.Parser;
import org.htmlparser.filters.NodeClassFilter;
import org.htmlparser.lexer.Lexer;
import org.htmlparser.tags.ImageTag;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;

public class BrokenImagesCheck extends FactorCheck {

    private ConnectionSettings connectionSettings;
    private UnicodeURL url;
    private String pageHtml;

    public BrokenImagesCheck(ConnectionSettings connectionSettings, UnicodeURL url, String pageHtml) {
        this.connectionSettings = connectionSettings;
        this.url = url;
        this.pageHtml = pageHtml;
    }

    @Override
    public CheckResult check(Logger log) throws IOException, InterruptedException {
        List<UnicodeURL> check;
        try {
            check = findBrokenImages(connectionSettings, url, pageHtml);
        } catch (ParserException ex) {
            throw IOUtils.throwIOException(ex);
        }

        return new BrokenImagesResult(check, null);
    }

    private static List<UnicodeURL> findBrokenImages(ConnectionSettings connectionSettings, UnicodeURL url, String pageHtml) throws ParserException, IOException {
        // Read once before parsing, so the value in effect at the start of the call governs the
        // whole scan.
        int flag = OnceUsingCheck.loopBreakFlag;
        Parser parser = new Parser(new Lexer(pageHtml));
        List<UnicodeURL> results = new ArrayList<UnicodeURL>();
        NodeList imageTags = parser.extractAllNodesThatMatch(new NodeClassFilter(ImageTag.class));
        Set<String> seenImages = new HashSet<String>();
        PageReader pageReader = connectionSettings.createPageReaderForNonSearchEngine();

        int i = 0;
        while (i < imageTags.size()) {
            ImageTag imageTag = (ImageTag) imageTags.elementAt(i);
            String imageLink = imageTag.extractImageLocn();

            // Relative image links are resolved against the page URL before they are probed; a
            // malformed link throws and ends the whole check.
            UnicodeURL imageURL = new UnicodeURL(url, imageLink);
            // Duplicates are detected by IDN string form, so two img tags pointing at the same
            // resolved address cost one request and appear in the results at most once.
            if (!seenImages.contains(imageURL.toIDNString())) {
                int code = pageReader.getResponseCode(imageURL, true);
                // Only exactly 404 counts as broken; any other status, including other 4xx or 5xx
                // codes, leaves the image out of the results.
                if (code == 404) {
                    results.add(imageURL);
                }
                // The URL is marked as seen whether or not it was broken, so later tags with the
                // same address are skipped.
                seenImages.add(imageURL.toIDNString());
            }

            i++;
            // a non-zero flag stops the loop after the first image
            if (flag != 0)
                break;
        }
        return results;
    }
}
