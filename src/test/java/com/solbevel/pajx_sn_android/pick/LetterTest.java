/*
 * Opens LetterActivity as a teacher and works its two tabs: the inbox, which pages when scrolled,
 * and the outbox, which deletes a letter after a dialog. list selects a tab and then takes the
 * fragment at the same index from the fragment manager. It therefore relies on the fragments being
 * registered in tab order.
 */
package com.solbevel.pajx_sn_android.pick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.rcw.swiperefreshrecyclerview.SwipeRefreshRecyclerView;
import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.ui.activity.letter.LetterActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LetterTest extends PickBaseTest {
    private LetterActivity screen;

    @Before
    public void openLetters() {
        login(TEACHER);
        screen = open(LetterActivity.class);
    }

    private RecyclerView list(int tab) {
        screen.<TabLayout>findViewById(R.id.tab_letter).getTabAt(tab).select();
        waitFor(() -> true);
        return ((SwipeRefreshRecyclerView) screen.getSupportFragmentManager().getFragments().get(tab).getView()
                .findViewById(R.id.srv_base_list)).getRecyclerView();
    }

    /** Inbox: first page of 10 letters newest first, no delete control; scrolling to the end loads page 2. */
    @Test
    public void inboxLoadsMore() {
        RecyclerView rv = list(0);
        // The first page holds 10 of the 13 letters.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        assertTrue(texts(rv).startsWith("校信13：本周安排\n第13周工作安排，请查收。\n发件人：教务处\n"));
        assertFalse(texts(rv).contains("删除"));
        // Scrolling to the last row of the page loads the next page; 13 is 10 plus the 3 letters
        // of page two.
        rv.smoothScrollToPosition(9);
        waitFor(() -> rv.getAdapter().getItemCount() == 13);
        // Rows outside the viewport have no child views, so letter 1 only shows up after scrolling
        // to position 12.
        rv.scrollToPosition(12);
        waitFor(() -> texts(rv).contains("校信1：本周安排\n"));
    }

    /** Outbox: sent letters; delete asks in a dialog, then api/app/campus/message/delete and the list reloads without it. */
    @Test
    public void outboxDeletes() {
        RecyclerView rv = list(1);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertTrue(texts(rv).startsWith("致家长的信3\n删除\n请督促孩子按时完成作业。\n发件人：王老师\n"));
        // The delete control sits in the same row as the title text.
        tap(rv, "致家长的信3", R.id.tv_delete);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_des);
        assertEquals("此校信尚未发送，确定删除？", message.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // After the confirm the list reloads with one letter fewer, and the next newest letter
        // leads.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertTrue(texts(rv).startsWith("致家长的信2\n"));
    }
}
