/*
 * Reads the stored JSON array of roles in initData and turns each role into its JSON text and a
 * display label, kept at the same index in two parallel lists. initView shows the labels in a
 * ListView. A tap stores the matching JSON as the current role, toasts the first line of the label
 * and restarts MainActivity in a cleared task. A missing or malformed array leaves the list empty
 * or only partly filled.
 */
package com.solbevel.pajx_sn_android.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.base.BaseActivity;
import com.solbevel.pajx_sn_android.utils.SharePreferencesUtil;
import com.solbevel.pajx_sn_android.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 切换角色：列出登录时保存的角色，点击后设为当前角色，并在新任务中重新打开主界面，让各页读到新角色。
 */
public class RoleListActivity extends BaseActivity {
    /**
     * One JSON text per role, stored as MAIN_USER_ROLE when tapped.
     */
    private final List<String> roleJsons = new ArrayList<>();
    /**
     * Filled together with roleJsons, so a tapped position maps to exactly one role.
     */
    private final List<String> roleNames = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_role_list;
    }

    @Override
    protected void initData() {
        super.initData();
        String roles = SharePreferencesUtil.getInstance().getString("USER_ROLES");
        // With nothing stored the list simply stays empty; it is not treated as an error.
        if (TextUtils.isEmpty(roles)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(roles);
            for (int i = 0; i < array.length(); i++) {
                JSONObject role = array.getJSONObject(i);
                // Keeps the object as text so a tap can store it without rebuilding it.
                roleJsons.add(role.toString());
                roleNames.add(describe(role));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        setToolbarTitle("切换角色");
        ListView lvRole = findViewById(R.id.lv_role);
        lvRole.setAdapter(new ArrayAdapter<>(context, R.layout.role_item, R.id.tv_role_name, roleNames));
        lvRole.setOnItemClickListener((parent, view, position, id) -> {
            SharePreferencesUtil.getInstance().putString("MAIN_USER_ROLE", roleJsons.get(position));
            // Splitting on the newline keeps only the role-and-class line and drops the school.
            UIUtil.showToast("已切换为" + roleNames.get(position).split("\n")[0]);
            // Clearing the task closes the old MainActivity, so the new one builds its pages for
            // the new role.
            startActivity(new Intent(context, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        });
    }

    /**
     * Role name and class on the first line, the school on the second, e.g. "班主任 三年级2班\n实验小学".
     */
    private String describe(JSONObject role) {
        String name = role.optString("role_name");
        // optString returns an empty string for a missing key, and this check catches that.
        if (TextUtils.isEmpty(name)) {
            name = "角色";
        }
        String cls = role.optString("cls_show_name");
        // An empty show name falls back to cls_name; if both are empty, no class is added to the
        // label.
        if (TextUtils.isEmpty(cls)) {
            cls = role.optString("cls_name");
        }
        if (!TextUtils.isEmpty(cls)) {
            name = name + " " + cls;
        }
        String school = role.optString("scl_name");
        if (!TextUtils.isEmpty(school)) {
            name = name + "\n" + school;
        }
        return name;
    }
}
