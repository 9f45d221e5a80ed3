/*
 * Shows one school uniform product and turns the buyer's choices of model, size, quantity and
 * remark into a cart row stored in the local database. Intent extras carry the product, the
 * ordering activity and their ids. refreshDisplay fills any missing one from the database, binds
 * the views and, when the page was opened from the cart, restores the earlier choices. The
 * listener objects built in setListener each receive this activity, and addToShopCart reads the
 * modelType, size and quantity fields. refreshDisplay must run before the two server requests
 * because it settles userType, taskOid, taskBillId and goodsProductId, which those requests send.
 */
package com.selvinia.gdnx.ui.uniform;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ms.banner.BannerNew;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MediaBean;
import com.selvinia.gdnx.bean.sql.UniformActivtyBean;
import com.selvinia.gdnx.bean.sql.UniformGoodsBean;
import com.selvinia.gdnx.bean.sql.UniformShopCartBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.UniformGoodsSizeAdapter;
import com.selvinia.gdnx.ui.observer.PageStateObserver;
import com.selvinia.gdnx.ui.observer.PageStateSubject;
import com.selvinia.gdnx.ui.widget.AddSubLayout;
import com.selvinia.gdnx.ui.widget.ChatInfoGridView;
import com.selvinia.gdnx.ui.widget.ExpandableTextView;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 校服订购商品详情
 */
public class SchoolUniformGoodsDetailActivity extends BaseActivity implements View.OnClickListener, PageStateObserver {

    /**
     * 消息处理
     */
    WeakRefHandler handler;

    private TextView goodsNameView;
    private TextView goodsAmountView;
    private TextView goodsSupplierView;

    private AddSubLayout numberLayout;
    private ChatInfoGridView sizeGridView;

    private Button addToCartButton;

    private BannerNew mediaBanner;

    private String fromSource;
    private UniformShopCartBean cachedCartBean;

    private ExpandableTextView descText;

    private LinearLayout backLayout;

    private LinearLayout shopCartLayout;

    /**
     * 尺码适配器
     */
    UniformGoodsSizeAdapter sizeAdapter;

    private LinearLayout modelTypeLayout;

    private LinearLayout remarkLayout;

    private RadioGroup radioGroup;

    private EditText remarkEdit;

    private RadioButton maleRadio;

    private RadioButton femaleRadio;

    ScrollView scrollView;

    /**
     * 校服商品数据
     */
    UniformGoodsBean goods;

    /**
     * 校服订购活动数据
     */
    UniformActivtyBean activityBean;

    /**
     * 用户类型
     */
    private int userType;

    /**
     * 订购商品唯一标识
     */
    private String goodsProductId;

    /**
     * 订购活动唯一标识
     */
    String taskOid;

    /**
     * 订购任务单据编号
     */
    private String taskBillId;

    /**
     * 校服订购数量
     */
    int quantity = 1;

    /**
     * 校服订购尺码
     */
    String size = "";

    /**
     * 校服型号（1-男款 2-女款）
     */
    int modelType;

    private String schoolId;

    /**
     * The handler is built in the constructor, before any lifecycle callback, so it already exists
     * when refreshDisplay schedules the size-list task on it.
     */
    public SchoolUniformGoodsDetailActivity() {
        super();
        handler = new GoodsDetailHandler(this, this);
    }

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_school_uniform_goods_detail, null);
    }

    @Override
    protected void findViews() {
        goodsNameView = (TextView) findViewById(R.id.goods_name);
        goodsAmountView = (TextView) findViewById(R.id.goods_amount);
        goodsSupplierView = (TextView) findViewById(R.id.goods_supplier);
        addToCartButton = (Button) findViewById(R.id.btn_add_shopcart);
        mediaBanner = (BannerNew) findViewById(R.id.media);
        numberLayout = (AddSubLayout) findViewById(R.id.goods_number);
        sizeGridView = (ChatInfoGridView) findViewById(R.id.mygridview);
        // The adapter is attached to the grid with no sizes yet; refreshDisplay later hands it the
        // parsed size list.
        sizeAdapter = new UniformGoodsSizeAdapter(getApplicationContext());
        sizeGridView.setAdapter(sizeAdapter);
        backLayout = (LinearLayout) findViewById(R.id.layout_back_uniform);
        shopCartLayout = (LinearLayout) findViewById(R.id.layout_shopcart);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        descText = (ExpandableTextView) findViewById(R.id.goods_desc);

        modelTypeLayout = (LinearLayout) findViewById(R.id.layout_model_type);
        remarkLayout = (LinearLayout) findViewById(R.id.layout_remark_2);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        maleRadio = (RadioButton) findViewById(R.id.radioButtonMale);
        femaleRadio = (RadioButton) findViewById(R.id.radioButtonFemale);
        remarkEdit = (EditText) findViewById(R.id.et_remark);
    }

    @Override
    protected void setListener() {
        // Registered here and removed in onDestroy; both calls go to the same shared subject
        // instance.
        PageStateSubject.getInstance().addObserver(this);
        addToCartButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        shopCartLayout.setOnClickListener(this);
        numberLayout.setAddSubListener(new CountChangeListener(this));
        sizeGridView.setOnItemClickListener(new SizeItemClickListener(this));
        radioGroup.setOnCheckedChangeListener(new GenderCheckedListener(this));
    }

    @Override
    protected void initData() {
        hideTitle();
        // The school id is read from shared preferences under the key exactly as written, and both
        // server requests send it.
        schoolId = SharePrefrenceUtil.getInstance(this.getApplicationContext()).getString("schoo_id");
        goods  = (UniformGoodsBean)getIntent().getSerializableExtra("uniform_goods");
        activityBean  = (UniformActivtyBean)getIntent().getSerializableExtra("uniform_task");
        goodsProductId = getIntent().getStringExtra("uniform_goods_product_id");
        taskBillId = getIntent().getStringExtra("uniform_task_bill_id");
        taskOid = getIntent().getStringExtra("uniform_task_oid");
        fromSource = getIntent().getStringExtra("from");
        // Any of these extras may be absent. Goods and activity can be null and are then looked up
        // by id in refreshDisplay, and the cached cart bean is used only when from marks the cart
        // screen.
        cachedCartBean = (UniformShopCartBean)getIntent().getSerializableExtra("uniform_shop_cart_bean");

        // Display runs first so that ids and user type missing from the extras are filled in
        // before the requests below use them.
        refreshDisplay();
        loadGoodsDetail();
        loadActivityDetail();

        // The model and remark rows are shown whatever the product or activity data says.
        modelTypeLayout.setVisibility(View.VISIBLE);
        remarkLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_shopcart:
                addToShopCart();
                break;
            case R.id.layout_back_uniform:
                this.finish();
                break;
            case R.id.layout_shopcart:
                startActivity(new Intent(SchoolUniformGoodsDetailActivity.this, SchoolUniformShopCartActivity.class));
                break;
        }
    }

    /**
     * 加入购物车
     */
    private void addToShopCart(){
        // Name, product id and quantity are set before validation; if the model or size check
        // fails, the partly filled bean is dropped and nothing is stored.
        UniformShopCartBean cartBean = new UniformShopCartBean();
        cartBean.setName(goods.getName());
        cartBean.setProduct_id(goods.getProduct_id());
        cartBean.setNum(quantity);
        // modelType stays 0 until a gender is picked or restored from the cart, so 0 means no
        // choice. The model check comes first, so with neither model nor size chosen only the
        // model prompt is shown.
        if (modelType == 0) {
            baseHandler.obtainMessage(100014, "请选择型号").sendToTarget();
            return;
        }
        cartBean.setModel_type(modelType);
        // The remark is trimmed, so a remark of only spaces is stored as an empty string.
        String str_remark = remarkEdit.getText().toString().trim();
        cartBean.setRemark(str_remark);
        if (StringUtil.isEmpty(size)) {
            baseHandler.obtainMessage(100014, "请选择尺码").sendToTarget();
            return;
        }
        cartBean.setSize(size);

        cartBean.setProduct_type(goods.getProduct_type());
        cartBean.setAmount(goods.getAmount());
        cartBean.setMediass(goods.getMediass());

        // The activity supplies the express and bank-pay types. When there is no activity, those
        // stay unset and bill id and oid are stored as empty strings rather than null.
        if (this.activityBean != null) {
            cartBean.setExpress_type(activityBean.getExpress_type());
            cartBean.setBill_id(taskBillId);
            cartBean.setOid(taskOid);
            cartBean.setBankpay_type(activityBean.getBankpay_type());
        } else {
            cartBean.setBill_id("");
            cartBean.setOid("");
        }

        // After saving, the cart screen is opened on top of this one; this activity is not
        // finished.
        DatabaseUtil.addToShopCart(cartBean);
        startActivity(new Intent(SchoolUniformGoodsDetailActivity.this, SchoolUniformShopCartActivity.class));
    }

    /**
     * 刷新显示
     */
    final void refreshDisplay(){
        // userType is 1 when hasType1User returns true and 2 otherwise; both server requests send
        // it.
        if (AppUtil.hasType1User()) {
            userType = 1;
        } else {
            userType = 2;
        }
        //显示活动信息
        if (!StringUtil.isEmpty(taskBillId) && this.activityBean == null) {
            this.activityBean = DatabaseUtil.getUniformActivityByBillId(taskBillId);
        }
        if (this.activityBean != null) {
            int orderStatus = activityBean.getStatus();
            // Status 1 enables adding to the cart and 0 or 2 disable it; any other status leaves
            // the button as it was.
            switch (orderStatus) {
                case 0:
                    addToCartButton.setEnabled(false);
                    break;
                case 1:
                    addToCartButton.setEnabled(true);
                    break;
                case 2:
                    addToCartButton.setEnabled(false);
                    break;
            }
            // Ids the intent left empty are taken from the activity bean, so the later requests
            // still carry them.
            if (StringUtil.isEmpty(taskOid)) {
                taskOid = this.activityBean.getOid();
            }
            if (StringUtil.isEmpty(taskBillId)) {
                taskBillId = this.activityBean.getBill_id();
            }
        }
        //显示商品信息
        if (!StringUtil.isEmpty(goodsProductId) && goods == null) {
            // Same fallback for the product: it is looked up by product id only when no bean
            // arrived.
            goods = DatabaseUtil.getUniformGoodsByProductId(goodsProductId);
        }
        if (goods != null) {
            if (StringUtil.isEmpty(goodsProductId))
                goodsProductId = goods.getProduct_id();
            goodsNameView.setText(goods.getName());
            goodsAmountView.setText("￥" + AppUtil.formatFee(goods.getAmount()));
            // With no merchant name, the supplier label is shown on its own.
            if (!StringUtil.isEmpty(goods.getMerchant_name())) {
                goodsSupplierView.setText(getString(R.string.str_uniform_supplier)+goods.getMerchant_name());
            } else {
                goodsSupplierView.setText(getString(R.string.str_uniform_supplier));
            }

            AppLog.logWarn("desc:"+goods.getDescs());
            if(!StringUtil.isEmpty(goods.getDescs())){
                descText.setText(goods.getDescs());
                descText.setVisibility(View.VISIBLE);
            }else{
                descText.setVisibility(View.GONE);
            }

            // size_lists holds a JSON array of strings. It replaces size_list only when it yields
            // a non-empty list, so an empty array or JSON null leaves any existing size_list in
            // place.
            if (!StringUtil.isEmpty(goods.getSize_lists())) {
                List<String> listSize = new com.google.gson.Gson().fromJson(goods.getSize_lists(), new StringListTypeToken(SchoolUniformGoodsDetailActivity.this).getType());
                if (listSize != null && listSize.size() > 0)
                    goods.size_list = listSize;
            }
            // The grid is filled only when there is at least one size, and only then is the
            // delayed task scheduled.
            if (goods.size_list != null && goods.size_list.size() > 0) {
                sizeAdapter.setSizes(goods.size_list);
                sizeAdapter.notifyDataSetChanged();
                scheduleSizeRefresh();
            }
            //显示多媒体内容（图片）
            showMedia();
        }
        // The default quantity of 1 is shown here; restoreCartState may then overwrite it with the
        // cached number.
        numberLayout.setCount(quantity);

        //恢复用户的选择
        restoreCartState();
    }

    /**
     * 加载校服商品详情
     */
    private void loadGoodsDetail(){
        // The request sends the ids as refreshDisplay left them, so an id still empty there is
        // sent empty. The response goes to GoodsDetailHttpHandler, which gets this activity.
        GdnxHttpApi.getInstance().getXshProductInfo(this, AppUtil.getUuid(this), schoolId, userType, taskOid, goodsProductId,
                new GoodsDetailHttpHandler(this, this, false, false));
    }

    /**
     * 尺码列表加载后延时处理
     */
    private void scheduleSizeRefresh(){
        // Posted on the activity's own handler with a 200 ms delay, so it runs on a later pass of
        // the main loop, after the adapter change made in refreshDisplay.
        handler.postDelayed(new DetailScrollToTop(this), 200);
    }

    /**
     * 加载活动详情
     */
    private void loadActivityDetail() {
        // The argument order differs from the product request: taskOid comes before userType here.
        GdnxHttpApi.getInstance().getXshActivityInfo(this, AppUtil.getUuid(this), schoolId, taskOid, userType, taskBillId,
                new DetailActivityHandler(this, this, false, false));
    }

    /**
     * 展示多媒体内容
     */
    private void showMedia() {
        // mediass is a JSON array of media entries. As with the sizes, it replaces goods.medias
        // only when it yields a non-empty list.
        if (!StringUtil.isEmpty(goods.getMediass())) {
            List<MediaBean> listMedia = new com.google.gson.Gson().fromJson(goods.getMediass(), new MediaListTypeToken(SchoolUniformGoodsDetailActivity.this).getType());
            if (listMedia != null && listMedia.size() > 0)
                goods.medias = listMedia;
        }
        final List<String> listUrl = new ArrayList<String>();
        ImageUtils.buildRoundedOptions(R.drawable.loadimg_bg);
        if (goods.medias != null && goods.medias.size() > 0) {
            // Entries with an empty media value are skipped; each other URL is rebuilt for the
            // current screen width.
            for (MediaBean errandMedia : goods.medias) {
                String media_url = errandMedia.media;
                if (StringUtil.isEmpty(media_url))
                    continue;
                int screen_with[] = ToastUtil.getScreenSize();
                media_url = ImageUtils.buildImageViewUrl(media_url, 0, screen_with[0], false);
                listUrl.add(media_url);
            }
            // When no usable URL remains, or there were no media at all, one fixed drawable URL is
            // used. The banner therefore always gets at least one item, and listUrl.get(0) below
            // cannot fail.
            if (listUrl.size() == 0) {
                listUrl.add("drawable://2131166386");
            }
        } else {
            listUrl.add("drawable://2131166386");
        }
        // 轮播图
        mediaBanner.g(5);
        // Any exception from setting up the banner is printed and not rethrown.
        try {
            mediaBanner.a(false)
                    .a(listUrl, new BannerImageHolder(mediaBanner, listUrl.get(0)))
                    .a(new GoodsImageClickListener(this))
                    .e();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 恢复用户的选择
     */
    private void restoreCartState() {
        // Restoring applies only when from equals the cart marker and a cached bean was passed.
        // Otherwise the defaults stay: modelType 0, empty size and quantity 1.
        if (!StringUtil.isEmpty(fromSource) && fromSource.equals("from_uniform_shop_cart") && cachedCartBean != null) {
            // modelType is copied even when it is neither 1 nor 2; in that case no radio is
            // checked, but the field keeps that value.
            modelType = cachedCartBean.getModel_type();
            switch (modelType) {
                case 1:
                    maleRadio.setChecked(true);
                    break;
                case 2:
                    femaleRadio.setChecked(true);
                    break;
            }

            // The size goes into the field before the list check. A cached size that is not in the
            // current list makes indexOf return -1, so nothing is highlighted, yet the size check
            // in addToShopCart still passes.
            size = cachedCartBean.getSize();
            if (!StringUtil.isEmpty(size) && sizeAdapter != null && goods.size_list != null && goods.size_list.size() > 0) {
                int index = goods.size_list.indexOf(size);
                if (index >= 0) {
                    sizeAdapter.setSelected(index);
                }
            }

            // An empty cached remark leaves the edit box as it is.
            String strRemark = cachedCartBean.getRemark();
            if (!StringUtil.isEmpty(strRemark)) {
                remarkEdit.setText(strRemark);
            }

            quantity = cachedCartBean.getNum();
            numberLayout.setCount(quantity);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the registration in setListener, so the shared subject no longer
        // holds this destroyed activity.
        PageStateSubject.getInstance().removeObserver(this);
    }

    @Override
    public void onPageShown() {

    }

    @Override
    public void close() {
        // Finishes this screen when close is called through the PageStateObserver interface.
        finish();
    }
}
