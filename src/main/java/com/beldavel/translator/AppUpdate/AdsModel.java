package com.beldavel.translator.AppUpdate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the more-apps answer: the promoted apps under the "result" key.
 */
public class AdsModel {

    /**
     * Null until Gson fills it, and stays null when the answer has no "result" key.
     */
    @SerializedName("result")
    @Expose
    private List<Result> result = null;

    public List<Result> getResult() {
        return result;
    }

}
