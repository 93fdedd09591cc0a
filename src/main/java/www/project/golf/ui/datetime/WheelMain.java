/*
 * Builds a date picker from three WheelViews. Years run from 1900 to the current year and months
 * from 1 to 12, and the day count is rebuilt whenever the user drags the year or month wheel.
 * Wheel indexes are zero-based offsets, so the stored value is converted on the way in
 * (initDateTimePicker) and on the way out (getDateTime).
 */
package www.project.golf.ui.datetime;

import java.util.Calendar;

/**
 * 年、月、日三个滚轮组成的日期选择，天数随年月变化
 */
public class WheelMain {

	private static final int START_YEAR = 1900;

	private final WheelView wv_year;
	private final WheelView wv_month;
	private final WheelView wv_day;

	public WheelMain(WheelView year, WheelView month, WheelView day) {
		wv_year = year;
		wv_month = month;
		wv_day = day;
		OnWheelChangedListener dayUpdater = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		// Only the year and month wheels are watched, because only they change the number of days
		// in the month.
		wv_year.addChangingListener(dayUpdater);
		wv_month.addChangingListener(dayUpdater);
	}

	/**
	 * @param month 1-12
	 */
	public void initDateTimePicker(int year, int month, int day) {
		wv_year.setAdapter(new NumericAdapter(START_YEAR, Calendar.getInstance().get(Calendar.YEAR)));
		wv_year.setCurrentItem(year - START_YEAR);
		wv_month.setAdapter(new NumericAdapter(1, 12));
		wv_month.setCurrentItem(month - 1);
		// WheelView.setCurrentItem does not notify listeners, so the day range is rebuilt here
		// before the day is set. Otherwise the day wheel would still hold its old range.
		updateDays();
		wv_day.setCurrentItem(day - 1);
	}

	private void updateDays() {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		// The month index 0–11 is passed straight in because Calendar months are also zero-based.
		// For example, year index 100 and month index 1 give February 2000, whose actual maximum
		// is 29.
		cal.set(START_YEAR + wv_year.getCurrentItem(), wv_month.getCurrentItem(), 1);
		int current = wv_day.getCurrentItem();
		wv_day.setAdapter(new NumericAdapter(1, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
		// setAdapter and setCurrentItem clamp the old index to the new range. If day 31 (index 30)
		// is selected and the month changes to February 2000, the index becomes 28, which is day
		// 29.
		wv_day.setCurrentItem(current);
	}

	/**
	 * @return 如"1990-5-17"
	 */
	public String getDateTime() {
		return (START_YEAR + wv_year.getCurrentItem()) + "-" + (wv_month.getCurrentItem() + 1) + "-"
				+ (wv_day.getCurrentItem() + 1);
	}

	/**
	 * Lists every integer from min to max inclusive. For example, 1 to 12 gives 12 items, and
	 * index 0 is "1".
	 */
	private static class NumericAdapter implements WheelAdapter {
		private final int min, max;

		NumericAdapter(int min, int max) {
			this.min = min;
			this.max = max;
		}

		public int getItemsCount() {
			return max - min + 1;
		}

		public String getItem(int index) {
			return String.valueOf(min + index);
		}

		public int getMaximumLength() {
			return String.valueOf(max).length();
		}
	}
}
