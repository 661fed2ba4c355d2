package ru.dorvavik.container.dialog;

import com.torvibex.dictionary.LaunchApplication;

import java.util.EnumSet;

import ru.dorvavik.container.R;

/**
 * Тип кнопки диалога. 
 */
public enum ButtonType {
	/** Положительный (утвердительный) */
    POSITIVE,

	/** Отрицательный */
    NEGATIVE,

	/** Нейтральный */
    NEUTRAL;

	/** Возвращает кнопку с текстом "OK" */
	public static EnumSet okButtons() {
		// Button texts live on the shared enum constants, so each call relabels buttons for every
		// dialog created afterwards. After yesNoButtons, POSITIVE reads "yes" until okButtons
		// runs.
		ButtonType.POSITIVE.text = LaunchApplication.getAppContext().getString(R.string.ok);
		return EnumSet.of(ButtonType.POSITIVE);
	}
	
	/** Возвращает кнопки с "Да/Нет" */
	public static EnumSet yesNoButtons() {
		ButtonType.POSITIVE.text = LaunchApplication.getAppContext().getString(R.string.yes);
		ButtonType.NEGATIVE.text = LaunchApplication.getAppContext().getString(R.string.no);
		return EnumSet.of(ButtonType.POSITIVE, ButtonType.NEGATIVE);
	}
	
	/**
	 * Возвращает текст для кнопки
	 * @exception IllegalStateException при отсутствии текста
	 */
	public final String getText() {
		// Neither factory sets a NEUTRAL text, so a NEUTRAL button throws here.
		if (text == null) {
			throw new IllegalStateException("You must set text to enum value " + getClass().getCanonicalName() + " before using it");
		}
		return text;
	}
	
	//private
	
	private String text;
	
}
