package com.selvinia.gdnx.ui.compaign.fragment;

import com.selvinia.gdnx.bean.CompainWorkAttach;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Type token for the list of CompainWorkAttach that CompainMyVoteFragment reads from JSON.
 */
class MyVoteAttachType extends TypeToken<List<CompainWorkAttach>> {
	final CompainMyVoteFragment fragment;

	MyVoteAttachType(CompainMyVoteFragment fragment) {
		this.fragment = fragment;
	}
}
