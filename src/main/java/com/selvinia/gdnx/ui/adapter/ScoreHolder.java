/*
 * Holds the avatar, name, score and review views of one score row.
 */
package com.selvinia.gdnx.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ScoreHolder {
	ImageView head; // 头像
	TextView realname; // 姓名
	TextView score; // 成绩
	TextView comment; // 评语
}
