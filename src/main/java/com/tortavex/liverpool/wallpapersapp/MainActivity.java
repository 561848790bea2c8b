/*
 * Shows a three-column grid of 127 remote wallpaper image URLs, plus a navigation drawer whose
 * entries reload the grid, open store pages or exit. onCreate applies the theme that Methods
 * chooses from Constant.color before it inflates any views. It then checks connectivity once and
 * keeps the result in info, fills list, and calls getdata, which wraps list in a CustomAdapter and
 * attaches it. The toolbar action and the wallpaper drawer entry both call getdata again; the
 * toolbar action also restarts the activity. Store links try the market scheme first and fall back
 * to a web URL when no app handles it.
 */
package com.tortavex.liverpool.wallpapersapp;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Image entries in grid order. The list is built once per onCreate and shared by every adapter
     * that getdata creates.
     */
    private List<Custom_Items> list;
    private Toolbar toolbar;
    private TextView textView;
    private RecyclerView recyclerView;
    /**
     * Replaced by a new CustomAdapter on each getdata call.
     */
    public CustomAdapter adapter;
    ProgressDialog dialog;
    /**
     * Connectivity snapshot taken only in onCreate; null means no network was active at that
     * moment. It is never refreshed, so onOptionsItemSelected sees the value from creation time.
     */
    NetworkInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be resolved and applied before super.onCreate and setContentView,
        // because inflated views take the theme that is in effect when they are created.
        new Methods().setColorTheme();
        setTheme(Constant.theme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // This local toolbar, not the field of the same name, is the one passed to
        // setSupportActionBar and to the drawer toggle below.
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Clears the fullscreen flag so the status bar stays visible above the toolbar.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setSupportActionBar(toolbar);
        // getSupportActionBar relies on setSupportActionBar having been called just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        dialog = new ProgressDialog(this);

        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active. A non-null value only shows
        // that a network exists, not that it is connected.
        info = connectivityManager.getActiveNetworkInfo();
        // The toast only informs the user. The list is built and attached either way, so the grid
        // is filled even with no network.
        if (info != null) {
            Toast.makeText(this, R.string.load, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.no_intrernet, Toast.LENGTH_LONG).show();
        }

        recyclerView = findViewById(R.id.recyclerview);
        // Tells RecyclerView that its own size does not depend on adapter content, so item changes
        // need not trigger a relayout of the whole view.
        recyclerView.setHasFixedSize(true);
        // With three columns, the 127 entries below fill 42 full rows plus a last row holding one
        // item (127 = 42 × 3 + 1).
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        list = new ArrayList<>();


        // Entries are numbered 1 to 127 in order, so list position n holds image n+1. Inserting
        // here shifts every later grid position.
        list.add(new Custom_Items("https://images.example/liverpool/1.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/2.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/3.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/4.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/5.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/6.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/7.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/8.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/9.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/10.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/11.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/12.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/13.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/14.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/15.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/16.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/17.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/18.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/19.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/20.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/21.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/22.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/23.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/24.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/25.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/26.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/27.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/28.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/29.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/30.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/31.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/32.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/33.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/34.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/35.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/36.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/37.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/38.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/39.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/40.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/41.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/42.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/43.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/44.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/45.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/46.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/47.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/48.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/49.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/50.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/51.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/52.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/53.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/54.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/55.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/56.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/57.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/58.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/59.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/60.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/61.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/62.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/63.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/64.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/65.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/66.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/67.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/68.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/69.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/70.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/71.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/72.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/73.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/74.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/75.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/76.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/77.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/78.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/79.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/80.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/81.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/82.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/83.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/84.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/85.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/86.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/87.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/88.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/89.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/90.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/91.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/92.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/93.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/94.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/95.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/96.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/97.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/98.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/99.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/100.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/101.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/102.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/103.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/104.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/105.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/106.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/107.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/108.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/109.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/110.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/111.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/112.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/113.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/114.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/115.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/116.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/117.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/118.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/119.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/120.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/121.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/122.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/123.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/124.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/125.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/126.jpg"));
        list.add(new Custom_Items("https://images.example/liverpool/127.jpg"));

        // Must run after both recyclerView and list are set up, since getdata uses both.
        getdata();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle puts the drawer icon on the toolbar and opens or closes the drawer; the two
        // strings are its accessibility descriptions. syncState makes the icon match the drawer's
        // current open state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        // Routes drawer menu taps to onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Builds a fresh adapter over the same list and swaps it in, so the grid rebinds from the
     * start. The list itself is not rebuilt.
     */
    private void getdata() {
        adapter = new CustomAdapter(list, this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is already closed does it fall
        // through to the default behaviour, which finishes the activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reload action: finish plus startActivity with the same intent replaces this instance
        // with a new one, whose onCreate re-checks connectivity and rebuilds the list. The code
        // after these two calls still runs in the finishing instance, using that instance's old
        // info.
        if (item.getItemId() == R.id.action_search) {
            this.finish();
            this.startActivity(getIntent());
            if (info != null) {
                getdata();
            } else {
                Toast.makeText(this, R.string.nointernet, Toast.LENGTH_SHORT).show();
            }
        }
        // Every item, including one handled above, is passed on to super, and super's result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each branch handles one drawer entry. An id that matches none of them goes straight to
        // closing the drawer.
        int id = item.getItemId();

        if (id == R.id.wallpaper) {
            // Resets the grid by attaching a new adapter over the existing list.
            getdata();
        } else if (id == R.id.rate_us) {
            rateme();
        } else if (id == R.id.more_app) {
            MoreApp();
        } else if (id == R.id.exit) {

            // Exit asks for confirmation first; only the positive button ends the activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.vopros);
            builder.setPositiveButton(R.string.yess, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    finish();
                }
            })
                    .setNegativeButton(R.string.noo, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The negative button dismisses the dialog and leaves the activity
                            // running.
                            dialog.cancel();
                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
        // Runs for every entry, including exit, so the drawer closes while the confirmation dialog
        // is showing.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as the selected one in the drawer.
        return true;
    }

    public void MoreApp() {
        // The market scheme opens the store app. When no activity handles it, startActivity throws
        // ActivityNotFoundException and the web URL is opened instead. If that also has no
        // handler, the second startActivity throws out of this method.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=Sample+Developer")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer")));
        }
    }

    public void rateme() {
        try {
            // Uses the same fallback as MoreApp. Here the market URI names the package literally,
            // while the web fallback builds it from getPackageName().
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.tortavex.liverpool.wallpapersapp")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }
}
