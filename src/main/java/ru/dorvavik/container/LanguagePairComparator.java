package ru.dorvavik.container;

import android.util.Pair;

import java.util.Comparator;

final class LanguagePairComparator implements Comparator
{

    /**
     * Orders pairs by their localized name, and returns 1 whenever the right pair is the
     * all-languages entry.
     */
    public final int compare(Object lhs, Object rhs)
    {
        Pair one = (Pair) lhs;
        Pair another = (Pair) rhs;
        return "_all_languages".equals(another.first) ? 1 :
                ((String) one.second).compareTo((String) another.second);
    }

    public LanguagePairComparator()
    {
    }
}
