/*
 * Shows LessonDialog and OaLeaveDialog over a MessageActivity and checks their text, their
 * callbacks and that each closes after a choice. Every callback appends to got, so the final
 * assertion on got also checks the order in which the confirms fired.
 */
package com.solbevel.pajx_sn_android.pick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.RatingBar;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.ui.activity.mine.MessageActivity;
import com.solbevel.pajx_sn_android.ui.view.dialog.LessonDialog;
import com.solbevel.pajx_sn_android.ui.view.dialog.OaLeaveDialog;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DialogTest extends PickBaseTest {
    private Activity screen;
    /**
     * Shared by all callbacks in one test; JUnit builds a new test object for each method, so it
     * starts empty every time.
     */
    private final List<String> got = new ArrayList<>();

    @Before
    public void openScreen() {
        screen = open(MessageActivity.class);
    }

    private static String shown(Dialog dialog) {
        waitFor(() -> true);
        return texts(dialog.getWindow().getDecorView());
    }

    private LessonDialog lesson(int mode) {
        LessonDialog dialog = new LessonDialog(screen);
        // Mode 0 sets up the comment view and mode 1 the pay view, as the titles 课程评价 and 购买课程 in
        // the tests show.
        dialog.setViewVisable(mode);
        // In pay mode the price is shown as 30学币.
        dialog.setPayPrice("30");
        dialog.setConfirmListener(new LessonDialog.ConfirmListener() {
            @Override
            public void onCommentConfirmClick(float score) {
                got.add("评分" + score);
            }

            @Override
            public void onPayConfirmClick() {
                got.add("支付");
            }
        });
        dialog.show();
        return dialog;
    }

    /** LessonDialog: comment mode confirms the chosen score; pay mode shows the price and confirms payment. */
    @Test
    public void lessonDialog() {
        LessonDialog comment = lesson(0);
        // A rating of 3 reaches onCommentConfirmClick as the float 3.0, so it is recorded as
        // 评分3.0.
        comment.<RatingBar>findViewById(R.id.rb_comment).setRating(3);
        assertEquals("课程评价\n3.0\n取消\n确定\n", shown(comment));
        comment.findViewById(R.id.tv_confirm).performClick();
        LessonDialog pay = lesson(1);
        assertEquals("购买课程\n30学币\n取消\n确定\n", shown(pay));
        pay.findViewById(R.id.tv_confirm).performClick();
        // The comment confirm ran first, so its entry comes before 支付.
        assertEquals("[评分3.0, 支付]", got.toString());
        assertFalse(comment.isShowing() || pay.isShowing());
    }

    /** OaLeaveDialog: types listed, the given one marked; tapping one calls back with index and text and closes. */
    @Test
    public void oaLeaveDialog() {
        OaLeaveDialog dialog = new OaLeaveDialog(screen);
        // Index 1 marks 事假 as the current choice.
        dialog.setLeaveBeans(Arrays.asList("病假", "事假", "婚假"), 1);
        // which and data are joined as text, so tapping index 2 records 2婚假.
        dialog.setConfirmListener((which, data) -> got.add(which + data));
        dialog.show();
        assertEquals("请选择\n病假\n事假\n婚假\n", shown(dialog));
        View root = dialog.getWindow().getDecorView();
        // The tick is looked up in the row that holds the 事假 text, which is that text view's
        // parent.
        assertEquals(View.VISIBLE, ((View) find(root, "事假").getParent()).findViewById(R.id.iv_check).getVisibility());
        tap(root, "婚假", 0);
        assertEquals("[2婚假]", got.toString());
        assertFalse(dialog.isShowing());
    }
}
