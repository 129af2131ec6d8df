/*
 * Checks the pages MainActivity hosts after a login: the Mine page's header, rows, role change and
 * logout, the parent-class article list, and the home rows. Each test logs in through main or
 * login, starts MainActivity, taps through click so ButterKnife's debounce is released, and reads
 * the started screen with shown. shown prints the simple class name with its extras sorted by key,
 * so expected strings do not depend on the order the extras were added.
 */
package com.solbevel.pajx_sn_android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbevel.pajx_sn_android.ui.activity.MainActivity;
import com.solbevel.pajx_sn_android.ui.activity.RoleListActivity;
import com.solbevel.pajx_sn_android.ui.activity.WebActivity;
import com.solbevel.pajx_sn_android.ui.activity.credit.CreditsStoreActivity;
import com.solbevel.pajx_sn_android.ui.fragment.ParentClassFragment;
import com.solbevel.pajx_sn_android.utils.SharePreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.TreeMap;

/** The main screen's pages as MainActivity hosts them: Mine, parent-class articles, home rows, role change. */
public class MainPagesTest extends AppTest {

    private static SharePreferencesUtil sp() {
        return SharePreferencesUtil.getInstance();
    }

    /**
     * Returns only after the login has been stored, so the main screen starts already logged in.
     */
    private static MainActivity main(String phone) {
        login(phone);
        return start(MainActivity.class, new Intent());
    }

    /** Taps a view and lets the main looper run (ButterKnife debounces clicks until it does). */
    private static void click(View view) {
        view.performClick();
        // A condition that is always true makes waitFor idle the main looper once and return.
        waitFor(() -> true);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Simple class name of the started screen with its extras, e.g. "WebActivity{TITLE=文章}". */
    private static String shown(Intent in) {
        // A TreeMap orders the extras by key, so TITLE always comes before URL.
        Map<String, Object> extras = new TreeMap<>();
        if (in.getExtras() != null) {
            for (String key : in.getExtras().keySet()) {
                extras.put(key, in.getExtras().get(key));
            }
        }
        String name = in.getComponent().getClassName();
        // The part after the last dot is the simple name. Braces appear only when the intent has
        // extras, as in "MainActivity" when it has none.
        return name.substring(name.lastIndexOf('.') + 1) + (extras.isEmpty() ? "" : extras);
    }

    /** 切换角色 on the Mine page lists USER_ROLES; a tap stores that role as MAIN_USER_ROLE and reopens the main screen, whose Mine header shows it. */
    @Test
    public void roleChange() {
        MainActivity main = main(TEACHER);
        click(main.findViewById(R.id.rl_change_role));
        // The role list is started from the intent the Mine row started.
        RoleListActivity roles = start(RoleListActivity.class, next(main));
        ListView list = roles.findViewById(R.id.lv_role);
        assertEquals("教务管理员 一(1)班\n示例学校\n班主任 一(1)班\n示例学校\n", texts(list));
        // Position 1 is the second role, the class teacher one.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(sp().getString("MAIN_USER_ROLE").contains("\"role_flag\":\"4\""));
        assertEquals("已切换为班主任 一(1)班", ShadowToast.getTextOfLatestToast());
        assertTrue(roles.isFinishing());
        Intent reopen = next(roles);
        assertEquals("MainActivity", shown(reopen));
        // Here the flags must match exactly, with no other flags set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, reopen.getFlags());
        // A fresh MainActivity started from the reopen intent reads the new role name into the
        // Mine header.
        assertEquals("班主任", text(start(MainActivity.class, reopen).findViewById(R.id.tv_identify)));
    }

    /** Mine profile: name, identity (role_name, else class name + 班), red dot iff VERSION > versionCode, invite row by MAIN_INVITE. */
    @Test
    public void mineProfile() {
        MainActivity main = main(TEACHER);
        assertEquals("王老师", text(main.findViewById(R.id.tv_name)));
        assertEquals("教务管理员", text(main.findViewById(R.id.tv_identify)));
        // After login VERSION is 2, so the red dot shows; once it is set to 1 below, the dot is
        // hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_red).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_invite).getVisibility());
        sp().putInt("VERSION", 1);
        sp().putBoolean("MAIN_INVITE", false);
        // Neither case has a role_name. With cls_show_name present, 班 is added to it; with only
        // cls_name, that name is shown as it is.
        String[][] cases = {{"\"cls_show_name\":\"3年级2\",\"cls_name\":\"x\"", "3年级2班"},
                {"\"cls_name\":\"高一1班\"", "高一1班"}};
        for (String[] c : cases) {
            sp().putString("MAIN_USER_ROLE", "{" + c[0] + "}");
            main = start(MainActivity.class, new Intent());
            assertEquals(c[1], text(main.findViewById(R.id.tv_identify)));
        }
        // Checked on the last MainActivity started, which read VERSION 1 and MAIN_INVITE false.
        assertEquals(View.GONE, main.findViewById(R.id.view_red).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_invite).getVisibility());
    }

    /** Each Mine row starts its screen; 积分商城 passes the server's mall URL without quotes and the store page blocks
     *  plain-http content, dials tel: links and loads other links; 邀请家人 only toasts. */
    @Test
    public void mineRoutes() {
        MainActivity main = main(TEACHER);
        StringBuilder got = new StringBuilder();
        for (int id : new int[]{R.id.iv_edit_info, R.id.rl_change_role, R.id.rl_message, R.id.rl_consume_recorder,
                R.id.rl_service, R.id.rl_setting, R.id.rl_mine_credit}) {
            click(main.findViewById(id));
            // Each row is tapped and its started screen is read at once, so the names line up with
            // the row order.
            got.append(shown(next(main))).append(' ');
        }
        assertEquals("EditInfoActivity RoleListActivity MessageActivity ConsumeRecordActivity ServiceActivity "
                + "SettingActivity MineCreditsActivity ", got.toString());
        click(main.findViewById(R.id.rl_invite));
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        click(main.findViewById(R.id.rl_credit_store));
        // The store row starts its screen only after a request answers. peek leaves the intent in
        // the queue so that next can still take it.
        waitFor(() -> shown(shadowOf(main).peekNextStartedActivity()).startsWith("Credits"));
        Intent in = next(main);
        assertEquals("CreditsStoreActivity{URL=http://127.0.0.1:" + server.getPort() + "/mall}", shown(in));
        CreditsStoreActivity store = start(CreditsStoreActivity.class, in);
        WebView web = store.findViewById(R.id.web_view);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // A tel: link is handed to another screen as an intent whose data is the same link.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4001234567");
        assertEquals("tel:4001234567", next(store).getDataString());
        // Any other link is loaded in the web view itself.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://shop.example/hotel/list");
        assertEquals("https://shop.example/hotel/list", shadowOf(web).getLastLoadedUrl());
    }

    /** 退出登录 asks first (title 退出登录, message 退出登录后需要重新登录); confirming logs out at the server and opens login. */
    @Test
    public void logout() {
        MainActivity main = main(TEACHER);
        click(main.findViewById(R.id.tv_exit_login));
        // The confirmation dialog is the latest dialog after the tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("退出登录", text(dialog.findViewById(R.id.tv_title)));
        assertEquals("退出登录后需要重新登录", text(dialog.findViewById(R.id.tv_des)));
        click(dialog.findViewById(R.id.tv_confirm));
        // The wait ends once IS_LOGIN reads false, after the server has answered the logout.
        waitFor(() -> !sp().getBoolean("IS_LOGIN", true));
        assertEquals("退出成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(sp().getString("TOKEN"));
        assertEquals("LoginActivity", shown(next(main)));
    }

    /** 家长课堂: 10 rows, a refresh empties the list at once and reloads it, load more appends page 2, an empty page shows 没有更多了; a row opens WebActivity titled 文章. */
    @Test
    public void parentClass() {
        MainActivity main = main(TEACHER);
        // The parent-class page is the second fragment of the main screen.
        ParentClassFragment page = (ParentClassFragment) main.getSupportFragmentManager().getFragments().get(1);
        RecyclerView list = page.getView().findViewById(R.id.srv_parent_learn);
        RecyclerView.Adapter<?> rows = list.getAdapter();
        // The second row must also have a view holder, so its item view can be read and clicked.
        waitFor(() -> rows.getItemCount() == 10 && list.findViewHolderForAdapterPosition(1) != null);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("家校合作的方法\n2024-03-12\n", texts(row));
        click(row);
        Intent in = next(main);
        String url = "http://127.0.0.1:" + server.getPort() + "/article/a12";
        assertEquals("WebActivity{TITLE=文章, URL=" + url + "}", shown(in));
        WebActivity web = start(WebActivity.class, in);
        assertEquals("文章", text(web.findViewById(R.id.tv_toolbar_title)));
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.wv_web)).getLastLoadedUrl());
        // Refreshing empties the list at once, so the wait below sees it fill again to 10.
        page.onRefresh();
        list.scrollBy(0, 5000);
        waitFor(() -> rows.getItemCount() == 10);
        // Loading more appends page 2, which brings the list to 12.
        page.onLoadMore();
        waitFor(() -> rows.getItemCount() == 12);
        list.scrollToPosition(13);
        // This request gets an empty page, so the list shows its end text and the count stays 12.
        page.onLoadMore();
        waitFor(() -> texts(list).endsWith("如何陪孩子写作业\n2024-03-01\n没有更多了\n"));
        assertEquals(12, rows.getItemCount());
    }

    /** With the server unreachable the article list shows the 请求失败 panel. */
    @Test
    public void parentClassUnreachable() {
        login(TEACHER);
        // The server is stopped before MainActivity starts, so the article request fails.
        server.stop();
        View page = start(MainActivity.class, new Intent()).getSupportFragmentManager().getFragments().get(1).getView();
        waitFor(() -> page.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertEquals("请求失败", text(page.findViewById(R.id.tv_status_title)));
    }

    /** 首页 rows open their screens: 成绩 with the role's class, class rows through the class picker with FLAG. */
    @Test
    public void homeRows() {
        MainActivity main = main(TEACHER);
        ListView list = main.findViewById(R.id.lv_home);
        StringBuilder got = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            // The rows are clicked by position with no view; each one starts exactly one screen,
            // which next then reads.
            list.performItemClick(null, i, i);
            got.append(shown(next(main))).append('\n');
        }
        // The score row carries the current role's class. The class rows go through the class
        // picker with their FLAG.
        assertEquals("AttCategoryActivity\nScoreActivity{cls_id=101, cls_name=一年级1班}\n"
                + "ManagerClassActivity{FLAG=HOMEWORK}\nManagerClassActivity{FLAG=MINE_CLASS}\n"
                + "ManagerClassActivity{FLAG=SCORE}\nManagerClassActivity{FLAG=FAMILY_PHONE}\n"
                + "ManagerClassActivity{FLAG=LEAVE}\nBoardPublishActivity\nSignActivity\nLetterActivity\n"
                + "LetterReceiverActivity\nContactActivity\nFilterActivity\n", got.toString());
    }
}
