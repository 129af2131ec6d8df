/*
 * Signs in with a phone number and password. login checks the fields and posts them to
 * api/login/login. The success callback stores the token, the roles and the account flags through
 * SharePreferencesUtil, then opens MainActivity and finishes. Failures and network errors only
 * show toasts, so the user stays here and can retry.
 */
package com.solbevel.pajx_sn_android.ui.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.base.BaseMvpActivity;
import com.solbevel.pajx_sn_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sn_android.ui.activity.MainActivity;
import com.solbevel.pajx_sn_android.utils.SharePreferencesUtil;
import com.solbevel.pajx_sn_android.utils.UIUtil;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录：手机号和密码。成功后保存登录信息和角色，打开主页并关闭自己。
 */
public class LoginActivity extends BaseMvpActivity<GetDataPresenterImpl> {
    private static final String TAG_LOGIN = "LOGIN";
    private EditText etPhone;
    private EditText etPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initView() {
        setToolbarTitle("登录");
        etPhone = findViewById(R.id.et_phone);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    /**
     * An empty field is refused here; the server checks the pair itself.
     */
    private void login() {
        // Both fields are trimmed, so input made only of spaces counts as empty.
        String phone = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            UIUtil.showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            UIUtil.showToast("请输入密码");
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        presenter.getData("api/login/login", params, TAG_LOGIN, "正在登录");
    }

    /**
     * data is {"token", "roles":[...], "invite", "credit", "version"}. The first role becomes the
     * current one (MAIN_USER_ROLE); all of them are kept for the role list.
     */
    @Override
    public void onRequestSuccess(String data, String msg, int code, String tag) {
        super.onRequestSuccess(data, msg, code, tag);
        if (!TAG_LOGIN.equals(tag)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(data);
            // roles is read before anything is written, so a missing array throws into the catch
            // with nothing stored.
            JSONArray roles = object.getJSONArray("roles");
            SharePreferencesUtil sp = SharePreferencesUtil.getInstance();
            sp.putString("TOKEN", object.optString("token"));
            // An empty roles array throws here, after TOKEN is already stored but before IS_LOGIN
            // is set.
            sp.putString("MAIN_USER_ROLE", roles.getJSONObject(0).toString());
            sp.putString("USER_ROLES", roles.toString());
            sp.putBoolean("MAIN_INVITE", object.optBoolean("invite"));
            sp.putBoolean("IS_CREDIT", object.optBoolean("credit"));
            sp.putInt("VERSION", object.optInt("version"));
            // IS_LOGIN is written last, so it is true only once every earlier value has been
            // stored.
            sp.putBoolean("IS_LOGIN", true);
        } catch (JSONException e) {
            e.printStackTrace();
            UIUtil.showToast("数据解析错误");
            return;
        }
        // Finishing removes the login screen, so Back from the main screen does not return to it.
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }

    @Override
    public void onRequestFailed(String msg, int code, String tag) {
        super.onRequestFailed(msg, code, tag);
        // e.g. "账号或密码错误"
        if (code != 300 && !TextUtils.isEmpty(msg)) {
            UIUtil.showToast(msg);
        }
    }

    @Override
    public void onRequestError(Throwable e) {
        super.onRequestError(e);
        // Network failures always toast, unlike server failures, which can stay silent.
        UIUtil.showToast("网络连接失败");
    }
}
