package com.evrivo.morphology;

import java.util.ArrayList;

/**
 * One table of word forms (e.g. the past tense of a verb); each item has a row label, a person or
 * qualifier and the form, and same marks the form that was looked up.
 */
public class MorphoForm {
    public String name;
    public ArrayList<MorphoFormItem> items = new ArrayList<MorphoFormItem>();

    public MorphoForm(String name) {
        this.name = name;
    }

    public static class MorphoFormItem {
        public String label;
        public String qualifier;
        public String form;
        public boolean same;

        public MorphoFormItem(String label, String qualifier, String form, boolean same) {
            this.label = label;
            this.qualifier = qualifier;
            this.form = form;
            this.same = same;
        }
    }
}
