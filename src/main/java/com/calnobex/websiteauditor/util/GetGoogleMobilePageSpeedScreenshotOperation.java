package com.calnobex.websiteauditor.util;

import com.calnobex.commons.io.pagereader.api.HttpSettings;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.proxifier.ConnectionSettings;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperationWithResult;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;
import com.calnobex.commons.util.BinaryFile;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UrlBuilder;
import com.calnobex.factors.impl.parsers.GoogleInsightsParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Base64;

public class GetGoogleMobilePageSpeedScreenshotOperation extends IndeterminateOperationWithResult<BinaryFile> {

    private final IProxifiedConnectionSettings connectionSettings;

    private final UnicodeURL url;

    public GetGoogleMobilePageSpeedScreenshotOperation(IProxifiedConnectionSettings connectionSettings, UnicodeURL url, OperationResultAcceptor<BinaryFile> resultAcceptor) {
        super(new WebsiteAuditorStringKey(stringKey), resultAcceptor);
        this.connectionSettings = connectionSettings;
        this.url = url;
    }

    @Override
    protected BinaryFile executeAndReturn() throws Exception {
        PageReader pageReader = PageReaderFactory.getInstance(ConnectionSettings.cloneWithNewHttpSettings(connectionSettings, HttpSettings.cloneWithMaxHttpReadTimeout(connectionSettings.getHttpSettings(), 120 * 1000))).createCachedPageReader();
        return (BinaryFile) new ScreenshotParser().getResult(pageReader, url);
    }


    private class ScreenshotParser extends GoogleInsightsParser<BinaryFile> {

        private static final String[] parameterNames;

        // Decodes the obfuscated query parameters
        static {
            String[] decoded = new String[11];
            int count = 0;
            String encoded = "";
            int encodedLength = encoded.length();
            char partLength = '\u000b';
            int offset = -1;
            int seed = 47;
            boolean secondPart = false;
            while (offset + 1 < encodedLength) {
                offset++;
                char[] chars = encoded.substring(offset, offset + partLength).toCharArray();
                int pos = 0;
                do {
                    int keyValue;
                    switch (pos % 7) {
                    case 0:
                        keyValue = 36;
                        break;
                    case 1:
                        keyValue = 108;
                        break;
                    case 2:
                        keyValue = 34;
                        break;
                    case 3:
                        keyValue = 121;
                        break;
                    case 4:
                        keyValue = 111;
                        break;
                    case 5:
                        keyValue = 105;
                        break;
                    default:
                        keyValue = 49;
                        break;
                    }
                    chars[pos] = (char) (chars[pos] ^ (seed ^ keyValue));
                    pos++;
                } while (pos < chars.length);
                decoded[count++] = new String(chars).intern();
                if ((offset += partLength) < encodedLength) {
                    partLength = encoded.charAt(offset);
                    continue;
                }
                if (secondPart) {
                    break;
                }
                encoded = "";
                encodedLength = encoded.length();
                partLength = '\u0006';
                offset = -1;
                seed = 40;
                secondPart = true;
            }
            parameterNames = decoded;
        }

        @Override
        protected BinaryFile applyJSON(JsonNode root) {
            String data = root.at(parameterNames[5]).asText().substring(23);
            byte[] screenBytes = Base64.getDecoder().decode(data);
            return screenBytes.length != 0 ? new BinaryFile(parameterNames[10], screenBytes) : null;
        }

        @Override
        protected UnicodeURL formQueryUrl(UnicodeURL queryUrl) throws IOException {
            UrlBuilder urlBuilder = prepareUrlBuilder();

            return urlBuilder
                    .queryParam(parameterNames[3], GetGoogleMobilePageSpeedScreenshotOperation.this.url.toAsciiString(), true)
                    .queryParam(parameterNames[1], parameterNames[2])
                    .queryParam(parameterNames[6], parameterNames[0])
                    .queryParam(parameterNames[9], parameterNames[8])
                    .queryParam(parameterNames[7], parameterNames[4])
                    .buildUnicodeUrl();
        }

        @Override
        protected BinaryFile createNaValue() {
            return null;
        }
    }

    private static final String stringKey;

    // Decodes the obfuscated operation name key
    static {
        char[] chars = "".toCharArray();
        int pos = 0;
        while (pos < chars.length) {
            int keyValue;
            switch (pos % 7) {
            case 0:
                keyValue = 79;
                break;
            case 1:
                keyValue = 109;
                break;
            case 2:
                keyValue = 12;
                break;
            case 3:
                keyValue = 69;
                break;
            case 4:
                keyValue = 71;
                break;
            case 5:
                keyValue = 31;
                break;
            default:
                keyValue = 50;
                break;
            }
            chars[pos] = (char) (chars[pos] ^ (18 ^ keyValue));
            pos++;
        }
        stringKey = new String(chars).intern();
    }
}
