/*
 * Drives the letter receiver picker: grades from the cascade, a grade expanded into its classes,
 * students of one class picked in an AlertDialog, and whole classes and grades checked. Every test
 * starts as a teacher on a loaded list. result waits for the screen to finish, checks the toast
 * and the result code, and returns the Intent with its id lists.
 */
package com.solbevel.pajx_sn_android.pick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.ui.activity.letter.LetterReceiverActivity;
import com.solbevel.pajx_sn_android.ui.fragment.letter.LetterClassFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class LetterReceiverTest extends PickBaseTest {
    private LetterReceiverActivity screen;
    private View rv;

    @Before
    public void openReceivers() {
        login(TEACHER);
        screen = open(LetterReceiverActivity.class);
        rv = screen.findViewById(R.id.rv_list);
        // 二年级 appearing means the grade list has loaded.
        waitFor(() -> texts(rv).contains("二年级"));
    }

    private Intent result(String toast) {
        waitFor(screen::isFinishing);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent();
    }

    /** Grades from api/app/grade/cascade; a class's students ticked in the dialog, a class and a grade checked; confirm hands them back. */
    @Test
    public void picksGradeClassAndStudents() {
        assertEquals("全选\n一年级\n›\n二年级\n›\n", texts(rv));
        tap(rv, "一年级", 0);
        // Expanding 一年级 inserts its classes between it and 二年级, and its arrow becomes ▾.
        assertTrue(texts(rv).contains("一年级\n▾\n一年级1班\n›\n一年级2班\n›\n二年级"));
        tap(rv, "一年级1班", 0);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("张三\n李四\n王五\n赵六\n", texts(dialog.getListView()));
        // Items 0 and 2 are 张三 and 王五, which come back as the student ids 10101 and 10103.
        shadowOf(dialog.getListView()).performItemClick(0);
        shadowOf(dialog.getListView()).performItemClick(2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Checking 一年级2班 through its check view selects the whole class (cls_id 102), apart from
        // the students picked in 一年级1班.
        tap(rv, "一年级2班", R.id.iv_check);
        // Checking 二年级 gives the grade id 2.
        tap(rv, "二年级", R.id.iv_check);
        screen.findViewById(R.id.tv_toolbar_right).performClick();
        Intent data = result("已选择1个年级，1个班级，2名学生");
        // The getter defaults to true, so this passes only if the extra is present and false.
        assertFalse(data.getBooleanExtra("select_all", true));
        assertEquals(Arrays.asList("2"), data.getStringArrayListExtra("gra_ids"));
        assertEquals(Arrays.asList("102"), data.getStringArrayListExtra("cls_ids"));
        assertEquals(Arrays.asList("10101", "10103"), data.getStringArrayListExtra("stu_ids"));
    }

    /** Checking a grade unchecks its classes and blocks opening it; 全选 then back returns the whole school (also after the host handed null lists to setSelection). */
    @Test
    public void gradeAndSelectAllRules() {
        ((LetterClassFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_letter_receiver))
                .setSelection(false, null, null, null);
        // The fragment has just received null lists from setSelection; expanding 一年级 must still
        // work.
        tap(rv, "一年级", 0);
        tap(rv, "一年级1班", R.id.iv_check);
        assertTrue(ticked(rv, "一年级1班"));
        // Checking the grade clears the tick on its class 一年级1班.
        tap(rv, "一年级", R.id.iv_check);
        assertFalse(ticked(rv, "一年级1班"));
        assertTrue(ticked(rv, "一年级"));
        // With the grade checked, a tap that would open it gives a toast instead.
        tap(rv, "一年级", 0);
        assertEquals("您已选择全校/全年级，如需调整，请先取消选择", ShadowToast.getTextOfLatestToast());
        tap(rv, "全选", 0);
        assertTrue(ticked(rv, "二年级"));
        // Back, not the confirm button, also finishes with RESULT_OK and the whole-school
        // selection.
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(result("已选择全校").getBooleanExtra("select_all", false));
    }
}
