/*
 * Gson target for one word-class block of a dictionary result: the headword text, a Domains
 * holding the category's id and display text, and the entries whose senses carry the meanings.
 */
package com.torrivia.torrivia.pojo.oxford;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The entries of a word for one word class (lexicalCategory, e.g. noun).
 */
public class LexicalEntry {

    @Expose
    @SerializedName("text")
    private String text;

    @Expose
    @SerializedName("lexicalCategory")
    private Domains lexicalCategory;

    @Expose
    @SerializedName("entries")
    private ArrayList<Entry> entries;

    public String getText() {
        return text;
    }

    public Domains getLexicalCategory() {
        return lexicalCategory;
    }

    public ArrayList<Entry> getEntries() {
        return entries;
    }
}
