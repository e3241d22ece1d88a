/*
 * Shows a list of videos with pull-to-refresh. onCreateView inflates the layout, and initialize
 * sets up the RecyclerView and the refresh listener and makes the first request. Every load goes
 * through callVideoWS, which hands the request to MyVolleyClass with this fragment as the
 * listener. onTaskCompleted stops the spinner, turns each result entry into a Video_model and
 * shows them through a new Video_adapter, which uses each video_link as a YouTube video id.
 */
package com.VelsaRo.apps.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.VelsaRo.apps.R;
import com.VelsaRo.apps.adapter.Video_adapter;
import com.VelsaRo.apps.models.Video_model;
import com.VelsaRo.apps.server_urls.ServerConstant;
import com.VelsaRo.apps.volley_support.MyVolleyClass;
import com.VelsaRo.apps.volley_support.VolleyCompleteListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint is silenced because DashBoard builds this fragment through a constructor taking a Context;
 * the framework recreates it through the no-argument one.
 */
@SuppressLint("ValidFragment")
public class Video_fragment extends Fragment implements VolleyCompleteListener{
    Context mContext;
    View rootView;
    SwipeRefreshLayout swipeRefreshVideo;
    RecyclerView recyclerMainVideo;
    Video_adapter videoAdapter;
    /**
     * Replaced by a new list on every response, and handed by reference to the adapter built from
     * it.
     */
    ArrayList<Video_model> videoArray;
    Video_model videoModel;
    public Video_fragment(){
    }

    /**
     * mContext must be an Activity, because callVideoWS casts it. onAttach sets it to the activity.
     */
    public Video_fragment(Context mContext){
        this.mContext=mContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext=context;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.video_list_layout,container,false);
        initialize();
        return rootView;
    }

    private void initialize() {
        swipeRefreshVideo=rootView.findViewById(R.id.swipeRefreshVideo);
        recyclerMainVideo=rootView.findViewById(R.id.recyclerMainVideo);
        // mContext is already the host activity here, because onAttach runs before onCreateView.
        LinearLayoutManager llm=new LinearLayoutManager(mContext);
        recyclerMainVideo.setLayoutManager(llm);
        events();
        callVideoWS();
    }

    private void events() {
        swipeRefreshVideo.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callVideoWS();
            }
        });
    }

    /**
     * Fetches the video list. It uses request code 104, the same code as
     * Home_fragment, but each fragment registers itself as the listener.
     */
    private void callVideoWS() {
        final HashMap<String, String> map = new HashMap<>();
        map.put(ServerConstant.URL, "http://newsapp.example/api/getallvideo.php");
        // The reply arrives in onTaskCompleted, matched by GET_VIDEO_NEWS.
        new MyVolleyClass((Activity) mContext, map, ServerConstant.UrlCode.GET_VIDEO_NEWS, this);
        // Turns the spinner on for the first load, which no pull gesture started.
        if (!swipeRefreshVideo.isRefreshing()) {
            swipeRefreshVideo.setRefreshing(true);
        }
    }

    @Override
    public void onTaskCompleted(String response, int requestCode) {
        // Only GET_VIDEO_NEWS replies are handled; any other request code is ignored.
        if (requestCode == ServerConstant.UrlCode.GET_VIDEO_NEWS) {
            try{
                // Stopped first, so the spinner also stops when parsing fails below.
                if (swipeRefreshVideo.isRefreshing()) {
                    swipeRefreshVideo.setRefreshing(false);
                }
                JSONObject responseObject=new JSONObject(response);
                // A missing or non-array result throws JSONException, which ends in the catch with
                // the toast.
                JSONArray resultArray = responseObject.getJSONArray("result");
                videoArray = new ArrayList<Video_model>();
                if (resultArray!=null) {
                    // Each entry needs id, news_heading and video_link. One missing key throws and
                    // sends the whole response to the catch, so no new adapter is set.
                    for (int i = 0; i < resultArray.length(); i++) {

                        JSONObject object = resultArray.getJSONObject(i);
                        String id = object.getString("id");
                        String news_heading = object.getString("news_heading");
                        String video_link = object.getString("video_link");
                        videoModel = new Video_model();
                        videoModel.setId(id);
                        videoModel.setNews_heading(news_heading);
                        videoModel.setVideo_link(video_link);
                        videoArray.add(videoModel);
                    }
                    // A new adapter is created for each response instead of updating the old one;
                    // getContext() gives the host activity.
                    videoAdapter = new Video_adapter(videoArray, getContext());
                    recyclerMainVideo.setAdapter(videoAdapter);
                }else
                    Toast.makeText(mContext,"No Data Found",Toast.LENGTH_SHORT);
            }catch (JSONException exception){
                Toast.makeText(mContext,"No Data Found",Toast.LENGTH_SHORT).show();
                exception.printStackTrace();
            }
        }
    }

}
