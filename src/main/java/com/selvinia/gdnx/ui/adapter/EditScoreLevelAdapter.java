/*
 * Binds a contact list to editable score rows, each with a pinyin letter header, the name, a level
 * spinner and a comment box. The constructor loads the level names from the levels string array
 * once, and a contact's score string selects the matching spinner item. For each row the contact's
 * own score and comment are bound first, then overridden by any entry in editedContacts with the
 * same ccid. Comment edits are written back into editScoreList at the position held in the comment
 * box's tag, which getView updates whenever a row is reused.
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
import android.widget.Spinner;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

/**
 * informaiton contact adapter
 */
public class EditScoreLevelAdapter extends BaseAdapter {
    /**
     * editScoreList is the bound list. Entries in editedContacts with the same ccid override its score
     * and comment on display.
     */
    public List<Contactinfo> editScoreList;
    /**
     * A null or empty list means no overrides.
     */
    public List<Contactinfo> editedContacts;
    int selectedPosition = 0;
    /**
     * bindScore selects the spinner item at the index where a contact's score equals an entry of
     * this array.
     */
    String[] levels;
    Context context;
    DisplayImageOptions imageOptions;

    /**
     * The context's resources must define the levels array; it is read only here.
     */
    public EditScoreLevelAdapter(Context context, DisplayImageOptions imageOptions) {
        this.levels = context.getResources().getStringArray(R.array.levels);
        this.context = context;
        this.imageOptions = imageOptions;
    }

    /**
     * Replaces only the bound list and refreshes; editedContacts keeps its current value.
     */
    public synchronized void setContacts(
            List<Contactinfo> listContact) {
        this.editScoreList = listContact;
        this.notifyDataSetChanged();
    }

    /**
     * Edited entries are matched to editScoreList by ccid, not by position.
     */
    public synchronized void setData(
            List<Contactinfo> listContact, List<Contactinfo> listContactEdit) {
        this.editScoreList = listContact;
        this.editedContacts = listContactEdit;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // Zero when the list is null or empty.
        if (editScoreList != null && editScoreList.size() > 0) {
            return editScoreList.size();
        } else {
            return 0;
        }

    }

    @Override
    public Contactinfo getItem(int position) {

        // Returns null for a null or empty list, which makes getPinyinInitial return "" for that
        // position.
        if (editScoreList != null && editScoreList.size() > 0) {
            return (editScoreList.get(position));
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Views are looked up once per inflated row and kept in the holder stored as the view's
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_edit_score_level, null);
            holder.letterView = (TextView) convertView
                    .findViewById(R.id.tvLetter);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.tvStudentName);
            holder.headImage = (ImageView) convertView
                    .findViewById(R.id.headImage);
            holder.scoreSpinner = (Spinner) convertView.findViewById(R.id.spinner);
            holder.commentEdit = (EditText) convertView.findViewById(R.id.comment);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A reused row is re-tagged with its new position so the comment watcher writes to the
            // entry now shown.
            holder.scoreSpinner.setTag(position);
            holder.commentEdit.setTag(position);
        }

        // Any exception while binding is printed, and the row is returned with whatever was
        // already bound.
        try {

            if (editScoreList != null && editScoreList.size() > 0) {
                Contactinfo bean = editScoreList.get(position);

                if (bean != null) {
                    // Listeners are attached before the values are set, so setting the comment
                    // further down also runs the comment watcher, which writes the shown text into
                    // editScoreList.
                    bindListeners(holder, position, editScoreList.get(position));
                    holder.nameView.setText(bean.getName());

                    // Type 2 contacts get the fixed color and all others get DarkText; the color
                    // is set on every bind because rows are recycled.
                    if (bean.getType() == 2) {
                        holder.nameView.setTextColor(Color.parseColor("#4762A2"));
                    } else {
                        holder.nameView.setTextColor(context.getResources()
                                .getColor(R.color.DarkText));
                    }

                    // Grouping assumes editScoreList are sorted by pinyin. For initials "a", "a", "b",
                    // headers show on rows 0 and 2 only.
                    if (position > 0) {
                        if (getPinyinInitial(position - 1).equals(
                                getPinyinInitial(position))) {
                            // 当前分类字母和上一个分类相同不显示
                            holder.letterView.setVisibility(View.GONE);
                        } else {
                            // 当前分类和上个分类不同就显示
                            holder.letterView.setVisibility(View.VISIBLE);
                            holder.letterView.setText(getPinyinInitial(position));
                        }
                    } else {
                        // 第一个总是显示
                        holder.letterView.setVisibility(View.VISIBLE);
                        holder.letterView.setText(getPinyinInitial(position));
                    }
                    // fill score val
                    bindScore(bean, holder);
                    // fill edited score to display
                    bindEditedScores(bean, holder);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    private void bindScore(Contactinfo bean, ViewHolder holder) {
        // A score matches a level only by exact string equality, and the first match sets the
        // spinner. If nothing matches, the selection is left unchanged.
        if (!StringUtil.isEmpty(bean.score)) {
            if (levels != null && levels.length > 0) {
                for (int i = 0; i < levels.length; i++) {
                    if (bean.score.equals(levels[i])) {
                        holder.scoreSpinner.setSelection(i);
                        break;
                    }
                }
            }
        } else {
            // An empty score resets the spinner to the first item without animation.
            holder.scoreSpinner.setSelection(0, false);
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
     * Every edited entry with a matching ccid runs bindScore again, so when several match, the
     * last one in the list wins. Null entries and empty ccids are skipped. A match with an empty
     * score resets the spinner to its first item.
     */
    private void bindEditedScores(Contactinfo bean, ViewHolder holder) {
        if (editedContacts != null && editedContacts.size() > 0) {
            for (Contactinfo contactInfo : editedContacts) {
                if (contactInfo != null && !StringUtil.isEmpty(contactInfo.getCcid())) {
                    if (contactInfo.getCcid().equals(bean.getCcid())) {
                        bindScore(contactInfo, holder);
                    }
                }
            }
        }
    }

    /**
     * The tags carry the position that the comment watcher reads. The spinner listener receives
     * the adapter, the contact and the holder.
     */
    private void bindListeners(ViewHolder holder, int position, Contactinfo contactInfo) {
        holder.scoreSpinner.setTag(position);
        holder.scoreSpinner.setOnItemSelectedListener(new ContactScoreSelectListener(this, contactInfo, holder));
        holder.commentEdit.setTag(position);
        holder.commentEdit.addTextChangedListener(new ScoreTextWatcher(holder) {
            @Override
            public void onScoreEdited(Editable s, ViewHolder holder) {
                // EditText content wanna to be update to contactinfo
                if (editScoreList != null) {
                    String comment = holder.commentEdit.getText().toString();

                    // The tag must be an Integer set by setTag(position), here or in getView; it
                    // selects the entry that receives the comment.
                    int position = (Integer) holder.commentEdit.getTag();

                    Contactinfo info = editScoreList.get(position);
                    info.setComment(comment);
                    // Stores the same object, now carrying the new comment, back at its position.
                    editScoreList.set(position, info);

                }

            }
        });
    }


    /**
     * Static, so it holds no reference to the adapter; there is one instance per inflated row.
     */
    static class ViewHolder {
        TextView letterView;
        TextView nameView;
        ImageView headImage;
        Spinner scoreSpinner;
        EditText commentEdit;
    }

    /**
     * Returns the first character of the pinyin as a one-letter string, so "li" gives "l". Returns
     * "" when the item is null or StringUtil.isEmpty reports the pinyin empty.
     */
    public String getPinyinInitial(int position) {
        Contactinfo info = getItem(position);
        if (info != null) {
            if (StringUtil.isEmpty(info.getPinyin())) {
                return "";
            } else {
                return info.getPinyin().substring(0, 1);
            }
        } else {
            return "";
        }
    }

    /**
     * section is compared with the first char code, e.g. 'B' (66). The first match wins. Rows with
     * null or empty pinyin are skipped.
     */
    public int getPositionForSection(int section) {
        // Returns -1 when the list is null or empty, when nothing matches, or when an exception is
        // thrown while scanning.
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
     * Not static, so the anonymous subclass in bindListeners can reach editScoreList; only
     * afterTextChanged does any work.
     */
    abstract class ScoreTextWatcher implements TextWatcher {

        /**
         * The row this watcher was created for, passed unchanged to onScoreEdited.
         */
        private ViewHolder holder;

        public ScoreTextWatcher(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs once per change, after the text is updated, including changes made by setText
            // during binding.
            onScoreEdited(s, holder);
        }

        public abstract void onScoreEdited(Editable s, ViewHolder holder);
    }

}
