/*
 * Click listener that holds a loop pager adapter; its onClick body is empty, so a click performs
 * no action.
 */
package com.selvinia.gdnx.ui.vote;

import android.view.View;

class EmptyClickListener implements View.OnClickListener
{

    final LoopViewPagerAdapter pagerAdapter;

    EmptyClickListener(LoopViewPagerAdapter loopviewpagerapter)
    {
        pagerAdapter = loopviewpagerapter;
    }

    public void onClick(View view)
    {
    }
}
