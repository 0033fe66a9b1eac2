/*
 * Shows the WhatsApp status images (.jpg files) from the statuses folder in a 3-column grid.
 * onCreateView inflates the layout and starts LoadImagesTask, which lists the folder off the main
 * thread into a new StatusSaveAdapter held in the adapter field. Its onPostExecute then attaches
 * that adapter and swaps the spinner for the grid. The folder depends on the API level: from API
 * 30 (R) it sits under Android/media/com.whatsapp, and before that under WhatsApp at the storage
 * root. onCreateView also lists the same folder itself to show a toast when it is empty, and logs
 * an analytics event each time the view is created.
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

public class ImageFragment extends Fragment {
    /**
     * Written by doInBackground and read by onPostExecute, so it stays null until the task has
     * run.
     */
    StatusSaveAdapter adapter;
    FirebaseAnalytics analytics;
    /**
     * Holds the list built by whichever call to listImages finished last.
     */
    ArrayList<File> files;
    ProgressBar progressBar;
    View rootView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    /**
     * Replaces this.files on every call; a missing or unreadable folder gives null from listFiles
     * and so an empty list. The list is built in a local, as the main thread and the task's
     * thread both call this at once
     */
    private ArrayList<File> listImages(File dir) {
        ArrayList<File> files = new ArrayList<>();
        try {
            File[] listFile = dir.listFiles();
            if (listFile != null) {
                for (File file : listFile) {
                    // endsWith is case-sensitive, so only a lowercase ".jpg" counts: "a.jpg" is
                    // kept, while "a.JPG" and "b.mp4" are not.
                    if (file.getName().endsWith(".jpg") && !files.contains(file)) {
                        files.add(file);
                    }
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        this.files = files;
        return files;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.statusfragment, container, false);
        this.rootView.setBackgroundColor(Color.WHITE);
        this.recyclerView = this.rootView.findViewById(R.id.recyclerViewMedia);
        // GridLayoutManager extends LinearLayoutManager, so it fits the field's type; 3 is the
        // span count, the number of columns per row.
        this.layoutManager = new GridLayoutManager(getContext(), 3);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.progressBar =  this.rootView.findViewById(R.id.progressbar);
        // execute calls onPreExecute on this main thread before it returns, and then runs
        // doInBackground on AsyncTask's background executor.
        new LoadImagesTask().execute();
        // The spinner shows until the task attaches the adapter
        this.progressBar.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.GONE);
        this.analytics = FirebaseAnalytics.getInstance(getContext());
        Bundle bundle = new Bundle();
        bundle.putInt("item_id", 1);
        bundle.putString("item_name", "Manglish_Status_Image");
        this.analytics.logEvent("Manglish_Status_Image", bundle);
        // This check lists the folder again on the main thread, apart from the task; a zero count
        // from a missing folder or from one with no .jpg files brings up the toast.
        if (    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ?
                listImages( new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/media/com.whatsapp/WhatsApp/Media/.Statuses")).size() == 0 :
                listImages(new File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses")).size() == 0) {
            Toast.makeText(getContext(), "Please save any image or video to view", Toast.LENGTH_SHORT).show();
        }
        return this.rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.i("sam", "ImageFragment");
        }
    }

    public class LoadImagesTask extends AsyncTask<String, Void, String> {

        /**
         * Views are touched on the main thread only, before the background work starts
         */
        @Override
        protected void onPreExecute() {
            ImageFragment.this.progressBar.setVisibility(View.VISIBLE);
            ImageFragment.this.recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // The adapter is only built here; it is attached in onPostExecute, because views
                // may be touched on the main thread only.
                ImageFragment.this.adapter = new StatusSaveAdapter(ImageFragment.this.listImages(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses")), ImageFragment.this.getActivity());
            } else {
                ImageFragment.this.adapter = new StatusSaveAdapter(ImageFragment.this.listImages(new File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses")), ImageFragment.this.getActivity());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            ImageFragment.this.recyclerView.setAdapter(ImageFragment.this.adapter);
            ImageFragment.this.adapter.notifyDataSetChanged();
            ImageFragment.this.progressBar.setVisibility(View.GONE);
            ImageFragment.this.recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
