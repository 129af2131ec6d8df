/*
 * Shared setup for the app's screens. onCreate wraps the subclass layout inside a common frame,
 * binds views, configures the toolbar and the optional status bar colour, and creates the loading
 * dialog. It then calls the subclass hooks in a fixed sequence, so subclasses override the hooks
 * rather than onCreate. Two flags decide whether the back key and the toolbar arrow go to
 * onBackClick or to the normal back path. The role helpers read the stored MAIN_USER_ROLE JSON on
 * every call, so they always reflect the latest saved role.
 */
package com.solbevel.pajx_sn_android.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.bean.UserRoleBean;
import com.solbevel.pajx_sn_android.ui.view.StatusLayout;
import com.solbevel.pajx_sn_android.ui.view.dialog.LoadingDialog;
import com.solbevel.pajx_sn_android.utils.SharePreferencesUtil;

/**
 * Base of the screens: a frame with a toolbar (title, back arrow, right text), a ViewStub under
 * it and the screen's own layout below.
 * onCreate order: layout, ButterKnife.bind, toolbar, (presenter), initData, initView,
 * initListeners.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The activity itself, kept for code that needs a Context.
     */
    protected Context context;
    /**
     * Under the toolbar, not inflated: a screen may set a layout on it and inflate it.
     */
    protected ViewStub viewStub;
    /**
     * Set by {@link #initStatusLayout(View)}.
     */
    protected StatusLayout statusLayout;
    /**
     * Created in onCreate before any subclass hook runs, so initData and the later hooks can use
     * it.
     */
    protected LoadingDialog loadingDialog;

    private Toolbar toolbar;
    private TextView tvToolbarTitle;
    private TextView tvToolbarRight;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_base);
        FrameLayout content = findViewById(R.id.fl_base_content);
        // The subclass layout is inflated into the frame before ButterKnife.bind, so its annotated
        // views exist when binding runs; attachToRoot true adds it directly to the frame.
        getLayoutInflater().inflate(getLayoutId(), content, true);
        viewStub = findViewById(R.id.view_stub_base);
        ButterKnife.bind(this);
        initToolbar();
        // Runs after setContentView. A subclass opts in by overriding isStatusBarEnabled;
        // otherwise the theme's colour is kept.
        if (isStatusBarEnabled()) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        loadingDialog = new LoadingDialog(this);
        // Runs before initData, so a presenter made here is ready for the first requests sent in
        // initView.
        onViewsReady();
        initData();
        initView();
        initListeners();
    }

    /**
     * Runs after binding and before initData; BaseMvpActivity creates its presenter here.
     */
    void onViewsReady() {
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarRight = findViewById(R.id.tv_toolbar_right);
        // The title and right-text views are looked up before this return, so setToolbarTitle and
        // setRightText still find their views when the toolbar is hidden.
        if (!useDefaultToolbar()) {
            toolbar.setVisibility(View.GONE);
            return;
        }
        Drawable arrow = AppCompatResources.getDrawable(this, androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        if (arrow != null) {
            // mutate gives this copy its own state, so tinting it white does not change the shared
            // drawable used elsewhere.
            arrow = DrawableCompat.wrap(arrow).mutate();
            DrawableCompat.setTint(arrow, Color.WHITE);
            toolbar.setNavigationIcon(arrow);
        }
        toolbar.setNavigationOnClickListener(v -> {
            // With arrow interception off, the arrow goes through onBackPressed, which still sends
            // it to onBackClick when isKeyBackIntercepted is true.
            if (isNavigationBackIntercepted()) {
                onBackClick();
            } else {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (isKeyBackIntercepted()) {
            onBackClick();
        } else {
            // Goes through the fragments' back hooks (OnBackPressedDispatcher), else finishes.
            super.onBackPressed();
        }
    }

    protected abstract int getLayoutId();

    /**
     * Reads the intent extras (before initView).
     */
    protected void initData() {
    }

    /**
     * Sets up the views and sends the first requests.
     */
    protected void initView() {
    }

    protected void initListeners() {
    }

    /**
     * False hides the frame's toolbar (the screen brings its own).
     */
    protected boolean useDefaultToolbar() {
        return true;
    }

    /**
     * True colours the status bar like the screen's top bar (colorPrimary).
     */
    protected boolean isStatusBarEnabled() {
        return false;
    }

    /**
     * What an intercepted back (key or toolbar arrow) does.
     */
    protected void onBackClick() {
        // By default an intercepted back just closes the screen.
        finish();
    }

    /**
     * True sends the back key to {@link #onBackClick()}.
     */
    protected boolean isKeyBackIntercepted() {
        return false;
    }

    /**
     * True sends the toolbar's back arrow to {@link #onBackClick()}.
     */
    protected boolean isNavigationBackIntercepted() {
        return false;
    }

    protected void setToolbarTitle(String title) {
        // Needs initToolbar to have run in onCreate; before that the view field is null.
        tvToolbarTitle.setText(title);
    }

    /**
     * Shows text at the right end of the toolbar and returns that view (for its click listener).
     */
    protected TextView setRightText(String text) {
        tvToolbarRight.setText(text);
        tvToolbarRight.setVisibility(View.VISIBLE);
        return tvToolbarRight;
    }

    protected void hideSoftInput() {
        View focus = getCurrentFocus();
        // With nothing focused, the decor view's token is used, which still identifies this
        // window.
        if (focus == null) {
            focus = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Null, empty or only blanks.
     */
    protected boolean isEmptyValue(String value) {
        // trim strips every leading and trailing character up to the space character, so tabs and
        // newlines count as blanks too.
        return TextUtils.isEmpty(value) || value.trim().isEmpty();
    }

    /**
     * Hides the keyboard and closes the screen.
     */
    protected void finishPage() {
        hideSoftInput();
        finish();
    }

    /**
     * Lays the status cover over target; statusLayout then shows empty/error states on it.
     */
    protected void initStatusLayout(View target) {
        statusLayout = StatusLayout.wrap(target);
    }

    /**
     * The current role (MAIN_USER_ROLE), null when absent or unreadable.
     */
    protected UserRoleBean getUserRole() {
        return readUserRole();
    }

    /**
     * The current role is a teacher's (user_type "1").
     */
    protected boolean isTeacher() {
        UserRoleBean role = getUserRole();
        // Any other or missing user_type makes both isTeacher and isParent false.
        return role != null && "1".equals(role.getUser_type());
    }

    /**
     * The current role is a parent's (user_type "2").
     */
    protected boolean isParent() {
        UserRoleBean role = getUserRole();
        return role != null && "2".equals(role.getUser_type());
    }

    static UserRoleBean readUserRole() {
        String json = SharePreferencesUtil.getInstance().getString("MAIN_USER_ROLE");
        // A missing value makes fromJson return null and malformed JSON is caught, so callers only
        // have to handle null.
        try {
            return new Gson().fromJson(json, UserRoleBean.class);
        } catch (Exception e) {
            return null;
        }
    }
}
