/*
 * Shows bill orders. initData first fills the list from orders saved in the database, then builds
 * two bank queries from the first stored bank card result, one with order type 0 and one with type
 * 1. Each query carries that record's stored order numbers, joined into one comma-terminated
 * string, and is sent only when there are numbers to send. Replies go to OrderListLoadHandler and
 * OrderListAppendHandler respectively. showOrdersOrEmpty switches between the list and a fixed
 * empty message, based on orderList or, failing that, the database.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BankBean;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.bean.sql.BillOrder;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.BillOrderAdapter;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.BankRequestParams;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

//订单列表（含充值和提现）
public class OrderListTeacherActivity extends BaseActivity {

    private ListView listView;
    private BillOrderAdapter orderAdapter;
    private TextView emptyView;

    List<BillOrder> orderList = new ArrayList<>();   //保存数据

    @Override
    protected View getCenterView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_order_list, null);
        return view;
    }

    @Override
    protected void findViews() {
        emptyView = (TextView) findViewById(R.id.nodata);
        listView = (ListView) findViewById(R.id.listview);
        orderAdapter = new BillOrderAdapter(this);
        listView.setAdapter(orderAdapter);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {
        changeLeftContent("查询");
        // Saved orders are shown before either query starts, so the list has content even when no
        // query is sent.
        refreshOrderList();
        loadOrders();
    }

    //查询并显示新的订单
    private void loadOrders() {
        loadRechargeOrders();
        loadWithdrawOrders();
    }

    //查询订单（类型0）
    private void loadRechargeOrders() {
        BankCardResultBean resultBean = DatabaseUtil.getFirstBankCardResult();
        if(resultBean != null){
            if(!StringUtil.isEmpty(resultBean.getWeech_noss())){
                // The stored field holds a JSON array of strings, parsed through the type token
                // into the list that the loop below joins.
                List<String> orderNos = new com.google.gson.Gson().fromJson(resultBean.getWeech_noss(), new RechargeOrderNoListTypeToken(this).getType());
                resultBean.setWeech_nos(orderNos);
            }

            StringBuilder strMerOrderNos = new StringBuilder();

            if(resultBean.getWeech_nos() != null && resultBean.getWeech_nos().size()>0){
                // Each number is followed by a comma, so ["A","B"] becomes "A,B," with a trailing
                // comma.
                for(int i=0; i<resultBean.getWeech_nos().size(); i++){
                    String strMerorder = resultBean.getWeech_nos().get(i);
                    strMerOrderNos.append(strMerorder + ",");
                }
            }

            BankBean bankBean = BankRequestParams.toBankBean(resultBean);

            String uuid = AppUtil.getUuid(getApplicationContext());

            // The request is sent only when a bank bean could be built and the joined string is
            // non-empty; otherwise this method does nothing further.
            if(bankBean != null && !StringUtil.isEmpty(strMerOrderNos.toString())){
                bankBean.setTranAbbr("QCOWDO");
                bankBean.setOrderType(0);
                bankBean.setMerOrderNos(strMerOrderNos.toString());
                bankBean.setBankInOut("11");

                // Type 0 replies go to OrderListLoadHandler, while the type 1 query in
                // loadWithdrawOrders uses OrderListAppendHandler.
                GdnxHttpApi.getInstance().queryBankTbillN(this, uuid, bankBean, new OrderListLoadHandler(this, this, true));
            }

        }
    }

    //查询订单（类型1）
    private void loadWithdrawOrders() {
        // Reads the database again instead of reusing the result from loadRechargeOrders.
        BankCardResultBean resultBean = DatabaseUtil.getFirstBankCardResult();
        if(resultBean !=null){
            if(!StringUtil.isEmpty(resultBean.getWeewdh_noss())){
                // Uses the same parsing and joining as loadRechargeOrders, but over the weewdh
                // fields and with order type 1.
                List<String> orderNos = new com.google.gson.Gson().fromJson(resultBean.getWeewdh_noss(), new WithdrawOrderNoListTypeToken(this).getType());
                resultBean.setWeewdh_nos(orderNos);
            }

            StringBuilder strMerOrderNos = new StringBuilder();

            if(resultBean.getWeewdh_nos() != null && resultBean.getWeewdh_nos().size()>0){
                for(int i=0; i<resultBean.getWeewdh_nos().size(); i++){
                    String strMerorder = resultBean.getWeewdh_nos().get(i);
                    strMerOrderNos.append(strMerorder + ",");
                }
            }

            BankBean bankBean = BankRequestParams.toBankBean(resultBean);

            String uuid = AppUtil.getUuid(getApplicationContext());

            if(bankBean != null && !StringUtil.isEmpty(strMerOrderNos.toString())){
                bankBean.setTranAbbr("QCOWDO");
                bankBean.setOrderType(1);
                bankBean.setMerOrderNos(strMerOrderNos.toString());
                bankBean.setBankInOut("11");

                GdnxHttpApi.getInstance().queryBankTbillN(this, uuid, bankBean, new OrderListAppendHandler(this, this, true));
            }
        }
    }

    //显示订单列表
    public void refreshOrderList() {
        List<BillOrder> savedOrders = DatabaseUtil.getAllBillOrders();
        // When the database has no orders, the adapter and the view visibility are left unchanged,
        // and showEmptyView is not called.
        if(savedOrders != null && savedOrders.size()>0){
            orderAdapter.setOrders(savedOrders);
            orderAdapter.notifyDataSetChanged();
        }
    }

    //显示空
    public void showEmptyView() {
        // Hides the list and shows a fixed message in its place.
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText("暂无充值和提现记录");
    }

    //显示数据
    public void showOrdersOrEmpty() {
        // Reads the orderList field, and falls back to the orders saved in the database when
        // orderList is empty.
        List<BillOrder> currentOrders = orderList;  //保存数据
        if (currentOrders == null || currentOrders.size() <= 0) {
            currentOrders = DatabaseUtil.getAllBillOrders();
        }
        // Tested again after the fallback, so the empty view appears only when both orderList and
        // the database are empty.
        if (currentOrders == null || currentOrders.size() <= 0) {   //数据为空
            showEmptyView();
        } else {
            listView.setVisibility(View.VISIBLE);   //列表显示
            emptyView.setVisibility(View.GONE);
            orderAdapter.setOrders(currentOrders);
            orderAdapter.notifyDataSetChanged();
        }
    }
}
