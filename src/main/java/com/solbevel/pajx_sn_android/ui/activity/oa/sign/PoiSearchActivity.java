/*
 * Lets the user type a place name and pick one of the map service's input suggestions, then
 * returns that suggestion to the caller. Each text change is trimmed into query. If the text is
 * non-empty, the clear icon is shown and an asynchronous Inputtips request limited to the saved
 * city is started. Its callback refills the tips list that the adapter displays. Tapping a row
 * returns that Tip under the "Tip" extra with result code 200 and closes the screen.
 */
package com.solbevel.pajx_sn_android.ui.activity.oa.sign;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.adapter.oa.sign.PoiTipAdapter;
import com.solbevel.pajx_sn_android.base.BaseActivity;
import com.solbevel.pajx_sn_android.ui.view.LinearItemDecoration;
import com.solbevel.pajx_sn_android.utils.SharePreferencesUtil;
import com.rcw.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PoiSearchActivity extends BaseActivity{

    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.rv_search)
    RecyclerView rvSearch;

    @BindView(R.id.iv_clear)
    ImageView ivClear;

    private PoiTipAdapter adapter;

    /**
     * Trimmed text of the search field, written by the text watcher and read by requestTips, so
     * requestTips must run only after it is set.
     */
    private String query;

    /**
     * The adapter is given this same list instance, so results are shown by changing it in place
     * and notifying the adapter, never by replacing the reference.
     */
    private List<Tip> tips = new ArrayList<>();

    private void setupTextWatcher() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Because of the trim, input of only spaces counts as empty: it hides the clear
                // icon and sends no request.
                query = s.toString().trim();

                if (TextUtils.isEmpty(query)){
                    ivClear.setVisibility(View.INVISIBLE);
                    return;
                }
                ivClear.setVisibility(View.VISIBLE);

                // A request is started on every non-empty change, so fast typing can produce one
                // callback per keystroke.
                requestTips();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initView() {
        // The status layout is attached to the list first because the tip callback resets it or
        // shows its empty state. The list is set up before the watcher, so no callback can reach a
        // missing adapter.
        initStatusLayout(rvSearch);
        setupRecyclerView();
        setupTextWatcher();
    }

    private void setupRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        rvSearch.setLayoutManager(manager);
        int color = getResources().getColor(R.color.e_grey);
        rvSearch.addItemDecoration(new LinearItemDecoration(context,color,1,0,3));
        adapter = new PoiTipAdapter(context,R.layout.sign_poi_item,tips);
        rvSearch.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Tip tip = tips.get(position);

                Intent intent = new Intent();
                intent.putExtra("Tip", tip);
                // Result code 200 is what the calling screen checks before reading the Tip from
                // the "Tip" extra.
                setResult(200, intent);
                finish();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * 请求输入提示数据
     */
    public void requestTips() {
        // 获取所在城市编码
        String cityCode = SharePreferencesUtil.getInstance().getString("CITY_CODE");

        // The saved city code bounds the query, and setCityLimit(true) leaves out suggestions from
        // other cities.
        InputtipsQuery inputQuery = new InputtipsQuery(query, cityCode);
        inputQuery.setCityLimit(true);//限制在当前城市
        Inputtips inputTips = new Inputtips(context, inputQuery);
        // 输入提示查询结果回调接口
        inputTips.setInputtipsListener((tipList, rCode) -> {
            // Only result code 1000 copies the results in. Any other code shows the empty state
            // and leaves the previous rows in tips.
            statusLayout.reset();
            if (rCode == 1000) {
                tips.clear();
                tips.addAll(tipList);

                adapter.notifyDataSetChanged();

            } else {
                statusLayout.showEmpty("数据为空");
            }
        });
        inputTips.requestInputtipsAsyn();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean useDefaultToolbar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_poi_search;
    }

    @OnClick({R.id.tv_cancel, R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finishPage();
                break;
            case R.id.iv_clear:
                // Setting empty text fires the watcher with an empty query, which hides this clear
                // icon again without sending a request.
                etSearch.setText("");
                break;
            default:
                break;
        }
    }
}
