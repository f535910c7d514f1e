/*
 * Builds the localized how-to-fix text for a keyword-in-tag factor from the result's keyword
 * advice. build takes one of three paths: a list of keywords that are not fully optimized for an
 * INFO body result without advice, an advice text filled by AdviceKeyMap when competitors exist
 * (with an optional note naming the tag), or a no-competitors text chosen by keyword count and
 * tag. Every lookup key and placeholder name comes from the phrases table set in the static block.
 * The instance keeps elementName from setElementName and keyModifier from build, and formKey reads
 * the latter, so one builder serves one build at a time.
 */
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
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class HowToFixPhraseBuilder extends RecommendationPhraseBuilder<HowToFixPhraseBuilder, KeywordsInTagAuditResult> {

  /**
   * Both constants are set from the phrases table at the end of the static block; KEY_PREFIX is
   * the same entry formKey prepends when no modifier is set.
   */
  public static final String KEY_PREFIX;
  public static final String NO_COMPETITORS_KEY;


  @Override
  public String build(KeywordsInTagAuditResult result) {
    ImportantKeywordsAdvice keywordsAdvice = result.getKeywordsAdvice();
    // Without advice, a body result with INFO status gets the not-optimized phrase; any other
    // result falls back to a default advice so the rest of build still has an object to read.
    if (keywordsAdvice == null) {
      if (result instanceof KeywordsInBodyAuditResult && result.getAuditStatusType() == AuditStatusType.INFO) {
        return buildNotOptimizedPhrase((KeywordsInBodyAuditResult) result);
      }
      keywordsAdvice = new ImportantKeywordsAdvice(null, 0L, null, true, false, false);
    }
    StringBuilder sb = new StringBuilder();
    // keyModifier must be set before appendAdvice, because formKey, called from appendAdvice and
    // AdviceKeyMap, reads it; over-optimization picks phrases entry 3, any other case entry 10.
    keyModifier = (keywordsAdvice.isOverOptimization()) ? phrases[3] : phrases[10];

    if (keywordsAdvice.hasCompetitors()) {
      appendAdvice(keywordsAdvice, sb, elementName);
      // Without a note, the advice text alone is the result.
      if (!keywordsAdvice.haveNote()) {
        return sb.toString();
      }
      sb.append(phrases[17]);
      // The note names the tag: BODY uses one app string, TITLE and META_DESCRIPTION share
      // another, and any other tag throws IllegalArgumentException.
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
      // Without competitors the key is phrases entry 0 plus a suffix: entry 11 when exactly one
      // keyword is listed, otherwise a suffix chosen by tag, with the same three cases as the
      // note.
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
      // The element name fills the placeholder named by phrases entry 18.
      sb.append(getFormatter().getLocalizer().createAppStringKey(key).
              createExtension(new StringKeyStorage.Fixed(phrases[18], elementName)).getString());
    }
    return sb.toString();
  }


  private String buildNotOptimizedPhrase(KeywordsInBodyAuditResult result) {
    // keyModifier stays set between calls, so it is cleared here; this path builds its key
    // directly and does not pass through formKey.
    keyModifier = "";
    ReportWidgetLocalizer localizer = getFormatter().getLocalizer();
    StringKey key = localizer.createAppStringKey(phrases[7]);

    // Each keyword is HTML-encoded and wrapped as a list element; the joined list fills the
    // placeholder named by phrases entry 14.
    StringBuilder sb = generateListKeywordsStr(result.getNoFullyOptimizedKeywords());

    return key.createExtension(new StringKeyStorage.Fixed(phrases[14], sb.toString())).getString();
  }

  protected void appendAdvice(ImportantKeywordsAdvice advice, StringBuilder sb, final String elementName) {
    // The key goes through formKey, so it depends on the keyModifier build just set; a fresh
    // AdviceKeyMap fills its placeholders.
    sb.append(getFormatter().getLocalizer().createAppStringKey(formKey(phrases[19])).
            createExtension(new HowToFixPhraseBuilder.AdviceKeyMap(this, elementName, advice)).getString());
  }

  /**
   * Adds one list element per WordAdvice in list order, each with the wrapped word and its wrapped
   * count under the placeholders named by entries 5 and 6; an empty list gives an empty string.
   */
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

  /**
   * Returns self() so calls chain; the name is kept for every later build on this instance.
   */
  public HowToFixPhraseBuilder setElementName(String elementName) {
    this.elementName = elementName;
    return self();
  }

  /**
   * Formats the count with the report's formatter, then encodes and wraps it the same way as a
   * word.
   */
  protected String formatCount(long count) {
    return wrapEncoded(getFormatter().format(count));
  }

  /**
   * HTML-encodes the text and puts it between phrases entries 9 and 16.
   */
  protected String wrapEncoded(String text) {
    StringBuilder sb = new StringBuilder();
    sb.append(phrases[9]);
    sb.append(StringUtil.encode(text)).append(phrases[16]);
    return sb.toString();
  }

  private String elementName;

  private String keyModifier;

  public String formKey(String str) {
    // With a non-empty modifier the key is entry 1, then the modifier, then str; with a null or
    // empty one it is KEY_PREFIX plus str.
    return (keyModifier != null && keyModifier.length() > 0) ? phrases[1] + keyModifier + "" + str : phrases[8] + str;
  }

  private static final String[] phrases;

  // Decodes the string table from two encoded blocks of length-prefixed chunks.
  static {
    // build and the two constants read indices 0 to 20, which the table's size of 21 covers.
    String[] decoded = new String[21];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    int chunkLength = 39;
    int offset = -1;
    int seed = 33;
    boolean secondBlock = false;
    // Each pass takes one chunk, XORs each char with the seed and a mask picked by its position
    // mod 7, then reads the next chunk's length from the char after the chunk; when the first
    // block runs out, the second block's data, first length and seed take over, and the end of
    // that block ends the loop.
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

/**
 * Placeholder values for the competitors advice phrase, all filled once in the constructor through
 * the owner's formatting helpers.
 */
static class AdviceKeyMap extends StringKeyStorage.FixedMap {

  final String elementName;

  final ImportantKeywordsAdvice advices;

  final HowToFixPhraseBuilder owner;

  /**
   * keys[0] is the list-element key passed to formKey; keys 1 to 3 name the placeholders the
   * constructor fills.
   */
  private static final String[] keys;

  AdviceKeyMap(HowToFixPhraseBuilder owner, final String elementName, ImportantKeywordsAdvice advice) {
    this.owner = owner;
    this.elementName = elementName;
    advices = advice;

    addValue(keys[2], StringUtil.encode(this.elementName));
    addValue(keys[1], this.owner.formatCount(this.advices.getElementWordCount()));
    // The list key goes through the owner's formKey, so it takes the keyModifier build set just
    // before this map was created.
    addValue(keys[3], this.owner.buildWordList(this.owner.formKey(keys[0]), this.advices.getKeywordsInfo()));
  }

  // Decodes the string table from two encoded blocks of length-prefixed chunks.
  static {
    // Same scheme as the phrases table, with this table's own lengths, seeds and masks.
    String[] decoded = new String[4];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    int chunkLength = 8;
    int offset = -1;
    int seed = 37;
    boolean secondBlock = false;
    while (offset + 1 < dataLength) {
      char[] chars = data.substring(++offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 114;
            break;
          case 1:
            mask = 106;
            break;
          case 2:
            mask = 82;
            break;
          case 3:
            mask = 68;
            break;
          case 4:
            mask = 62;
            break;
          case 5:
            mask = 39;
            break;
          default:
            mask = 63;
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
      chunkLength = 13;
      offset = -1;
      seed = 96;
      secondBlock = true;
    }
    keys = decoded;
  }
}

/**
 * Holds the same three values as AdviceKeyMap under its own key table, where keys[2] is the
 * list-element key passed to formKey.
 */
static class ElementDetailsMap extends StringKeyStorage.FixedMap {
   final ImportantKeywordsAdvice advices;
   final HowToFixPhraseBuilder owner;
   final String elementName;
   private static final String[] keys;

   // Decodes the key strings: each source holds length-prefixed segments XOR-ed with a key and a 7-step mask
   static {
      String[] decoded = new String[4];
      int count = 0;
      String source = "";
      int sourceLength = source.length();
      char segmentLength = '\r';
      int xorKey = 89;
      boolean secondSource = false;
      int pos = -1;
      while (pos + 1 < sourceLength) {
         pos++;
         char[] chars = source.substring(pos, pos + segmentLength).toCharArray();
         int index = 0;
         do {
            int mask;
            switch (index % 7) {
            case 0:
               mask = 43;
               break;
            case 1:
               mask = 64;
               break;
            case 2:
               mask = 9;
               break;
            case 3:
               mask = 5;
               break;
            case 4:
               mask = 24;
               break;
            case 5:
               mask = 80;
               break;
            default:
               mask = 6;
               break;
            }
            chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
            index++;
         } while (index < chars.length);
         decoded[count++] = new String(chars).intern();
         if ((pos += segmentLength) < sourceLength) {
            segmentLength = source.charAt(pos);
            continue;
         }
         if (secondSource) {
            break;
         }
         source = "";
         sourceLength = source.length();
         segmentLength = '\b';
         pos = -1;
         xorKey = 50;
         secondSource = true;
      }
      keys = decoded;
   }

   ElementDetailsMap(HowToFixPhraseBuilder owner, String elementName, ImportantKeywordsAdvice advice) {
      this.owner = owner;
      String[] lookupKeys = AbstractPagePhraseBuilder.getLookupKeys();
      this.elementName = elementName;
      this.advices = advice;
      this.addValue(keys[0], StringUtil.encode(this.elementName));
      this.addValue(keys[3], this.owner.formatCount(this.advices.getElementWordCount()));
      this.addValue(keys[1], this.owner.buildWordList(this.owner.formKey(keys[2]), this.advices.getKeywordsInfo()));
      if(lookupKeys != null) {
         int counter = WebsiteAuditorStringKey.getCounter();
         counter++;
         WebsiteAuditorStringKey.setCounter(counter);
      }

   }
}
}
