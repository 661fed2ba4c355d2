package com.evrivo.core;

import android.content.Context;

import com.evrivo.translation.HtmlWriter;
import com.evrivo.translation.NodeTypes.Node;
import com.evrivo.translation.NodeTypes.ReverseItemNode;
import com.evrivo.wrappers.engine.TranslationCallback;

/**
 * The TranslationSession class collects translation content items
 * using {@link com.evrivo.translation.HtmlWriter} class.
 * To get translation content as string use {@link #collectText()} method.
 *
 * @see com.evrivo.translation.HtmlWriter
 */
public class TranslationSession implements TranslationCallback
{
	private final HtmlWriter translator;
	private boolean done;
	private boolean reverse;

	public TranslationSession(Context context, Dictionary dictionary)
	{
		translator = new HtmlWriter(context);
		translator.setStyleInfo(dictionary.getStyleInfo());
		translator.setDictionary(dictionary);
	}

	public final WordItem getCurrent()
	{
		return translator.getCurrentWord();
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
            // Command 0 closes the current item. In reverse mode a ReverseItemNode marker is added
            // instead, so setReverse must come before the commands it should affect. Other command
            // types are ignored.
            case 0:
            {
                if (!reverse) translator.endItem();
                else translator.addNode(new ReverseItemNode());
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
		translator.addWord(item);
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
		// The writer is finished and flushed before the text is read.
		translator.finish();
		translator.flush();
		return translator.getText();
	}
}
