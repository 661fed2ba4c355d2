/*
 * Runs the app once as a device launch would, with its network needs met by servers started
 * locally: a download server holding the sample, a licence server, and two news servers whose URLs
 * are committed into the settings preferences. A billing service that answers unpaid is bound for
 * the store's billing intent. The test then launches the named activity with a launcher intent and
 * follows up to five activities it starts. Finally it prints the visible texts and renders the
 * last window into a PNG under target/, and all four servers are stopped in finally.
 */
package ru.dorvavik.container;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.content.ComponentName;
import android.content.Context;

import com.android.vending.billing.UnpaidBillingService;
import com.torvibex.component.news.NewsServer;
import com.torvibex.stub.DownloadServer;
import com.torvibex.stub.LicenceServer;
import com.torvibex.vending.BillingHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start example (README): does the host's part and no more. It starts the launcher activity
 * as Android would (launch intent, full lifecycle), follows the activities it starts, prints the
 * texts of the screen it ends on and writes a PNG of that window to target/.
 * -Dactivity=<class> starts that activity instead of the launcher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        // Downloads, news and licences go to local stand-in servers, not to hosts the code names;
        // the store answers unpaid.
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The servers start before any activity exists, so the very first screens already reach
        // them.
        DownloadServer server = DownloadServer.startSample(app);
        LicenceServer licence = LicenceServer.start(app);
        NewsServer news = NewsServer.start(new File("stubs/news.json"));
        NewsServer newsDevel = NewsServer.start(new File("stubs/news_devel.json"));
        app.getSharedPreferences("mcontainer_settings_preference_name", Context.MODE_PRIVATE).edit()
                .putString("news_server_url", news.getBaseUrl())
                .putString("news_devel_server_url", newsDevel.getBaseUrl()).commit();
        // Robolectric resolves a bind of the billing intent to this component and hands back the
        // UnpaidBillingService binder, so BillingHelper talks to it instead of the real store.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(BillingHelper.getServiceIntent(),
                new ComponentName("com.android.vending", "InAppBillingService"), new UnpaidBillingService());
        try {
            // -Dactivity overrides the default CatalogActivity. The named class must extend
            // Activity, or asSubclass throws ClassCastException in launch.
            String name = System.getProperty("activity", "ru.dorvavik.container.CatalogActivity");
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(RuntimeEnvironment.getApplication(), name);
            Activity activity = launch(intent);
            // Follow the screens it starts, as the system would (at most a few hops).
            for (int hop = 0; hop < 5; hop++) {
                // Each hop takes an intent the current activity started. A null intent, or one
                // without a component (an implicit intent), ends the chain, and at most five
                // further activities are launched.
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next == null || next.getComponent() == null) break;
                activity = launch(next);
            }
            // A final idle runs any work the last screen posted before its views are read.
            ShadowLooper.idleMainLooper();
            View window = activity.getWindow().getDecorView();
            System.out.println("Screen: " + activity.getClass().getName());
            printTexts(window);
            System.out.println("Picture: " + writePng(window, activity.getClass().getSimpleName()));
        } finally {
            server.stop();
            licence.stop();
            news.stop();
            newsDevel.stop();
        }
    }

    /**
     * The class is taken from the intent's component, so only explicit intents can be launched
     * here. setup() runs create, start, postCreate, resume and visible, and the idle then drains
     * whatever those steps posted.
     */
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, or when the view is
        // detached, so whole hidden subtrees are skipped.
        if (!view.isShown()) return;
        // Texts print depth-first in view-tree order. Empty TextViews, including empty buttons and
        // edit fields (which are TextViews), are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }

    private static File writePng(View window, String name) throws Exception {
        // A window that was never laid out has zero size, and Bitmap.createBitmap rejects zero
        // dimensions. Such a window is therefore first measured and laid out at the full display
        // size.
        if (window.getWidth() == 0 || window.getHeight() == 0) {
            DisplayMetrics screen = window.getResources().getDisplayMetrics();
            window.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, screen.widthPixels, screen.heightPixels);
        }
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing into the bitmap yields real pixels only because the class runs in NATIVE
        // graphics mode.
        window.draw(new Canvas(picture));
        // The file is named after the activity, for example start-CatalogActivity.png, and a rerun
        // overwrites it. mkdirs creates target/ if it is absent.
        File file = new File("target", "start-" + name + ".png");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality value of 100 is ignored.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        // This absolute path is what start() prints.
        return file.getAbsoluteFile();
    }
}
