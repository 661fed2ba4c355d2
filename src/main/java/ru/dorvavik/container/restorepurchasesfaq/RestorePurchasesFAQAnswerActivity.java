/*
 * Shows a single FAQ question and its answer on a separate screen, taking both from intent extras
 * stored under the answer fragment's keys.
 */
package ru.dorvavik.container.restorepurchasesfaq;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;

import com.torvibex.ActionBarActivity;

import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.LayoutUtils;
import ru.dorvavik.container.R;

public class RestorePurchasesFAQAnswerActivity extends ActionBarActivity
{
	private RestorePurchasesFAQAnswerFragment answerFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// An expired app closes before setup, so the fragment is never filled.
		if (AppHelper.finishIfExpired(this))
			return;
		
		setContentView(R.layout.mrestore_purchases_faq_answer_activity);
		
		LayoutUtils.setSpacerWeight(this, R.dimen.left_right_spacer_weight_center);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.restore_purchase_faq_title);
		
		answerFragment = (RestorePurchasesFAQAnswerFragment) getSupportFragmentManager().
				findFragmentById(R.id.faq_answer_fragment);
		
		// The extras must hold KEY_QUESTION and KEY_ANSWER, as
		// RestorePurchasesFAQQuestionsFragment.showAnswer puts them. The fragment's view must
		// already exist, because showQuestionAndAnswer reads it.
		Bundle extras = getIntent().getExtras();
		
		answerFragment.showQuestionAndAnswer
		(
			extras.getString(RestorePurchasesFAQAnswerFragment.KEY_QUESTION),
			extras.getString(RestorePurchasesFAQAnswerFragment.KEY_ANSWER)
		);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		if (AppHelper.finishIfExpired(this))
			return;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) 
		{
	        case android.R.id.home:
	        	// Up only finishes this screen.
	        	finish();
	            return true;
	        
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// This screen always uses the phone layout, so the centred spacer weight is set again on
		// every handled configuration change.
		LayoutUtils.setSpacerWeight(this, R.dimen.left_right_spacer_weight_center);
	}
}
