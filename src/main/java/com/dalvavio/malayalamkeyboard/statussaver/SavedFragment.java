package com.dalvavio.malayalamkeyboard.statussaver;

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

/**
 * Grid of media already saved by the app, read from the WSDownloader folder
 */
public class SavedFragment extends Fragment {

    SavedStatusAdapter adapter;
    FirebaseAnalytics analytics;
    ProgressBar progressBar;
    View rootView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    /**
     * Keeps .jpg, .gif and .mp4 files; builds a new list on every call, and a missing or
     * unreadable folder gives an empty list
     */
    private ArrayList<File> listMediaFiles(File file) {
        ArrayList<File> arrayList = new ArrayList<>();
        File[] listFile = file.listFiles();
        if (listFile != null) {
            for (File file2 : listFile) {
                // The contains check scans the list for each entry, so cost grows with the square
                // of the folder size
                if ((file2.getName().endsWith(".jpg") || file2.getName().endsWith(".gif") || file2.getName().endsWith(".mp4")) && !arrayList.contains(file2)) {
                    arrayList.add(file2);
                }
            }
        }
        return arrayList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.statusfragment, container, false);
        this.rootView.setBackgroundColor(-1);
        this.recyclerView =  this.rootView.findViewById(R.id.recyclerViewMedia);
        this.progressBar =  this.rootView.findViewById(R.id.progressbar);
        // Three columns per row
        this.layoutManager = new GridLayoutManager(getContext(), 3);
        this.recyclerView.setLayoutManager(this.layoutManager);
        // 0 is VISIBLE; the spinner stays until onPostExecute hides it
        this.progressBar.setVisibility(0);
        new LoadSavedTask().execute(new String[0]);
        this.analytics = FirebaseAnalytics.getInstance(getContext());
        Bundle bundle = new Bundle();
        bundle.putInt("item_id", 1);
        bundle.putString("item_name", "Manglish_Status_Saved");
        this.analytics.logEvent("Manglish_Status_Saved", bundle);
        return this.rootView;
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        if (z) {
            Log.i("sam", "SavedFragment");
        }
    }

    public class LoadSavedTask extends AsyncTask<String, Void, String> {

        /**
         * Views are touched on the main thread only, before the background work starts
         */
        protected void onPreExecute() {
            SavedFragment.this.progressBar.setVisibility(View.VISIBLE);
            SavedFragment.this.recyclerView.setVisibility(View.GONE);
        }

        protected String doInBackground(String... strArr) {
            // Saved files are read from the same WSDownloader folder on every API level
            if (Build.VERSION.SDK_INT >= 30) {
                SavedFragment.this.adapter = new SavedStatusAdapter(SavedFragment.this.listMediaFiles(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WSDownloader/")), SavedFragment.this.getActivity());
            } else {
                SavedFragment.this.adapter = new SavedStatusAdapter(SavedFragment.this.listMediaFiles(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WSDownloader/")), SavedFragment.this.getActivity());
            }
            return null;
        }

        /**
         * Runs on the main thread, so the adapter is attached and the grid shown only here
         */
        protected void onPostExecute(String str) {
            SavedFragment.this.recyclerView.setAdapter(SavedFragment.this.adapter);
            SavedFragment.this.adapter.notifyDataSetChanged();
            SavedFragment.this.progressBar.setVisibility(View.GONE);
            SavedFragment.this.recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
