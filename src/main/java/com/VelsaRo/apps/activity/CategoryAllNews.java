/*
 * Shows the news list for one menu category. onCreate reads the category id and name from the
 * launching intent's extras. initialize sets up the toolbar and list and, when an id is present,
 * requests that category's news through MyVolleyClass; a swipe-to-refresh repeats the same
 * request. The reply arrives in onTaskCompleted, which turns the "result" array into News_model
 * objects and installs a fresh CategoryAllNews_adapter on every successful response.
 */
package com.VelsaRo.apps.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.VelsaRo.apps.R;
import com.VelsaRo.apps.adapter.CategoryAllNews_adapter;
import com.VelsaRo.apps.models.News_model;
import com.VelsaRo.apps.server_urls.ServerConstant;
import com.VelsaRo.apps.volley_support.MyVolleyClass;
import com.VelsaRo.apps.volley_support.VolleyCompleteListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryAllNews extends AppCompatActivity implements VolleyCompleteListener {


    RecyclerView recycleCategoryAllNews;
    CategoryAllNews_adapter adapter;
    SwipeRefreshLayout swipeCategoryAllNews;
    String MENU_ID = null;
    String MENU_NAME = null;
    private Toolbar toolbarCategoryAllNews;
    private News_model news_model;
    private ArrayList<News_model> array_news;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_all_news);
        // The launching intent must carry extras: with none, getExtras() returns null and this
        // line throws, so the activity cannot open.
        MENU_ID = getIntent().getExtras().getString("MENU_ID");
        MENU_NAME = getIntent().getExtras().getString("MENU_NAME");
        initialize();
    }

    private void initialize() {
        toolbarCategoryAllNews = findViewById(R.id.toolbarCategoryAllNews);
        // The category name from the extras becomes the toolbar title; it must be set before
        // setSupportActionBar takes over the toolbar.
        toolbarCategoryAllNews.setTitle(MENU_NAME);
        setSupportActionBar(toolbarCategoryAllNews);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        swipeCategoryAllNews = findViewById(R.id.swipeCategoryAllNews);
        recycleCategoryAllNews = findViewById(R.id.recycleCategoryAllNews);
        recycleCategoryAllNews.setLayoutManager(new LinearLayoutManager(this));
        events();
        // Without a MENU_ID no request is sent, so the list stays empty and the refresh spinner
        // never starts.
        if (MENU_ID != null)
            callAllNewsWS();

    }

    private void events() {
        toolbarCategoryAllNews.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        swipeCategoryAllNews.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (MENU_ID != null)
                    callAllNewsWS();
            }
        });
    }

    /**
     * Sends the endpoint under ServerConstant.URL plus a menu_id parameter; GET_ALL_NEWS is the
     * code that onTaskCompleted matches to recognise the reply.
     */
    private void callAllNewsWS() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put(ServerConstant.URL, "http://newsapp.example/api/getallnews.php");
        hashMap.put("menu_id", MENU_ID);
        new MyVolleyClass(false, this, hashMap, ServerConstant.UrlCode.GET_ALL_NEWS, this);
        // The spinner is only switched on here if a pull gesture has not already started it, so
        // both entry points leave it showing.
        if (!swipeCategoryAllNews.isRefreshing()) {
            swipeCategoryAllNews.setRefreshing(true);
        }
    }

    @Override
    public void onTaskCompleted(String response, int requestCode) {
        // Replies tagged with any other request code are ignored by this screen.
        if (requestCode == ServerConstant.UrlCode.GET_ALL_NEWS) {
            try {
                // The spinner is stopped before parsing, so a malformed reply that jumps to the
                // catch block does not leave it spinning.
                if (swipeCategoryAllNews.isRefreshing()) {
                    swipeCategoryAllNews.setRefreshing(false);
                }
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("result");

                // A new list is built for each reply, so a refresh replaces the shown items
                // instead of appending. For example, a "result" of three objects yields three
                // models in server order; an empty array yields an empty adapter.
                array_news = new ArrayList<>();
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject_two = jsonArray.getJSONObject(i);

                        // All four keys are required: if getString finds one missing, the whole
                        // parse aborts in the catch block and no new adapter is set, so the
                        // previously shown list stays.
                        String id = jsonObject_two.getString("id");
                        String news_heading = jsonObject_two.getString("news_heading");
                        String image_path = jsonObject_two.getString("image_path");
                        String timestamp = jsonObject_two.getString("timestamp");

                        // The shared news_model field gets a new instance on each pass, so every
                        // list entry is a separate object.
                        news_model = new News_model();
                        news_model.setId(id);
                        news_model.setNews_heading(news_heading);
                        news_model.setImage_path(image_path);
                        news_model.setTimestamp(timestamp);
                        array_news.add(news_model);
                    }
                    // The adapter is recreated rather than updated, and it receives the activity
                    // as its second argument.
                    adapter = new CategoryAllNews_adapter(array_news, this);
                    recycleCategoryAllNews.setAdapter(adapter);
                } else {
                    Toast.makeText(this, "No Data Found", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(this, "No Data Found", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }
}
