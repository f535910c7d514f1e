/*
 * Expands each word of a keyword phrase into an ordered set: the word itself first, then forms
 * made by English suffix rules. PageData's counting matches page words against these sets position
 * by position.
 */
package com.calnobex.htmlparser.dictionaries;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Word forms of keyword phrases: a word matches its singular and plural forms. */
public final class Dictionaries {

    private Dictionaries() {
    }

    /** @return for each word of the phrase, the word with its other forms */
    public static List<Set<String>> getPhraseWithForms(List<String> words) {
        List<Set<String>> forms = new ArrayList<>(words.size());
        for (String word : words) {
            forms.add(getForms(word));
        }
        return forms;
    }

    private static Set<String> getForms(String word) {
        Set<String> forms = new LinkedHashSet<>();
        forms.add(word);
        // Words under three letters keep only themselves, so "is" gains no form.
        if (word.length() < 3) {
            return forms;
        }
        // Only the first matching rule applies; "cities" adds "city".
        if (word.endsWith("ies")) {
            forms.add(word.substring(0, word.length() - 3) + "y");
        } else if (word.endsWith("es")) {
            // "boxes" adds both "box" and "boxe", since the stem cannot tell which ending was
            // added.
            forms.add(word.substring(0, word.length() - 2));
            forms.add(word.substring(0, word.length() - 1));
        } else if (word.endsWith("s") && !word.endsWith("ss")) {
            forms.add(word.substring(0, word.length() - 1));
        } else if (word.endsWith("y") && "aeiou".indexOf(word.charAt(word.length() - 2)) < 0) {
            forms.add(word.substring(0, word.length() - 1) + "ies");
        } else if (word.endsWith("s") || word.endsWith("x") || word.endsWith("ch") || word.endsWith("sh")) {
            forms.add(word + "es");
        } else {
            forms.add(word + "s");
        }
        return forms;
    }
}
