package com.beldavel.translator.Model;

/**
 * One row of the Bookmark or History table: the two languages and their texts. truefalse is
 * "false" for a translation (History screen) and "true" for a favourite (Favourites screen); a
 * row flagged "history" shows on both.
 */
public class HistoryItem {
    /**
     * The id is a string here, unlike the int ids of the dictionary words.
     */
    String id;
    String lan1;
    String str1;
    String lan2;
    String str2;
    /**
     * Kept as text, so compare it with "true", "false" or "history" as strings, not as a boolean.
     */
    String truefalse;
    boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLan1() {
        return lan1;
    }

    public void setLan1(String lan1) {
        this.lan1 = lan1;
    }

    public String getStr1() {
        return str1;
    }

    public void setStr1(String str1) {
        this.str1 = str1;
    }

    public String getLan2() {
        return lan2;
    }

    public void setLan2(String lan2) {
        this.lan2 = lan2;
    }

    public String getStr2() {
        return str2;
    }

    public void setStr2(String str2) {
        this.str2 = str2;
    }

    public String getTruefalse() {
        return truefalse;
    }

    public void setTruefalse(String truefalse) {
        this.truefalse = truefalse;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
