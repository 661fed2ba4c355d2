/*
 * Shows one news item on its own screen with an up button. After the expiry check, onCreate sets
 * the layout, titles the action bar, and passes the item from the serializable extra
 * "news_item_to_show" straight to the content fragment. The up button finishes the activity, and
 * onResume only repeats the expiry check.
 */
package ru.dorvavik.container;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import com.torvibex.ActionBarActivity;
import com.torvibex.ActivityMode;
import com.torvibex.component.news.NewsItemDB;

public class NewsContentActivity extends ActionBarActivity {

    private NewsContentFragment contentFragment;

    @Override
    public final ActivityMode getActivityMode() {
        return ActivityMode.CONTAINER;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the app has expired the activity is finished and nothing else is set up.
        if (AppHelper.finishIfExpired((Activity) this))
            return;

        LayoutInflater inflater = getLayoutInflater();
        View flContainer = inflater.inflate(R.layout.mnews_content_activity,
                null);

        setContentView(flContainer);

        LayoutUtils.applySpacerWeight(this, R.dimen.left_right_spacer_weight_center);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.news_title);

        contentFragment = (NewsContentFragment) getSupportFragmentManager().findFragmentById(R.id.content_news_fragment);

        // A missing extra yields null, which showNewsItem dereferences, so callers must always
        // supply the item.
        NewsItemDB newsItem = (NewsItemDB) this.getIntent().getSerializableExtra("news_item_to_show");
        contentFragment.showNewsItem(newsItem);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (AppHelper.finishIfExpired((Activity) this))
            return;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // Up finishes this activity, returning to whatever started it rather than to a
            // declared parent.
            case android.R.id.home:
                this.finish();
                return true;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        LayoutUtils.applySpacerWeight(this, R.dimen.left_right_spacer_weight_center);
    }
}
