package com.torrivia.torrivia.pojo.oxford;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A sentence showing a meaning in use.
 */
public class Example {

    @Expose
    @SerializedName("text")
    private String text;

    public String getText() {
        return text;
    }
}
