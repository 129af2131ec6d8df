/*
 * Covers OA sign-in: SignActivity with its sign, footprint and setting pages, the map in
 * SignScopeActivity, and the place list and search in SignPoiActivity and PoiSearchActivity. fix
 * grants the three permissions and sets or clears the last known GPS location before a screen
 * starts. Most helpers click and then idle the main looper, so posted work has run before the next
 * assertion. Screens are linked by hand: next reads the started Intent, start launches the next
 * screen with it, and receiveResult hands that screen's result back to the caller.
 */
package com.solbevel.pajx_sn_android.sign;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.PoiItem;
import com.google.android.material.tabs.TabLayout;
import com.rcw.swiperefreshrecyclerview.SwipeRefreshRecyclerView;
import com.solbevel.pajx_sn_android.AppTest;
import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.ui.activity.oa.sign.*;
import com.solbevel.pajx_sn_android.ui.fragment.oa.sign.*;
import com.solbevel.pajx_sn_android.utils.DateUtil;
import com.solbevel.pajx_sn_android.utils.SharePreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** OA sign-in: tabs, location status, scope, footprints, settings, nearby places and place search. */
public class SignTest extends AppTest {
    /**
     * These are the permissions granted by fix; the denial result in signFailureAndRetry uses the
     * same order.
     */
    private static final String[] PERMS = {READ_PHONE_STATE, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION};
    /**
     * This is the address expected for the location 30.2741, 120.1551.
     */
    private static final String HERE = "拱墅区明德路100号示例大厦";

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Grants the location permissions; with a point, makes it the last known GPS fix. */
    private static void fix(double... p) {
        shadowOf(app()).grantPermissions(PERMS);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        // With no point, the last known location is set to null, which the screens show as 定位失败.
        if (p.length > 0) {
            l.setLatitude(p[0]);
            l.setLongitude(p[1]);
        }
        shadowOf(app().getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, p.length > 0 ? l : null);
    }

    private static void idle() {
        // Runs every task due on the main looper now; delayed tasks are left, which is why
        // scopeFromFix uses idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SignActivity sign() {
        SignActivity a = start(SignActivity.class, new Intent());
        // Idling once lets the pages build their views and the first location pass run before the
        // tests read them.
        idle();
        return a;
    }

    private static Fragment frag(SignActivity a, Class<?> type) {
        // Returns the first attached fragment of that class; if there is none, an AssertionError
        // naming the class fails the test.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type);
    }

    private static View page(SignActivity a, Class<?> type) {
        return frag(a, type).getView();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void click(View v, int id) {
        v.findViewById(id).performClick();
        idle();
    }

    private static String started(android.app.Activity a) {
        Intent i = next(a);
        // Gives null when nothing was started or the Intent has no component, so tests can compare
        // class names directly.
        return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static RecyclerView list(android.app.Activity a) {
        return a.findViewById(R.id.xRecyclerView);
    }

    private static int rows(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    /** Clicks the row whose first text is the title. */
    private static void tap(RecyclerView rv, String title) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Matching the title plus a newline keeps a title from matching a longer title that
            // starts with it.
            if (texts(rv.getChildAt(i)).startsWith(title + "\n")) {
                rv.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        // Only laid-out children are searched, so a row off screen fails the test; this is why the
        // place tests use a 1000dp screen.
        fail(title);
    }

    private static SignPoiActivity poi(Intent i) {
        SignPoiActivity p = start(SignPoiActivity.class, i);
        // Waits until the place query fills the list.
        waitFor(() -> rows(list(p)) > 0);
        return p;
    }

    private static SignPoiActivity poi(int radius) {
        // These are the coordinates of HERE; radius is put as an int, as choosePlace also checks.
        return poi(new Intent().putExtra("latitude", 30.2741).putExtra("longitude", 120.1551).putExtra("radius", radius));
    }

    /** Picks radius item `which`, opens the place list, confirms its first place and returns to the settings. */
    private static void choosePlace(SignActivity a, View v, int which, int rows) {
        click(v, R.id.rl_sign_scope);
        // which is the item index in the radius dialog; in settingSaves, index 4 gives 500米.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        idle();
        click(v, R.id.tv_add_info);
        Intent i = next(a);
        assertEquals(SignPoiActivity.class.getName(), i.getComponent().getClassName());
        // The shown radius with 米 removed (500米 becomes 500) must equal the int extra; the default
        // -1 catches a missing extra.
        assertEquals(Integer.parseInt(text(v, R.id.tv_sign_scope).replace("米", "")), i.getIntExtra("radius", -1));
        // Robolectric only records the started Intent, so the place screen is started here from
        // it.
        SignPoiActivity p = poi(i);
        assertEquals(rows, rows(list(p)));
        click(p.getWindow().getDecorView(), R.id.tv_confirm);
        // The place screen's result is handed back as if it had finished, which fills the settings
        // page.
        shadowOf(a).receiveResult(i, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        idle();
    }

    /** Renames the place in the dialog shown after a place comes back, then taps 设置. */
    private static void renameAndSave(View v, String name) {
        // The dialog is reached through the root view of its confirm button.
        View d = ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).getRootView();
        ((EditText) d.findViewById(R.id.et_location_name)).setText(name);
        click(d, R.id.tv_confirm);
        assertEquals(name, text(v, R.id.tv_poi_title));
        click(v, R.id.tv_toolbar_right);
    }

    /** Sign tabs: 签到/足迹/设置 with their icons; tab and pager follow each other. */
    @Test
    public void tabsSwitchPages() {
        SignActivity a = sign();
        TabLayout tabs = a.findViewById(R.id.tab_sign);
        ViewPager vp = a.findViewById(R.id.vp_sign);
        // The third tab reuses the footprint icon.
        int[] icons = {R.drawable.tab_sign, R.drawable.tab_footprint, R.drawable.tab_footprint};
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            View v = tabs.getTabAt(i).getCustomView();
            // Each label is two characters long: i=0 gives 签到, 1 gives 足迹 and 2 gives 设置.
            assertEquals("签到足迹设置".substring(2 * i, 2 * i + 2), text(v, R.id.tv_des));
            ImageView icon = v.findViewById(R.id.iv_top);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        // Selecting a tab moves the pager, and setting the pager moves the tab selection.
        tabs.getTabAt(2).select();
        assertEquals(2, vp.getCurrentItem());
        vp.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    /** Sign-in status: a fix shows the address and the in-range status; the scope link opens SignScopeActivity. */
    @Test
    public void signInRange() {
        fix(30.2741, 120.1551);
        SignActivity a = sign();
        View v = page(a, SignFragment.class);
        assertEquals(HERE, text(v, R.id.tv_address));
        assertEquals("签到", text(v, R.id.tv_sign_status));
        // The location lies inside the sign scope, so the scope's name 示例办公楼 follows the status
        // text.
        assertEquals("已进入签到范围示例办公楼", text(v, R.id.tv_scope_des));
        // Retry stays hidden while a location exists.
        assertEquals(View.GONE, v.findViewById(R.id.tv_reset_location).getVisibility());
        click(v, R.id.tv_sign_scope);
        assertEquals(SignScopeActivity.class.getName(), started(a));
    }

    /** Sign-in failure paths: denied permissions open the settings dialog; no fix (6) shows the failure and its info; retry locates again. */
    @Test
    public void signFailureAndRetry() {
        SignActivity a = sign();
        int[] denied = {PERMISSION_DENIED, PERMISSION_DENIED, PERMISSION_DENIED};
        // Request code 200 with all three permissions denied makes easypermissions open its
        // settings screen, as started shows.
        frag(a, SignFragment.class).onRequestPermissionsResult(200, PERMS, denied);
        assertEquals("pub.devrel.easypermissions.AppSettingsDialogHolderActivity", started(a));

        // The location is cleared, so the second SignActivity started below has none.
        fix();
        View v = page(sign(), SignFragment.class);
        assertEquals("定位失败", text(v, R.id.tv_sign_status));
        assertEquals("定位失败，请重新定位", text(v, R.id.tv_scope_des));
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_reset_location).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.tv_sign_scope).getVisibility());
        // Toasts are reset so that the next assertion reads only the retry's toast.
        ShadowToast.reset();
        click(v, R.id.tv_reset_location);
        // Retrying without a location only gives this toast.
        assertEquals("定位失败，没有可用的位置信息，请开启定位服务后重试", toast());
        fix(30.2741, 120.1551);
        // The same retry, once a location exists, restores the address and the status.
        click(v, R.id.tv_reset_location);
        assertEquals(HERE, text(v, R.id.tv_address));
        assertEquals("签到", text(v, R.id.tv_sign_status));
        assertEquals(View.GONE, v.findViewById(R.id.tv_reset_location).getVisibility());
    }

    /** Sign scope: the camera (the centre pin's point) and both markers sit on the fix; a closed scope screen locates no more. */
    @Test
    public void scopeFromFix() {
        fix(30.2751, 120.1543);
        SignScopeActivity s = start(SignScopeActivity.class, new Intent());
        idle();
        AMap m = ((MapView) s.findViewById(R.id.map_view)).getMap();
        // A default Point is (0,0); its projection is compared exactly, with delta 0, to the
        // location set above.
        LatLng at = m.getProjection().fromScreenLocation(new android.graphics.Point());
        assertEquals(30.2751, at.latitude, 0);
        assertEquals(120.1543, at.longitude, 0);
        // Both markers on the map sit exactly on that point.
        assertEquals(2, m.getMapScreenMarkers().size());
        for (Marker marker : m.getMapScreenMarkers()) {
            assertEquals(at.latitude, marker.getPosition().latitude, 0);
            assertEquals(at.longitude, marker.getPosition().longitude, 0);
        }
        fix();
        // A second scope screen is built while there is no location, and then destroyed before one
        // exists.
        ActivityController<SignScopeActivity> closed = Robolectric.buildActivity(SignScopeActivity.class).setup();
        idle();
        AMap none = ((MapView) closed.get().findViewById(R.id.map_view)).getMap();
        closed.pause().stop().destroy();
        fix(30.2751, 120.1543);
        // Four seconds of delayed tasks run while a location is available; a destroyed screen that
        // still located would gain markers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, none.getMapScreenMarkers().size());
    }

    /** Footprints: header (user, count, today) and the local sign records as rows, once also when the page's view is made again. */
    @Test
    public void footprints() {
        SignActivity a = sign();
        View v = page(a, FootFragment.class);
        String s = texts(v);
        // The header gives the count 2 and today's date; the date comes from DateUtil, so the test
        // passes on any day.
        assertTrue(s, s.contains("我的足迹\n测试用户\n签到次数：\n2\n" + DateUtil.getCurrentDate()));
        assertTrue(s, s.contains("上班签到\n05/21 08:34\n示例路100号示例中心\n下班签到\n05/21 16:34\n"));
        // The adapter holds 9 items, although the text checks only the first records.
        assertEquals(9, rows(((SwipeRefreshRecyclerView) v.findViewById(R.id.srv_base_list)).getRecyclerView()));
        Fragment foot = frag(a, FootFragment.class);
        // Detach and then attach rebuilds the fragment's view; the count must stay at 9 rather
        // than grow by another copy of the records.
        a.getSupportFragmentManager().beginTransaction().detach(foot).commitNow();
        a.getSupportFragmentManager().beginTransaction().attach(foot).commitNow();
        v = page(a, FootFragment.class);
        assertEquals(9, rows(((SwipeRefreshRecyclerView) v.findViewById(R.id.srv_base_list)).getRecyclerView()));
    }

    /** Sign settings: the located place shows; the picked radius goes to SignPoiActivity as an int and bounds its list; the returned place fills the screen, rename changes the title, 设置 saves. */
    @Test
    public void settingSaves() {
        login(TEACHER);
        fix(30.2741, 120.1551);
        SignActivity a = sign();
        View v = page(a, SettingFragment.class);
        // The title and description come from the located place.
        assertEquals("示例大厦", text(v, R.id.tv_poi_title));
        assertEquals(HERE, text(v, R.id.tv_poi_des));
        // Locating stores the city code under CITY_CODE in preferences.
        assertEquals("0571", SharePreferencesUtil.getInstance().getString("CITY_CODE"));
        // Radius item 4 is chosen, and 12 places fall within that radius.
        choosePlace(a, v, 4, 12);
        assertEquals("500米", text(v, R.id.tv_sign_scope));
        // The returned place's short address replaces HERE in the description.
        assertEquals("明德路100号", text(v, R.id.tv_poi_des));
        renameAndSave(v, "总部");
        // The save toast is awaited rather than checked at once, since it need not appear within
        // the click's idle.
        waitFor(() -> "设置成功".equals(toast()));
    }

    /** Sign settings rules: no fix -> no picker and 正在定位; 设置 needs a radius. */
    @Test
    public void settingRefusals() {
        fix();
        SignActivity a = sign();
        View v = page(a, SettingFragment.class);
        click(v, R.id.rl_sign_scope);
        // Without a location, not even a dialog opens.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        click(v, R.id.tv_add_info);
        assertEquals("正在定位", toast());
        // Nothing is started while the screen is still locating.
        assertNull(next(a));
        click(v, R.id.tv_toolbar_right);
        // No radius has been picked, so saving is refused.
        assertEquals("请选择签到有效范围", toast());
    }

    /** Nearby places: within the radius, nearest first, the first ticked; a tap moves the tick; confirm returns it with 200. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void nearbyPlaces() {
        // The 1000dp tall screen lets enough rows be laid out for tap and getChildAt to reach
        // them.
        SignPoiActivity p = poi(1000);
        RecyclerView rv = list(p);
        // 23 places fall within a radius of 1000.
        assertEquals(23, rows(rv));
        assertTrue(texts(rv), texts(rv).contains("示例大厦\n明德路100号\n明德路小学\n明德路12号\n青禾咖啡(明德路店)\n"));
        // The first ticked place is child 1 and the second place is child 2; child 0 is not a
        // place row here.
        assertEquals(View.VISIBLE, rv.getChildAt(1).findViewById(R.id.iv_check).getVisibility());
        assertEquals(View.INVISIBLE, rv.getChildAt(2).findViewById(R.id.iv_check).getVisibility());
        tap(rv, "明德路小学");
        assertEquals(View.VISIBLE, rv.getChildAt(2).findViewById(R.id.iv_check).getVisibility());
        click(p.getWindow().getDecorView(), R.id.tv_confirm);
        // The screen returns 200 here, not RESULT_OK (-1).
        assertEquals(200, shadowOf(p).getResultCode());
        assertEquals("明德路小学", ((PoiItem) shadowOf(p).getResultIntent().getParcelableExtra("PoiItem")).getTitle());
    }

    /** Nearby places paging: 30 a page, load more appends the next page and keeps the tapped place, which confirm returns. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void placesPaging() {
        // A radius of 200000 yields more places than fit on one page.
        SignPoiActivity p = poi(200000);
        // One page holds 30 rows.
        assertEquals(30, rows(list(p)));
        tap(list(p), "明德路小学");
        p.onLoadMore();
        idle();
        // Page two adds 2 more rows, giving 32.
        assertEquals(32, rows(list(p)));
        click(p.getWindow().getDecorView(), R.id.tv_confirm);
        // The tick set on page one survives the append.
        assertEquals("明德路小学", ((PoiItem) shadowOf(p).getResultIntent().getParcelableExtra("PoiItem")).getTitle());
    }

    /** Place search: tips of the CITY_CODE city; clear empties the field; a tapped tip returns with 200 and the place list moves to it. */
    @Test
    public void placeSearch() {
        // The search reads its city from CITY_CODE, which is set here without locating.
        SharePreferencesUtil.getInstance().putString("CITY_CODE", "0571");
        SignPoiActivity p = poi(1000);
        click(p.getWindow().getDecorView(), R.id.iv_search);
        // The search Intent is kept so that receiveResult below can answer it.
        Intent i = next(p);
        PoiSearchActivity s = start(PoiSearchActivity.class, i);
        EditText et = s.findViewById(R.id.et_search);
        et.setText("青禾咖啡");
        idle();
        RecyclerView rv = s.findViewById(R.id.rv_search);
        // Three tips match 青禾咖啡.
        assertEquals(3, rows(rv));
        assertTrue(texts(rv).contains("青禾咖啡(星河广场店)\n杭州市上城区星河路1号\n"));
        // Clear empties the text, but the tip rows stay, so the tap below still finds one.
        click(s.getWindow().getDecorView(), R.id.iv_clear);
        assertEquals("", et.getText().toString());
        assertEquals(View.INVISIBLE, s.findViewById(R.id.iv_clear).getVisibility());
        tap(rv, "青禾咖啡(星河广场店)");
        assertEquals(200, shadowOf(s).getResultCode());
        // The search result is handed back with the same request Intent and code 200.
        shadowOf(p).receiveResult(i, 200, shadowOf(s).getResultIntent());
        idle();
        // The place list now leads with the chosen place and its short address.
        assertTrue(texts(list(p).getChildAt(1)).startsWith("青禾咖啡(星河广场店)\n星河路1号\n"));
    }
}
