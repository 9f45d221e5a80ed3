/*
 * Wraps LitePal calls for two local tables: cards are listed and deleted, and bank bills are
 * upserted by either order_id or bill_id. Each upsert first queries for rows with the same key; if
 * none exist it saves a new row, otherwise updateAll writes the bean's values onto every matching
 * row. Failures in an upsert are printed and swallowed, so one bad bill does not stop a list save.
 */
package com.selvinia.gdnx.util;

import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.bean.sql.CardBean;

import java.util.List;

import org.litepal.LitePal;

public class LocalDataStore {

    public static List<CardBean> findAllCards() {
        return LitePal.findAll(CardBean.class);
    }


    public static void deleteCard(CardBean cardBean) {
        if (cardBean != null)
            cardBean.delete();
    }

    public static void deleteAllCards() {
        LitePal.deleteAll(CardBean.class);
    }

    public static void updateBillPlaceholder(BillBankBean placeholderBill) {
    }

    public static void saveBillList(List<BillBankBean> billList) {
        // Null or empty lists return at once. Each element is upserted on its own, so the list is
        // not saved as one unit.
        if (billList == null || billList.size() <= 0) {
            return;
        }
        for (BillBankBean billBankBean : billList) {
           saveOrUpdateBillByOrder(billBankBean);
        }
    }



    public static void saveOrUpdateBillByOrder(BillBankBean bill) {
        try {
            List<BillBankBean> listBill = LitePal.where(" order_id=?", bill.getOrder_id()).find(BillBankBean.class);
            if (listBill == null || listBill.size() <= 0) {
                bill.save();
            } else {
                bill.updateAll(" order_id=?", bill.getOrder_id());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public static void deleteAllBills() {
        LitePal.deleteAll(BillBankBean.class);
    }



    public static List<BillBankBean> findAllBills() {
        return LitePal.findAll(BillBankBean.class);
    }



    public static void saveOrUpdateBillById(BillBankBean billBankBean) {
        try {
            // This is the same upsert as saveOrUpdateBillByOrder but keyed on bill_id. A bill
            // whose order_id matches an existing row but whose bill_id does not is therefore
            // inserted as a new row.
            List<BillBankBean> listBill = LitePal.where(" bill_id=?", billBankBean.getBill_id()).find(BillBankBean.class);
            if (listBill == null || listBill.size() <= 0) {
                billBankBean.save();
            } else {
                billBankBean.updateAll(" bill_id=?", billBankBean.getBill_id());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void saveBillListById(List<BillBankBean> billList) {
        if (billList == null || billList.size() <= 0) {
            return;
        }
        for (BillBankBean billBankBean : billList) {
            saveOrUpdateBillById(billBankBean);
        }
    }
}
