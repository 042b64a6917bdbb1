/*
 * Lists the saved downloads and refreshes the list when asked. init reads every row of
 * DBManager.fetchVideos into a DownloadFilesUtils and hands the list to a DownloadListAdapter on
 * the RecyclerView. If there are no rows, it shows the no-downloads panel instead. A shimmer
 * placeholder shows during the load and is swapped for the result after one second. onCreateView
 * binds the views and calls init once; later reloads come from pull-to-refresh and from
 * downloadFragmentMethod, which is gated by the shared Utils.isVideoAdded flag.
 */
package com.CK.Pinterest.VideoDownloader.fragments;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.CK.Pinterest.VideoDownloader.R;
import com.CK.Pinterest.VideoDownloader.adapter.DownloadListAdapter;
import com.CK.Pinterest.VideoDownloader.database.DBManager;
import com.CK.Pinterest.VideoDownloader.utils.DownloadFilesUtils;
import com.CK.Pinterest.VideoDownloader.utils.DownloadInterFace;
import com.CK.Pinterest.VideoDownloader.utils.SessionManager;
import com.CK.Pinterest.VideoDownloader.utils.Utils;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DownloadFragmentNew extends Fragment implements DownloadInterFace {


    View view;
    /**
     * Each init call builds a new list, and the adapter created in that call keeps a reference to
     * it.
     */
    List<DownloadFilesUtils> downloadFilesUtilsList;
    private Context mContext;
    private RecyclerView recyclerView;
    private SessionManager sessionManager;
    private ShimmerFrameLayout shimmerFrameLayout;
    private LinearLayout ll_noDownload;
    private DBManager dbManager;
    private SwipeRefreshLayout pullToRefresh;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager layoutManager;

    public DownloadFragmentNew() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view= inflater.inflate(R.layout.fragment_download_new, container, false);
        sessionManager = new SessionManager(requireContext());

        // For "ar" and "fa" the whole inflated view is mirrored horizontally by rotating it 180
        // degrees about the Y axis.
        if (sessionManager.getPreferredLanguage().equals("ar") || sessionManager.getPreferredLanguage().equals("fa")){
            view.setRotationY(180);
        }
        shimmerFrameLayout = view.findViewById(R.id.sf_files);
        pullToRefresh = view.findViewById(R.id.pullToRefresh);
        recyclerView = view.findViewById(R.id.recycleViewContainer);
        // The layout manager is attached once here, while init may replace the adapter on every
        // reload.
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        ll_noDownload = view.findViewById(R.id.ll_noDownload);

        // init uses the views found above, so it must run after them.
        init();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public void init(){
        // Clearing the flag first means downloadFragmentMethod reloads again only if something
        // sets it after this load.
        Utils.isVideoAdded = false;
        // A failure while showing the shimmer is swallowed, so loading from the database still
        // goes ahead.
        try{
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            pullToRefresh.setVisibility(View.GONE);
            shimmerFrameLayout.startShimmer();
        }catch (Exception e){

        }

        // A new DBManager is opened on each load and closed once the cursor has been read.
        dbManager = new DBManager(getContext());
        dbManager.open();

        downloadFilesUtilsList = new ArrayList<>();
        Cursor cursor = dbManager.fetchVideos();
        // moveToFirst returns false when there are no rows, so the list stays empty and the
        // no-downloads branch runs.
        if (cursor.moveToFirst()) {
            while (!(cursor.isAfterLast())) {
                // These names must match the columns of the table fetchVideos returns. The
                // constructor takes the nine strings in this order.
                DownloadFilesUtils downloadFilesUtils = new DownloadFilesUtils(cursor.getString(
                        cursor.getColumnIndex("_media_id")), cursor.getString(
                        cursor.getColumnIndex("_media_thumbnail")), cursor.getString(
                        cursor.getColumnIndex("_user_name")), cursor.getString(
                        cursor.getColumnIndex("_user_image")), cursor.getString(
                        cursor.getColumnIndex("_media_description")), cursor.getString(
                        cursor.getColumnIndex("_media_size")), cursor.getString(
                        cursor.getColumnIndex("_media_duration")), cursor.getString(
                        cursor.getColumnIndex("_media_path")), cursor.getString(
                        cursor.getColumnIndex("_media_post")));
                downloadFilesUtilsList.add(downloadFilesUtils);
                cursor.moveToNext();
            }
        }
        // The cursor is closed before its database connection.
        cursor.close();
        dbManager.close();

        for (int i =0; i<downloadFilesUtilsList.size(); i++){
            Log.d("pathh", downloadFilesUtilsList.get(i).getVideoPaths());
        }


        // With zero rows, after 1000 ms the no-downloads panel is shown and both the list
        // container and the shimmer are hidden.
        if (downloadFilesUtilsList.size() == 0) {
            new Handler().postDelayed(() -> {
                ll_noDownload.setVisibility(View.VISIBLE);
                pullToRefresh.setVisibility(View.GONE);
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);
            }, 1000);

        } else {

            // The adapter is set at once, but the list container only becomes visible after the
            // same 1000 ms delay.
            mAdapter = new DownloadListAdapter(getContext(), downloadFilesUtilsList);
            recyclerView.setAdapter(mAdapter);
            new Handler().postDelayed(() -> {
                ll_noDownload.setVisibility(View.GONE);
                pullToRefresh.setVisibility(View.VISIBLE);
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);
            }, 1000);
        }

        // Each init call sets this listener again. A refresh reruns init synchronously, which
        // hides the list behind the shimmer for a second, and then stops the refresh spinner.
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                init();
                pullToRefresh.setRefreshing(false);
            }
        });
    }


    @Override
    public void downloadFragmentMethod() {
        // This is the DownloadInterFace callback. It reloads only when Utils.isVideoAdded is true.
        // For example, once a new download sets the flag, the first call reloads and resets it,
        // and a second call does nothing.
        if (Utils.isVideoAdded){
            init();
        }
    }


}
