package ru.dorvavik.container;

import android.util.Pair;

import java.util.Comparator;

final class LanguagePairComparator implements Comparator
{

    /**
     * Orders pairs by their localized name, and places the all-languages entry before
     * every other pair.
     */
    public final int compare(Object lhs, Object rhs)
    {
        Pair one = (Pair) lhs;
        Pair another = (Pair) rhs;
        if ("_all_languages".equals(one.first))
            return "_all_languages".equals(another.first) ? 0 : -1;
        return "_all_languages".equals(another.first) ? 1 :
                ((String) one.second).compareTo((String) another.second);
    }

    public LanguagePairComparator()
    {
    }
}
