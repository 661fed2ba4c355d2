/*
 * Owns the side drawer: it builds the menu tree, binds it to the expandable list through
 * DrawerAdapter, and wires up the click, expand, collapse and open/close listeners. The drawer
 * starts locked closed and becomes usable on the first rebuild(). The purchase, product-list,
 * serial, list-change and logout callbacks all call rebuild(). rebuild() closes the drawer, swaps
 * in a fresh tree from buildItems(), lets ExpandableGroupHelper expand groups and update the
 * selection, and passes selectedItem to the activity, which must implement DrawerHost. create()
 * returns StandaloneMainMenu instead when the catalog has a single product.
 */
package ru.dorvavik.container;

import android.content.SharedPreferences;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;

import com.torvibex.ActionBarActivity;
import com.torvibex.component.ivs.model.IvsUser;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.DictionaryKind;
import com.evrivo.publisher.PublisherProfile;
import ru.dorvavik.container.ivs.IvsClientResourcesImpl;
import ru.dorvavik.container.ivs.IvsListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class NavigationDrawer
    implements PurchaseListener, IvsListener, ProductListCallback, SerialCheckCallback
{

    protected NavigationDrawer(ActionBarActivity actionbaractivity, View view)
    {
        activity = actionbaractivity;
        drawerLayout = (DrawerLayout)view.findViewById(R.id.drawer_layout);
        // The drawer stays shut until the first rebuild() unlocks it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // START, so the shadow follows layout direction.
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        groupList = (ExpandableListView)view.findViewById(R.id.left_drawer);
        // At most one row is checked at a time.
        groupList.setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);
        groupList.setOnGroupClickListener(new GroupClickListener(this));
        groupList.setOnGroupExpandListener(new GroupExpandListener(this));
        groupList.setOnGroupCollapseListener(new GroupCollapseListener(this));
        groupList.setOnChildClickListener(new ChildClickListener(this));
        // The toggle gets the drawer icon, resolved through AppHelper for this activity, and
        // reports open and close back to this object.
        drawerToggle = new DrawerToggle(this, actionbaractivity, drawerLayout, AppHelper.resolveDrawable(actionbaractivity, R.drawable.ic_drawer), actionbaractivity);
        drawerLayout.setDrawerListener(drawerToggle);
    }

    public static NavigationDrawer create(ActionBarActivity actionbaractivity, View view)
    {
        if(CatalogConfig.getInstance().hasSingleProduct())
            return new StandaloneMainMenu(actionbaractivity, view);
        else
            return new NavigationDrawer(actionbaractivity, view);
    }

    public final void closeDrawer()
    {
        drawerLayout.closeDrawer(groupList);
    }

    /**
     * Turns off the logo that DrawerToggle turns on when the drawer opens, then hands
     * selectedItem, possibly null, to the activity.
     */
    final void updateActionBar()
    {
        activity.getSupportActionBar().setDisplayUseLogoEnabled(false);
        ((DrawerHost)activity).onItemSelected2(selectedItem);
        activity.supportInvalidateOptionsMenu();
    }

    /**
     * Rows are always redrawn, but the action bar is updated only once after a deferred close
     * action has set needsRefresh.
     */
    public final void refresh()
    {
        adapter.notifyDataSetInvalidated();
        if(needsRefresh)
        {
            needsRefresh = false;
            updateActionBar();
        }
    }

    @Override
    public final void onProductLists(ArrayList arraylist, ArrayList arraylist1)
    {
        rebuild();
    }

    @Override
    public final void onSerialsMerged(LinkedList linkedlist)
    {
        rebuild();
    }

    public final void setOpenListener(BooleanCallback booleancallback)
    {
        openListener = booleancallback;
    }

    public final void setStateListener(VoidCallback voidcallback)
    {
        stateListener = voidcallback;
    }

    public final boolean isDrawerOpen()
    {
        return drawerLayout.isDrawerOpen(groupList);
    }

    @Override
    public final void onPurchaseComplete(DictionaryProduct dictionaryproduct)
    {
        rebuild();
    }

    @Override
    public final void onListChanged(LinkedList linkedlist)
    {
        rebuild();
    }

    public final void rebuild()
    {
        // Nothing happens once the activity is finishing, so a drawer that was never rebuilt stays
        // locked.
        if(activity.isFinishing())
            return;
        drawerLayout.closeDrawer(groupList);
        // Lifts the lock set in the constructor.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        activity.getSupportActionBar().setDisplayUseLogoEnabled(false);
        activity.getSupportActionBar().setHomeButtonEnabled(true);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Each rebuild makes a new tree, so DrawerItems held from before are not in it, and the
        // adapter's highlight compares by identity.
        groupList.setAdapter(adapter = new DrawerAdapter(this, buildItems(), (byte)0));
        ExpandableGroupHelper.expandGroups(this);
        afterRebuild();
        ((DrawerHost)activity).onItemSelected2(selectedItem);
    }

    /**
     * Subclass hook that runs after groups are expanded; an override that skips the super call
     * also skips updateSelection.
     */
    protected void afterRebuild()
    {
        ExpandableGroupHelper.updateSelection(this);
    }

    @Override
    public final boolean hasPendingWork()
    {
        return false;
    }

    /**
     * Groups in fixed order: my dictionaries, optional favorites and history, optional study, the
     * catalogue, optional serial and login entries, settings, then info.
     */
    protected ArrayList buildItems()
    {
        ArrayList arraylist = new ArrayList();
        DrawerItem drawerItemCatalogue = new DrawerItem(GameType.MY_DICTIONARIES);
        LinkedList linkedlist = CatalogConfig.getBoughtProducts();
        // Each bought product becomes a child, followed by a manage entry; with nothing bought,
        // neither appears.
        if(!linkedlist.isEmpty())
        {
            DictionaryProduct dictionaryproduct;
            // The update clause adds the child after the body has fetched the product, so each
            // product yields one child in list order.
            for(java.util.Iterator iterator = linkedlist.iterator(); iterator.hasNext(); drawerItemCatalogue.addChild(new DrawerItem(GameType.MY_DICTIONARIES_PRODUCT, dictionaryproduct)))
                dictionaryproduct = (DictionaryProduct)iterator.next();

            drawerItemCatalogue.addChild(new DrawerItem(GameType.MY_DICTIONARIES_MANAGE));
        }
        // Special-offer mode drops the restore entry, every catalogue filter but ALL, the serial
        // and login entries, and the rate-app entry.
        if(!AppHelper.hasSpecialOffer())
            drawerItemCatalogue.addChild(new DrawerItem(GameType.MY_DICTIONARIES_RESTORE));
        arraylist.add(drawerItemCatalogue);
        if(PublisherProfile.getInstance().hasFavoritesAndHistory())
        {
            arraylist.add(new DrawerItem(GameType.FAVORITES));
            arraylist.add(new DrawerItem(GameType.HISTORY));
        }
        // Flashcards come first; other study children follow the order of the product's available
        // actions, and actions with no matching case are skipped.
        if(DictionaryKind.getCurrent().isFlashcardsAvailable() && LaunchApplication.getInstance().isStudyEnabled())
        {
            DrawerItem drawerItemStudy = new DrawerItem(GameType.STUDY);
            drawerItemStudy.addChild(new DrawerItem(GameType.FLASHCARD));
            for(java.util.Iterator iterator1 = LaunchApplication.getCurrentProduct().getAvailableActions(activity).iterator(); iterator1.hasNext();)
            {
                ExerciseType exercisetype = (ExerciseType)iterator1.next();
                switch(exercisetype)
                {
                case PONS:
                    drawerItemStudy.addChild(new DrawerItem(GameType.PONS_GAMES));
                    break;
                case HANGMAN:
                    drawerItemStudy.addChild(new DrawerItem(GameType.HANGMAN));
                    break;
                case SPELLING:
                    drawerItemStudy.addChild(new DrawerItem(GameType.SPELLING_GAME));
                    break;
                default:
                    break;
                }
            }

            if(drawerItemStudy.children.size() > 0)
                arraylist.add(drawerItemStudy);
        }
        DrawerItem drawerItemCatalog = new DrawerItem(GameType.FIND_DICTIONARY);
        CatalogFilter.getInstance().getProductsForFilter();
        if(!AppHelper.hasSpecialOffer())
        {
            Iterator iterator2 = CatalogFilter.getInstance().getFilters().iterator();
            while(iterator2.hasNext()) 
            {
                CatalogFilterType catalogfiltertype = (CatalogFilterType)iterator2.next();
                // Every filter except BUYED becomes a child that carries the filter as its data.
                if(catalogfiltertype != CatalogFilterType.BUYED)
                    drawerItemCatalog.addChild(new DrawerItem(GameType.FIND_DICTIONARY_STATE, catalogfiltertype));
            }
        } else
        {
            drawerItemCatalog.addChild(new DrawerItem(GameType.FIND_DICTIONARY_STATE, CatalogFilterType.ALL));
        }
        arraylist.add(drawerItemCatalog);
        if(!AppHelper.hasSpecialOffer())
        {
            arraylist.add(new DrawerItem(GameType.FIND_DICTIONARY_SERIAL));
            if(ProductSettingKey.isIvsEnabled())
            {
                // The login entry carries true when IvsUser.restore finds a non-empty user for
                // this activity's resources, and false otherwise.
                boolean flag = !IvsUser.restore(new IvsClientResourcesImpl(activity)).isEmpty();
                DrawerItem drawerItemUser = new DrawerItem(GameType.IVS_LOGIN, Boolean.valueOf(flag));
                arraylist.add(drawerItemUser);
            }
        }
        DrawerItem drawerItemSettings;
        drawerItemSettings = new DrawerItem(GameType.SETTINGS);
        // addChild returns the parent, so the chain adds appearance and then news, and the
        // settings group itself goes into the list.
        arraylist.add(drawerItemSettings.addChild(new DrawerItem(GameType.SETTINGS_APPEARANCE)).addChild(new DrawerItem(GameType.SETTINGS_NEWS)));
        DrawerItem drawerItemInfo = new DrawerItem(GameType.INFO);
        drawerItemInfo.addChild(new DrawerItem(GameType.INFO_SOFTWARE));
        if(PublisherProfile.getInstance().getHiddenMenuItems().length > 0)
            drawerItemInfo.addChild(new DrawerItem(GameType.INFO_EULA));
        // Help and the extra web entry appear only for non-empty catalog URLs; TextUtils.isEmpty
        // treats null as empty.
        if(!TextUtils.isEmpty(CatalogConfig.getInstance().getHelpUrl()))
            drawerItemInfo.addChild(new DrawerItem(GameType.INFO_HELP));
        drawerItemInfo.addChild(new DrawerItem(GameType.INFO_NEWS)).addChild(new DrawerItem(GameType.INFO_REPORT_PROBLEM));
        if(!AppHelper.hasSpecialOffer())
            drawerItemInfo.addChild(new DrawerItem(GameType.INFO_RATE_APP));
        if(!TextUtils.isEmpty(CatalogConfig.getInstance().getInfoUrl()))
            drawerItemInfo.addChild(new DrawerItem(GameType.INFO_ADDITIONAL_BRAND_WEB));
        arraylist.add(drawerItemInfo);
        return arraylist;
    }

    @Override
    public final void onLoggedOut()
    {
        rebuild();
    }

    public final ActionBarActivity activity;
    /**
     * Set on each rebuild() and null before the first one, so refresh() must not run until a
     * rebuild has happened.
     */
    DrawerAdapter adapter;
    public final ActionBarDrawerToggle drawerToggle;
    public final DrawerLayout drawerLayout;
    public final ExpandableListView groupList;
    /**
     * Set by DrawerToggle after it runs a deferred close action, and cleared by refresh().
     */
    boolean needsRefresh;
    BooleanCallback openListener;
    /**
     * Drawer preferences shared by all instances and loaded once, when the class is initialized.
     */
    static final SharedPreferences prefs;
    /**
     * Compared by identity in DrawerAdapter to choose the highlighted row, and passed to
     * DrawerHost; null until assigned.
     */
    DrawerItem selectedItem;
    VoidCallback stateListener;

    static 
    {
        prefs = PreferencesHelper.getPreferences(LaunchApplication.getInstance(), PreferencesHelper.Drawer);
    }
}
