/*
 * Maps six raw resource names to consecutive int IDs, 2131099648 to 2131099653, all compile-time
 * constants.
 */
package android.support.v7.appcompat;

public final class R$raw
{
    public static final int catalog = 2131099648;
    public static final int click = 2131099649;
    public static final int descriptions = 2131099650;
    public static final int functions = 2131099651;
    public static final int gtm_analytics = 2131099652;
    public static final int info_sign = 2131099653;
    
    public R$raw() {
    }
}
