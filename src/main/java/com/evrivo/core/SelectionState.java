package com.evrivo.core;

import com.evrivo.morphology.MorphoEntry;

import java.io.Serializable;

/**
 * Selected item state
 */
public final class SelectionState implements Serializable
{

    private static final long serialVersionUID = 1L;

    public String text;

    /**
     * -1 means not set.
     */
    public int index = -1;

    public int dictionaryId;

    public boolean fullMatch;

    public boolean selected;

    /**
     * -1 means no position; openWord then falls back to the item's variant.
     */
    public int position = -1;

    public MorphoEntry[] morphForms;

    boolean hidden;

    /** Row of the base form in the list, -1 when the list lacks it. */
    public int wordIndex = -1;

    public int articleIndex = -1;

    public int cardIndex = -1;

    public boolean isArticle;

    /** Set for a selection that must not be restored into the list. */
    public boolean excluded;

    /** One element per base form; the selected one is the form shown. */
    public Element[] elements = new Element[0];

    public static final class Element implements Serializable
    {
        private static final long serialVersionUID = 1L;

        public final String key;

        public boolean selected;

        public Element(String key)
        {
            this.key = key;
        }
    }

    public SelectionState(SelectionState state)
    {
        text = state.text;
        dictionaryId = state.dictionaryId;
        fullMatch = state.fullMatch;
        selected = state.selected;
        hidden = state.hidden;
        // Morph forms are deep-copied, so the copy does not share MorphoEntry objects with the
        // source.
        if (state.morphForms != null)
        {
            morphForms = new MorphoEntry[state.morphForms.length];
            for (int i = 0; i < state.morphForms.length; i++)
            {
                morphForms[i] = new MorphoEntry(
                        state.morphForms[i]);
            }
        }
        position = state.position;
        index = state.index;
        wordIndex = state.wordIndex;
        articleIndex = state.articleIndex;
        cardIndex = state.cardIndex;
        isArticle = state.isArticle;
        excluded = state.excluded;
        elements = state.elements;
    }

    public SelectionState(final String text1, final int dictionaryId, final boolean full)
    {
        text = text1;
        this.dictionaryId = dictionaryId;
        fullMatch = full;
    }
}
