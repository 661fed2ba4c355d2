package ru.dorvavik.container;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Screen class checks and the side spacers (ids spacer1 and spacer2) that narrow a screen's
 * content on wide displays. Spacer weights come from float dimens, 0 on narrow screens.
 */
public final class LayoutUtils {

    private static Context context;

    private LayoutUtils() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    private static Configuration config() {
        return context.getResources().getConfiguration();
    }

    public static boolean isTablet() {
        return config().smallestScreenWidthDp >= 600;
    }

    public static boolean isLargeScreen() {
        return (config().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isTv() {
        return (config().uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static boolean isLandscape() {
        return config().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Word list and article side by side: a tablet that is wide enough at the moment. */
    public static boolean isTwoPane() {
        return isTablet() && config().screenWidthDp >= 720;
    }

    public static boolean isTwoPanes() {
        return isTwoPane();
    }

    public static boolean isWideLayout() {
        return isTwoPane();
    }

    private static float weight(Resources res, int dimenId) {
        TypedValue value = new TypedValue();
        res.getValue(dimenId, value, true);
        return value.type == TypedValue.TYPE_FLOAT ? value.getFloat() : 0f;
    }

    private static void setWeight(View spacer, float weight) {
        if (spacer != null && spacer.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) spacer.getLayoutParams();
            params.weight = weight;
            spacer.setLayoutParams(params);
            spacer.setVisibility(weight > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public static void applySpacerWeight(Activity activity, int dimenId) {
        float weight = weight(activity.getResources(), dimenId);
        setWeight(activity.findViewById(R.id.spacer1), weight);
        setWeight(activity.findViewById(R.id.spacer2), weight);
    }

    public static void setSpacerWeight(Activity activity, int dimenId) {
        applySpacerWeight(activity, dimenId);
    }

    public static void adjustSpacer(Activity activity, int dimenId) {
        applySpacerWeight(activity, dimenId);
    }

    public static void applySpacer(Activity activity, int dimenId) {
        applySpacerWeight(activity, dimenId);
    }

    public static void updateSpacers(Activity activity, int dimenId) {
        applySpacerWeight(activity, dimenId);
    }

    /** Pads a single row so it lines up with content narrowed by the spacers. */
    public static void adjustSpacer(ViewGroup row) {
        float weight = weight(row.getResources(), R.dimen.left_right_spacer_weight_center);
        int side = (int) (row.getResources().getDisplayMetrics().widthPixels * weight / (1 + 2 * weight));
        // The row's own side padding is kept once, so repeated calls (rotation) do not add up.
        int[] own = (int[]) row.getTag(R.id.spacer1);
        if (own == null) {
            own = new int[]{row.getPaddingLeft(), row.getPaddingRight()};
            row.setTag(R.id.spacer1, own);
        }
        row.setPadding(own[0] + side, row.getPaddingTop(), own[1] + side, row.getPaddingBottom());
    }

    /** A list inside a scrolling page shows all its rows: its height becomes their sum. */
    public static void fitListViewHeight(ListView list, Activity activity) {
        ListAdapter adapter = list.getAdapter();
        if (adapter == null) {
            return;
        }
        int width = View.MeasureSpec.makeMeasureSpec(activity.getWindow().getDecorView().getWidth(), View.MeasureSpec.AT_MOST);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            row.measure(width, View.MeasureSpec.UNSPECIFIED);
            height += row.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = list.getLayoutParams();
        params.height = height + list.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        list.setLayoutParams(params);
    }
}
