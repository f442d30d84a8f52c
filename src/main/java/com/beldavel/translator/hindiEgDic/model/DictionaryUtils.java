/*
 * Holds one meaning group as four plain strings. Nothing is set on construction, so each field
 * stays null until its setter is called, and the fields are package-private, so code in this
 * package can also set them directly.
 */
package com.beldavel.translator.hindiEgDic.model;

/**
 * One meaning group of a word: part of speech (noun), meaning, synonyms and antonyms.
 */
public class DictionaryUtils {
    String noun;
    String mean;
    String synonym;
    String antonym;

    public String getNoun() {
        return noun;
    }

    public void setNoun(String noun) {
        this.noun = noun;
    }

    public String getMean() {
        return mean;
    }

    public void setMean(String mean) {
        this.mean = mean;
    }

    public String getSynonym() {
        return synonym;
    }

    public void setSynonym(String synonym) {
        this.synonym = synonym;
    }

    public String getAntonym() {
        return antonym;
    }

    public void setAntonym(String antonym) {
        this.antonym = antonym;
    }
}
