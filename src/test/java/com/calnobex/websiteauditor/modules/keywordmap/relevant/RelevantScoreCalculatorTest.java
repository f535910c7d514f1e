/*
 * Scores texts against the single phrase red apple with default settings: the whole phrase inside
 * a text must score exactly 15, and extra words before a text that holds only apple must not
 * change its score.
 */
package com.calnobex.websiteauditor.modules.keywordmap.relevant;

import java.util.Collections;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** How relevant a page's text is to the keywords of the keyword map. */
public class RelevantScoreCalculatorTest {

    @Test
    public void aTextHoldingOnlyTheLastWordOfThePhraseIsNoExactMatch() throws Exception {
        RelevantScoreCalculator calculator = new RelevantScoreCalculator(Collections.singletonList("red apple"),
                new RelevantScoreCalculatorSettings());

        assertEquals(15.0, calculator.scoreText("A red apple"), 0.0);
        assertEquals(calculator.scoreText("apple pie"), calculator.scoreText("fresh apple pie"), 0.0);
    }
}
