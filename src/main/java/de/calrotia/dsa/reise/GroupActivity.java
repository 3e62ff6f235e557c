/*
 * Screen for managing groups. It loads them from their own preferences file, lists them with the
 * active one marked, and lets the user make a group active or add, rename or delete one through
 * managed dialogs. Each change goes through the Groups singleton; the whole set is then stored
 * with GroupStorage and committed, and the list is rebuilt. Rename and delete act on the active
 * group, not on a tapped row. The code keeps at least one group: the delete button is disabled
 * below two, and doDeleteGroup checks the count again.
 */
package de.calrotia.dsa.reise;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import de.calrotia.dsa.reise.groups.Group;
import de.calrotia.dsa.reise.groups.GroupStorage;
import de.calrotia.dsa.reise.groups.Groups;

import dsa.suite.reise.R;

import java.util.List;

public class GroupActivity extends Activity {

	/**
	 * Ids for showDialog. REALLY_DELETE has the same value as ActivityBase.ABOUT, but this class
	 * extends Activity directly, so the two ids never meet in one dialog table.
	 */
	private static final int ENTER_NEW_NAME = 51;
	private static final int ENTER_CHANGED_NAME = 52;
	private static final int REALLY_DELETE = 53;
	private ImageButton addButton;
	private ImageButton editButton;
	private ImageButton deleteButton;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groups);
		SharedPreferences prefs = getSharedPreferences(GroupStorage.PREFS_NAME, MODE_PRIVATE);
		// Loads the Groups singleton from storage before any button or the list reads it.
		GroupStorage.readGroups(prefs);
		addButton = (ImageButton) findViewById(R.id.addButton);
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addGroup();
			}
		});
		editButton = (ImageButton) findViewById(R.id.editButton);
		editButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editGroup();
			}
		});
		deleteButton = (ImageButton) findViewById(R.id.deleteButton);
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteGroup();
			}
		});
		ListView listView = (ListView) findViewById(R.id.groupsList);
		// Tapping a row makes that group active and stores it; the list is rebuilt so the active
		// marker moves to the tapped row.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				setActiveGroup(position);
				refreshGroupList();
			}
		});
		// Delete starts disabled with fewer than two groups; doAddGroup and doDeleteGroup update
		// the button after each change in count.
		if (Groups.getInstance().getGroups().size() < 2) {
			deleteButton.setEnabled(false);
		}
		refreshGroupList();
	}

	private void addGroup() {
		showDialog(ENTER_NEW_NAME);
	}

	private void editGroup() {
		showDialog(ENTER_CHANGED_NAME);
	}

	private void deleteGroup() {
		showDialog(REALLY_DELETE);
	}	
	
	private void setActiveGroup(int pos) {
		List<Group> groups = Groups.getInstance().getGroups();
		// Positions outside the list are ignored, and picking the group that is already active
		// (the same object) writes nothing.
		if(pos >= 0 && pos < groups.size()) {
			Group g = groups.get(pos);
			Group curActive = Groups.getInstance().getActiveGroup();
			if(g != curActive) {
				Groups.getInstance().setActiveGroup(g);
				SharedPreferences prefs = getSharedPreferences(GroupStorage.PREFS_NAME, MODE_PRIVATE);
				SharedPreferences.Editor edit = prefs.edit();
				GroupStorage.storeGroups(edit);
				edit.commit();
			}
		}
	}
	
	/**
	 * Builds an OK/Cancel dialog around the given field. The Cancel listener is empty because the
	 * AlertDialog closes itself on either button.
	 */
	private Dialog createInputDialog(int titleId, 
			final EditText input, final DialogInterface.OnClickListener onOkListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(input)
		.setTitle(titleId)
		.setPositiveButton(R.string.ok, onOkListener)
			   .setNegativeButton(R.string.cancel,
					   new DialogInterface.OnClickListener() {
						   @Override
						   public void onClick(DialogInterface dialog, int which) {
						   }
					   });
		AlertDialog alert = builder.create();
		return alert;
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog result;
		if(id == ENTER_NEW_NAME) {
			// Final so the OK listener reads the text from the same field that the dialog shows.
			final EditText input = new EditText(this);
			result = createInputDialog(R.string.new_group, input, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String name = input.getText().toString();
					doAddGroup(name);
				}
			});
		} else if(id == ENTER_CHANGED_NAME) {
			final EditText input = new EditText(this);
			result = createInputDialog(R.string.change_group, input, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String name = input.getText().toString();
					doChangeGroup(name);
				}
			});
		} else if(id == REALLY_DELETE) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.reallyDeleteGroup)
	           .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
	               public void onClick(DialogInterface dialog, int id) {
	            	   doDeleteGroup();
	               }
	           })
	           .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
	               public void onClick(DialogInterface dialog, int id) {
	                    // User cancelled
	               }
	           });
			result = builder.create();
		} else {
			// Unknown ids return null, so no dialog is created for them.
			result = null;
		}
		return result;
	}
	
	private void doAddGroup(String name) {
		// A null or empty name shows a toast and changes nothing; a name of only spaces still
		// passes this check.
		if(name == null || name.length() == 0) {
			Toast.makeText(getApplicationContext(), R.string.noEmptyName, Toast.LENGTH_SHORT).show();
		} else {
			// The new group takes the next id from Groups and becomes active at once, so a
			// following rename or delete applies to it.
			Group g = new Group(Groups.getInstance().getNextId(), name);
			Groups.getInstance().addGroup(g);
			Groups.getInstance().setActiveGroup(g);
    		SharedPreferences prefs = getSharedPreferences(GroupStorage.PREFS_NAME, MODE_PRIVATE);
    		SharedPreferences.Editor edit = prefs.edit();
    		GroupStorage.storeGroups(edit);
    		edit.commit();
    		refreshGroupList();
    		// Adding can raise the count to two, the first point at which deletion is allowed.
    		if(Groups.getInstance().getGroups().size() >= 2) {
    			deleteButton.setEnabled(true);
    		}
		}
	}
	
	private void doChangeGroup(String name) {
		if(name == null || name.length() == 0) {
			Toast.makeText(getApplicationContext(), R.string.noEmptyName, Toast.LENGTH_SHORT).show();
		} else {
			// Renames the active group in place; the group object and its id are kept.
			Group g = Groups.getInstance().getActiveGroup();
			g.setName(name);
    		SharedPreferences prefs = getSharedPreferences(GroupStorage.PREFS_NAME, MODE_PRIVATE);
    		SharedPreferences.Editor edit = prefs.edit();
    		GroupStorage.storeGroups(edit);
    		edit.commit();
    		refreshGroupList();
		}
	}	
	
	private void doDeleteGroup() {
		// Second guard besides the disabled button: with fewer than two groups the call does
		// nothing.
		if(Groups.getInstance().getGroups().size() < 2) {
			// ignore -- must always have at least one group
		} else {
			Group g = Groups.getInstance().getActiveGroup();
			Groups.getInstance().removeGroup(g);
			// The group at index 0 of the list after removal becomes active, whichever group was
			// deleted.
			Groups.getInstance().setActiveGroup(Groups.getInstance().getGroups().get(0));
			SharedPreferences prefs = getSharedPreferences(GroupStorage.PREFS_NAME, MODE_PRIVATE);
			SharedPreferences.Editor edit = prefs.edit();
			GroupStorage.storeGroups(edit);
			edit.commit();
			refreshGroupList();
			if(Groups.getInstance().getGroups().size() < 2) {
				deleteButton.setEnabled(false);
			}
		}
	}

	/**
	 * Rebuilds the adapter from scratch. The active group is found by id, and the localized
	 * "active" string is appended to its label after a space. If no id matches, curPos stays -1
	 * and no row is selected.
	 */
	private void refreshGroupList() {
		List<Group> groups = Groups.getInstance().getGroups();
		int curPos = -1;
		int curId = Groups.getInstance().getActiveGroupId();
		String[] entries = new String[groups.size()];
		for(int i=0;i<groups.size();++i) {
			entries[i] = groups.get(i).getName();
			if(groups.get(i).getId() == curId) { // this is the currently selected group
				curPos = i;
				entries[i] = entries[i] + " " + getString(R.string.active); 
			}
		}
		ListView listView = (ListView) findViewById(R.id.groupsList);
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.group_list_item, entries));
		if(curPos != -1) {
			listView.setSelection(curPos);
		}
	}

}
