package com.beldavel.translator.hindiEgDic.model;

/**
 * One dictionary word as read from the database. The meanings are JSON arrays of meaning groups;
 * rows read from the favourites table carry no meanings.
 */
public class GetSetClass {
    /**
     * Rows from searches and the favourites list fill only id and the two words; the meanings stay
     * null.
     */
    int id;
    String engWord;
    String hinWord;
    String engMeaning;
    String hinMeaning;
    /**
     * Stays 0 for rows read through readWords, which does not read the flag.
     */
    int favourite;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEngWord() {
        return engWord;
    }

    public void setEngWord(String engWord) {
        this.engWord = engWord;
    }

    public String getHinWord() {
        return hinWord;
    }

    public void setHinWord(String hinWord) {
        this.hinWord = hinWord;
    }

    public String getEngMeaning() {
        return engMeaning;
    }

    public void setEngMeaning(String engMeaning) {
        this.engMeaning = engMeaning;
    }

    public String getHinMeaning() {
        return hinMeaning;
    }

    public void setHinMeaning(String hinMeaning) {
        this.hinMeaning = hinMeaning;
    }

    public int getFavourite() {
        return favourite;
    }

    public void setFavourite(int favourite) {
        this.favourite = favourite;
    }
}
