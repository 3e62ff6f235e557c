/*
 * Dialog click listener that passes the chosen item index to the activity's climateRuleSelected,
 * then dismisses the dialog.
 */
package de.calrotia.dsa.reise;

import android.content.DialogInterface;

/**
 *  Listener fuer die Auswahl eines Klimas
 */
class ClimateRuleListener implements DialogInterface.OnClickListener {
	final ActivityBase activity;
	
	ClimateRuleListener(ActivityBase a) {
		this.activity = a;
	}
	public void onClick(DialogInterface dialog, int item) {
        activity.climateRuleSelected(item);
        dialog.dismiss();
    }
}
