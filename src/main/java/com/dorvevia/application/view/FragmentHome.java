/*
 * Shows a home screen with a tab strip over a pager of four list fragments, plus a search box
 * whose matches appear in an overlay list. After each edit the box looks up local directory data
 * by phone or by name, filtered by a column that depends on the current tab, and fills the list. A
 * non-empty box slides the toolbar up and an empty one slides it back. Tapping a row opens a
 * detail screen and its edit icon opens an edit screen; both get the row as a flat label/value
 * string list. Static fields let other classes read the suggestion flag and clear the box.
 */
package com.dorvevia.application.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorvevia.app.DorveviaProgressDialog;
import com.dorvevia.application.model.ModelDirectory;
import com.dorvevia.content.DorveviaSharedPreference;
import com.dorvevia.database.Entity_DirectoryContact;
import com.dorvevia.graphics.DorveviaGraphics;
import com.dorvevia.project.R;
import com.dorvevia.utilities.DorveviaCurrentScreen;
import com.dorvevia.widget.Adapter.DorveviaListViewAdapter;
import com.dorvevia.widget.DorveviaEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentHome extends Fragment {

    /**
     * Set from getActivity() in onCreateView; supplies the colours and the shared preference
     * reads.
     */
    private FragmentActivity myContext;

    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Static so that hideSearchSuggestion can reach it without an instance; it points at the box
     * from the most recent onCreateView.
     */
    static DorveviaEditText dorveviaSearch;
    /**
     * True while the box holds text and the suggestion list is filled; set in afterTextChanged and
     * read through isShowSearchSuggestion.
     */
    private static boolean _isShowSearchSuggestion = false;
    ListView listViewSearchSuggestion;
    /**
     * Results of the last search; row N of the suggestion list is built from element N, so the
     * click and edit handlers index into it by list position. It is null while the box is empty.
     */
    private List<Entity_DirectoryContact> biaknaLateSearch;
    /**
     * Tab index recorded in onTextChanged and read in afterTextChanged to choose the filter
     * column.
     */
    static private int tablayoutPosition = 0;

    public boolean _isShowToolbar = true;
    String editextValue = "";
    /**
     * Only set by the Activity constructor; the animation methods read it for screen sizes, so
     * they are called on instances built with that constructor.
     */
    Context context;
    PagerAdapter adapter;

    public FragmentHome() {

    }

    /**
     * Lint flags fragments with non-default constructors because the framework recreates fragments
     * through the no-argument one, which would leave context null.
     */
    @SuppressLint("ValidFragment")
    public FragmentHome(Activity activity) {
        this.context = activity;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Clears whatever the container already holds so the newly inflated layout does not stack
        // on earlier content.
        container.removeAllViews();
        setRetainInstance(true);
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);


        myContext = getActivity();
        // The reversed colour list styles the tabs and the plain one styles the suggestion list;
        // each is read as red, green, blue at indexes 0 to 2.
        final List<Integer> reverseRGB = DorveviaGraphics.getRGBReverseIntegerList(myContext);
        final List<Integer> RGB = DorveviaGraphics.getRGBIntegerList(myContext);

        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        dorveviaSearch = (DorveviaEditText) rootView.findViewById(R.id.textSearch);
        listViewSearchSuggestion = (ListView) rootView.findViewById(R.id.listViewSearchSuggestion);

        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        // The pager must have its adapter before setupWithViewPager, which builds the tabs from
        // the adapter's page titles.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(Color.rgb(reverseRGB.get(0), reverseRGB.get(1), reverseRGB.get(2)));
        // A 3 dp indicator converted to pixels; at density 2.0 this gives 6 px.
        tabLayout.setSelectedTabIndicatorHeight((int) (3 * getResources().getDisplayMetrics().density));
        // Unselected tab text uses alpha 100 out of 255, so it shows faded; selected text is the
        // same colour fully opaque.
        tabLayout.setTabTextColors(Color.argb(100, reverseRGB.get(0), reverseRGB.get(1), reverseRGB.get(2)),
                Color.rgb(reverseRGB.get(0), reverseRGB.get(1), reverseRGB.get(2)));


        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        tabLayout.setupWithViewPager(viewPager);


        dorveviaSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // onTextChanged runs before afterTextChanged for the same edit, so the tab
                // recorded here is the one the search below filters on.
                tablayoutPosition = viewPager.getCurrentItem();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                editextValue = s.toString();


                if (s.length() > 0) {
                    _isShowSearchSuggestion = true;

                    ArrayList<HashMap<String, String>> listBiaknaLate = new ArrayList<>();

                    boolean isName = false;
                    boolean isPhone = true;

                    String columnName = "";
                    // Tab 0 filters by name, tab 1 by family_name_sub_id, and tabs 2 and 3 both
                    // fall into city_id.
                    if (tablayoutPosition <= 0) {
                        columnName = "name";
                    } else if (tablayoutPosition == 1) {
                        columnName = "family_name_sub_id";
                    } else {
                        columnName = "city_id";
                    }

                    _isShowSearchSuggestion = true;
                    // Numeric input searches by phone, anything else by name
                    try {
                        // The numeric test is Long.valueOf, so whole phone numbers such as
                        // "9876543210" or "+959..." search the phone column; anything else throws
                        // and falls through to the name search below.
                        Long.valueOf(editextValue);
                        // The language value comes from the "lyric-lang" preference, defaulting to
                        // "directory", and the query runs in "LIST_LIKE" mode.
                        biaknaLateSearch = ModelDirectory.getDataFromSQLite(getActivity(),
                                "phone", columnName, editextValue,
                                DorveviaSharedPreference.getSharedPreferences_STRING(myContext, "lyric-lang", "directory"), "LIST_LIKE");

                    } catch (Exception e) {
                        // These flags choose the second line of each row: name searches show the
                        // _hilhcian value, phone searches show the phone.
                        isName = true;
                        isPhone = false;
                        biaknaLateSearch = ModelDirectory.getDataFromSQLite(getActivity(),
                                "name", columnName, editextValue,
                                DorveviaSharedPreference.getSharedPreferences_STRING(myContext, "lyric-lang", "directory"), "LIST_LIKE");
                    }


                    // Each result becomes a map with keys line1, line2 and image, added in result
                    // order so list positions match biaknaLateSearch indexes.
                    for (int i = 0; i < biaknaLateSearch.size(); i++) {

                        HashMap<String, String> map = new HashMap<>();
                        map.put("line1", biaknaLateSearch.get(i).getName());

                        if (isName) {
                            String ic = biaknaLateSearch.get(i).get_hilhcian();
                            // When the _hilhcian value is empty, the phone number is shown in its
                            // place so the second line is not left blank.
                            if (ic.isEmpty()) {
                                ic = biaknaLateSearch.get(i).getPhone();
                            }
                            map.put("line2", ic);
                        } else if (isPhone) {
                            map.put("line2", biaknaLateSearch.get(i).getPhone());
                        }


                        map.put("image", biaknaLateSearch.get(i).getPicture_path());
                        listBiaknaLate.add(map);


                    }

                    // A new adapter is built on every edit; its edit callback passes the row
                    // position, which EditItem uses as an index into biaknaLateSearch.
                    DorveviaListViewAdapter adapter = new DorveviaListViewAdapter(getActivity(), listBiaknaLate,
                            R.drawable.ic_account_circle_white_24dp, R.drawable.ic_mode_edit_transparent_24dp, new DorveviaListViewAdapter.editClickListener() {
                        @Override
                        public void editClick(int position, String column) {
                            EditItem(position);
                        }
                    });
                    listViewSearchSuggestion.setAdapter(adapter);
                    // Alpha 250 makes the overlay almost opaque so the pager behind it barely
                    // shows through.
                    listViewSearchSuggestion.setBackgroundColor(Color.argb(250, RGB.get(0), RGB.get(1), RGB.get(2)));
                    listViewSearchSuggestion.setCacheColorHint(Color.rgb(RGB.get(0), RGB.get(1), RGB.get(2)));

                    //Animate Hide
                    Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);

                    FrameLayout content_frame = (FrameLayout) getActivity().findViewById(R.id.content_frame);
                    // A throwaway instance is built with the activity because the animation
                    // methods read the context field, which only that constructor sets.
                    FragmentHome fh = new FragmentHome(getActivity());
                    fh.toolbarAnimateHide(toolbar, content_frame);


                } else {
                    // Clearing the adapter and the result list together keeps item clicks from
                    // indexing into stale results.
                    _isShowSearchSuggestion = false;
                    listViewSearchSuggestion.setAdapter(null);
                    biaknaLateSearch = null;

                    //Animate Show
                    Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);

                    FrameLayout content_frame = (FrameLayout) getActivity().findViewById(R.id.content_frame);
                    FragmentHome fh = new FragmentHome(getActivity());
                    fh.toolbarAnimateShow(toolbar, content_frame, 0);

                }

            }
        });

        listViewSearchSuggestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The extra holds labels at even indexes and values at odd ones, nine pairs
                // followed by a trailing empty string, 19 entries in all.
                if (position >= 0) {
                    Intent intent = new Intent(getContext(), ActivityLaimai.class);
                    ArrayList<String> str = new ArrayList<>();
                    str.add("Name");
                    str.add(biaknaLateSearch.get(position).getName());
                    str.add("Father");
                    str.add(biaknaLateSearch.get(position).getFather_name());
                    str.add("Email");
                    str.add(biaknaLateSearch.get(position).getEmail());
                    str.add("SocialAcc");
                    str.add(biaknaLateSearch.get(position).getSocialnetwork_account());
                    str.add("City");
                    // The row stores a city id, which getHilhcian turns into display text from the
                    // codesetup data before it is sent.
                    str.add(ModelDirectory.getHilhcian(getActivity(), biaknaLateSearch.get(position).getCity_id().toString(), "codesetup"));
                    str.add("Mobile");
                    str.add(biaknaLateSearch.get(position).getPhone());
                    str.add("Address");
                    str.add(biaknaLateSearch.get(position).getAddress());
                    str.add("About");
                    str.add(biaknaLateSearch.get(position).getNote());
                    str.add("Image");
                    str.add(biaknaLateSearch.get(position).getPicture_path());
                    str.add("");
                    intent.putExtra("DATA", str);
                    startActivity(intent);
                }
            }

        });

        // Closes the progress dialog once the view hierarchy is built.
        DorveviaProgressDialog.dismissDialog();

        return rootView;
    }

    public static boolean isShowSearchSuggestion() {
        return _isShowSearchSuggestion;
    }

    /**
     * Clearing the text fires afterTextChanged with an empty value, which empties the list, resets
     * the flag and slides the toolbar back. This needs onCreateView to have run so that
     * dorveviaSearch is set.
     */
    public static void hideSearchSuggestion() {
        dorveviaSearch.setText("");
    }

    private void setupViewPager(ViewPager viewPager) {

        // The group id defaults to "0" when no preference is stored and is used to find the
        // group's parent id in codesetup.
        String groupid = DorveviaSharedPreference.getSharedPreferences_STRING(getActivity(), "groupid", "0");
        String parent_registerationid = ModelDirectory.getColumn(getActivity(), groupid, "_parentid", "codesetup");

        String tab1 = "";
        String tab2 = "";
        String tab3 = "";
        String tab4 = "";
        // Each of the three parent ids picks its own titles for tabs 2 and 3; for any other id all
        // four titles stay empty strings.
        if (parent_registerationid.contentEquals("20170329115400747")) {
            tab1 = "NAME";
            tab2 = "FAMILY NAME";
            tab3 = "CITY NAME";
            tab4 = "NEWs";
        } else if (parent_registerationid.contentEquals("20170329115400746")) {
            tab1 = "NAME";
            tab2 = "ORGANIZATION";
            tab3 = "WARD NAME";
            tab4 = "NEWs";
        } else if (parent_registerationid.contentEquals("20170329115400745")) {
            tab1 = "NAME";
            tab2 = "DEPARTMENT NAME";
            tab3 = "WARD NAME";
            tab4 = "NEWs";
        }

        // Uses the child fragment manager because the pages are fragments nested inside this one.
        adapter = new PagerAdapter(getChildFragmentManager());
        // The indexes 0 to 3 match the tab positions that afterTextChanged maps to filter columns.
        adapter.addFragment(new FragmentListViewName(), tab1, 0);
        adapter.addFragment(new FragmentListViewFamilyName(), tab2, 1);
        adapter.addFragment(new FragmentListViewCityName(), tab3, 2);
        adapter.addFragment(new FragmentListViewNews(), tab4, 3);

        viewPager.setAdapter(adapter);
    }

    /**
     * Both views slide back to translation 0. The frame is sized to the screen minus the status
     * bar and the toolbar, the space left below the toolbar.
     */
    public void toolbarAnimateShow(Toolbar toolbar, FrameLayout flBiak, final int verticalOffset) {
        // ViewPropertyAnimator is available from API 12; on older versions nothing moves or
        // resizes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            toolbar.animate().translationY(0)
                    .setInterpolator(new LinearInterpolator())
                    .setDuration(180)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }
                    });
            flBiak.animate().translationY(0)
                    .setInterpolator(new LinearInterpolator())
                    .setDuration(180)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }
                    });

            // With a 1920 px screen, a 72 px status bar and a 168 px toolbar, the frame becomes
            // 1920 - 72 - 168 = 1680 px tall.
            LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(DorveviaCurrentScreen.ScreenSize(context, "width"),
                    DorveviaCurrentScreen.ScreenSize(context, "height") - DorveviaCurrentScreen.getStatusBarHeight(context) - toolbar.getHeight());
            flBiak.setLayoutParams(mParam);

        }
    }

    /**
     * Moves the toolbar and the content frame up by the toolbar's height over 180 ms and lets the
     * frame take the freed space.
     */
    public void toolbarAnimateHide(Toolbar toolbar, FrameLayout flBiak) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            toolbar.animate().translationY(-toolbar.getHeight())
                    .setInterpolator(new LinearInterpolator())
                    .setDuration(180)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }
                    });
            // Moving the frame by the same amount as the toolbar keeps its top edge against the
            // toolbar's bottom edge.
            flBiak.animate().translationY(-toolbar.getHeight())
                    .setInterpolator(new LinearInterpolator())
                    .setDuration(180)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                        }
                    });

            // No toolbar height is subtracted here, so the frame fills the space the toolbar left:
            // with a 1920 px screen and a 72 px status bar it is 1848 px tall.
            LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(DorveviaCurrentScreen.ScreenSize(context, "width"),
                    DorveviaCurrentScreen.ScreenSize(context, "height") - DorveviaCurrentScreen.getStatusBarHeight(context));
            flBiak.setLayoutParams(mParam);
        }
    }

    /**
     * Builds the same kind of label/value list as a row click, but adds the family name sub id and
     * city fields and a final Id pair, 11 pairs and 22 entries, and opens the edit screen.
     */
    public void EditItem(int position) {
        Intent intent = new Intent(getContext(), ActivityEndik.class);
        ArrayList<String> str = new ArrayList<>();
        str.add("Name");
        str.add(biaknaLateSearch.get(position).getName());
        str.add("Father");
        str.add(biaknaLateSearch.get(position).getFather_name());
        str.add("Email");
        str.add(biaknaLateSearch.get(position).getEmail());
        str.add("SocialAcc");
        str.add(biaknaLateSearch.get(position).getSocialnetwork_account());

        // This lookup uses the stored registration name and searches codesetup by
        // _registerationname, not the group id used in setupViewPager.
        String registerationname = DorveviaSharedPreference.getSharedPreferences_STRING(getActivity(), "registerationname", "0");
        String parent_registerationid = ModelDirectory.getColumnAByColumnB(getActivity(), registerationname, "_parentid", "_registerationname", "codesetup");

        // The label in front of the family name sub id value follows the parent id; an unknown id
        // gets "City/Ward".
        if (parent_registerationid.contentEquals("20170329115400746")) {
            str.add("Category");
        } else if (parent_registerationid.contentEquals("20170329115400745")) {
            str.add("Department");
        } else if (parent_registerationid.contentEquals("20170329115400747")) {
            str.add("FamilyName");
        } else {
            str.add("City/Ward");
        }
        str.add(ModelDirectory.getHilhcian(getActivity(), biaknaLateSearch.get(position).getFamily_name_sub_id().toString(), "codesetup"));

        // Two of the parent ids label the city value "Ward", the third "City", and an unknown id
        // "City/Ward", the same as the label before it.
        if (parent_registerationid.contentEquals("20170329115400746")) {
            str.add("Ward");
        } else if (parent_registerationid.contentEquals("20170329115400745")) {
            str.add("Ward");
        } else if (parent_registerationid.contentEquals("20170329115400747")) {
            str.add("City");
        } else {
            str.add("City/Ward");
        }
        str.add(ModelDirectory.getHilhcian(getActivity(), biaknaLateSearch.get(position).getCity_id().toString(), "codesetup"));
        str.add("Mobile");
        str.add(biaknaLateSearch.get(position).getPhone());
        str.add("Address");
        str.add(biaknaLateSearch.get(position).getAddress());
        str.add("About");
        str.add(biaknaLateSearch.get(position).getNote());
        str.add("Image");
        str.add(biaknaLateSearch.get(position).getPicture_path());
        str.add("Id");
        // The row id goes last so the edit screen can tell which record it is changing.
        str.add(biaknaLateSearch.get(position).getId());

        intent.putExtra("DATA", str);
        startActivity(intent);
    }
}
