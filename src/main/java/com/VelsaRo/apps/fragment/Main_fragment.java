/*
 * Shows the news list for one menu entry, chosen by position in a list of Menu_model items, with
 * pull-to-refresh. The constructor stores that list and position in the fragment arguments, and
 * onCreate reads them back, so they survive recreation through the no-argument constructor.
 * initialize sets up the RecyclerView and the refresh listener and starts the first request.
 * callMenuNewsWS sends the selected menu's id through MyVolleyClass, and onTaskCompleted parses
 * the reply into News_model items shown by a new NewsCategory_adapter.
 */
package com.VelsaRo.apps.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.VelsaRo.apps.R;
import com.VelsaRo.apps.adapter.NewsCategory_adapter;
import com.VelsaRo.apps.models.Menu_model;
import com.VelsaRo.apps.models.News_model;
import com.VelsaRo.apps.server_urls.ServerConstant;
import com.VelsaRo.apps.volley_support.MyVolleyClass;
import com.VelsaRo.apps.volley_support.VolleyCompleteListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint is silenced because DashBoard builds this fragment through a constructor taking arguments;
 * the framework recreates it through the no-argument one, from the arguments that one keeps.
 */
@SuppressLint("ValidFragment")
public class Main_fragment extends Fragment implements VolleyCompleteListener{
    View rootView;
    TextView textTitle;
    RecyclerView recyclerMain;
    NewsCategory_adapter adapter;
    private ArrayList<News_model> array_news;
    private News_model news_model;
    ArrayList<Menu_model> array;
    Context mContext;
    int position;
    SwipeRefreshLayout swipeRefresh;

    public Main_fragment() {
    }

    /**
     * array and position pick the menu whose id is sent as menu_id. mContext must be an Activity,
     * because callMenuNewsWS casts it. onAttach sets it to the activity.
     */
    public Main_fragment(Context mContext, ArrayList<Menu_model> array,int position) {
        this.array = array;
        this.mContext=mContext;
        this.position=position;
        Bundle args = new Bundle();
        // ArrayList is Serializable, so the whole menu list can travel in the Bundle.
        args.putSerializable("array", array);
        args.putInt("position", position);
        setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext=context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null unless setArguments has run, and in this class that happens
        // only in the three-argument constructor. The framework restores those arguments when it
        // recreates the fragment.
        array = (ArrayList<Menu_model>) getArguments().getSerializable("array");
        position = getArguments().getInt("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        initialize(rootView);
        return rootView;
    }

    private void initialize(View rootView) {
        recyclerMain = rootView.findViewById(R.id.recyclerMain);
        swipeRefresh=rootView.findViewById(R.id.swipeRefresh);
        // getContext() is the host activity here, since onAttach has already run.
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recyclerMain.setLayoutManager(llm);

        events();
        callMenuNewsWS();
    }

    private void events() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callMenuNewsWS();
            }
        });
    }

    private void callMenuNewsWS() {
        final HashMap<String, String> map = new HashMap<>();
        map.put(ServerConstant.URL, "http://newsapp.example/api/getallnews.php");
        // position must be a valid index into array; that entry's id is sent as the menu_id
        // parameter.
        map.put("menu_id", array.get(position).getId());
        new MyVolleyClass(false, (Activity) mContext, map, ServerConstant.UrlCode.GET_ALL_NEWS, this);
        // Shows the spinner for the first load; during a pull it is already on.
        if (!swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(true);
        }
    }

    @Override
    public void onTaskCompleted(String response, int requestCode) {
        if (requestCode == ServerConstant.UrlCode.GET_ALL_NEWS) {
            try{
                // Stopped before parsing, so a parse failure does not leave the spinner running.
                if (swipeRefresh.isRefreshing())
                    swipeRefresh.setRefreshing(false);

                JSONObject responseObject = new JSONObject(response);
                JSONArray resultArray = responseObject.getJSONArray("result");
                // A fresh list is made for each response, so a refresh replaces the previous items
                // rather than adding to them.
                array_news = new ArrayList<News_model>();
                if (resultArray!=null) {
                    // Each entry must have id, news_heading, image_path and timestamp; if one is
                    // missing, JSONException is thrown and no new adapter is set.
                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject object = resultArray.getJSONObject(i);
                        String id = object.getString("id");
                        String news_heading = object.getString("news_heading");
                        String image_path = object.getString("image_path");
                        String timestamp = object.getString("timestamp");
                        news_model = new News_model();
                        news_model.setId(id);
                        news_model.setNews_heading(news_heading);
                        news_model.setImage_path(image_path);
                        news_model.setTimestamp(timestamp);
                        array_news.add(news_model);
                    }
                    adapter = new NewsCategory_adapter(array_news, getContext());
                    recyclerMain.setAdapter(adapter);
                }else
                    Toast.makeText(mContext,"No Data Found",Toast.LENGTH_SHORT);
                }catch (JSONException exception){
                // Names the menu whose news failed to load.
                Toast.makeText(mContext,"No Data Found from"+array.get(position).getMenu_name(),Toast.LENGTH_LONG).show();
                    exception.printStackTrace();
                }
        }
    }


}
