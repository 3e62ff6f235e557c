package de.calrotia.dsa.reise;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.app.backup.FileBackupHelper;
import android.app.backup.SharedPreferencesBackupHelper;
import android.os.ParcelFileDescriptor;

import de.calrotia.dsa.reise.events.Events;

import java.io.IOException;

public class ReiseBackupAgent extends BackupAgentHelper {

	// An arbitrary string used within the BackupAgentHelper implementation to
	// identify the SharedPreference backup entity that the helper class uses.
	static final String PREFS_BACKUP_KEY = "prefs";
	/**
	 * Must match the name of the preferences file MainActivity saves its state to.
	 */
	static final String PREFS = "de.calrotia.dsa.reise.MainActivity";

	@Override
	public void onCreate() {
		SharedPreferencesBackupHelper helper = new SharedPreferencesBackupHelper(
				this, PREFS);
		addHelper(PREFS_BACKUP_KEY, helper);
		
		// FileBackupHelper paths are relative to the files directory, so this reaches the app's
		// databases directory.
		FileBackupHelper fileHelper = new FileBackupHelper(this, "../databases/eventsDB");
		addHelper("eventsDB", fileHelper);		
	}
	
	// ensure that no other thread modifies data files during backup or restore
	@Override
	public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data,
	        ParcelFileDescriptor newState) throws IOException {
	    // Shares the lock with Events so the database file is not written while it is copied or
	    // restored.
	    synchronized (Events.sDataLock) {
	        super.onBackup(oldState, data, newState);	        
	    }
	}
	
	@Override
	public void onRestore(BackupDataInput data, int appVersionCode,
			ParcelFileDescriptor newState) throws IOException {
		synchronized(Events.sDataLock) {
			super.onRestore(data, appVersionCode, newState);
		}
	}

}
