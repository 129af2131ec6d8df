/*
 * Shows a paged list of letters: type 0 loads received letters, and any other value loads sent
 * ones, with the type also passed to the adapter. Each page is parsed and appended to items, which
 * a refresh clears first. A delete asks for confirmation in a dialog and sends a request tagged
 * LETTER_DELETE; when its response comes back, the list reloads instead of being parsed. Any
 * EventMessage also reloads the list; the fragment is registered from initArguments until
 * onDestroy.
 */
package com.solbevel.pajx_sn_android.ui.fragment.letter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.adapter.letter.LetterAdapter;
import com.solbevel.pajx_sn_android.base.BaseRecyclerViewFragment;
import com.solbevel.pajx_sn_android.bean.EventMessage;
import com.solbevel.pajx_sn_android.bean.letter.LetterBean;
import com.solbevel.pajx_sn_android.ui.view.dialog.CircleCornerDialog;
import com.rcw.swiperefreshrecyclerview.BaseAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LetterFragment extends BaseRecyclerViewFragment<LetterBean.ListBean> {
    /**
     * Only set in createAdapter; initView attaches the delete listener to it.
     */
    private LetterAdapter adapter;
    private List<LetterBean.ListBean> items = new ArrayList<>();
    private static final String TYPE_KEY = "TYPE";
    /**
     * Read from the arguments; 0 selects received letters, any other value sent letters.
     */
    private int type;
    private int totalPage = 0;

    @Override
    protected BaseAdapter createAdapter() {
        // type must already be read from the arguments, because the adapter is given its value
        // here.
        adapter = new LetterAdapter(context, R.layout.letter_item, items, type);
        return adapter;
    }

    @Override
    protected String buildUrl(boolean refresh) {
        if (refresh) {
            // A refresh starts from an empty list, so page one is not added after the old rows.
            items.clear();
        }
        if (type == 0) {
            return "api/app/campus/relation/my/receive";
        }
        return "api/app/campus/message/my/send";
    }

    @Override
    protected int getTotalPage() {
        return totalPage;
    }

    @Override
    protected void onDataReceived(String data, String tag) {
        // A delete response carries no page to parse, so the list reloads from the start.
        if (TextUtils.equals(tag, "LETTER_DELETE")) {
            onRefresh();
        } else {
            LetterBean bean = new Gson().fromJson(data, LetterBean.class);
            totalPage = bean.getTotalPage();
            items.addAll(bean.getList());
            showItems(items);
        }
    }

    public static LetterFragment newInstance(int type) {
        LetterFragment fragment = new LetterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // newInstance always sets a Bundle; if the key is missing, getInt returns 0 and the
        // received list is shown.
        type = getArguments().getInt(TYPE_KEY);
        // Pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMessage event) {
        onRefresh();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // No request is sent until the user confirms in the dialog; the text passed to the confirm
        // callback is not used.
        adapter.setOnDeleteListener((bean, position) -> {
            CircleCornerDialog dialog = new CircleCornerDialog(context);
            dialog.setTitle("删除校信");
            dialog.setMessage("此校信尚未发送，确定删除？");
            dialog.setConfirmListener((etMessage) -> {

                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                params.put("cm_id", bean.getCm_id());
                // The LETTER_DELETE tag is what onDataReceived checks to reload instead of
                // parsing.
                presenter.getData("api/app/campus/message/delete", params, "LETTER_DELETE", "正在提交");
            });
            dialog.show();
        });
    }

    @Override
    protected boolean isPullRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isAutoLoadEnabled() {
        return true;
    }

    @Override
    protected boolean isEmptyHintShown() {
        return false;
    }
}
