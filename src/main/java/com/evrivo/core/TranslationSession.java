package com.evrivo.core;

import android.content.Context;

import com.evrivo.translation.HtmlBuilder;
import com.evrivo.translation.NodeTypes.Node;
import com.evrivo.translation.NodeTypes.ReverseItemNode;
import com.evrivo.wrappers.engine.TranslationCallback;

/**
 * The TranslationSession class collects translation content items
 * using {@link com.evrivo.translation.HtmlBuilder} class.
 * To get translation content as string use {@link #collectText()} method.
 *
 * @see com.evrivo.translation.HtmlBuilder
 */
public class TranslationSession implements TranslationCallback
{
	private final HtmlBuilder translator;
	private boolean done;
	private boolean reverse;

	public TranslationSession(Context context, Dictionary dictionary)
	{
		translator = new HtmlBuilder(context);
		translator.setStyles(dictionary.getStyleInfo());
		translator.setDictionary(dictionary);
		translator.begin();
	}

	public final WordItem getCurrent()
	{
		return translator.getWordItem();
	}

    @Override
	public boolean onNode(final Node node)
	{
		translator.addNode(node);
		// Always true; every node is accepted.
		return true;
	}

    @Override
	public final void onCommand(int type)
	{
        switch (type)
        {
            // Command 0 closes the current item; the page is written at collectText(). In reverse
            // mode a ReverseItemNode marker is added, so setReverse must come before the commands
            // it should affect. Other command types are ignored.
            case 0:
            {
                if (reverse) translator.addNode(new ReverseItemNode());
                break;
            }
        }
	}

    @Override
	public final void onFinished()
	{
		done = true;
	}

	public final void addWord(final WordItem item)
	{
		translator.setWordItem(item);
	}

	public final void setReverse(boolean reverse)
	{
		this.reverse = reverse;
	}

	/*
	 * Finishes the writer and returns the collected text
	 */
    public final String collectText()
	{
		// The page is written before the text is read.
		return translator.end().getResult();
	}
}
