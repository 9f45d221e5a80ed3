/*
 * Shows the uniform shopping cart read from the local database, keeps its totals and submit button
 * label current as cart events arrive, and sends the cart to the server as orders. Cart rows are
 * reloaded on each resume, and the view refresh is posted on the handler 20 ms later. On submit,
 * delivery type 2 opens the recipient form page and any other type opens a confirmation dialog.
 * groupCartItems splits the rows by bill id, and submitCart sends one bill's group per request.
 * The activity stays registered with the cart and page-state singletons from setListener until
 * onDestroy.
 */
package com.selvinia.gdnx.ui.uniform;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.UniformCartBean;
import com.selvinia.gdnx.bean.sql.UniformGoodsBean;
import com.selvinia.gdnx.bean.sql.UniformOrderBean;
import com.selvinia.gdnx.bean.sql.UniformProductBean;
import com.selvinia.gdnx.bean.sql.UniformShopCartBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.SchoolUniformShopCartListAdapter;
import com.selvinia.gdnx.ui.observer.PageStateObserver;
import com.selvinia.gdnx.ui.observer.PageStateSubject;
import com.selvinia.gdnx.ui.observer.ShopCartNotifier;
import com.selvinia.gdnx.ui.observer.ShopCartObserver;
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
 * 购物车
 *
 */
public class SchoolUniformShopCartActivity extends BaseActivity implements View.OnClickListener, ShopCartObserver, PageStateObserver {

    MyListView listView;
    SchoolUniformShopCartListAdapter adapter;

    /**
     * Cart rows as last read from the database. It is null until the first loadCartData, and
     * onShopCartItemRemoved replaces single entries in place.
     */
    List<UniformShopCartBean> cartItems;
    private String schoolId;
    /**
     * 1 when AppUtil.hasType1User is true, otherwise 2, and sent with every order request.
     */
    private int orderType;
    /**
     * Delivery type copied from the first cart row by loadExpressType. It stays 0 until that runs,
     * and 0 takes the confirmation-dialog path in onClick.
     */
    private int expressType;
    private Button submitButton;
    TextView emptyView;

    private TextView amountView;

    RelativeLayout totalLayout;

    /**
     * JSON of the request built for the current bill group; resetTotals sets it to "" before each
     * build.
     */
    String cartJson;

    /**
     * Cart rows keyed by bill id, filled by groupCartItems; each key becomes its own order
     * request.
     */
    Map<String, List<UniformShopCartBean>> cartGroups = new HashMap<String, List<UniformShopCartBean>>();

    /**
     * Runs the delayed refresh posted by loadCartData.
     */
    private WeakRefHandler handler = new ShopCartHandler(SchoolUniformShopCartActivity.this, this);
    private LinearLayout backLayout;
    private TextView centerTitle;

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_school_uniform_shop_cart, null);
    }

    @Override
    protected void findViews() {
        listView = (MyListView) findViewById(R.id.list_view);
        adapter = new SchoolUniformShopCartListAdapter(this);
        listView.setAdapter(adapter);
        submitButton = (Button) findViewById(R.id.btn_add_shopcart);
        emptyView = (TextView) findViewById(R.id.nodata);
        amountView = (TextView) findViewById(R.id.amounts);
        totalLayout = (RelativeLayout) findViewById(R.id.layout_total);
        backLayout= (LinearLayout) findViewById(R.id.layout_back_uniform);
        centerTitle= (TextView) findViewById(R.id.tvCenterUniform);

    }

    @Override
    protected void setListener() {
        submitButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        // Both registrations are undone in onDestroy, because the singletons would otherwise keep
        // calling and holding this finished activity.
        ShopCartNotifier.getInstance().addObserver(this);
        PageStateSubject.getInstance().addObserver(this);
        listView.setOnItemClickListener(new ShopCartItemClickListener(this));

    }

    @Override
    protected void initData() {
        hideTitle();
        centerTitle.setText(getString(R.string.str_school_uniform_shopcart));
        // The key is read exactly as spelled here, and the submit page reads the same key, so both
        // pages send the same school id.
        schoolId = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");
        if (AppUtil.hasType1User()) {
            orderType = 1;
        } else {
            orderType = 2;
        }
        // cartItems is filled by loadCartData, which runs from onResume and onShopCartItemAdded,
        // so this first label may be computed without rows. refreshTotals overwrites the label
        // whenever the cart has rows.
        int bank_pay_type = AppUtil.getCartBankPayType(cartItems);

        if (bank_pay_type == 1) {
            submitButton.setText(getString(R.string.str_unifrom_product_pay));
        } else {
            submitButton.setText(getString(R.string.str_uniform_order_submit));
        }
    }

    private void loadCartData() {
        // Re-reading the database on every call keeps the page in step with rows deleted or added
        // on other pages, for example after returning from the submit page.
        cartItems = DatabaseUtil.getAllShopCarts();
        handler.postDelayed(new ShopCartRefreshTask(this), 20);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_shopcart:
                // Delivery type 2 needs recipient details, so grouping and submission happen on
                // the form page instead of here.
                if (expressType == 2) {
                    //去填写收件人资料页面
                    startActivity(new Intent(this, SchoolUnifromShopCartSubmitActivity.class));
                } else {
                    // For delivery types other than 2, no recipient details are collected.
                    showSubmitConfirm();
                }
                break;
            case R.id.layout_back_uniform:
                finish();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShopCartNotifier.getInstance().removeObserver(this);
        PageStateSubject.getInstance().removeObserver(this);
    }

    @Override
    public void onShopCartCleared() {
        // The cart has no rows left to show, so the page closes.
        finish();
    }

    @Override
    public void onShopCartItemAdded(UniformShopCartBean item) {
        // The cart is reloaded from the database instead of adding the item in memory. The
        // delivery type is then read again, because the first row may have changed.
        loadCartData();
        loadExpressType();
    }

    final void refreshTotals() {
        // A null or empty cart changes nothing, so the total bar and button label keep their
        // earlier state.
        if (cartItems != null && cartItems.size() > 0) {
            totalLayout.setVisibility(View.VISIBLE);
            amountView.setText("￥" + AppUtil.formatFee(AppUtil.sumCartAmount(cartItems)));

            int numberTotal = AppUtil.sumCartNum(cartItems);
            String strContent = "";
            // Bank pay type 1 switches the label to the pay text, otherwise the submit text. The
            // total item count is formatted into either label.
            if (AppUtil.getCartBankPayType(cartItems) == 1) {
                strContent = String.format(getApplicationContext().getString(R.string.sstr_unifrom_product_pay_2), numberTotal + "");
            } else {
                strContent = String.format(getApplicationContext().getString(R.string.str_uniform_order_submit_2), numberTotal + "");

            }
            submitButton.setText(strContent);
        }
    }

    @Override
    public void onShopCartItemRemoved(UniformShopCartBean item) {
        // Rows match on product id, size, model type, remark and bill id, the fields that keep cart
        // lines apart, and the match is replaced by the incoming item so its new quantity is
        // counted. An item with an empty size never matches, but the totals are still recomputed.
        if (cartItems != null && cartItems.size() > 0) {
            for (int i = 0; i < cartItems.size(); i++) {
                UniformShopCartBean itemOld = cartItems.get(i);
                if (itemOld != null && !StringUtil.isEmpty(itemOld.getProduct_id()) && itemOld.getProduct_id().equals(item.getProduct_id())) {
                    if (!StringUtil.isEmpty(item.getSize()) && item.getSize().equals(itemOld.getSize()) && item.getModel_type() == itemOld.getModel_type()
                            && TextUtils.equals(item.getRemark(), itemOld.getRemark()) && TextUtils.equals(item.getBill_id(), itemOld.getBill_id())) {
                        cartItems.set(i, item);
                        break;
                    }
                }
            }
            refreshTotals();
        }
    }

    /**
     * Rows are appended to any list already stored in cartGroups for their bill id, because the
     * map is not cleared here. With no rows, nothing is grouped and no request is sent.
     */
    final void groupCartItems() {
        if (cartItems != null && cartItems.size() > 0) {

            for (UniformShopCartBean item : cartItems) {
                UniformProductBean productBean=new UniformProductBean();
                productBean.setProduct_id(item.getProduct_id());
                productBean.setNum(item.getNum());
                productBean.setSize(item.getSize());

                List<UniformShopCartBean> results = null;

                // A missing or empty list for the bill id starts a new list, so rows that share a
                // bill id end up in one list.
                if (cartGroups.get(item.getBill_id()) != null && cartGroups.get(item.getBill_id()).size() > 0) {
                    results = cartGroups.get(item.getBill_id());
                } else {
                    results = new ArrayList<UniformShopCartBean>();
                }

                results.add(item);
                cartGroups.put(item.getBill_id(), results);
            }

            // Submission starts only after every row has been placed in a group.
            submitCart();
        }
    }

    private void showSubmitConfirm() {
        PopupHelper.getInstance().showLeftRightDialogOk(SchoolUniformShopCartActivity.this, layout_center, new ShopCartCallback(SchoolUniformShopCartActivity.this), "", "是否确定提交?", "确定");
    }

    /**
     * Only the first row's delivery type is read, and other rows are not checked. An empty cart
     * leaves the previous value in place.
     */
    final void loadExpressType() {
        if (cartItems != null && cartItems.size() > 0) {
            UniformShopCartBean itemOld = cartItems.get(0);
            if (itemOld != null) {
                expressType = itemOld.getExpress_type();

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadCartData();
    }

    @Override
    public void onGoodsDeleted(UniformGoodsBean goods) {
    }

    /**
     * Goods and order deletions leave the cart page unchanged.
     */
    @Override
    public void onOrderDeleted(UniformOrderBean orderDeleted) {
    }

    String orderId = "";
    String billId = "";
    int totalAmount = 0;
    int totalNum = 0;

    /**
     * Clears the totals and ids so that a new build starts from zero and not from the previous
     * group's values.
     */
    private void resetTotals() {
        totalAmount = 0;
        totalNum = 0;
        cartJson = "";

        orderId = "";
        billId = "";

    }

    /**
     * Builds and sends the request for one bill group. HashMap iteration order is not defined, so
     * which bill goes first is not fixed. Example: rows (bill b1, amount 50, num 2) and (b1, 30,
     * 1) give totalNum 3 and totalAmount 50*2 + 30*1 = 130.
     */
    final void submitCart() {
        resetTotals();

        UniformCartBean requestBean = new UniformCartBean();


        if (cartGroups != null && cartGroups.size() > 0) {
            for (Map.Entry<String, List<UniformShopCartBean>> entry : cartGroups.entrySet()) {
                String key = entry.getKey().toString();
                List<UniformShopCartBean> resuts = entry.getValue();

                System.out.println("key=" + key + " value=" + new com.google.gson.Gson().toJson(resuts));

                if (resuts != null && resuts.size() > 0) {
                    // orderId starts from the first row and is then overwritten by each row, so
                    // the last row's oid is the one sent.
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
                        productBean.setName(item.getName());
                        listProduct.add(productBean);

                        orderId = item.getOid();
                        // Rows were grouped by bill id, so every row here has the key's bill id
                        // and billId keeps the same value.
                        billId = item.getBill_id();
                        totalNum += item.getNum();
                        // The unit amount is multiplied by the quantity before it is added, in the
                        // same units as the row amounts, and formatFee is applied only to the
                        // final total.
                        totalAmount += item.getAmount() * item.getNum();

                    }

                    requestBean.products = listProduct;
                    requestBean.setAmount(AppUtil.formatFee(totalAmount) + "");
                    requestBean.setNum(totalNum);

                    cartJson = new com.google.gson.Gson().toJson(requestBean);

                    // Only the first non-empty group is built, so each call sends one bill.
                    break;
                }
            }


            // The request uses the orderId, billId and cartJson left by the loop above.
            GdnxHttpApi.getInstance().addXshOrder(this, AppUtil.getUuid(this), schoolId, orderId, orderType, billId, cartJson, new OrderSubmitHandler(this, this, true, false, requestBean));
        }


    }

    @Override
    public void close() {
        // A page-state close event ends this page.
        finish();

    }

    @Override
    public void onPageShown() {

    }
}
