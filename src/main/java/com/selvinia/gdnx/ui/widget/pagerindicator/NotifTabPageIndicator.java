/*
 * A horizontally scrolling strip with one tab for each page of a bound ViewPager, kept in step
 * with the pager's selected page. setViewPager, or bind, makes this view the pager's page-change
 * listener and calls rebuildTabs. rebuildTabs inflates one notif_tab_item per adapter page with
 * its title, plus an icon when the adapter is a PagerTitleProvider. setCurrentItem stores the
 * index, moves the pager and restyles the tabs; onPageSelected sends swipes through it, and all
 * three page callbacks are passed on to an optional outside listener. onMeasure sets a width cap
 * that each TabView applies to itself.
 */
package com.selvinia.gdnx.ui.widget.pagerindicator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvinia.gdnx.R;

public class NotifTabPageIndicator extends HorizontalScrollView implements
		PageIndicator {

	/**
	 * Every TabView shares this one click listener; each tab carries its own index.
	 */
	private final View.OnClickListener tabClickListener = new NotifTabClickListener(this);
	private final LinearLayout tabContainer;
	ViewPager viewPager;
	OnTabReselectedListener reselectedListener;
	private ViewPager.OnPageChangeListener pageChangeListener;
	/**
	 * A value of -1 means no cap; onMeasure sets it before the children are measured.
	 */
	private int maxTabWidth;
	private int selectedIndex;
	private Runnable attachRunnable;
	private static final CharSequence EMPTY_TITLE = "";
	Context context;

	public NotifTabPageIndicator(Context context) {
		this(context, null);
		this.context = context;
	}

	public NotifTabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setHorizontalScrollBarEnabled(false);
		tabContainer = new TabContainerLayout(context, R.attr.vpiTabPageIndicatorStyle);
		// Tabs are laid out with wrap_content width (-2) and match_parent height (-1).
		addView(tabContainer, new ViewGroup.LayoutParams(-2, -1));
	}

	public void setOnTabReselectedListener(OnTabReselectedListener listener) {
		reselectedListener = listener;
	}

	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// 0x40000000 is MeasureSpec.EXACTLY and 0x80000000 is AT_MOST. The strip fills the
		// viewport only when its width is exact.
		boolean locked = widthMode == 0x40000000;
		setFillViewport(locked);
		int tabCount = tabContainer.getChildCount();
		// For example, with an exact width of 400 px: 3 or more tabs give a cap of 160, 2 tabs
		// give 200, and 1 tab or an UNSPECIFIED width gives -1.
		if (tabCount > 1
				&& (widthMode == 0x40000000 || widthMode == 0x80000000)) {
			if (tabCount > 2) {
				maxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4F);
			} else {
				maxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
			}
		} else {
			maxTabWidth = -1;
		}
		int oldWidth = getMeasuredWidth();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int newWidth = getMeasuredWidth();
		// When an exact width changes, the stored selection is applied again.
		if (locked && oldWidth != newWidth) {
			setCurrentItem(selectedIndex);
		}
	}

	/**
	 * The chosen tab is styled first, then every other tab is styled as unselected.
	 */
	private void updateTabSelection(int position) {
		setTabSelected(position, true);
		int i = 0;
		for (i = 0; i < tabContainer.getChildCount(); i++) {
			if (i != position) {
				setTabSelected(i, false);
			}
		}
	}

	/**
	 * Both branches use size 18 and differ only in colour. Any tab styled here has its icon
	 * hidden. The cast requires every child of the container to be a TabView.
	 */
	private void setTabSelected(int position, boolean isSelected) {
		TabView tabView = (TabView) tabContainer.getChildAt(position);
		ImageView ivMenu = (ImageView) tabView.findViewById(R.id.ivMenu_notif);
		TextView tvMenu = (TextView) tabView.findViewById(R.id.tvMenu_notif);
		if (isSelected) {
			tvMenu.setTextColor(getResources().getColor(R.color.code_green));
			tvMenu.setTextSize(18);
		} else {
			tvMenu.setTextColor(getResources().getColor(R.color.black));
			tvMenu.setTextSize(18);
		}

		ivMenu.setVisibility(View.GONE);
	}

	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (attachRunnable != null)
			post(attachRunnable);
	}

	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (attachRunnable != null)
			removeCallbacks(attachRunnable);
	}

	/**
	 * These first colours and the size of 12 apply until setCurrentItem restyles the tab. A width
	 * of 0 with weight 1 gives each tab an equal share of the container.
	 */
	private void addTab(final int index, CharSequence text, int iconResId) {

		TabView tabView = new TabView(context);
		View v = LayoutInflater.from(context).inflate(R.layout.notif_tab_item,
				null);
		TextView tvMenu = (TextView) v.findViewById(R.id.tvMenu_notif);
		ImageView ivMenu = (ImageView) v.findViewById(R.id.ivMenu_notif);

		tabView.index = index;
		tabView.setFocusable(true);
		tabView.setOnClickListener(tabClickListener);

		if (index == selectedIndex) {
			tvMenu.setTextColor(getResources().getColor(
					R.color.bottom_text_green));
		} else {
			tvMenu.setTextColor(getResources().getColor(
					R.color.title_font_color));
		}

		tvMenu.setText(text);
		tvMenu.setGravity(Gravity.CENTER);
		tvMenu.setTextSize(12);

		ivMenu.setImageResource(iconResId);
		tabView.addView(v);
		tabView.setGravity(Gravity.CENTER);

		tabContainer
				.addView(tabView,
						new android.widget.LinearLayout.LayoutParams(0, -1, 1.0F));
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageChangeListener != null)
			pageChangeListener.onPageScrollStateChanged(state);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if (pageChangeListener != null)
			pageChangeListener.onPageScrolled(position, positionOffset,
					positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
		if (pageChangeListener != null)
			pageChangeListener.onPageSelected(position);
	}

	/**
	 * Binding the same pager again does nothing. A previous pager has its listener cleared, and a
	 * pager with no adapter throws.
	 */
	public void setViewPager(ViewPager view) {
		if (viewPager == view)
			return;
		if (viewPager != null)
			viewPager.setOnPageChangeListener(null);
		PagerAdapter adapter = view.getAdapter();
		if (adapter == null) {
			throw new IllegalStateException(
					"ViewPager does not have adapter instance.");
		} else {
			viewPager = view;
			view.setOnPageChangeListener(this);
			rebuildTabs();
			return;
		}
	}

	/**
	 * Needs a bound viewPager with an adapter. Pages with a null title get an empty string, and
	 * icon 0 is used when there is no PagerTitleProvider.
	 */
	public void rebuildTabs() {
		tabContainer.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		PagerTitleProvider iconAdapter;
		if (adapter instanceof PagerTitleProvider) {
			iconAdapter = (PagerTitleProvider) adapter;
		} else {
			iconAdapter = null;
		}

		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			if (title == null) {
				title = EMPTY_TITLE;
			}
			int iconResId = 0;
			if (iconAdapter != null) {
				iconResId = iconAdapter.getIconResId(i);
			}
			addTab(i, title, iconResId);
		}

		// For example, selectedIndex 5 with count 3 becomes 2.
		if (selectedIndex > count) {
			selectedIndex = count - 1;
		}
		setCurrentItem(selectedIndex);
		requestLayout();
	}

	/**
	 * rebuildTabs has already applied the old selectedIndex; initialPosition then replaces it.
	 */
	public void bind(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	/**
	 * Throws until a pager is bound. When moving the pager really changes its page, the pager
	 * calls onPageSelected, which comes back here with the same index.
	 */
	public void setCurrentItem(int item) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		selectedIndex = item;
		viewPager.setCurrentItem(item);
		int tabCount = tabContainer.getChildCount();
		for (int i = 0; i < tabCount; i++) {
			View child = tabContainer.getChildAt(i);
			// At most one child matches, so updateTabSelection runs at most once. An index out of
			// range leaves every tab unselected and unstyled.
			boolean isSelected = i == item;
			child.setSelected(isSelected);
			if (isSelected) {
				updateTabSelection(item);
			}
		}
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	class TabView extends LinearLayout {

		public int getIndex() {
			return index;
		}

		private int index;

		@SuppressLint("NewApi")
		public TabView(Context context) {
			super(context, null, R.attr.vpiTabPageIndicatorStyle);
		}

		/**
		 * Measures twice when needed: a natural width of 220 with a cap of 160 is measured again
		 * at exactly 160.
		 */
		public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			if (maxTabWidth > 0 && getMeasuredWidth() > maxTabWidth) {
				super.onMeasure(MeasureSpec.makeMeasureSpec(maxTabWidth,
						0x40000000), heightMeasureSpec);
			}
		}
	}

	public static interface OnTabReselectedListener {
		void onTabReselected(int arg0);
	}

}
