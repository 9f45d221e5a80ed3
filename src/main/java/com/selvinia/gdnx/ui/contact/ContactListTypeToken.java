package com.selvinia.gdnx.ui.contact;

import java.util.List;

/**
 * Fixes the superclass's type argument to List<String>.
 */
class ContactListTypeToken extends d.c.a.c.a_2<List<String>> {
    final ContactBaseActivity activity;

    ContactListTypeToken(ContactBaseActivity activity) {
        this.activity = activity;
    }
}
