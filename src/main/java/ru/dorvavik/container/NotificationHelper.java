/*
 * Supplies the HTTP downloader with what its notifications need: the intent opened on tap, view
 * and layout resources, icons and text. Resources come through the owner's context, and the intent
 * and string methods expect the request's meta map to hold a DictionaryProduct under "product" and
 * a ProductType under "type". Layout, icon and title follow the download status, with DOWNLOADING
 * and CONNECTING treated alike and SUCCESSFULL given its own look. The ID, LAYOUT and STRINGS
 * lookups go through EnumSwitchMaps and reject any constant that has no number there.
 */
package ru.dorvavik.container;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;

import com.torvibex.component.http_downloader.DownloadClientHelper;
import com.torvibex.component.http_downloader.DownloadInfo;
import com.torvibex.component.http_downloader.DownloadListener;
import com.evrivo.core.Language;

final class NotificationHelper implements DownloadClientHelper
{
    final DownloadManager owner;
    /**
     * Decoded and scaled on the first getLargeIcon call, then reused for every later notification
     * from this helper.
     */
    private Bitmap largeIcon;

    private NotificationHelper( DownloadManager owner )
    {
        this.owner = owner;
    }

    // Gives DownloadManager access to the private constructor.
    NotificationHelper( DownloadManager owner, byte unused )
    {
        this(owner);
    }

    @Override
    public final PendingIntent getHandleIntent( DownloadInfo info, DownloadListener.Type type ) {
        // Relaunches the app's own launcher activity; NEW_TASK together with CLEAR_TASK makes a
        // tap start it in a fresh task in place of the stack that was open.
        Intent i = owner.context.getPackageManager().getLaunchIntentForPackage(owner.context.getPackageName());
        // FLAG_UPDATE_CURRENT lets a later notification for the same download replace the extras
        // of the pending intent already issued, and FLAG_IMMUTABLE stops receivers from altering
        // it.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // The URL's hash as request code gives each download its own pending intent, so downloads
        // do not overwrite each other's extras; the extras tell the launched screen the product
        // code, component type and status.
        return PendingIntent.getActivity( owner.context, info.url.hashCode(), i.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK |
                                                                                          Intent.FLAG_ACTIVITY_CLEAR_TASK ).putExtra( "base_from_notification", true ).putExtra(
                                                                                          "base_product", ((DictionaryProduct) info.request.meta.get("product")).code ).putExtra(
                                                                                          "base_type", (ProductType) info.request.meta.get("type") ).putExtra( "info_status",
                                                                                          info.status ), flags );
    }

    /**
     * Returns the resource for the view ID's case number, e.g. WHEN maps to 3 and so to R.id.when;
     * an ID with no number throws.
     */
    @Override
    public final int getId( ID id ) {
        int resId = 0;
        switch (EnumSwitchMaps.$SwitchMap$com$paragon$component$http_downloader$DownloadClientHelper$ID[id.ordinal()] ) {
            case 1:
                resId = R.id.large_icon;
                break;
            case 2:
                resId = R.id.title;
                break;
            case 3:
                resId = R.id.when;
                break;
            case 4:
                resId = R.id.progress;
                break;
            case 5:
                resId = R.id.text;
                break;
            case 6:
                resId = R.id.sub_text;
                break;
            case 7:
                resId = R.id.info;
                break;
            case 8:
                resId = R.id.small_icon;
                break;
            default:
                throw new IllegalArgumentException();
        }

        return resId;
    }

    /**
     * Creates the icon at 48 density-independent pixels; density 1.5 gives 72 by 72 pixels, 2.0
     * gives 96, and the cast to int drops any fraction.
     */
    @Override
    public final Bitmap getLargeIcon(DownloadInfo info) {
        Bitmap icon;

        if (largeIcon != null) {
            icon = largeIcon;
        } else {
            float density = owner.context.getResources().getDisplayMetrics().density;
            icon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(owner.context.getResources(),
                                                                          R.drawable.icon), (int) (48.0F * density),
                                             (int) (48.0F * density), true);
            largeIcon = icon;
        }

        return icon;
    }

    /**
     * Only the NOTIFICATION layout is known and any other type throws. A finished DICT download
     * gets the layout with a sub-text line, which pairs with getString returning sub-text only for
     * DICT; every other finished or failed download uses the plain message layout.
     */
    @Override
    public final int getLayout(DownloadInfo info, LAYOUT type) {
        int resId = 0;
        switch (EnumSwitchMaps.$SwitchMap$com$paragon$component$http_downloader$DownloadClientHelper$LAYOUT[type.ordinal()]) {
            case 1:
                switch (info.status) {
                    case DOWNLOADING:
                    case CONNECTING:
                        resId = R.layout.http_downloader_notification_active;
                        break;
                    case SUCCESSFULL:
                        if (info.request.meta.get("type") == ProductType.DICT) {
                            resId = R.layout.http_downloader_notification_message_with_subtext;
                        } else {
                            resId = R.layout.http_downloader_notification_message;
                        }
                        break;
                    default:
                        resId = R.layout.http_downloader_notification_message;
                        break;
                }
                break;
            default:
                throw new IllegalArgumentException();
        }

        return resId;
    }

    /**
     * Mirrors the layout choice: the system download icon while active, the success icon when
     * done, and the system warning icon for every other status.
     */
    @Override
    public final int getSmallIcon(DownloadInfo info) {
        int resId = 0;

        switch (info.status) {
            case DOWNLOADING:
            case CONNECTING:
                resId = android.R.drawable.stat_sys_download;
                break;
            case SUCCESSFULL:
                resId = R.drawable.ic_status_bar_succes;
                break;
            default:
                resId = android.R.drawable.stat_sys_warning;
                break;
        }

        return resId;
    }

    @Override
    public final String getString( DownloadInfo info, STRINGS info2 )
    {
        // For the text and sub-text parts, a missing "type" entry leaves type null and the switch
        // on it throws NullPointerException.
        DictionaryProduct product = (DictionaryProduct) info.request.meta.get("product");
        ProductType type = (ProductType) info.request.meta.get("type");
        String resId = null;

        switch (EnumSwitchMaps.$SwitchMap$com$paragon$component$http_downloader$DownloadClientHelper$STRINGS[info2.ordinal()] ) {
            case 1:
                // The title follows the status in the same way as the icons: active, success, or
                // error for anything else.
                switch (info.status)
                {
                    case DOWNLOADING:
                    case CONNECTING:
                        resId = owner.context.getString(R.string.downloading);
                        break;
                    case SUCCESSFULL:
                        resId = owner.context.getString(R.string.download_success);
                        break;
                    default:
                        resId = owner.context.getString(R.string.download_error);
                        break;
                }
                break;
            case 2:
                // Main text exists only for DICT, SOUND1 and SOUND2; any other product type throws
                // IllegalArgumentException.
                switch (type)
                {
                    case DICT:
                        // The product name is built with a space as separator, and its HTML markup
                        // is reduced to plain text.
                        resId = Html.fromHtml(product.getNameTextWith( " " )).toString();
                        break;
                    case SOUND1:
                        // Replaces every "%lang%" placeholder with the localized name of the
                        // sound's language, resolved from its code through Language and AppHelper.
                        resId = owner.context.getString(R.string.download_sound_notification).replace(
                                "%lang%",
                                owner.context.getString(AppHelper.getLangStringId(
                                        owner.context.getResources(),
                                        Language.forCode(type.language(product)).resName
                                )));
                        break;
                    case SOUND2:
                        resId = owner.context.getString(R.string.download_sound_notification).replace(
                                "%lang%",
                                owner.context.getString(AppHelper.getLangStringId(
                                        owner.context.getResources(),
                                        Language.forCode(type.language(product)).resName
                                )));
                        break;
                    default:
                        throw new IllegalArgumentException();
                }
                break;
            case 3:
                // Only a DICT download has a sub-text; every other type gets null, which matches
                // its layout having no sub-text line.
                switch ( type )
                {
                    case DICT:
                        resId = owner.context.getString(R.string.app_ready_for_use);
                        break;
                    default:
                        resId = null;
                        break;
                }
                break;
            case 4:
                // Progress is shown as two formatted sizes: bytes received so far and the total
                // file size.
                resId = owner.context.getString( R.string.download_size_of,
                                                 AppHelper.formatFileSize(info.currentBytes), AppHelper.formatFileSize(info.request.fileSize) );
                break;
            case 5:
                // Remaining bytes are multiplied by 1000 before the integer division, so precision
                // below one unit survives: 5,000,000 bytes left at 2,000,000 per second gives
                // 2,500, not 2. A speed of zero makes this long division throw
                // ArithmeticException.
                resId = owner.context.getString(R.string.download_remaining,
                                                AppHelper.formatDuration(((info.request.fileSize - info.currentBytes) * 1000L) / info.speed));
                break;
            case 6:
                resId = AppHelper.formatFileSize(info.speed) + "/s";
                break;
            default:
                throw new IllegalArgumentException();
        }

        return resId;
    }
}
