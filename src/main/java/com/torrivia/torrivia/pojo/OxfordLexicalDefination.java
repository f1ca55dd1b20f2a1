/*
 * Groups a lexical category with its list of definitions through plain getters and setters, with
 * no parcelling and no Gson annotations.
 */
package com.torrivia.torrivia.pojo;

import com.torrivia.torrivia.pojo.oxford.Domains;
import com.torrivia.torrivia.pojo.oxford.OxfordDefinition;

import java.util.ArrayList;

public class OxfordLexicalDefination {
    Domains lexicalCategory;
    ArrayList<OxfordDefinition> oxfordDefinitions;

    public Domains getLexicalCategory() {
        return lexicalCategory;
    }

    public void setLexicalCategory(Domains lexicalCategory) {
        this.lexicalCategory = lexicalCategory;
    }

    /**
     * Returns the stored list itself, so a caller's changes affect this object, and it is null
     * until set.
     */
    public ArrayList<OxfordDefinition> getOxfordDefinitions() {
        return oxfordDefinitions;
    }

    public void setOxfordDefinitions(ArrayList<OxfordDefinition> oxfordDefinitions) {
        this.oxfordDefinitions = oxfordDefinitions;
    }
}
