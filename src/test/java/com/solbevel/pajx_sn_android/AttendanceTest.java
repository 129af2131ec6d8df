/*
 * Checks the attendance screens against the test server's fixed data: the category list and where
 * each entry leads, the class list with its time range and status filter, and the class detail
 * with its counts, tabs and failure answers. Dates are chosen through the real date and time
 * pickers by pick, always relative to yesterday, so the expected counts do not depend on the day
 * the tests run. Lists are read through their adapters by rows, and tap reports the started screen
 * with chosen extras through ScoreTest.open.
 */
package com.solbevel.pajx_sn_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;
import com.solbevel.pajx_sn_android.ui.activity.att.AttCategoryActivity;
import com.solbevel.pajx_sn_android.ui.activity.att.AttClassActivity;
import com.solbevel.pajx_sn_android.ui.activity.att.AttClassDetailActivity;
import com.solbevel.pajx_sn_android.utils.SharePreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * Each test logs in first, because the attendance requests need a stored token and role.
 */
public class AttendanceTest extends AppTest {
    /**
     * The < flag reuses the same Calendar for month and day, giving eight digits of year, month
     * and day with no separators. The tests add six-digit times such as 000000 or 235900 to it.
     */
    private static final String DAY = String.format("%tY%<tm%<td", yesterday(0, 0));

    /** Attendance types: the list, then each group/child by code opens its screen (admin role). */
    @Test
    public void categoryRoutesByCodeAndChild() {
        login(TEACHER);
        Activity a = start(AttCategoryActivity.class, new Intent());
        ExpandableListView e = a.findViewById(R.id.rv_att_category);
        // The adapter is set only after the category request answers, so its presence means the
        // list has loaded.
        waitFor(() -> e.getExpandableListAdapter() != null);
        assertEquals("进出校考勤\n宿舍考勤\n班级查询\n宿舍查询\n教师考勤\n校车考勤\n司机考勤查询\n学生校车查询\n", rows(e));
        // A child index of -1 taps group 0 itself. The expected text is the started screen's
        // simple name followed by its pos_code and classifier extras.
        assertEquals("AttClassActivity 0 0", tap(a, e, 0, -1, "pos_code", "classifier"));
        assertEquals("AttClassActivity 1 0", tap(a, e, 1, 0, "pos_code", "classifier"));
        assertEquals("AttDormitoryActivity 1 1", tap(a, e, 1, 1, "pos_code", "classifier"));
        assertEquals("AttTeacherActivity 3 1", tap(a, e, 2, -1, "pos_code", "classifier"));
        assertEquals("BusDriverActivity 5 0", tap(a, e, 3, 0, "pos_code", "classifier"));
        assertEquals("BusActivity 5 2", tap(a, e, 3, 1, "pos_code", "classifier"));
    }

    /** A class teacher (role_flag 4) goes from a leaf type straight to the class detail. */
    @Test
    public void classRolesOpenDetailDirectly() {
        SharePreferencesUtil p = SharePreferencesUtil.getInstance();
        login(TEACHER);
        // Replaces the main role with the second entry of USER_ROLES, the role_flag 4 role that
        // roleChange in MainPagesTest also selects.
        p.putString("MAIN_USER_ROLE", JsonParser.parseString(p.getString("USER_ROLES")).getAsJsonArray().get(1).toString());
        Activity a = start(AttCategoryActivity.class, new Intent());
        ExpandableListView e = a.findViewById(R.id.rv_att_category);
        waitFor(() -> e.getExpandableListAdapter() != null);
        // For this role the screen sends from_tag instead of classifier, so the extras read differ
        // from the admin test.
        assertEquals("AttClassDetailActivity 0 1", tap(a, e, 0, -1, "pos_code", "from_tag"));
    }

    /** Class list: counts for a picked range, status filter (全部 highlighted after a load), class opens detail; a two-day range counts each student once. */
    @Test
    public void classListCountsFilterAndOpen() {
        login(TEACHER);
        Activity a = start(AttClassActivity.class, new Intent().putExtra("pos_code", "0").putExtra("classifier", "0"));
        ExpandableListView e = a.findViewById(R.id.elv_class);
        // Each pick sets a new time range and the screen reloads; the range ends up as yesterday
        // from 00:00 to 23:59.
        pick(a, R.id.rl_start_time, yesterday(0, 0));
        pick(a, R.id.rl_end_time, yesterday(23, 59));
        assertEquals("一年级\n2个班级\n一(1)班\n2/4人\n一(2)班\n1/4人\n二年级\n2个班级\n二(1)班\n0/4人\n二(2)班\n1/4人\n", rows(e));
        TextView[] s = status(a);
        assertEquals(a.getColor(R.color.colorPrimary), s[0].getCurrentTextColor());
        // The second popup row filters by status; waiting for the loading dialog to close means
        // the filtered list has arrived.
        s[1].performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Only part of the list is checked here, from the first class through the last.
        assertTrue(rows(e).contains("一(1)班\n0/4人\n一(2)班\n1/4人\n二年级\n2个班级\n二(1)班\n0/4人\n二(2)班\n0/4人"));
        s = status(a);
        assertEquals(a.getColor(R.color.colorPrimary), s[1].getCurrentTextColor());
        assertFalse(a.getColor(R.color.colorPrimary) == s[0].getCurrentTextColor());
        // The picked times are sent as fourteen digits with the seconds set to zero, so 00:00
        // becomes 000000 and 23:59 becomes 235900. Status is 1 because of the filter chosen above.
        assertEquals("AttClassDetailActivity 102 一(2)班 " + DAY + "000000 " + DAY + "235900 1 0",
                tap(a, e, 0, 1, "cls_id", "title", "start_time", "end_time", "status", "pos_code"));
        // Resets the filter to all before the wider range below.
        status(a)[0].performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Yesterday at 23:59 plus one day is today at 23:59, so the range covers two days. The
        // first class still shows 4/4 rather than a higher count.
        Calendar today = yesterday(23, 59);
        today.add(Calendar.DAY_OF_MONTH, 1);
        pick(a, R.id.rl_end_time, today);
        assertTrue(rows(e), rows(e).startsWith("一年级\n2个班级\n一(1)班\n4/4人\n"));
    }

    /** Class detail: counts, chart labels, tab titles with counts, title; the status popup filter changes them and the pages' students. */
    @Test
    public void classDetailCountsAndFilter() {
        login(TEACHER);
        // Starts the detail screen with the whole of yesterday as its range and status 0.
        AttClassDetailActivity a = detail(DAY + "000000");
        // The tab titles carry counts that are filled in only when the answer arrives, so this
        // text shows the load has finished.
        waitFor(() -> tabs(a).contains("异常打卡 （2人）"));
        assertEquals("打卡 （2人）|异常打卡 （2人）|", tabs(a));
        assertEquals("打卡(2人)异常打卡(2人)一(1)班", text(a, R.id.tvHasRead) + text(a, R.id.tvNoRead) + text(a, R.id.toolbar_title));
        TextView[] s = status(a);
        assertEquals(a.getColor(R.color.colorPrimary), s[0].getCurrentTextColor());
        // Choosing the second status row reloads the detail; its count text changing to zero marks
        // the end of the reload.
        s[1].performClick();
        waitFor(() -> text(a, R.id.tvHasRead).equals("打卡(0人)"));
        assertEquals("打卡 （0人）|异常打卡 （4人）|", tabs(a));
        // The first page has no students and shows its empty text, so the dump of the pager goes
        // straight on to the other page's students.
        assertTrue(texts(a.findViewById(R.id.vp_att_class)).startsWith("暂无学生\n张三\n一年级1班\n未打卡\n"));
    }

    /** Class detail failures: a refused time shows the message and closes the loading dialog; no stored role still loads, untitled; code 300 opens login. */
    @Test
    public void classDetailFailureAnswers() {
        login(TEACHER);
        // A start time the server refuses as a time value; its message appears in the empty panel.
        AttClassDetailActivity b = detail("bad");
        waitFor(() -> text(b, R.id.tv_status_title).equals("时间格式错误"));
        assertTrue(b.findViewById(R.id.rl_empty).isShown());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // An empty stored role still lets the screen load, and the toolbar title is then empty.
        SharePreferencesUtil.getInstance().putString("MAIN_USER_ROLE", "");
        AttClassDetailActivity d = detail(DAY + "000000");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(d, R.id.toolbar_title));

        // A token the server does not accept, which it answers with code 300.
        SharePreferencesUtil.getInstance().putString("TOKEN", "x");
        AttClassDetailActivity c = detail(DAY + "000000");
        // The detail screen closes itself on code 300, and the started screen is expected to be
        // LoginActivity.
        waitFor(c::isFinishing);
        assertEquals("LoginActivity", ScoreTest.open(c));
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Only the start time varies between callers. Class, title, end time, status and the other
     * extras are fixed.
     */
    private AttClassDetailActivity detail(String startTime) {
        return start(AttClassDetailActivity.class, new Intent().putExtra("cls_id", "101").putExtra("title", "一(1)班")
                .putExtra("start_time", startTime).putExtra("end_time", DAY + "235900").putExtra("pos_code", "0")
                .putExtra("dateDes", "d").putExtra("status", "0").putExtra("classifier", "0"));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Joins the tab titles with a | after each title, the last one included, which the expected
     * strings repeat.
     */
    private static String tabs(Activity a) {
        TabLayout t = a.findViewById(R.id.tab_att_class);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < t.getTabCount(); i++) {
            b.append(t.getTabAt(i).getText()).append('|');
        }
        return b.toString();
    }

    /** Opens the status popup; its 全部, 留校, 离校 rows. */
    private static TextView[] status(Activity a) {
        a.findViewById(R.id.rl_status).performClick();
        // The popup is not part of the activity's views, so its content is taken from the
        // application's latest popup window.
        android.view.View v = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        return new TextView[]{v.findViewById(R.id.tv_all), v.findViewById(R.id.tv_stay), v.findViewById(R.id.tv_leave)};
    }

    /** Picks c's date and time in the picker the row opens, then waits for any reload. */
    static void pick(Activity a, int row, Calendar c) {
        // Tapping the row opens a date dialog first. Calendar months count from zero, as
        // updateDate expects, so they are passed on unchanged.
        a.findViewById(row).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        d.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // The time dialog is shown only after the date confirmation has run on the main looper, so
        // the looper has to be idled before it can be read.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog t = (TimePickerDialog) ShadowDialog.getLatestDialog();
        t.updateTime(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
        t.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        // The latest dialog at this point is the screen's loading dialog, if it reloads, so the
        // wait ends once any reload has finished.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Returns the day before now with the given hour and minute; callers use 0:00 and 23:59 for
     * the two ends of a day.
     */
    private static Calendar yesterday(int h, int m) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        c.set(Calendar.HOUR_OF_DAY, h);
        c.set(Calendar.MINUTE, m);
        return c;
    }

    /** Group and child texts as the list's adapter draws them. */
    private static String rows(ExpandableListView e) {
        // Views come from the adapter with no view to reuse, so groups that are collapsed in the
        // list are read as well.
        ExpandableListAdapter ad = e.getExpandableListAdapter();
        StringBuilder b = new StringBuilder();
        for (int g = 0; g < ad.getGroupCount(); g++) {
            b.append(texts(ad.getGroupView(g, false, null, e)));
            for (int c = 0; c < ad.getChildrenCount(g); c++) {
                b.append(texts(ad.getChildView(g, c, false, null, e)));
            }
        }
        // Removes the lines holding only the › mark, so the expected strings hold just names and
        // counts.
        return b.toString().replace("›\n", "");
    }

    /** Taps group g (c < 0) or its child c, then names the started screen and the given extras. */
    private static String tap(Activity a, ExpandableListView e, int g, int c, String... keys) {
        // A child gets a flat list position only while its group is expanded.
        if (c >= 0) {
            e.expandGroup(g);
        }
        // The packed group or child position is turned into the flat position that
        // performItemClick expects, so the list's own click listener runs.
        e.performItemClick(e, e.getFlatListPosition(c < 0 ? ExpandableListView.getPackedPositionForGroup(g)
                : ExpandableListView.getPackedPositionForChild(g, c)), 0);
        return ScoreTest.open(a, keys);
    }
}
