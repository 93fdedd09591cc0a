// Stand-in for the DropDownMenu library's DropDownMenu: a row of tabs, each opening its pop-up view over the content below.
package com.yyydjk.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class DropDownMenu extends LinearLayout {
	private final LinearLayout tabBar;
	private final FrameLayout container;
	private final FrameLayout popupContainer;
	private int openTab = -1;

	/**
	 * The attrs reach only LinearLayout here, so no tab colours, icons, dividers or mask colour
	 * are read, and pop-ups show and hide without animation. The library styles its tabs and mask
	 * from these attributes and slides the pop-ups in and out.
	 */
	public DropDownMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		tabBar = new LinearLayout(context);
		addView(tabBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		container = new FrameLayout(context);
		addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		popupContainer = new FrameLayout(context);
		popupContainer.setBackgroundColor(0x88888888);
		popupContainer.setVisibility(GONE);
		popupContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeMenu();
			}
		});
	}

	public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
		if (tabTexts.size() != popupViews.size()) throw new IllegalArgumentException("tabTexts.size() != popupViews.size()");
		tabBar.removeAllViews();
		popupContainer.removeAllViews();
		container.removeAllViews();
		for (int i = 0; i < tabTexts.size(); i++) {
			final int index = i;
			TextView tab = new TextView(getContext());
			tab.setText(tabTexts.get(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, 24, 0, 24);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (openTab == index) closeMenu();
					else openMenu(index);
				}
			});
			tabBar.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			View popup = popupViews.get(i);
			popup.setVisibility(GONE);
			popupContainer.addView(popup, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		container.addView(contentView, 0);
		container.addView(popupContainer);
	}

	private void openMenu(int index) {
		for (int i = 0; i < popupContainer.getChildCount(); i++) {
			popupContainer.getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
		}
		popupContainer.setVisibility(VISIBLE);
		openTab = index;
	}

	public void closeMenu() {
		if (openTab < 0) return;
		popupContainer.getChildAt(openTab).setVisibility(GONE);
		popupContainer.setVisibility(GONE);
		openTab = -1;
	}
}
