package com.evrivo.widget.content;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import ru.dorvavik.container.R;

/**
 * A panel that drops down under an anchor view, e.g. the card-adding panel next to the article
 * toolbar on tablets. Tapping outside closes it.
 */
public class ContentView implements PopupWindow.OnDismissListener {
    private final PopupWindow popup;
    private final View contentView;
    private ContentListener listener;

    public ContentView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.mflashcard_adding_view, null);
        popup = new PopupWindow(contentView, context.getResources().getDimensionPixelSize(R.dimen.flashcard_adding_panel_width),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is needed for outside taps to close the popup.
        popup.setBackgroundDrawable(new ColorDrawable(0xfff3f3f3));
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(this);
    }

    public final void setListener(ContentListener listener) {
        this.listener = listener;
    }

    public final View getContentView() {
        return contentView;
    }

    public final void show(View anchor) {
        popup.showAsDropDown(anchor);
    }

    public final void dismiss() {
        popup.dismiss();
    }

    @Override
    public final void onDismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
