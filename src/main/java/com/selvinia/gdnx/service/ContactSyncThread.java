/*
 * Background thread that saves every Contactinfo in a ContactDetalBean through AppUtil.saveContact
 * and tells MessageNotifier about each one right after its save.
 */
package com.selvinia.gdnx.service;

import com.selvinia.gdnx.bean.ContactDetalBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.ui.observer.MessageNotifier;
import com.selvinia.gdnx.util.AppUtil;

class ContactSyncThread extends Thread {
     ContactSyncThread(ContactDetailHandler owner, ContactDetalBean bean) {
        super();
        this.owner = owner;
        this.bean = bean;
    }
    final ContactDetailHandler owner;
    final ContactDetalBean bean;

 public  void run(){ // 保存联系人并通知更新

    // A null bean, a null user list or an empty list ends the thread without work.
    if (bean != null && bean.user != null && bean.user.size() > 0){

        for (Contactinfo contact : bean.user) {

            String account = contact.getName();
            AppUtil.saveContact(contact);
            MessageNotifier.getInstance().notifyContactChanged(contact);
        }

    }

}
}
