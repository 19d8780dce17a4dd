/*
 * Shows a scrolling list of news entries and keeps a local copy for offline use. When the view is
 * created, it either requests the news from the server, using a base URL and group id from shared
 * preferences, or reads the cached file. Both paths parse the JSON into directoryNews with
 * deserializeArray and then call bindAdapter, which turns each entry into a row map and installs a
 * fresh adapter. After a network load, the raw response is also written to the cache file.
 * directoryNews is shared state: row positions reported by the adapter index straight into it.
 */
package com.dorvevia.application.view;

import android.content.Context;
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

import com.dorvevia.app.DorveviaProgressDialog;
import com.dorvevia.application.model.ModelDirectory;
import com.dorvevia.content.DorveviaSharedPreference;
import com.dorvevia.database.Entity_DirectoryNews;
import com.dorvevia.net.DorveviaConnectivityManager;
import com.dorvevia.project.R;
import com.dorvevia.utilities.Config;
import com.dorvevia.utilities.DorveviaHttpUrlConnectionListener;
import com.dorvevia.widget.Adapter.DorveviaListViewNewsAdapter;
import com.dorvevia.widget.DorveviaToast;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One pager page of news; mParam comes from the "param" argument, which PagerAdapter.getItem also
 * overwrites with the page position.
 */
public class FragmentListViewNews extends Fragment{
    private static final String ARG_PARAM = "param";
    private int mParam;
    /**
     * Each instance's own list, so a load finishing late fills the list it was started for.
     */
    private ListView listView;
    /**
     * Parsed entries, replaced by every call to deserializeArray; the row built for index i in
     * bindAdapter comes from entry i, so adapter positions can be used as indices here.
     */
    List<Entity_DirectoryNews> directoryNews;
    /**
     * Row data handed to the adapter; the same list object is cleared and refilled on each
     * bindAdapter call rather than replaced.
     */
    ArrayList<HashMap<String, String>> listDirectoryNews = new ArrayList<HashMap<String, String>>();
    /**
     * Set the first time setUserVisibleHint reports the fragment visible, and never reset.
     */
    boolean _hasBeenVisible;
    /**
     * Stores param in the arguments bundle under "param" so it is restored with the fragment and
     * read back in onCreate.
     */
    public static FragmentListViewNews newInstance(int param){
        FragmentListViewNews fragment = new FragmentListViewNews();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super .onCreate(savedInstanceState);
        // Without arguments mParam keeps its default of 0.
        if (getArguments() != null) {
            mParam = getArguments().getInt(ARG_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_listview, container, false);
        listView = (ListView) rootView.findViewById(R.id.fragment_listview);
        // Group id defaults to "0" and base URL to empty when the preferences are unset.
        String groupid = DorveviaSharedPreference.getSharedPreferences_STRING(getActivity(), "groupid", "0");
        String baseUrl = DorveviaSharedPreference.getSharedPreferences_STRING(getActivity(), "baseurl", "");
        // With a network the list comes from the server; without one only the cached file is used,
        // and a missing cache ends in a toast.
        if (DorveviaConnectivityManager.isNetworkAvailable(getActivity())) {
            // The query is embedded in the path as a brace-wrapped, semicolon-separated list; for
            // group "7" the path ends in "group":"7";"type":"news";}.
            fetchDirectoryNews(baseUrl+ "/directory/index/{\"html\":\"1\";\"templete\":\"api\";\"group\":\""+groupid+"\";\"type\":\"news\";}");
         }else{
            loadDirectoryNews();//load local lectures.
         }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Index of the first visible row at the previous callback; starts at 0, the top of the
            // list.
            private int mLastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A scroll state change while the last recorded first row is row 0 brings the
                // toolbar back, so it reappears once the user is at the top.
                if (mLastFirstVisibleItem == 0) {
                    Toolbar toolbar = (Toolbar)getActivity().findViewById(R.id.toolbar);
                    FrameLayout frameLayout = (FrameLayout)getActivity().findViewById(R.id.content_frame);
                    FragmentHome fH = new FragmentHome(getActivity());
                    fH._isShowToolbar = false;
                    fH.toolbarAnimateShow(toolbar, frameLayout, 0);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Compares the new first visible row with the previous one: a rise, say from 3 to
                // 5, means scrolling down and hides the toolbar; a fall, from 5 to 4, shows it;
                // equal values leave it alone.
                if (mLastFirstVisibleItem < firstVisibleItem) {
                    Toolbar toolbar = (Toolbar)getActivity().findViewById(R.id.toolbar);
                    FrameLayout frameLayout = (FrameLayout)getActivity().findViewById(R.id.content_frame);
                    FragmentHome fH = new FragmentHome(getActivity());
                    fH._isShowToolbar = false;
                    fH.toolbarAnimateHide(toolbar, frameLayout);
                }
                if (mLastFirstVisibleItem > firstVisibleItem) {
                    Toolbar toolbar = (Toolbar)getActivity().findViewById(R.id.toolbar);
                    FrameLayout frameLayout = (FrameLayout)getActivity().findViewById(R.id.content_frame);
                    FragmentHome fH = new FragmentHome(getActivity());
                    fH.toolbarAnimateShow(toolbar, frameLayout, 0);
                }
                // Recorded after both checks so the next callback compares against this one.
                mLastFirstVisibleItem = firstVisibleItem;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
                Intent i = new Intent(getContext(), ActivityLaimai.class);
                ArrayList<String> data = new ArrayList<String>();
            }
        });
        // Returning true marks each long press as handled, so it does not also fire as a normal
        // click.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
                    return true;
            }
        });
        // The shared progress dialog is closed at the end of view creation on both the network and
        // the cache path.
        DorveviaProgressDialog.dismissDialog();
        return rootView;
    }

    /**
     * Reads the "directory" array and copies ten string fields of each element into an entity;
     * JSON key "pawlmi_min" feeds setPawlmin_min and "view" feeds setView_count. Every exception
     * is caught here, so a response without "directory" gives an empty list and a bad element
     * stops the loop, keeping the entries parsed before it. The result is also assigned to
     * directoryNews.
     */
    public List<Entity_DirectoryNews> deserializeArray(String response) throws JSONException {
        directoryNews = new ArrayList<Entity_DirectoryNews>();
        try {
            JSONObject jsonObjects = new JSONObject(response);
            if (jsonObjects.has("directory")) {
                JSONArray jsonarry = jsonObjects.getJSONArray("directory");
                for (int i = 0; i < jsonarry.length(); i++) {
                    Entity_DirectoryNews entity = new Entity_DirectoryNews();
                    JSONObject jsonobjs = jsonarry.getJSONObject(i);
                    entity.setId(jsonobjs.getString("id"));
                    entity.setCategory_name(jsonobjs.getString("category_name"));
                    entity.setTitle(jsonobjs.getString("title"));
                    entity.setIntro(jsonobjs.getString("intro"));
                    entity.setDate(jsonobjs.getString("date"));
                    entity.setPawlmin_min(jsonobjs.getString("pawlmi_min"));
                    entity.setPicture_path(jsonobjs.getString("picture_path"));
                    entity.setView_count(jsonobjs.getString("view"));
                    entity.setLike_count(jsonobjs.getString("like_count"));
                    entity.setMax_count(jsonobjs.getString("max_count"));
                    directoryNews.add(entity);
                }
            }
        } catch (Exception e) {}
        return directoryNews;
    }

    /**
     * Hands the URL to DorveviaSynchronizeListenerExecute; the fragment only acts on the result in
     * finishedLoad.
     */
    public String fetchDirectoryNews(final String url){
        final String[] data = {""};
        DorveviaHttpUrlConnectionListener.DorveviaSynchronizeListenerExecute(getActivity(), new DorveviaHttpUrlConnectionListener.DorveviaSynchronizeListener() {
            @Override
            public void beginLoad(){}
            // Reload directory news from the network and cache it to file
            @Override
            public void finishedLoad(){
                // The response text is read from Config rather than passed into the callback.
                String data = Config.getDorveviaStringA();
                try {
                    // Parse, bind, then cache, so the file only receives a response that got this
                    // far; Config.TEMP_STRING_A is cleared last.
                    directoryNews = deserializeArray(data);
                    bindAdapter();
                    writeToFile(data, getActivity());
                    Config.TEMP_STRING_A = null;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, url);
        return data[0].toString();
    }

    public void bindAdapter(){
        // Clearing first keeps rows from an earlier load from piling up.
        listDirectoryNews.clear();
        if(directoryNews != null){
            for (int i = 0; i < directoryNews.size(); i++) {
                HashMap<String, String> item = new HashMap<String, String>();
                // Row keys line1, line2, image and view are what the adapter receives; line1 joins
                // two fields, e.g. "A >> Title" for pawlmin_min "A" and title "Title".
                item.put("line1", directoryNews.get(i).getPawlmin_min() + " >> " + directoryNews.get(i).getTitle());
                item.put("line2", directoryNews.get(i).getIntro());
                item.put("image", directoryNews.get(i).getPicture_path());
                item.put("view", directoryNews.get(i).getView_count());
                listDirectoryNews.add(item);
            }
        }else{
            DorveviaToast dorveviaToast = new DorveviaToast(getActivity());
            dorveviaToast.setText("Can't connect right now.");
            dorveviaToast.show();
        }

        DorveviaListViewNewsAdapter adapter = null;
        try {
            adapter = new DorveviaListViewNewsAdapter(getActivity(), listDirectoryNews, R.drawable.ic_account_circle_white_24dp, R.drawable.ic_mode_edit_transparent_24dp, new DorveviaListViewNewsAdapter.editClickListener() {
                @Override
                public void editClick(int position, String tag) {
                    // Tags are matched ignoring case, and other tags do nothing. Sharing builds
                    // the link from the base URL, "/directory/details/" and the entry id.
                    if (tag.equalsIgnoreCase("share")) {
                        String baseUrl = DorveviaSharedPreference.getSharedPreferences_STRING(getActivity(), "baseurl", "");
                        shareLink(directoryNews.get(position).getTitle(), baseUrl +"/directory/details/" + directoryNews.get(position).getId());
                    } else if (tag.equalsIgnoreCase("continue")) {
                        Intent i = new Intent(getContext(), ActivityTangko.class);
                        // DATA is a flat key, value list: ["id", id, "image", picture path].
                        ArrayList<String> data = new ArrayList<String>();
                        data.add("id");          data.add(directoryNews.get(position).getId());
                        data.add("image");       data.add(directoryNews.get(position).getPicture_path());
                        i.putExtra("DATA", data);
                        startActivity(i);
                    }
                }
            });
        }catch(Exception e){}

        // If the adapter constructor threw, adapter is still null here and the list is left with
        // no adapter.
        listView.setAdapter(adapter);
    }

    /**
     * Sends the title as subject and the link as body through a chooser titled "Share Link:".
     */
    private void shareLink(String titleOfLink, String link) {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, titleOfLink);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, link);
        ModelDirectory.getColumnAByColumnB(getActivity(), "*icon*", "picture_path", "name", "directory");
        startActivity(Intent.createChooser(sharingIntent, "Share Link:"));
    }

    /**
     * An empty string from readFromFile means no usable cache, and the same toast is shown as for
     * a failed parse.
     */
    private void loadDirectoryNews(){
        String data = readFromFile(getActivity());
        if (!data.equalsIgnoreCase("")) {
            try {
                directoryNews = deserializeArray(data);
                bindAdapter();
            } catch (JSONException e) {
                e.printStackTrace();
                DorveviaToast dorveviaToast = new DorveviaToast(getActivity());
                dorveviaToast.setText("Can't connect right now.");
                dorveviaToast.show();
            }
        } else {
            DorveviaToast dorveviaToast = new DorveviaToast(getActivity());
            dorveviaToast.setText("Can't connect right now.");
            dorveviaToast.show();
        }
    }

    /**
     * Overwrites directorynews.json in app-private storage. A null context, which getActivity
     * gives once the fragment is detached, or an empty response skips the write, and write errors
     * are dropped.
     */
    private void writeToFile(String data, Context context) {
        try {
            if (context != null && !data.equalsIgnoreCase("")) {
                try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput("directorynews.json", Context.MODE_PRIVATE))) {
                    outputStreamWriter.write(data);
                }
            }
        } catch (Exception e) {}
    }
    // Read the directory news from file
    private String readFromFile(Context context) {
        // A missing file or a read error leaves the result empty.
        String ret = "";
        try (InputStream inputStream = context.openFileInput("directorynews.json")) {
            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();
                // Lines are joined without separators; JSON treats the dropped line breaks as
                // whitespace, so the parsed content is unchanged.
                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }
                ret = stringBuilder.toString();
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
        return ret;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !_hasBeenVisible) {
            _hasBeenVisible = true;

        }
    }
}
