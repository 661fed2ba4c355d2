/*
 * Shows the restore-purchases FAQ in a tablet or phone layout and preselects the first question.
 * When the launching intent carries a "gmob" extra, Up and Back lead to the MY_DICTIONARIES_MANAGE
 * screen.
 */
package ru.dorvavik.container.restorepurchasesfaq;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;

import com.torvibex.ActionBarActivity;

import ru.dorvavik.container.ActivityNavigator;
import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.GameType;
import ru.dorvavik.container.LayoutUtils;
import ru.dorvavik.container.R;

public class RestorePurchasesFAQActivity extends ActionBarActivity
{
	private RestorePurchasesFAQQuestionsFragment questionsFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// An expired app closes here before any layout is set, so nothing later in this method
		// runs.
		if (AppHelper.finishIfExpired(this))
			return;

		setContentView(LayoutUtils.isTablet()
				? R.layout.mrestore_purchases_faq_activity_tablet
				: R.layout.mrestore_purchases_faq_activity);
		
		LayoutUtils.setSpacerWeight(this, LayoutUtils.isTablet() 
				? R.dimen.left_right_spacer_weight_twopanes 
				: R.dimen.left_right_spacer_weight_center);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.restore_purchase_faq_title);
		
		questionsFragment = (RestorePurchasesFAQQuestionsFragment) getSupportFragmentManager().
				findFragmentById(R.id.faq_questions_fragment);
		
		// With useActivity false, the first answer fills an answer fragment only if this layout
		// has one; otherwise nothing opens.
		questionsFragment.setSelection(0);
		questionsFragment.showAnswer(0, false);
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
	        	// With "gmob", Up opens the dictionaries screen in place of calling finish().
	        	if ( getIntent().hasExtra("gmob") )
					ActivityNavigator.launchScreen(this, GameType.MY_DICTIONARIES_MANAGE);
				else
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
		
		// Android calls this only for changes the manifest lets the activity handle, and the
		// spacer weight is then set again without recreating the activity.
		LayoutUtils.setSpacerWeight(this, LayoutUtils.isTablet() 
				? R.dimen.left_right_spacer_weight_twopanes 
				: R.dimen.left_right_spacer_weight_center);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed() finishes the activity first, and the extra launch then opens the
		// dictionaries screen.
		if ( getIntent().hasExtra("gmob") )
			ActivityNavigator.launchScreen(this, GameType.MY_DICTIONARIES_MANAGE);

	}
}
