/*
 * Main screen, holding a navigation drawer of informational web pages and a tab strip whose pages
 * come from the server's menu list. onCreate installs the toolbar, then initialize builds the
 * drawer and a non-cancelable progress dialog and requests the menu. onTaskCompleted adds two
 * fixed tabs with ids "0" and "1", appends each server menu, and setupViewPager maps id "0" to
 * Home_fragment, "1" to Video_fragment and every other entry to Main_fragment. Server menus are
 * also kept in the public static categoryIDArray, which other classes can read.
 */
package com.VelsaRo.apps.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.VelsaRo.apps.R;
import com.VelsaRo.apps.fragment.Home_fragment;
import com.VelsaRo.apps.fragment.Main_fragment;
import com.VelsaRo.apps.fragment.Video_fragment;
import com.VelsaRo.apps.models.Menu_model;
import com.VelsaRo.apps.server_urls.ServerConstant;
import com.VelsaRo.apps.volley_support.MyVolleyClass;
import com.VelsaRo.apps.volley_support.VolleyCompleteListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashBoard extends AppCompatActivity implements VolleyCompleteListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Holds only the server menus, not the two fixed tabs, so its index i matches index i + 2 in
     * array; it is cleared and refilled on each menu response.
     */
    public static ArrayList<Menu_model> categoryIDArray = new ArrayList<>();
    ProgressDialog progressDialog;
    /**
     * Set by the first back press and cleared two seconds later by a delayed runnable.
     */
    boolean doubleBackToExitPressedOnce = false;
    Menu_model model;
    public ArrayList<Menu_model> array = new ArrayList<>();
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_with_drawer);

        toolbar = findViewById(R.id.toolbar);
        // The toolbar must be assigned before initialize(), because navigation() hands it to the
        // drawer toggle.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initialize();
    }

    @Override
    public void onBackPressed() {
        // A second press while the flag is still set runs the normal back handling and leaves the
        // screen.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show();

        // Worked timing: a press at 0 s shows the toast, a press at 1.5 s exits, but a press at
        // 2.5 s finds the flag reset and only shows the toast again.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    private void initialize() {
        navigation();
        progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        // Being non-cancelable, the dialog stays up until the menu reply reaches onTaskCompleted,
        // which dismisses it.
        progressDialog.setCancelable(false);

        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        // The dialog must exist before this call, since callMenuWS shows it.
        callMenuWS();
        events();
    }

    private void navigation() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState matches the toolbar's drawer icon to the drawer's current open or closed
        // state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

    }

    private void callMenuWS() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put(ServerConstant.URL, "http://newsapp.example/api/getallmenu.php");
        new MyVolleyClass(this, hashMap, ServerConstant.UrlCode.GET_ALL_MENU, this);
        progressDialog.setMessage("Loading....");
        progressDialog.show();
    }

    @Override
    public void onTaskCompleted(String response, int requestCode) {
        if (requestCode == ServerConstant.UrlCode.GET_ALL_MENU) {
            try {
                // The dialog is dismissed before parsing, so a malformed reply does not leave the
                // screen blocked.
                progressDialog.dismiss();
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("result");

                if (jsonArray != null) {
                    // Both lists are cleared first so that a repeated menu reply rebuilds the tabs
                    // instead of duplicating them.
                    array.clear();
                    categoryIDArray.clear();


                    /*default*/
                    model = new Menu_model();
                    // The ids "0" and "1" are the keys setupViewPager checks; a server menu that
                    // also used one of these ids would get the same fragment type.
                    model.setId("0");
                    model.setMenu_name("होम");
                    array.add(model);

                    model = new Menu_model();
                    model.setId("1");
                    model.setMenu_name("वीडियो");
                    array.add(model);


                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject_two = jsonArray.getJSONObject(i);

                        // A missing "id" or "menu_name" makes getString throw, so parsing stops in
                        // the catch block and no tabs are built.
                        String id = jsonObject_two.getString("id");
                        String Menu_Name = jsonObject_two.getString("menu_name");

                        model = new Menu_model();
                        model.setId(id);
                        model.setMenu_name(Menu_Name);
                        array.add(model);

                        // The same model object goes into both lists, so the two lists share their
                        // entries.
                        categoryIDArray.add(model);

                    }
                    // The offscreen limit equals the tab count, so once created every page stays
                    // alive; for example, 5 server menus give 7 tabs and a limit of 7.
                    viewPager.setOffscreenPageLimit(array.size());
                    setupViewPager(viewPager, array);
                    // Must run after setupViewPager installs the adapter, since the tabs take
                    // their text from its getPageTitle.
                    tabLayout.setupWithViewPager(viewPager);
                } else {
                    Toast.makeText(this, "No Data Found", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(this, "No Data Found", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates one fragment per menu entry in list order, so tab position i always shows the
     * fragment for array element i.
     */
    private void setupViewPager(final ViewPager viewPager, ArrayList<Menu_model> array) {

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < array.size(); i++) {

            if (array.get(i).getId().equals("0")) {
                adapter.addFrag(new Home_fragment(DashBoard.this), "TAB " + i, array.get(i).getMenu_name());
            } else if (array.get(i).getId().equals("1")) {
                adapter.addFrag(new Video_fragment(DashBoard.this), "TAB " + i, array.get(i).getMenu_name());
            } else {
                // Main_fragment receives the whole list plus its own position; i = 2, for example,
                // is the first server menu.
                adapter.addFrag(new Main_fragment(DashBoard.this, array, i), "TAB " + i, array.get(i).getMenu_name());
            }
        }

        viewPager.setAdapter(adapter);

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Ids that match none of the entries below still close the drawer and report the selection
        // as handled.
        int id = item.getItemId();
        if (id == R.id.nav_ourteam) {
            callWebView("Our Team", "http://www.newsapp.example/our-team.php");
        } else if (id == R.id.nav_aboutUs) {
            callWebView("About Us", "http://www.newsapp.example/about-us.php");
        } else if (id == R.id.nav_advWithUs) {
            callWebView("Advertise With Us", "http://www.newsapp.example/advertise.php");
        } else if (id == R.id.nav_ContactUs) {
            callWebView("Contact Us", "http://www.newsapp.example/contact.php");
        } else if (id == R.id.nav_Join_Us) {
            callWebView("Join Us", "http://www.newsapp.example/join_us.php");
        } else if (id == R.id.nav_TermsCondition) {
            callWebView("Terms and Condition", "http://www.newsapp.example/terms.php");
        } else if (id == R.id.nav_privacy_policy) {
            callWebView("Privacy Policy", "http://www.newsapp.example/privacy.php");
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Passes the page title and address as the WEBVIEW_NAME and URL extras that Web_view reads in
     * its onCreate.
     */
    private void callWebView(String WEBVIEW_NAME, String URL) {
        Intent intent = new Intent(this, Web_view.class);
        intent.putExtra("WEBVIEW_NAME", WEBVIEW_NAME);
        intent.putExtra("URL", URL);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share_news, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.shareToolbar: {
                // Shares a plain-text invitation with the store link; after break, the method
                // still returns the result of super.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "VelsaRo");
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        "\n " + "CheckOut VelsaRo App\n\n" + "https://play.google.com/store/apps/details?id=com.VelsaRo.apps" + "\n\n");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Choose one"));
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void events() {

    }

    /**
     * Keeps fragments and tab titles in two parallel lists that addFrag fills in step, so one
     * position indexes both.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Only the name argument is stored, so it becomes the visible tab text for this position.
         */
        public void addFrag(Fragment fragment, String title, String name) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(name);

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
