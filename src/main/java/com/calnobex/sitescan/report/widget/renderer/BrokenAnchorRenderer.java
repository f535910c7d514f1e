package com.calnobex.sitescan.report.widget.renderer;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.util.table.HTMLRenderer;
import com.calnobex.commons.application.modules.widget.widget.renderers.InvalidUrlRenderingMixIn;
import com.calnobex.commons.io.searchengine.validator.LinkInfoWithNoUrl;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.IFactorParser;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class BrokenAnchorRenderer implements HTMLRenderer, InvalidUrlRenderingMixIn {
	private DataFormatter formatter;

	private String defaultLinkName;
	private static final String[] stringTable;

    static {
        // Decodes the string table from its encoded form
        String[] table = new String[10];
        int index = 0;
        String data = "";
        int dataLength = "".length();
        int partLength = '\u0004';
        int position = -1;
        int key = 33;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + partLength).toCharArray();
            int charIndex = 0;
            do {
                int mask;
                switch (charIndex % 7) {
                    case 0:
                        mask = 1;
                        break;
                    case 1:
                        mask = 127;
                        break;
                    case 2:
                        mask = 83;
                        break;
                    case 3:
                        mask = 9;
                        break;
                    case 4:
                        mask = 16;
                        break;
                    case 5:
                        mask = 70;
                        break;
                    default:
                        mask = 62;
                        break;
                }
                chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
                charIndex++;
            } while (charIndex < chars.length);
            table[index++] = new String(chars).intern();
            position += partLength;
            if (position < dataLength) {
                partLength = data.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "";
            dataLength = "".length();
            partLength = '\b';
            position = -1;
            key = 93;
            lastPart = true;
        }
        stringTable = table;
    }

    private BrokenAnchorRenderer(DataFormatter formatter, String defaultLinkName) {
    	this.formatter = formatter;
    	this.defaultLinkName = defaultLinkName;
    }

    public BrokenAnchorRenderer(DataFormatter formatter) {
    	this(formatter, stringTable[7]);
	}

    protected String encodeAsciiUrl(UnicodeURL url) {
    	return StringUtil.encode(url.toAsciiString());
    }

    protected String encodeUnicodeUrl(UnicodeURL url) {
    	return StringUtil.encode(url.toUnicodeString());
    }

    @Override
    public String getHTML(Object obj, int row, int column) {
        if (obj == null) {
            return "";
        }
        LinkInfoWithNoUrl linkInfo = (LinkInfoWithNoUrl) obj;
        StringBuilder result = new StringBuilder();
        appendLinkInfo(result, linkInfo);
        return result.toString();
    }

    protected void appendLinkInfo(StringBuilder result, LinkInfoWithNoUrl linkInfo) {
        int n = PageUrlWrapperRenderer.getInitFlag();
        result.append(stringTable[5]);
        if (linkInfo.getDomain() != null) {
            result.append(buildUrlAnchor(linkInfo.getDomain()));
            if (n == 0) {
            	result.append(getNoUrlText(linkInfo.getNoUrl()));
           	}
        } else {
        	result.append(getNoUrlText(linkInfo.getNoUrl()));
        }
        
        result.append(stringTable[8]);
        result.append(stringTable[9]);
        String text = linkInfo.getName();

        if (IFactorParser.NA_DATA.equals(text)) {
            text = "";
            if (n == 0 && StringUtil.isEmpty(text)) {
                text = wrapLocalizedText(defaultLinkName);
            }
        } else if (StringUtil.isEmpty(text)) {
            text = wrapLocalizedText(defaultLinkName);
        } else {
            text = StringUtil.encode(text);
        }

        if (linkInfo.isImageLink()) {
            text = formatter.getImageText() + " " + text;
        }

        result.append(text);
        result.append(stringTable[6]);
		if (WebsiteAuditorStringKey.getCheckFlag() == 0) {
			n += 1;
			PageUrlWrapperRenderer.setInitFlag(n);
		}
    }

    protected String localizeCommonString(String string) {
        return formatter.getLocalizer().getCommonString(string);
    }

    protected String buildUrlAnchor(UnicodeURL url) {
        return new StringBuilder().append(stringTable[4]).append(encodeAsciiUrl(url)).append(stringTable[2]).append(encodeUnicodeUrl(url)).append(stringTable[1]).toString();
    }

    protected String wrapLocalizedText(String text) {
        return new StringBuilder().append(stringTable[3]).append(localizeCommonString(text)).append(stringTable[0]).toString();
    }

    public DataFormatter getFormatter() {
        return formatter;
    }
}
