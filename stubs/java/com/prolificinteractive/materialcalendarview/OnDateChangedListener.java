// Stand-in for material-calendarview's older OnDateChangedListener, missing from 1.4.3: a selection reports onDateChanged.
package com.prolificinteractive.materialcalendarview;

public interface OnDateChangedListener extends OnDateSelectedListener {
	void onDateChanged(MaterialCalendarView widget, CalendarDay date);

	@Override
	default void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
		onDateChanged(widget, date);
	}
}
