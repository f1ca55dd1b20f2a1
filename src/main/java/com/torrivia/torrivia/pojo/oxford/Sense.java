/*
 * Gson target for one meaning of a dictionary entry; subsenses holds the same type, so meanings
 * nest as deep as the reply goes and any walk over them has to recurse.
 */
package com.torrivia.torrivia.pojo.oxford;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One meaning: its definitions, examples and narrower meanings.
 */
public class Sense {

    @Expose
    @SerializedName("definitions")
    private List<String> definitions;

    @Expose
    @SerializedName("examples")
    private List<Example> examples;

    @Expose
    @SerializedName("subsenses")
    private List<Sense> subsenses;

    public List<String> getDefinitions() {
        return definitions;
    }

    public List<Example> getExamples() {
        return examples;
    }

    public List<Sense> getSubsenses() {
        return subsenses;
    }
}
