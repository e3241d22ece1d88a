/*
 * Shows the home news feed, grouped by category, in a RecyclerView with pull-to-refresh.
 * onCreateView inflates the layout, and initialize wires the list and the refresh listener and
 * then starts the first request. Both the first load and each refresh go through callHomeWS, which
 * hands the request to MyVolleyClass with this fragment as the listener. onTaskCompleted turns off
 * the spinner and parses the response into Home_model entries, each holding a list of News_model
 * items. It then sets a new Home_adapter over those entries.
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
import com.VelsaRo.apps.adapter.Home_adapter;
import com.VelsaRo.apps.models.Home_model;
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
 * Lint is silenced because DashBoard builds this fragment through a constructor taking a Context;
 * the framework recreates it through the no-argument one.
 */
@SuppressLint("ValidFragment")
public class Home_fragment extends Fragment implements VolleyCompleteListener{
    Context mContext;
    View rootView;
    SwipeRefreshLayout swipeHome;
    RecyclerView recyclerHome;
    Home_adapter adapter;
    /**
     * Reused across responses: it is cleared before each parse, and each new Home_adapter is given
     * this same list.
     */
    ArrayList<Home_model> categoryArray=new ArrayList<Home_model>();
    Home_model categoryModel;
    /**
     * Replaced with a fresh list for each category, so every Home_model keeps its own items.
     */
    ArrayList<News_model> categoryDataArray;
    News_model categoryDataModel;
    public Home_fragment(){
    }

    /**
     * mContext must be an Activity, because callHomeWS casts it. onAttach sets it to the activity.
     */
    public Home_fragment(Context mContext){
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
        rootView=inflater.inflate(R.layout.home_fragment,container,false);
        initialize();
        return rootView;
    }

    private void initialize() {
        swipeHome=rootView.findViewById(R.id.swipeHome);
        recyclerHome=rootView.findViewById(R.id.recyclerHome);
        // mContext is already the host activity here, because onAttach runs before onCreateView.
        LinearLayoutManager llm=new LinearLayoutManager(mContext);
        recyclerHome.setLayoutManager(llm);
        events();
        // Starts the first load as soon as the view exists, without waiting for a pull.
        callHomeWS();
    }

    private void events() {
        swipeHome.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callHomeWS();
            }
        });
    }

    private void callHomeWS() {
        final HashMap<String, String> map = new HashMap<>();
        map.put(ServerConstant.URL, "http://newsapp.example/api/gethomenews.php");
        // The response comes back through onTaskCompleted with GET_HOME_NEWS as the request code.
        new MyVolleyClass((Activity) mContext, map, ServerConstant.UrlCode.GET_HOME_NEWS, this);
        // During a pull the spinner is already showing; this turns it on for the first load, which
        // no gesture started.
        if (!swipeHome.isRefreshing()) {
            swipeHome.setRefreshing(true);
        }
    }

    @Override
    public void onTaskCompleted(String response, int requestCode) {
        // Other request codes are ignored, so a response meant for another request does not touch
        // this list.
        if (requestCode == ServerConstant.UrlCode.GET_HOME_NEWS) {
            try{
                // The spinner is stopped before parsing, so it stops even when the response cannot
                // be parsed.
                if (swipeHome.isRefreshing()) {
                    swipeHome.setRefreshing(false);
                }

                JSONObject responseObject=new JSONObject(response);
                categoryArray.clear();
                // getJSONArray throws JSONException when result is missing or is not an array, so
                // that case ends in the catch.
                JSONArray homeArray = responseObject.getJSONArray("result");
                // An empty result sets no new adapter.
                if (homeArray != null && homeArray.length() != 0) {
                    for (int i = 0; i < homeArray.length(); i++) {

                        JSONObject object = homeArray.getJSONObject(i);
                        String category = object.getString("category");
                        JSONArray dataArray = object.getJSONArray("data");
                        // A category whose first data entry is the string "No data found." is
                        // skipped entirely. An empty data array makes getString(0) throw, which
                        // sends the whole response to the catch.
                        if (dataArray != null && !dataArray.getString(0).equals("No data found.")) {
                            categoryDataArray = new ArrayList<News_model>();
                            for (int j = 0; j < dataArray.length(); j++) {
                                JSONObject dataObject = dataArray.getJSONObject(j);
                                String id = dataObject.getString("id");
                                String news_heading = dataObject.getString("news_heading");
                                String image_path = dataObject.getString("image_path");
                                String timestamp = dataObject.getString("timestamp");

                                categoryDataModel = new News_model();
                                categoryDataModel.setId(id);
                                categoryDataModel.setNews_heading(news_heading);
                                categoryDataModel.setImage_path(image_path);
                                categoryDataModel.setTimestamp(timestamp);

                                categoryDataArray.add(categoryDataModel);
                            }
                            categoryModel = new Home_model();
                            categoryModel.setCategory(category);
                            categoryModel.setCategoryDataArray(categoryDataArray);

                            categoryArray.add(categoryModel);
                        }
                    }
                    // A new adapter is built for each response rather than notifying the old one.
                    adapter = new Home_adapter(mContext, categoryArray);
                    recyclerHome.setAdapter(adapter);
                }
            }catch (JSONException exception){
                // The spinner is already off.
                Toast.makeText(mContext,"No Data Found",Toast.LENGTH_SHORT).show();
                exception.printStackTrace();
            }
        }
    }

}
