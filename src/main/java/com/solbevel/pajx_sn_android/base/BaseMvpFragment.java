/*
 * Builds each fragment's view in onCreateView. It inflates the layout, wraps it under a title bar
 * when hasTitleBar asks for one, binds the views through ButterKnife, and attaches the presenter
 * with a listener that passes answers on to the onRequest* methods. onViewCreated then colours the
 * status bar if asked and runs initArguments and initView, after which checkFirstVisible decides
 * whether onFirstVisible runs now or waits for setUserVisibleHint(true). viewReady and
 * firstVisibleDone are shared with the list subclass and are reset in onDestroyView, so a
 * recreated view loads again. Back presses from the dispatcher and from the arrow both end in
 * onBackPressed.
 */
package com.solbevel.pajx_sn_android.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.bean.UserRoleBean;
import com.solbevel.pajx_sn_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sn_android.ui.view.StatusLayout;
import com.solbevel.pajx_sn_android.utils.LogUtils;
import com.solbevel.pajx_sn_android.utils.SharePreferencesUtil;

import okhttp3.ResponseBody;

/**
 * Base of the fragments: an optional title bar (title, back arrow, right text) over the
 * fragment's layout, a presenter whose answers come to onRequestSuccess / onRequestFailed /
 * onRequestError, and a back hook.
 * Order: onCreateView inflates and binds the views and creates the presenter; then
 * initArguments, initView. The presenter is dropped (requests cancelled) with the view.
 */
public abstract class BaseMvpFragment<P extends GetDataPresenterImpl> extends Fragment {
    /**
     * The host activity.
     */
    protected Context context;
    /**
     * Set in every onCreateView and may be null when createPresenter returns null, so nothing may
     * use it before the view is created.
     */
    protected P presenter;
    /**
     * Set by {@link #initStatusLayout(View)}.
     */
    protected StatusLayout statusLayout;

    /**
     * Nulled after unbinding so a later onDestroyView does not unbind a second time.
     */
    private Unbinder unbinder;
    /**
     * Set only when hasTitleBar is true; while null, setToolbarTitle and setRightText fall back to
     * the host activity.
     */
    private TextView tvToolbarTitle;
    private TextView tvToolbarRight;
    /**
     * The view is set up (initView has run) and not yet destroyed.
     */
    boolean viewReady;
    /**
     * Keeps onFirstVisible to one run per view: set just before the call, cleared in
     * onDestroyView.
     */
    private boolean firstVisibleDone;

    /**
     * Lets the host's back press reach {@link #onBackPressed()} while this fragment is started.
     */
    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            // Both the key and the title-bar arrow end here, so a subclass overrides one method to
            // handle both.
            onBackPressed();
        }
    };

    /**
     * Hands the presenter's answers to this fragment's callbacks.
     */
    private final IBaseModel.IOnRequestListener requestListener = new IBaseModel.IOnRequestListener() {
        // Left empty: only the parsed callbacks below are passed on.
        @Override
        public void onResponse(ResponseBody body, String tag) {
        }

        @Override
        public void onSuccess(String response, String message, int code, String tag) {
            onRequestSuccess(response, message, code, tag);
        }

        @Override
        public void onError(Throwable ex) {
            onRequestError(ex);
        }

        @Override
        public void onFailure(String errMessage, int status, String tag) {
            onRequestFailed(errMessage, status, tag);
        }
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept as the Context the subclasses use for views and resources; this class never clears
        // it.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with the fragment as lifecycle owner, so the dispatcher calls it only while
        // this fragment is started and drops it when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Not attached here, because either the frame below or the fragment manager adds it to its
        // parent.
        View content = inflater.inflate(getLayoutId(), container, false);
        View root = content;
        if (hasTitleBar()) {
            LinearLayout frame = new LinearLayout(inflater.getContext());
            frame.setOrientation(LinearLayout.VERTICAL);
            frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Inflated with the frame's layout params but added by hand, so the bar sits first in
            // the column.
            Toolbar titleBar = (Toolbar) inflater.inflate(R.layout.layout_title_bar, frame, false);
            frame.addView(titleBar);
            // Height 0 with weight 1 lets the content take all the height left under the title
            // bar.
            frame.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            initTitleBar(titleBar);
            root = frame;
        }
        // Binds against the wrapped root, so ids in both the title bar and the content can be
        // found.
        unbinder = ButterKnife.bind(this, root);
        presenter = createPresenter();
        if (presenter != null) {
            // requireActivity cannot fail here, because onCreateView runs only while the fragment
            // is attached.
            presenter.attach(requireActivity(), requestListener);
        }
        return root;
    }

    private void initTitleBar(Toolbar titleBar) {
        tvToolbarTitle = titleBar.findViewById(R.id.tv_toolbar_title);
        tvToolbarRight = titleBar.findViewById(R.id.tv_toolbar_right);
        tvToolbarTitle.setText(getTitle());
        // The arrow needs both switches: shouldShowBackArrow true and isRootFragment false.
        if (shouldShowBackArrow() && !isRootFragment()) {
            Drawable arrow = AppCompatResources.getDrawable(titleBar.getContext(),
                    androidx.appcompat.R.drawable.abc_ic_ab_back_material);
            if (arrow != null) {
                // The arrow is wrapped and mutated so the white tint changes only this copy, not
                // the drawable shared with other users of the same resource.
                arrow = DrawableCompat.wrap(arrow).mutate();
                DrawableCompat.setTint(arrow, Color.WHITE);
                titleBar.setNavigationIcon(arrow);
            }
            titleBar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isStatusBarEnabled()) {
            // Colours the host window itself; this class never sets the colour back when the
            // fragment leaves.
            requireActivity().getWindow().setStatusBarColor(
                    ContextCompat.getColor(requireContext(), R.color.colorPrimary));
        }
        // initArguments comes first, so initView can use what it read; both run after
        // onCreateView, so the presenter and bound views exist.
        initArguments();
        initView(view, savedInstanceState);
        // Set only after initView, so onFirstVisible never runs on views that are not set up yet.
        viewReady = true;
        checkFirstVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // false is ignored; a true that comes before the view exists does nothing here, and
        // onViewCreated catches it up later.
        if (isVisibleToUser) {
            checkFirstVisible();
        }
    }

    /**
     * Runs {@link #onFirstVisible()} once per view: at once, or with {@link #isLazyLoad()} when
     * the page is first shown to the user (ViewPager pages off screen wait).
     */
    private void checkFirstVisible() {
        // getUserVisibleHint is true by default, so outside a ViewPager the load runs in
        // onViewCreated. For an off-screen pager page with isLazyLoad true, the hint is false and
        // the load waits until setUserVisibleHint(true) calls here again.
        if (viewReady && !firstVisibleDone && (!isLazyLoad() || getUserVisibleHint())) {
            // Marked before the call, so a visibility change during onFirstVisible cannot start it
            // twice.
            firstVisibleDone = true;
            onFirstVisible();
        }
    }

    /**
     * The first load that may wait for the page to be shown (the list base's first page).
     */
    void onFirstVisible() {
    }

    @Override
    public void onDestroyView() {
        // Both flags are cleared, so a view rebuilt later (for example, after a back-stack return)
        // runs initView and onFirstVisible afresh.
        viewReady = false;
        firstVisibleDone = false;
        if (presenter != null) {
            // Detached before the views are unbound, so an answer still on its way does not reach
            // cleared fields.
            presenter.detach();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        tvToolbarTitle = null;
        tvToolbarRight = null;
        statusLayout = null;
        super.onDestroyView();
    }

    protected abstract int getLayoutId();

    /**
     * May return null; the base then attaches nothing.
     */
    protected abstract P createPresenter();

    /**
     * Reads the arguments; runs before initView, with the presenter ready.
     */
    protected void initArguments() {
    }

    /**
     * Sets up the bound views and sends the first requests.
     */
    protected void initView(View view, Bundle savedInstanceState) {
    }

    /**
     * True puts a title bar (title, back arrow, right text) over the fragment's layout.
     */
    protected boolean hasTitleBar() {
        return false;
    }

    /**
     * True shows a back arrow in the title bar (not on a root fragment); it calls onBackPressed.
     */
    protected boolean shouldShowBackArrow() {
        return false;
    }

    /**
     * True colours the host's status bar like the title bar (colorPrimary).
     */
    protected boolean isStatusBarEnabled() {
        return false;
    }

    /**
     * True lets the first load of a ViewPager page wait until the page is shown.
     */
    protected boolean isLazyLoad() {
        // Defaults to true: pages wait for their first show unless a subclass returns false.
        return true;
    }

    /**
     * A root page of the main screen (never shows a back arrow).
     */
    protected boolean isRootFragment() {
        return false;
    }

    /**
     * A name for the page (logs, hosts).
     */
    public String getPageName() {
        // Uses the runtime class, so each subclass gets its own name without overriding.
        return getClass().getSimpleName();
    }

    /**
     * The page's display title (tab text, title bar at first).
     */
    public String getTitle() {
        // Empty by default, which leaves the title bar text blank.
        return "";
    }

    /**
     * The host's back press (key or arrow) while this fragment is shown. By default the press goes
     * on to the host as if this fragment had no hook.
     */
    protected void onBackPressed() {
        FragmentActivity activity = getActivity();
        // After detach there is no host to pass the press to, so it is dropped.
        if (activity == null) {
            return;
        }
        // Own callback off first: otherwise the host's back press would go back through the
        // dispatcher into this callback and loop. finally turns it back on even if the host
        // throws.
        backCallback.setEnabled(false);
        try {
            activity.onBackPressed();
        } finally {
            backCallback.setEnabled(true);
        }
    }

    /**
     * The title in this fragment's title bar; without one, in the host's toolbar.
     */
    protected void setToolbarTitle(String title) {
        if (tvToolbarTitle != null) {
            // Title bar first; the host's toolbar is used only when this fragment has none and the
            // host is a BaseActivity.
            tvToolbarTitle.setText(title);
        } else if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setToolbarTitle(title);
        }
    }

    /**
     * Shows text at the right of this fragment's title bar (without one, of the host's toolbar)
     * and returns that view. With neither, a view that is not shown.
     */
    protected TextView setRightText(String text) {
        if (tvToolbarRight != null) {
            tvToolbarRight.setText(text);
            tvToolbarRight.setVisibility(View.VISIBLE);
            return tvToolbarRight;
        }
        if (getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity()).setRightText(text);
        }
        // Never added to any layout; it lets callers set text or listeners without a null check.
        TextView detached = new TextView(requireContext());
        detached.setText(text);
        return detached;
    }

    /**
     * Lays the status cover over target; statusLayout then shows empty/error states on it.
     */
    protected void initStatusLayout(View target) {
        // Subclasses use statusLayout only after this has run, and it is nulled again in
        // onDestroyView.
        statusLayout = StatusLayout.wrap(target);
    }

    /**
     * The current role (MAIN_USER_ROLE), null when absent or unreadable.
     */
    protected UserRoleBean getUserRole() {
        return BaseActivity.readUserRole();
    }

    /**
     * The points switch stored at login (IS_CREDIT).
     */
    protected boolean isCreditEnabled() {
        // false when the key was never stored.
        return SharePreferencesUtil.getInstance().getBoolean("IS_CREDIT", false);
    }

    /**
     * Ends the session: clears IS_LOGIN and TOKEN and opens the login screen.
     */
    protected void logout(Context context) {
        GetDataPresenterImpl.logout(context);
    }

    /**
     * Code 200: data is the answer's data as JSON text ("" when none), msg the server's message.
     */
    public void onRequestSuccess(String data, String msg, int code, String tag) {
    }

    /**
     * Any other code. Code 300 (login expired) has already been handled by the presenter.
     */
    public void onRequestFailed(String msg, int code, String tag) {
    }

    /**
     * No answer could be had or read.
     */
    public void onRequestError(Throwable e) {
        // The default only logs; subclasses that override should call super to keep the log.
        LogUtils.log("request error: " + e);
    }
}
