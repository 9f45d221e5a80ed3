/*
 * Shows recharge and withdrawal order records. Cached BillOrder rows from the local database are
 * shown first. Two network queries then go out, built from the verified bank card record's stored
 * order numbers. Both queries use transaction code QCOWDO and bankInOut 11, and differ only in the
 * order-number field, orderType and result handler. The list and empty-text views are switched by
 * refreshOrderList and showEmptyView, which are public so code outside this class can call them.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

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

public class OrderListActivity extends BaseActivity {
    private TextView emptyView;
    private ListView listView;
    private BillOrderAdapter adapter;
    /**
     * Read only by refreshOrderList, and no method in this class adds to it, so a refresh while it
     * is still empty shows the empty view.
     */
    List<BillOrder> orders = new ArrayList<BillOrder>();
    
    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this)
                .inflate(R.layout.activity_order_list, null);
    }

    @Override
    protected void findViews() {
        emptyView = (TextView) findViewById(R.id.nodata);
        listView = (ListView) findViewById(R.id.listview);
        adapter = new BillOrderAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
       
    }

    @Override
    protected void initData() {
        changeLeftContent("查询");
        // Cached rows go in before the requests are sent. If there are no cached rows, the adapter
        // is left as it is.
        loadCachedOrders();
        loadOrders();
    }
    
    /**
     * 加载订单记录:充值与提现
     */
    private void loadOrders() {
        queryRechargeOrders();
        queryWithdrawOrders();
    }

    /**
     * 
     * 功能：获取充值订单
     */
    private void queryRechargeOrders(){
        // Without a verified card record neither field is read and nothing is sent.
        BankCardResultBean resultBean = DatabaseUtil.getVerifiedBankCardResult();
        if(resultBean!=null){
            // When the JSON string weech_noss is present, it is parsed into a string list that
            // replaces weech_nos before the numbers are joined.
            if(!StringUtil.isEmpty(resultBean.getWeech_noss())){
                List<String> orderNos = new com.google.gson.Gson().fromJson(resultBean.getWeech_noss(), new OrderListStringType(this).getType());
                resultBean.setWeech_nos(orderNos);
            }
            // Every number gets a trailing comma, e.g. [A, B] becomes "A,B,". An empty or null
            // list gives an empty string, which ends the method below before any request.
            StringBuilder strMerOrderNos = new StringBuilder();
            if (resultBean.getWeech_nos() != null && resultBean.getWeech_nos().size() > 0) {
                for (int i = 0; i < resultBean.getWeech_nos().size(); i++) {
                    String data = resultBean.getWeech_nos().get(i);
                    strMerOrderNos.append(data + ",");
                }
            }
            BankBean bankBean = BankRequestParams.toBankBean(resultBean);
            String uuid = AppUtil.getUuid(getApplicationContext());
            if(bankBean==null||StringUtil.isEmpty(strMerOrderNos.toString())){
                return;
            }
            bankBean.setTranAbbr("QCOWDO");
            bankBean.setOrderType(0);// 充值
            bankBean.setMerOrderNos(strMerOrderNos.toString());
            bankBean.setBankInOut("11");
            // The response goes to OrderListHandler, not back to this method.
            GdnxHttpApi.getInstance().unbindBank(this, uuid, bankBean, new OrderListHandler(this, this, true));
        }
    }
    
    /**
     * 
     * 功能：获取提现订单
     */
    private void queryWithdrawOrders(){
    	BankCardResultBean resultBean = DatabaseUtil.getVerifiedBankCardResult();
    	if(resultBean!=null){
    		// Same steps as queryRechargeOrders, but on weewdh_noss/weewdh_nos, with orderType 1
    		// and OrderRetryHandler. loadOrders sends the two requests one after the other.
    		if(!StringUtil.isEmpty(resultBean.getWeewdh_noss())){
    			List<String> orderNos = new com.google.gson.Gson().fromJson(resultBean.getWeewdh_noss(), new OrderRetryStringType(this).getType());
    			resultBean.setWeewdh_nos(orderNos);
    		}
    		StringBuilder strMerOrderNos = new StringBuilder();
    		if (resultBean.getWeewdh_nos() != null && resultBean.getWeewdh_nos().size() > 0) {
    			for (int i = 0; i < resultBean.getWeewdh_nos().size(); i++) {
    				String data = resultBean.getWeewdh_nos().get(i);
    				strMerOrderNos.append(data + ",");
    			}
    		}
    		BankBean bankBean = BankRequestParams.toBankBean(resultBean);
    		String uuid = AppUtil.getUuid(getApplicationContext());
    		if(bankBean==null||StringUtil.isEmpty(strMerOrderNos.toString())){
    			return;
    		}
    		bankBean.setTranAbbr("QCOWDO");
    		bankBean.setOrderType(1);// 提现
    		bankBean.setMerOrderNos(strMerOrderNos.toString());
    		bankBean.setBankInOut("11");
    		GdnxHttpApi.getInstance().unbindBank(this, uuid, bankBean, new OrderRetryHandler(this, this, true));
    	}
    }
    
    /**
     * A null or empty result keeps whatever the adapter already holds rather than clearing it.
     */
    public void loadCachedOrders(){
    	List<BillOrder> list = DatabaseUtil.getAllBillOrders();
    	if(list!=null&&list.size()>0){
    		adapter.setOrders(list);
    		adapter.notifyDataSetChanged();
    	}
    }

	public void showEmptyView() {
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setText("暂无充值和提现记录");
	}
	
	public void refreshOrderList() {
		// A null or empty list falls through to showEmptyView. Otherwise the list is made visible
		// again, which undoes an earlier empty state.
		if (orders != null && orders.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			adapter.setOrders(orders);
			adapter.notifyDataSetChanged();
		} else {
			showEmptyView();
		}
	}
}
