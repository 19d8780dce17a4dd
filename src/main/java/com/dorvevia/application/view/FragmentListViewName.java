/*
 * Lists directory contacts fetched through ModelDirectory with "name" passed as its two column
 * arguments, each row showing a name, a phone number and a picture path. As in the family-name
 * list, onCreateView fills biaknaLate and listBiaknaLate together, so an adapter position indexes
 * the records directly. A tap opens ActivityLaimai and the adapter's edit icon opens
 * ActivityEndik. Both send the same label/value string list under "DATA", ending with the record
 * Id. Long presses are consumed without action, and scrolling hides or shows the host toolbar.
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

import com.dorvevia.app.DorveviaProgressDialog;
import com.dorvevia.application.model.ModelDirectory;
import com.dorvevia.content.DorveviaSharedPreference;
import com.dorvevia.database.Entity_DirectoryContact;
import com.dorvevia.project.R;
import com.dorvevia.widget.Adapter.DorveviaListViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * Directory individual name
 */
public class FragmentListViewName extends Fragment {

	private static final String ARG_PARAM = "param";
	private int mParam;
	private ListView listView;
	private SimpleAdapter simpleAdapter;
	/**
	 * One map per record, under the keys "line1", "line2" and "image" that the adapter is given.
	 */
	ArrayList<HashMap<String, String>> listBiaknaLate = new ArrayList<HashMap<String, String>>();
	List<Entity_DirectoryContact> biaknaLate;
	boolean _hasBeenVisible;

	/**
	 * The argument goes into the Bundle so it is restored when the framework re-creates the
	 * fragment.
	 */
	public static FragmentListViewName newInstance(int param) {
		FragmentListViewName fragment = new FragmentListViewName();
		Bundle args = new Bundle();
		args.putInt(ARG_PARAM, param);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without newInstance there are no arguments, and mParam keeps its default of 0.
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
		// "directory" passed as the helper's third argument.
		biaknaLate =  ModelDirectory.getDataFromSQLite(getContext(),"name","name","",DorveviaSharedPreference.getSharedPreferences_STRING(getActivity(), "lyric-lang","directory"),"LIST");
		// Emptied before refilling, because the field persists across view re-creation and rows
		// would otherwise be duplicated.
		listBiaknaLate.clear();
		if(biaknaLate != null){
			for (int i = 0; i < biaknaLate.size(); i++) {
				HashMap<String, String> hashMap = new HashMap<>();
				hashMap.put("line1", biaknaLate.get(i).getName());
				// Here the second row line is the phone number.
				hashMap.put("line2", biaknaLate.get(i).getPhone());
				hashMap.put("image", biaknaLate.get(i).getPicture_path());
				listBiaknaLate.add(hashMap);
			}
		}

		// Only the edit icon leads to ActivityEndik in this list, since the long press does
		// nothing.
		DorveviaListViewAdapter _adapter = new DorveviaListViewAdapter(getActivity(), listBiaknaLate, R.drawable.ic_account_circle_white_24dp, R.drawable.ic_mode_edit_transparent_24dp, new DorveviaListViewAdapter.editClickListener() {
			@Override
			public void editClick(int position, String entry) {
				EditItem(position);
			}
		});
		listView.setAdapter(_adapter);

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Previous first visible row; starts at 0, so the first downward scroll always counts
			// as moving down.
			private int mLastFirstVisibleItem;

			@Override
			public void onScrollStateChanged(final AbsListView view,
					final int scrollState) {
				// A state change while the list was last seen at its top row shows the toolbar
				// again.
				if (mLastFirstVisibleItem == 0) {
					Toolbar toolbar = (Toolbar) getActivity().findViewById(
							R.id.toolbar);
					FrameLayout _contentView = (FrameLayout) getActivity()
							.findViewById(R.id.content_frame);
					// Created only to call its toolbar animation methods on the activity's toolbar
					// and content frame.
					FragmentHome _fragmentHome = new FragmentHome(
							getActivity());
					_fragmentHome._isShowToolbar = false;
					_fragmentHome.toolbarAnimateShow(toolbar, _contentView, 0);
				}
			}

			@Override
			public void onScroll(final AbsListView view,
					final int firstVisibleItem, final int visibleItemCount,
					final int totalItemCount) {
				// Example: 2 to 4 hides the toolbar, 4 to 2 shows it, and 4 to 4 leaves it alone.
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
				// Stored after both checks so the next callback compares against this one.
				mLastFirstVisibleItem = firstVisibleItem;
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Unlike the family-name list, the tap payload carries both the family-name and
				// the city pairs, plus the Id.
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

				// The parent id of the registered name selects the labels below; an id matching
				// none of the three fixed values falls back to "City/Ward".
				String _appTypeId = ModelDirectory.getColumnAByColumnB(getActivity(), DorveviaSharedPreference.getSharedPreferences_STRING(getActivity(), "registerationname", "0"), "_parentid", "_registerationname", "codesetup");
				if (_appTypeId.contentEquals("20170329115400746")) {
					_intentdata.add("Category");
				} else {
					if (_appTypeId.contentEquals("20170329115400745")) {
						_intentdata.add("Department");
					} else {
						if (_appTypeId.contentEquals("20170329115400747")) {
							_intentdata.add("FamilyName");
						} else {
							_intentdata.add("City/Ward");
						}
					}
				}
				_intentdata.add(ModelDirectory.getHilhcian(getActivity(), biaknaLate.get(position).getFamily_name_sub_id().toString(), "codesetup"));

				// Same id, second label: Ward for the first two ids, City for the third.
				if (_appTypeId.contentEquals("20170329115400746")) {
					_intentdata.add("Ward");
				} else {
					if (_appTypeId.contentEquals("20170329115400745")) {
						_intentdata.add("Ward");
					} else {
						if (_appTypeId.contentEquals("20170329115400747")) {
							_intentdata.add("City");
						} else {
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
				// The record Id closes the list, after the Image pair.
				_intentdata.add("Id");
				_intentdata.add(biaknaLate.get(position).getId());
				_intentLaimai.putExtra("DATA", _intentdata);
				startActivity(_intentLaimai);
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				// Consumes the long press, so no click follows and nothing else happens.
				return true;
			}
		});
		// Hides the shared progress dialog once the view is fully set up.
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
	 * Called from the adapter's edit icon with the row position, which indexes biaknaLate because
	 * both lists were filled in the same loop.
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

		// Reads the app type id the same way as the tap handler, so both payloads use the same
		// labels.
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
		// The family-name value is resolved through getHilhcian with "codesetup", as for the city
		// id below.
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
