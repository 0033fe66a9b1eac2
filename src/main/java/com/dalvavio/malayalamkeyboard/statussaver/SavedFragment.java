/*
 * Shows the files saved in the WSDownloader folder at the external storage root in a 3-column
 * grid: .jpg, .gif and .mp4 files. onCreateView shows the spinner and starts LoadSavedTask. Its
 * doInBackground builds a SavedStatusAdapter from the folder listing, and its onPostExecute
 * attaches that adapter and swaps the spinner for the grid. Unlike ImageFragment, the list is not
 * kept in a field and no toast appears when it is empty. An analytics event is logged each time
 * the view is created.
 */
package com.dalvavio.malayalamkeyboard.statussaver;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalvavio.malayalamkeyboard.R;

import app.statussaver.SavedStatusAdapter;

import java.io.File;
import java.util.ArrayList;

public class SavedFragment extends Fragment {

    /**
     * Set on the background thread in doInBackground and attached on the main thread in
     * onPostExecute.
     */
    SavedStatusAdapter adapter;
    FirebaseAnalytics analytics;
    ProgressBar progressBar;
    View rootView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    /**
     * Returns a new list on each call, with the matching entries in the order listFiles gives
     * them; a missing or unreadable folder makes listFiles return null, which yields an empty
     * list.
     */
    private ArrayList<File> listMediaFiles(File dir) {
        ArrayList<File> files = new ArrayList<>();
        File[] listFile = dir.listFiles();
        if (listFile != null) {
            for (File file : listFile) {
                // endsWith is case-sensitive, so "clip.mp4" and "a.gif" are listed while
                // "clip.MP4" and "note.txt" are not.
                if ((file.getName().endsWith(".jpg") || file.getName().endsWith(".gif") || file.getName().endsWith(".mp4")) && !files.contains(file)) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.statusfragment, container, false);
        this.rootView.setBackgroundColor(Color.WHITE);
        this.recyclerView =  this.rootView.findViewById(R.id.recyclerViewMedia);
        this.progressBar =  this.rootView.findViewById(R.id.progressbar);
        this.layoutManager = new GridLayoutManager(getContext(), 3);
        this.recyclerView.setLayoutManager(this.layoutManager);
        // The spinner stays until onPostExecute hides it
        this.progressBar.setVisibility(View.VISIBLE);
        // execute runs onPreExecute here on the main thread, which hides the grid before the
        // listing starts in the background.
        new LoadSavedTask().execute();
        this.analytics = FirebaseAnalytics.getInstance(getContext());
        Bundle bundle = new Bundle();
        bundle.putInt("item_id", 1);
        bundle.putString("item_name", "Manglish_Status_Saved");
        this.analytics.logEvent("Manglish_Status_Saved", bundle);
        return this.rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.i("sam", "SavedFragment");
        }
    }

    public class LoadSavedTask extends AsyncTask<String, Void, String> {

        /**
         * Views are touched on the main thread only, before the background work starts
         */
        @Override
        protected void onPreExecute() {
            SavedFragment.this.progressBar.setVisibility(View.VISIBLE);
            SavedFragment.this.recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                SavedFragment.this.adapter = new SavedStatusAdapter(SavedFragment.this.listMediaFiles(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WSDownloader/")), SavedFragment.this.getActivity());
            } else {
                SavedFragment.this.adapter = new SavedStatusAdapter(SavedFragment.this.listMediaFiles(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WSDownloader/")), SavedFragment.this.getActivity());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The adapter is attached here on the main thread; notifyDataSetChanged then redraws
            // the grid from the list the adapter was built with.
            SavedFragment.this.recyclerView.setAdapter(SavedFragment.this.adapter);
            SavedFragment.this.adapter.notifyDataSetChanged();
            SavedFragment.this.progressBar.setVisibility(View.GONE);
            SavedFragment.this.recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
