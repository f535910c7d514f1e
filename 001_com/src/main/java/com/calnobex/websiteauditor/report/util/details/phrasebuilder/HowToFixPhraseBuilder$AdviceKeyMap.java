package com.calnobex.websiteauditor.report.util.details.phrasebuilder;

import com.calnobex.commons.application.modules.audit.page.onpage.result.ImportantKeywordsAdvice;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.util.StringUtil;

class HowToFixPhraseBuilder$AdviceKeyMap extends StringKeyStorage.FixedMap {

  final String elementName;

  final ImportantKeywordsAdvice advices;

  final HowToFixPhraseBuilder owner;

  private static final String[] keys;

  HowToFixPhraseBuilder$AdviceKeyMap(HowToFixPhraseBuilder owner, final String elementName, ImportantKeywordsAdvice advice) {
    this.owner = owner;
    this.elementName = elementName;
    advices = advice;

    addValue(keys[2], StringUtil.encode(this.elementName));
    addValue(keys[1], this.owner.formatCount(this.advices.getElementWordCount()));
    addValue(keys[3], this.owner.buildWordList(this.owner.formKey(keys[0]), this.advices.getKeywordsInfo()));
  }

  // Decodes the string table from two encoded blocks of length-prefixed chunks.
  static {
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
