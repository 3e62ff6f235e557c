/*
 * Hosts the stages screen and restores groups and stages from shared preferences when it is
 * created. It also builds the delete confirmation dialog that StagesFragment requests by id. A
 * "yes" on that dialog calls back into the fragment's doDeleteStage.
 */
package de.calrotia.dsa.reise.traveltimes;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import de.calrotia.dsa.reise.groups.GroupStorage;

import dsa.suite.reise.R;

public class StagesActivity extends FragmentActivity {
	
	public StagesActivity() {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stages_activity);
		// Groups are loaded before the stages. The stages are then read from their own preferences
		// file together with this activity's private preferences.
		SharedPreferences groupStorage = getSharedPreferences(GroupStorage.PREFS_NAME, Context.MODE_PRIVATE);
		GroupStorage.readGroups(groupStorage);
		SharedPreferences storage = getSharedPreferences(StageStorage.PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
		StageStorage.readStages(storage, prefs);
	}

    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog alertDialog = null;
        // Only the REALLY_DELETE id builds a dialog. Any other id returns null.
        if (id == StagesFragment.REALLY_DELETE) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.reallyDeleteStage)
                   .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog, int id) {
                           // The fragment is looked up when the button is clicked, not when the
                           // dialog is created, so the call reaches the fragment instance attached
                           // at that moment.
                           StagesFragment stagesFragment = (StagesFragment)getSupportFragmentManager().findFragmentById(R.id.stages_fragment);
                           stagesFragment.doDeleteStage();
                       }
                   })
                   .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog, int id) {
                           // do nothing
                       }
                   });
            alertDialog = builder.create();
        }
        return alertDialog;
        
    }        

}
