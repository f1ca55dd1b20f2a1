package com.torrivia.torrivia.pojo.oxford;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One headword of a dictionary reply, with its entries per word class.
 */
public class Result {

    @Expose
    @SerializedName("lexicalEntries")
    private ArrayList<LexicalEntry> lexicalEntries;

    public ArrayList<LexicalEntry> getLexicalEntries() {
        return lexicalEntries;
    }
}
