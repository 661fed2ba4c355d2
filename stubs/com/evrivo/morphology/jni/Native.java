package com.evrivo.morphology.jni;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.evrivo.wrappers.engine.NativeEngine;

/**
 * Stand-in for the native morphology engine. It reads a morphology base of the project's own
 * plain format ("SDCM 1", see src/main/assets/morpho/): an INFO line with the language's four-char
 * code, then one FORM line per word form: base form, word class, table, label, qualifier, form.
 */
public final class Native {
    private final Map<String, String> info = new HashMap<String, String>();
    private final List<String[]> rows = new ArrayList<String[]>();

    public void open(String path, long offset) throws IOException {
        BufferedReader reader = NativeEngine.openAt(path, offset);
        try {
            if (!"SDCM 1".equals(reader.readLine())) throw new IOException("not a morphology base: " + path);
            String line;
            while ((line = reader.readLine()) != null && !"END".equals(line)) {
                String[] f = line.split("\t", -1);
                if ("INFO".equals(f[0])) {
                    for (int i = 1; i < f.length; i++) {
                        int eq = f[i].indexOf('=');
                        info.put(f[i].substring(0, eq), f[i].substring(eq + 1));
                    }
                } else if ("FORM".equals(f[0])) {
                    rows.add(new String[]{f[1], f[2], f[3], f[4], f[5], f[6]});
                }
            }
        } finally {
            reader.close();
        }
    }

    public String getLanguage() {
        return info.get("lang");
    }

    public String getName() {
        return info.get("name");
    }

    /** Base form, word class and label of every form equal to the word, case ignored. */
    public List<String[]> analyze(String word) {
        List<String[]> result = new ArrayList<String[]>();
        for (String[] row : rows) {
            if (row[5].equalsIgnoreCase(word)) result.add(new String[]{row[0], row[1], row[3]});
        }
        return result;
    }

    /** Table, label, qualifier and form of each form of the base form; a null class means all. */
    public List<String[]> forms(String baseForm, String wordClass) {
        List<String[]> result = new ArrayList<String[]>();
        for (String[] row : rows) {
            if (row[0].equals(baseForm) && (wordClass == null || row[1].equals(wordClass))) {
                result.add(new String[]{row[2], row[3], row[4], row[5]});
            }
        }
        return result;
    }

    public void close() {
        rows.clear();
    }
}
