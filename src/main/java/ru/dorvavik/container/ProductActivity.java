/*
 * Hosts the ProductFragment declared in its layout and shows the catalog product named by the
 * "product_id" intent extra. It finishes itself when AppHelper.finishIfExpired says so, checked on
 * create and on every resume, and both dialog callbacks refresh the fragment.
 */
package ru.dorvavik.container;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;

import com.torvibex.ActivityMode;
import com.torvibex.ActionBarActivity;

public class ProductActivity extends ActionBarActivity
{
	ProductFragment productFragment;
	
	
	@Override
	public final ActivityMode getActivityMode()
	{
		return ActivityMode.CONTAINER;
	}
	
	@Override
	protected final void onNoDialogNeeded()
	{
		productFragment.refreshView();
	}
	
	@Override
	protected final void onAfterDialog()
	{
		productFragment.refreshView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Results are passed on to PurchaseManager through the fragment's static helper.
		ProductFragment.forwardActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Runs instead of recreation when the activity handles the change itself, so the kept
		// layout needs the spacer weight applied again.
		LayoutUtils.applySpacer(this, R.dimen.left_right_spacer_weight_center);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Returning before setContentView leaves productFragment null and no product is loaded.
		if (AppHelper.finishIfExpired(this)) return;
		setContentView(getLayoutInflater().inflate(R.layout.mproduct_activity, null));
		
		LayoutUtils.applySpacer(this, R.dimen.left_right_spacer_weight_center);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		productFragment = (ProductFragment) getSupportFragmentManager().findFragmentById(R.id.product_fragment);
		DictionaryProduct product = CatalogConfig.getInstance().getProduct(getIntent().getStringExtra("product_id")); 
		productFragment.showProduct(product);
		
		getSupportActionBar().setTitle(getString(R.string.mapp_name_full));
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled;
		
		switch (item.getItemId())
		{
		case android.R.id.home:
			// Up navigation just closes this activity.
			finish();
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
		}
		
		return handled;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		AppHelper.finishIfExpired(this);
	}
}
