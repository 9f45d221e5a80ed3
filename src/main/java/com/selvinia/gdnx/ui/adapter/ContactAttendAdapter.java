/*
 * Binds Contactinfo rows to item_attend_contact views in the mode picked by the constructor's
 * type: editable attendance (1), meal choice (2), attendance status label (3), meal status label
 * (4) or special-meal checkbox (40). getView reuses or inflates a row, caches its widgets in an
 * AttendViewHolder, draws name, head image and pinyin letter header, then runs that mode's binder.
 * AttendCheckedListener writes radio choices back into the shared contacts list, finding its row
 * through the position stored in the group's tag, so a recycled view redrawn later shows each
 * contact's own choices. submitAttend and submitSpecialAttend send add and remove requests for a
 * contact under objectId.
 */
package com.selvinia.gdnx.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

public class ContactAttendAdapter extends BaseAdapter {
    public List<Contactinfo> contacts;// 联系人集合
    /**
     * Used to inflate rows, read resources and strings, load head images and as the context for
     * requests.
     */
    Context context;
    /**
     * Shared image options passed to every head-image load.
     */
    DisplayImageOptions displayOptions;
    /**
     * Mode chosen at construction; getView's switch and AttendCheckedListener both branch on it,
     * and a value other than 1, 2, 3, 4 or 40 leaves the mode-specific widgets untouched.
     */
    int type;
    /**
     * Passed to addAttendStudent and removeAttendStudent together with the contact's ccid.
     */
    String objectId;

    /**
     * Static entry point that runs submitAttend for the given row on the given adapter;
     * access$1800 below does the same for submitSpecialAttend.
     */
    static void access$1700(ContactAttendAdapter adapter, int position, Contactinfo bean) {
        adapter.submitAttend(position, bean);
    }

    static void access$1800(ContactAttendAdapter adapter, int position, Contactinfo bean) {
        adapter.submitSpecialAttend(position, bean);
    }

    /**
     * contacts stays null until setContacts, so getCount reports 0 and no rows are drawn before
     * then.
     */
    public ContactAttendAdapter(Context context, DisplayImageOptions options, int type,String oid) {
        this.context = context;
        displayOptions = options;
        this.type = type;
        this.objectId = oid;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so AttendCheckedListener's edits land in
     * that same list; notifyDataSetChanged makes the list view ask for its rows again.
     */
    public synchronized void setContacts(List<Contactinfo> listContact) {
        contacts = listContact;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null and empty lists both count as zero rows.
        return contacts != null && contacts.size() > 0 ? contacts.size() : 0;
    }

    @Override
    public Contactinfo getItem(int position) {
        // Returns null only when there is no data; getPinyinInitial treats that null as a missing
        // pinyin.
        return contacts != null && contacts.size() > 0 ? contacts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AttendViewHolder holder;
        // Reused rows carry their holder in the view tag, so the findViewById lookups run once per
        // inflated view, not on every bind.
        if (convertView == null) {
            holder = new AttendViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_attend_contact, null);
            holder.tvLetter = (TextView) convertView.findViewById(R.id.tvLetter);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvStudentName);
            holder.headImage = (ImageView) convertView.findViewById(R.id.headImage);
            holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
            holder.radioGroup = (RadioGroup) convertView.findViewById(R.id.radioGroup);
            holder.rdNormal = (RadioButton) convertView.findViewById(R.id.rdNormal);
            holder.rdSick = (RadioButton) convertView.findViewById(R.id.rdSick);
            holder.rdCompassionate = (RadioButton) convertView.findViewById(R.id.rdCompassionate);
            holder.rdOther = (RadioButton) convertView.findViewById(R.id.rdOther);
            holder.radioGroupMeal = (RadioGroup) convertView.findViewById(R.id.radioGroupMeal);
            holder.rdSchool = (RadioButton) convertView.findViewById(R.id.rdScholl);
            holder.rdHome = (RadioButton) convertView.findViewById(R.id.rdHome);
            holder.rdSpecial = (CheckBox) convertView.findViewById(R.id.rdSpecial);
            holder.daySpinner = (MaterialSpinner) convertView.findViewById(R.id.spinner_day);
            holder.content = (EditText) convertView.findViewById(R.id.content);
            holder.tvMealType = (TextView) convertView.findViewById(R.id.mealType);
            holder.layoutDetail = (LinearLayout) convertView.findViewById(R.id.layout_detail);
            holder.layoutRadio = (LinearLayout) convertView.findViewById(R.id.layout_radio);
            holder.layoutRadioMeal = (LinearLayout) convertView.findViewById(R.id.layout_radio_meal);
            holder.layoutMealSpecial = (LinearLayout) convertView.findViewById(R.id.layout_meal_special);
            convertView.setTag(holder);
        } else {
            holder = (AttendViewHolder) convertView.getTag();
        }

        // Any exception while binding is printed and the view is still returned, possibly only
        // partly filled.
        try {
            if (contacts != null && contacts.size() > 0) {
                Contactinfo bean = contacts.get(position);
                if (bean != null) {

                    holder.tvName.setText(bean.getName());
                    // Contacts whose getType() is 2 get a blue name; both branches set a color
                    // because a reused view keeps the previous row's color.
                    if (bean.getType() == 2) {
                        holder.tvName.setTextColor(context.getResources().getColor(R.color.blue));
                    } else
                        holder.tvName.setTextColor(context.getResources().getColor(R.color.DarkText));
                    // Head image is looked up by the contact's ccid, with the displayOptions given
                    // at construction.
                    ImageUtils.displayImage(context, ImageUtils.getContactThumbUrl(bean.getCcid(), 128), holder.headImage, displayOptions);
                    // A letter header shows on the first row and wherever the pinyin initial
                    // differs from the row above; for pinyins Li, Liu, Ma only rows 0 and 2 show a
                    // header (L and M). The comparison is case-sensitive, and rows without pinyin
                    // give "", so consecutive such rows show one empty header.
                    if (position > 0) {
                        String previousLetter = getPinyinInitial(position - 1);
                        String letter = getPinyinInitial(position);
                        if (previousLetter.equals(letter)) {
                            holder.tvLetter.setVisibility(View.GONE);
                        } else {
                            holder.tvLetter.setVisibility(View.VISIBLE);
                            holder.tvLetter.setText(getPinyinInitial(position));
                        }
                    } else {
                        holder.tvLetter.setVisibility(View.VISIBLE);
                        holder.tvLetter.setText(getPinyinInitial(position));
                    }
                    // 根据不同类型绑定
                    switch (type) {
                        // type is fixed per adapter, so every row goes through the same binder;
                        // modes 3 and 4 only set the arrow and a label.
                        case 1:
                            bindNormalAttend(holder, position);
                            break;
                        case 2:
                            bindMealType(holder, bean, position);
                            break;
                        case 3:
                            bindAttendStatus(holder, bean);
                            break;
                        case 4:
                            bindMealStatus(holder, bean);
                            break;
                        case 40:
                            bindSpecialMeal(holder, bean, position);
                            break;
                    }

                }
            }
            // Set outside the null checks, so even a row whose contact is null gets a click
            // listener carrying its position.
            convertView.setOnClickListener(new AttendTypeClickListener(this, position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;

    }
    /**
     *
     * 绑定普通考勤
     *
     * @param holder
     * @param position
     */
    private void bindNormalAttend(AttendViewHolder holder, int position) {
        // Order matters: the group's listener is removed before restoreAttendState checks buttons,
        // so restoring a recycled row does not fire AttendCheckedListener and write into a
        // contact; the tag is updated to this position before the listener is attached again.
        bindRemarkInput(holder, position);
        holder.radioGroup.setOnCheckedChangeListener(null);
        holder.layoutRadio.setVisibility(View.VISIBLE);
        // Spinner items come from the attend_day array; restoreAttendState then shows the stored
        // half-day choice as the spinner text.
        holder.daySpinner.setItems(context.getResources().getStringArray(R.array.attend_day));
        Contactinfo contact = contacts.get(position);
        restoreAttendState(holder, position);
        holder.radioGroup.setTag(position);
        holder.radioGroup.setOnCheckedChangeListener(new AttendCheckedListener(context, holder, contact));
        holder.daySpinner.setTag(position);
        // AttendTypeSelectListener gets this adapter and the holder; the spinner's tag set just
        // above holds the row position.
        holder.daySpinner.setOnItemSelectedListener(new AttendTypeSelectListener(this, holder));
    }

    private void bindRemarkInput(AttendViewHolder holder, int position) {
        // Stores the row position on the EditText before attaching a ReplyTextWatcher built with
        // this adapter and the holder.
        holder.content.setTag(position);
        holder.content.addTextChangedListener(new ReplyTextWatcher(this, holder));
    }

    /**
     * Pushes a contact's stored attend_type, attend_time_type and content onto the row.
     * attend_type 0 checks rdNormal and hides layoutDetail; 1, 2 and 99 check rdSick,
     * rdCompassionate or rdOther and show it; any other value clears the group. All four buttons
     * are set explicitly because the view may still show another row's choice. attend_time_type 1,
     * 2 and 3 set the spinner text to morning, afternoon or whole day; other values leave the text
     * as it was.
     */
    private void restoreAttendState(AttendViewHolder holder, int position) {
        Contactinfo contact = contacts.get(position);
        // 设置类型单选按钮
        switch (contacts.get(position).attend_type) {
            case 0:
                holder.rdNormal.setChecked(true);
                holder.rdSick.setChecked(false);
                holder.rdCompassionate.setChecked(false);
                holder.rdOther.setChecked(false);
                holder.layoutDetail.setVisibility(View.GONE);
                break;
            case 1:
                holder.rdNormal.setChecked(false);
                holder.rdSick.setChecked(true);
                holder.rdCompassionate.setChecked(false);
                holder.rdOther.setChecked(false);
                holder.layoutDetail.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.rdNormal.setChecked(false);
                holder.rdSick.setChecked(false);
                holder.rdCompassionate.setChecked(true);
                holder.rdOther.setChecked(false);
                holder.layoutDetail.setVisibility(View.VISIBLE);
                break;
            case 99:
                holder.rdNormal.setChecked(false);
                holder.rdSick.setChecked(false);
                holder.rdCompassionate.setChecked(false);
                holder.rdOther.setChecked(true);
                holder.layoutDetail.setVisibility(View.VISIBLE);
                break;
            default:
                holder.radioGroup.clearCheck();
                break;
        }
        // 选择上下午
        switch (contacts.get(position).attend_time_type) {
            case 1:
                holder.daySpinner.setText("上午");
                break;
            case 2:
                holder.daySpinner.setText("下午");
                break;
            case 3:
                holder.daySpinner.setText("全天");
                break;
            default:
                break;
        }
        // 填写理由
        AppLog.logWarn("====" + contact.content + "==" + contact.getCcid());
        // setText notifies the TextWatchers already added to this EditText, including the one
        // bindRemarkInput just attached for this position.
        holder.content.setText(contact.content);
    }

    /**
     *
     * 绑定订餐
     *
     * @param holder
     * @param contact
     * @param position
     */
    private void bindMealType(AttendViewHolder holder, Contactinfo contact, int position) {
        // Hides the attendance radio layout and the arrow so only the meal radio group shows.
        holder.layoutRadio.setVisibility(View.GONE);
        holder.layoutRadioMeal.setVisibility(View.VISIBLE);
        holder.arrow.setVisibility(View.GONE);

        // The listener is cleared and the tag updated first, but the new listener is attached
        // before the buttons are restored below, so those setChecked calls can call back into it;
        // the button left checked maps back to the meal_type just read (rdSchool 2, rdHome -2),
        // and clearCheck reports -1, which matches neither button.
        holder.radioGroupMeal.setOnCheckedChangeListener(null);
        holder.radioGroupMeal.setTag(position);
        AppLog.logWarn("====meal_type===" + contact.meal_type + "," + contact.getName());
        holder.radioGroupMeal.setOnCheckedChangeListener(new AttendCheckedListener(context, holder, contact));
        switch (contact.meal_type) {

            case -2: // 不订餐
                holder.rdSchool.setChecked(false);
                holder.rdHome.setChecked(true);
                break;
            case 2: // 订餐
                holder.rdSchool.setChecked(true);
                holder.rdHome.setChecked(false);
                break;
            default:
                holder.radioGroupMeal.clearCheck();
                break;
        }

    }

    /**
     * Shows only the special-meal checkbox, checked exactly when meal_type is 40. It reacts
     * through an OnClickListener, which a programmatic setChecked does not trigger, so restoring
     * the check state does not fire ContactMealClickListener.
     */
    private void bindSpecialMeal(AttendViewHolder holder, Contactinfo contact, int position) {
        holder.layoutRadio.setVisibility(View.GONE);
        holder.layoutRadioMeal.setVisibility(View.GONE);
        holder.layoutMealSpecial.setVisibility(View.VISIBLE);
        holder.arrow.setVisibility(View.GONE);

        holder.rdSpecial.setOnCheckedChangeListener(null);
        holder.rdSpecial.setTag(position);
        holder.rdSpecial.setOnClickListener(new ContactMealClickListener(this, holder));
        // 绑定
        if (contact.meal_type != 40) {
            holder.rdSpecial.setChecked(false);
        } else {
            holder.rdSpecial.setChecked(true);
        }
    }

    /**
     *
     * 绑定考勤预设置状态
     *
     * @param holder
     * @param contact
     */
    private void bindAttendStatus(AttendViewHolder holder, Contactinfo contact) {
        holder.arrow.setVisibility(View.VISIBLE);
        // Any nonzero attend_type counts as preset and gets the red 已预设置 label, so 1, 2 and 99 all
        // show red; only 0 gets the grey 未预设置 label.
        if (contact.attend_type != 0) {
            holder.tvMealType.setText("已预设置");
            holder.tvMealType.setTextColor(Color.parseColor("#ff0000"));
        } else {
            holder.tvMealType.setText("未预设置");
            holder.tvMealType.setTextColor(Color.parseColor("#b0b0b0"));
        }
    }

    /**
     *
     * 绑定订餐状态
     *
     * @param holder
     * @param mMealType
     */
    private void bindMealStatus(AttendViewHolder holder, Contactinfo mMealType) {
        holder.arrow.setVisibility(View.VISIBLE);
        // Only 2 and -2 set a label. Other values clear the text the reused view last had.
        switch (mMealType.meal_type) {
            // meal_type 2 gets the grey 未预设置 label and -2 the red 已预设置 label.
            case 2:
                holder.tvMealType.setText("未预设置");
                holder.tvMealType.setTextColor(Color.parseColor("#b0b0b0"));
                break;
            case -2:
                holder.tvMealType.setText("已预设置");
                holder.tvMealType.setTextColor(Color.parseColor("#ff0000"));
                break;
            default:
                holder.tvMealType.setText("");
                break;
        }
    }

    /**
     * Caches every widget any mode may use, so one layout and one holder type serve all modes; the
     * meal binders toggle layoutRadio, layoutRadioMeal and layoutMealSpecial as their mode needs.
     */
    static class AttendViewHolder { // 拥有文本框的对象
        TextView tvLetter;
        TextView tvName;
        TextView tvMealType;
        ImageView headImage;
        ImageView arrow;

        RadioGroup radioGroup;
        RadioButton rdNormal;
        RadioButton rdSick;
        RadioButton rdCompassionate;
        RadioButton rdOther;
        MaterialSpinner daySpinner;
        EditText content;
        LinearLayout layoutDetail, layoutRadio, layoutRadioMeal, layoutMealSpecial;


        RadioGroup radioGroupMeal;
        RadioButton rdSchool;
        RadioButton rdHome;
        CheckBox rdSpecial;
    }

    /**
     *
     * 替换考勤联系人
     *
     * @param contact
     */
    private void replaceContact(Contactinfo contact) {
        // Replaces every entry whose ccid equals the given contact's, so duplicate ccids are all
        // replaced; entries whose ccid StringUtil.isEmpty rejects never match. The list view is
        // not notified here.
        if (contacts != null && contacts.size() > 0) {
            for (int i = 0; i < contacts.size(); i++) {
                Contactinfo info = contacts.get(i);
                if (info != null && !StringUtil.isEmpty(info.getCcid())
                        && info.getCcid().equals(contact.getCcid())) {
                    contacts.set(i, contact);
                }
            }
        }
    }

    /**
     * 取联系人拼音的首字母, 没有时返回空字符串
     *
     * @param position
     * @return
     */
    public String getPinyinInitial(int position) {
        // Takes the first character of the pinyin, so "Wang" gives "W"; a null contact from
        // getItem is answered with "" like a missing pinyin.
        Contactinfo contact = getItem(position);
        if (contact == null || StringUtil.isEmpty(contact.getPinyin()))
            return "";

        return contact.getPinyin().substring(0, 1);
    }

    /**
     * 根据首字符的 ASCII 码查找第一个匹配的位置
     *
     * @param section
     * @return 匹配的索引位置, 没有时返回 -1
     */
    public int getPositionForSection(int section) {
        try {
            if (contacts != null && contacts.size() > 0) {
                // Linear scan from row 0, so when several rows share an initial the first of them
                // is returned.
                for (int i = 0; i < getCount(); i++) {
                    String sortStr = contacts.get(i).getPinyin();
                    // Compares the first character's code exactly, so section 90 ('Z') matches
                    // "Zhang" but not "zhang". A row with null or empty pinyin is skipped.
                    if (StringUtil.isEmpty(sortStr)) {
                        continue;
                    }
                    char firstChar = sortStr.charAt(0);
                    if (firstChar == section) {
                        return i;
                    }
                }
            }
        } catch (Exception e) {
            // A failure inside the scan is printed and reported as -1, the same as no match.
            e.printStackTrace();
        }
        return -1;
    }
    /**
     *
     * 发起加入名单的请求
     *
     * @param position
     * @param bean
     */
    void submitAttend(int position, Contactinfo bean) {
        // Sends AppUtil.getUuid(context), objectId and the contact's ccid; the MealModeSetHandler
        // response handler is given this adapter, the context, true, the contact and its position.
        GdnxHttpApi.getInstance().addAttendStudent(context, AppUtil.getUuid(context), objectId, bean.getCcid(),
                new MealModeSetHandler(this, context, true, bean, position));
    }

    /**
     *
     * 发起移出名单的请求
     *
     * @param position
     * @param bean
     */
    void submitSpecialAttend(int position, Contactinfo bean) {
        // Same arguments as submitAttend, but calls removeAttendStudent and answers into a
        // MealModeCancelHandler.
        GdnxHttpApi.getInstance().removeAttendStudent(context, AppUtil.getUuid(context), objectId, bean.getCcid(),
                new MealModeCancelHandler(this, context, true, bean, position));
    }

    /**
     * Forwards only afterTextChanged, together with the holder it was built for, to
     * onRemarkChanged; the other two callbacks do nothing.
     */
    abstract class RemarkWatcher implements TextWatcher {

        private AttendViewHolder holder;

        public RemarkWatcher(AttendViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void afterTextChanged(Editable s) {
            onRemarkChanged(s, holder);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public abstract void onRemarkChanged(Editable content, AttendViewHolder holder);
    }

    /**
     * Non-static, so it reads the adapter's current type and contacts; it acts only in modes 1 and
     * 2.
     */
    public class AttendCheckedListener implements RadioGroup.OnCheckedChangeListener {
        AttendViewHolder holder;
        Contactinfo contact;
        Context context;

        public AttendCheckedListener(Context context, AttendViewHolder holder, Contactinfo contact) {
            this.holder = holder;
            this.context = context;
            this.contact = contact;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (type) {
                case 1:
                    // The row comes from the group's tag rather than the contact passed to the
                    // constructor, because a recycled holder gets a new position on each bind; the
                    // contact field is overwritten with that row's current entry.
                    int position = (Integer) holder.radioGroup.getTag();
                    contact = contacts.get(position);
                    // This button-to-value mapping must match restoreAttendState: rdNormal stores
                    // 0 and hides layoutDetail, while rdSick 1, rdCompassionate 2 and rdOther 99
                    // show it; the -1 from clearCheck matches nothing.
                    if (checkedId == holder.rdNormal.getId()) {
                        contact.attend_type = 0;
                        holder.layoutDetail.setVisibility(View.GONE);
                        contacts.set(position, contact);
                    } else if (checkedId == holder.rdSick.getId()) {
                        contact.attend_type = 1;
                        holder.layoutDetail.setVisibility(View.VISIBLE);
                        contacts.set(position, contact);
                    } else if (checkedId == holder.rdCompassionate.getId()) {
                        contact.attend_type = 2;
                        holder.layoutDetail.setVisibility(View.VISIBLE);
                        contacts.set(position, contact);
                    } else if (checkedId == holder.rdOther.getId()) {
                        contact.attend_type = 99;
                        holder.layoutDetail.setVisibility(View.VISIBLE);
                        contacts.set(position, contact);
                    }
                    break;
                case 2:
                    // Meal mode uses radioGroupMeal's tag; rdSchool stores meal_type 2 and rdHome
                    // -2, the values bindMealType reads back.
                    position = (Integer) holder.radioGroupMeal.getTag();
                    contact = contacts.get(position);
                    if (checkedId == holder.rdSchool.getId()) {
                        contact.meal_type = 2;
                        contacts.set(position, contact);
                    } else if (checkedId == holder.rdHome.getId()) {
                        contact.meal_type = -2;
                        contacts.set(position, contact);
                    }
                    break;
            }
        }
    }
}
