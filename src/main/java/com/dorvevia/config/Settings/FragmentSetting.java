/*
 * Shows the settings screen as a three-row list and turns each tapped row into a dialog that
 * changes one stored setting. onCreateView clears the container, makes one RowItem per entry of
 * the three parallel string arrays, binds them through CustomListViewAdapter and dismisses the
 * shared progress dialog. onItemClick branches on the row position. Rows 0 and 1 build a
 * JSON-style radio-button list for DorveviaAlertDialog; on Apply they store the chosen theme index
 * or font file name through Config, start MainActivity and finish the current activity. Row 2
 * edits the url preference through DorveviaSharedPreference.
 */
package com.dorvevia.config.Settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvevia.app.DorveviaAlertDialog;
import com.dorvevia.app.DorveviaProgressDialog;
import com.dorvevia.application.view.MainActivity;
import com.dorvevia.content.DorveviaSharedPreference;
import com.dorvevia.project.R;
import com.dorvevia.utilities.Config;
import com.dorvevia.utilities.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentSetting extends Fragment implements AdapterView.OnItemClickListener {


    /**
     * Rebuilt on each onCreateView call and handed to the adapter, which reads the rows from it.
     */
    List<RowItem> rowItems;


    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Row texts by position. onCreateView indexes descriptionsTitle and descriptions with every
     * index of titles, so the other two arrays need at least as many entries. onItemClick also
     * reads index 1 of both for the font dialog.
     */
    public static final String[] titles = {
            "THEME",
            "FONT",
            "URL"
    };

    public static final String[] descriptionsTitle = {
            "Choice Theme",
            "Font Setting",
            "Set URL "
    };

    public static final String[] descriptions = {
            "Custom choice theme",
            "Set font for this application",
            "Set an url",
    };
    ListView listView;
    private int mParam1;
    String themeKey;
    public FragmentSetting() {
        // Required empty public constructor
    }
    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment FragmentSetting.
     */
    public static Fragment newInstance() {
        return new FragmentSetting();
    }
    boolean _hasBeenVisible = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance sets no arguments, so mParam1 stays 0 unless a caller attaches a bundle
        // itself.
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Empties the container before this fragment's view goes into it; a null container would
        // fail here.
        container.removeAllViews();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_setting, container, false);

        rowItems = new ArrayList<RowItem>();
        // Makes one row per title, giving positions 0 to 2, which are the values onItemClick
        // switches on.
        for (int i = 0; i < titles.length; i++) {
            RowItem item = new RowItem(titles[i],
                    descriptionsTitle[i],
                    descriptions[i]);
            rowItems.add(item);
        }
        listView = (ListView) rootView.findViewById(R.id.list_theme);
        CustomListViewAdapter adapter = new CustomListViewAdapter(getActivity(),
                R.layout.custome_theme_list_item,
                rowItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        DorveviaProgressDialog.dismissDialog();

        return rootView;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Created before the branches so each radio branch can register its result listener right
        // after the static onCreateDialog call; row 2 builds its own platform dialog instead.
        DorveviaAlertDialog dorveviaAlertDialog = new DorveviaAlertDialog(getActivity());
        if (position == 0) {
            themeKey = "theme";
            // Theme colors offered as radio buttons; the index is the stored theme id.
            CharSequence[] radioButtonItems = new CharSequence[] {
                "Red",
                "Green",
                "Blue",
                "BlueGray",
                "Yellow",
                "Gray",
                "Black",
                "Pink",
                "Purple",
                "Indigo",
                "Teal",
                "Orange",
                "White"
            };
            // Selected default value to initialize dialog selected value.
            int theme = Config.getThemeColor(getActivity(), 2);
            // Builds a JSON array with one object per colour. For example, index 3 gives
            // {"id":"3","type":"RadioButton","label":"BlueGray"}; the OK handler parses the
            // selected id back to an int.
            StringBuilder radioButton = new StringBuilder();
            radioButton.append("[");
            for (int i = 0; i < radioButtonItems.length; i++) {
                if (i > 0) {
                    radioButton.append(",");
                }
                radioButton.append("{");
                radioButton.append("\"id\":" + "\"" + i + "\"");
                radioButton.append(",");
                radioButton.append("\"type\":" + "\"" + "RadioButton" + "\"");
                radioButton.append(",");
                radioButton.append("\"label\":" + "\"" + radioButtonItems[i] + "\"");
                radioButton.append("}");
            }

            radioButton.append("]");
            // The third argument is the preselected index, here the stored theme colour. The
            // string arguments supply the dialog title, message and the Apply and Cancel button
            // texts.
            DorveviaAlertDialog.onCreateDialog(getActivity(), 1, theme,
                    radioButton.toString(),
                    "Theme",
                    "Select Theme Color",
                    "Apply",
                    "Cancel", "");

            // Only OK changes anything; Cancel leaves the stored theme as it was.
            dorveviaAlertDialog.setDorveviaAlertDialogResultExecute(new DorveviaAlertDialog.DorveviaCustomObjectListener() {
                @Override
                public void onDorveviaAlertDialogResultOK(
                        HashMap<String, String> editTextIdValueHasMap,
                        ArrayList<String> selectedCheckBoxID,
                        String selectedRadioButtonId) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    // Stores the parsed index as the theme, then starts MainActivity and finishes
                    // the current activity.
                    Config.setThemeColor(getActivity(), Integer.valueOf(selectedRadioButtonId));
                    startActivity(intent);
                    getActivity().finish();
                }
                @Override
                public void onDorveviaAlertDialogResultCancel(
                        HashMap<String, String> editTextIdValueHasMap,
                        ArrayList<String> selectedCheckBoxID,
                        String selectedRadioButtonId) {
                }
            });
        } else if (position == 1) {
            // Stays 0, preselecting the first font, when the stored typeface matches none of the
            // asset file names.
            int selectedRadioButton = 0;
            String typeFace = Config.getTypeFace(getActivity());
            // File names under the assets fonts folder. The array is final so the OK handler can
            // map the chosen index back to a name.
            final CharSequence[] radioButtonItems = Utilities.getFileListInAssets(getActivity(), "fonts");

            StringBuilder radioButton = new StringBuilder();
            radioButton.append("[");
            // Same JSON layout as the theme list, with the font file names as labels and their
            // positions as ids.
            for (int i = 0; i < radioButtonItems.length; i++) {
                if (i > 0) {
                    radioButton.append(",");
                }
                radioButton.append("{");
                radioButton.append("\"id\":" + "\"" + i + "\"");
                radioButton.append(",");
                radioButton.append("\"type\":" + "\"" + "RadioButton" + "\"");
                radioButton.append(",");
                radioButton.append("\"label\":" + "\"" + radioButtonItems[i] + "\"");
                radioButton.append("}");
                // A case-insensitive match picks the preselected entry; if two names match, the
                // later index wins because the loop keeps going.
                if (typeFace.equalsIgnoreCase(radioButtonItems[i].toString())) {
                    selectedRadioButton = i;
                }
            }

            radioButton.append("]");

            // Opens the font dialog with the matched index preselected, reusing the FONT row's
            // heading and description as its title and message.
            DorveviaAlertDialog.onCreateDialog(getActivity(), 1, selectedRadioButton,
                    radioButton.toString(),
                    descriptionsTitle[1],
                    descriptions[1],
                    "Apply",
                    "Cancel", "");
            dorveviaAlertDialog.setDorveviaAlertDialogResultExecute(new DorveviaAlertDialog.DorveviaCustomObjectListener() {
                @Override
                public void onDorveviaAlertDialogResultOK(
                        HashMap<String, String> editTextIdValueHasMap,
                        ArrayList<String> selectedCheckBoxID,
                        String selectedRadioButtonId) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    // Maps the id back to a file name, so id "1" stores the second name in the
                    // fonts listing.
                    Config.setTypeFace(getActivity(), radioButtonItems[Integer.valueOf(selectedRadioButtonId)].toString());
                    startActivity(intent);
                    getActivity().finish();
                }

                @Override
                public void onDorveviaAlertDialogResultCancel(
                        HashMap<String, String> editTextIdValueHasMap,
                        ArrayList<String> selectedCheckBoxID,
                        String selectedRadioButtonId) {
                }
            });
        } else if (position == 2) {

            // Row 2 uses a platform AlertDialog whose custom layout holds the EditText for the
            // url.
            LayoutInflater li = LayoutInflater.from(getActivity());
            View promptsView = li.inflate(R.layout.custom_dialog_url, null);

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            // set custom_dialog_url.xml to alert dialog builder
            alertDialogBuilder.setTitle("Url For Connectivity");
            alertDialogBuilder.setView(promptsView);
            final EditText editUrl = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);

            // Prefilled with the stored url, or with the built-in default when none is stored yet.
            editUrl.setText(DorveviaSharedPreference.getSharedPreferences_STRING(getActivity(),
                    "url", "http://192.168.0.17:8012/Dorvevia.svc"));
            // set dialog buttons
            alertDialogBuilder.setCancelable(false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // store the entered url in the preferences
                            String urlStr = editUrl.getEditableText().toString();
                            // Writes only the string. The null boolean and the -1 float and int
                            // make putSharedPreferences skip those slots.
                            DorveviaSharedPreference.putSharedPreferences(getActivity(), "url", urlStr,
                                    null, -1, -1);
                            dialog.cancel();
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            // The builder was made non-cancelable, so back presses and outside taps leave it open.
            // Only OK, which saves, or Cancel, which discards, closes it.
            alertDialogBuilder.create().show();
        }
    }
}
