package com.calnobex.websiteauditor.modules.audit.recommendation;

import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.MobileFriendlyPageAuditResult;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.BinaryFile;
import com.calnobex.commons.util.HtmlStyleUtils;
import com.calnobex.factors.data.MobileFriendlyIssues;
import com.calnobex.factors.data.MobileFriendlyResult;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MobileFriendlyRecommendation extends DefaultPageAuditRecommendation {

    private static final Logger logger;
    private static final String[] strings;

    // Decodes the string table: chunks of the encoded text are XOR-ed with a key and a 7-value salt.
    static {
        String[] decoded = new String[7];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = '\n';
        int position = -1;
        outer: while (true) {
            int key = 90;
            position++;
            String chunk = encoded.substring(Math.min(position, encoded.length()), Math.min(position + chunkLength, encoded.length()));
            int mode = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                boolean chunkDecoded = charCount != 1;
                while (true) {
                    if (chunkDecoded) {
                        if (charCount <= index) {
                            String value = new String(chars).intern();
                            switch (mode) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((position += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(position);
                                        break;
                                    }
                                    strings = decoded;
                                    logger = LoggerFactory.getLogger(MobileFriendlyRecommendation.class);
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((position += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(position);
                                        continue outer;
                                    }
                                    encoded = "";
                                    encodedLength = "".length();
                                    chunkLength = '\u0004';
                                    position = -1;
                                    break;
                            }
                            key = 118;
                            position++;
                            chunk = encoded.substring(Math.min(position, encoded.length()), Math.min(position + chunkLength, encoded.length()));
                            mode = 0;
                            break;
                        }
                        chunkDecoded = false;
                        continue;
                    }
                    int mask = key;
                    int charIndex = index;
                    while (true) {
                        int salt;
                        switch (index % 7) {
                            case 0:
                                salt = 65;
                                break;
                            case 1:
                                salt = 109;
                                break;
                            case 2:
                                salt = 107;
                                break;
                            case 3:
                                salt = 65;
                                break;
                            case 4:
                                salt = 61;
                                break;
                            case 5:
                                salt = 104;
                                break;
                            default:
                                salt = 114;
                                break;
                        }
                        chars[charIndex] = (char) (chars[charIndex] ^ (mask ^ salt));
                        index++;
                        if (key != 0) {
                            chunkDecoded = true;
                            break;
                        }
                        mask = key;
                        charIndex = key;
                    }
                }
            }
        }
    }

    private WebsiteAuditorPage page;

    public MobileFriendlyRecommendation(WebsiteAuditorPage page) {
        super(PageAuditFactorType.MOBILE_FRIENDLY);
        this.page = page;
    }

    @Override
    public String getHowToFixText(PageAuditResult result) {
        MobileFriendlyPageAuditResult pageAuditResult = (MobileFriendlyPageAuditResult) result;

        return new WebsiteAuditorStringKey(strings[4])
                .withKeys(strings[1], describeIssues(pageAuditResult.getIssues()), strings[5], "").getString();
    }

    private static String describeIssues(List<MobileFriendlyIssues> issues) {
        return strings[6] +
                issues.stream().map(Enum::name).map(x -> strings[2] + x + strings[3]).map(WebsiteAuditorStringKey::new).map(StringKey::getString).collect(HtmlStyleUtils.joinBullet()) +
                strings[0];
    }

    @Override
    public Image getScreenshot() {
        MobileFriendlyResult result = page.getMobileFriendlyResult();
        if (result == null || result.isNa()) {
            return null;
        }

        BinaryFile thumbnailFile = page.getThumbnailMobile();
        if (thumbnailFile != null) {
            return decodeImage(thumbnailFile.getData());
        }

        return null;
    }

    private static BufferedImage decodeImage(byte[] data) {
        ByteArrayInputStream inputStream = null;
        try {
            inputStream = new ByteArrayInputStream(data);
            BufferedImage image = ImageIO.read(inputStream);
            if (image == null) {
                return null;
            }
            return image;
        } catch (IOException e) {
            logger.error("", e);
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    logger.error("", e);
                }
            }
        }
    }
}
