/*
 * Lists three restore-purchase questions and maps each title to its answer. The answers are
 * formatted with the support URL, the encoded app name and version, and encoded support info. A
 * tap shows the answer in an answer fragment that sits in the same layout, or, if there is none,
 * opens RestorePurchasesFAQAnswerActivity.
 */
package ru.dorvavik.container.restorepurchasesfaq;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evrivo.core.AppUtils;
import com.evrivo.publisher.PublisherProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.CatalogConfig;
import ru.dorvavik.container.R;

public class RestorePurchasesFAQQuestionsFragment extends ListFragment
{
	/**
	 * Titles in display order; the adapter reads this list.
	 */
	private List questionTitles;
	/**
	 * Answer text keyed by title; if two titles are equal, only the later answer is kept.
	 */
	private Map answersByTitle;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.mrestore_purchases_faq_questions_view, container);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		
		// Both collections are rebuilt each time the view is created, so they follow the current
		// resources.
		questionTitles = new ArrayList(3);
		answersByTitle = new HashMap(3);
		
		Resources res = getResources();
		// Uri.encode percent-encodes both values before formatting; the support URL is inserted
		// unchanged.
		String appSettings = Uri.encode(CatalogConfig.getInstance().getName() + ", " + AppHelper.getVersionName(getActivity()));
		String productId = Uri.encode(AppUtils.buildSupportInfo(getActivity()));
		String supportUrl = CatalogConfig.getInstance().getSupportUrl();
		
		String inappTitle = res.getString(R.string.restore_purchase_inapp_title);
		
		questionTitles.add(inappTitle);
		
		// Format arguments are passed as URL, then name and version, then support info, and the
		// string resource must use that order.
		String inappAnswer = res.getString(R.string.restore_purchase_inapp_body, 
				supportUrl, appSettings, productId);
		
		answersByTitle.put(inappTitle, inappAnswer);

		// The second title comes from PublisherProfile rather than from a string resource.
		String standaloneTitle = PublisherProfile.getInstance().getRestorePurchaseTitle(res);
		
		questionTitles.add(standaloneTitle);
		
		String standaloneAnswer = res.getString(R.string.restore_purchase_standalone_body, 
				supportUrl, appSettings, productId);
		
		answersByTitle.put(standaloneTitle, standaloneAnswer);

		String regCodeTitle = res.getString(R.string.restore_purchase_regcode_title);
		
		questionTitles.add(regCodeTitle);
		
		// This answer takes only the enter_serial label as its argument.
		String regCodeAnswer = res.getString(R.string.restore_purchase_regcode_body, 
				res.getString(R.string.enter_serial));
		
		answersByTitle.put(regCodeTitle, regCodeAnswer);
		
		// Each row uses mrestore_purchases_faq_questions_item, with the title in R.id.question.
		setListAdapter(new ArrayAdapter(getActivity(), R.layout.mrestore_purchases_faq_questions_item, R.id.question, questionTitles));
	}
	
	@Override
	public ListView getListView()
	{
		return (ListView) getView().findViewById(R.id.list);
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id)
	{
		showAnswer(position, true);
	}
	
	/**
	 * Reads the title at index from the adapter and its answer from the map. An answer fragment
	 * that is in the layout is filled directly. Otherwise useActivity decides whether the answer
	 * activity opens, and false does nothing.
	 */
	public final void showAnswer(int index, boolean useActivity)
	{
		String question = (String) getListAdapter().getItem(index);
		String answer = (String) answersByTitle.get(question);
		
		RestorePurchasesFAQAnswerFragment answerFragment = (RestorePurchasesFAQAnswerFragment) getFragmentManager()
				.findFragmentById(R.id.faq_answer_fragment);
		
		if ( answerFragment != null && answerFragment.isInLayout() )
		{
			answerFragment.showQuestionAndAnswer(question, answer);
		} 
		else if(useActivity)
		{
			Intent intent = new Intent( getActivity().getApplicationContext(), RestorePurchasesFAQAnswerActivity.class) ;
			// The cast requires the host to be RestorePurchasesFAQActivity; its mode is passed
			// along under "w".
			intent.putExtra("w", ((RestorePurchasesFAQActivity) getActivity()).getActivityMode())
				.putExtra(RestorePurchasesFAQAnswerFragment.KEY_QUESTION, question)
				.putExtra(RestorePurchasesFAQAnswerFragment.KEY_ANSWER, answer);
			
			startActivity(intent);
		}
	}
	
}
