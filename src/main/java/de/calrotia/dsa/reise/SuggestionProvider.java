/*
 * Content provider that stores recent search queries for suggestions under AUTHORITY;
 * DATABASE_MODE_QUERIES keeps only the query text.
 */
package de.calrotia.dsa.reise;

import android.content.SearchRecentSuggestionsProvider;

public class SuggestionProvider extends SearchRecentSuggestionsProvider 
{
    public final static String AUTHORITY = "de.calrotia.dsa.reise.SuggestionProvider";
    public final static int MODE = DATABASE_MODE_QUERIES;

    public SuggestionProvider() 
    {
        setupSuggestions(AUTHORITY, MODE);
    }
}
