package com.torvibex.dictionary;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.MenuItem;
import android.widget.ListView;

import com.evrivo.publisher.PublisherProfile;
import com.torvibex.ActionBarActivity;
import com.torvibex.ActivityMode;

import java.io.File;

import ru.dorvavik.container.R;

/**
 * Lists the publisher's terms-of-use documents. A PDF is downloaded to the cache and handed to a
 * PDF viewer; other links open in the browser.
 */
public class TermsOfUseActivity extends ActionBarActivity {

    @Override
    public final ActivityMode getActivityMode() {
        return ActivityMode.CONTAINER;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        // Titles and links of the publisher profile are paired by index.
        list.setAdapter(new TermsAdapter(this, this, PublisherProfile.getInstance().getExtraDictionaryCodes()));
        list.setOnItemClickListener(new TermsItemClickListener(this));
        setContentView(list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.terms_of_use);
    }

    final void downloadDocument(String url) {
        File file = new File(new File(getCacheDir(), "terms"), Uri.parse(url).getLastPathSegment());
        file.getParentFile().mkdirs();
        FileDownloader.download(this, url, file, new TermsDownloadCallback(this));
    }

    // The viewer reads the file through the app's file provider.
    final void openDocument(File file) {
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".terms", file);
        startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
