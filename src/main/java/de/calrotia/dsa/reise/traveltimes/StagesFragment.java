/*
 * Shows the stages held by the Stages singleton as a list, and lets the user add, edit, delete and
 * activate stages. Add and edit both open DistancesActivity through getDistance. The
 * addStageAfterDialog flag tells onActivityResult whether the result appends new stages or
 * rewrites the active one. Delete first goes through the activity's confirmation dialog, which
 * then calls doDeleteStage. Every change is written to StageStorage, then pushed to the times
 * fragment, and the list is redrawn. The delete button is disabled whenever fewer than two stages
 * exist. The active group id is recorded on pause so that resume can reload stages after a group
 * switch.
 */
package de.calrotia.dsa.reise.traveltimes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import de.calrotia.dsa.reise.groups.Groups;

import dsa.suite.reise.R;

import java.util.Arrays;
import java.util.List;

public class StagesFragment extends Fragment {
	
	/**
	 * Dialog id passed to showDialog, and matched by StagesActivity.onCreateDialog.
	 */
	public static final int REALLY_DELETE = 59;
	
	private ImageButton 	addButton;
    private ImageButton 	editButton;
    private ImageButton 	deleteButton;
    
    /**
     * Set to true by addStage and false by editStage before DistancesActivity opens.
     * onActivityResult reads it to choose between append and overwrite, and clears it after an add
     * is applied.
     */
    private boolean addStageAfterDialog = false;
    
    /**
     * Active group id saved in onPause and compared in onResume.
     */
    private int				oldActiveGroupId = 0;
	
	public StagesFragment() {
		super();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.stages, container);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
        // Views are found through the activity's hierarchy. This works here because
        // onActivityCreated runs after the activity's content view is set.
        addButton = (ImageButton)getActivity().findViewById(R.id.stagesAddButton);
        
        addButton.setOnClickListener(new View.OnClickListener() {
        	
            @Override
            public void onClick(View v) {
                addStage();
            }
            
        });
        
        editButton = (ImageButton)getActivity().findViewById(R.id.stagesEditButton);
        
        editButton.setOnClickListener(new View.OnClickListener() {
        	
            @Override
            public void onClick(View v) {
                editStage();
            }
            
        });
        
        deleteButton = (ImageButton)getActivity().findViewById(R.id.stagesDeleteButton);
        
        deleteButton.setOnClickListener(new View.OnClickListener() {
        	
            @Override
            public void onClick(View v) {
                deleteStage();
            }
            
        });
        
        ListView lv = (ListView)getActivity().findViewById(R.id.stagesList);
    	lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked position is used directly as an index into the Stages list, because
				// refreshStagesList builds the rows in that same order.
				setActiveStage(position);
				refreshStagesList();
			}
    		
    	});
    	
    	// At least one stage must remain, so deletion is offered only when two or more exist.
    	if (Stages.getInstance().getStages().size() < 2) {
    		deleteButton.setEnabled(false);
    	}
    	
    	refreshStagesList();

	}
	
	/**
	 * In add mode only the active stage's end is sent, as START_POINT, so the new stage continues
	 * from where the active one stops. In edit mode the start, end and miles are sent so the
	 * dialog can prefill them. The travel mode is sent as its enum ordinal.
	 */
	private void getDistance() {
        Intent distanceIntent = new Intent(getActivity().getBaseContext(), DistancesActivity.class);
        distanceIntent.putExtra(DistancesActivity.MOVEMENT_TYPE, Stages.getInstance().getActiveStage().getTravelMode().ordinal());
        if (addStageAfterDialog) {
        	distanceIntent.putExtra(DistancesActivity.START_POINT, Stages.getInstance().getActiveStage().getEnd());
        }
        else {
        	distanceIntent.putExtra(DistancesActivity.START_POINT, Stages.getInstance().getActiveStage().getStart());
        	distanceIntent.putExtra(DistancesActivity.END_POINT, Stages.getInstance().getActiveStage().getEnd());
            distanceIntent.putExtra(DistancesActivity.DISTANCE, Stages.getInstance().getActiveStage().getMiles());
        }
        startActivityForResult(distanceIntent, 0);
	}
	
	 @Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {
		 super.onActivityResult(requestCode, resultCode, data);
		 // Request code 0 is the one used by getDistance.
		 if (requestCode == 0) {
			 if (resultCode == Activity.RESULT_OK) {
				 if (data != null) {
					 boolean hasStages = data.getBooleanExtra(DistancesActivity.HAS_STAGES, false);
					 if (hasStages) {
						 // For a multi-stage result, edit mode replaces the active stage with the
						 // returned stages, while add mode keeps it and appends them. In both
						 // modes the first returned stage becomes active.
						 if (!addStageAfterDialog) {
							 Stages.getInstance().removeStage(Stages.getInstance().getActiveStage());
						 }
						 else {
							 addStageAfterDialog = false;
						 }
						 Object[] newStages = (Object[])data.getSerializableExtra(DistancesActivity.STAGES);
						 for (int i = 0; i < newStages.length; ++i)  {
							 Stages.getInstance().addStage((Stage)newStages[i]);
						 }
						 Stages.getInstance().setActiveStage((Stage)newStages[0]);
					 }
					 else {
						 String start = data.getStringExtra(DistancesActivity.START_POINT);
						 String end = data.getStringExtra(DistancesActivity.END_POINT);
						 Stage activeStage = Stages.getInstance().getActiveStage();
						 Distances d = new Distances();
						 int miles = data.getIntExtra(DistancesActivity.DISTANCE, 0);
						 // A distance of 0 means none was returned, so it is looked up from the
						 // point table. binarySearch needs that table sorted; a negative index
						 // means the name was not found. For example, start at index 2 and end at
						 // index 5 give d.getMiles(mode, 2, 5). If either is missing, miles stays
						 // 0.
						 if (miles == 0) {
							 int startPoint = Arrays.binarySearch(Distances.getPoints(activeStage.getTravelMode()), start);
							 int endPoint = Arrays.binarySearch(Distances.getPoints(activeStage.getTravelMode()), end);
							 if (startPoint >= 0 && endPoint >= 0) {
								 miles = d.getMiles(activeStage.getTravelMode(), startPoint, endPoint);
							 }
						 }
						 if (addStageAfterDialog) {
							 // The new stage takes the next id and copies the mode, terrain, way
							 // and weather settings of the current active stage.
							 Stage stage = new Stage(Stages.getInstance().getNextId(), activeStage.getTravelMode(), activeStage.getTerrain(), 
									 activeStage.getWayOrShip(), activeStage.getWeatherOrTool(), start, end, miles);
							 Stages.getInstance().addStage(stage);
							 Stages.getInstance().setActiveStage(stage);
							 addStageAfterDialog = false;
						 }
						 else {
							 activeStage.setStart(start);
							 activeStage.setEnd(end);
							 activeStage.setMiles(miles);
						 }
					}
					 // Reached for both result shapes, so every accepted result is persisted,
					 // shown in the times fragment and reflected in the list.
					 SharedPreferences.Editor tStorage = getActivity().getSharedPreferences(StageStorage.PREFS_NAME, 
							 Context.MODE_PRIVATE).edit();
					 StageStorage.storeStages(tStorage);
					 updateTimesFragment();
					 refreshStagesList();
					 if (Stages.getInstance().getStages().size() < 2) {
						 deleteButton.setEnabled(false);
					 }
					 else {
						 deleteButton.setEnabled(true);
					 }
				 }
			 }
		 }
	 }
	
	private void addStage() {
		addStageAfterDialog = true;
		getDistance();
	}
	
	private void editStage() {
		addStageAfterDialog = false;
		getDistance();
	}
	
	private void deleteStage() {
		getActivity().showDialog(REALLY_DELETE);
	}
	
	/**
	 * Indexes out of range are ignored. Storing and notifying happen only when a different stage
	 * object becomes active, so clicking the current row writes nothing.
	 */
	private void setActiveStage(int index) {
		List<Stage> stages = Stages.getInstance().getStages();
		if (index >= 0 && index < stages.size()) {
			Stage stage = stages.get(index);
			Stage oldStage = Stages.getInstance().getActiveStage();
			if (stage != oldStage) {
				Stages.getInstance().setActiveStage(stage);
				SharedPreferences.Editor tStorage = getActivity().getSharedPreferences(StageStorage.PREFS_NAME, 
						 Context.MODE_PRIVATE).edit();
				StageStorage.storeStages(tStorage);
				updateTimesFragment();
			}
		}
	}
	
	public void doDeleteStage() {
		// This guard repeats the button's rule, so a confirmed delete never empties the list.
		// After removal the first remaining stage becomes active. For example, deleting one of two
		// stages leaves one, makes it active and disables the button.
		if (Stages.getInstance().getStages().size() >= 2) {
			Stage activeStage = Stages.getInstance().getActiveStage();
			Stages.getInstance().removeStage(activeStage);
			Stages.getInstance().setActiveStage(Stages.getInstance().getStages().get(0));
			SharedPreferences.Editor tStorage = getActivity().getSharedPreferences(StageStorage.PREFS_NAME, 
					 Context.MODE_PRIVATE).edit();
			StageStorage.storeStages(tStorage);
			updateTimesFragment();
			refreshStagesList();
			if (Stages.getInstance().getStages().size() < 2) {
				deleteButton.setEnabled(false);
			}
		}
	}
	
	private void refreshStagesList() {
		List<Stage> stages = Stages.getInstance().getStages();
		// curPos stays -1 when no stage has the active id. In that case no row is labelled active
		// and the list is not scrolled.
		int curPos = -1;
		int curId = Stages.getInstance().getActiveStageId();
		String entries[] = new String[stages.size()];
		for (int idx = 0; idx < stages.size(); ++idx) {
			entries[idx] = stages.get(idx).toString();
			if (stages.get(idx).getId() == curId) {
				curPos = idx;
				entries[idx] += " " + getString(R.string.active);
			}
		}
		
		ListView lv = (ListView)getActivity().findViewById(R.id.stagesList);
	    ArrayAdapter<String> arrayAdapter = 
	        new ArrayAdapter<String>(
	            getActivity(), 
	            R.layout.group_list_item, 
	            entries);
	    
	    lv.setAdapter(arrayAdapter);
	    if (curPos != -1) {
		    // Scrolls the list so the active row is shown.
		    lv.setSelection(curPos);
	    }
	}
	
	private void updateTimesFragment() {
		Fragment timesFragment = getFragmentManager().findFragmentById(R.id.times_fragment);
		// The times fragment may not be present in the current layout, so it is only notified when
		// it is found.
		if (timesFragment != null) {
			((TimesFragment)timesFragment).activeStageChanged();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		oldActiveGroupId = Groups.getInstance().getActiveGroupId();
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// A group switch since the last pause reloads the stages from storage and recomputes the
		// list and the delete button state.
		if (Groups.getInstance().getActiveGroupId() != oldActiveGroupId) {
			SharedPreferences storage = getActivity().getSharedPreferences(StageStorage.PREFS_NAME, Context.MODE_PRIVATE);
			SharedPreferences prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
			StageStorage.readStages(storage, prefs);
			refreshStagesList();
			if (Stages.getInstance().getStages().size() < 2) {
				deleteButton.setEnabled(false);
			}
			else {
				deleteButton.setEnabled(true);
			}	
		}
	}
	
}
