/*
 * Drives MainActivity through Robolectric: each test launches it with launch(), works the toolbar,
 * grid or drawer, and reads back toasts, dialogs and started intents from the shadows. Helpers cut
 * the network (goOffline), bring a grid cell into a view holder (cell), run drawer animations to
 * rest (settle) and trigger drawer menu items (navigate). Constant.color is a static that a test
 * changes, so tearDown restores the value saved when the class loaded. Glide is torn down so each
 * test gets a fresh instance.
 */
package com.tortavex.liverpool.wallpapersapp;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Read once when the class is initialised, before any test has changed it.
     */
    private static final int COLOR = Constant.color;
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        Constant.color = COLOR;
        Glide.tearDown();
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so the views and
     * toasts from onCreate exist when this returns.
     */
    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * With no active network info, MainActivity's connectivity check sees no connection, and that
     * holds for activities launched later in the same test.
     */
    private void goOffline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Item n of the grid's list, counted from 1, so position p holds url(p + 1).
     */
    private static String url(int n) {
        return "https://images.example/liverpool/" + n + ".jpg";
    }

    /**
     * Scrolling only requests a layout; idling the main looper runs it, and only then does the
     * holder exist. Without the scroll, a far position such as 126 would have no holder and the
     * result would be null.
     */
    private static CustomAdapter.ViewHolder cell(RecyclerView grid, int position) {
        grid.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return (CustomAdapter.ViewHolder) grid.findViewHolderForAdapterPosition(position);
    }

    /**
     * The drawer slides by ViewDragHelper, which advances only when computeScroll runs. Each round
     * moves the clock one 16 ms frame and steps the drag, so 100 rounds cover 1.6 s of animation.
     */
    private static void settle(DrawerLayout drawer) {
        for (int i = 0; i < 100; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    private static void navigate(MainActivity activity, int id) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
    }

    /**
     * With resolveRefs true, a colour given as a reference is followed to its value, so data is
     * the ARGB int itself.
     */
    private static int colorPrimary(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    @Test
    public void startShowsToolbarToggleGridAndConnectivityToast() {
        MainActivity activity = launch();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.getNavigationIcon() instanceof DrawerArrowDrawable);
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(127, grid.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.load), ShadowToast.getTextOfLatestToast());

        // The second launch happens after goOffline, so its start toast is the long no-internet
        // one instead of the load message.
        goOffline();
        activity = launch();
        assertEquals(activity.getString(R.string.no_intrernet), ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void gridCellsLoadTheirOwnItemsInListOrder() throws Exception {
        RecyclerView grid = launch().findViewById(R.id.recyclerview);
        // Glide keeps its request in the ImageView's tag; the private model field of that request
        // is the URL the cell was bound to.
        Field model = Class.forName("com.bumptech.glide.request.SingleRequest").getDeclaredField("model");
        model.setAccessible(true);
        // These are the first and last positions, so an off-by-one between position and list would
        // show at either end.
        for (int position : new int[] {0, 126}) {
            assertEquals(url(position + 1), model.get(cell(grid, position).imageView.getTag()));
        }
    }

    @Test
    public void tappingACellOpensItsImageInViewActivity() {
        MainActivity activity = launch();
        // Position 4 holds the fifth item, url(5).
        cell((RecyclerView) activity.findViewById(R.id.recyclerview), 4).imageView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(url(5), started.getStringExtra("images"));
    }

    @Test
    public void refreshRestartsWithTheSameIntentAndWarnsOffline() {
        MainActivity activity = launch();
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        // The refresh item, action_search, finishes the activity and starts its own intent again;
        // filterEquals compares action, data, type, component and categories but not extras.
        assertTrue(activity.isFinishing());
        assertTrue(activity.getIntent().filterEquals(shadowOf(activity).getNextStartedActivity()));

        goOffline();
        activity = launch();
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        assertEquals(activity.getString(R.string.nointernet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerWallpapersGivesTheGridAFreshAdapterAndCloses() {
        MainActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        // Kept to prove the wallpaper item installs a new adapter object, not the same one again.
        RecyclerView.Adapter before = grid.getAdapter();
        drawer.openDrawer(GravityCompat.START);
        settle(drawer);
        navigate(activity, R.id.wallpaper);
        settle(drawer);
        assertNotSame(before, grid.getAdapter());
        assertEquals(127, grid.getAdapter().getItemCount());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a second call sees only what
     * started after the first.
     */
    private void assertOpens(MainActivity activity, int navItem, String uri) {
        navigate(activity, navItem);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(uri, started.getDataString());
    }

    /**
     * The nav item opens the market link; once no app handles market links, the web link.
     */
    private void assertOpensMarketElseWeb(int navItem, String market, String web) {
        MainActivity activity = launch();
        assertOpens(activity, navItem, market);
        // From here startActivity fails for intents that no activity resolves, so the market
        // intent fails and MainActivity falls back to its web link.
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("browser", "browser.Browser");
        // An implicit startActivity only matches filters with CATEGORY_DEFAULT, so the browser
        // filter needs that category besides the http and https schemes.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        packageManager.addActivityIfNotPresent(browser);
        packageManager.addIntentFilterForActivity(browser, filter);
        assertOpens(activity, navItem, web);
    }

    @Test
    public void rateUsOpensTheMarketElseTheWebListing() {
        assertOpensMarketElseWeb(R.id.rate_us, "market://details?id=com.tortavex.liverpool.wallpapersapp",
                "http://play.google.com/store/apps/details?id=com.tortavex.liverpool.wallpapersapp");
    }

    @Test
    public void moreAppsOpensTheMarketElseTheWebPage() {
        assertOpensMarketElseWeb(R.id.more_app, "market://developer?id=Sample+Developer",
                "https://play.google.com/store/apps/developer?id=Sample+Developer");
    }

    @Test
    public void exitAsksThenYesFinishesAndNoStays() {
        MainActivity activity = launch();
        navigate(activity, R.id.exit);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.vopros), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(activity.getString(R.string.noo), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The click posts the dismissal, so the looper is idled before checking that the dialog
        // has closed.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        navigate(activity, R.id.exit);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.yess), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesAnOpenDrawerFirstThenLeaves() {
        MainActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer open, the first back press only closes it; the second, with the drawer
        // closed, finishes the activity.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void colourPicksItsThemeByExactArgbInBothActivities() {
        // An exact ARGB match picks the matching theme in both activities. The same RGB with alpha
        // 0x80 matches none, so the primary colour falls back to 0xff3b5998.
        Constant.color = 0xfff44336;
        assertEquals(0xfff44336, colorPrimary(launch()));
        assertEquals(0xfff44336, colorPrimary(Robolectric.buildActivity(ViewActivity.class).setup().get()));
        Constant.color = 0x80f44336;
        assertEquals(0xff3b5998, colorPrimary(launch()));
    }
}
