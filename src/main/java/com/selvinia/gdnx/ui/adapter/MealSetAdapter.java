/*
 * Lists the meal choices from the meal_set string array as rows with a checkbox, and shows the
 * contact's current choice as checked. Row 0 maps to meal_type 2 and row 1 to -2. A
 * MealSetCheckListener on each checkbox writes the chosen type into the shared contact and
 * redraws. The redraw recomputes every checkbox from meal_type, so at most one of the two rows
 * stays checked.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Contactinfo;

public class MealSetAdapter extends BaseAdapter {

    Context context;
    public Contactinfo contact;
    String[] mealItems;

    public MealSetAdapter(Context context, Contactinfo contact) {
        this.context = context;
        this.contact = contact;
        mealItems = context.getResources().getStringArray(R.array.meal_set);
    }

    @Override
    public int getCount() {
        return mealItems.length;
    }

    @Override
    public Object getItem(int position) {
        return mealItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MealSetViewHolder holder;
        if (convertView == null) {
            holder = new MealSetViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_meal_set, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.ckSelect);
            convertView.setTag(holder);
        } else {
            holder = (MealSetViewHolder) convertView.getTag();
        }
        holder.nameView.setText(mealItems[position]);
        // Set before the setChecked calls below, so any state change they make also runs this new
        // listener. Unchecking only redraws, because the listener changes meal_type only on a
        // check.
        holder.checkBox.setOnCheckedChangeListener(new MealSetCheckListener(this,position));
        if (contact != null) {
            // Clearing first keeps a recycled row from showing a previous row's check. A meal_type
            // other than 2 or -2 leaves every row unchecked.
            holder.checkBox.setChecked(false);
            switch (contact.meal_type) {
                case 2:
                    if(position == 0){
                        holder.checkBox.setChecked(true);
                    }
                    break;
                case -2:
                    if(position == 1){
                        holder.checkBox.setChecked(true);
                    }
                    break;
            }
        }
        return convertView;
    }

    class MealSetViewHolder {
        TextView nameView;
        CheckBox checkBox;
    }
}
