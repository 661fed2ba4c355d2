package com.evrivo.wrappers.morphology;

import com.evrivo.info.MorphologyInfo;
import com.evrivo.morphology.MorphoEntry;
import com.evrivo.morphology.MorphoForm;
import com.evrivo.morphology.jni.Native;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Word forms of one language, read from a morphology base through its native reader.
 */
public class FormLookup {
    private final Native morphology = new Native();

    public FormLookup(String path, long offset) throws IOException {
        morphology.open(path, offset);
    }

    public Native getNative() {
        return morphology;
    }

    public MorphologyInfo getInfo() {
        return new MorphologyInfo(morphology.getLanguage(), morphology.getName());
    }

    public MorphologyInfo getLanguage() {
        return getInfo();
    }

    /** The analyses of the word; empty when the word is no form of any base form. */
    public MorphoEntry[] lookup(String word) {
        List<MorphoEntry> entries = new ArrayList<MorphoEntry>();
        for (String[] analysis : morphology.analyze(word)) {
            MorphoEntry entry = null;
            for (MorphoEntry known : entries) {
                if (known.baseForm.equals(analysis[0])) entry = known;
            }
            if (entry == null) {
                entries.add(entry = new MorphoEntry(analysis[0], analysis[2]));
            }
            if (!Arrays.asList(entry.variants).contains(analysis[1])) {
                entry.variants = Arrays.copyOf(entry.variants, entry.variants.length + 1);
                entry.variants[entry.variants.length - 1] = analysis[1];
            }
        }
        return entries.toArray(new MorphoEntry[entries.size()]);
    }

    /** Every form of the base form, in all its word classes. */
    public Set getForms(String baseForm) {
        Set<String> forms = new LinkedHashSet<String>();
        for (String[] row : morphology.forms(baseForm, null)) {
            forms.add(row[3]);
        }
        return forms;
    }

    /** The form tables of the word's base forms in one word class; the word's own forms are marked. */
    public ArrayList<MorphoForm> getForms(String word, String variant) {
        ArrayList<MorphoForm> tables = new ArrayList<MorphoForm>();
        for (MorphoEntry entry : lookup(word)) {
            MorphoForm table = null;
            for (String[] row : morphology.forms(entry.baseForm, variant)) {
                if (table == null || !table.name.equals(row[0])) {
                    tables.add(table = new MorphoForm(row[0]));
                }
                table.items.add(new MorphoForm.MorphoFormItem(row[1], row[2], row[3], row[3].equalsIgnoreCase(word)));
            }
        }
        return tables;
    }

    public void close() {
        morphology.close();
    }
}
