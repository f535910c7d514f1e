package com.calnobex.websiteauditor.report.util.details.phrasebuilder;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.onpage.result.ImportantKeywordsAdvice;
import com.calnobex.commons.application.modules.audit.page.onpage.result.KeywordsInBodyAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.KeywordsInTagAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.WordAdvice;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.util.StringUtil;

import java.util.List;

public class HowToFixPhraseBuilder extends RecommendationPhraseBuilder<HowToFixPhraseBuilder, KeywordsInTagAuditResult> {

  public static final String KEY_PREFIX;
  public static final String NO_COMPETITORS_KEY;


  @Override
  public String build(KeywordsInTagAuditResult result) {
    ImportantKeywordsAdvice keywordsAdvice = result.getKeywordsAdvice();
    if (keywordsAdvice == null) {
      if (result instanceof KeywordsInBodyAuditResult && result.getAuditStatusType() == AuditStatusType.INFO) {
        return buildNotOptimizedPhrase((KeywordsInBodyAuditResult) result);
      }
      keywordsAdvice = new ImportantKeywordsAdvice(null, 0L, null, true, false, false);
    }
    StringBuilder sb = new StringBuilder();
    keyModifier = (keywordsAdvice.isOverOptimization()) ? phrases[3] : phrases[10];

    if (keywordsAdvice.hasCompetitors()) {
      appendAdvice(keywordsAdvice, sb, elementName);
      if (!keywordsAdvice.haveNote()) {
        return sb.toString();
      }
      sb.append(phrases[17]);
      switch (keywordsAdvice.getTag()) {
        case BODY:
          sb.append(getFormatter().getLocalizer().getAppString(phrases[13]));
          break;
        case TITLE:
        case META_DESCRIPTION:
          sb.append(getFormatter().getLocalizer().getAppString(phrases[15]));
          break;
        default:
          throw new IllegalArgumentException();
      }
      sb.append(phrases[12]);
    } else {
      String key = phrases[0];
      if (keywordsAdvice.getKeywordsInfo().size() == 1) {
        key += phrases[11];
      } else {
        switch (keywordsAdvice.getTag()) {
          case BODY:
            key += phrases[2];
            break;
          case TITLE:
          case META_DESCRIPTION:
            key += phrases[4];
            break;
          default:
            throw new IllegalArgumentException();
        }
      }
      sb.append(getFormatter().getLocalizer().createAppStringKey(key).
              createExtension(new StringKeyStorage.Fixed(phrases[18], elementName)).getString());
    }
    return sb.toString();
  }


  private String buildNotOptimizedPhrase(KeywordsInBodyAuditResult result) {
    keyModifier = "";
    ReportWidgetLocalizer localizer = getFormatter().getLocalizer();
    StringKey key = localizer.createAppStringKey(phrases[7]);

    StringBuilder sb = generateListKeywordsStr(result.getNoFullyOptimizedKeywords());

    return key.createExtension(new StringKeyStorage.Fixed(phrases[14], sb.toString())).getString();
  }

  protected void appendAdvice(ImportantKeywordsAdvice advice, StringBuilder sb, final String elementName) {
    sb.append(getFormatter().getLocalizer().createAppStringKey(formKey(phrases[19])).
            createExtension(new HowToFixPhraseBuilder$AdviceKeyMap(this, elementName, advice)).getString());
  }

  final String buildWordList(String key, List<WordAdvice> advices) {
    StringKey listElementKey = getFormatter().getLocalizer().
            createAppStringKey(key);
    StringBuilder tmp = new StringBuilder();
    for (WordAdvice wordAdvice : advices) {
      String formatedWord =
              listElementKey.withKeys(phrases[5], wrapEncoded(wordAdvice.getWord()),
                      phrases[6], formatCount(wordAdvice.getCount())).getString();
      tmp.append(getFormatter().formatListElement(formatedWord));
    }
    return tmp.toString();
  }

  public HowToFixPhraseBuilder setElementName(String elementName) {
    this.elementName = elementName;
    return self();
  }

  protected String formatCount(long count) {
    return wrapEncoded(getFormatter().format(count));
  }

  protected String wrapEncoded(String text) {
    StringBuilder sb = new StringBuilder();
    sb.append(phrases[9]);
    sb.append(StringUtil.encode(text)).append(phrases[16]);
    return sb.toString();
  }

  private String elementName;

  private String keyModifier;

  public String formKey(String str) {
    return (keyModifier != null && keyModifier.length() > 0) ? phrases[1] + keyModifier + "" + str : phrases[8] + str;
  }

  private static final String[] phrases;

  // Decodes the string table from two encoded blocks of length-prefixed chunks.
  static {
    String[] decoded = new String[21];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    int chunkLength = 39;
    int offset = -1;
    int seed = 33;
    boolean secondBlock = false;
    while (offset + 1 < dataLength) {
      char[] chars = data.substring(++offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 110;
            break;
          case 1:
            mask = 81;
            break;
          case 2:
            mask = 20;
            break;
          case 3:
            mask = 113;
            break;
          case 4:
            mask = 86;
            break;
          case 5:
            mask = 24;
            break;
          default:
            mask = 115;
            break;
        }
        chars[index] = (char) (chars[index] ^ (seed ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((offset += chunkLength) < dataLength) {
        chunkLength = data.charAt(offset);
        continue;
      }
      if (secondBlock) {
        break;
      }
      data = "";
      dataLength = data.length();
      chunkLength = 4;
      offset = -1;
      seed = 117;
      secondBlock = true;
    }
    phrases = decoded;
    NO_COMPETITORS_KEY = phrases[20];
    KEY_PREFIX = phrases[8];
  }
}
