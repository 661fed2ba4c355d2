/*
 * Mutable holder for the entry nodes that HtmlBuilder collects during one build.
 */
package com.evrivo.translation;

import java.util.ArrayList;
import java.util.List;

public final class EntryList {
    private List items = new ArrayList();

    public final List getItems() {
        return items;
    }
}
