/*
 * Holds the options for CommonDialog as a Serializable builder whose setters return this for
 * chaining. toBundle stores the object under "dialog_args" and checks the rules CommonDialog
 * relies on, and fromBundle reads it back under the same key. CommonDialog reads the
 * package-private listener, notCancelable and movementMethod fields directly.
 */
package ru.dorvavik.container.dialog;

import android.os.Bundle;
import android.text.method.MovementMethod;

import java.io.Serializable;
import java.util.EnumSet;

/**
 * Аргументы на создание диалога {@link CommonDialog}.
 */
public final class DialogArgs implements Serializable {

	private static final long serialVersionUID = 1L;

	public DialogArgs(){
	}

	/** @hide */
	static DialogArgs fromBundle(Bundle args) {
		// The key must match the one written in toBundle.
		return (DialogArgs)args.getSerializable("dialog_args");
	}

	/** Кнопки только закрывают диалог, activity нажатия не обрабатывает. */
	public DialogArgs setIgnoreActivityHandleClicks() {
		ignoreActivityHandleClicks = true;
		return this;
	}

	public DialogArgs cancelable() {
		notCancelable = false;
		return this;
	}

	public DialogArgs setMessage(CharSequence message) {
		this.message = message;
		return this;
	}
	
	public DialogArgs setTitle(String title) {
		this.title = title;
		return this;
	}
	
	public DialogArgs setButtons(EnumSet buttons) {
		this.buttons = buttons;
		// Any listener assigned before this call is dropped, so assign listener after choosing
		// buttons.
		this.listener = null;
		return this;
	}
	
	public boolean isIgnoreActivityHandleClicks() {
		return ignoreActivityHandleClicks;
	}

	/** @hide */ CharSequence getMessage() {
		return message;
	}

	/** @hide */ String getTitle() {
		return title;
	}

	/** @hide */ EnumSet getButtons() {
		return buttons;
	}

	/** @hide */ boolean isMessageAsHtml() {
		return messageAsHtml;
	}
	
	//private
	
	private String title;
	private CharSequence message;
	private EnumSet buttons;
	/**
	 * When non-null, CommonDialog sends clicks here instead of to the activity.
	 */
	ButtonListener listener;
	boolean notCancelable;
	private boolean messageAsHtml = false;
	private boolean ignoreActivityHandleClicks = false;

	/** @hide */
	final Bundle toBundle() {
		Bundle bundle = new Bundle();
		// The object goes into the bundle before the checks run; a failed check throws, so such a
		// bundle is never returned.
		bundle.putSerializable("dialog_args", this);
		
		if (messageAsHtml && message == null) {
			throw new IllegalArgumentException("In " + getClass().getName() + ". If you set messageAsHtml=true, please set message text too");
		}
		
		if (buttons == null || buttons.isEmpty()) {
			throw new IllegalArgumentException("In " + getClass().getName() + ". You must set buttons with text"); 
		}
		
		if (ignoreActivityHandleClicks) {
			// Ignore mode accepts exactly {POSITIVE}; {POSITIVE, NEGATIVE} or {NEUTRAL} both
			// throw.
			if (!buttons.contains(ButtonType.POSITIVE) || (buttons.size() > 1)) {
				throw new IllegalArgumentException("In " + getClass().getName() + ". If you set ignoreActivityHandleClicks=true, you must set only positive button"); 
			}
		}
		
		return bundle;
	}

	MovementMethod movementMethod;

}
