package com.evrivo.translation;

import com.evrivo.translation.NodeTypes.InputSpanNode;

import java.util.ArrayList;
import java.util.List;

/**
 * The inputs of one form. getMode() has bit 1 set once the form has input spans and bit 2 when
 * several choices may be checked, so 3 is a multiple-choice form with spans.
 */
public final class InputGroup {
    private final List spans = new ArrayList();
    private boolean multiple;

    public final void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }

    public final void addSpan(InputSpanNode span) {
        spans.add(span);
    }

    public final int getMode() {
        return (spans.isEmpty() ? 0 : 1) | (multiple ? 2 : 0);
    }
}
