/*
 * Wheel picker backed by a single string list that both the adapter and the change listener read.
 * Each setXxxData call replaces the list's contents through fill and then moves the selection, so
 * selection indices always refer to the current contents.
 */
package www.project.golf.View;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import www.project.golf.ui.datetime.OnWheelChangedListener;
import www.project.golf.ui.datetime.WheelAdapter;
import www.project.golf.ui.datetime.WheelView;

/**
 * 文字滚轮选择器（时、分、年、月、日、年龄段、提醒时段、城市等）。
 * onSelect只在用户滚动时回调；setXxxData与setSelected只改变选中项，不回调。
 */
public class TimePickerView extends WheelView {

	public interface onSelectListener {
		void onSelect(String text, int index);
	}

	/**
	 * The list is final and mutated in place, so the adapter created in the constructor always
	 * sees the latest entries.
	 */
	private final List<String> data = new ArrayList<String>();
	private onSelectListener selectListener;

	public TimePickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAdapter(new WheelAdapter() {
			public int getItemsCount() {
				return data.size();
			}

			public String getItem(int index) {
				return data.get(index);
			}

			// Length of the longest entry, or 0 when there is no data.
			public int getMaximumLength() {
				int max = 0;
				for (String s : data) {
					max = Math.max(max, s.length());
				}
				return max;
			}
		});
		addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (selectListener != null) {
					// newValue is a position in the current data list.
					selectListener.onSelect(data.get(newValue), newValue);
				}
			}
		});
	}

	public void setOnSelectListener(onSelectListener listener) {
		selectListener = listener;
	}

	private void fill(List<String> items, int selected) {
		data.clear();
		data.addAll(items);
		// Contents are swapped before the index is set, so the index refers to the new list.
		setCurrentItem(selected);
	}

	private static List<String> range(int from, int to, boolean twoDigits) {
		List<String> list = new ArrayList<String>();
		for (int i = from; i <= to; i++) {
			// With twoDigits, only single-digit values get a leading zero; for example, 5 becomes
			// "05" and 12 stays "12".
			list.add(twoDigits && i < 10 ? "0" + i : String.valueOf(i));
		}
		return list;
	}

	/** 选中居中的一项 */
	public void setData(List<String> items) {
		// Middle index by integer division; 5 items select index 2, and 4 items also select index
		// 2.
		fill(items, items.size() / 2);
	}

	/** 球场所在城市：选中第一项 */
	public void setCourtData(List<String> items) {
		fill(items, 0);
	}

	/** "00"至"23" */
	public void setHourData() {
		fill(range(0, 23, true), 0);
	}

	/** "00"至"59" */
	public void setMinuteData() {
		fill(range(0, 59, true), 0);
	}

	/** 1900年至今年，index从1900起算 */
	public void setYearData(int index) {
		// index is a position in the list, so the year 2016 sits at index 116.
		fill(range(1900, Calendar.getInstance().get(Calendar.YEAR), false), index);
	}

	/** "1"至"12"，index从0起算 */
	public void setMonthData(int index) {
		fill(range(1, 12, false), index);
	}

	/** "1"至days，index从0起算，超出天数时选中最后一天 */
	public void setDayData(int days, int index) {
		fill(range(1, days, false), index);
	}

	public void setAgeData() {
		List<String> list = new ArrayList<String>();
		list.add("21-28");
		list.add("29-35");
		list.add("36-44");
		list.add("45及以上");
		fill(list, 0);
	}

	/** 接收推送的时段："全天"或免打扰23点至8点 */
	public void setNoticeData() {
		List<String> list = new ArrayList<String>();
		list.add("全天");
		list.add("8:00-23:00");
		fill(list, 0);
	}

	/**
	 * 某年某月的天数，如("2016", "2")得29
	 */
	public int calDayByYearAndMonth(String year, String month) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		// Calendar months are zero-based, hence month - 1. clear() first removes the current time
		// fields. For example, ("2015", "2") gives 28, and non-numeric input throws
		// NumberFormatException.
		cal.set(Integer.parseInt(year), Integer.parseInt(month) - 1, 1);
		return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** 选中与text相同的一项，没有则不变 */
	public void setSelected(String text) {
		// indexOf uses equals, so the first exact match is chosen.
		int index = data.indexOf(text);
		if (index >= 0) {
			setCurrentItem(index);
		}
	}

	public String getSelectedTime() {
		// Returns null when no data has been set.
		return data.isEmpty() ? null : data.get(getCurrentItem());
	}
}
