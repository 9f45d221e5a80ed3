/*
 * Lists the account's recharge and withdrawal records from the last ninety days. initData looks up
 * the verified bank card record, converts it into a BankBean and sends the first page request;
 * MsOrderListQueryHandler receives the reply. refreshList and showEmpty switch between the list
 * and the no-data text. Each call to loadTransactions advances pageNumber, so successive calls ask
 * for successive pages.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BankBean;
import com.selvinia.gdnx.bean.MEEAcnoTrsJnlQueryBean;
import com.selvinia.gdnx.bean.MEEAcnoTrsJnlQueryResult;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.MsBillOrderAdapter;
import com.selvinia.gdnx.util.BankRequestParams;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;

import java.util.ArrayList;
import java.util.List;

public class MsOrderListActivity extends BaseActivity {

    private BankBean bankInfo;
    private BankCardResultBean cardResult;
    int pageNumber;
    /**
     * refreshList passes this list to the adapter as it is; a null or empty list shows the no-data
     * text instead.
     */
    List<MEEAcnoTrsJnlQueryResult> orderResults = new ArrayList<>();
    MsBillOrderAdapter adapter;
    boolean loading = false;
    int pageStart = 0;
    private TextView noDataView;
    private ListView listView;
    int lastVisibleItem;

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_ms_order_list, null);
        }

    @Override
    protected void findViews() {

        noDataView = (TextView) findViewById(R.id.nodata);
        listView = (ListView) findViewById(R.id.listview);
        adapter = new MsBillOrderAdapter(this);
        listView.setAdapter(adapter);
        }

    @Override
    protected void setListener() {
        listView.setOnScrollListener(new MsOrderListScrollListener(this));
        }

    @Override
    protected void initData() {

        changeLeftContent("查询");
        cardResult = DatabaseUtil.getVerifiedBankCardResult();
        // With no verified card, no request is sent and the layout stays as inflated.
        if (cardResult != null) {
            bankInfo = BankRequestParams.toBankBean(cardResult);
            loadTransactions();
            }
        }

    public void showEmpty() {
        listView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        noDataView.setText("暂无充值和提现记录");      
    }

    public void refreshList() {

        // A null list and an empty list both fall through to showEmpty.
        if (orderResults != null && orderResults.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);

            adapter.setOrders(orderResults);
            adapter.notifyDataSetChanged();
        } else {
            showEmpty();
        }
    }

    final void loadTransactions() {
        if (bankInfo == null) {
            return;
        }

        // pageNumber starts at 0, so the first request sends BeginNumber "1" and the next one
        // sends "2".
        pageNumber++;

        String sch_id = XwgcApplication.getInstance().schoolId;
        MEEAcnoTrsJnlQueryBean queryBean = new MEEAcnoTrsJnlQueryBean();

        queryBean.EProtocolAcNo = bankInfo.EProtocolAcNo;
        // The range runs from the date ninety days ago to today, both formatted by DateUtil.
        queryBean.BeginDate = DateUtil.formatNinetyDaysAgo();
        queryBean.EndDate = DateUtil.currentDateCompact();
        queryBean.BeginNumber = pageNumber + "";

        com.google.gson.Gson jsonSerializer = new com.google.gson.Gson();
        String content = jsonSerializer.toJson(queryBean);
        // The reply goes to MsOrderListQueryHandler; this activity is passed both as context and
        // as its owner.
        GdnxHttpApi.getInstance().queryAcnoTrsJnl(this, sch_id, content, new MsOrderListQueryHandler(this, this, true));
    }
    }
