package com.calnobex.websiteauditor.modules.audit.recommendation;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.ImportantKeywordsAdvice;
import com.calnobex.commons.application.modules.audit.page.onpage.result.KeywordsInTagAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.WordAdvice;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class KeywordsInTagRecommendation extends DefaultPageAuditRecommendation {

    private PageAuditFactorType factorType;
    private static final String[] strings;
    // Decodes the string table: segments of the first part use key 53, those of the second part key 118.
    static {
        String string = "";
        int keyLength = string.length();
        int keyPos = 53;
        char key = '\u0006';
        int current = -1;
        int keyOffset = 0;
        boolean secondPart = false;
        String[] strs = new String[20];
        while (current + 1 < string.length()) {
            ++current;
            char[] currentCharArray = string.substring(current, current + key).toCharArray();
            int i = 0;
            do {
                currentCharArray[i] = (char) (currentCharArray[i] ^ (keyPos ^ (i % 7 == 0 ? 45 : i % 7 == 1 ? 11 : i % 7 == 2 ? 83 : i % 7 == 3 ? 122 : i % 7 == 4 ? 4 :
                        i % 7 == 5 ? 21 : 14)));
                i++;
            } while (i < currentCharArray.length);
            strs[keyOffset++] = new String(currentCharArray).intern();
            if ((current += key) < keyLength) {
                key = string.charAt(current);
            } else if (!secondPart) {
                string = "";
                keyLength = string.length();
                key = '\'';
                current = -1;
                keyPos = 118;
                secondPart = true;
            } else {
                break;
            }
        }
        strings = strs;
    }

    KeywordsInTagRecommendation(PageAuditFactorType factorType) {
        super(factorType);

        this.factorType = factorType;
    }

    @Override
    public String getDescriptionText(PageAuditResult auditResult) {
        return getDescriptionStringKey(auditResult).getString();
    }

    protected StringKey getDescriptionStringKey(PageAuditResult auditResult) {
        KeywordsInTagAuditResult result = (KeywordsInTagAuditResult) auditResult;

        AuditStatusType auditStatusType = result.getAuditStatusType();

        Set<String> redundantlyOptimizedKeywordList = result.getReOptimizedKeywords();

        if (auditStatusType == AuditStatusType.WARNING && !redundantlyOptimizedKeywordList.isEmpty()) {
            StringBuilder keywordList = buildKeywordList(redundantlyOptimizedKeywordList);
            return new WebsiteAuditorStringKey(strings[9] + factorType.name().toLowerCase(Locale.ENGLISH) + '.' + auditStatusType.name().toLowerCase(Locale.ENGLISH) +
                    strings[0])
                    .createExtension(new StringKeyStorage.Fixed(strings[2], keywordList.toString()));

        } else {
            return new WebsiteAuditorStringKey(strings[17]
                    + getFactorKeyName() + '.' + auditStatusType.name().toLowerCase(Locale.ENGLISH) + strings[11]
            );
        }
    }

    @Override
    public String getHowToFixText(PageAuditResult auditResult) {
        KeywordsInTagAuditResult result = (KeywordsInTagAuditResult) auditResult;
        String controlFlag = DefaultPageAuditRecommendation.getControlFlag();
        StringBuilder strBuilder = new StringBuilder();
        ImportantKeywordsAdvice keywordsAdvice = result.getKeywordsAdvice();

        String elementName = new WebsiteAuditorStringKey(strings[17] + factorType.name().toLowerCase(Locale.ENGLISH) + strings[7]).getString();

        HTMLTag tag = keywordsAdvice.getTag();

        if (keywordsAdvice.hasCompetitors()) {
            strBuilder.append(new WebsiteAuditorStringKey(strings[3]).createExtension(new ElementInfoMap(this, elementName, keywordsAdvice)).getString());
            List<WordAdvice> keywords = keywordsAdvice.getKeywordsInfo();
            Collections.sort(keywords, (o1, o2) -> o1.getWord().compareToIgnoreCase(o2.getWord()));
            for (WordAdvice wordAdvice : keywords) {
                StringKey stringKey = new WebsiteAuditorStringKey(strings[16]).createExtension(new WordInfoMap(this, wordAdvice));
                strBuilder.append(stringKey.getString());
                strBuilder.append(strings[4]);
                if (controlFlag != null) {
                    break;
                }
            }
            if (keywordsAdvice.haveNote()) {

                strBuilder.append(strings[8]);
                switch (tag) {
                    case BODY:
                        strBuilder.append(new WebsiteAuditorStringKey(strings[18]).getString());
                        if (controlFlag == null) {
                            break;
                        }

                    case META_DESCRIPTION:
                    case TITLE:
                        strBuilder.append(new WebsiteAuditorStringKey(strings[14]).getString());
                        if (controlFlag == null) {
                            break;
                        }

                    default:
                        throw new IllegalArgumentException();
                }
                strBuilder.append(strings[10]);
            }
            return strBuilder.toString();
        } else {
            StringKey stringKey;
            selection:
            {
                if (keywordsAdvice.getKeywordsInfo().size() == 1) {
                    stringKey = new WebsiteAuditorStringKey(strings[13]);
                    if (controlFlag == null) {
                        break selection;
                    }
                }

                switch (tag) {
                    case BODY:
                        stringKey = new WebsiteAuditorStringKey(strings[19]);
                        if (controlFlag == null) {
                            break;
                        }
                    case META_DESCRIPTION:
                    case TITLE:
                        stringKey = new WebsiteAuditorStringKey(strings[12]);
                        if (controlFlag == null) {
                            break;
                        }

                    default:
                        throw new IllegalArgumentException();
                }
            }

            String string = stringKey.createExtension(new StringKeyStorage.Fixed(strings[1], elementName)).getString();
            if (WebsiteAuditorStringKey.getCheckFlag() != 0) {
                DefaultPageAuditRecommendation.setControlFlag("");
            }
            return string;
        }
    }

    @Override
    public String getAboutText(PageAuditResult result) {
        return new WebsiteAuditorStringKey(strings[17] + getFactorKeyName() + strings[6] )
                .createExtension(new StringKeyStorage.Fixed(strings[15], strings[5])).getString();
    }

}
