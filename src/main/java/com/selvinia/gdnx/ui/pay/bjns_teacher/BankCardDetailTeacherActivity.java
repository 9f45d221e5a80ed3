/*
 * Shows one bound bank card passed in the intent extra "bank_info" and lets the user unbind it.
 * initData fills in the bank name and card number. It copies the single and daily limits from the
 * first locally stored bank entry whose id matches the card's bank code, and requests bank info
 * through BankCardLimitHandler. The right mark opens a confirm dialog, and unbindBankCard submits
 * the unbind request with UnbindBankCardHandler.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BankBean;
import com.selvinia.gdnx.bean.sql.BankCardBean;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.BankRequestParams;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

public class BankCardDetailTeacherActivity extends BaseActivity
{

	BankCardResultBean bankCard;

	TextView singleLimitView;

	TextView dayLimitView;
    private BankBean bankInfo;
    private TextView cardTypeView;
    private TextView cardNumberView;

	@Override
	protected View getCenterView()
	{

		return LayoutInflater.from( this ).inflate( R.layout.activity_bank_card_detail, null );
	}

	@Override
	protected void findViews()
	{

		cardTypeView = ( TextView ) findViewById( R.id.card_type );
		cardNumberView = ( TextView ) findViewById( R.id.card_number );
		singleLimitView = ( TextView ) findViewById( R.id.pay_single_limmit );
		dayLimitView = ( TextView ) findViewById( R.id.pay_day_limit );
	}

	@Override
	protected void setListener()
	{

	}

	@Override
	protected void initData()
	{
		changeLeftContent("银行卡详情");
		bankCard = ( BankCardResultBean ) getIntent().getSerializableExtra( "bank_info" );

		// With no extra, nothing is loaded and the unbind mark is never shown.
		if( bankCard != null ) {
			changeRightMark("解绑银行卡");
 			bankInfo = BankRequestParams.toBankBean(bankCard);
			cardTypeView.setText( bankCard.getBank_name() );
			cardNumberView.setText( bankCard.getBankcard_no_secret() );
			loadBankLimits();
			loadBankDetail();
		}
	}

	private void loadBankDetail()
	{

		String uuid = AppUtil.getUuid( getApplicationContext() );
		GdnxHttpApi.getInstance().queryBankInfo( this, uuid, new BankCardLimitHandler( this ,this, true ) );
	}

	private void loadBankLimits()
	{

		List<BankCardBean> listBank = DatabaseUtil.getAllBankCards();
		if( listBank != null && listBank.size() > 0 ) {
			for( BankCardBean bankCardBean : listBank ) {
				// The first match wins; if no stored entry matches, the limit views keep their
				// layout text.
				if( bankCardBean != null && !StringUtil.isEmpty( bankCardBean.getBankId() ) && bankCardBean.getBankId().equals( bankCard.getBank_code() ) ) {
					dayLimitView.setText( bankCardBean.getBankDayLimit() );
					singleLimitView.setText( bankCardBean.getBankLimit() );
					return;
				}
			}
		}
	}
	@Override
	protected void rightMarkClick() {
		super.rightMarkClick();
		showUnbindDialog();
	}

	private void showUnbindDialog(){
		PopupHelper.getInstance().showLeftRightDialog(this, layout_center, new BankCardDetailDialogListener(this), "", "确定解绑银行卡吗?");
	}

	// 解绑银行卡
	final void unbindBankCard(){
		BankCardResultBean resultBean = DatabaseUtil.getVerifiedBankCardResult();
		if (resultBean != null){
			// The mark is disabled before sending so it cannot start a second request while this
			// one runs.
			right_mark.setEnabled(false);
			BankBean bankBean = BankRequestParams.toBankBean(resultBean);
            bankBean.setTranAbbr("SIMPDELBOUNDCARD");
            bankBean.setBankInOut("11");
			String uuid = AppUtil.getUuid( this );
			GdnxHttpApi.getInstance().submitBankSettings( this, uuid, bankBean, new UnbindBankCardHandler( this, this, true ) );
		}
	}

}
