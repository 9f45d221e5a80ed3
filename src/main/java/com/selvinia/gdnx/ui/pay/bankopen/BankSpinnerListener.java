/*
 * Records the bank picked in the spinner as the activity's selectedBank. For the bank id "BOCOM"
 * it also shows a tip about unsupported card kinds.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class BankSpinnerListener implements MaterialSpinner.OnItemSelectedListener {
    final OpenBankActivity activity;

    BankSpinnerListener(final OpenBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        // Position 0 is the placeholder and clears the selection; other positions are shifted down
        // by one into bankCardList.
        if (position != 0) {
            activity.selectedBank = activity.bankCardList.get(position - 1);
            if (!StringUtil.isEmpty(activity.selectedBank.getBankId()) && activity.selectedBank.getBankId().equals("BOCOM")) {
                AppUtil.showTipPrimary(activity, activity.layout_center, "交通银行以下四种卡片不支持在线充值：批量卡（有特殊金融应用的卡）、儿童卡、联名卡、2000年4月1日之前开立的卡，请您绑卡之前联系交行客服进行卡种确认。");
            }
        } else {
            activity.selectedBank = null;
        }
    }
}
