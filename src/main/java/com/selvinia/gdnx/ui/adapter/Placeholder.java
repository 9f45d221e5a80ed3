package com.selvinia.gdnx.ui.adapter;

/**
 * 占位符
 */
class Placeholder {
	
}
