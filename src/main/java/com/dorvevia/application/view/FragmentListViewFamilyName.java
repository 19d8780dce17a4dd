/*
 * Shows directory contacts loaded through ModelDirectory, with family_name_sub_id passed as its
 * two column arguments, in a list whose rows carry a name, a get_hilhcian text and a picture path.
 * onCreateView fills biaknaLate with the records and listBiaknaLate with one string map per record
 * in the same order, so a row position indexes both lists and every listener reads biaknaLate by
 * that position. A tap opens ActivityLaimai. A confirmed long press or the adapter's edit icon
 * opens ActivityEndik. Each target gets a flat list of alternating label and value strings under
 * the "DATA" extra, and scrolling hides or shows the host activity's toolbar.
 */
package com.dorvevia.application.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dorvevia.app.DorveviaAlertDialog;
import com.dorvevia.app.DorveviaProgressDialog;
import com.dorvevia.application.model.ModelDirectory;
import com.dorvevia.content.DorveviaSharedPreference;
import com.dorvevia.database.Entity_DirectoryContact;
import com.dorvevia.project.R;
import com.dorvevia.widget.Adapter.DorveviaListViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentListViewFamilyName extends Fragment {
	
	private static final String ARG_PARAM = "param";
	private int mParam;
	private ListView listView;
	private SimpleAdapter simpleAdapter;
	/**
	 * Row data handed to the adapter; entry i is built from biaknaLate element i, so both lists
	 * must keep the same length and order.
	 */
	ArrayList<HashMap<String, String>> listBiaknaLate = new ArrayList<HashMap<String, String>>();
	/**
	 * Records from the latest onCreateView; when the model returns null the loop is skipped and
	 * the list shows no rows.
	 */
	List<Entity_DirectoryContact> biaknaLate;
	boolean _hasBeenVisible;
	/**
	 * Keeps param in the arguments Bundle rather than a field, because the framework restores
	 * arguments when it re-creates the fragment, while constructor state would be lost.
	 */
	public static FragmentListViewFamilyName newInstance(int param) {
		FragmentListViewFamilyName fragment = new FragmentListViewFamilyName();
		Bundle args = new Bundle();
		args.putInt(ARG_PARAM, param);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are null when the fragment was built with the no-arg constructor instead of
		// newInstance, and mParam then stays 0.
		if (getArguments() != null) {
			mParam = getArguments().getInt(ARG_PARAM);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_listview,
				container, false);
		listView = (ListView) rootView.findViewById(R.id.fragment_listview);
		// The fifth argument is the string stored under the "lyric-lang" preference key, with
		// "directory" passed as the helper's third argument; "LIST" is passed through as given.
		biaknaLate = ModelDirectory.getDataFromSQLite(getActivity(), "family_name_sub_id", "family_name_sub_id", "", DorveviaSharedPreference.getSharedPreferences_STRING(getActivity(),"lyric-lang", "directory"), "LIST");
		// Cleared first because the field outlives the view: onCreateView runs again when the view
		// is re-created, and without this every row would be appended a second time.
		listBiaknaLate.clear();
		if(biaknaLate != null){
			for (int i = 0; i < biaknaLate.size();i++ ) {
				HashMap<String, String> hashMap = new HashMap<>();
				hashMap.put("line1", biaknaLate.get(i).getName());
				// The second row line shows get_hilhcian, where the name list shows the phone
				// number.
				hashMap.put("line2", biaknaLate.get(i).get_hilhcian());
				hashMap.put("image", biaknaLate.get(i).getPicture_path());
				listBiaknaLate.add(hashMap);
			}
		}
		
		// Besides the list data, the adapter gets a default avatar drawable and an edit icon;
		// tapping that icon calls EditItem with the row position and skips the confirmation dialog
		// that the long press shows.
		DorveviaListViewAdapter _adapter = new DorveviaListViewAdapter(getActivity(), listBiaknaLate, R.drawable.ic_account_circle_white_24dp, R.drawable.ic_mode_edit_transparent_24dp, new DorveviaListViewAdapter.editClickListener(){
			@Override
			public void editClick(int Position, String Entry) {
				EditItem(Position);
			}});
		listView.setAdapter(_adapter);
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// First visible row from the previous onScroll call, starting at 0; comparing it with
			// the new value gives the scroll direction.
			private int mLastFirstVisibleItem;
			@Override
			public void onScrollStateChanged(final AbsListView view, final int scrollState) {
				// Any scroll state change while the last seen first row was 0 forces the toolbar
				// visible, so it cannot stay hidden at the top of the list.
				if (mLastFirstVisibleItem == 0) {
					Toolbar toolbar = (Toolbar) getActivity().findViewById(
							R.id.toolbar);
					FrameLayout _contentView = (FrameLayout) getActivity()
							.findViewById(R.id.content_frame);
					// This FragmentHome is created only to reach its toolbar animation helpers and
					// is not added to any fragment manager here.
					FragmentHome _fragmentHome = new FragmentHome(
							getActivity());
					_fragmentHome._isShowToolbar = false;
					_fragmentHome.toolbarAnimateShow(toolbar, _contentView, 0);
				}
			}

			@Override
			public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
				// Example: the first visible row going from 3 to 5 means scrolling down, so the
				// toolbar hides; going from 5 back to 3 shows it again. Equal values, such as a
				// small scroll inside one row, change nothing.
				if (mLastFirstVisibleItem < firstVisibleItem) {
					Toolbar toolbar = (Toolbar) getActivity().findViewById(
							R.id.toolbar);
					FrameLayout _contentView = (FrameLayout) getActivity()
							.findViewById(R.id.content_frame);

					FragmentHome _fragmentHome = new FragmentHome(
							getActivity());
					_fragmentHome._isShowToolbar = false;
					_fragmentHome.toolbarAnimateHide(toolbar, _contentView);
				}
				if (mLastFirstVisibleItem > firstVisibleItem) {
					Toolbar toolbar = (Toolbar) getActivity().findViewById(
							R.id.toolbar);
					FrameLayout _contentView = (FrameLayout) getActivity()
							.findViewById(R.id.content_frame);
					FragmentHome _fragmentHome = new FragmentHome(
							getActivity());
					_fragmentHome.toolbarAnimateShow(toolbar, _contentView, 0);
				}
				// Updated on every callback, so each comparison is against the immediately
				// preceding position.
				mLastFirstVisibleItem = firstVisibleItem;
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// Values are added in label/value pairs, so a label sits at each even index and
            	// its value at the following odd index.
            	Intent _intentLaimai = new Intent(getContext(), ActivityLaimai.class);
				ArrayList<String> _intentdata = new ArrayList<String>();
				_intentdata.add("Name");
				_intentdata.add(biaknaLate.get(position).getName());
				_intentdata.add("Father");
				_intentdata.add(biaknaLate.get(position).getFather_name());
				_intentdata.add("Email");
				_intentdata.add(biaknaLate.get(position).getEmail());
				_intentdata.add("SocialAcc");
				_intentdata.add(biaknaLate.get(position).getSocialnetwork_account());
				
				// Takes the registered name from preferences (second argument "0"), looks up its
				// _parentid in "codesetup", and compares the result against three fixed ids to
				// choose the label for the city value; any other id gets "City/Ward".
				String _appTypeId = ModelDirectory.getColumnAByColumnB(getActivity(), DorveviaSharedPreference.getSharedPreferences_STRING(getActivity(), "registerationname", "0"),"_parentid","_registerationname","codesetup");
				if(_appTypeId.contentEquals("20170329115400746")){
					_intentdata.add("Ward");
				}else{
					if(_appTypeId.contentEquals("20170329115400745")){
						_intentdata.add("Ward");
					}else{
						if(_appTypeId.contentEquals("20170329115400747")){
							_intentdata.add("City");
						}else{
							_intentdata.add("City/Ward");
						}
					}
				}
				// Turns the record's city id into display text through ModelDirectory.getHilhcian
				// with the "codesetup" argument.
				_intentdata.add(ModelDirectory.getHilhcian(getActivity(), biaknaLate.get(position).getCity_id().toString(), "codesetup"));
				_intentdata.add("Mobile");
				_intentdata.add(biaknaLate.get(position).getPhone());
				_intentdata.add("Address");
				_intentdata.add(biaknaLate.get(position).getAddress());
				_intentdata.add("About");
				_intentdata.add(biaknaLate.get(position).getNote());
				_intentdata.add("Image");
				_intentdata.add(biaknaLate.get(position).getPicture_path());
				_intentLaimai.putExtra("DATA", _intentdata);
				startActivity(_intentLaimai);
            }
        });
		
		// Returning true marks the long press as handled, so it does not also fire the item click.
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				
				biaknaLate.get(position).getId().toString();
				
				DorveviaAlertDialog dorveviaAlertDialog = new DorveviaAlertDialog(getActivity());
				// Shows an "Edit"/"Cancel" dialog whose message ends with the pressed row's name.
				DorveviaAlertDialog.onCreateDialog(getActivity(), 1, 0, "", "Edit/Update", "You can edit selected item. "+ biaknaLate.get(position).getName(), "Edit", "Cancel","");
				// The OK callback runs later, after the user picks Edit; position is final so that
				// this anonymous listener can capture it.
				dorveviaAlertDialog.setDorveviaAlertDialogResultExecute(new DorveviaAlertDialog.DorveviaCustomObjectListener() {
					@Override
					public void onDorveviaAlertDialogResultOK(HashMap<String, String> _KeyValue,ArrayList<String> _Entry, String _RadioButtonId) {
						Intent _intentEndik = new Intent(getContext(), ActivityEndik.class);
						ArrayList<String> _intentdata = new ArrayList<String>();
						_intentdata.add("Name");
						_intentdata.add(biaknaLate.get(position).getName());
						_intentdata.add("Father");
						_intentdata.add(biaknaLate.get(position).getFather_name());
						_intentdata.add("Email");
						_intentdata.add(biaknaLate.get(position).getEmail());
						_intentdata.add("SocialAcc");
						_intentdata.add(biaknaLate.get(position).getSocialnetwork_account());
						
						String _appTypeId = ModelDirectory.getColumnAByColumnB(getActivity(), DorveviaSharedPreference.getSharedPreferences_STRING(getActivity(), "registerationname", "0"),"_parentid","_registerationname","codesetup");
						// One id chooses two labels: the family-name value is labelled Category,
						// Department or FamilyName, and the city value Ward, Ward or City, with
						// "City/Ward" as the fallback for both.
						if(_appTypeId.contentEquals("20170329115400746")){
							_intentdata.add("Category");
						}else{
							if(_appTypeId.contentEquals("20170329115400745")){
								_intentdata.add("Department");
							}else{
								if(_appTypeId.contentEquals("20170329115400747")){
									_intentdata.add("FamilyName");
								}else{
									_intentdata.add("City/Ward");
								}
							}
						}
						_intentdata.add(ModelDirectory.getHilhcian(getActivity(), biaknaLate.get(position).getFamily_name_sub_id().toString(), "codesetup"));
						
						if(_appTypeId.contentEquals("20170329115400746")){
							_intentdata.add("Ward");
						}else{
							if(_appTypeId.contentEquals("20170329115400745")){
								_intentdata.add("Ward");
							}else{
								if(_appTypeId.contentEquals("20170329115400747")){
									_intentdata.add("City");
								}else{
									_intentdata.add("City/Ward");
								}
							}
						}
						_intentdata.add(ModelDirectory.getHilhcian(getActivity(), biaknaLate.get(position).getCity_id().toString(), "codesetup"));
						_intentdata.add("Mobile");
						_intentdata.add(biaknaLate.get(position).getPhone());
						_intentdata.add("Address");
						_intentdata.add(biaknaLate.get(position).getAddress());
						_intentdata.add("About");
						_intentdata.add(biaknaLate.get(position).getNote());
						_intentdata.add("Image");
						_intentdata.add(biaknaLate.get(position).getPicture_path());
						// The edit payload ends with the record's Id pair, which the tap payload
						// does not include.
						_intentdata.add("Id");
						_intentdata.add(biaknaLate.get(position).getId());
						_intentEndik.putExtra("DATA", _intentdata);
				        startActivity(_intentEndik);
					}

					// Nothing happens on Cancel.
					@Override
					public void onDorveviaAlertDialogResultCancel(HashMap<String, String> _KeyValue, ArrayList<String> _Entry, String _RadioButtonId) {
					}
				});
				return true;
			}
		});
		// Closes the shared progress dialog through its static helper once the list and all of its
		// listeners are in place.
		DorveviaProgressDialog.dismissDialog();
		return rootView;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			if (!_hasBeenVisible) {
				_hasBeenVisible = true;
			}
		}
	}
	
	/**
	 * Builds the same payload as the confirmed long press, then opens ActivityEndik at once;
	 * position must be a valid index into biaknaLate, which adapter row positions are because both
	 * lists were filled together.
	 */
	public void EditItem(final int position){
		Intent _intentEndik = new Intent(getContext(), ActivityEndik.class);
		ArrayList<String> _intentdata = new ArrayList<String>();
		_intentdata.add("Name");
		_intentdata.add(biaknaLate.get(position).getName());
		_intentdata.add("Father");
		_intentdata.add(biaknaLate.get(position).getFather_name());
		_intentdata.add("Email");
		_intentdata.add(biaknaLate.get(position).getEmail());
		_intentdata.add("SocialAcc");
		_intentdata.add(biaknaLate.get(position).getSocialnetwork_account());
		
		String _appTypeId = ModelDirectory.getColumnAByColumnB(getActivity(), DorveviaSharedPreference.getSharedPreferences_STRING(getActivity(), "registerationname", "0"),"_parentid","_registerationname","codesetup");
		if(_appTypeId.contentEquals("20170329115400746")){
			_intentdata.add("Category");
		}else{
			if(_appTypeId.contentEquals("20170329115400745")){
				_intentdata.add("Department");
			}else{
				if(_appTypeId.contentEquals("20170329115400747")){
					_intentdata.add("FamilyName");
				}else{
					_intentdata.add("City/Ward");
				}
			}
		}
		_intentdata.add(ModelDirectory.getHilhcian(getActivity(), biaknaLate.get(position).getFamily_name_sub_id().toString(), "codesetup"));
		
		if(_appTypeId.contentEquals("20170329115400746")){
			_intentdata.add("Ward");
		}else{
			if(_appTypeId.contentEquals("20170329115400745")){
				_intentdata.add("Ward");
			}else{
				if(_appTypeId.contentEquals("20170329115400747")){
					_intentdata.add("City");
				}else{
					_intentdata.add("City/Ward");
				}
			}
		}
		_intentdata.add(ModelDirectory.getHilhcian(getActivity(), biaknaLate.get(position).getCity_id().toString(), "codesetup"));
		_intentdata.add("Mobile");
		_intentdata.add(biaknaLate.get(position).getPhone());
		_intentdata.add("Address");
		_intentdata.add(biaknaLate.get(position).getAddress());
		_intentdata.add("About");
		_intentdata.add(biaknaLate.get(position).getNote());
		_intentdata.add("Image");
		_intentdata.add(biaknaLate.get(position).getPicture_path());
		_intentdata.add("Id");
		_intentdata.add(biaknaLate.get(position).getId());
		_intentEndik.putExtra("DATA", _intentdata);
        startActivity(_intentEndik);
	}
}
