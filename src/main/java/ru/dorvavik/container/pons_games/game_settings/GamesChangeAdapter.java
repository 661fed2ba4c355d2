/*
 * Binds a list of game names to the rows of a settings list, reusing recycled views and sizing the
 * text, margins and lock icon larger on tablets. Without premium or an unlock, only the first game
 * appears open. Every other row shows a lock and opens a DialogOpenListener dialog when clicked.
 */
package ru.dorvavik.container.pons_games.game_settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvibex.dictionary.LaunchApplication;

import java.util.ArrayList;

import ru.dorvavik.container.LayoutUtils;
import ru.dorvavik.container.PremiumUtils;
import ru.dorvavik.container.R;

public final class GamesChangeAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * Elements must be strings, because getItem casts to String and getView casts to CharSequence.
     */
    ArrayList items;


    GamesChangeAdapter(Context context, ArrayList state) {
        this.context = context;
        this.items = state;
        inflater = (LayoutInflater) this.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return (String)items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are just positions, so they stay stable only while the list is unchanged.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused as is; a new one is inflated without attaching, since the list
        // view adds it itself.
        if (view == null) {
            view = inflater.inflate(R.layout.settings_games_change_cell, parent, false);
        }

        ((TextView)view.findViewById(R.id.game_name)).setText((CharSequence)items.get(position));

        LinearLayout.LayoutParams lparamsnameofgame = (LinearLayout.LayoutParams)view.findViewById(R.id.game_name).getLayoutParams();
        LinearLayout.LayoutParams lparamslock = (LinearLayout.LayoutParams)view.findViewById(R.id.game_status).getLayoutParams();
        // setTextSize(float) takes scaled pixels, so tablets get 25 sp against 15 sp elsewhere;
        // margins and lock size come from dimension resources, which getDimension returns in
        // pixels.
        if (LayoutUtils.isTablet()) {
            ((TextView) view.findViewById(R.id.game_name)).setTextSize(25);
            lparamsnameofgame.topMargin=(int)context.getResources().getDimension(R.dimen.games_padding);
            lparamsnameofgame.bottomMargin = (int)context.getResources().getDimension(R.dimen.games_padding);
            lparamslock.width = (int) context.getResources().getDimension(R.dimen.games_lock_icon_size);
            lparamslock.height = (int) context.getResources().getDimension(R.dimen.games_lock_icon_size);
        }
        else {
            ((TextView) view.findViewById(R.id.game_name)).setTextSize(15);
        }


        // Без полного доступа открыта только первая игра, остальные показывают замок
        if(! PremiumUtils.isPremium(LaunchApplication.getInstance()) && ! LaunchApplication.getInstance().isUnlocked()) {
            if(position == 0) {
                // Resource id 0 clears any lock drawable that a recycled row may still show.
                view.findViewById(R.id.game_status).setBackgroundResource(0);
            } else {
                view.findViewById(R.id.game_status).setBackgroundResource(R.drawable.icon_lock);
                view.findViewById(R.id.game_name);
                view.setOnClickListener(new DialogOpenListener(this));
            }
        }
        return view;
    }
}
