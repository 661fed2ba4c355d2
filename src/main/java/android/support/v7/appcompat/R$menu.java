/*
 * Maps menu resource names to int IDs. All 19 fields are compile-time constants that javac inlines
 * into readers, running consecutively from 2131689472 to 2131689490 in declaration order.
 */
package android.support.v7.appcompat;

public final class R$menu
{
    /**
     * Lowest ID, 0x7F0F0000 in hexadecimal; each later field adds one.
     */
    public static final int back_forward = 2131689472;
    public static final int favorites = 2131689473;
    public static final int flashcard_quiz = 2131689474;
    public static final int flashcard_settings = 2131689475;
    public static final int flashcard_settings_contextual_action_bar = 2131689476;
    public static final int flashcard_settings_contextual_float = 2131689477;
    public static final int history = 2131689478;
    public static final int main_activity_actions = 2131689479;
    public static final int manage = 2131689480;
    public static final int manage_action_mode = 2131689481;
    public static final int menu_spell_stats = 2131689482;
    public static final int news = 2131689483;
    public static final int restore = 2131689484;
    public static final int settings_menu = 2131689485;
    public static final int share = 2131689486;
    public static final int snake_actions = 2131689487;
    public static final int translation = 2131689488;
    public static final int words = 2131689489;
    public static final int words_always = 2131689490;
    
    /**
     * Empty public constructor; the class keeps no instance state.
     */
    public R$menu() {
    }
}
