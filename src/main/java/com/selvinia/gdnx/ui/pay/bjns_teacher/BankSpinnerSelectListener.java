/*
 * Turns a spinner choice into the owner's selectedBank, using index position-1 because spinner
 * item 0 is the placeholder. It shows an alert about unsupported card types when the chosen bank
 * id is "BOCOM".
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class BankSpinnerSelectListener implements MaterialSpinner.OnItemSelectedListener {
    final OpenBankTeacherActivity owner;

    BankSpinnerSelectListener(OpenBankTeacherActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        if (position != 0) {
            // Example: position 2 selects bankCardList.get(1), the first server card after the
            // fixed bank.
            owner.selectedBank = owner.bankCardList.get(position - 1);
            if (!StringUtil.isEmpty(owner.selectedBank.getBankId())
                    && owner.selectedBank.getBankId().equals("BOCOM")) {
                AppUtil.showAlert(owner, owner.layout_center, "交通银行以下四种卡片不支持在线充值：批量卡（有特殊金融应用的卡）、儿童卡、联名卡、2000年4月1日之前开立的卡，请您绑卡之前联系交行客服进行卡种确认。");
            }
        } else {
            // Choosing the placeholder clears the selection, so later steps see no bank.
            owner.selectedBank = null;
        }
    }
}
