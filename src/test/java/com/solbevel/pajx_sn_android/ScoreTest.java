/*
 * Checks the score screens: the exam list in ScoreActivity for a teacher and for a parent, the
 * class ranking in ScoreDetailActivity and the per-subject report in ScoreReportActivity. Each
 * test logs in with a role, starts a screen with extras, waits on the adapter's item count through
 * list, and then compares the rows' text from shown or texts, or the Intent a tap starts as read
 * by open. The static helpers list, shown and lay are package-visible and need an Activity that
 * start has built. lay must run before child views are read, because a RecyclerView only creates
 * row views in a layout pass.
 */
package com.solbevel.pajx_sn_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.rcw.swiperefreshrecyclerview.SwipeRefreshRecyclerView;
import com.solbevel.pajx_sn_android.ui.activity.score.ScoreActivity;
import com.solbevel.pajx_sn_android.ui.activity.score.ScoreDetailActivity;
import com.solbevel.pajx_sn_android.ui.activity.score.ScoreReportActivity;

import org.junit.Test;

public class ScoreTest extends AppTest {

    /** Teacher's exam list: 10 rows, 12 after load more; a tap opens the class ranking of that exam. */
    @Test
    public void teacherExamsPageAndOpenRanking() {
        ScoreActivity a = exams(TEACHER);
        // Load more is called directly, so the count goes from 10 to 12 without any scrolling, and
        // list then waits for exactly 12 items.
        a.onLoadMore();
        RecyclerView r = list(a, R.id.srv_base_list, 12);
        String t = shown(r);
        // Only the two ends are compared: the newest exam comes first and the last row, index 11,
        // is 第1次月考 of 2024-03-01.
        assertTrue(t.startsWith("第12次周测\n2024-05-22\n第11次月考\n") && t.endsWith("第1次月考\n2024-03-01\n"));
        // Child 11 exists only because lay made the list 9000 pixels tall, which is enough for all
        // 12 rows to be laid out.
        r.getChildAt(11).performClick();
        assertEquals("ScoreDetailActivity e101 第1次月考 一年级1班 2024-03-01", open(a, "exam_id", "exam_name", "cls_name", "exam_time"));
    }

    /** Parent's tap opens the child's report (stu_id); the report shows the header and one row per subject. */
    @Test
    public void parentOpensChildReport() {
        ScoreActivity a = exams(PARENT);
        list(a, R.id.srv_base_list, 10).getChildAt(0).performClick();
        // peekNextStartedActivity leaves the Intent queued, so open below can still read it, and i
        // keeps the Intent used to start the report.
        Intent i = shadowOf(a).peekNextStartedActivity();
        assertEquals("ScoreReportActivity e112 10101", open(a, "exam_id", "stu_id"));
        ScoreReportActivity b = start(ScoreReportActivity.class, i);
        RecyclerView r = b.findViewById(R.id.rv_score);
        // The item count is awaited before any text is read; 3 matches the three subjects in the
        // expected rows.
        waitFor(() -> r.getAdapter().getItemCount() == 3);
        assertEquals("示例学校\n第12次周测\n张大山\n一(1)班\n2024-05-22\n",
                text(b, R.id.tv_school, R.id.tv_score_name, R.id.tv_name, R.id.tv_class, R.id.tv_exam_time));
        assertEquals("语文\n77\n第3名\n数学\n68\n第3名\n英语\n87\n第1名\n", shown(r));
    }

    /** Class ranking sorted by total; choosing 数学 in the subject popup reloads with that key. */
    @Test
    public void rankingBySubject() {
        login(TEACHER);
        Activity a = start(ScoreDetailActivity.class, new Intent().putExtra("exam_id", "e101").putExtra("exam_name", "第1次月考"));
        RecyclerView r = list(a, R.id.srv_class_score, 5);
        // The 5 items are the subject header (总分, 切换科目) plus four students ranked by total, from
        // 246 down to 221.
        assertEquals("总分\n切换科目 ▼\n1\n王五\n246\n2\n张三\n234\n3\n赵六\n228\n4\n李四\n221\n", texts(r));
        // Clicking the header opens the subject popup, which is then found as the latest
        // PopupWindow.
        a.findViewById(R.id.rl_head).performClick();
        waitFor(() -> shadowOf(a.getApplication()).getLatestPopupWindow() != null);
        GridView g = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gv_subject);
        // The adapter's own view for position 2 is passed as the clicked cell, with 2 also as its
        // id; position 2 is 数学, as the reloaded header shows.
        g.performItemClick(g.getAdapter().getView(2, null, g), 2, 2);
        // shown lays the list out again on every poll, so the condition holds only once the 数学
        // scores arrive in their new order.
        waitFor(() -> shown(r).startsWith("数学\n切换科目 ▼\n1\n赵六\n92\n2\n王五\n83\n3\n张三\n69\n4\n李四\n64\n"));
    }

    /** An unknown exam shows the server's message on the ranking and on the report. */
    @Test
    public void unknownExamShowsError() {
        login(TEACHER);
        Intent i = new Intent().putExtra("exam_id", "e999").putExtra("stu_id", "10101");
        // One Intent carries both exam_id and stu_id, so the same unknown exam reaches both the
        // ranking and the report.
        for (Activity a : new Activity[]{start(ScoreDetailActivity.class, i), start(ScoreReportActivity.class, i)}) {
            // The whole window is searched, because the message need not sit inside a list.
            waitFor(() -> texts(a.getWindow().getDecorView()).contains("考试不存在"));
        }
    }

    private ScoreActivity exams(String phone) {
        login(phone);
        // cls_name is passed through: it comes back as the cls_name extra of the ranking Intent
        // checked in teacherExamsPageAndOpenRanking.
        ScoreActivity a = start(ScoreActivity.class, new Intent().putExtra("cls_id", "101").putExtra("cls_name", "一年级1班"));
        // Waits for the first page of 10, so every caller starts from a loaded list.
        list(a, R.id.srv_base_list, 10);
        return a;
    }

    /** The list once it has n rows, laid out tall enough to hold them all. */
    static RecyclerView list(Activity a, int id, int n) {
        // The id names the SwipeRefreshRecyclerView wrapper; the adapter belongs to the
        // RecyclerView inside it.
        RecyclerView r = ((SwipeRefreshRecyclerView) a.findViewById(id)).getRecyclerView();
        waitFor(() -> r.getAdapter().getItemCount() == n);
        return lay(r);
    }

    /** The rows' texts, arrows left out. */
    static String shown(RecyclerView r) {
        return texts(lay(r)).replace("›\n", "");
    }

    static RecyclerView lay(RecyclerView r) {
        // EXACTLY specs force a 1000 by 9000 size whatever the screen is, so even a 12-row page
        // gets a child view for every row.
        r.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1000, 9000);
        return r;
    }

    private static String text(Activity a, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            b.append(texts(a.findViewById(id)));
        }
        return b.toString();
    }

    /** The screen started last and the given extras. */
    static String open(Activity a, String... keys) {
        Intent i = next(a);
        // The regex drops everything up to the last dot, so com.solbevel...ScoreDetailActivity
        // becomes ScoreDetailActivity.
        StringBuilder b = new StringBuilder(i.getComponent().getClassName().replaceAll(".*\\.", ""));
        for (String k : keys) {
            // A missing extra is returned as null by getStringExtra and appended as the text null.
            b.append(' ').append(i.getStringExtra(k));
        }
        return b.toString();
    }
}
