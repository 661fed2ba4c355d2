/*
 * Dialog that tells the user a product is unavailable, inserting the product name into a resource
 * message and offering one OK button. Cancel and dismiss listeners report the closing to an
 * optional UnavailableDialogCallback.
 */
package ru.dorvavik.container.ivs;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.R;

public final class UnavailableDialog extends Dialog {

    UnavailableDialogCallback listener;

    public UnavailableDialog(Activity activity, DictionaryProduct product) {
        super(activity, R.style.ContainerDialogTheme);

        setCancelable(true);
        // The back key cancels the dialog, but touches outside it do not.
        setCanceledOnTouchOutside(false);

        setOnCancelListener(new UnavailableCancelListener(this));
        setOnDismissListener(new UnavailableDismissListener(this));

        final View concrete = LayoutInflater.from(activity).inflate(R.layout.ivs_unavailable_single, null);

        String message = activity.getString(R.string.ivs_product_unavailable);
        // String.replace uses only the plain text of the parsed HTML, so markup in the name is
        // dropped rather than styled.
        message = message.replace("%product_name%", Html.fromHtml(product.getNameTextWith(" ")));
        ((TextView) concrete.findViewById(R.id.message)).setText(message);

        concrete.findViewById(R.id.ok).setOnClickListener(new UnavailableOkListener(this));

        setContentView(concrete, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
    }

    @Override
    public final boolean onSearchRequested() {
        // Returning false keeps the search key from opening search over the dialog.
        return false;
    }

    /**
     * Returns this for chaining; the callback can be set after construction because the listeners
     * read the field only when the dialog closes.
     */
    public final UnavailableDialog setListener(UnavailableDialogCallback listener) {
        this.listener = listener;
        return this;
    }
}
