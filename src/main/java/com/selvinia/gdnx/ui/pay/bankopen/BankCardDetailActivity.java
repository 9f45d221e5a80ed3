/*
 * Shows one bound bank card passed in the intent and offers to unbind it. initData reads the card
 * from the "bank_info" extra, fills the bank name and masked number, looks up its limits in the
 * local card table, then queries the server through BankCardDetailHandler. The right mark opens a
 * confirm dialog handled by BankCardDetailDialogCallback, and unbindCard sends the unbind request.
 * While registered with BankSubject, a bank list reset closes the screen.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BankBean;
import com.selvinia.gdnx.bean.sql.BankCardBean;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.observer.BankDataObserver;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.BankRequestParams;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

public class BankCardDetailActivity extends BaseActivity implements BankDataObserver {

    private TextView cardTypeView;
    private TextView cardNumberView;
    TextView singleLimitView;
    TextView dayLimitView;

    BankCardResultBean bankCard;

    private BankBean bankBean;

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_bank_card_detail, null);
    }

    @Override
    protected void findViews() {
        cardTypeView = (TextView) findViewById(R.id.card_type);
        cardNumberView = (TextView) findViewById(R.id.card_number);

        singleLimitView = (TextView) findViewById(R.id.pay_single_limmit);
        dayLimitView = (TextView) findViewById(R.id.pay_day_limit);
    }

    @Override
    protected void setListener() {
        BankSubject.getInstance().addObserver(this);
    }

    @Override
    protected void initData() {
        changeLeftContent("银行卡详情");

        bankCard = (BankCardResultBean) getIntent().getSerializableExtra("bank_info");
        // Without the extra nothing is filled, no unbind mark is set and no request is sent.
        if (bankCard != null) {
            changeRightMark("解绑银行卡");

            bankBean = BankRequestParams.toBankBean(bankCard);

            cardTypeView.setText(bankCard.getBank_name());
            cardNumberView.setText(bankCard.getBankcard_no_secret());
            showLimits();

            queryBankCardDetail();
        }
    }

    @Override
    public void onBankChanged() {
    }

    @Override
    public void onBankRefreshRequested() {
    }

    @Override
    public void onBankListReset() {
        // Any list reset closes the detail screen instead of refreshing it.
        finish();
    }

    @Override
    public void onBankItemAdded(BillBankBean newItem) {
    }

    @Override
    public void onBankStatusChanged(String orderNo, int newStatus) {
    }

    @Override
    public void onBankDataLoaded() {
    }

    @Override
    public void onBankDataSaved() {
    }

    private void queryBankCardDetail() {
        String imei = AppUtil.getUuid(getApplicationContext());

        // Only the device id is sent; the card itself is not named in this request.
        GdnxHttpApi.getInstance().queryBankInfo(this, imei, new BankCardDetailHandler(this, this, true));
    }

    private void showLimits() {
        // Limits come from the local card table, matched by bank id against this card's bank code;
        // the first match sets both texts and stops. A null or empty table or no match leaves the
        // layout text. Needs bankCard non-null, which initData checks before calling.
        List<BankCardBean> listBank = DatabaseUtil.getAllBankCards();
        if (listBank != null && listBank.size() > 0) {
            for (BankCardBean cardBean : listBank) {
                if (cardBean != null && !StringUtil.isEmpty(cardBean.getBankId())) {
                    if (cardBean.getBankId().equals(bankCard.getBank_code())) {
                        dayLimitView.setText(cardBean.getBankDayLimit());
                        singleLimitView.setText(cardBean.getBankLimit());
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void rightMarkClick() {
        super.rightMarkClick();
        showUnbindDialog();
    }

    private void showUnbindDialog() {
        PopupHelper.getInstance().showLeftRightDialog(this, layout_center, new BankCardDetailDialogCallback(this), "", "确定解绑银行卡吗?");
    }

    final void unbindCard() {
        // Unbinds the verified card stored in the local database, not the card from the intent; if
        // none is stored, nothing happens.
        BankCardResultBean resultBean = DatabaseUtil.getVerifiedBankCardResult();
        if (resultBean != null) {
            // Disabled before sending so the mark cannot start a second request while this one is
            // under way.
            right_mark.setEnabled(false);

            // This local bankBean shadows the field, so the field set in initData stays unchanged.
            BankBean bankBean = BankRequestParams.toBankBean(resultBean);
            // The transaction code and direction are set as fixed literals for this request.
            bankBean.setTranAbbr("SIMPDELBOUNDCARD");
            bankBean.setBankInOut("11");
            String imei = AppUtil.getUuid(this);
            GdnxHttpApi.getInstance().submitBankSettings(this, imei, bankBean, new UnbindBankCardHandler(this, this, true));
        }
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters so BankSubject stops calling a destroyed activity.
		BankSubject.getInstance().removeObserver(this);
	}
}
