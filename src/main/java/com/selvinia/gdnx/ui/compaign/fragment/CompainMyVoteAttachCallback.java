package com.selvinia.gdnx.ui.compaign.fragment;

import com.selvinia.gdnx.bean.CompainWorkAttach;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Holds the CompainMyVoteFragment it reports to, for a list of CompainWorkAttach results.
 */
class CompainMyVoteAttachCallback extends TypeToken<List<CompainWorkAttach>> {
	final CompainMyVoteFragment fragment;

	CompainMyVoteAttachCallback(CompainMyVoteFragment fragment) {
		this.fragment = fragment;
	}
}
