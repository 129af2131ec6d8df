/*
 * Walks the contact picker in ContactActivity as a teacher: the root list of groups and ungrouped
 * teachers, a drill into 教学组 and then 语文组, ticks on people and groups at different levels, and a
 * final confirm. Each step finds rows through list, which waits until rv_list shows a given name.
 * The two parcelable lists in the result Intent are reduced to names before they are compared.
 */
package com.solbevel.pajx_sn_android.pick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.bean.letter.LetterContactBean;
import com.solbevel.pajx_sn_android.ui.activity.oa.contact.ContactActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class ContactTest extends PickBaseTest {
    /**
     * Set at the start of the test; list reads rv_list from it.
     */
    private ContactActivity screen;

    private View list(String shows) {
        // Waiting on a name that only the expected level contains makes each step wait for its
        // reload, instead of reading the level shown before.
        waitFor(() -> texts(screen.findViewById(R.id.rv_list)).contains(shows));
        return screen.findViewById(R.id.rv_list);
    }

    /** Top groups and ungrouped teachers; a group opens its subgroups and members under a crumb trail; back goes up a level, then to the root keeping the ticks; confirm returns them. */
    @Test
    public void picksAcrossSubgroups() {
        login(TEACHER);
        screen = open(ContactActivity.class);
        assertEquals("全选\n行政组\n›\n教学组\n›\n未分组联系人\n吴老师\n郑老师\n", texts(list("郑老师")));
        // Tapping the teacher row itself (id 0) ticks it, as the later ticked check and the
        // returned teachers show.
        tap(list("吴老师"), "吴老师", 0);
        tap(list("教学组"), "教学组", 0);
        assertEquals("语文组\n›\n数学组\n›\n赵老师\n", texts(list("赵老师")));
        tap(list("语文组"), "语文组", 0);
        assertEquals("赵老师\n钱老师\n", texts(list("钱老师")));
        assertEquals("通讯录\n›\n教学组\n›\n语文组\n", texts(screen.findViewById(R.id.rv_head)));
        // 钱老师 is ticked inside the subgroup through its check view, and it is still returned after
        // two steps back.
        tap(list("钱老师"), "钱老师", R.id.iv_check);
        screen.getOnBackPressedDispatcher().onBackPressed();
        tap(list("数学组"), "数学组", R.id.iv_check);
        screen.getOnBackPressedDispatcher().onBackPressed();
        // Back from 语文组 and then from 教学组 lands on the root, where the tick on 吴老师 is kept.
        assertTrue(ticked(list("郑老师"), "吴老师"));
        screen.findViewById(R.id.tv_toolbar_right).performClick();
        waitFor(screen::isFinishing);
        // 1 group (数学组) and 2 teachers (吴老师, 钱老师) give the counts in the toast.
        assertEquals("已选择1个分组，2位老师", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent data = shadowOf(screen).getResultIntent();
        assertEquals("[数学组]", names(data.getParcelableArrayListExtra("groups")));
        assertEquals("[吴老师, 钱老师]", names(data.getParcelableArrayListExtra("teachers")));
    }

    private static String names(List<LetterContactBean> beans) {
        List<String> out = new ArrayList<>();
        // view_type 1 marks a group bean, read by group_name; any other type is read as a teacher
        // name.
        beans.forEach(b -> out.add(b.getView_type() == 1 ? b.getGroup_name() : b.getTea_name()));
        return out.toString();
    }
}
