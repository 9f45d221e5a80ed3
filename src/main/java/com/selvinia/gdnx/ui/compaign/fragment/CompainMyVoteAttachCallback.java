package com.selvinia.gdnx.ui.compaign.fragment;

import com.selvinia.gdnx.bean.CompainWorkAttach;

import java.util.List;

import d.c.a.c.a_2;

/**
 * Holds the CompainMyVoteFragment it reports to, for a list of CompainWorkAttach results.
 */
class CompainMyVoteAttachCallback extends a_2<List<CompainWorkAttach>> {
	final CompainMyVoteFragment fragment;

	CompainMyVoteAttachCallback(CompainMyVoteFragment fragment) {
		this.fragment = fragment;
	}
}
