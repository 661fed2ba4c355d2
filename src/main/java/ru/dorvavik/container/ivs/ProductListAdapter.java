/*
 * Supplies the rows for the unavailable-products list. Each row shows the product's icon and its
 * name, with the name parts split onto lines. Every row is disabled, so the list can only be read.
 */
package ru.dorvavik.container.ivs;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.ActionBarActivity;

import java.util.List;

import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.R;

final class ProductListAdapter extends ArrayAdapter<DictionaryProduct> {

	final MultipleUnavailableDialog dialog;
	final ActionBarActivity activity;
	private LayoutInflater li;

	ProductListAdapter(MultipleUnavailableDialog dialog, Context context,
			List<DictionaryProduct> objects, ActionBarActivity activity) {
		// The layout id given to ArrayAdapter is not used for inflation, because getView is
		// overridden and inflates the row itself.
		super(context, R.layout.mcatalog_item_in_purchase_dialog, objects);
		this.dialog = dialog;
		this.activity = activity;
		// Taken once and reused for every row.
		this.li = activity.getLayoutInflater();
	}

	@Override
	public boolean isEnabled(int position) {
		// False for every position, so no row reacts to taps or selection.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// reuse views
		if (convertView == null) {
			// Passing the parent with attachToRoot false applies its layout parameters, while the
			// ListView adds the row itself.
			convertView = li.inflate(R.layout.mcatalog_item_in_purchase_dialog, parent, false); // inflate specific layout
		}

		DictionaryProduct product = getItem(position);

		// populate icon
		ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
		// The product works out its own drawable id from the app's resources and package name.
		icon.setImageResource(product.resolveDrawable(activity.getResources(), activity.getPackageName()));

		// populate text
		TextView name = (TextView)convertView.findViewById(R.id.name);
		// Name parts are joined with <br/>, which Html.fromHtml turns into line breaks.
		name.setText(Html.fromHtml(product.getNameTextWith("<br/>")));

		return convertView;
	}

}
