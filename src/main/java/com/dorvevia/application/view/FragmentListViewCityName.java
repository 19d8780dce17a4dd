/*
 * Shows directory contacts read from SQLite as a list, one row per contact with a name, a second
 * text line and a picture. onCreateView loads the contacts into biaknaLate, copies them into
 * listBiaknaLate maps for the adapter, and wires the list's listeners. Scrolling hides or shows
 * the activity toolbar through FragmentHome's helpers. A row tap opens ActivityLaimai, and a
 * confirmed long press or the adapter's edit button opens ActivityEndik. Both activities get a
 * single "DATA" string list of label and value pairs, and row positions index biaknaLate directly,
 * so both lists must stay in the same order.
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

public class FragmentListViewCityName extends Fragment {
	/**
	 * Bundle key under which newInstance stores the int argument that onCreate reads back.
	 */
	private static final String ARG_PARAM = "param";
	private int mParam;
	private ListView listView;
	/**
	 * Contacts loaded in onCreateView; positions from the list view, the adapter and the dialog
	 * are used as indexes into this list.
	 */
	List<Entity_DirectoryContact> biaknaLate;
	/**
	 * Flips to true the first time the fragment becomes visible to the user and stays true
	 * afterwards.
	 */
	boolean _hasBeenVisible;
	/**
	 * Adapter rows built from biaknaLate in the same order, each with the keys "line1", "line2"
	 * and "image".
	 */
	ArrayList<HashMap<String, String>> listBiaknaLate = new ArrayList<HashMap<String, String>>();

	/**
	 * The value goes through setArguments rather than a constructor, so the framework can restore
	 * it when it re-creates the fragment.
	 */
	public static FragmentListViewCityName newInstance(int param) {
		FragmentListViewCityName _frg = new FragmentListViewCityName();
		Bundle args = new Bundle();
		args.putInt(ARG_PARAM, param);
		_frg.setArguments(args);
		return _frg;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment created without newInstance has no arguments, and mParam keeps its default of
		// 0.
		if (getArguments() != null) {
			mParam = getArguments().getInt(ARG_PARAM);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup _group, Bundle _bundle) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View view = inflater.inflate(R.layout.fragment_listview, _group, false);
		listView = (ListView) view.findViewById(R.id.fragment_listview);

		// The language argument comes from the "lyric-lang" preference and falls back to
		// "directory" when that key is unset.
		biaknaLate = ModelDirectory.getDataFromSQLite(getActivity(), "city_id",
				"city_id", "",
				DorveviaSharedPreference.getSharedPreferences_STRING(getActivity(), "lyric-lang",
						"directory"),
				"LIST");

		// The field outlives the view, so clearing it keeps a rebuilt view from appending a second
		// copy of every row.
		listBiaknaLate.clear();
		// A null result leaves the list empty instead of throwing.
		if (biaknaLate != null) {
			for (int i = 0; i < biaknaLate.size(); i++) {
				HashMap<String, String> item = new HashMap<String, String>();
				item.put("line1", biaknaLate.get(i).getName());
				item.put("line2", biaknaLate.get(i).get_hilhcian());
				item.put("image", biaknaLate.get(i).getPicture_path());
				listBiaknaLate.add(item);

			}
		}
		// Adapter for the list view, with an edit button on each row
		DorveviaListViewAdapter listViewAdapter = new DorveviaListViewAdapter(getActivity(), listBiaknaLate,
				R.drawable.ic_account_circle_white_24dp, R.drawable.ic_mode_edit_transparent_24dp,
				new DorveviaListViewAdapter.editClickListener() {

					@Override
					public void editClick(int position, String tag) {
						// The adapter's edit button skips the confirmation dialog and goes
						// straight to EditItem with the row position.
						EditItem(position);
					}
				});
		listView.setAdapter(listViewAdapter);
		listView.setOnScrollListener(new ListView.OnScrollListener() {
			// First visible row seen at the previous onScroll; it starts at 0, so the first scroll
			// down counts as movement.
			private int mLastFirstVisibleItem;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Called on every scroll state change, such as touch scroll, fling or idle, but
				// only acts while the last recorded first row is 0. A new FragmentHome is built
				// only to reach its animation helper.
				if (mLastFirstVisibleItem == 0) {
					// back at the top of the list: show the toolbar again
					Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
					final FrameLayout mContentView = (FrameLayout) getActivity().findViewById(R.id.content_frame);
					FragmentHome fragHome = new FragmentHome(getActivity());
					fragHome._isShowToolbar = false;
					fragHome.toolbarAnimateShow(toolbar, mContentView, 0);
				}
			}

			@Override
			public void onScroll(AbsListView v, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				final int currentFirstVisibleItem = firstVisibleItem;
				// Compares first visible rows, not pixel offsets, so scrolling inside one row
				// changes nothing. If the last row was 3, a new first row of 5 hides the toolbar,
				// 2 shows it, and 3 does neither.
				if (this.mLastFirstVisibleItem < currentFirstVisibleItem) {
					// scrolling down hides the toolbar
					Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
					final FrameLayout mContentView = (FrameLayout) getActivity().findViewById(R.id.content_frame);
					FragmentHome fragHome = new FragmentHome(getActivity());
					fragHome._isShowToolbar = false;
					fragHome.toolbarAnimateHide(toolbar, mContentView);

				}
				if (this.mLastFirstVisibleItem > currentFirstVisibleItem) {
					// scrolling up shows the toolbar
					Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
					final FrameLayout mContentView = (FrameLayout) getActivity().findViewById(R.id.content_frame);
					FragmentHome fragHome = new FragmentHome(getActivity());
					fragHome.toolbarAnimateShow(toolbar, mContentView, 0);
				}
				// Saved after both checks, so the next callback compares against this one.
				mLastFirstVisibleItem = currentFirstVisibleItem;

			}
		});
		listView.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> av, View view, int item_Position, long arg) {
				Intent _intentLaimai = new Intent(getContext(), ActivityLaimai.class);
				// Each label is followed by its value: 10 pairs, 20 entries, with the labels at
				// even indexes.
				ArrayList<String> _data = new ArrayList<String>();
				_data.add("Name");
				_data.add(biaknaLate.get(item_Position).getName());
				_data.add("Parent");
				_data.add(biaknaLate.get(item_Position).getFather_name());
				_data.add("Email");
				_data.add(biaknaLate.get(item_Position).getEmail());
				_data.add("SocialAcc");
				_data.add(biaknaLate.get(item_Position).getSocialnetwork_account());
				// Looks up "_parentid" in "codesetup" for the stored registration name (default
				// "0"). The result picks the label for the city entry: the first two fixed ids
				// give "Ward", the third gives "City", and any other value gives "City/Ward".
				String _appTypeId = ModelDirectory.getColumnAByColumnB(getActivity(), DorveviaSharedPreference.getSharedPreferences_STRING(getActivity(), "registerationname", "0"), "_parentid", "_registerationname", "codesetup");
				if (_appTypeId.contentEquals("20170329115400746")) {
					_data.add("Ward");
				} else if (_appTypeId.contentEquals("20170329115400745")) {
					_data.add("Ward");
				} else if (_appTypeId.contentEquals("20170329115400747")) {
					_data.add("City");
				} else {
					_data.add("City/Ward");
				}
				// Turns the contact's city id into display text through the "codesetup" lookup.
				_data.add(ModelDirectory.getHilhcian(getActivity(), biaknaLate.get(item_Position).getCity_id().toString(), "codesetup"));
				_data.add("Mobile");
				_data.add(biaknaLate.get(item_Position).getPhone());
				_data.add("Address");
				_data.add(biaknaLate.get(item_Position).getAddress());
				_data.add("About");
				_data.add(biaknaLate.get(item_Position).getNote());
				_data.add("Image");
				_data.add(biaknaLate.get(item_Position).getPicture_path());
				// The whole list travels as one "DATA" extra, so its order is the only way to
				// match labels with values.
				_intentLaimai.putExtra("DATA", _data);
				startActivity(_intentLaimai);
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

				biaknaLate.get(position).getId().toString();
				// Asks for confirmation before editing; the message ends with the contact's name.
				final DorveviaAlertDialog dorveviaAlertDialog = new DorveviaAlertDialog(getActivity());
				DorveviaAlertDialog.onCreateDialog(getActivity(), 1, 0, "", "Edit/Update", "You can edit selected item. " + "" + biaknaLate.get(position).getName(), "Edit", "Cancel", "");
				// OK builds the same 13-pair list as EditItem and opens ActivityEndik, while
				// Cancel does nothing.
				dorveviaAlertDialog.setDorveviaAlertDialogResultExecute(new DorveviaAlertDialog.DorveviaCustomObjectListener() {
					@Override
					public void onDorveviaAlertDialogResultOK(HashMap<String, String> child, ArrayList<String> group, String forLive) {

						Intent _intentEndik = new Intent(getContext(), ActivityEndik.class);
						ArrayList<String> _data = new ArrayList<String>();
						_data.add("Name");
						_data.add(biaknaLate.get(position).getName());
						_data.add("Father");
						_data.add(biaknaLate.get(position).getFather_name());
						_data.add("Email");
						_data.add(biaknaLate.get(position).getEmail());
						_data.add("SocialAcc");
						_data.add(biaknaLate.get(position).getSocialnetwork_account());
						String _appTypeId = ModelDirectory.getColumnAByColumnB(getActivity(), DorveviaSharedPreference.getSharedPreferences_STRING(getActivity(), "registerationname", "0"), "_parentid", "_registerationname", "codesetup");
						if (_appTypeId.contentEquals("20170329115400746")) {
							_data.add("Category");
						} else if (_appTypeId.contentEquals("20170329115400745")) {
							_data.add("Department");
						} else if (_appTypeId.contentEquals("20170329115400747")) {
							_data.add("FamilyName");
						} else {
							_data.add("City/Ward");
						}
						// The first chain labels this sub-family value as "Category",
						// "Department", "FamilyName" or "City/Ward", depending on the same id that
						// the city label uses below.
						_data.add(ModelDirectory.getHilhcian(getActivity(), biaknaLate.get(position).getFamily_name_sub_id().toString(), "codesetup"));
						if (_appTypeId.contentEquals("20170329115400746")) {
							_data.add("Ward");
						} else if (_appTypeId.contentEquals("20170329115400745")) {
							_data.add("Ward");
						} else if (_appTypeId.contentEquals("20170329115400747")) {
							_data.add("City");
						} else {
							_data.add("City/Ward");
						}
						_data.add(ModelDirectory.getHilhcian(getActivity(), biaknaLate.get(position).getCity_id().toString(), "codesetup"));
						_data.add("Mobile");
						_data.add(biaknaLate.get(position).getPhone());
						_data.add("Address");
						_data.add(biaknaLate.get(position).getAddress());
						_data.add("About");
						_data.add(biaknaLate.get(position).getNote());
						_data.add("Image");
						_data.add(biaknaLate.get(position).getPicture_path());
						_data.add("Id");
						_data.add(biaknaLate.get(position).getId());
						_intentEndik.putExtra("DATA", _data);
						startActivity(_intentEndik);
					}

					@Override
					public void onDorveviaAlertDialogResultCancel(HashMap<String, String> child, ArrayList<String> group, String forLive) {

					}
				});
				// Returning true consumes the long press, so the row click does not follow it.
				return true;
			}
		});

		// Closes the shared progress dialog once the rows and listeners are in place.
		DorveviaProgressDialog.dismissDialog();
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Only the first visible call sets the flag; later calls leave it as it is.
		if (isVisibleToUser && !_hasBeenVisible) {
			_hasBeenVisible = true;
		}
	}

	/**
	 * Builds the edit payload for the given position and opens ActivityEndik; it is called by the
	 * adapter's edit button. Unlike the row tap, it labels the father field "Father", adds a
	 * sub-family pair and ends with an "Id" pair, giving 13 pairs in all. The two if chains test
	 * one id: the third fixed id gives "FamilyName" and then "City", and an unknown id gives
	 * "City/Ward" twice.
	 */
	public void EditItem(int position) {
		Intent _intentEndik = new Intent(getContext(), ActivityEndik.class);
		ArrayList<String> _data = new ArrayList<String>();
		_data.add("Name");
		_data.add(biaknaLate.get(position).getName());
		_data.add("Father");
		_data.add(biaknaLate.get(position).getFather_name());
		_data.add("Email");
		_data.add(biaknaLate.get(position).getEmail());
		_data.add("SocialAcc");
		_data.add(biaknaLate.get(position).getSocialnetwork_account());
		String _appTypeId = ModelDirectory.getColumnAByColumnB(getActivity(), DorveviaSharedPreference.getSharedPreferences_STRING(getActivity(), "registerationname", "0"), "_parentid", "_registerationname", "codesetup");
		if (_appTypeId.contentEquals("20170329115400746")) {
			_data.add("Category");
		} else if (_appTypeId.contentEquals("20170329115400745")) {
			_data.add("Department");
		} else if (_appTypeId.contentEquals("20170329115400747")) {
			_data.add("FamilyName");
		} else {
			_data.add("City/Ward");
		}
		_data.add(ModelDirectory.getHilhcian(getActivity(), biaknaLate.get(position).getFamily_name_sub_id().toString(), "codesetup"));
		if (_appTypeId.contentEquals("20170329115400746")) {
			_data.add("Ward");
		} else if (_appTypeId.contentEquals("20170329115400745")) {
			_data.add("Ward");
		} else if (_appTypeId.contentEquals("20170329115400747")) {
			_data.add("City");
		} else {
			_data.add("City/Ward");
		}
		// The city pair always follows the sub-family pair, so ActivityEndik can read both by
		// position.
		_data.add(ModelDirectory.getHilhcian(getActivity(), biaknaLate.get(position).getCity_id().toString(), "codesetup"));
		_data.add("Mobile");
		_data.add(biaknaLate.get(position).getPhone());
		_data.add("Address");
		_data.add(biaknaLate.get(position).getAddress());
		_data.add("About");
		_data.add(biaknaLate.get(position).getNote());
		_data.add("Image");
		_data.add(biaknaLate.get(position).getPicture_path());
		_data.add("Id");
		_data.add(biaknaLate.get(position).getId());
		// Sent under the same "DATA" key as the row-tap payload, but with 26 entries instead of
		// 20.
		_intentEndik.putExtra("DATA", _data);
		startActivity(_intentEndik);
	}


}
