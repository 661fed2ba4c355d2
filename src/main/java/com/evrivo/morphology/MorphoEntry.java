package com.evrivo.morphology;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One analysis of a word: its base form, the form's name and the word classes (variants) the
 * base form has forms in.
 */
public class MorphoEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    public String baseForm;
    public String text;
    public String form;
    public List<String> variants = new ArrayList<String>();

    public MorphoEntry(String baseForm, String form) {
        this.baseForm = baseForm;
        this.text = baseForm;
        this.form = form;
    }

    public MorphoEntry(MorphoEntry entry) {
        baseForm = entry.baseForm;
        text = entry.text;
        form = entry.form;
        variants = new ArrayList<String>(entry.variants);
    }
}
