/*
 * Runs the main screen: a toolbar over a content frame, a left drawer list and a right expandable
 * drawer, with colors taken from a stored theme index and a pair of RGB lists. Taps in the left
 * drawer, and child clicks or group expansions in the right drawer, all lead to displayView.
 * displayView maps a keyword to a fragment or to a confirmation dialog, then hands any fragment to
 * replaceFragment 300 ms later behind a progress dialog. The open state of both drawers is
 * mirrored in isOpenLeft and isOpenRight, which the toggle callbacks, the toolbar icon,
 * closeDrawer and onBackPressed all read and update. Startup also shows a greeting or a pending
 * notification, starts a background service and sets the "activenow" preference to true; onDestroy
 * and the exit path set it back to false.
 */
package com.dorvevia.application.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorvevia.R;
import com.dorvevia.app.DorveviaAlertDialog;
import com.dorvevia.app.DorveviaProgressDialog;
import com.dorvevia.application.model.ModelDirectory;
import com.dorvevia.application.view.Account.LoginActivity;
import com.dorvevia.config.Settings.FragmentSetting;
import com.dorvevia.content.DorveviaSharedPreference;
import com.dorvevia.graphics.DorveviaGraphics;
import com.dorvevia.net.DorveviaConnectivityManager;
import com.dorvevia.support.NavigationDrawer.Adapter;
import com.dorvevia.support.NavigationDrawer.Array_Collection;
import com.dorvevia.utilities.Config;
import com.dorvevia.utilities.SystemBarTintManager;
import com.dorvevia.utilities.Utilities;
import com.dorvevia.widget.Adapter.ExpandableListAdapter;
import com.dorvevia.widget.DorveviaToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    Activity activity;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList_Left;
    ExpandableListView mDrawerList_Right;
    private ActionBarDrawerToggle mDrawerToggle;
    LinearLayout llbackground;
    ArrayList<HashMap<String, String>> itemList_Left;
    ArrayList<HashMap<String, String>> itemList_Right;

    /**
     * Static drawer rows. Each row holds at least seven strings: column 0 is the title, 1 the
     * icon, and 6 the keyword that displayView matches. Columns 2 to 5 are only copied into the
     * left list maps.
     */
    String[][] drawerItem;
    /**
     * Three color components (red, green, blue) for the drawer backgrounds; reverseRGB holds the
     * three components used for foreground text and for choosing white or black icons.
     */
    List<Integer> RGB;
    List<Integer> reverseRGB;
    Handler handler;
    ImageView ivCustomDrawable;

    Adapter adapter_Left = null;
    Adapter adapter_Right = null;
    /**
     * Mirrors whether each drawer is open. The toggle callbacks set these flags, and closeDrawer
     * clears them; no other method changes them.
     */
    Boolean isOpenLeft = false;
    Boolean isOpenRight = false;
    /**
     * Set to true only when displayView handles the HOME keyword; replaceFragment reads it to
     * decide whether to clear the back stack.
     */
    Boolean isHome = false;
    /**
     * Used by replaceFragment; onBackPressed looks up its own local manager instead.
     */
    FragmentManager fragmentManager = getSupportFragmentManager();

    /**
     * Built by prepareListData. Children are keyed by header title, so the three header titles
     * must be distinct. A null expandableListAdapter means the right drawer has not been built
     * yet.
     */
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    ExpandableListAdapter expandableListAdapter;

    /**
     * Volatile because the timer thread in onBackPressed writes it while the UI thread reads it.
     * It is true only during the two-second window after the first back press.
     */
    volatile boolean exit = false;

    /**
     * Raw right-drawer entries as comma-separated strings. Main entries are "KEYWORD,Title,icon"
     * and sub entries are "GROUP,KEY,Title"; callRightMenuFragment splits them again by position.
     */
    List<String> drawerItem_Main;
    List<String> drawerItem_Sub;
    List<String> language;
    List<String> account;
    List<String> more_desp;
    List<String> more_desp_link;
    List<String> drawerIcons;
    Bundle savedInstanceState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that the inflated views use
        // it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        this.savedInstanceState = savedInstanceState;
        activity = this;
        handler = new Handler();

        RGB = DorveviaGraphics.getRGBIntegerList(activity);
        reverseRGB = DorveviaGraphics.getRGBReverseIntegerList(activity);
        //check white or black background
        if ((reverseRGB.get(0) + reverseRGB.get(1)) + reverseRGB.get(2) > 450) { //white arrow
            setContentView(com.dorvevia.project.R.layout.activity_main_white_arrow);
        } else { //black arrow
            setContentView(com.dorvevia.project.R.layout.activity_main_black_arrow);
        }

        mDrawerLayout = (DrawerLayout) findViewById(com.dorvevia.project.R.id.drawer_layout);
        mDrawerList_Left = (ListView) findViewById(com.dorvevia.project.R.id.left_drawer);
        mDrawerList_Right = (ExpandableListView) findViewById(com.dorvevia.project.R.id.right_drawer);
        llbackground = (LinearLayout)findViewById(com.dorvevia.project.R.id.mainactivity_bg);

        itemList_Left = new ArrayList<>();
        itemList_Right = new ArrayList<>();

        Toolbar toolbar = (Toolbar) findViewById(com.dorvevia.project.R.id.toolbar);
        // Must run before the getSupportActionBar calls further down, because it installs the
        // toolbar as the support action bar and finds the right-drawer icon.
        setupToolbar(toolbar);

        mDrawerList_Left.setBackgroundColor(Color.rgb(RGB.get(0), RGB.get(1), RGB.get(2)));
        mDrawerList_Right.setBackgroundColor(Color.rgb(RGB.get(0), RGB.get(1), RGB.get(2)));

        // The cache color hint matches the list background, so scrolling does not flash the list's
        // default hint color.
        mDrawerList_Left.setCacheColorHint(Color.rgb(RGB.get(0), RGB.get(1), RGB.get(2)));
        mDrawerList_Right.setCacheColorHint(Color.rgb(RGB.get(0), RGB.get(1), RGB.get(2)));

        // select is treated as an index from 0 to 12, each value giving a toolbar color and a
        // matching screen background. Any other value leaves both as the layout inflated them.
        int select = Config.getThemeColor(getApplicationContext(),2);

        switch (select){
            case 0:
                toolbar.setBackgroundColor(getResources().getColor(R.color.redBG));
                llbackground.setBackgroundColor(getResources().getColor(com.dorvevia.project.R.color.redBGPrimary));
                break;
            case 1:
                toolbar.setBackgroundColor(getResources().getColor(R.color.greenBG));
                llbackground.setBackgroundColor(getResources().getColor(com.dorvevia.project.R.color.greenBGPrimary));
                break;
            case 2:
                toolbar.setBackgroundColor(getResources().getColor(R.color.blueBG));
                llbackground.setBackgroundColor(getResources().getColor(com.dorvevia.project.R.color.blueBGPrimary));
                break;
            case 3:
                toolbar.setBackgroundColor(getResources().getColor(com.dorvevia.project.R.color.blueGreyBG));
                llbackground.setBackgroundColor(getResources().getColor(com.dorvevia.project.R.color.blueGreyBGPrimary));
                break;
            case 4:
                toolbar.setBackgroundColor(getResources().getColor(R.color.yellowBG));
                llbackground.setBackgroundColor(getResources().getColor(com.dorvevia.project.R.color.yellowBGPrimary));
                break;
            case 5:
                toolbar.setBackgroundColor(getResources().getColor(com.dorvevia.project.R.color.greyBG));
                llbackground.setBackgroundColor(getResources().getColor(com.dorvevia.project.R.color.greyBGPrimary));
                break;
            case 6:
                toolbar.setBackgroundColor(getResources().getColor(R.color.blackBG));
                llbackground.setBackgroundColor(getResources().getColor(com.dorvevia.project.R.color.blackBGPrimary));
                break;
            case 7:
                toolbar.setBackgroundColor(getResources().getColor(com.dorvevia.project.R.color.pinkBG));
                llbackground.setBackgroundColor(getResources().getColor(com.dorvevia.project.R.color.pinkBGPrimary));
                break;
            case 8:
                toolbar.setBackgroundColor(getResources().getColor(com.dorvevia.project.R.color.purpleBG));
                llbackground.setBackgroundColor(getResources().getColor(com.dorvevia.project.R.color.purpleBGPrimary));
                break;
            case 9:
                toolbar.setBackgroundColor(getResources().getColor(com.dorvevia.project.R.color.indigoBG));
                llbackground.setBackgroundColor(getResources().getColor(com.dorvevia.project.R.color.indigoBGPrimary));
                break;
            case 10:
                toolbar.setBackgroundColor(getResources().getColor(com.dorvevia.project.R.color.tealBG));
                llbackground.setBackgroundColor(getResources().getColor(com.dorvevia.project.R.color.tealBGPrimary));
                break;
            case 11:
                toolbar.setBackgroundColor(getResources().getColor(com.dorvevia.project.R.color.orangeBG));
                llbackground.setBackgroundColor(getResources().getColor(com.dorvevia.project.R.color.orangeBGPrimary));
                break;
            case 12:
                toolbar.setBackgroundColor(getResources().getColor(com.dorvevia.project.R.color.whiteBG));
                llbackground.setBackgroundColor(getResources().getColor(com.dorvevia.project.R.color.whiteBGPrimary));
                break;
        }


        // The title uses the reversed color so it contrasts with the drawer-derived palette.
        toolbar.setTitleTextColor(Color.rgb(reverseRGB.get(0),reverseRGB.get(1), reverseRGB.get(2)));

        //Arrow
        if ((reverseRGB.get(0) + reverseRGB.get(1)) + reverseRGB.get(2) > 450){drawerItem = Array_Collection.drawerItem_white;} else {drawerItem = Array_Collection.drawerItem_black;}

        // drawerItem was chosen by the same light/dark test. One map is built per row, in row
        // order, so a list position equals a drawerItem index. Rows 0 and 1 show the saved user
        // name and group description, each with its own default, instead of the static title.
        for (int i = 0; i < drawerItem.length; i++) {
            HashMap<String, String> map = new HashMap<>();
            if(i == 0){
                map.put("TITLE",DorveviaSharedPreference.getSharedPreferences_STRING(getApplicationContext(),"username","Default User"));
            }else if(i == 1){
                map.put("TITLE",DorveviaSharedPreference.getSharedPreferences_STRING(getApplication(),"groupdescription","Z Contact"));
            }else{
                map.put("TITLE", drawerItem[i][0]);
            }

            map.put("ICON", drawerItem[i][1]);
            map.put("0", drawerItem[i][2]);
            map.put("BOLD", drawerItem[i][3]);
            map.put("LEVEL", drawerItem[i][4]);
            map.put("USER", drawerItem[i][5]);
            map.put("LISTID", drawerItem[i][6]);
            itemList_Left.add(map); //left adapter
        }



        // A single toggle listens to both drawers and tells them apart by comparing the view with
        // mDrawerList_Right. Any other view is treated as the left drawer.
        mDrawerToggle = new ActionBarDrawerToggle(this,mDrawerLayout, toolbar, R.string.app_name, R.string.app_name){
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                MainActivity.this.invalidateOptionsMenu();

                // When the right drawer closes, the toolbar icon returns to the menu image in the
                // variant matching the background test.
                if (view != null && view == mDrawerList_Right) {
                    super.onDrawerSlide(view, 0);
                    isOpenRight = false;
                    if ((reverseRGB.get(0) + reverseRGB.get(1)) + reverseRGB.get(2) > 450){ivCustomDrawable.setImageResource(R.drawable.ic_menu_white_24dp);}
                    else{ivCustomDrawable.setImageResource(R.drawable.ic_menu_black_24dp);}

                } else{isOpenLeft= false;}

            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                MainActivity.this.invalidateOptionsMenu();

                // Opening the right drawer builds its adapter on first use and swaps the icon to a
                // forward arrow. It also closes the left drawer if that one is open, so the two
                // never stay open together.
                if (drawerView != null && drawerView == mDrawerList_Right) {
                    super.onDrawerSlide(drawerView, 0);
                    initializeAdapterRight();
                    isOpenRight = true;
                    if ((reverseRGB.get(0) + reverseRGB.get(1)) + reverseRGB.get(2) > 450){ivCustomDrawable.setImageResource(R.drawable.ic_arrow_forward_white_24dp);}
                    else{ivCustomDrawable.setImageResource(R.drawable.ic_arrow_forward_black_24dp);}

                    if(isOpenLeft) mDrawerLayout.closeDrawer(Gravity.START);

                } else {
                    // The left drawer's adapter is also built lazily, on its first open.
                    initializeAdapterLeft();
                    isOpenLeft= true;
                    //Right Overlap and need to close
                    if(isOpenRight) mDrawerLayout.closeDrawer(Gravity.END);

                }

            }

            // Slide progress reaches the toggle only for the right drawer, and always as 0, so the
            // toggle icon stays in its closed pose. Left-drawer slides are not passed on at all.
            public void onDrawerSlide(View drawerView, float slideOffset) {

                if (drawerView != null && drawerView == mDrawerList_Right) {
                    super.onDrawerSlide(drawerView, 0);
                }

            }
        };
        // setDrawerListener keeps a single listener, so this call replaces any earlier one.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // These run after setupToolbar turned home-as-up and the title off, so the final state has
        // both enabled.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        mDrawerList_Left.setOnItemClickListener(new SlideMenuLeftClickListener());

        // Row 1 is shown first. Its keyword comes from column 6, and its title is the saved group
        // description rather than the static title.
        int defaultmenu = 1;
        displayView(defaultmenu, drawerItem[defaultmenu][6],DorveviaSharedPreference.getSharedPreferences_STRING(getApplication(),"groupdescription","Z Contact"), null);

        SystemBarTintManager sBTM = new SystemBarTintManager(this);
        sBTM.setWindowStatusBarColor(getApplicationContext(), (LinearLayout) findViewById(com.dorvevia.project.R.id.lltop), getWindow(), getTheme(), getResources(), R.color.blueBG, false);

        DorveviaProgressDialog.dismissDialog();
        welcome();
        startService(new Intent(this,MelselNasem.class));

        //mark activity as active
        DorveviaSharedPreference.putSharedPreferences(activity,"activenow",null,true,-1,-1);

    }

    private class SlideMenuRightClickListener implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

            // position is used directly as a drawerItem index, which relies on the list rows being
            // built in drawerItem order.
            displayView(position, drawerItem[position][6],drawerItem[position][0], null);

        }
    }

    private class SlideMenuLeftClickListener implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

            // The left list is built from itemList_Left in drawerItem order, so the tapped
            // position and the drawerItem row match one to one.
            displayView(position, drawerItem[position][6],drawerItem[position][0], null);

        }

    }

    /**
     * The null check makes the adapter get created and attached only once; later opens reuse it.
     */
    private void initializeAdapterLeft() {
        if (adapter_Left == null){
            adapter_Left = new Adapter(MainActivity.this, itemList_Left);
            mDrawerList_Left.setAdapter(adapter_Left);
        }
    }

    private void initializeAdapterRight() {

        // Building the adapter also attaches the child and group listeners. A null adapter field
        // is the rebuild trigger, so clearAdapterRight makes the next open re-read all menu data.
        if (expandableListAdapter == null){
            prepareListData();
            setRightDrawerAttribute();
            expandableListAdapter = new ExpandableListAdapter(this,drawerIcons, listDataHeader, listDataChild);
            try{ mDrawerList_Right.setAdapter(expandableListAdapter);}catch(Exception e){}
            //hide group indicator
            mDrawerList_Right.setGroupIndicator( null );
        }
    }

    private void clearAdapterLeft() {
        mDrawerList_Left.setAdapter(null);
    }
    private void clearAdapterRight() {
        // Nulling the field, not just the view's adapter, is what makes initializeAdapterRight
        // rebuild the right drawer on its next open.
        expandableListAdapter = null;
        mDrawerList_Right.setAdapter(expandableListAdapter);
    }

    /**
     * method to attach OnChildClick Listener and OnGroupExpand Listener
     * to expandable list view
     */
    public void setRightDrawerAttribute() {

        mDrawerList_Right.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        final int groupPosition, final int childPosition, long id) {

                // Group 0 is the language group. The tapped child's text is saved as the
                // "lyric-lang" preference before navigating.
                if(groupPosition == 0) {
                    DorveviaSharedPreference.putSharedPreferences(activity,"lyric-lang", listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition),null,-1,-1);

                }
                callRightMenuFragment(groupPosition,childPosition);
                // The packed position turns a group and child pair into one value, and
                // getFlatListPosition turns that into a visible row index. For example, with group
                // 0 expanded to three children, child 0 of group 1 is row 5: row 0 is the group 0
                // header, rows 1 to 3 are its children, row 4 is the group 1 header.
                int index = parent.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition, childPosition));
                parent.setItemChecked(index, true);

                // Returning true marks the click as handled.
                return true;
            }

        });

        //when GroupExpanded call right menu fragment without child
        mDrawerList_Right.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(final int groupPosition) {
                // -1 matches none of the position >= 0 checks in callRightMenuFragment, so
                // expanding a group alone creates no fragment.
                final int childPosition = -1;
                callRightMenuFragment(groupPosition,childPosition);

            }

        });

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after state restore makes the toggle indicator match whether a drawer is already
        // open.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toggle consumes clicks on the home button; other items fall through to the default
        // handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * fragmentInstance may arrive prebuilt with arguments from callRightMenuFragment. A matching
     * keyword replaces it, except for UPDATE and LOGOUT, which only show a dialog. The match
     * ignores case, and an empty or unknown keyword keeps the passed instance. With no fragment at
     * the end, an error is logged and nothing changes on screen.
     */
    private void displayView(int groupposition, String fragmentKeyword, String fragmentTitle, Fragment fragmentInstance) {
        // Stored in the field because the delayed runnable reads the field when it runs, not this
        // parameter.
        fragment = fragmentInstance;

        // Reset on every call, so only a HOME navigation clears the back stack in replaceFragment.
        isHome = false;

        if(fragmentKeyword.equalsIgnoreCase("HOME")){

            if(DorveviaSharedPreference.getSharedPreferences_BOOLEAN(getApplicationContext(),"install",true)){
                DorveviaSharedPreference.putSharedPreferences(getApplicationContext(),"install",null,true,-1,-1);
            } else {
                DorveviaSharedPreference.putSharedPreferences(getApplicationContext(),"install",null,false,-1,-1);
            }

            isHome = true;
            fragment = new FragmentHome();
        } else if(fragmentKeyword.equalsIgnoreCase("UPDATE")){

            String message = "Doing this will replace the entire database.  A full database UPDATE may take a few minutes, or longer depending on your connection speed.  If errors occur, error messages will be displayed.\n"
                    + "Dorvevia BiaknaLate Database UPDATE BEHLAP nading in a omsa data lui hemkhia in data thak in munluah ding hi.  Behlap nading hun ahih leh tuibuk muamtam sung, ahihkeileh konneksin manlang zia zuiin mitphiat kaal sung ahkl apamdeuh zongh hithei hi.  BEHLAP hun sungin paubanna aom leh lemlo theihsakna om ding hi.\n"
                    + "Database \u1021\u1006\u1004\u1039\u1037\u107f\u1019\u1004\u1039\u1037\u1010\u1004\u1039\u1019\u103d\u102f \u107f\u1015\u1033\u101c\u102f\u1015\u1039\u101c\u103d\u103a\u1004\u1039 \u1019\u1030\u101c \u1005\u102c\u101c\u102f\u1036\u1038\u1031\u1015\u102b\u1004\u1039\u1038 \u1031\u1014\u101b\u102c\u1021\u102c\u1038 (database) \u1021\u101e\u1005\u1039\u1019\u103d \u1031\u1014\u101b\u102c\u101a\u1030 \u101e\u103c\u102c\u1038\u1019\u100a\u1039\u104b \u1021\u1006\u1004\u1039\u1037\u107f\u1019\u1004\u1039\u1037\u1010\u1004\u1039\u1019\u103d\u102f \u107f\u1015\u1033\u101c\u102f\u1015\u1039\u1005\u1025\u1039 \u1021\u1001\u103a\u102d\u1014\u1039 \u1010\u1005\u1039\u1019\u102d\u1014\u1005\u1039 \u1019\u103d\u104a (Internet connection) \u1031\u1015\u105a\u1019\u1030\u1010\u100a\u1039\u104d \u1021\u1001\u103a\u1014\u1039\u1021\u1014\u100a\u1039\u1038\u1004\u101a\u1039 \u107e\u1000\u102c\u107f\u1019\u1004\u1039\u1037\u1014\u102f\u102d\u1004\u1039\u101e\u100a\u1039\u104b \u1021\u1006\u1004\u1039\u1019\u1031\u107f\u1015\u1019\u103d\u102f\u107f\u1016\u1005\u1039\u101c\u103d\u103a\u1004\u1039 \u1021\u101e\u102d\u1031\u1015\u1038\u1019\u103d\u102f\u1031\u1015\u105a\u101c\u102c\u1019\u100a\u1039\u104b\n";
            DorveviaAlertDialog dorveviaAlertDialog =  new DorveviaAlertDialog(getApplicationContext());
            // The dialog is shown with the static onCreateDialog, and the listener is registered
            // on the instance created above. OK runs InitializeDatabase; cancel does nothing.
            DorveviaAlertDialog.onCreateDialog(this,1,0,"","Update Database",message,"Thukim","Nawlh","");
            dorveviaAlertDialog.setDorveviaAlertDialogResultExecute(new DorveviaAlertDialog.DorveviaCustomObjectListener() {
                @Override
                public void onDorveviaAlertDialogResultOK(HashMap<String, String> resultHashMap, ArrayList<String> resultList, String resultString) {
                    InitializeDatabase();
                }

                @Override
                public void onDorveviaAlertDialogResultCancel(HashMap<String, String> resultHashMap, ArrayList<String> resultList, String resultString) {

                }
            });

        } else if(fragmentKeyword.equalsIgnoreCase("SETTINGS")){
            fragment = new FragmentSetting();
        } else if(fragmentKeyword.equalsIgnoreCase("ABOUT")){
            fragment = new FragmentAbout();
        } else if(fragmentKeyword.equalsIgnoreCase("LOGOUT")){

            DorveviaAlertDialog dorveviaAlertDialog =  new DorveviaAlertDialog(getApplicationContext());
            DorveviaAlertDialog.onCreateDialog(this,1,0,"","Exit","Exit application","Thukim","Nawlh","");
            dorveviaAlertDialog.setDorveviaAlertDialogResultExecute(new DorveviaAlertDialog.DorveviaCustomObjectListener() {
                @Override
                public void onDorveviaAlertDialogResultOK(HashMap<String, String> resultHashMap, ArrayList<String> resultList, String resultString) {
                    // Ends the whole process at once, without finishing the activity.
                    System.exit(0);
                }

                @Override
                public void onDorveviaAlertDialogResultCancel(HashMap<String, String> resultHashMap, ArrayList<String> resultList, String resultString) {

                }
            });

        }
        // With a fragment, the title and left-list selection are set, both drawers are closed and
        // a progress dialog is shown. The replacement is then posted 300 ms later on the
        // main-thread handler.
        if (fragment != null) {

            setTitle(fragmentTitle);
            // callRightMenuFragment passes 0, so any navigation from the right drawer checks row 0
            // of the left list.
            mDrawerList_Left.setItemChecked(groupposition, true);
            mDrawerList_Left.setSelection(groupposition);
            closeDrawer();
            DorveviaProgressDialog.showDialog(activity,1,"Nasem...");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    replaceFragment(fragment);
                }
            }, 300);



        } else {
            Utilities.loge("MainActivity", "Error in creating fragment");
        }
    }

    Fragment fragment = null;
    /**
     * HOME becomes the root: every back-stack entry is popped and the replace is not recorded, so
     * back from home goes to the exit logic. Other fragments are added to the back stack so back
     * returns to the previous one.
     */
    public void replaceFragment(Fragment fragment){
        if (fragment != null) {

            if(isHome) {

                // popBackStack is asynchronous, so the count stays fixed during this loop and one
                // pop is queued per entry.
                for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
                    fragmentManager.popBackStack();
                }

                fragmentManager.beginTransaction()
                        .replace(com.dorvevia.project.R.id.content_frame, fragment)
                        .commit();
            } else {
                fragmentManager.beginTransaction().replace(com.dorvevia.project.R.id.content_frame, fragment)
                        .addToBackStack(null)
                        .commit();
            }
            fragment.onDestroyView();
        }
    }

    /**
     * Clears the login flag and opens the login screen. FLAG_ACTIVITY_NO_HISTORY keeps that screen
     * out of the history, and FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TOP starts it fresh;
     * finish then removes this activity.
     */
    public void logout(){
        DorveviaSharedPreference.putSharedPreferences(getApplicationContext(),"islogin","",false,-1,-1);
        Intent mainIntent = new Intent(MainActivity.this, LoginActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
        finish();
    }

    /**
     * The custom toolbar icon opens or closes the right drawer based on isOpenRight; the toggle
     * callbacks swap its image. The home indicator and title switched off here are switched back
     * on in onCreate.
     */
    private void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ivCustomDrawable =(ImageView) toolbar.findViewById(com.dorvevia.project.R.id.ivCustomDrawable);
        ivCustomDrawable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle right drawer
                if(isOpenRight) {
                    mDrawerLayout.closeDrawer(Gravity.END);
                }else{
                    mDrawerLayout.openDrawer(Gravity.END);
                }
            }
        });

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(com.dorvevia.project.R.drawable.ic_launcher);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /*
        * Preparing the list data for Expandable listView
        */
    private void prepareListData() {

        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();

        drawerItem_Main = new ArrayList<>();
        drawerIcons = new ArrayList<>();
        drawerItem_Sub = new ArrayList<>();

        //Arrow
        if ((reverseRGB.get(0) + reverseRGB.get(1)) + reverseRGB.get(2) > 450){
            drawerItem_Main.add("LANGUAGE,Category,ic_language_white_24dp");
            drawerItem_Main.add("ACCOUNT,Account,ic_account_circle_white_24dp");
            drawerItem_Main.add("MORE,More,ic_list_white_24dp");
        } else {
            drawerItem_Main.add("LANGUAGE,Directory,ic_language_black_24dp");
            drawerItem_Main.add("ACCOUNT,Account,ic_account_circle_black_24dp");
            drawerItem_Main.add("MORE,More,ic_list_black_24dp");
        }

        // Account children are taken from these entries in this order, and callRightMenuFragment
        // indexes drawerItem_Sub with the child position. Account entries must therefore stay
        // first and in this order.
        drawerItem_Sub.add("ACCOUNT,ACCOUNT_SIGNIN,Sign In");
        drawerItem_Sub.add("ACCOUNT,ACCOUNT_SIGNUP,Sign Up");
        drawerItem_Sub.add("ACCOUNT,ACCOUNT_CONTACT,Contact");


        String seperate[] = Utilities.SplitString(drawerItem_Main.get(0),",");
        listDataHeader.add(seperate[1]); //Title
        drawerIcons.add(seperate[2]); //Icon

        seperate = Utilities.SplitString(drawerItem_Main.get(1),",");
        listDataHeader.add(seperate[1]); //Title
        drawerIcons.add(seperate[2]); //Icon

        seperate = Utilities.SplitString(drawerItem_Main.get(2),",");
        listDataHeader.add(seperate[1]); //Title
        drawerIcons.add(seperate[2]); //Icon

        language = new ArrayList<>();
        account = new ArrayList<>();
        more_desp_link = new ArrayList<>();
        more_desp  = new ArrayList<>();

        // Language children come straight from the model. The "more" entries keep their full
        // "title,link" form in more_desp_link for navigation, while only the titles are shown.
        language = ModelDirectory.getRightMenuItem(activity,"language");
        more_desp_link = ModelDirectory.getRightMenuItem(activity,"more");

        for (int i = 0; i < drawerItem_Sub.size(); i++) {
            seperate = Utilities.SplitString(drawerItem_Sub.get(i),",");
            if(seperate[0].contains("ACCOUNT")){
                account.add(seperate[2]); }
        }

        listDataChild.put(listDataHeader.get(0), language);
        listDataChild.put(listDataHeader.get(1), account);

        try {
            // Only the text before the first comma is displayed; for example, an entry
            // "Post,<link>" shows as "Post".
            if(more_desp_link.size()>0) {
                for (int i = 0; i < more_desp_link.size(); i++) {
                    more_desp.add(Utilities.SplitString(more_desp_link.get(i), ",")[0].toString());
                }
            }
        } catch (Exception e){

        }
        listDataChild.put(listDataHeader.get(2), more_desp);

    }

    /**
     * right drawer item click
     * @param groupposition
     * @param position
     */
    public void callRightMenuFragment(int groupposition, int position){
        String fragmentKeyword = "";
        String fragmentTitle = "";
        String url_no = "";

        String[] seperate = Utilities.SplitString(drawerItem_Main.get(groupposition),",");
        fragment = null;
        if(seperate[0].contains("LANGUAGE")) {
            if(position >= 0){
                // Any language child leads home with the group description as title. displayView
                // then builds its own home fragment because the keyword is HOME.
                fragmentKeyword = "HOME";
                fragmentTitle = DorveviaSharedPreference.getSharedPreferences_STRING(getApplication(),"groupdescription","Z Contact");
                fragment = new FragmentHome();
            }
        }else if(seperate[0].contains("ACCOUNT")){
            if(position >= 0) {

                // The child position indexes drawerItem_Sub. Field 1 picks the page address and
                // field 2 gives the title; all three choices open the multi-page web fragment.
                seperate = Utilities.SplitString(drawerItem_Sub.get(position), ",");
                if (seperate[1].contains("ACCOUNT_SIGNUP")) {
                    fragmentTitle = seperate[2];
                    url_no = "https://contacts.example/pawlmi/";
                } else if (seperate[1].contains("ACCOUNT_SIGNIN")) {
                    fragmentTitle = seperate[2];
                    url_no = "https://contacts.example/account/";
                } else if (seperate[1].contains("ACCOUNT_CONTACT")) {
                    fragmentTitle = seperate[2];
                    url_no = "https://contacts.example/contact/";
                }
                fragment = new FragmentMultiWebView();
            }
        }else if(seperate[0].contains("MORE")){
            if(position >= 0) {
                // The title and address are the first two comma-separated fields of the tapped
                // "more" entry.
                fragmentTitle = Utilities.SplitString(more_desp_link.get(position),",")[0].toString();
                url_no = Utilities.SplitString(more_desp_link.get(position),",")[1].toString();

                // For three specific titles, the stored group id (default "0") is appended to the
                // address. For example, with id 12, the "Post" address ends in "12".
                String groupid = DorveviaSharedPreference.getSharedPreferences_STRING(getApplicationContext(),"groupid","0");
                if(fragmentTitle.contentEquals("Send Message")){url_no = url_no + groupid;}
                if(fragmentTitle.contentEquals("Add Contact")){url_no = url_no + groupid;}
                if(fragmentTitle.contentEquals("Post")){url_no = url_no + groupid;}
                fragment = new FragmentMultiWebView();
            }
        }

        // The fragment receives its address and title as "URL" and "TITLE" arguments. displayView
        // is passed an empty keyword here (except for HOME), so it keeps this instance.
        if(fragment !=null){
            Bundle bundle = new Bundle();
            bundle.putString("URL",url_no);
            bundle.putString("TITLE",fragmentTitle);
            fragment.setArguments(bundle);
            displayView(0, fragmentKeyword, fragmentTitle, fragment);
        }
    }

    /**
     * Closes whichever drawers the flags mark as open and clears those flags. It returns true if
     * it closed any, which onBackPressed uses to stop there.
     */
    private boolean closeDrawer(){
        Boolean active = false;
        if(isOpenLeft){
            mDrawerLayout.closeDrawer(Gravity.START);
            isOpenLeft= false;
            active = true;
        }
        if(isOpenRight) {
            mDrawerLayout.closeDrawer(Gravity.END);
            isOpenRight = false;
            active = true;
        }
        return active;
    }

    /**
     * Back is handled in this order: close a drawer, hide the home search suggestions, pop the
     * back stack, and finally a press-twice-to-exit check.
     */
    @Override
    public void onBackPressed() {
        if(closeDrawer()){
            //only close the drawer
        }else if(FragmentHome.isShowSearchSuggestion()) {
            FragmentHome.hideSearchSuggestion();
        }else{
            FragmentManager fragmentManager = getSupportFragmentManager();
            if(fragmentManager.getBackStackEntryCount() > 0){
                super.onBackPressed();
            } else if (exit) {
                super.onBackPressed();
                DorveviaSharedPreference.putSharedPreferences(activity,"activenow",null,false,-1,-1);
                System.exit(0);
            } else {
                //Back again to exit
                DorveviaToast dorveviaToast = new DorveviaToast(activity);
                dorveviaToast.setText("Press back again to exit");
                dorveviaToast.show();
                // The thread keeps exit true for two seconds and then resets it, even if
                // interrupted. A second press within that window takes the exit branch.
                Thread timer = new Thread()
                {
                    public void run()
                    {
                        try
                        {
                            exit = true;
                            sleep(2000);
                        }
                        catch (InterruptedException ie)
                        {
                            ie.printStackTrace();
                        }
                        finally
                        {
                            exit = false;
                        }
                    }
                };
                timer.start();
            }
        }
    }

    /**
     * With a network, runs the synchronizer. When it finishes, waits three seconds (ticks are
     * ignored) and then reads "fetchDataSuccess". On success it opens the login screen and
     * finishes this one; otherwise it shows a failure dialog. Without a network, only a connection
     * dialog is shown.
     */
    public void InitializeDatabase(){

        if(DorveviaConnectivityManager.isNetworkAvailable(this)){
            DorveviaSynchronize.DorveviaSynchronizeListenerExecute(this,new DorveviaSynchronize.DorveviaSynchronizeListener() {
                @Override
                public void beginLoad() {

                }

                @Override
                public void finishedLoad() {
                    new CountDownTimer(3000, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            boolean status = DorveviaSharedPreference.getSharedPreferences_BOOLEAN(getApplication(), "fetchDataSuccess", false);
                            if(status){
                                Intent mainIntent = new Intent(MainActivity.this, LoginActivity.class);
                                MainActivity.this.startActivity(mainIntent);
                                MainActivity.this.finish();
                            } else{
                                DorveviaAlertDialog.onCreateDialog(MainActivity.this,1,0,"Dorvevia","Update Data Fail", "If you are unable to download any data..\n" + "# Check your network connection.\n" + "# (OR)\n" + "# Service Temporarily Unavailable.\n" + "Database Behlapna matun zolo hi" ,"Thukim","","");
                            }
                        }
                    }.start();
                }
            });
        } else if (!DorveviaConnectivityManager.isNetworkAvailable(this)) {
            DorveviaAlertDialog.onCreateDialog(this, 1, 0, "", "Connection", "No Internet Connection!", "Thukim", "", "");
        } else {
            if(DorveviaSharedPreference.getSharedPreferences_BOOLEAN(getApplication(), "createVansaal",false)) {
                new CountDownTimer(3000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        Intent mainIntent = new Intent(MainActivity.this, LoginActivity.class);
                        MainActivity.this.startActivity(mainIntent);
                        MainActivity.this.finish();
                    }
                }.start();
            } else{
                DorveviaAlertDialog.onCreateDialog(this, 1, 0, "", "Dorvevia", "Database Can not create!", "Thukim", "", "");
            }

        }
    }

    private String notification = " ";
    /**
     * A pending notification equal to a single space means none. Calendar.MONTH is 0-based, so it
     * is incremented and January becomes 1. The special-date branches are tested in order and the
     * first match wins. The Sunday branch always shows a greeting; the weekday branch shows one
     * only when a date matches.
     */
    public void welcome(){

        notification = DorveviaSharedPreference.getSharedPreferences_STRING(getApplicationContext(),"notification"," ");

        final Calendar cal = Calendar.getInstance();

        final int date  = cal.get(Calendar.DATE);
        int month = cal.get(Calendar.MONTH);
        month ++;
        final int year  = cal.get(Calendar.YEAR);
        //Current Day of Week
        final int dayweek = cal.get(Calendar.DAY_OF_WEEK);
        //Current Day of Month
        final int day = cal.get(Calendar.DAY_OF_MONTH);
        //Day of year
        final int dayy = cal.get(Calendar.DAY_OF_YEAR);
        final int sunday = cal.get(Calendar.DAY_OF_WEEK);

        if (sunday == Calendar.SUNDAY){
            if(month == 2 && date == 20){
                showWelcome("Blessed Sunday! Happy Zomi National Day!");
            } else if(month == 12 && date == 1){
                showWelcome("Blessed Sunday! Sweet December");
            } else if(month == 12 && date >= 24){
                showWelcome("Blessed Sunday! Wishing you a Merry Christmas and a blessed New Year.");
            } else if(month == 1 && date == 1){
                showWelcome("Blessed Sunday! A blessed New Year. "+year);
            } else if(month > 11 & year > 2017){
                showWelcome("Blessed Sunday! There is a newer version of  application available.");
            } else {
                showWelcome("Blessed Sunday!");
            }

        } else {
            if(month == 2 && date == 20){
                showWelcome("Happy Zomi National Day!");
            } else if(month == 12 && date == 1){
                showWelcome("Sweet December");
            } else if(month == 12 && date >= 24){
                showWelcome("Wishing you a Merry Christmas and a blessed New Year.");
            } else if(month == 1 && date == 1){
                showWelcome("A blessed New Year. "+year);
            } else if(month > 11 & year > 2017){
                showWelcome("There is a newer version of application available.");
            }

        }

        //pending notification
        if(!notification.contentEquals(" ")){
            showWelcome(notification);
            DorveviaSharedPreference.putSharedPreferences(getApplicationContext(),"notification"," ",null,-1,-1);
        }

    }

    /**
     * Resets any pending notification read by welcome, then shows the text in a dialog titled with
     * the saved group description.
     */
    public void showWelcome(String arg){

        if(!notification.contentEquals(" ")){
            DorveviaSharedPreference.putSharedPreferences(getApplicationContext(),"notification"," ",null,-1,-1);
        }

        DorveviaAlertDialog.onCreateDialog(activity, 1,0,"",DorveviaSharedPreference.getSharedPreferences_STRING(getApplication(),"groupdescription","Z Contact"),arg, "Thukim", "", "");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the true value written at the end of onCreate.
        DorveviaSharedPreference.putSharedPreferences(activity,"activenow",null,false,-1,-1);
    }

}
