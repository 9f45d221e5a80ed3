/*
 * Screen where the user picks exactly three elective options from resource arrays and submits
 * their codes to the server for the topoid passed in the intent. Three parallel lists hold the
 * picks by index: display names, the codes sent to the server, and icon resource ids kept as
 * strings. initData restores picks cached in SharedPreferences, then asks the server which options
 * are already registered and merges those in. Adapter clicks replace the lists, and a successful
 * submit writes them back to the cache. The right mark's text doubles as the switch that enables
 * submitting.
 */
package com.selvinia.gdnx.ui.zbpk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.RegisterPkSettingResultBean;
import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.PkOptionAdapter;
import com.selvinia.gdnx.ui.widget.ToastUtil;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PkCollectionActivity extends BaseActivity implements PkOptionAdapter.ItemClickListener {

    /**
     * Intent extra key written by activityStart and read back by getIntentData.
     */
    private static final String KEY_TOPID = "key_topid";
    /**
     * SharedPreferences file shared by getCacheData and saveToSf; entries are keyed by ccid
     * followed by topoid, so each ccid and topoid pair has its own cached picks.
     */
    private static final String SF_NAME_PK = "pkCache";

    LinearLayout contain;
    ListView lv;
    /**
     * Display names from R.array.pk_options; index i here lines up with index i of optionsJx and
     * of optionIcons.
     */
    private List<String> options;
    private List<String> optionsJx;
    private PkOptionAdapter mAdapter;
    /**
     * The three checked lists must stay the same length and order: addAndResetChoosedContain reads
     * checkedIcons.get(i) for each checkedOptions entry, and checkedOptionsJx is the list that
     * gets submitted.
     */
    private List<String> checkedOptions = new ArrayList<>();
    private List<String> checkedOptionsJx = new ArrayList<>();
    private List<String> checkedIcons = new ArrayList<>();
    /**
     * Maps option index to icon resource id, filled once in initData.
     */
    private SparseIntArray optionIcons;
    /**
     * Used in both server calls and as part of the cache key, so it must be read before
     * getCacheData runs.
     */
    private String topoid;

    /**
     * Starts the screen with topId as the only intent extra.
     */
    public static void activityStart(Context context, String topId, String oid) {
        Intent intent = new Intent();
        intent.setClass(context, PkCollectionActivity.class);
        intent.putExtra(KEY_TOPID, topId);
        context.startActivity(intent);
    }

    private void getIntentData() {
        topoid = getIntent().getStringExtra(KEY_TOPID);
    }

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_pk_collection, null);
    }

    @Override
    protected void findViews() {
        changeLeftContent("选课");
        lv = (ListView) centerView.findViewById(R.id.listview);
        contain = (LinearLayout) centerView.findViewById(R.id.contain);
    }

    @Override
    protected void setListener() {

    }

    /**
     * Submits only when the right mark shows text and exactly three options are checked. Clearing
     * the mark is how initData and the read-only redraw turn submitting off.
     */
    @Override
    protected void rightMarkClick() {
        if (TextUtils.isEmpty(right_mark.getText())) {
            return;
        }
        // Exactly three are needed: two or four picks both end in the prompt below instead of a
        // request.
        if (checkedOptions != null && checkedOptions.size() == 3) {
            GdnxHttpApi.getInstance().setPkOptions(PkCollectionActivity.this, topoid, checkedOptionsJx, new QGHttpHandler<StatusBean>(PkCollectionActivity.this) {
                @Override
                public void onGetDataSuccess(StatusBean data) {
                    // Status 1 saves the picks locally. Any other status shows the server message
                    // if there is one, and status -2 also saves, so the next launch restores those
                    // picks read-only.
                    if (data.status == 1) {
                        // Every user-facing message on this screen goes to baseHandler as code
                        // 100014 with the text as its object.
                        PkCollectionActivity.this.baseHandler.obtainMessage(100014, "提交成功").sendToTarget();
                        saveToSf();
                    } else {
                        if (!TextUtils.isEmpty(data.message)) {
                            PkCollectionActivity.this.baseHandler.obtainMessage(100014, data.message).sendToTarget();
                        }
                        if (data.status == -2) {
                            saveToSf();
                        }
                    }
                }

                @Override
                public void onNetWorkFailure() {
                    ToastUtil.getInstance().showDefault(PkCollectionActivity.this, "网络连接失败，请检查您的网络设置");
                }

                @Override
                public void onNetWorkTimeOut() {
                    ToastUtil.getInstance().showDefault(PkCollectionActivity.this, "网络连接超时，请重试");
                }
            });
        } else {
            baseHandler.obtainMessage(100014, "请选择3门选修课").sendToTarget();
        }
    }

    /**
     * The key must match saveToSf's. When the key is absent or its value is empty, the lists keep
     * their empty initial ArrayLists. Otherwise the cached lists replace the fields outright, and
     * their order becomes the display order.
     */
    private void getCacheData() {
        String key = AppUtil.getCcid(PkCollectionActivity.this) + topoid;
        SharedPreferences pksf = getSharedPreferences(SF_NAME_PK, MODE_PRIVATE);
        if (pksf.contains(key)) {
            String value = pksf.getString(key, "");
            if (!TextUtils.isEmpty(value)) {
                Gson gson = new Gson();
                PkCollectionCacheBean bean = gson.fromJson(value, PkCollectionCacheBean.class);
                checkedOptionsJx = bean.getCheckedOptionsJx();
                checkedOptions = bean.getCheckedOptions();
                checkedIcons = bean.getCheckedIcons();
            }
        }
    }

    private void saveToSf() {
        SharedPreferences pksf = getSharedPreferences(SF_NAME_PK, MODE_PRIVATE);
        // commit() writes synchronously, so the picks are stored before the success handler
        // returns.
        String key = AppUtil.getCcid(PkCollectionActivity.this) + topoid;

        PkCollectionCacheBean cacheBean = new PkCollectionCacheBean();
        cacheBean.setTopoid(topoid);
        cacheBean.setCheckedOptionsJx(checkedOptionsJx);
        cacheBean.setCheckedOptions(checkedOptions);
        cacheBean.setCheckedIcons(checkedIcons);

        Gson gson = new Gson();
        String jsonStr = gson.toJson(cacheBean);
        pksf.edit().putString(key, jsonStr).commit();
    }

    @Override
    protected void initData() {
        getIntentData();
        getCacheData();
        // options and optionsJx are read by the same index, so the two string arrays must have the
        // same length and order.
        options = Arrays.asList(getResources().getStringArray(R.array.pk_options));
        optionsJx = Arrays.asList(getResources().getStringArray(R.array.pk_options_jx));
        // Icon ids are taken by position; getResourceId returns 0 for an entry that is not a
        // resource.
        TypedArray arr = getResources().obtainTypedArray(R.array.pk_option_icons);
        optionIcons = new SparseIntArray(options.size());
        for (int i = 0; i < options.size(); i++) {
            int id = arr.getResourceId(i, 0);
            optionIcons.put(i, id);
        }
        mAdapter = new PkOptionAdapter(this, options);
        mAdapter.setItemClickListener(this);
        // With restored picks, the call below shows them along with the list, but the next
        // statements clear the mark and hide the list. This leaves the cached picks read-only with
        // submitting turned off.
        if (checkedOptions != null && checkedOptions.size() > 0) {
            addAndResetChoosedContain(checkedOptions, checkedIcons);
            changeRightMark("");
        }
        lv.setAdapter(mAdapter);
        // The list stays hidden until the server reply redraws the screen; if that reply has an
        // item and nothing is checked, the redraw shows the list again.
        lv.setVisibility(View.GONE);
        // The server request runs last. Its success handler adds to the lists restored from the
        // cache only the options that they don't hold yet.
        getRegisterPkSetting();
    }

    /**
     * Called by PkOptionAdapter after a tap. The fields take the references passed in, and the
     * redraw shows the list together with the submit mark.
     */
    @Override
    public void itemClick(int position, List<String> mCheckedOptions, List<String> mCheckedOptionsJx, List<String> mCheckedIcons) {
        checkedOptions = mCheckedOptions;
        checkedOptionsJx = mCheckedOptionsJx;
        checkedIcons = mCheckedIcons;
        addAndResetChoosedContain(mCheckedOptions, mCheckedIcons);
    }

    /**
     * Builds one tile for a picked option: a vertical LinearLayout holding a 36dp square icon
     * above a 36dp by 24dp label in 14sp text. Returns null for empty content. Sizes from
     * DensityUtil.applyDimension are truncated by intValue(), so 40.5 becomes 40.
     */
    private View createChoosedView(String content, int iconId) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);//定义layout的方向
        ll.setWeightSum(3);//权重
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llParams.gravity = Gravity.CENTER;
        //设置margin
        llParams.bottomMargin = new Float(DensityUtil.applyDimension(this, TypedValue.COMPLEX_UNIT_DIP, 12)).intValue();
        llParams.rightMargin = new Float(DensityUtil.applyDimension(this, TypedValue.COMPLEX_UNIT_DIP, 24)).intValue();

        // Weight 1 acts in the parent contain, not inside this tile.
        llParams.weight = 1;
        ll.setLayoutParams(llParams);
        ImageView iv = new ImageView(this);
        int width = new Float(DensityUtil.applyDimension(this, TypedValue.COMPLEX_UNIT_DIP, 36)).intValue();
        int height = width;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        iv.setLayoutParams(params);
        // Setting gravity after setLayoutParams still takes effect, because iv holds this same
        // params object.
        params.gravity = Gravity.CENTER_HORIZONTAL;

        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iv.setImageResource(iconId);


        //添加textview
        TextView tv = new TextView(this);
        int width1 = new Float(DensityUtil.applyDimension(this, TypedValue.COMPLEX_UNIT_DIP, 36)).intValue();
        int height1 = new Float(DensityUtil.applyDimension(this, TypedValue.COMPLEX_UNIT_DIP, 24)).intValue();
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width1, height1);
        params1.gravity = Gravity.CENTER_HORIZONTAL;
        tv.setLayoutParams(params1);
        tv.setText(content);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        ll.addView(iv);
        ll.addView(tv);
        return ll;
    }

    /**
     * Default redraw after a tap: the picks, the list and the submit mark are all shown.
     */
    private void addAndResetChoosedContain(List<String> checkedOptions, List<String> checkedIcons) {
        addAndResetChoosedContain(checkedOptions, checkedIcons, true);
    }

    /**
     * Rebuilds the contain row from scratch on each call. With picks, tiles are shown, and
     * is_show_listView chooses between the list plus submit mark, or a hidden list and a cleared
     * mark. With null or empty picks, the list and mark are shown and the tiles are hidden.
     */
    private void addAndResetChoosedContain(List<String> mCheckedOptions, List<String> mCheckedIcons, boolean is_show_listView) {
        contain.removeAllViews();
        if (mCheckedOptions != null && mCheckedOptions.size() > 0) {
            contain.setVisibility(View.VISIBLE);
            if (is_show_listView) {
                lv.setVisibility(View.VISIBLE);
                changeRightMark("确定");
            } else {
                lv.setVisibility(View.GONE);
                changeRightMark("");
            }
            ((TextView) findViewById(R.id.tip)).setText("您已选择以下课程:");
            for (int i = 0; i < mCheckedOptions.size(); i++) {
                String content = mCheckedOptions.get(i);
                // Icons are kept as decimal strings so they fit the String cache. mCheckedIcons
                // needs at least as many entries as mCheckedOptions, or get(i) throws.
                int iconId = Integer.parseInt(mCheckedIcons.get(i));
                View view = createChoosedView(content, iconId);
                contain.addView(view);
            }

        } else {
            lv.setVisibility(View.VISIBLE);
            contain.setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tip)).setText("您需选择三门课程:");
            changeRightMark("确定");
        }
    }

    /**
     * Asks the server which options are registered for topoid, merges them into the checked lists,
     * then redraws read-only. Nothing changes when the reply or its item is null.
     */
    private void getRegisterPkSetting() {
        GdnxHttpApi
                .getInstance()
                .getRegisterPkSettings(
                        PkCollectionActivity.this, topoid,
                        new QGHttpHandler<RegisterPkSettingResultBean>(
                                PkCollectionActivity.this) {
                            @Override
                            public void onGetDataSuccess(RegisterPkSettingResultBean data) {
                                if (data != null && data.item != null) {
                                    // mark the options already registered on the server as checked
                                    for (int i = 0; i < options.size(); i++) {
                                        switch (i) {
                                            case 0:
                                                if (data.item.getSx() == 1) {
                                                    initCheckOptions(0);
                                                }
                                                break;
                                            case 1:
                                                if (data.item.getLs() == 1) {
                                                    initCheckOptions(1);
                                                }
                                                break;
                                            case 2:
                                                if (data.item.getDl() == 1) {
                                                    initCheckOptions(2);
                                                }
                                                break;
                                            case 3:
                                                if (data.item.getWl() == 1) {
                                                    initCheckOptions(3);
                                                }
                                                break;
                                            case 4:
                                                if (data.item.getHx() == 1) {
                                                    initCheckOptions(4);
                                                }
                                                break;
                                            case 5:
                                                if (data.item.getSw() == 1) {
                                                    initCheckOptions(5);
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                    // Passing false hides the list and clears the mark when
                                    // anything is checked, so submitting stays off; with nothing
                                    // checked, the list and mark appear.
                                    addAndResetChoosedContain(checkedOptions, checkedIcons, false);
                                }
                            }

                            @Override
                            public void onNetWorkFailure() {
                                ToastUtil.getInstance().showDefault(PkCollectionActivity.this, "网络连接失败，请检查您的网络设置");
                            }

                            @Override
                            public void onNetWorkTimeOut() {
                                ToastUtil.getInstance().showDefault(PkCollectionActivity.this, "网络连接超时，请重试");
                            }
                        });
    }

    /**
     * Adds the entries at one index to all three lists together so they stay parallel, unless
     * the option is listed already. checkedOptions and the other two lists must be non-null.
     */
    private void initCheckOptions(int postion) {
        if (checkedOptions.contains(options.get(postion))) return;
        checkedOptions.add(options.get(postion));
        checkedOptionsJx.add(optionsJx.get(postion));
        // Stored as a string to match the cached String list; addAndResetChoosedContain parses it
        // back to an int.
        checkedIcons.add(String.valueOf(optionIcons.get(postion)));
    }

}
