/*
 * Shows one news article fetched by id and lets the user share it. onCreate takes NEWS_ID from the
 * intent extras. initialize wires the views, swipe-to-refresh and toolbar, then requests the
 * article through MyVolleyClass. onTaskCompleted fills the image, heading, time and body from the
 * "result" array. The share menu item later reads those views back, including the displayed
 * image's bitmap, to build a send intent.
 */
package com.VelsaRo.apps.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.VelsaRo.apps.R;
import com.VelsaRo.apps.server_urls.ServerConstant;
import com.VelsaRo.apps.utility.ImageLoader;
import com.VelsaRo.apps.volley_support.MyVolleyClass;
import com.VelsaRo.apps.volley_support.VolleyCompleteListener;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompleteNews extends AppCompatActivity implements VolleyCompleteListener {

    ImageView imageCompleteNews;
    TextView textHeadingCompleteNews, textTimeCompleteNews, textNewsCompleteNews;
    SwipeRefreshLayout swipeCompletenews;
    private Toolbar toolbar;
    String newsID = null;
    ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_news);
        // The launching intent must carry extras; if it has none, getExtras() returns null and
        // this line throws.
        newsID = getIntent().getExtras().getString("NEWS_ID");
        initialize();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The share_news menu supplies the shareToolbar item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.share_news, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.shareToolbar: {
                // An empty heading means no article has been shown yet; the tap then falls through
                // to super and nothing is shared.
                if (textHeadingCompleteNews.getText().toString().isEmpty()) {

                } else {
                    // The intent is typed image/jpeg and carries the heading as subject, the
                    // rendered body as text and a content Uri for the picture.
                    Intent i = new Intent(android.content.Intent.ACTION_SEND);
                    i.setType("image/jpeg");
                    i.putExtra(Intent.EXTRA_SUBJECT, textHeadingCompleteNews.getText().toString());
                    i.putExtra(Intent.EXTRA_TEXT, textNewsCompleteNews.getText().toString());
                    // getImagetoShare casts the image view's drawable to BitmapDrawable, so
                    // sharing relies on the loaded image being held as a bitmap drawable.
                    i.putExtra(Intent.EXTRA_STREAM, getImagetoShare());
                    startActivity(Intent.createChooser(i, "Choose one"));
                    return true;
                }
            }
        }
        // Reached for every other menu item and for a share tap before the article has loaded.
        return super.onOptionsItemSelected(item);
    }

    private void initialize() {
        imageLoader = new ImageLoader(this);
        imageCompleteNews = findViewById(R.id.imageCompleteNews);
        textHeadingCompleteNews = findViewById(R.id.textHeadingCompleteNews);
        textTimeCompleteNews = findViewById(R.id.textTimeCompleteNews);
        textNewsCompleteNews = findViewById(R.id.textNewsCompleteNews);
        swipeCompletenews = findViewById(R.id.swipeCompletenews);
        events();
        setData();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With no id, no request is made and the views keep their layout defaults.
        if (newsID != null)
            callSingleNewsWS();

    }

    private void events() {
        swipeCompletenews.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (newsID != null)
                    callSingleNewsWS();
            }
        });
    }

    private void setData() {

    }

    /**
     * Requests the article with an "id" parameter; GET_SINGLE_NEWS tags the reply so
     * onTaskCompleted can recognise it.
     */
    private void callSingleNewsWS() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put(ServerConstant.URL, "http://newsapp.example/api/getsinglenews.php");
        hashMap.put("id", newsID);
        new MyVolleyClass(false, this, hashMap, ServerConstant.UrlCode.GET_SINGLE_NEWS, this);
        // Turns the spinner on only if a pull gesture has not already done so.
        if (!swipeCompletenews.isRefreshing()) {
            swipeCompletenews.setRefreshing(true);
        }
    }

    @Override
    public void onTaskCompleted(String response, int requestCode) {
        if (requestCode == ServerConstant.UrlCode.GET_SINGLE_NEWS) {
            try {
                // The spinner is stopped before parsing, so a JSON failure still clears it.
                if (swipeCompletenews.isRefreshing()) {
                    swipeCompletenews.setRefreshing(false);
                }
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("result");

                // Each element writes to the same views, so when "result" holds several items the
                // last one stays on screen; with zero items the views keep their earlier content.
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject_two = jsonArray.getJSONObject(i);

                    String news_heading = jsonObject_two.getString("news_heading");
                    String news = jsonObject_two.getString("news");
                    String image = jsonObject_two.getString("image_path");
                    String timestamp = jsonObject_two.getString("timestamp");

                    // The image_path from the reply is passed to ImageLoader together with the
                    // launcher foreground drawable and the value 500.
                    imageLoader.DisplayImage(image, R.drawable.ic_launcher_foreground, imageCompleteNews, 500);
                    textHeadingCompleteNews.setText(news_heading);
                    textTimeCompleteNews.setText(timestamp);
                    // The news body is HTML-escaped, so it is decoded twice
                    final String strippedText = android.text.Html.fromHtml(news).toString();
                    // Worked case: a body of &lt;b&gt;Hi&lt;/b&gt; becomes the plain text
                    // <b>Hi</b> after the first pass, and this second pass renders "Hi" in bold.
                    final Spanned sp = Html.fromHtml(strippedText);

                    textNewsCompleteNews.setText(sp);
                }
            } catch (JSONException e) {
                // The spinner was already stopped above, so a parse failure only shows the toast.
                Toast.makeText(this, "No Data Found", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Builds the share Uri by writing the displayed bitmap into the device's MediaStore images
     * under the title "Title", which adds a new gallery entry on each share.
     */
    private Uri getImagetoShare() {
        Bitmap bitmap = ((BitmapDrawable) imageCompleteNews.getDrawable()).getBitmap();

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage returns the new image's content Uri as a string, or null if the insert
        // fails.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Title", null);
        return Uri.parse(path);

    }

}
