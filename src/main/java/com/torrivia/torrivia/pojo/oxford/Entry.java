package com.torrivia.torrivia.pojo.oxford;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One entry of a lexical entry, holding its senses.
 */
public class Entry {

    @Expose
    @SerializedName("senses")
    private ArrayList<Sense> senses;

    public ArrayList<Sense> getSenses() {
        return senses;
    }
}
