package com.evrivo.core.adapter;

import com.evrivo.core.WordItem;

/**
 * A list adapter with one footer row after its items; null removes it.
 */
public interface FooterAdapter {
    void setFooter(WordItem footer);
}
