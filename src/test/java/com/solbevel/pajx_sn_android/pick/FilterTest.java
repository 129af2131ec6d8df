/*
 * Opens FilterActivity as a teacher, picks a status and a type by their labels, and checks the
 * toast and the codes in the result Intent. confirm destroys the screens opened earlier, so every
 * call starts a fresh FilterActivity. It waits until the type labels have loaded before it clicks
 * anything.
 */
package com.solbevel.pajx_sn_android.pick;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.ui.activity.oa.FilterActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FilterTest extends PickBaseTest {
    private FilterActivity screen;

    @Before
    public void logIn() {
        login(TEACHER);
    }

    private Intent confirm(String status, String type, String toast) {
        // Also runs as the @After step of PickBaseTest; calling it here closes the screen of the
        // previous confirm within the same test.
        destroyScreens();
        screen = open(FilterActivity.class);
        View types = screen.findViewById(R.id.lgl_type);
        // Clicks would find nothing before the labels arrive, so the exact full list is awaited.
        waitFor(() -> texts(types).equals("全部\n请假\n出差\n加班\n外出\n报销\n采购\n其他\n"));
        find(screen.findViewById(R.id.lgl_status), status).performClick();
        find(types, type).performClick();
        screen.findViewById(R.id.tv_confirm).performClick();
        waitFor(screen::isFinishing);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent();
    }

    /** Labels from api/sys/dic/child/applyType; confirm returns the status/type codes, 全部 giving "" and "0". */
    @Test
    public void returnsChosenCodes() {
        Intent all = confirm("全部", "全部", "筛选条件：状态 全部，类型 全部");
        assertEquals("", all.getStringExtra("status"));
        assertEquals("0", all.getStringExtra("type"));
        // The status labels are read from the screen still held after the first confirm, before
        // the second confirm replaces it.
        assertEquals("全部\n审批中\n审批通过\n审批拒绝\n", texts(screen.findViewById(R.id.lgl_status)));
        // 审批拒绝 maps to code 3 and 报销 to code 5; for choices other than 全部 the toast shows the
        // codes, not the labels.
        Intent chosen = confirm("审批拒绝", "报销", "筛选条件：状态 3，类型 5");
        assertEquals("3", chosen.getStringExtra("status"));
        assertEquals("5", chosen.getStringExtra("type"));
    }
}
