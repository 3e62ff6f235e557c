/*
 * Runs an event search started by a search intent and either jumps straight to the main screen or
 * lists the hits. handleIntent saves the query as a recent suggestion, shows a progress dialog,
 * and starts the search at once if Events is ready; otherwise the eventsRead callback starts it
 * later. searchFinished branches on the number of rows: none or one reopens MainActivity with a
 * matching action and finishes, while more fill the list, and tapping a row opens MainActivity at
 * that row's date. Events is created in onCreate and destroyed in onDestroy.
 */
package de.calrotia.dsa.reise;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import de.calrotia.dsa.reise.dates.Date;
import de.calrotia.dsa.reise.dates.DateCalc;
import de.calrotia.dsa.reise.events.Events;

public class SearchResultActivity extends ListActivity implements Events.IEventsConsumer, Events.ISearchResultHandler {
	
	private ProgressDialog mProgressDialog;
	private String mQuery;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// true on first creation; onNewIntent passes false, as ActivityBase does.
		Events.createInstance(this, this, true);
		
		// Get the intent, verify the action and get the query
	    handleIntent(getIntent());
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		Events.createInstance(this, this, false);
	    setIntent(intent);
	    handleIntent(intent);
	}	
	
	private void handleIntent(Intent intent) {
		 // Any intent other than ACTION_SEARCH just closes this activity.
		 if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			 String query = intent.getStringExtra(SearchManager.QUERY);
		      SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this,
		    		  SuggestionProvider.AUTHORITY, SuggestionProvider.MODE);
		      suggestions.saveRecentQuery(query, null);
			  // Kept in a field because the search may start later from eventsRead and not in this
			  // call.
			  mQuery = query; 
		      mProgressDialog = ProgressDialog.show(this, "", "Suche Ereignisse ...", true);
		      if(Events.getInstance().isReady()) {
		    	  doSearch();
		      }
		 } else {
			 finish();
		 }
	}
	
    private void doSearch() {
		 // Passes this activity as the result handler, so the rows arrive in searchFinished.
		 Events.getInstance().findEvents(mQuery, this);
    }
	
	@Override
	public void searchFinished(Cursor result) {
		// Zero rows: the cursor is closed if it exists, and MainActivity is opened with the
		// no-result action.
		if(result == null || result.getCount() == 0) { // no results found
			if(result != null) {
				result.close();
			}
			// ignore whatever was typed, return normally
			openMainActivity(null);				 
			finish();
		} else if(result.getCount() == 1) { // Unique result found
			// finish activity, as this is no longer needed
			Date date = getDate(result);
			// The date is read before the cursor is closed, since getDate reads the cursor's
			// current row.
			result.close();
			 openMainActivity(date);			 
			 finish();
		} else {			
			String[] from = new String[] { Events.KEY_DAY, Events.KEY_TEXT };
			// More than one row: the cursor stays open and is managed by the activity, because the
			// adapter keeps reading from it.
			startManagingCursor(result);
			// KEY_DAY is bound to text2 and KEY_TEXT to text1, but the binder below decides what
			// each one shows.
			SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, 
					android.R.layout.two_line_list_item, result, 
					from,
					new int[] { android.R.id.text2, android.R.id.text1 });
			adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {				
				@Override
				public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
					boolean result = true;
					// Column index 0 shows the string in column 3, and column index 3 shows the
					// row's date formatted with the BF calculation; other columns return false and
					// use the adapter's default binding.
					switch(columnIndex) {
					case 0: {
						TextView text = (TextView) view;
						String dayText = cursor.getString(3);
						text.setText(dayText);
						break;
					}
					case 3: {
						Date date = getDate(cursor);
						((TextView)view).setText(DateCalc.formatDate(date, DateCalc.Calculations.BF));
						break;
					}
					default:
						result = false;
					}
					
					return result;
				}
			});
			setListAdapter(adapter);
		}

		// Runs on all three branches, including the two that have already called finish.
		mProgressDialog.dismiss();
	}
	
	@Override
	protected void onStop() {
	    super.onStop();	    
	    // Resets the search result handler in Events once this activity is stopped.
	    Events.getInstance().resetSearchResultHandler();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// open MainActivity with correct date set
		Cursor result = ((SimpleCursorAdapter)getListView().getAdapter()).getCursor();
		if(result.moveToPosition(position)) {
			Date date = getDate(result);
			openMainActivity(date);
		}
	}
	
	/**
	 * Expects day, month and year in cursor columns 0 to 2.
	 */
	private Date getDate(Cursor result) {
		int day = result.getInt(0);
		int month = result.getInt(1);
		int year = result.getInt(2);
		return new Date(day, month, year);
	}

	/** Open the MainActivity showing the given date
	 * @param date contains the date; if null, show a message that no date was found in search result
	 */
	private void openMainActivity(Date date) {
		Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
		if(date != null) {
			mainIntent.setAction(MainFragment.ACTION_GO_TO_DATE);
			mainIntent.putExtra(MainFragment.DATE_DATA_DAY, date.getDay());
			mainIntent.putExtra(MainFragment.DATE_DATA_MONTH, date.getMonth());
			mainIntent.putExtra(MainFragment.DATE_DATA_YEAR, date.getYear());
		} else {
			mainIntent.setAction(MainFragment.ACTION_NO_SEARCH_RESULT);
		}
		// clear activities between main activity and search result activity 
		mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(mainIntent);
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with the createInstance call in onCreate.
		Events.destroyInstance();
		super.onDestroy();
    }	

	@Override
	public void eventsRead() {
		doSearch();
	}	
}
