package com.selvinia.gdnx.ui.widget.pagerindicator;

/**
 * A pager adapter that also gives each page's tab icon, plain and selected.
 */
public interface PagerTitleProvider {
    int getIconResId(int index);

    int getSelectedIconResId(int index);

    int getCount();

    CharSequence getPageTitle(int position);
}
