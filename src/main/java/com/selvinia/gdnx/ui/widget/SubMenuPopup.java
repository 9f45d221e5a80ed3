/*
 * Shows a popup menu above an anchor view, built from a JSON array of entries with name, type and
 * url or key, and acts on the chosen entry. The constructor parses the JSON and shows the popup at
 * once; showPopup turns each entry into a map of name, type and token, sizes the list to the
 * anchor's width and places it by entry count. Clicking a "click" entry sends its key through
 * GdnxHttpApi with StatusHttpHandler, other types open CCBrowserActivity, and the popup is then
 * dismissed.
 */
package com.selvinia.gdnx.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.other.CCBrowserActivity;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 显示二级菜单
 */
public class SubMenuPopup implements AdapterView.OnItemClickListener {

	JSONArray menuArray;
	Context context;
	String menuJson;
	/**
	 * Length of the parsed array; it picks popupOffset even when some entries fail to parse.
	 */
	int menuCount = 0;
	PopupWindow popupwindow;
	ArrayList<Map<String, Object>> menuItems;
	View viewAnchor;
	String ccid;
	int popupOffset = 0;

	/**
	 * @param viewAnchor
	 *            菜单依赖的控件，悬浮在其上方
	 */
	public SubMenuPopup(Context context, View viewAnchor, String ccid, String menuJson) {
		this.context = context;
		this.viewAnchor = viewAnchor;
		this.ccid = ccid;
		this.menuJson = menuJson;
		// Empty or unparsable JSON leaves menuArray null and shows nothing; showPopup needs
		// menuArray, so it only runs after a successful parse.
		if (TextUtils.isEmpty(menuJson)) {
			return;
		}
		try {
			menuArray = new JSONArray(menuJson);
			menuCount = menuArray.length();
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		showPopup();
	}

	/**
	 * 菜单的显示及布局
	 */
	@SuppressLint("InflateParams")
	public void showPopup() {

		View viewPopup = LayoutInflater.from(context).inflate(R.layout.popview_submenu, null);

		popupwindow = new PopupWindow(viewPopup, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The empty drawable gives the window a background, which PopupWindow needs on older
		// platforms to be dismissed by an outside touch.
		popupwindow.setBackgroundDrawable(new BitmapDrawable());
		popupwindow.setOutsideTouchable(true);
		popupwindow.setAnimationStyle(R.style.AnimBottom);
		popupwindow.setContentView(viewPopup);
		// Distance in pixels above the anchor's top: 52 dp for one entry, 122 for two, 174 for
		// three, 228 for four, and 280 dp for none or five and more.
		if (menuCount == 1) {
			popupOffset = ToastUtil.dip2px(context, 52);
		} else if (menuCount == 2) {
			popupOffset = ToastUtil.dip2px(context, 122);
		} else if (menuCount == 3) {
			popupOffset = ToastUtil.dip2px(context, 174);
		} else if (menuCount == 4) {
			popupOffset = ToastUtil.dip2px(context, 228);
		} else {
			popupOffset = ToastUtil.dip2px(context, 280);
		}

		// Focus lets the key listener receive key presses.
		viewPopup.setFocusable(true);
		viewPopup.setFocusableInTouchMode(true);
		viewPopup.setOnKeyListener(new DialogKeyListener(this));

		ListView list_Menu = (ListView) viewPopup
				.findViewById(R.id.popview_submenu_ListView_list);

		// The anchor must already be laid out; before layout getWidth returns 0.
		android.widget.LinearLayout.LayoutParams list_Menu_params = new android.widget.LinearLayout.LayoutParams(
				viewAnchor.getWidth(), android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		list_Menu.setLayoutParams(list_Menu_params);
		menuItems = new ArrayList<Map<String, Object>>();
		try {
			// A missing field throws JSONException, caught outside the loop, so entries before it
			// are kept and the rest dropped: if the third of five lacks its key, two remain.
			for (int i = 0; i < menuArray.length(); i++) {
				String name = menuArray.getJSONObject(i).getString("name");
				String type = menuArray.getJSONObject(i).getString("type");
				String token;
				// A "view" entry's token is its url; every other type uses its key.
				if (type.equals("view")) {
					token = menuArray.getJSONObject(i).getString("url");
				} else {
					token = menuArray.getJSONObject(i).getString("key");
				}
				Map<String, Object> mp = new HashMap<String, Object>();
				mp.put("name", name);
				mp.put("type", type);
				mp.put("token", token);
				menuItems.add(mp);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		MenuAdapter myAdapter = new MenuAdapter();
		list_Menu.setAdapter(myAdapter);
		list_Menu.setOnItemClickListener(this);
		int[] location = new int[2];
		viewAnchor.getLocationOnScreen(location);
		// With NO_GRAVITY the coordinates are the popup's top-left on screen, so it sits
		// popupOffset pixels above the anchor's top edge.
		popupwindow.showAtLocation(viewAnchor, Gravity.NO_GRAVITY, location[0], location[1]
				- popupOffset);
		popupwindow.setFocusable(true);
		popupwindow.setTouchable(true);
		// update applies the focus and touch flags that were set after the window was shown.
		popupwindow.update();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

		if (menuItems.get(position).get("type").toString().equals("click")) {
			String key = menuItems.get(position).get("token").toString();
			// The toast appears even when the key is empty and no request is sent.
			Toast.makeText(context, "获取中", Toast.LENGTH_SHORT).show();
			if (key.length() != 0) {
				try {
					GdnxHttpApi.getInstance().sendMsg(context, AppUtil.getUuid(context), "1", ccid, "49", key,
							new StatusHttpHandler(this, context, false));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			// Any type other than "click", such as "view", opens the browser with the token as its
			// url.
			Intent intent = new Intent(context, CCBrowserActivity.class);
			intent.putExtra("url", menuItems.get(position).get("token").toString());
			context.startActivity(intent);
		}

		popupwindow.dismiss();
	}

	class MenuAdapter extends BaseAdapter {
		class ViewHolder {
			TextView textView;
		}

		@Override
		@SuppressLint("InflateParams")
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A recycled row keeps its ViewHolder in the tag, so the lookup runs only when a row
			// is first inflated.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.row_submenu, null);
				viewHolder = new ViewHolder();
				viewHolder.textView = (TextView) convertView
						.findViewById(R.id.row_submenu_TextView_name);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			String name = (String) menuItems.get(position).get("name");
			if (name == null) {
				name = "dfgdf";
			}
			viewHolder.textView.setText(name);
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public int getCount() {
			return menuItems.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

	}
}
