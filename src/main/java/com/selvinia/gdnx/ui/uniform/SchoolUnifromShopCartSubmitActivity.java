/*
 * Collects recipient details when the delivery type needs them and submits the cart rows as
 * orders, one bill-id group per server request. initData restores saved contact fields and loads
 * the cart from the database, with the view refresh posted 20 ms later. The submit button opens a
 * confirmation dialog whose confirm calls submitOrder. submitOrder validates and saves the
 * recipient fields for delivery type 2, groups rows by bill id into cartGroups and calls
 * submitCart. SubmitOrderHandler handles each response, removes the submitted group and calls
 * submitCart again until none remain, reading billId, totalAmount and cartItems from this
 * activity.
 */
package com.selvinia.gdnx.ui.uniform;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.UniformCartBean;
import com.selvinia.gdnx.bean.sql.UniformProductBean;
import com.selvinia.gdnx.bean.sql.UniformShopCartBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.SchoolUniformShopCartSubmitListAdapter;
import com.selvinia.gdnx.ui.widget.MyListView;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 产品订单提交
 *
 */
public class SchoolUnifromShopCartSubmitActivity extends BaseActivity implements View.OnClickListener{

    MyListView listView;
    SchoolUniformShopCartSubmitListAdapter adapter;

    /**
     * Loaded once in initData; unlike the cart page, this page does not reload the rows on resume.
     */
    List<UniformShopCartBean> cartItems;
    private String schoolId;
    private int orderType;
    private Button submitButton;
    TextView emptyView;

    private TextView amountView;
    /**
     * Shows the formatted total item count, separate from the amount.
     */
    private TextView numberView;

    RelativeLayout totalLayout;
    private EditText nameInput;
    private EditText mobileInput;
    private EditText addressInput;
    private LinearLayout messageLayout;
    /**
     * Set from the first row by updateMessageVisibility. It decides both whether the recipient
     * fields are validated and whether they go into the request; until it is set it is 0, which
     * does neither.
     */
    private int expressType;
    private LinearLayout backLayout;
    private TextView centerTitle;

    String cartJson;

    /**
     * Bill id to its rows. SubmitOrderHandler removes a group after its bill succeeds, and an
     * empty map ends the submission.
     */
    Map<String, List<UniformShopCartBean>> cartGroups = new HashMap<String, List<UniformShopCartBean>>();

    private WeakRefHandler handler = new ShopCartSubmitHandler(SchoolUnifromShopCartSubmitActivity.this, this);

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_school_unifrom_shop_cart_submit, null);

    }

    @Override
    protected void findViews() {
        listView = (MyListView) findViewById(R.id.list_view);
        adapter = new SchoolUniformShopCartSubmitListAdapter(this);
        listView.setAdapter(adapter);
        submitButton = (Button) findViewById(R.id.btn_add_shopcart);
        emptyView = (TextView) findViewById(R.id.nodata);
        amountView = (TextView) findViewById(R.id.amounts);
        numberView = (TextView) findViewById(R.id.numbers);
        totalLayout = (RelativeLayout) findViewById(R.id.layout_total);

        nameInput = (EditText) findViewById(R.id.name);
        mobileInput = (EditText) findViewById(R.id.mobile);
        addressInput = (EditText) findViewById(R.id.address);
        messageLayout = (LinearLayout) findViewById(R.id.layout_message);
        backLayout= (LinearLayout) findViewById(R.id.layout_back_uniform);
        centerTitle= (TextView) findViewById(R.id.tvCenterUniform);

    }

    @Override
    protected void setListener() {
        submitButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        hideTitle();
        centerTitle.setText(getString(R.string.str_uniform_order_submit_title));
        // Read under the same key as the cart page, so both pages send the same school id.
        schoolId = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");
        if (AppUtil.hasType1User()) {
            orderType = 1;
        } else {
            orderType = 2;
        }
        // Saved contact details are put into the fields first, so they are already filled in when
        // the form is shown.
        restoreContactInfo();
        loadCartData();
    }

    private void loadCartData() {
        cartItems = DatabaseUtil.getAllShopCarts();
        handler.postDelayed(new ShopCartSubmitRefreshTask(this), 20);
    }

    final void submitOrder() {
        // With a null or empty cart, confirming does nothing and no message is shown.
        if (cartItems != null && cartItems.size() > 0) {

            //配送类型为 2 时需要填写收件人资料
            if (expressType != 1) {
                // Types other than 1 and 2 also skip validation, the same as type 1.
                if (expressType == 2) {
                    String str_name = nameInput.getText().toString().trim();
                    String str_mobile = mobileInput.getText().toString().trim();
                    String str_address = addressInput.getText().toString().trim();

                    // Checks run in the order name, mobile, address, then mobile format. The first
                    // one that fails posts its text to baseHandler as message 100014 and stops the
                    // submission.
                    if (StringUtil.isEmpty(str_name)) {
                        baseHandler.obtainMessage(100014, "请输入收件人").sendToTarget();
                        return;
                    }
                    if (StringUtil.isEmpty(str_mobile)) {
                        baseHandler.obtainMessage(100014, "请输入联系电话").sendToTarget();
                        return;
                    }

                    if (StringUtil.isEmpty(str_address)) {
                        baseHandler.obtainMessage(100014, "请输入收件地址").sendToTarget();
                        return;
                    }
                    if (StringUtil.isEmpty(str_address)) {
                        baseHandler.obtainMessage(100014, "请输入收件地址").sendToTarget();
                        return;
                    }

                    // The format check runs only after the mobile field is known to be non-empty.
                    if (!StringUtil.isMobile(str_mobile)) {
                        baseHandler.obtainMessage(100014, "请输入有效的联系电话").sendToTarget();
                        return;
                    }
                    // Details are stored once validation passes and before the request is made, so
                    // they are kept even if the submission then fails. submitCart reads them again
                    // from the fields for the request.
                    saveContactInfo(str_name, str_mobile, str_address);
                }
            }
            // Rows are appended to any list already stored for their bill id, because cartGroups
            // is not cleared before grouping.
            for (UniformShopCartBean item : cartItems) {
                UniformProductBean productBean=new UniformProductBean();
                productBean.setProduct_id(item.getProduct_id());
                productBean.setNum(item.getNum());
                productBean.setSize(item.getSize());

                List<UniformShopCartBean> results = null;

                // A missing or empty list for the bill id starts a new one, so rows with the same
                // bill id share one list.
                if (cartGroups.get(item.getBill_id()) != null && cartGroups.get(item.getBill_id()).size() > 0) {
                    results = cartGroups.get(item.getBill_id());
                } else {
                    results = new ArrayList<UniformShopCartBean>();
                }

                results.add(item);
                cartGroups.put(item.getBill_id(), results);
            }

            submitCart();


        }
    }

    private void showSubmitConfirm() {
        PopupHelper.getInstance().showLeftRightDialogOk(SchoolUnifromShopCartSubmitActivity.this, layout_center, new SubmitConfirmListener(SchoolUnifromShopCartSubmitActivity.this), "", "是否确定提交?", "确定");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_shopcart:
                showSubmitConfirm();
                break;
            case R.id.layout_back_uniform:
                finish();
                break;

        }

    }

    /**
     * These keys are the ones restoreContactInfo reads, so saved details come back the next time
     * the page opens.
     */
    private void saveContactInfo(String str_name, String str_mobile, String str_address) {
        SharePrefrenceUtil contactPrefrence = SharePrefrenceUtil.getInstance(this);
        contactPrefrence.putString("uniform_order_name", str_name);
        contactPrefrence.putString("uniform_order_mobile", str_mobile);
        contactPrefrence.putString("uniform_order_address", str_address);
    }

    private void restoreContactInfo() {
        SharePrefrenceUtil contactPrefrence = SharePrefrenceUtil.getInstance(this);
        String str_name = contactPrefrence.getString("uniform_order_name");
        String str_mobile = contactPrefrence.getString("uniform_order_mobile");
        String str_address = contactPrefrence.getString("uniform_order_address");

        // A saved value that is empty leaves its field as the layout defines it.
        if (!StringUtil.isEmpty(str_name)) {
            nameInput.setText(str_name);
        }
        if (!StringUtil.isEmpty(str_mobile)) {
            mobileInput.setText(str_mobile);
        }
        if (!StringUtil.isEmpty(str_address)) {
            addressInput.setText(str_address);
        }
    }

    final void refreshTotals() {
        if (cartItems != null && cartItems.size() > 0) {

            totalLayout.setVisibility(View.VISIBLE);
            amountView.setText("￥" + AppUtil.formatFee(AppUtil.sumCartAmount(cartItems)));

            int numberTotal = AppUtil.sumCartNum(cartItems);
            // The total count is passed as a string into the resource's format pattern.
            String strContent = String.format(getApplicationContext().getString(R.string.str_uniform_shopcart_numbers), numberTotal + "");
            numberView.setText(strContent);

        }
    }


    /**
     * Only delivery type 2 shows the recipient form; type 1 and any other value hide it. This is
     * also the only place in this activity where expressType is set, and an empty cart leaves it
     * unchanged.
     */
    final void updateMessageVisibility() {
        if (cartItems != null && cartItems.size() > 0) {
            UniformShopCartBean itemOld = cartItems.get(0);
            if (itemOld != null) {
                expressType = itemOld.getExpress_type();

                switch (expressType) {
                    case 1:
                        messageLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        messageLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        messageLayout.setVisibility(View.GONE);
                        break;
                }

            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard when the page is destroyed.
        hideSoftInput();
    }

    /**
     * Hold the values of the group last built by submitCart. SubmitOrderHandler reads billId to
     * delete that bill's rows and totalAmount for payment, so they must still describe the
     * submitted group when its response arrives.
     */
    String orderId = "";
    String billId = "";
    int totalAmount = 0;
    int totalNum = 0;

    private void resetTotals() {
        totalAmount = 0;
        totalNum = 0;
        cartJson = "";

        orderId = "";
        billId = "";

    }
    /**
     * Sends one bill group per call. Example: rows (bill b1, amount 50, num 2) and (b1, 30, 1)
     * give totalNum 3 and totalAmount 130, and any other bill waits for the next call from
     * SubmitOrderHandler.
     */
    final void submitCart() {
        resetTotals();

        UniformCartBean requestBean = new UniformCartBean();
        // Recipient fields are read from the inputs again here and are added only for delivery
        // type 2, so other types send no recipient data.
        if (expressType == 2) {
            requestBean.setAddress(addressInput.getText().toString().trim());
            requestBean.setName(nameInput.getText().toString().trim());
            requestBean.setMobile(mobileInput.getText().toString().trim());
        }


        if (cartGroups != null && cartGroups.size() > 0) {
            for (Map.Entry<String, List<UniformShopCartBean>> entry : cartGroups.entrySet()) {
                String key = entry.getKey().toString();
                List<UniformShopCartBean> resuts = entry.getValue();

                System.out.println("key=" + key + " value=" + new com.google.gson.Gson().toJson(resuts));

                if (resuts != null && resuts.size() > 0) {
                    orderId = resuts.get(0).getOid();
                    billId = key;
                    List<UniformProductBean> listProduct = new ArrayList<UniformProductBean>();
                    for (UniformShopCartBean item : resuts) {
                        UniformProductBean productBean = new UniformProductBean();
                        productBean.setProduct_id(item.getProduct_id());
                        productBean.setNum(item.getNum());
                        productBean.setSize(item.getSize());
                        productBean.setModel_type(item.getModel_type());
                        productBean.setRemark(item.getRemark());
                        listProduct.add(productBean);

                        // After the loop, orderId holds the last row's oid. billId stays equal to
                        // the key, because the rows were grouped by bill id.
                        orderId = item.getOid();
                        billId = item.getBill_id();
                        totalNum += item.getNum();
                        // Amount times quantity for each row, so 50 with num 2 adds 100.
                        totalAmount += item.getAmount() * item.getNum();

                    }

                    requestBean.products = listProduct;
                    requestBean.setAmount(AppUtil.formatFee(totalAmount) + "");
                    requestBean.setNum(totalNum);

                    cartJson = new com.google.gson.Gson().toJson(requestBean);

                    // Stops after the first non-empty group so that each request carries one bill.
                    break;
                }
            }


            // requestBean goes to the handler so that its product list is available when the
            // payment page is opened.
            GdnxHttpApi.getInstance().addXshOrder(this, AppUtil.getUuid(this), schoolId, orderId, orderType, billId, cartJson, new SubmitOrderHandler(this, this, true, false, requestBean));
        }


    }
}
