package com.evrivo.core;

import com.evrivo.morphology.MorphoEntry;
import com.evrivo.wrappers.morphology.FormLookup;

/**
 * The morphology of one language of a dictionary, paired with the other language's.
 */
public class LookupEngine {
    private final FormLookup formLookup;
    private LookupEngine paired;

    public LookupEngine(FormLookup formLookup) {
        this.formLookup = formLookup;
    }

    public final boolean isAvailable() {
        return formLookup != null;
    }

    public final FormLookup getMorphology() {
        return formLookup;
    }

    public final FormLookup getFormLookup() {
        return formLookup;
    }

    public final LookupEngine getPaired() {
        return paired;
    }

    final void setPaired(LookupEngine paired) {
        this.paired = paired;
    }

    /**
     * Analyses the text: its base forms become the selection's forms, and the first base form the
     * dictionary has is the selected element and the row to select. Null when the text is no
     * known form.
     */
    public final SelectionState findSelection(String text, Dictionary dictionary) {
        MorphoEntry[] entries = formLookup.lookup(text);
        if (entries.length == 0) {
            return null;
        }
        SelectionState state = new SelectionState(text, dictionary.getCurrentListId(), false);
        state.morphForms = entries;
        state.elements = new SelectionState.Element[entries.length];
        for (int i = 0; i < entries.length; i++) {
            state.elements[i] = new SelectionState.Element(entries[i].baseForm);
            int index = dictionary.getWordIndex(entries[i].baseForm);
            if (index != -1 && state.wordIndex == -1) {
                state.wordIndex = index;
                state.index = index;
                state.elements[i].selected = true;
            }
        }
        return state;
    }
}
