/*
 * Covers three screens reached from the home page: the points screen, bulletin publishing and the
 * grade and class picker. The points test reads both pager pages as RecyclerViews, loads more, and
 * claims pending points twice to show they are added only once. The bulletin test checks the
 * screen's validation, then reads the stored bulletin straight from the server's private data
 * through reflection. The picker test repeats the same path for every FLAG value. The list helpers
 * come from ScoreTest and AttendanceTest.
 */
package com.solbevel.pajx_sn_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.rcw.swiperefreshrecyclerview.SwipeRefreshListener;
import com.solbevel.pajx_sn_android.ui.activity.credit.MineCreditsActivity;
import com.solbevel.pajx_sn_android.ui.activity.home.BoardPublishActivity;
import com.solbevel.pajx_sn_android.ui.activity.home.ManagerClassActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.GregorianCalendar;

import stub.server.ApiServer;

public class HomeTest extends AppTest {

    /** My points: balance, received and spent rows with load more; claims add the pending points once. */
    @Test
    public void pointsListsAndClaim() {
        login(TEACHER);
        MineCreditsActivity a = start(MineCreditsActivity.class, new Intent());
        TextView total = a.findViewById(R.id.tv_total_credit);
        // The balance shows 120 once the first load has answered.
        waitFor(() -> total.getText().toString().equals("120"));
        // The received-points page is the first fragment and the spent page is the second.
        Fragment pull = a.getSupportFragmentManager().getFragments().get(0);
        RecyclerView r = rows(pull, 10);
        assertTrue(texts(r).startsWith("发布通知\n03/13 09:00\n+10\n每日签到\n03/12 09:00\n+5\n"));
        ((SwipeRefreshListener) pull).onLoadMore();
        // The first page held 10 rows and loading more brings the list to 13, with the oldest
        // entry last.
        assertTrue(texts(rows(pull, 13)).endsWith("发布通知\n03/01 09:00\n+10\n"));
        ((ViewPager) a.findViewById(R.id.vp_credit)).setCurrentItem(1);
        Fragment cost = a.getSupportFragmentManager().getFragments().get(1);
        assertTrue(texts(rows(cost, 10)).startsWith("笔记本\n积分商城兑换\n03/12 15:00\n-20\n图书券\n"));
        ((SwipeRefreshListener) cost).onLoadMore();
        // Used only to wait until the spent list holds 12 rows after loading more.
        rows(cost, 12);
        // The first claim adds 30, so 120 + 30 gives 150. The second claim adds 0 and the balance
        // stays 150.
        for (String add : new String[]{"30", "0"}) {
            a.findViewById(R.id.tv_pull_credit).performClick();
            waitFor(() -> ("本次拉取积分：" + add).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("150", total.getText().toString());
            // A claim always moves the pager back to the received page, which then reloads with
            // the claim as its first row.
            assertEquals(0, ((ViewPager) a.findViewById(R.id.vp_credit)).getCurrentItem());
            waitFor(() -> texts(rows(pull, 10)).startsWith("领取积分\n"));
        }
    }

    /** Bulletin: an empty title is refused on the screen; title, content and end time are stored, result 300. */
    @Test
    public void bulletinPublish() throws Exception {
        login(TEACHER);
        Activity a = start(BoardPublishActivity.class, new Intent());
        View publish = a.findViewById(R.id.tv_toolbar_right);
        // With the title empty the toast appears at once, without waiting, and the button stays
        // enabled.
        publish.performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(publish.isEnabled());
        ((EditText) a.findViewById(R.id.et_board_title)).setText("运动会");
        ((EditText) a.findViewById(R.id.et_board_content)).setText("周五举行");
        // GregorianCalendar months also count from zero, so month 0 is the first month of the
        // year.
        AttendanceTest.pick(a, R.id.ll_board_select_time, new GregorianCalendar(2030, 0, 2, 8, 30));
        assertFalse(a.isFinishing());
        publish.performClick();
        waitFor(a::isFinishing);
        // On success the screen finishes with result code 300.
        assertEquals(300, shadowOf(a).getResultCode());
        // The server keeps what it stores in a private field named data, so reflection is used to
        // read it.
        Field f = ApiServer.class.getDeclaredField("data");
        f.setAccessible(true);
        // The end time is stored with seconds added, in the format shown in the expected text.
        assertTrue(((JsonObject) f.get(server)).getAsJsonArray("bulletins").get(1).toString()
                .contains("\"title\":\"运动会\",\"content\":\"周五举行\",\"show_end_time\":\"2030-01-02 08:30:00\""));
    }

    /** Grade/class picker: a grade shows its classes; a class opens each FLAG's screen with its ids and names. */
    @Test
    public void classPickerOpensEachTarget() {
        login(TEACHER);
        // Each pair is a FLAG value and the simple name of the screen a chosen class should open.
        String[][] targets = {{"HOMEWORK", "HomeWorkActivity"}, {"MINE_CLASS", "MineClassActivity"},
                {"SCORE", "ScoreActivity"}, {"FAMILY_PHONE", "FamilyPhoneActivity"}, {"LEAVE", "LeaveActivity"}};
        for (String[] t : targets) {
            Activity a = start(ManagerClassActivity.class, new Intent().putExtra("FLAG", t[0]));
            RecyclerView grades = a.findViewById(R.id.rv_grade);
            RecyclerView classes = a.findViewById(R.id.rv_class);
            // Waiting for two grades means the grade and class request has answered.
            waitFor(() -> grades.getAdapter().getItemCount() == 2);
            // Before any tap the class list shows the classes of the first grade.
            assertEquals("一年级\n二年级\n一年级1班\n一年级2班\n", ScoreTest.shown(grades) + ScoreTest.shown(classes));
            // Tapping the second grade replaces the class list with that grade's classes.
            grades.getChildAt(1).performClick();
            assertEquals("二年级1班\n二年级2班\n", ScoreTest.shown(classes));
            classes.getChildAt(1).performClick();
            // The second class of the second grade is sent as class id 202, grade id 2 and both
            // names.
            assertEquals(t[1] + " 202 2 二年级2班 二年级", ScoreTest.open(a, "cls_id", "gra_id", "cls_name", "gra_name"));
        }
    }

    /** The fragment's list once it holds n rows, laid out. */
    private static RecyclerView rows(Fragment f, int n) {
        // The list is a SwipeRefreshRecyclerView, and the rows live in the RecyclerView it wraps.
        RecyclerView r = ((com.rcw.swiperefreshrecyclerview.SwipeRefreshRecyclerView) f.getView().findViewById(R.id.srv_base_list)).getRecyclerView();
        waitFor(() -> r.getAdapter().getItemCount() == n);
        return ScoreTest.lay(r);
    }
}
