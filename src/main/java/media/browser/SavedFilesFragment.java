/*
 * Lists every entry of the saved-files folder in a three-column grid with pull-to-refresh.
 * onViewCreated and each swipe call loadSavedFiles, which starts a background scan only when the
 * folder exists. The scan sorts the entries and posts, in order, the swap of the shared list, then
 * showAdapter or showEmpty, then the step that stops the spinner. There is no fallback folder and
 * no filter, and the empty message keeps the text the layout gives it.
 */
package media.browser;

import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvavio.malayalamkeyboard.R;

import adapters.FileAdapter;

import models.MediaFile;

import utils.StatusPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SavedFilesFragment extends Fragment {
    private ProgressBar progressBar;
    private TextView messageText;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private FileAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Passed to each new adapter; changed only inside tasks posted to the main thread.
     */
    private final List<MediaFile> mediaFiles = new ArrayList<>();
    private final Handler handler = new Handler();
    public SavedFilesFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_saved_files, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerViewFiles);
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayoutFiles);
        progressBar = view.findViewById(R.id.progressBar);
        messageText = view.findViewById(R.id.no_files_found);
        // Same empty VM policy as the other tabs; it replaces the process-wide policy each time
        // one of them creates its view.
        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(vmPolicy);

        swipeRefresh.setColorSchemeColors(
                ContextCompat.getColor(requireContext(),android.R.color.holo_orange_dark),
                ContextCompat.getColor(requireContext(),android.R.color.holo_green_dark),
                ContextCompat.getColor(requireContext(),  R.color.colorPrimary),
                ContextCompat.getColor(requireContext(),android.R.color.holo_blue_dark)
        );
        swipeRefresh.setOnRefreshListener(this::loadSavedFiles);
        this.layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(this.layoutManager);
        loadSavedFiles();
    }
    /**
     * The message is hidden before a scan starts, so a refresh that now finds entries clears an
     * earlier empty state. A missing folder hides the progress bar at once, because no scan will.
     */
    private void loadSavedFiles(){
        File dir = new File(StatusPaths.savedFilesPath);
        if (dir.exists()) {
            messageText.setVisibility(View.GONE);
            new Thread(()-> scanDirectory(dir)).start();
        }else {
            messageText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

        }
    }
    private void showAdapter() {
        this.adapter = new FileAdapter(this.mediaFiles);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Only visibility changes here; the text comes from the layout and no toast is shown.
     */
    private void showEmpty() {
        progressBar.setVisibility(View.GONE);
        messageText.setVisibility(View.VISIBLE);
    }

    private void scanDirectory(File statusFile) {
        File[] fileList = statusFile.listFiles();
        // Each scan fills a list of its own. The list that the adapter reads is replaced with it on
        // the main thread, so a scan neither appends to the old results nor changes them while the
        // grid shows them.
        List<MediaFile> found = new ArrayList<>();
        if (fileList != null && fileList.length > 0){
            // Sorted by path string, so 10.png comes before 9.png.
            Arrays.sort(fileList);
            for (File file: fileList) {
                MediaFile mediaFile = new MediaFile(file, file.getName(), file.getAbsolutePath());
                // Nothing is filtered, so subfolders appear as well as files.
                found.add(mediaFile);
            }
            // Clearing and refilling on the main thread keeps the list object the adapter holds
            // while replacing its contents.
            handler.post(() -> {
                mediaFiles.clear();
                mediaFiles.addAll(found);
                showAdapter();
            });
        }else {
            handler.post(() -> {
                mediaFiles.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                showEmpty();
            });
        }
        // Posted last, so the first-in-first-out queue runs it after the list update above.
        handler.post(() -> swipeRefresh.setRefreshing(false));
    }

}
