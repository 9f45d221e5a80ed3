/*
 * Gson type token for a List of String, which ReChargeHandler uses to parse a card's stored order
 * numbers.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class BankNoListTypeToken extends TypeToken<List<String>> {

	final ReChargeHandler owner;

	BankNoListTypeToken(ReChargeHandler owner) {
		this.owner = owner;
	}
}
