/*
 * Builds and shows a registration dialog where a serial is typed into four fields: six characters,
 * then three groups of five digits. This class watches all four fields and enables the positive
 * button only when each field has its full length. submitSerial joins the parts with dashes,
 * uppercases the result, and checks the two-character prefix and the catalog code. It then
 * requires a network connection before handing the serial to SerialCheckManager.
 */
package ru.dorvavik.container;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.torvibex.ActionBarActivity;
import com.evrivo.publisher.PublisherProfile;

import java.util.LinkedList;
import java.util.Locale;

final class SerialKeyDialog implements TextWatcher {
	private View contentView;
  EditText part1;
  EditText part2;
  EditText part3;
  EditText part4;
  Button positiveButton;
  AlertDialog alertDialog;
  ActionBarActivity activity;

  public SerialKeyDialog(ActionBarActivity activity) {
    this.activity = activity;
    contentView = LayoutInflater.from(activity).inflate(PublisherProfile.getInstance().getRegisterLayoutRes(), null);

    part1 = (EditText) contentView.findViewById(R.id.part1);
    part1.setNextFocusDownId(R.id.part2);
    part1.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    part1.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
    // Set before any watcher is attached, so it triggers none of them.
    part1.setText("");
    // SerialPartWatcher is added before this class, so for part1 it runs first on each edit.
    part1.addTextChangedListener(new SerialPartWatcher(this));
    part1.addTextChangedListener(this);

    part2 = (EditText) contentView.findViewById(R.id.part2);
    part2.setNextFocusDownId(R.id.part3);
    part2.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    part2.setInputType(InputType.TYPE_CLASS_NUMBER);
    part2.addTextChangedListener(new FirstCodeWatcher(this));
    part2.addTextChangedListener(this);

    part3 = (EditText) contentView.findViewById(R.id.part3);
    part3.setNextFocusDownId(R.id.part4);
    part3.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    part3.setInputType(InputType.TYPE_CLASS_NUMBER);
    part3.addTextChangedListener(new SecondCodeWatcher(this));
    part3.addTextChangedListener(this);

    part4 = (EditText) contentView.findViewById(R.id.part4);
    part4.setImeOptions(EditorInfo.IME_ACTION_DONE);
    part4.setInputType(InputType.TYPE_CLASS_NUMBER);
    part4.setOnEditorActionListener(new DoneActionListener(this));
    part4.addTextChangedListener(this);
  }

  final void updateButtonState() {
    // Nothing happens while positiveButton is still null, for example before the dialog has been
    // shown.
    if (positiveButton != null) {
      positiveButton.setEnabled(isSerialComplete());
    }
  }

  final boolean isSerialComplete() {
    // Full lengths are 6, 5, 5 and 5, so a complete serial joined with dashes is 24 characters
    // long.
    return part1.length() == 6 && part2.length() == 5 && part3.length() == 5 && part4.length() == 5;
  }

  // Checks the entered serial and starts registration of the products it covers.
  static void submitSerial(SerialKeyDialog dialog) {
    // For example, parts "ab12cd", "12345", "67890" and "11111" become "AB12CD-12345-67890-11111".
    String serial = (dialog.part1.getText() + "-" + dialog.part2.getText() + "-" + dialog.part3.getText() + "-" + dialog.part4.getText())
      .toUpperCase(Locale.ENGLISH);
    String prefix = serial.substring(0, 2);
    // The serial must start with one of the two accepted prefixes, otherwise an error is shown.
    if (!"A1".equals(prefix) && !"DP".equals(prefix)) {
      DialogUtils.showError(dialog.activity, dialog.activity.getString(R.string.enter_serial_invalid));
    } else {
      // Characters 2 to 5 form the catalog code, for example "12CD" from "AB12CD". If no product
      // matches, the serial is reported as invalid.
      LinkedList products = CatalogConfig.getInstance().findBySerialCode(serial.substring(2, 6));
      if (products.isEmpty()) {
        DialogUtils.showError(dialog.activity, dialog.activity.getString(R.string.enter_serial_invalid));
      } else if (!AppHelper.isOnline(dialog.activity)) {
        String[] message = PublisherProfile.getInstance().getNoNetworkMessages(dialog.activity);
        // The second message line is optional and is passed only when present.
        DialogUtils.showAlert(dialog.activity, message[0], message.length > 1 ? message[1] : null);
      } else {
        // Passes the open AlertDialog together with the matching products and the full serial.
        SerialCheckManager.getInstance().startCheck(dialog.activity, dialog.alertDialog, products, serial);
      }
    }
  }

  public final void show() {
  	// The positive button is created with a null listener. The show listener attached below runs
  	// once the dialog appears.
  	alertDialog = new AlertDialog.Builder(activity)
			.setCancelable(true)
			.setIcon(android.R.drawable.ic_dialog_info)
			.setTitle(R.string.shdd_register)
      .setView(contentView)
			.setPositiveButton(PublisherProfile.getInstance().getOkButtonRes(), null)
			.setNegativeButton(R.string.cancel, new DismissClickListener(this))
			.create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setOnShowListener(new PositiveButtonShowListener(this));
		alertDialog.show();
  }

  @Override
  public final void afterTextChanged(Editable s) {
    // Every edit in any of the four fields checks the serial's completeness again.
    updateButtonState();
  }

  @Override
  public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

  }

  @Override
  public final void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

  }
}
