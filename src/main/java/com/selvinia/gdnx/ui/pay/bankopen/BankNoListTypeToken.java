package com.selvinia.gdnx.ui.pay.bankopen;

import d.c.a.c.a_2;

import java.util.List;

/**
 * Fixes the type argument to List<String> for reading stored order numbers in ReChargeHandler.
 */
class BankNoListTypeToken extends a_2<List<String>> {

	final ReChargeHandler owner;

	BankNoListTypeToken(ReChargeHandler owner) {
		this.owner = owner;
	}
}
