package com.torrivia.torrivia.pojo.oxford;

/**
 * Plain holder of one meaning shown in the dictionary dialog: its first definition and example.
 */
public class OxfordDefinition {
    private String definition;
    private String example;

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public String getExample() {
        return example;
    }

    public void setExample(String example) {
        this.example = example;
    }
}
