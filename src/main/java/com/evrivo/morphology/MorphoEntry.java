package com.evrivo.morphology;

import java.io.Serializable;
/**
 * One analysis of a word: its base form, the form's name and the word classes (variants) the
 * base form has forms in.
 */
public class MorphoEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    public String baseForm;
    public String text;
    public String form;
    public String[] variants = new String[0];

    public MorphoEntry(String baseForm, String form) {
        this.baseForm = baseForm;
        this.text = baseForm;
        this.form = form;
    }

    public MorphoEntry(MorphoEntry entry) {
        baseForm = entry.baseForm;
        text = entry.text;
        form = entry.form;
        variants = entry.variants.clone();
    }
}
