package com.evrivo.morphology;

import java.util.ArrayList;

/**
 * One table of word forms (e.g. the past tense of a verb); s is the row label, q the person or
 * qualifier, w the form, and same marks the form that was looked up.
 */
public class MorphoForm {
    public String name;
    public ArrayList<MorphoFormItem> items = new ArrayList<MorphoFormItem>();

    public MorphoForm(String name) {
        this.name = name;
    }

    public static class MorphoFormItem {
        public String s;
        public String q;
        public String w;
        public boolean same;

        public MorphoFormItem(String s, String q, String w, boolean same) {
            this.s = s;
            this.q = q;
            this.w = w;
            this.same = same;
        }
    }
}
