package com.evrivo.wrappers.engine;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the native engine's game bases (the word-game vocabulary in assets games/):
 * NativeEngine hands it a file whose first line is "SDCG 1". The rest is UTF-8 text:
 * "from xxxx" and "to xxxx" (four-char language codes), then one line per item, indented by one
 * tab per level. A group line starts with "+ " and holds its name; a word line holds its cells
 * separated by " | ": word, note, translation, further translations. A trailing cell "locked"
 * locks the item. A line "end" closes the base (in a package the next asset's bytes follow). Rows
 * handed out end with the lock marker cell ("locked" or "free").
 */
public final class GameBase {

    private static final class Item {
        final List<String> cells = new ArrayList<String>();
        final List<Item> children = new ArrayList<Item>();
        final List<Integer> path = new ArrayList<Integer>();
        boolean group;
        int global;
    }

    private final Item root = new Item();
    private final List<Item> all = new ArrayList<Item>();
    private String languageFrom = "";
    private String languageTo = "";
    private int variants;
    private Item current = root;
    private int direction;

    public GameBase(BufferedReader reader) throws IOException {
        root.group = true;
        List<Item> parents = new ArrayList<Item>();
        parents.add(root);
        String line;
        while ((line = reader.readLine()) != null && !line.equals("end")) {
            if (line.trim().length() == 0 || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("from ")) {
                languageFrom = line.substring(5).trim();
                continue;
            }
            if (line.startsWith("to ")) {
                languageTo = line.substring(3).trim();
                continue;
            }
            int depth = 0;
            while (depth < line.length() && line.charAt(depth) == '\t') {
                depth++;
            }
            if (depth >= parents.size()) {
                throw new IOException("Item without a group: " + line);
            }
            Item item = new Item();
            String text = line.substring(depth);
            item.group = text.startsWith("+ ");
            if (item.group) {
                text = text.substring(2);
            }
            for (String cell : text.split(" \\| ")) {
                item.cells.add(cell.trim());
            }
            boolean locked = item.cells.size() > 1 && "locked".equals(item.cells.get(item.cells.size() - 1));
            if (locked) {
                item.cells.remove(item.cells.size() - 1);
            }
            // The reader drops the last non-empty cell as the lock marker
            item.cells.add(locked ? "locked" : "free");
            Item parent = parents.get(depth);
            item.path.addAll(parent.path);
            item.path.add(parent.children.size());
            parent.children.add(item);
            item.global = all.size();
            all.add(item);
            variants = Math.max(variants, item.cells.size());
            while (parents.size() > depth + 1) {
                parents.remove(parents.size() - 1);
            }
            parents.add(item);
        }
    }

    /** -1 goes back to the top level; otherwise descends into group k of the current level (0 = done). */
    public int selectList(int k) {
        if (k < 0) {
            current = root;
            return 0;
        }
        if (k >= current.children.size() || !current.children.get(k).group) {
            return 1;
        }
        current = current.children.get(k);
        return 0;
    }

    public int getWordCount() {
        return current.children.size();
    }

    public String getWord(int row, int cell) {
        if (row < 0 || row >= current.children.size()) {
            return null;
        }
        List<String> cells = current.children.get(row).cells;
        return cell >= 0 && cell < cells.size() ? cells.get(cell) : "";
    }

    public boolean isHierarchyItem(int row) {
        return row >= 0 && row < current.children.size() && current.children.get(row).group;
    }

    /** The bases carry no binary data per item. */
    public byte[] getBlob(int global) {
        return new byte[0];
    }

    public List getHierarchy(int global) {
        return global >= 0 && global < all.size() ? new ArrayList<Integer>(all.get(global).path) : Collections.emptyList();
    }

    public int getRealNumberOfVariants() {
        return variants;
    }

    public int localIndex2GlobalIndex(int local) {
        return local >= 0 && local < current.children.size() ? current.children.get(local).global : -1;
    }

    public String getLanguageFrom() {
        return direction == 0 ? languageFrom : languageTo;
    }

    public String getLanguageTo() {
        return direction == 0 ? languageTo : languageFrom;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }
}
