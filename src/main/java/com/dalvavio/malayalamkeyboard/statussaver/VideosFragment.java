/*
 * Shows the .mp4 files from the statuses folder on shared storage in a three-column grid.
 * onCreateView builds the grid and starts LoadVideosTask, whose onPreExecute shows the progress
 * bar and hides the list. Its doInBackground then builds a StatusSaveAdapter from listVideoFiles
 * for the folder matching the Android version. Finally onPostExecute attaches that adapter and
 * swaps the visibility back. The adapter field is the state shared between the worker thread that
 * fills it and the main thread that reads it.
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalvavio.malayalamkeyboard.R;

import app.statussaver.StatusSaveAdapter;

import java.io.File;
import java.util.ArrayList;

public class VideosFragment extends Fragment
{
    /**
     * Null until doInBackground assigns it on the worker thread; onPostExecute then reads it on
     * the main thread.
     */
    StatusSaveAdapter adapter;
    private View rootView;
    private LinearLayoutManager layoutManager ;
    private RecyclerView recyclerView;
    ProgressBar progressBar;
    FirebaseAnalytics analytics;
    /**
     * Keeps only entries whose names end in lower-case ".mp4", so "clip.MP4" is skipped; a missing
     * or unreadable folder makes listFiles return null and yields an empty list.
     */
    private ArrayList<File> listVideoFiles(File parentDir) {
        ArrayList<File> inFiles = new ArrayList<>();
        File[] listFile = parentDir.listFiles();

        if (listFile != null)
        {
            for (File file : listFile) {
                if (file.getName().endsWith(".mp4") && !inFiles.contains(file)) {
                    inFiles.add(file);
                }
            }
        }
        return inFiles;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {

            Log.i("roney","VideosFragment");

        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.statusvideofragment, container, false);
        rootView.setBackgroundColor(Color.WHITE);
        recyclerView = rootView.findViewById(R.id.recyclerViewMedia);
        // Three columns per row; the field can hold this because GridLayoutManager extends
        // LinearLayoutManager.
        layoutManager = new GridLayoutManager(getContext(),3);
        recyclerView.setLayoutManager(layoutManager);
        progressBar = rootView.findViewById(R.id.progressbar);
        // The task runs asynchronously, so the adapter is not yet set when onCreateView returns.
        new LoadVideosTask().execute();

        analytics = FirebaseAnalytics.getInstance(getContext());
        Bundle params = new Bundle();

        // Logs one analytics event each time the view is created, with a fixed item id of 1.
        params.putInt(FirebaseAnalytics.Param.ITEM_ID, 1);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "MK_Status_Videos");
        analytics.logEvent("MK_Status_Videos", params);

        // An empty result, including a missing folder, shows the hint toast. This check scans the
        // folder that the task reads for this Android version on its own, apart from the task.
        if(listVideoFiles(new File(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses"
                : Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses")).size()==0)
        {
            Toast.makeText(getContext(), "Please save any image or video to view", Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }

    public class LoadVideosTask extends AsyncTask<String,Void,String>
    {
        @Override
        protected String doInBackground(String... strings) {
            // do background work here

            // Android 11 and later keep statuses under Android/media
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            {
                // VERSION_CODES.R is API level 30; from there on the folder is read under
                // Android/media.
                adapter = new StatusSaveAdapter(listVideoFiles(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses")), getActivity());
            }
            else
            {
                // Older versions read the statuses folder directly under the storage root.
                adapter = new StatusSaveAdapter(listVideoFiles(new File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses")), getActivity());

            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // hide progress bar here
            Log.i("logss","onPostExecute");
            // setAdapter already triggers a layout, so the following notifyDataSetChanged only
            // forces a redundant refresh.
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // The list becomes visible even when the adapter is empty; the toast from onCreateView
            // is the only hint then.
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPreExecute() {
            // AsyncTask calls this before doInBackground starts, so the spinner shows during the
            // scan.
            super.onPreExecute();
            Log.i("logss","onPreExecute");
            // Views are touched here, on the main thread, not in doInBackground
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
