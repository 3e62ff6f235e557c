/*
 * Keeps date-keyed event texts for the active group in an SQLite table, mirrored in memory in a
 * TreeMap ordered by year, month and day. One shared instance is created through createInstance
 * and counted per client. Building it starts a background read that fills the map, then marks the
 * data ready and notifies the consumer. Edits change the map at once and queue database writes,
 * which run one at a time on AsyncTasks chained through onPostExecute. All database access holds
 * one static lock, and search, group switching and teardown first finish the running task and
 * drain the write queue.
 */
package de.calrotia.dsa.reise.events;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.AsyncTask;
import android.widget.Toast;

import de.calrotia.dsa.reise.dates.Date;
import de.calrotia.dsa.reise.groups.Groups;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;

public class Events {
	
	public static interface IEventsConsumer {
		public void eventsRead();
	}
	
	public static interface ISearchResultHandler {
		public void searchFinished(Cursor result);
	}
	
	/**
	 * An existing instance is reused, with only its context and consumer replaced. The client
	 * count rises only when newInstance is true, while each destroyInstance lowers it by one.
	 */
	public static void createInstance(Context ctx, IEventsConsumer eventsConsumer, boolean newInstance) {
		if (sInstance == null) {
			sInstance = new Events(ctx, eventsConsumer);
		} else {
			sInstance.mContext = ctx;
			sInstance.mEventsConsumer = eventsConsumer;
		}
		if (newInstance) {
			sClientCount++;
		}
	}
	
	/**
	 * At zero clients, pending work is finished before the helper is closed and the singleton
	 * cleared, so a later createInstance builds a new instance that rereads the database.
	 */
	public static void destroyInstance() {
		sClientCount--;
		if (sClientCount == 0) {
			sInstance.waitForSync();
			sInstance.closeDB();
			sInstance = null;
		}
	}
	
	public static Events getInstance() {
		return sInstance;
	}
	
	/**
	 * Returns "" both for a missing date and before loading, so use isReady to tell them apart.
	 * Lookup goes through DateComparator, so any Date with the same day, month and year matches.
	 */
	public String getEvent(Date date) {
		if (mEventsRead) {		
			if (mEvents.containsKey(date)) {
				return mEvents.get(date).getText();
			} else {
				// no such event
				return "";
			}
		} else {
			// events not loaded yet
			return "";
		}
	}
	
	/**
	 * The map key is a new Date built from day, month and year, not the caller's object. Empty
	 * text removes the entry and queues an empty-text entry, which doWriteData turns into a
	 * delete. Empty text for an absent date does nothing.
	 */
	public void setEvent(Date date, String text, boolean custom) {
		if (mEventsRead) {		
			if (text.length() > 0) {
				Date copyDate = new Date(date.getDay(), date.getMonth(), date.getYear());
				EventData eventData = new EventData(text, custom);
				mEvents.put(copyDate, eventData);
				writeData(copyDate, eventData);
			} else {
				if (mEvents.containsKey(date)) {
					Date copyDate = new Date(date.getDay(), date.getMonth(), date.getYear());
					mEvents.remove(copyDate);					
					writeData(copyDate, new EventData(text, false));
				}
			}
		} else {
			throw new IllegalStateException("DB not loaded yet");
		}
	}
	
	public boolean isReady() {
		return mEventsRead;
	}
	
	public boolean isCustomEvent(Date date) {
		if (!mEventsRead || !mEvents.containsKey(date)) {
			return false;
		}
		return mEvents.get(date).isCustom();
	}
	
	public void resetSearchResultHandler() {
		mSearchHandler = null;
	}
	
	/**
	 * waitForSync blocks the caller until the running task ends and flushes queued writes. The
	 * search then becomes the current task, so later writes wait behind it.
	 */
	public void findEvents(String query, ISearchResultHandler handler) {
		waitForSync();
		SearchTask task = new SearchTask();
		mCurrentTask = task;
		mSearchHandler = handler;
		task.execute(query);
	}
	
	/**
	 * The new helper takes its file name from the now-active group, and isReady stays false until
	 * that group's read finishes.
	 */
	public void activeGroupChanged() {
		// make sure no task is running, which might write to the wrong database
		waitForSync();
		mEventsRead = false;
		closeDB();
		mEvents = new TreeMap<Date, Events.EventData>(new DateComparator());
		mDBHelper = new DatabaseHelper(mContext);
		readEvents();
	}
	
	private class SearchTask extends AsyncTask<String, Void, Cursor> {

		@Override
		protected Cursor doInBackground(String... query) {
			Cursor result = null;
			try {
				result = doFindEvents(query[0]);
			} catch (SQLiteException e) {
				// ignore, return null
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(Cursor result) {
			// Queued writes restart before results are delivered. If the handler was reset
			// meanwhile, the cursor is closed here because no one else holds it.
			mCurrentTask = null;
			if (!mEntriesToWrite.isEmpty()) {
				writeNextEntry();
			}
			if (mSearchHandler != null) {
				mSearchHandler.searchFinished(result);
				mSearchHandler = null;
			} else if (result != null) {
				// no one takes the hits any more
				result.close();
			}
		}
		
	}

	/**
	 * The text is bound as an argument to LIKE '%text%', so "fest" matches "Herbstfest", but % or
	 * _ typed in the query still act as wildcards. Hits are sorted by year, month, day. A query
	 * without hits returns null instead of an empty cursor.
	 */
	private Cursor doFindEvents(String query) {
		synchronized (sDataLock) {
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables(DATABASE_TABLE);
			Cursor result = qb.query(mDB, new String[]{KEY_DAY, KEY_MONTH, KEY_YEAR, KEY_TEXT, KEY_ROWID}, KEY_TEXT + " LIKE ?", new String[]{"%" + query + "%"}, null, null, KEY_YEAR + " ASC, " + KEY_MONTH + " ASC, " + KEY_DAY + " ASC");		
			if (result != null) {
				if (!result.moveToFirst()) {
					result.close();
					result = null;
				}
			}
			return result;
		}
	}
	
	/**
	 * get() waits only for doInBackground. The task's onPostExecute runs later and then finds the
	 * queue already emptied here on the caller's thread.
	 */
	private void waitForSync() {
		if (mCurrentTask != null) {
			try {
				mCurrentTask.get();
				while (!mEntriesToWrite.isEmpty()) {
					doWriteData(mEntriesToWrite.removeFirst());
				}
			} catch (InterruptedException e) {
				Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
			} catch (ExecutionException e) {
				Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
			}		
		}
	}
	
	private void closeDB() {
		mDBHelper.close();
	}
	
	/**
	 * Each run writes the entries it is given. After an SQLite error the message is shown and the
	 * next queued entry still starts, so the failed entry is not retried.
	 */
	private class WriteEntryTask extends AsyncTask<TableEntry, Void, String> {

		@Override
		protected String doInBackground(TableEntry... tableEntries) {
			String result = null;
			try {
	        	doWriteData(tableEntries);
			} catch (SQLiteException e) {
				result = e.getMessage();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(String error) {
			if (error != null) {
				Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
			}
			mCurrentTask = null;
			if (!mEntriesToWrite.isEmpty()) {
				writeNextEntry();
			}
		}
		
	}
	
	private class ReadEntryTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... unused) {
			String result = null;
			try {
				doReadEvents();
			} catch (SQLiteException e) {
				result = e.getMessage();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(String error) {
			if (error != null) {
				Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
			}
			mCurrentTask = null;
			// Set even after a read error, so the map may be partly filled or empty. Writes queued
			// during loading start only after this point.
			mEventsRead = true;
			if (!mEntriesToWrite.isEmpty()) {
				writeNextEntry();
			}
			if (mEventsConsumer != null) {
				mEventsConsumer.eventsRead();
			}
		}
		
	}
	
	/**
	 * Upsert keyed on day, month and year. For 3/7/1020 with text "Markt", an existing row's _id
	 * is looked up and that row updated, otherwise a row is inserted. The where clauses are built
	 * from the int fields.
	 */
	private void doWriteData(TableEntry... tableEntries) {
		synchronized(sDataLock) {
			for (TableEntry tableEntry : tableEntries) {
				if (tableEntry.getEventData().getText().length() != 0) {				
					ContentValues values = new ContentValues();
		            values.put(KEY_DAY, tableEntry.getDate().getDay());
		            values.put(KEY_MONTH, tableEntry.getDate().getMonth());
		            values.put(KEY_YEAR, tableEntry.getDate().getYear());
		            values.put(KEY_TEXT, tableEntry.getEventData().getText());
		            // The boolean is stored as 1 or 0, and doReadEvents treats only 1 as custom.
		            values.put(KEY_CUSTOM, tableEntry.getEventData().isCustom());
		            Cursor query = mDB.query(DATABASE_TABLE, new String[]{KEY_ROWID}, KEY_DAY + "=" + tableEntry.getDate().getDay() + " AND " + KEY_MONTH + "=" + tableEntry.getDate().getMonth() + " AND " + KEY_YEAR + "=" + tableEntry.getDate().getYear(), null, null, null, null);
		            if (query != null) {
		            	if (query.moveToNext()) {
		            		mDB.update(DATABASE_TABLE, values, KEY_ROWID + "=" + query.getInt(0), null);
		            	} else {
		            		mDB.insert(DATABASE_TABLE, null, values);
		            	}
		            	query.close();
		            } else {
		            	mDB.insert(DATABASE_TABLE, null, values);
		            }
				} else {
					// text has been blanked: delete from db
					mDB.delete(DATABASE_TABLE, KEY_DAY + "=" + tableEntry.getDate().getDay() + " AND " + KEY_MONTH + "=" + tableEntry.getDate().getMonth() + " AND " + KEY_YEAR + "=" + tableEntry.getDate().getYear(), null);
				}
			}
		}
	}
	
	private void doReadEvents() {
		synchronized(sDataLock) {
			// mDB is opened here, running onCreate if the table does not exist, and is kept for
			// all later writes and searches. setEvent's ready check and findEvents' waitForSync
			// keep them behind this read.
			mDB = mDBHelper.getWritableDatabase();
			Cursor query = mDB.query(DATABASE_TABLE, new String[]{KEY_DAY, KEY_MONTH, KEY_YEAR, KEY_TEXT, KEY_CUSTOM}, null, null, null, null, null);
			if (query != null) {
	            while (query.moveToNext()) {
	            	Date date = new Date(query.getInt(0), query.getInt(1), query.getInt(2));
	            	boolean custom = (query.getInt(4) == 1);
	            	EventData eventData = new EventData(query.getString(3), custom);
	            	// A later row for the same date replaces an earlier one in the map.
	            	mEvents.put(date, eventData);
	            }
	            query.close();
			}
		}
	}
	
	/**
	 * Compares by difference of year, then month, then day. For 5/3/1020 against 1/4/1020 the
	 * years tie and the months give 3-4=-1, so the first sorts earlier. It also decides key
	 * equality in mEvents.
	 */
	private static class DateComparator implements Comparator<Date> {

		@Override
		public int compare(Date date1, Date date2) {
			int result;
			result = date1.getYear() - date2.getYear();
			if (result == 0) {
				result = date1.getMonth() - date2.getMonth();
				if (result == 0) {
					result = date1.getDay() - date2.getDay();
				}
			}
			return result;
	}}
		
	/**
	 * The file name is DATABASE_NAME plus the active group's suffix, giving each group its own
	 * database. onUpgrade does nothing at version 1.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
	        super(context, DATABASE_NAME + Groups.getInstance().getActiveGroupSuffix(), null, DATABASE_VERSION);
	    }

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {			
		}		
	}
	
	private Events(Context ctx, IEventsConsumer eventsConsumer) {		
		mDBHelper = new DatabaseHelper(ctx);
		mEventsConsumer = eventsConsumer;
		mContext = ctx;		
		readEvents();
	}
    
	/**
	 * Entries are written in FIFO order. While any read, search or write task runs, the entry
	 * waits until that task's onPostExecute calls writeNextEntry.
	 */
	private void writeData(Date date, EventData eventData) {
		mEntriesToWrite.add(new TableEntry(date, eventData));
		if (mCurrentTask == null) {
			writeNextEntry();
		}
	}
	
	/**
	 * Callers ensure the queue is not empty, since removeFirst would throw otherwise.
	 */
	private void writeNextEntry() {
		WriteEntryTask task = new WriteEntryTask();
		mCurrentTask = task;
		task.execute(mEntriesToWrite.removeFirst());
	}
	
	private void readEvents() {
		ReadEntryTask task = new ReadEntryTask();
		mCurrentTask = task;
		task.execute();
	}
	
	private static class TableEntry {
		private Date mDate;
		private EventData mEventData;
		
		public Date getDate() {
			return mDate;
		}
		public EventData getEventData() {
			return mEventData;
		}
		public TableEntry(Date date, EventData eventData) {
			mDate = date;
			mEventData = eventData;
		}
	}
	
	
	private static class EventData {
		private String mText;
		private boolean mCustom;
		public EventData(String text, boolean custom) {
			mText = text;
			mCustom = custom;
		}
		public boolean isCustom() {
			return mCustom;
		}
		public String getText() {
			return mText;
		}		
	}
	
	private IEventsConsumer mEventsConsumer;
	
	private ISearchResultHandler mSearchHandler;
	
	/**
	 * Pending writes, filled by writeData and consumed either by chained tasks or synchronously by
	 * waitForSync.
	 */
	private LinkedList<TableEntry> mEntriesToWrite = new LinkedList<TableEntry>();
	
    /**
     * Serializes database access between the background tasks and synchronous drains in
     * waitForSync.
     */
    public static final Object[] sDataLock = new Object[0];
    
	public static final String DATABASE_NAME = "eventsDB";
	
	private static final String DATABASE_CREATE =
	        "create table customEvents (_id integer primary key autoincrement, "
	        + "day integer, month integer, year integer, text text, custom integer);";

	private static final String KEY_ROWID = "_id";
    public static final String KEY_DAY = "day";
    public static final String KEY_MONTH = "month";
    public static final String KEY_YEAR = "year";
    public static final String KEY_TEXT = "text";
    private static final String KEY_CUSTOM = "custom";
	
	private static final String DATABASE_TABLE = "customEvents";
	
	private static final int DATABASE_VERSION = 1;
	
	private SQLiteDatabase mDB;
	
	private DatabaseHelper mDBHelper;
	
	private Context mContext;
	
	private static int sClientCount = 0;
	
	private static Events sInstance = null;
	
	private TreeMap<Date, EventData> mEvents = new TreeMap<Date, EventData>(new DateComparator());	
	
	/**
	 * Holds the one running read, search or write task, or null when idle. Queued writes start
	 * only when it is null.
	 */
	private AsyncTask mCurrentTask;
	
	/**
	 * False until the read task finishes, and again while switching groups. setEvent throws while
	 * it is false.
	 */
	private boolean mEventsRead;
}
