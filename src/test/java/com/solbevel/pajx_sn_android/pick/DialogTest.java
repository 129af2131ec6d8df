package com.solbevel.pajx_sn_android.pick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.ui.activity.mine.MessageActivity;
import com.solbevel.pajx_sn_android.ui.view.dialog.CircleCornerDialog;
import com.solbevel.pajx_sn_android.ui.view.dialog.CommonDialog;
import com.solbevel.pajx_sn_android.ui.view.dialog.LessonDialog;
import com.solbevel.pajx_sn_android.ui.view.dialog.OaLeaveDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DialogTest extends PickBaseTest {
    private Activity screen;
    private final List<String> got = new ArrayList<>();

    @Before
    public void openScreen() {
        screen = open(MessageActivity.class);
    }

    private static String shown(Dialog dialog) {
        waitFor(() -> true);
        return texts(dialog.getWindow().getDecorView());
    }

    /** CircleCornerDialog edit mode: hint as text, delete clears, confirm hands the text over and closes; cancel closes. */
    @Test
    public void circleCornerDialog() {
        CircleCornerDialog dialog = new CircleCornerDialog(screen);
        dialog.setTitle("修改名称");
        dialog.setViewVisible(1);
        dialog.setHintMessage("一年级1班");
        dialog.setConfirmListener(et -> got.add(et.getText().toString()));
        dialog.show();
        assertEquals("修改名称\n一年级1班\n取消\n确定\n", shown(dialog));
        dialog.findViewById(R.id.iv_delete).performClick();
        dialog.<EditText>findViewById(R.id.et_message).append("一(1)班");
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("[一(1)班]", got.toString());
        assertFalse(dialog.isShowing());
        dialog.show();
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, got.size());
    }

    private Dialog common(CommonDialog.Builder builder) {
        builder.setLayoutRes(R.layout.sign_setting_poi).setChildViewListener(new CommonDialog.ChildViewListener() {
            @Override
            public void onDialogChildView(AlertDialog dialog, View child) {
                EditText name = child.findViewById(R.id.et_location_name);
                name.setText("东门");
                builder.setSingleData(name);
            }

            @Override
            public void onDialogConfirm(AlertDialog dialog, EditText name) {
                got.add(name.getText().toString());
            }
        }).build(screen);
        return ShadowDialog.getLatestDialog();
    }

    /** CommonDialog: title/buttons around the child layout, confirm passes the edit box and closes; next builder has defaults, cancel closes. */
    @Test
    public void commonDialog() {
        Dialog first = common(CommonDialog.newBuilder().setCommonTitle("完善地点名称").setConfirmText("确认")
                .setCancelText("跳过"));
        assertEquals("完善地点名称\n东门\n跳过\n确认\n", shown(first));
        first.findViewById(R.id.tv_confirm).performClick();
        assertEquals("[东门]", got.toString());
        assertFalse(first.isShowing());
        Dialog second = common(CommonDialog.newBuilder());
        assertEquals("温馨提示\n东门\n", shown(second));
        second.findViewById(R.id.tv_cancel).performClick();
        assertFalse(second.isShowing());
        assertEquals(1, got.size());
    }

    private LessonDialog lesson(int mode) {
        LessonDialog dialog = new LessonDialog(screen);
        dialog.setViewVisable(mode);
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
        comment.<RatingBar>findViewById(R.id.rb_comment).setRating(3);
        assertEquals("课程评价\n3.0\n取消\n确定\n", shown(comment));
        comment.findViewById(R.id.tv_confirm).performClick();
        LessonDialog pay = lesson(1);
        assertEquals("购买课程\n30学币\n取消\n确定\n", shown(pay));
        pay.findViewById(R.id.tv_confirm).performClick();
        assertEquals("[评分3.0, 支付]", got.toString());
        assertFalse(comment.isShowing() || pay.isShowing());
    }

    /** OaLeaveDialog: types listed, the given one marked; tapping one calls back with index and text and closes. */
    @Test
    public void oaLeaveDialog() {
        OaLeaveDialog dialog = new OaLeaveDialog(screen);
        dialog.setLeaveBeans(Arrays.asList("病假", "事假", "婚假"), 1);
        dialog.setConfirmListener((which, data) -> got.add(which + data));
        dialog.show();
        assertEquals("请选择\n病假\n事假\n婚假\n", shown(dialog));
        View root = dialog.getWindow().getDecorView();
        assertEquals(View.VISIBLE, ((View) find(root, "事假").getParent()).findViewById(R.id.iv_check).getVisibility());
        tap(root, "婚假", 0);
        assertEquals("[2婚假]", got.toString());
        assertFalse(dialog.isShowing());
    }
}
