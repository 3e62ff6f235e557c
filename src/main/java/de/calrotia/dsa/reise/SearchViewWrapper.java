/*
 * Loads android.widget.SearchView by name when this class is initialised, so touching the class
 * throws a RuntimeException where that widget is absent. Calling the empty checkAvailable forces
 * that check. configureSearchView attaches a component's searchable info to a menu item's
 * SearchView.
 */
package de.calrotia.dsa.reise;

import android.app.SearchManager;
import android.content.ComponentName;
import android.view.MenuItem;
import android.widget.SearchView;

public class SearchViewWrapper    
{
    static 
    {
        try
        {
            Class.forName("android.widget.SearchView");
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }
    
    public static void checkAvailable()
    {
        // Naught
    }
    
    public static void configureSearchView(MenuItem searchItem, SearchManager searchManager, ComponentName component)
    {
        // The cast requires the item's action view to be a SearchView.
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(component));
    }
}
