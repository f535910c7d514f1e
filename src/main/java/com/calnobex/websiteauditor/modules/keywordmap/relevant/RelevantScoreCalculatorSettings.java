/*
 * Holds the tunable float weights for relevant-score calculation, each with a default and a plain
 * getter and setter, so a caller can build one instance, adjust it and pass it along. One static
 * boolean flag sits beside the per-instance weights and is shared by every instance. The static
 * block and the constructor both test that flag through isFlagClear. Whether the constructor
 * touches WebsiteAuditorStringKey depends on an earlier setFlag(true) call.
 */
package com.calnobex.websiteauditor.modules.keywordmap.relevant;

import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class RelevantScoreCalculatorSettings {
    static {
        if(!isFlagClear()) {
            setFlag(true);
        }
    }

    /**
     * Defaults come from field initializers, so every new instance starts from these values and a
     * setter changes only its own instance; setters do no range checks, so zero or negative
     * weights are stored as given.
     */
    private float wordWeight1 = 1;

  private float down1word = 1;

  private float wordWeight2 = 5;

  private float down2word = 0;

  private float wordWeight3 = 7;

  private float down3word = 0;

  private float exactWeight = 15;

  private float riseExact = 0;

  private float urlWeight = 70;

  private float titleWeight = 100;

  private float descWeight = 30;

  private float ogTitleWeight = 20;

  private float ogDescWeight = 10;

  private float rankingKeywordsWeight = 1;

  /**
   * Static, so one value is shared by all instances and by the static accessors below.
   */
  private static boolean flag;

  public RelevantScoreCalculatorSettings() {
    // Calls WebsiteAuditorStringKey.setFlag only while the static flag is set; the weights are
    // unaffected either way.
    if (!isFlagClear()) {
      WebsiteAuditorStringKey.setFlag("");
    }
  }

  public float getWordWeight1() {
    return wordWeight1;
  }

  public void setWordWeight1(float wordWeight1) {
    this.wordWeight1 = wordWeight1;
  }

  public float getDown1word() {
    return down1word;
  }

  public void setDown1word(float down1word) {
    this.down1word = down1word;
  }

  public float getWordWeight2() {
    return wordWeight2;
  }

  public void setWordWeight2(float wordWeight2) {
    this.wordWeight2 = wordWeight2;
  }

  public float getDown2word() {
    return down2word;
  }

  public void setDown2word(float down2word) {
    this.down2word = down2word;
  }

  public float getWordWeight3() {
    return wordWeight3;
  }

  public void setWordWeight3(float wordWeight3) {
    this.wordWeight3 = wordWeight3;
  }

  public float getDown3word() {
    return down3word;
  }

  public void setDown3word(float down3word) {
    this.down3word = down3word;
  }

  public float getExactWeight() {
    return exactWeight;
  }

  public void setExactWeight(float exactWeight) {
    this.exactWeight = exactWeight;
  }

  public float getRiseExact() {
    return riseExact;
  }

  public void setRiseExact(float riseExact) {
    this.riseExact = riseExact;
  }

  public float getUrlWeight() {
    return urlWeight;
  }

  public void setUrlWeight(float urlWeight) {
    this.urlWeight = urlWeight;
  }

  public float getTitleWeight() {
    return titleWeight;
  }

  public void setTitleWeight(float titleWeight) {
    this.titleWeight = titleWeight;
  }

  public float getDescWeight() {
    return descWeight;
  }

  public void setDescWeight(float descWeight) {
    this.descWeight = descWeight;
  }

  public float getOgTitleWeight() {
    return ogTitleWeight;
  }

  public void setOgTitleWeight(float ogTitleWeight) {
    this.ogTitleWeight = ogTitleWeight;
  }

  public float getOgDescWeight() {
    return ogDescWeight;
  }

  public void setOgDescWeight(float ogDescWeight) {
    this.ogDescWeight = ogDescWeight;
  }

  public float getRankingKeywordsWeight() {
    return rankingKeywordsWeight;
  }

  public void setRankingKeywordsWeight(float rankingKeywordsWeight) {
    this.rankingKeywordsWeight = rankingKeywordsWeight;
  }

    public static void setFlag(boolean flag) {
        RelevantScoreCalculatorSettings.flag = flag;
    }

    public static boolean isFlag() {
        return flag;
    }

    /**
     * Inverse of isFlag; both checks above go through this method.
     */
    public static boolean isFlagClear() {
        return !isFlag();
    }
}
