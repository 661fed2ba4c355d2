/*
 * Renders one FAQ question and its answer as HTML inside the fragment's own view.
 */
package ru.dorvavik.container.restorepurchasesfaq;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.dorvavik.container.R;

public class RestorePurchasesFAQAnswerFragment extends Fragment
{
	/**
	 * Intent extra keys shared with RestorePurchasesFAQAnswerActivity and the questions fragment.
	 */
	public static final String KEY_QUESTION = "question";
	public static final String KEY_ANSWER = "answer";
	
	/**
	 * Needs the view to be created first, since getView() supplies both TextViews;
	 * LinkMovementMethod makes links in the answer respond to taps.
	 */
	public final void showQuestionAndAnswer(String question, String answer)
	{
		TextView questionView = (TextView) getView().findViewById(R.id.question);
		
		questionView.setText(Html.fromHtml(question));

		TextView answerView = (TextView) getView().findViewById(R.id.answer);
		
		answerView.setText(Html.fromHtml(answer));
		answerView.setMovementMethod(new LinkMovementMethod());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.mrestore_purchases_faq_answer_view, container);
	}
	
}
