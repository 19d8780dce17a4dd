/*
 * Shows one directory entry, passed in the launching intent as alternating label/value strings,
 * and lets the user edit it and send edits or deletions to the server. onCreate themes the screen
 * and hands the "DATA" list to generateView, which builds one label/field row per pair, swaps the
 * field of pairs 4 and 5 for two spinners filled from the codesetup table, and adds a
 * Save/Delete/Close bar. Every created edit text is kept in allwtEditTextList in pair order, and
 * onClick rebuilds an underscore-joined record from it, using the spinner selections held in IdA
 * and IdB. Save and Delete call requestToken, whose callback reads a token from
 * Config.getDorveviaStringA() and chains to EditContact, which changes the local directory table
 * only when the reply reports success.
 */
package com.dorvevia.application.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;

import com.dorvevia.app.DorveviaAlertDialog;
import com.dorvevia.application.model.ModelDirectory;
import com.dorvevia.content.DorveviaSharedPreference;
import com.dorvevia.database.Entity_CodeSetup;
import com.dorvevia.graphics.DorveviaGraphics;
import com.dorvevia.graphics.DorveviaImageLoader.DorveviaImageLoader;
import com.dorvevia.project.R;
import com.dorvevia.utilities.Config;
import com.dorvevia.utilities.SystemBarTintManager;
import com.dorvevia.utilities.Utilities;
import com.dorvevia.utilities.DorveviaCurrentScreen;
import com.dorvevia.utilities.DorveviaHttpUrlConnectionListener;
import com.dorvevia.widget.DorveviaButton;
import com.dorvevia.widget.DorveviaEditText;
import com.dorvevia.widget.DorveviaTextView;
import com.dorvevia.widget.DorveviaToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Acts as its own click listener (info icon and the three bar buttons), touch listener (swipe-back
 * on the scroll view) and item-selected listener (both spinners).
 */
public class ActivityEndik extends Activity implements View.OnClickListener, View.OnTouchListener,
        AdapterView.OnItemSelectedListener {

    /**
     * Touch start and stop points used for the swipe-back gesture
     */
    private float xStart = 0, yStart = 0, xStop = 0, yStop = 0;
	/**
	 * Three-entry lists from DorveviaGraphics: RGB is the theme colour used for borders, field
	 * text and button fills, and RGBReverse is the contrasting colour used for the header text,
	 * button text and the field panel background.
	 */
	private List<Integer> RGB, RGBReverse;

	//    R, G, or B color quantity indicator
    //    index = 0 or Red
    //    index = 1 or Green
    //    index = 2 or Blue

    ArrayList<String> listBiaknaLate;
    /**
     * Created in onCreate but only laid out and given adapters inside generateView, where they
     * replace the value field of pairs 4 and 5.
     */
    DorveviaSpinner spinnerA,spinnerB;
    
    /**
     * Written by onItemSelected from the selected spinnerA entry; IdA goes into the saved record
     * in place of list index 9, and IdA with tagA is what the runnable r records.
     */
    String IdA="",tagA="";
    /**
     * Written by onItemSelected from the selected spinnerB entry; IdB goes into the saved record
     * in place of list index 11.
     */
    String IdB="",tagB="";
    String text="";
    /**
     * Backing data for the two spinner adapters, one map per codesetup row with keys "ID" and
     * "Desc"; onItemSelected indexes these lists by spinner position.
     */
    ArrayList<HashMap<String, String>> listMapCategoryA = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> listMapCategoryB = new ArrayList<HashMap<String, String>>();

    /**
     * Holds two edit texts per DATA pair (label, then value) in the order they were built,
     * including pairs whose row is hidden and value fields that a spinner replaced on screen, so
     * an index here is always 2 × pair index + (0 for label, 1 for value).
     */
    final ArrayList<DorveviaEditText>  allwtEditTextList = new ArrayList<DorveviaEditText> ();
    /**
     * Receives one "IdA,tagA" string each time r runs, that is, once for every text change in any
     * field.
     */
    final ArrayList<String> rowKeyValue = new ArrayList<>();

    /**
     * Posted by the text watchers; it reads IdA and tagA when it runs, 500 ms after the change,
     * not when the change happened.
     */
    Runnable r=new Runnable() {
        public void run() {
            rowKeyValue.add(IdA+","+tagA);
        }
    };

	/**
	 * Order matters here: the colour lists must be loaded before any view is tinted or
	 * generateView runs, because both read RGB and RGBReverse.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RGB = DorveviaGraphics.getRGBIntegerList(this);
		RGBReverse = DorveviaGraphics.getRGBReverseIntegerList(this);

		setContentView(R.layout.activity_endik);

        LinearLayout linearLayoutBackground = (LinearLayout) findViewById(R.id.activity_endik_bg);
        LinearLayout linearLayoutSMSCALL = (LinearLayout) findViewById(R.id.linearLayoutSMSCALL);
        RelativeLayout relativeLayoutThulu = (RelativeLayout) findViewById(R.id.relativeLayoutThulu);
        ScrollView scrollViewLaimai = (ScrollView) findViewById(R.id.scrollViewLaimai);
        ImageView imageViewInfo = (ImageView) findViewById(R.id.imageViewInfo);
        ImageView imageViewProfile = (ImageView) findViewById(R.id.imageView);
        DorveviaTextView dorveviaTextViewThulu = (DorveviaTextView) findViewById(R.id.textViewThulu);

        // Both spinners are created before generateView so it can fill and place them; this
        // activity handles their selections in onItemSelected.
        spinnerA = new DorveviaSpinner(this);

        spinnerA.setOnItemSelectedListener(this);

        spinnerB = new DorveviaSpinner(this);

        spinnerB.setOnItemSelectedListener(this);

        // No adapter is set yet at this point, so this only sets the requested starting position.
        spinnerA.setSelection(0);
        spinnerB.setSelection(0);

        // The header bar takes the theme colour and its title takes the contrasting colour, so the
        // title stays readable on the bar.
        relativeLayoutThulu.setBackgroundColor(Color.rgb(RGB.get(0), RGB.get(1), RGB.get(2)));

        // Picks the info icon from the brightness of the contrasting colour: the three components
        // are summed, range 0–765, and e.g. 200+150+120 = 470 > 450 gives the white icon, while
        // 100+100+100 = 300 gives the black one.
        if((RGBReverse.get(0)+RGBReverse.get(1)+RGBReverse.get(2))>450)
            imageViewInfo.setImageResource(R.drawable.ic_info_outline_white_24dp);
        else
            imageViewInfo.setImageResource(R.drawable.ic_info_outline_black_24dp);

        dorveviaTextViewThulu.setTextColor(Color.rgb(RGBReverse.get(0), RGBReverse.get(1), RGBReverse.get(2)));

        imageViewInfo.setOnClickListener(this);
        // The swipe-back gesture is tracked on the scroll view because it covers the content area.
        scrollViewLaimai.setOnTouchListener(this);

        // ***Generate the view for display***

        listBiaknaLate = new ArrayList<String>();
        // The new list made just above is replaced by the intent's "DATA" extra; generateView
        // reads it as label, value, label, value….
        listBiaknaLate = this.getIntent().getStringArrayListExtra("DATA");

        // Rows are only built when at least one string was passed; otherwise a toast with empty
        // text is shown and the screen keeps only its header.
        if(listBiaknaLate.size() > 0)
            generateView(linearLayoutSMSCALL, listBiaknaLate,imageViewProfile);
        else {
            DorveviaToast dorveviaToast = new DorveviaToast(this);
            dorveviaToast.setText("");
            dorveviaToast.show();
        }

        // *** Background color follows the selected theme***

        int theme = Config.getThemeColor(getApplicationContext(), 2);

        // Maps the stored theme index 0–12 to a background colour resource; any other value leaves
        // the layout's own background unchanged.
        switch (theme) {

            case 0:
                linearLayoutBackground.setBackgroundColor(getResources().getColor(R.color.redBGPrimary));
                break;
            case 1:
                linearLayoutBackground.setBackgroundColor(getResources().getColor(R.color.greenBGPrimary));
                break;
            case 2:
                linearLayoutBackground.setBackgroundColor(getResources().getColor(R.color.blueBGPrimary));
                break;
            case 3:
                linearLayoutBackground.setBackgroundColor(getResources().getColor(R.color.blueGreyBGPrimary));
                break;
            case 4:
                linearLayoutBackground.setBackgroundColor(getResources().getColor(R.color.yellowBGPrimary));
                break;
            case 5:
                linearLayoutBackground.setBackgroundColor(getResources().getColor(R.color.greyBGPrimary));
                break;
            case 6:
                linearLayoutBackground.setBackgroundColor(getResources().getColor(R.color.blackBGPrimary));
                break;
            case 7:
                linearLayoutBackground.setBackgroundColor(getResources().getColor(R.color.pinkBGPrimary));
                break;
            case 8:
                linearLayoutBackground.setBackgroundColor(getResources().getColor(R.color.purpleBGPrimary));
                break;
            case 9:
                linearLayoutBackground.setBackgroundColor(getResources().getColor(R.color.indigoBGPrimary));
                break;
            case 10:
                linearLayoutBackground.setBackgroundColor(getResources().getColor(R.color.tealBGPrimary));
                break;
            case 11:
                linearLayoutBackground.setBackgroundColor(getResources().getColor(R.color.orangeBGPrimary));
                break;
            case 12:
                linearLayoutBackground.setBackgroundColor(getResources().getColor(R.color.whiteBGPrimary));
                break;
        }

        // Tints the status bar area above R.id.lltop with a fixed blue resource, whatever theme
        // was picked above.
        SystemBarTintManager sBTM = new SystemBarTintManager(this);
        sBTM.setWindowStatusBarColor(getApplicationContext(), (LinearLayout) findViewById(R.id.lltop),
                getWindow(), getTheme(), getResources(), com.dorvevia.R.color.blueBG, false);

        /** Execute animation **/
        overridePendingTransition(com.dorvevia.R.anim.right_in, 0);

        // Keeps the soft keyboard closed when the screen opens, even though most of the generated
        // fields are edit texts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    // ***To generate the field by requirement***

    private void generateView(LinearLayout layout, ArrayList<String> arg,ImageView imageView)
    {

        // Stays empty when no "Image" label is present, so the loader below then gets an empty
        // address and uses the default account icon as its placeholder.
        String image="";
    	
    	// First pass over the pairs: the string that follows the "Image" label is taken as the
    	// profile picture source.
    	for(int loop = 0; loop < arg.size(); loop++) {

            String argument = arg.get(loop);

            if (argument.contentEquals("Image")) {
                image = arg.get(loop+1);
            }

            if (argument.contentEquals("Mobile")) {

                String mobiletmp = arg.get(loop + 1);
            }
        }

        // Loads the picture into the profile image view, with ic_account_circle_white_24dp as the
        // fallback drawable.
        DorveviaImageLoader dorveviaImageLoader = new DorveviaImageLoader(this);
        dorveviaImageLoader.DorveviaImage(image,true,imageView,R.drawable.ic_account_circle_white_24dp, true);

        // The panel that holds the field rows gets the contrasting colour, while the fields are
        // drawn in the theme colour.
        layout.setBackgroundColor(Color.rgb(RGBReverse.get(0), RGBReverse.get(1), RGBReverse.get(2)));
        
    	// Builds exactly two vertical blocks: block 0 holds one horizontal row per label/value
    	// pair, and block 1 holds the Save/Delete/Close buttons.
    	for(int rowCount=0; rowCount < 2; rowCount++) {

            LinearLayout row = new LinearLayout(this);
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            row.setLayoutParams(layoutParam);

            row.setOrientation(LinearLayout.VERTICAL);

            if(rowCount==0)
            {
            	int key=0;
            	// One inner row per pair; with 12 strings there are 6 rows, and key walks 0..11 so
            	// each row takes arg[key] as label and arg[key+1] as value. An odd count leaves
            	// the last string without a row.
            	for(int loop = 0; loop < listBiaknaLate.size()/2; loop++) {

                    LinearLayout innerrow = new LinearLayout(this);
                    LinearLayout.LayoutParams layoutInnerRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    innerrow.setLayoutParams(layoutInnerRowParams);
                    innerrow.setOrientation(LinearLayout.HORIZONTAL);
                    innerrow.setPadding(3, 10, 3, 3);

                    // Outline used for the editable value field only; the label cell keeps the
                    // faint fill set further down.
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                    gradientDrawable.setStroke(2, Color.rgb(RGB.get(0), RGB.get(1), RGB.get(2)));
                    gradientDrawable.setCornerRadius(5);

                    // Set when either string of the pair is "Image" or "Id"; the row is then built
                    // but never added, so those pairs stay invisible while their edit texts still
                    // go into allwtEditTextList.
                    boolean isfound = false;
                    for(int loopa = 0; loopa < 2; loopa++) {

                        // Each cell starts with the raw DATA string as its text and as its tag,
                        // and both cells of a pair share the pair index as view id.
                        DorveviaEditText dorveviaEditText = new DorveviaEditText(this);
                        dorveviaEditText.setTextSize(13);
                        dorveviaEditText.setBackgroundResource(com.dorvevia.R.drawable.bkgnd_normal);
                        dorveviaEditText.setText(arg.get(key));
                        dorveviaEditText.setId(loop);
                        dorveviaEditText.setTag(arg.get(key));

                        if (arg.get(key).contentEquals("Image") || arg.get(key).contentEquals("Id"))
                            isfound = true;

                        // Advanced once per cell, so after the inner loop key points at the next
                        // pair's label.
                        ++key;
                        dorveviaEditText.setPadding(10, 10, 10, 10);
                        // Overridden a few lines below by the near-transparent white fill, and for
                        // value cells again by the outline drawable.
                        dorveviaEditText.setBackgroundColor(Color.alpha(0));
                        dorveviaEditText.setTextColor(Color.rgb(RGB.get(0), RGB.get(1), RGB.get(2)));


                        LinearLayout.LayoutParams layoutNode1Params = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutNode1Params.setMargins(5, 5, 5, 5);
                        layoutNode1Params.gravity = Gravity.LEFT;
                        dorveviaEditText.setLayoutParams(layoutNode1Params);
                        dorveviaEditText.setGravity(Gravity.LEFT);

                        dorveviaEditText.setBackgroundColor(android.graphics.Color.argb(10, 255, 255, 255));

                        // Pair index 4 (strings 8 and 9) is the first spinner pair; the spinner is
                        // configured while its label cell is built so that it is ready when the
                        // value slot is placed at loopa 1.
                        if (loop == 4 && loopa == 0) {
                            spinnerA.setBackgroundResource(R.drawable.spinner_background_icon);
                            spinnerA.setTag("spinnerA");

                            // Looks up the _parentid of the codesetup row whose _registerationname
                            // matches the stored "registerationname" preference ("0" when unset).
                            String status = ModelDirectory.getColumnAByColumnB(getApplication(), DorveviaSharedPreference.getSharedPreferences_STRING(getApplication(), "registerationname", "0"), "_parentid", "_registerationname", "codesetup");
                            String keys = "";

                            // One of three fixed status values selects the category key to list;
                            // any other status leaves keys empty and the query runs with an empty
                            // key.
                            if (status.equalsIgnoreCase("20170329115400745")) {

                                keys = "20170619053027728CH";

                            } else if (status.equalsIgnoreCase("20170329115400746")) {

                                keys = "20170619053027729WD";

                            } else if (status.equalsIgnoreCase("20170329115400747")) {

                                keys = "20170420050705276FE";
                            }



                            // Fetches the codesetup rows for the stored "groupid" and the chosen
                            // key; each becomes one spinner entry in the order returned.
                            List<Entity_CodeSetup> listCodesetup = ModelDirectory.selectCodeSetupByCategoryId(this, DorveviaSharedPreference.getSharedPreferences_STRING(getApplication(), "groupid", "0"), keys, "codesetup");

                            // Appends rather than replaces, so listMapCategoryA holds exactly the
                            // rows of this one query because generateView runs once per onCreate.
                            for (int i = 0; i < listCodesetup.size(); i++) {

                                HashMap<String, String> map = new HashMap<>();
                                map.put("ID", listCodesetup.get(i).get_id().toString());
                                map.put("Desc", listCodesetup.get(i).get_description().toString());
                                listMapCategoryA.add(map);
                            }

                            // The custom adapter sets the item text itself in getView and
                            // getDropDownView, so it is those overrides that bind "Desc".
                            String[] from_columns = {"Desc"};
                            int[] to_views = {spinnerA.getId()};

                            DorveviaSpinnerAdapter adapter = new DorveviaSpinnerAdapter(getApplication().getApplicationContext(), listMapCategoryA, R.layout.spinner_item, from_columns, to_views);
                            spinnerA.setAdapter(adapter);

                            // Same width as a value field, three quarters of the screen, so the
                            // spinner lines up with the edit texts in the other rows.
                            spinnerA.setMinimumWidth((DorveviaCurrentScreen.ScreenSize(this, "width") / 4) * 3);
                        }

                        // Pair index 5 (strings 10 and 11) fills spinnerB in the same way as
                        // spinnerA; the first two status values here select the same key.
                        if (loop == 5 && loopa == 0) {
                            spinnerB.setBackgroundResource(R.drawable.spinner_background_icon);
                            spinnerB.setTag("spinnerB");

                            String status = ModelDirectory.getColumnAByColumnB(getApplication(), DorveviaSharedPreference.getSharedPreferences_STRING(getApplication(), "registerationname", "0"), "_parentid", "_registerationname", "codesetup");
                            String keys = "";

                            if (status.equalsIgnoreCase("20170329115400745")) {

                                keys = "20170619053027729WD";

                            } else if (status.equalsIgnoreCase("20170329115400746")) {

                                keys = "20170619053027729WD";

                            } else if (status.equalsIgnoreCase("20170329115400747")) {

                                keys = "20170420050549299CY";

                            }


                            List<Entity_CodeSetup> listCodesetup = ModelDirectory.selectCodeSetupByCategoryId(this, DorveviaSharedPreference.getSharedPreferences_STRING(getApplication(), "groupid", "0"), keys, "codesetup");

                            for (int i = 0; i < listCodesetup.size(); i++) {

                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("ID", listCodesetup.get(i).get_id().toString());
                                map.put("Desc", listCodesetup.get(i).get_description().toString());
                                listMapCategoryB.add(map);
                            }

                            String[] from_columns = {"Desc"};
                            int[] to_views = {spinnerB.getId()};

                            DorveviaSpinnerAdapter adapter = new DorveviaSpinnerAdapter(getApplication().getApplicationContext(), listMapCategoryB, R.layout.spinner_item, from_columns, to_views);
                            spinnerB.setAdapter(adapter);

                            spinnerB.setMinimumWidth((DorveviaCurrentScreen.ScreenSize(this, "width") / 4) * 3);
                        }

                        // Label cells take a quarter of the screen width and cannot be edited;
                        // value cells take three quarters and get the outlined background.
                        if (loopa < 1) {
                            dorveviaEditText.setWidth(DorveviaCurrentScreen.ScreenSize(this, "width") / 4);
                            dorveviaEditText.setEnabled(false);
                        } else {
                            dorveviaEditText.setWidth((DorveviaCurrentScreen.ScreenSize(this, "width") / 4) * 3);
                            dorveviaEditText.setBackgroundDrawable(gradientDrawable);
                        }

                        // For pairs 4 and 5 the spinner occupies the value slot, and the value
                        // edit text built in this pass is still kept in the list but not shown.
                        if (loop == 4 && loopa > 0)
                            innerrow.addView(spinnerA);
                        else if (loop == 5 && loopa > 0)
                            innerrow.addView(spinnerB);
                        else
                            innerrow.addView(dorveviaEditText);

                        // Every cell is recorded, shown or not, which keeps the fixed indices used
                        // by the save logic (9 and 11) aligned with pairs 4 and 5.
                        allwtEditTextList.add(dorveviaEditText);
                    }

                    if (!isfound)
                        row.addView(innerrow);
                }
            }else {
                // One filled, outlined shape is used as the background of all three buttons.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setStroke(2, Color.rgb(RGB.get(0), RGB.get(1), RGB.get(2)));
                gradientDrawable.setColor(Color.rgb(RGB.get(0), RGB.get(1), RGB.get(2)));
                gradientDrawable.setCornerRadius(5);

                LinearLayout.LayoutParams layoutparamRows = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutparamRows.gravity = Gravity.CENTER;

                LinearLayout innerrow = new LinearLayout(this);
                LinearLayout.LayoutParams layoutInnerRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                innerrow.setLayoutParams(layoutInnerRowParams);
                innerrow.setOrientation(LinearLayout.HORIZONTAL);

                // Replaces the params set two lines above, so the button row is centred in its
                // block.
                innerrow.setLayoutParams(layoutparamRows);
                LinearLayout.LayoutParams layoutNode1Params = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Buttons have no id, so onClick falls through to its default branch and tells
                // them apart by the tags "save", "delete" and "cancel".
                DorveviaButton dorveviaButtonSave = new DorveviaButton(this);
                dorveviaButtonSave.setOnClickListener(this);
                dorveviaButtonSave.setTag("save");
                dorveviaButtonSave.setText("Save");
                layoutNode1Params.setMargins(5, 5, 5, 5);
                layoutNode1Params.gravity = Gravity.LEFT;
                dorveviaButtonSave.setLayoutParams(layoutNode1Params);
                dorveviaButtonSave.setGravity(Gravity.CENTER);
                dorveviaButtonSave.setTextColor(Color.rgb(RGBReverse.get(0), RGBReverse.get(1), RGBReverse.get(2)));
                dorveviaButtonSave.setBackgroundColor(Color.rgb(RGB.get(0), RGB.get(1), RGB.get(2)));

                // Each button is at least a quarter of the screen wide; e.g. on a 1080-pixel-wide
                // screen that is 270 pixels.
                dorveviaButtonSave.setMinimumWidth((DorveviaCurrentScreen.ScreenSize(this, "width") / 4));

                dorveviaButtonSave.setBackgroundDrawable(gradientDrawable);

                innerrow.addView(dorveviaButtonSave);

                LinearLayout.LayoutParams layoutNode3Params = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                DorveviaButton dorveviaButtonDelete = new DorveviaButton(this);
                dorveviaButtonDelete.setOnClickListener(this);
                dorveviaButtonDelete.setTag("delete");
                dorveviaButtonDelete.setText("Delete");
                layoutNode3Params.setMargins(5, 5, 5, 5);
                layoutNode3Params.gravity = Gravity.LEFT;
                dorveviaButtonDelete.setLayoutParams(layoutNode3Params);
                dorveviaButtonDelete.setGravity(Gravity.CENTER);
                dorveviaButtonDelete.setTextColor(Color.rgb(RGBReverse.get(0), RGBReverse.get(1), RGBReverse.get(2)));
                dorveviaButtonDelete.setBackgroundColor(Color.rgb(RGB.get(0), RGB.get(1), RGB.get(2)));
                dorveviaButtonDelete.setMinimumWidth((DorveviaCurrentScreen.ScreenSize(this, "width") / 4));
                dorveviaButtonDelete.setBackgroundDrawable(gradientDrawable);

                innerrow.addView(dorveviaButtonDelete);

                LinearLayout.LayoutParams layoutNode2Params = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The button labelled "Close" carries the tag "cancel", which onClick maps to a
                // back navigation.
                DorveviaButton dorveviaButton = new DorveviaButton(this);
                dorveviaButton.setOnClickListener(this);
                dorveviaButton.setTag("cancel");
                dorveviaButton.setText("Close");
                layoutNode2Params.setMargins(5, 5, 5, 5);
                layoutNode2Params.gravity = Gravity.RIGHT;
                dorveviaButton.setLayoutParams(layoutNode2Params);
                dorveviaButton.setGravity(Gravity.CENTER);
                dorveviaButton.setTextColor(Color.rgb(RGBReverse.get(0), RGBReverse.get(1), RGBReverse.get(2)));
                dorveviaButton.setBackgroundColor(Color.rgb(RGB.get(0), RGB.get(1), RGB.get(2)));

                dorveviaButton.setMinimumWidth((DorveviaCurrentScreen.ScreenSize(this, "width") / 4));

                dorveviaButton.setBackgroundDrawable(gradientDrawable);

                innerrow.addView(dorveviaButton);

                row.addView(innerrow);
            }
            // Block 0 (fields) is added before block 1 (buttons), so the buttons sit under the
            // last field row.
            layout.addView(row);
    	}

    	// Watchers are attached only after every field has its initial text, so filling the fields
    	// above does not trigger the runnable r.
    	getEditTextInfo();
    }
  	
  	/**
	 * To Determine the swipe direction by comparing user's touch start and stop points. The horizontal
	 * distance must exceed 300 pixels to go back.
	 */
	public void touchEvent(float xStart, float yStart, float xStop, float yStop) {
		/** From left to right in horizontal screen **/
		if (xStart + 300 < xStop) {
            // Any left-to-right drag longer than 300 pixels goes back: when yStop is more than 50
            // below yStart the first test fails but the second then always holds.
            if ((yStart + 50) >= yStop) {
                onBackPressed();
            } else if (yStart - 50 <= yStop) {
                onBackPressed();
            }
		}
    }

	/**
	 * Swipe transition interface, user touch start point equals to swipe start point, user touch stop 
	 * point, equals to swipe stop point
	 */
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// DOWN stores the start point, MOVE keeps refreshing the end point, and UP stores the
		// final end point and evaluates the swipe.
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			xStart = motionEvent.getX();
		    yStart = motionEvent.getY();
			break;
		case MotionEvent.ACTION_UP:
			xStop = motionEvent.getX();
		    yStop = motionEvent.getY();
			touchEvent(xStart, yStart, xStop, yStop);
			break;
		case MotionEvent.ACTION_MOVE:
			xStop = motionEvent.getX();
		    yStop = motionEvent.getY();
			break;
		default:
			break;
		}
		// Returning false lets the scroll view still process the same events, so scrolling keeps
		// working alongside the gesture.
		return false;
	}
	
	/**
	 * Activity is going finish, just when its super class onBackPressed being executed
	 */
	@Override
	public void onBackPressed() {
		// The exit animation must be set after the activity starts finishing to replace the
		// default transition.
		super.onBackPressed();
		/** Execute animation **/
		overridePendingTransition(0, com.dorvevia.R.anim.righ_out);
	}

	/**
	 * Activity click listener.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Only the info icon has a listener and an id among the views handled here; the dialog is
		// shown only when the entry list is not empty.
		case R.id.imageViewInfo:
			if(listBiaknaLate.size() > 0)
				 DorveviaAlertDialog.onCreateDialog(this, 1, 0, "", "SAMPLEAPP", "http://app.example \nhttp://facebook.com/sampleapp", "Thukim", "", "");

			break;
			default:
				// Button branch: assumes a String tag, which each of the three buttons set in
				// generateView has.
				if (view.getTag().toString().equalsIgnoreCase("save")) {

                    // Builds the record from the value cells, e.g. values "17", "Ann", "5551234",
                    // …, with spinner ids at 9 and 11, giving "17_Ann_5551234_…" with IdA and IdB
                    // in those positions.
                    String dataValue = "";
                    boolean skipValue = false;
                    boolean toogle = false;
                    // toogle flips on each step, so even indices (labels) are passed over and odd
                    // indices (values) are appended.
                    for(int loop = 0; loop < allwtEditTextList.size(); loop++) {

                        // When a label reads "Image", the index jumps by two to the next label,
                        // which then only sets toogle, so the image pair is left out while the
                        // parity stays the same.
                        if (allwtEditTextList.get(loop).getText().toString().equalsIgnoreCase("Image")) {

                            toogle = false;
                            ++loop;
                            ++loop; // skip past the image entry
                        }

                        if(toogle) {

                            // Index 9 is the value of pair 4 and index 11 the value of pair 5;
                            // their hidden edit texts are ignored and the selected spinner ids are
                            // used instead.
                            if(loop == 9) {
                                dataValue = (dataValue + "_" + IdA);
                                skipValue = true;
                            }

                            if(loop == 11) {
                                dataValue = (dataValue + "_" + IdB);
                                skipValue = true;
                            }

                            // Only the first value (index 1) is added without a leading
                            // underscore, so the fields come out joined by "_".
                            if(skipValue == false && loop <= 1)
                                dataValue = (dataValue + allwtEditTextList.get(loop).getText());
                            else if(skipValue == false && loop > 1)
                                dataValue = (dataValue + "_" + allwtEditTextList.get(loop).getText());

                            // Resetting both flags makes the next index a label again and lets
                            // later values be appended normally.
                            skipValue = false;
                            toogle = false;
                        }else
                            toogle = true;
                    }

                    String baseUrl = DorveviaSharedPreference.getSharedPreferences_STRING(getApplicationContext(), "baseurl", "");
                    // First request carries token "0"; requestToken's callback builds the same
                    // request again with the token it receives. Line breaks are removed from the
                    // encoded text so it fits in one URL segment.
                    requestToken(baseUrl + "/directory/editcomposer/" + Utilities.Base64Encode("{\"html\":\"1\";\"templete\":\"api\";\"html\":\"" + dataValue + "\";\"cmd\":\"edit\";\"token\":\"0\";}").replace("\n", ""), dataValue, "edit");

                } else if (view.getTag().toString().equalsIgnoreCase("delete")) {

					// Delete sends only the text of the last edit text in the list, which is the
					// value cell of the last pair.
					String baseUrl = DorveviaSharedPreference.getSharedPreferences_STRING(getApplicationContext(), "baseurl", "");
					requestToken(baseUrl + "/directory/deletecomposer/" + Utilities.Base64Encode("{\"html\":\"1\";\"templete\":\"api\";\"html\":\"" + allwtEditTextList.get(allwtEditTextList.size()-1).getText() + "\";\"cmd\":\"edit\";\"token\":\"0\";}").replace("\n",""), allwtEditTextList.get(allwtEditTextList.size()-1).getText().toString(), "delete");

				} else if(view.getTag().toString().equalsIgnoreCase("cancel")) {
					onBackPressed();
				}
				break;
		}
	}
	
	/**
	 * Attaches a text watcher to every edit text; after a change the current spinner A selection is recorded
	 */
	private void getEditTextInfo() {

		// Gives every edit text, label cells and hidden cells included, its own watcher.
		for(int loop = 0; loop < allwtEditTextList.size(); loop++) {

			int i = listBiaknaLate.size()-1;
            // All watcher methods run on the main thread, so the Handler below posts to the main
            // looper.
            allwtEditTextList.get(loop).addTextChangedListener(new TextWatcher() {

                private Timer timer = new Timer();
                private final long DELAY = 1000; // milliseconds

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Each change schedules a separate run of r after 500 ms; nothing cancels
                    // earlier posts, so rapid typing adds one rowKeyValue entry per keystroke.
                    new Handler().postDelayed(r, 500);
                }
            });
		}
	}

	/**
	 * Shared by both spinners; the tag set in generateView decides which list and which pair of
	 * fields to update.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		
		Spinner spinner = (Spinner) parent;
		
		// The tag compared here is the same string literal passed to setTag in generateView, so
		// the reference comparison finds it.
		if(spinner.getTag()=="spinnerA") 
		{
			// position indexes straight into the adapter's backing list, so entry order here
			// matches the order of the codesetup query.
			IdA = listMapCategoryA.get(position).get("ID").toString();
			tagA = listMapCategoryA.get(position).get("Desc").toString();
		}
		
		if(spinner.getTag()=="spinnerB") 
		{
			IdB = listMapCategoryB.get(position).get("ID").toString();
			tagB = listMapCategoryB.get(position).get("Desc").toString();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	/**
	 * Displays the "Desc" value of each map in the theme colour; the "ID" value is read separately
	 * through onItemSelected.
	 */
	private class DorveviaSpinnerAdapter extends SimpleAdapter 
		{
			public DorveviaSpinnerAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
				super(context, data, resource, from, to);
				
			}
			
			@SuppressWarnings("unchecked")
			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent)
			{
			    // Builds a new padded text view for every drop-down row instead of reusing
			    // convertView.
			    HashMap<String, String> data = (HashMap<String, String>) getItem(position);
			    DorveviaTextView tv = new DorveviaTextView(ActivityEndik.this);
			    tv.setPadding(16, 16, 16, 16);
			    tv.setTextSize(18);
			    tv.setGravity(Gravity.CENTER_VERTICAL);
			    tv.setText(data.get("Desc"));
			    tv.setTextColor(Color.rgb(RGB.get(0), RGB.get(1), RGB.get(2)));
			    return tv;
			}
			
			/**
			 * The collapsed spinner view reuses convertView when one is given and otherwise
			 * inflates spinner_item, then sets only its text and colour.
			 */
			@SuppressWarnings({ "unchecked", "static-access" })
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
					
				LayoutInflater li = (LayoutInflater) ActivityEndik.this.getApplication().getSystemService(ActivityEndik.this.LAYOUT_INFLATER_SERVICE);
		        
				// Check if an existing view is being reused, otherwise inflate the view
				if (convertView == null)
					convertView = li.inflate(R.layout.spinner_item, null, false);
				
				HashMap<String, String> data = (HashMap<String, String>) getItem(position);
		        
				// Assumes spinner_item contains customSpinnerItemTextView; the same layout is also
				// passed to the adapter constructor.
				DorveviaTextView textView = (DorveviaTextView) convertView.findViewById(R.id.customSpinnerItemTextView);
				textView.setText(data.get("Desc"));
				textView.setTextColor(Color.rgb(RGB.get(0), RGB.get(1), RGB.get(2)));
		        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

				return convertView;
			}

			
		}
	
	/**
	 * Adds nothing to Spinner; only the single-argument constructor is used, from onCreate.
	 */
	private class DorveviaSpinner extends Spinner 
	{
		public DorveviaSpinner(Context context) {
			super(context);
		}

		public DorveviaSpinner(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public DorveviaSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
			super(context, attrs, defStyleAttr);
		}
	}

    // *** Requests a token from the server, then sends the edit or delete request with it***

    public String requestToken(final String url,final String arg,final String cmd)
    {

        // Only the initial empty string is ever held here, so this method returns "" whatever the
        // server replies.
        final String[] data = {""};

        // Callback for the token request: when loading finishes it reads the token and starts the
        // real edit or delete request.
        DorveviaHttpUrlConnectionListener.DorveviaSynchronizeListener synchronizeListener = new DorveviaHttpUrlConnectionListener.DorveviaSynchronizeListener() {
            @Override
            public void beginLoad() {}

            @Override
            public void finishedLoad() {

                String token = "";

                // The reply is read as a flat list split on ",,", where a key is followed by its
                // value; the string after "token" becomes the token, and the last match wins.
                String[] responseAray = Utilities.SplitString(Config.getDorveviaStringA(), ",,");

                for (int loop = 0; loop < responseAray.length; loop++) {

                    if(responseAray[loop].toString().equalsIgnoreCase("token"))
                        token = responseAray[loop + 1].toString();
                }

                String baseUrl = DorveviaSharedPreference.getSharedPreferences_STRING(getApplicationContext(), "baseurl", "");

                // Rebuilds the first request's payload with the received token in place of "0" and
                // passes the same record and command on to EditContact.
                if (cmd.equalsIgnoreCase("edit")) {

                    EditContact(baseUrl + "/directory/editcomposer/" + Utilities.Base64Encode("{\"html\":\"1\";\"templete\":\"api\";\"html\":\"" + arg + "\";\"cmd\":\"edit\";\"token\":\"" + token + "\";}").replace("\n", ""), arg, "edit");

                }else if (cmd.equalsIgnoreCase("delete")) {

                    EditContact(baseUrl + "/directory/deletecomposer/" + Utilities.Base64Encode("{\"html\":\"1\";\"templete\":\"api\";\"html\":\"" + arg + "\";\"cmd\":\"edit\";\"token\":\"" + token + "\";}").replace("\n", ""), arg, "delete");
                }
            }
        };
        // Starts the token request through the shared connection helper; the result is handled
        // only in finishedLoad above.
        DorveviaHttpUrlConnectionListener.DorveviaSynchronizeListenerExecute(ActivityEndik.this, synchronizeListener, url);

        return data[0].toString();
    }



    /**
     * Sends the edit or delete request with its token and, on success, applies the same change to
     * the local "directory" table.
     */
    public String EditContact(final String url,final String arg,final String cmd)
    {
        final String[] data = {""};

        DorveviaHttpUrlConnectionListener.DorveviaSynchronizeListener synchronizeListener = new DorveviaHttpUrlConnectionListener.DorveviaSynchronizeListener() {
            @Override
            public void beginLoad() {}

            @Override
            public void finishedLoad() {

                String status = "";

                // Parsed the same way as the token reply: the string after the "return" key is the
                // status, and only "true" (any letter case) counts as success.
                String[] responseAray = Utilities.SplitString(Config.getDorveviaStringA(), ",,");

                for (int loop = 0; loop < responseAray.length; loop++) {

                    if(responseAray[loop].toString().equalsIgnoreCase("return"))
                        status = responseAray[loop + 1].toString();
                }

                if(status.equalsIgnoreCase("true"))
                {

                    // Splits the record built in onClick back into its "_" separated fields; a
                    // delete record is normally one field, the last value cell's text.
                    String[] updatedataarray = Utilities.SplitString(arg, "_");
                    List<String> listData = new ArrayList<>();

                    for (int loop = 0; loop < updatedataarray.length; loop++)
                    {
                        listData.add(updatedataarray[loop]);
                    }

                    // Edit updates the local row from the field list and stays on the screen;
                    // delete removes the local row, shows a toast and leaves the screen.
                    if (cmd.equalsIgnoreCase("edit")) {

                        ModelDirectory.updateRow_DirectoryContact(getApplicationContext(),"",listData,"directory");

                        DorveviaToast dorveviaToast = new DorveviaToast(ActivityEndik.this);
                        dorveviaToast.setText("Update Successful.");
                        dorveviaToast.show();
                    }else if (cmd.equalsIgnoreCase("delete")) {

                        // The row key is read again from the last edit text, so it matches the
                        // value that was sent in the delete request.
                        ModelDirectory.deleteRow_DirectoryContact(getApplicationContext(),allwtEditTextList.get(allwtEditTextList.size()-1).getText().toString(),listData,"directory");

                        DorveviaToast dorveviaToast = new DorveviaToast(ActivityEndik.this);
                        dorveviaToast.setText("Delete Successful");
                        dorveviaToast.show();

                        onBackPressed();
                    }

                }else {
                    // Any reply without a "true" status, including one missing the "return" key,
                    // ends here and leaves local data unchanged.
                    DorveviaToast dorveviaToast = new DorveviaToast(ActivityEndik.this);
                    dorveviaToast.setText("Can't connect right now.");
                    dorveviaToast.show();
                }
            }
        };
        DorveviaHttpUrlConnectionListener.DorveviaSynchronizeListenerExecute(ActivityEndik.this, synchronizeListener, url);

        // Like requestToken, this returns the untouched initial empty string; the outcome is
        // reported only through the toasts above.
        return data[0].toString();
    }
}
