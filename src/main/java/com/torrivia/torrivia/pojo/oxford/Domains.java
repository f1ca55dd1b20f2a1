package com.torrivia.torrivia.pojo.oxford;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An id and its display text, e.g. the word class {"id": "noun", "text": "Noun"}.
 */
public class Domains {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("text")
    private String text;

    public String getText() {
        return text;
    }
}
