/*
 * Shows an approval filter panel with a status grid built from fixed labels and a type grid whose
 * labels come from a dictionary request, and posts the chosen filter over EventBus when confirm is
 * tapped. initArguments reads the arguments and sends the dictionary request, and initView fills
 * the status data and sets up both grids. onRequestSuccess later fills the type grid and the
 * label-to-code map for types. On confirm, the selected label of each grid is looked up in
 * statusCodes or typeCodes, and an EventMessage carrying the position and both codes is posted.
 */
package com.solbevel.pajx_sn_android.ui.fragment.oa;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.base.BaseMvpFragment;
import com.solbevel.pajx_sn_android.bean.EventMessage;
import com.solbevel.pajx_sn_android.bean.oa.approval.FilterBean;
import com.solbevel.pajx_sn_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sn_android.ui.view.LabelGridLayout;
import com.solbevel.pajx_sn_android.utils.LogUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 筛选
 */
public class FilterFragment extends BaseMvpFragment<GetDataPresenterImpl> {
    /**
     * Bundle keys shared by newInstance, which writes them, and initArguments, which reads them.
     */
    private static final String ARG_POSITION = "position";
    private static final String ARG_IS_SHOW = "is_show";
    @BindView(R.id.lgl_status)
    LabelGridLayout lglStatus;
    @BindView(R.id.lgl_type)
    LabelGridLayout lglType;
    @BindView(R.id.rl_type)
    RelativeLayout rlType;
    @BindView(R.id.rl_status)
    RelativeLayout rlStatus;

    /**
     * Read from ARG_IS_SHOW; only when true does initLabelGrids make the status row visible.
     */
    private boolean showFilter;
    private int position;
    /**
     * Each list holds a single FilterBean, whose head label is "全部" and whose children are the
     * labels of that grid.
     */
    private List<FilterBean> statusFilters;
    private List<FilterBean> typeFilters;

    /**
     * Insertion order is kept, so the codes stay in the order their labels appear. A repeated
     * label keeps its first slot but takes the later code.
     */
    private Map<String, String> typeCodes = new LinkedHashMap<>();
    private Map<String, String> statusCodes = new LinkedHashMap<>();

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filter;
    }

    /**
     * Must run before initLabelGrids, because lglStatus.setGridData reads statusFilters. It also
     * creates typeFilters, which onRequestSuccess adds to.
     */
    private void initFilterData() {
        statusFilters = new ArrayList<>();
        typeFilters = new ArrayList<>();

        List<FilterBean.TableMode> statusChildList = new ArrayList<>();
        statusChildList.add(new FilterBean.TableMode("全部"));
        statusChildList.add(new FilterBean.TableMode("审批中"));
        statusChildList.add(new FilterBean.TableMode("审批通过"));
        statusChildList.add(new FilterBean.TableMode("审批拒绝"));
        statusFilters.add(new FilterBean(new FilterBean.TableMode("全部"), statusChildList));

        // "全部" maps to an empty code, and the three other status labels map to "1", "2" and "3",
        // in the same order as the children above.
        statusCodes.put("全部", "");
        statusCodes.put("审批中", "1");
        statusCodes.put("审批通过", "2");
        statusCodes.put("审批拒绝", "3");
    }

    /**
     * showStatus decides whether the status row is made visible. position is carried unchanged
     * into the EventMessage posted on confirm.
     */
    public static FilterFragment newInstance(boolean showStatus, int position) {
        FilterFragment fragment = new FilterFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_IS_SHOW, showStatus);
        bundle.putInt(ARG_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance.
        showFilter = getArguments().getBoolean(ARG_IS_SHOW);
        position = getArguments().getInt(ARG_POSITION);

        // The reply arrives in onRequestSuccess or onRequestFailed. The type row is shown or
        // hidden there.
        requestTypeDict();
    }

    /**
     * 获取字典
     */
    private void requestTypeDict() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // onRequestSuccess does not check the tag, because this is the only request the fragment
        // sends.
        presenter.getData("api/sys/dic/child/applyType", params, "OA_COPY_FILTER_TYPE", "");
    }

    /**
     * Expects a JSON object with string keys "1" to "7". A missing key throws in the first
     * getString block, before typeFilters or typeCodes change, so nothing is added and the type
     * row keeps its layout visibility.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onRequestSuccess(String result, String msg, int code, String tag) {
        super.onRequestSuccess(result, msg, code, tag);
        try {
            JSONObject jo = new JSONObject(result);

            List<FilterBean.TableMode> typeChildList = new ArrayList<>();
            typeChildList.add(new FilterBean.TableMode("全部"));
            typeChildList.add(new FilterBean.TableMode(jo.getString("1")));
            typeChildList.add(new FilterBean.TableMode(jo.getString("2")));
            typeChildList.add(new FilterBean.TableMode(jo.getString("3")));
            typeChildList.add(new FilterBean.TableMode(jo.getString("4")));
            typeChildList.add(new FilterBean.TableMode(jo.getString("5")));
            typeChildList.add(new FilterBean.TableMode(jo.getString("6")));
            typeChildList.add(new FilterBean.TableMode(jo.getString("7")));
            typeFilters.add(new FilterBean(new FilterBean.TableMode("全部"), typeChildList));

            // The key is "", not "全部", because onViewClicked turns "全部" into "" before the lookup.
            // Choosing "全部" gives "0", and choosing the label read from key "3" gives "3".
            typeCodes.put("", "0");
            typeCodes.put(jo.getString("1"), "1");
            typeCodes.put(jo.getString("2"), "2");
            typeCodes.put(jo.getString("3"), "3");
            typeCodes.put(jo.getString("4"), "4");
            typeCodes.put(jo.getString("5"), "5");
            typeCodes.put(jo.getString("6"), "6");
            typeCodes.put(jo.getString("7"), "7");
            // The type row is shown only after its labels exist. onRequestFailed hides it instead.
            rlType.setVisibility(View.VISIBLE);
            lglType.setGridData(typeFilters);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initFilterData();
        initLabelGrids();
    }

    @Override
    public void onRequestFailed(String msg, int code, String tag) {

        // Code 300 goes to logout. Any other failure hides the type row, because it
        // has no labels to show.
        if (code == 300) {
            logout(this.context);
        } else {
            rlType.setVisibility(View.GONE);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initLabelGrids() {
        // When showFilter is false, the status row keeps whatever visibility the layout gives it.
        if (showFilter) rlStatus.setVisibility(View.VISIBLE);

        // Single selection in three columns, with the first label ("全部") preselected. The status
        // grid gets its data right away.
        lglStatus.setMulEnable(false);
        lglStatus.setColumnCount(3);
        lglStatus.setDefaultFirst(true);
        lglStatus.setLabelBg(R.drawable.shape_oa_filter_status);
        lglStatus.setLabelColor(R.color.color_filter_status);
        lglStatus.setGridData(statusFilters);

        // Same settings as the status grid but with its own colours, and with no data yet.
        // setGridData for types is called only from onRequestSuccess.
        lglType.setMulEnable(false);
        lglType.setLabelColor(R.color.color_filter_type);
        lglType.setColumnCount(3);
        lglType.setDefaultFirst(true);
        lglType.setLabelBg(R.drawable.shape_oa_filter_type);
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // The selected label is turned into a code through statusCodes and typeCodes ("全部" is
        // keyed "全部" in statusCodes and "" in typeCodes). A label with no entry gives null.
        String selectSingle = lglStatus.getLabelData();
        // Only the type label "全部" is rewritten, because typeCodes keys it as "" while statusCodes
        // keys it as "全部".
        String selectSingleType = TextUtils.equals(lglType.getLabelData(), "全部") ? "" : lglType.getLabelData();
        EventBus.getDefault().post(new EventMessage(position, statusCodes.get(selectSingle), typeCodes.get(selectSingleType)));

        // Logs the raw labels, not the codes that were posted.
        LogUtils.debug("selectSingle=" + lglStatus.getLabelData());
        LogUtils.debug("selectSingleType=" + lglType.getLabelData());
    }

}
