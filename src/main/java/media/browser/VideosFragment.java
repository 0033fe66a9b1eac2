/*
 * Shows the video files in a status folder as a three-column grid with pull-to-refresh. refresh
 * picks the primary folder or else the fallback one. A background thread then keeps only the
 * entries whose MediaFile reports isVideo. Tasks posted to the main thread swap the shared list,
 * call showFiles or showEmpty, and stop the spinner. Every view change goes through the handler,
 * because the scan thread must not touch views.
 */
package media.browser;

import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvavio.malayalamkeyboard.R;

import adapters.VideoAdapter;

import models.MediaFile;

import utils.StatusPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideosFragment extends Fragment {
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private VideoAdapter adapter;
    private RelativeLayout container;
    private TextView messageText;
    private final List<MediaFile> mediaFiles = new ArrayList<>();
    /**
     * Made with no looper argument, so posted tasks run on the thread that constructs the
     * fragment, which must be the main one for the view updates they make.
     */
    private final Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_videos, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerViewVideo);
        progressBar = view.findViewById(R.id.prgressBarVideo);
        container = view.findViewById(R.id.videos_container);
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        messageText = view.findViewById(R.id.messageTextVideo);

        // Replaces the process-wide VM policy with one that enables no checks.
        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(vmPolicy);

        swipeRefresh.setColorSchemeColors(
                ContextCompat.getColor(requireContext(),android.R.color.holo_orange_dark),
                ContextCompat.getColor(requireContext(),android.R.color.holo_green_dark),
                ContextCompat.getColor(requireContext(),  R.color.colorPrimary),
                ContextCompat.getColor(requireContext(),android.R.color.holo_blue_dark)
        );
        swipeRefresh.setOnRefreshListener(this::refresh);
        // Declares that adapter changes never resize the RecyclerView itself, so it can skip
        // relayout on them.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        refresh();
        super.onViewCreated(view, savedInstanceState);
    }

    private void scanInBackground(File statusFile) {
        new Thread(() -> scanDirectory(statusFile)).start();
    }
    /**
     * If neither folder exists it shows the message and a toast and stops the spinner itself,
     * since no scan runs to post that step.
     */
    private void refresh() {
        // Try the primary status folder first, then the fallback one
        File statusFile = StatusPaths.statusDir;
        if (!statusFile.exists()){
            statusFile = StatusPaths.fallbackStatusDir;
            if (!statusFile.exists()){
                messageText.setVisibility(View.VISIBLE);
                String message = "No Whatsapp status found";
                messageText.setText(message);
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                swipeRefresh.setRefreshing(false);
                return;
            }
        }
        scanInBackground(statusFile);
    }

    /**
     * Runs on the main thread after a listing with at least one entry. A folder holding only .jpg
     * images reaches here with an empty list and shows the empty message, without a toast. A new
     * adapter is built on every call.
     */
    private void showFiles() {
        String message;
        if (mediaFiles.size() <= 0){
            messageText.setVisibility(View.VISIBLE);
            message = "No files found";
        }else {
            messageText.setVisibility(View.GONE);
            message = "";
        }
        messageText.setText(message);
        this.adapter = new VideoAdapter(this.mediaFiles, container);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Used when listFiles gave null or no entries; its text differs from the no-videos message in
     * showFiles.
     */
    private void showEmpty() {
        progressBar.setVisibility(View.GONE);
        messageText.setVisibility(View.VISIBLE);
        String message = "No Whatsapp status found";
        messageText.setText(message);
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    private void scanDirectory(File statusFile) {
        File[] fileList = statusFile.listFiles();
        // Each scan fills a list of its own. The list that the adapter reads is replaced with it on
        // the main thread, so a scan neither appends to the old results nor changes them while the
        // grid shows them.
        List<MediaFile> found = new ArrayList<>();
        if (fileList != null && fileList.length > 0){
            // Path-string order, so VID-10.mp4 sorts before VID-2.mp4.
            Arrays.sort(fileList);
            for (File file: fileList) {
                // Unlike the image tab, there is no extension test here; isVideo alone decides.
                MediaFile mediaFile = new MediaFile(file, file.getName(), file.getAbsolutePath());
                if (mediaFile.isVideo()) {
                    found.add(mediaFile);
                }
            }
            // Clearing and refilling on the main thread keeps the list object the adapter holds.
            handler.post(() -> {
                mediaFiles.clear();
                mediaFiles.addAll(found);
                showFiles();
            });
        }else {
            handler.post(() -> {
                mediaFiles.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                showEmpty();
            });
        }
        // Posted last, so it runs after the list update and message changes above.
        handler.post(() -> swipeRefresh.setRefreshing(false));
    }

}
