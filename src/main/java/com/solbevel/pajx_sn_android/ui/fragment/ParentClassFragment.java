/*
 * Fetches a paged list through the presenter, turns each element of the JSON array reply into a
 * ParentClassBean appended to items, and shows it in a pull-to-refresh list whose rows open their
 * htmlpage in WebActivity. Two fields drive paging: page is sent as page_num, and refreshing tells
 * whether the request in flight is a refresh (list cleared, page 1) or a load-more (list appended,
 * page raised). onCreate reads type and cid from the arguments before initView builds the list and
 * makes the first request. The reply handlers end the matching spinner and switch between the list
 * and the status panel.
 */
package com.solbevel.pajx_sn_android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.adapter.ParentClassAdapter;
import com.solbevel.pajx_sn_android.base.BaseMvpFragment;
import com.solbevel.pajx_sn_android.bean.ParentClassBean;
import com.solbevel.pajx_sn_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sn_android.ui.activity.WebActivity;
import com.solbevel.pajx_sn_android.utils.LogUtils;
import com.rcw.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParentClassFragment extends BaseMvpFragment<GetDataPresenterImpl>
        implements XRecyclerView.LoadingListener {
    /**
     * Argument keys shared by newInstance and onCreate; changing one side alone leaves type at 0
     * and cid null.
     */
    private static final String TYPE_KEY = "TYPE";
    private static final String CID_KEY = "CID";
    @BindView(R.id.srv_parent_learn)
    XRecyclerView srvParentLearn;
    @BindView(R.id.iv_status_img)
    ImageView ivStatusImg;
    @BindView(R.id.tv_status_title)
    TextView tvStatusTitle;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    private TextView emptyFooterView;
    /**
     * One-based page number, reset to 1 by onRefresh.
     */
    private int page = 1;
    /**
     * Starts true so the first load from initView clears the list and is finished as a refresh.
     */
    private boolean refreshing = true;
    private String cid;
    private int type;
    private ParentClassAdapter adapter;
    /**
     * The same list object is handed to the adapter, so rows change by mutating this list and
     * calling notifyDataSetChanged; the shown code never replaces it.
     */
    private List<ParentClassBean> items = new ArrayList<>();

    public static ParentClassFragment newInstance(int type, String cid) {
        ParentClassFragment fragment = new ParentClassFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY, type);
        bundle.putString(CID_KEY, cid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        srvParentLearn.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ParentClassAdapter(context,
                R.layout.parent_class_item,
                items,
                1);
        srvParentLearn.setAdapter(adapter);
        srvParentLearn.setRefreshProgressStyle(22);
        srvParentLearn.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        srvParentLearn.setPullRefreshEnabled(true);
        srvParentLearn.setLoadingMoreEnabled(true);
        srvParentLearn.setLoadingListener(this);
        emptyFooterView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 20, 0, 20);
        emptyFooterView.setLayoutParams(params);
        emptyFooterView.setGravity(Gravity.CENTER);
        // The footer text is set only when the list reports no more data with isFull true;
        // onRefresh hides the footer and an empty page shows it again.
        srvParentLearn.setFootView(emptyFooterView,
                new CustomFooterViewCallBack() {
                    @Override
                    public void onSetNoMore(View view, boolean isFull) {
                        if (isFull) {
                            emptyFooterView.setText("没有更多了");
                        }
                    }

                    @Override
                    public void onLoadingMore(View view) {

                    }

                    @Override
                    public void onLoadMoreComplete(View view) {

                    }
                });
        loadPageData();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes items directly, so it must be the row's index within items.
                ParentClassBean bean = items.get(position);
                Intent intent = new Intent(context,
                        WebActivity.class);
                intent.putExtra("URL",
                        bean.getHtmlpage());
                intent.putExtra("TITLE",
                        "文章");
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_parent_learn;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    public String getPageName() {
        return "PARENT_CLASS";
    }

    @Override
    protected boolean isRootFragment() {
        return true;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    /**
     * This path rolls page back for a failed load-more and then always swaps the list for the
     * network status panel, even when earlier pages are already loaded; for example a failed
     * load-more of page 3 puts page back to 2.
     */
    @Override
    public void onRequestError(Throwable e) {
        super.onRequestError(e);
        if (!refreshing) {
            page--;
        }
        rlEmpty.setVisibility(View.VISIBLE);
        srvParentLearn.setVisibility(View.GONE);
        tvStatusTitle.setText("请求失败");
        ivStatusImg.setImageResource(R.mipmap.status_net);
    }

    @Override
    public void onRequestFailed(String msg, int statusCode, String tag) {
        super.onRequestFailed(msg, statusCode, tag);
        // Ends whichever gesture was running and re-enables the other; a failed load-more also
        // lowers page so the next load-more asks for the same page again.
        if (refreshing) {
            srvParentLearn.setLoadingMoreEnabled(true);
            srvParentLearn.refreshComplete();
        } else {
            srvParentLearn.setPullRefreshEnabled(true);
            srvParentLearn.loadMoreComplete();
            page--;
        }
        // Any status other than 300 swaps the list for the server's message; a 300 only ends the
        // spinner and keeps the rows already shown.
        if (statusCode != 300) {
            rlEmpty.setVisibility(View.VISIBLE);
            tvStatusTitle.setText(msg);
            srvParentLearn.setVisibility(View.GONE);
            ivStatusImg.setImageResource(R.mipmap.status_error);
        }
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request, so the first load-more asks for page 2. A failed
        // request lowers it again.
        refreshing = false;
        page++;
        LogUtils.log("morePage=" + page);
        loadPageData();
        // Runs after the request is sent and clears a no-more state left by an earlier empty page.
        srvParentLearn.setNoMore(false);
    }

    @Override
    public void onRequestSuccess(String data, String msg, int statusCode, String tag) {
        super.onRequestSuccess(data, msg, statusCode, tag);
        // The spinner is ended before parsing, so a reply that is not a JSON array still stops it
        // and only prints the stack trace.
        if (refreshing) {
            srvParentLearn.setLoadingMoreEnabled(true);
            srvParentLearn.refreshComplete();
        } else {
            srvParentLearn.setPullRefreshEnabled(true);
            srvParentLearn.loadMoreComplete();
        }
        JSONArray dataArray;
        try {
            dataArray = new JSONArray(data);
            // An empty page is how the end is detected: it shows the footer and marks no more
            // data, and the loop below adds nothing.
            if (dataArray.length() == 0) {
                emptyFooterView.setVisibility(View.VISIBLE);
                srvParentLearn.setPullRefreshEnabled(true);
                srvParentLearn.setNoMore(true);
            }
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject object = dataArray.getJSONObject(i);
                // Each element is turned back into a string and parsed with Gson, then appended
                // after the rows already held.
                ParentClassBean bean = new Gson()
                        .fromJson(String.valueOf(object),
                                ParentClassBean.class);
                items.add(bean);
            }
            // The panel choice looks at the whole list, not this page, so an empty page after
            // earlier rows keeps those rows, while an empty first page shows the empty panel.
            if (items != null && items.size() > 0) {
                rlEmpty.setVisibility(View.GONE);
                srvParentLearn.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            } else {
                rlEmpty.setVisibility(View.VISIBLE);
                tvStatusTitle.setText("暂无数据");
                srvParentLearn.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void loadPageData() {
        String url = "";
        // A refresh empties the list and redraws before the request goes out, so old rows never
        // mix with the new page 1.
        if (refreshing) {
            items.clear();
            adapter.notifyDataSetChanged();
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("page_num", String.valueOf(page));
        LogUtils.log("page=" + page);
        // Any type other than 1 or 2, including 0 from missing arguments, uses the list endpoint
        // with cid; types 1 and 2 send a fixed page_size of 10 and no cid.
        switch (type) {
            default:
                url = "api/app/paclass/list";
                map.put("cid", cid);
                break;
            case 1:
                url = "";
                map.put("page_size", "10");
                break;
            case 2:
                url = "";
                map.put("page_size", "10");
                break;
        }
        // The tag is empty because this class's onRequestSuccess does not look at it.
        presenter.getData(url,
                map,
                "",
                "正在加载");
    }

    @Override
    public void onRefresh() {
        // Hiding the footer first keeps an old end-of-list text off the screen while page 1
        // reloads.
        emptyFooterView.setVisibility(View.GONE);
        refreshing = true;
        page = 1;
        loadPageData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments cid stays null and type stays 0, which loadPageData handles in its
        // default case.
        if (getArguments() != null) {
            cid = getArguments().getString(CID_KEY);
            type = getArguments().getInt(TYPE_KEY);
        }
    }
}
