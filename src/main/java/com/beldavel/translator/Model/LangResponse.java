/*
 * Plain holder pairing a name string with an int icon value, read and written through getters and
 * setters.
 */
package com.beldavel.translator.Model;

public class LangResponse {
    String mName;
    int mIcon;

    public int getmIcon() {
        return mIcon;
    }

    public void setmIcon(int mIcon) {
        this.mIcon = mIcon;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }


    public String getmName() {
        return mName;
    }
}
