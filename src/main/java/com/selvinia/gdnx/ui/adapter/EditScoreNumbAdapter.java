/*
 * Binds a contact list to rows with a pinyin letter header, the name, and two text fields for a
 * numeric score and a comment. getView tags both fields with the row position and attaches text
 * watchers. It then fills the fields from the contact's c_score and comment, and afterwards from
 * any editedContacts entry with the same ccid. A c_score of "-1" or an empty one shows as a blank
 * field. getPositionForSection maps a letter to the first row whose pinyin starts with it.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

public class EditScoreNumbAdapter extends BaseAdapter {

    /**
     * The bound contacts; when this is null or empty the list shows no rows.
     */
    public List<Contactinfo> editScoreList;
    /**
     * Contacts whose score and comment replace the bound ones on display when their ccid matches;
     * may be null.
     */
    public List<Contactinfo> editedContacts;
    Context context;
    int lastPosition = 0;

    DisplayImageOptions imageOptions;

    /**
     * Keeps the context for inflation and resources; no list is bound until setContacts or setData
     * is called.
     */
    public EditScoreNumbAdapter(Context context,  DisplayImageOptions imageOptions) {
        this.context = context;
        this.imageOptions = imageOptions;
    }

    /**
     * Replaces only the bound list and refreshes; editedContacts keeps its current value.
     */
    public synchronized void setContacts(List<Contactinfo> listContact) {
        this.editScoreList = listContact;
        this.notifyDataSetChanged();
    }

    /**
     * Sets both lists together so the overrides are matched against the new contacts by ccid, not
     * by position, then refreshes.
     */
    public synchronized void setData(List<Contactinfo> listContact, List<Contactinfo> listContactEdit) {
        this.editScoreList = listContact;
        this.editedContacts = listContactEdit;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.editScoreList != null && this.editScoreList.size() > 0 ? this.editScoreList.size() : 0;
    }

    @Override
    public Contactinfo getItem(int position) {
        // Returns null when the list is null or empty; getSectionLetter depends on this to return
        // "".
        return this.editScoreList != null && this.editScoreList.size() > 0 ? this.editScoreList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder;
        // Views are found once per inflated row, and the holder is kept as the view's tag.
        if (convertView == null) {
            holder = new ContactViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_edit_score_number, null);
            holder.letterView = (TextView) convertView.findViewById(R.id.tvLetter);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvStudentName);
            holder.headView = (ImageView) convertView.findViewById(R.id.headImage);
            holder.scoreEdit = (EditText) convertView.findViewById(R.id.score);
            holder.commentEdit = (EditText) convertView.findViewById(R.id.comment);
            convertView.setTag(holder);
        } else {
            // On reuse, both fields are re-tagged with the new position first, so the watchers
            // read the row now shown.
            holder = (ContactViewHolder) convertView.getTag();
            holder.scoreEdit.setTag(position);
            holder.commentEdit.setTag(position);
        }

        // Binding errors are printed, and the partly bound row is still returned.
        try {
            if (this.editScoreList != null && editScoreList.size() > 0) {
                Contactinfo bean = editScoreList.get(position);
                if (bean != null) {
                    // Watchers are attached before the values are set, so the setText calls in
                    // bindScore also reach them.
                    bindWatchers(holder, position, editScoreList.get(position));

                    holder.nameView.setText(bean.getName());
                    // Type 2 contacts get the fixed color and all others get DarkText; the color
                    // is set on every bind because rows are recycled.
                    if (bean.getType() == 2) {
                        holder.nameView.setTextColor(Color.parseColor("#4762A2"));
                    } else {
                        holder.nameView.setTextColor(context.getResources().getColor(R.color.DarkText));
                    }
                    // 与上一项分类首字母相同时隐藏分类标题
                    if (position > 0) {
                        // Only the row above is compared, so each letter gets a single header only
                        // if the list is sorted by pinyin. For initials "w", "w", "x", headers
                        // show on rows 0 and 2.
                        if (this.getSectionLetter(position - 1).equals(this.getSectionLetter(position))) {
                            holder.letterView.setVisibility(View.GONE);
                        } else {
                            holder.letterView.setVisibility(View.VISIBLE);
                            holder.letterView.setText(this.getSectionLetter(position));
                        }
                    } else {
                        holder.letterView.setVisibility(View.VISIBLE);
                        holder.letterView.setText(this.getSectionLetter(position));
                    }

                    bindScore(bean, holder);
                    applyEditedScores(bean, holder);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Bind score info to edit text controls in each view holder
     */
    private void bindScore(Contactinfo bean, ContactViewHolder holder) {
        // The score text is shown as stored: "85" shows 85, while "-1" and an empty value both
        // show a blank field.
        if (!StringUtil.isEmpty(bean.c_score) && !bean.c_score.equals("-1")) {
            holder.scoreEdit.setText("" + bean.c_score);
        } else {
            holder.scoreEdit.setText("");
        }

        // The comment is cleared when empty so a recycled row does not keep another contact's
        // text.
        if (!StringUtil.isEmpty(bean.comment)) {
            holder.commentEdit.setText(bean.comment);
        } else {
            holder.commentEdit.setText("");
        }
    }

    /**
     * Apply the score and comment of the edited contact with the same ccid to the view holder
     */
    private void applyEditedScores(Contactinfo bean, ContactViewHolder holder) {
        // The loop does not stop at a match, so when several edited entries share the ccid, the
        // last one's values are shown. Null entries and empty ccids are skipped.
        if (this.editedContacts != null && this.editedContacts.size() > 0) {
            for (Contactinfo contactInfo : this.editedContacts) {
                if (contactInfo != null && !StringUtil.isEmpty(contactInfo.getCcid()) && contactInfo.getCcid().equals(bean.getCcid())) {
                    bindScore(contactInfo, holder);
                }
            }
        }
    }

    /**
     * Tag the score and comment fields with the position and attach text watchers to them
     */
    private void bindWatchers(ContactViewHolder holder, int position, Contactinfo contactInfo) {
        // Each watcher finds its entry through these position tags. Both watchers receive this
        // adapter and the holder, and the score watcher also receives the contact.
        holder.scoreEdit.setTag(position);
        holder.scoreEdit.addTextChangedListener(new ScoreEditWatcher(this, holder, contactInfo));

        holder.commentEdit.setTag(position);
        holder.commentEdit.addTextChangedListener(new CommentWatcher(this, holder));
    }

    /**
     * Returns the pinyin's first character as a one-letter string, so "zhang" gives "z", or ""
     * when the item is missing or its pinyin is empty.
     */
    public String getSectionLetter(int position) {
        Contactinfo contact = getItem(position);
        return contact != null && !StringUtil.isEmpty(contact.getPinyin()) ? contact.getPinyin().substring(0, 1) : "";
    }

    /**
     * Static, so rows hold no adapter reference; there is one instance per inflated row.
     */
    static class ContactViewHolder {
        ImageView headView;
        TextView nameView;
        TextView letterView;
        EditText scoreEdit;
        EditText commentEdit;

    }

    /**
     * 返回拼音首字母为section的第一个位置，找不到时返回-1
     */
    public int getPositionForSection(int section) {
        // section is compared as a char code with the pinyin's first character, so 'z' (122)
        // matches "zhang". Rows with empty pinyin are skipped, and any exception yields -1.
        try {
            if (editScoreList != null && editScoreList.size() > 0) {
                for (int i = 0; i < getCount(); i++) {
                    String sortStr = editScoreList.get(i).getPinyin();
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
            e.printStackTrace();
        }
        return -1;
    }


    /**
     * Base for watchers that act only after an edit: afterTextChanged forwards the text along with
     * the holder given at construction, and the other two callbacks do nothing.
     */
    abstract class EditWatcher implements TextWatcher {

        private ContactViewHolder holder;

        public EditWatcher(ContactViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            onEdited(editable, holder);
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count,
                int after) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before,
                int count) {
        }

        /**
         * For when score or comment gets edited
         */
        public abstract void onEdited(Editable editable, ContactViewHolder holder);
    }

}
