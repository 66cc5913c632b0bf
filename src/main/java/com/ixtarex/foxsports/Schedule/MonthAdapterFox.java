/*
 * Builds a month grid for a seven-column list: seven weekday title cells, then trailing days of
 * the previous month, the month's own days, and leading days of the next month until the count is
 * a multiple of seven. The constructor computes the grid once through createMonth. After that,
 * getDate maps a grid position back to a day, month and year, and getView styles each cell from
 * that date, today's date, PartidosDelMes and each item's "check" and "border" values. Subclasses
 * supply setMatchs and the two per-cell match hooks, and the multiple flag picks which hooks run.
 */
package com.ixtarex.foxsports.Schedule;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtarex.foxsports.Helpers.appFontHelper;
import com.ixtarex.foxsports.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

public abstract class MonthAdapterFox extends BaseAdapter {

	public final int[] fxTotalDayInMonths = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 }; // Number
																									// of
																									// total
																									// days
																									// for
																									// each
																									// month
	public int fxMonth; // Current month
	public int fxYear; // Current year
	public Calendar fxCalendarToday;
	public GregorianCalendar fxCalendar;
	public List<HashMap<String, String>> fxItems;
	public Context fxContext;
	public DisplayMetrics fxDisplayMetrics;
	public String[] fxDays;
	/**
	 * Number of leading cells taken from the previous month; together with fxDaysNextMonth and
	 * fxDaysShown it fixes the position ranges used in getDate.
	 */
	public int fxDaysLastMonth;
	/**
	 * Overwritten by each getView call with the date of the cell being bound.
	 */
	int[] date;
	/**
	 * Ends one past the number of trailing next-month cells, because it starts at 1 and is
	 * increased after each one.
	 */
	public int fxDaysNextMonth;
	public int fxDaysShown;
	public int fxTitleHeight;
	public int fxDayHeight;
	/**
	 * Day numbers of the current month that get the match background. getView calls isEmpty on it,
	 * so it must be non-null before the first cell is drawn.
	 */
	public ArrayList<Integer> PartidosDelMes;
	public boolean multiple;
	public boolean isTablet;
	AbsListView.LayoutParams params;
	RelativeLayout.LayoutParams llp;

	public MonthAdapterFox(Context pContext, int pMonth, int year, DisplayMetrics displayMetrics, boolean pMultiple, boolean pIsTablet) {
		fxContext = pContext;
		fxMonth = pMonth;
		fxYear = year;
		fxCalendar = new GregorianCalendar(fxYear, fxMonth, 1);
		fxCalendarToday = Calendar.getInstance();
		fxDisplayMetrics = displayMetrics;
		fxDays = pContext.getResources().getStringArray(R.array.semana);
		multiple = pMultiple;
		// When multiple is set, setMatchs runs before isTablet is assigned and before createMonth,
		// so at that moment fxItems is still null and isTablet is still false.
		if (!pMultiple){
			PartidosDelMes = new ArrayList<Integer>();
		}else{
			setMatchs();	
		}
		isTablet = pIsTablet;
		createMonth();

	}

	protected void createMonth() {
		fxItems = new ArrayList<HashMap<String, String>>();
		for (String day : fxDays) {
			HashMap<String, String> temp = new HashMap<String, String>();
			temp.put("day", day);
			temp.put("check", "");
			fxItems.add(temp);
			fxDaysShown++;
		}
		// getDay gives Monday-first offsets, so a month starting on a Wednesday has firstDay 2. If
		// the previous month has 31 days, prevDay is 31 - 2 + 1 = 30, and the leading cells read
		// 30 and 31.
		int firstDay = getDay(fxCalendar.get(Calendar.DAY_OF_WEEK));
		int prevDay;
		if (fxMonth == 0)
			prevDay = daysInMonth(11) - firstDay + 1;
		else
			prevDay = daysInMonth(fxMonth - 1) - firstDay + 1;

		for (int i = 0; i < firstDay; i++) {
			HashMap<String, String> temp = new HashMap<String, String>();
			temp.put("day", String.valueOf((prevDay + i)));
			temp.put("check", "");
			fxItems.add(temp);
			fxDaysLastMonth++;
			fxDaysShown++;
		}

		int daysInMonth = daysInMonth(fxMonth);

		for (int i = 1; i <= daysInMonth; i++) {
			HashMap<String, String> temp = new HashMap<String, String>();
			temp.put("day", String.valueOf(i));
			temp.put("check", "");
			fxItems.add(temp);
			fxDaysShown++;
		}

		// Also serves as the label of each trailing cell.
		fxDaysNextMonth = 1;

		// Continuing the example with a 30-day month: 7 + 2 + 30 = 39 cells, so three trailing
		// cells 1, 2 and 3 bring the total to 42, and fxDaysNextMonth ends at 4.
		while (fxDaysShown % 7 != 0) {
			HashMap<String, String> temp = new HashMap<String, String>();
			temp.put("day", String.valueOf(fxDaysNextMonth));
			temp.put("check", "");
			fxItems.add(temp);
			fxDaysShown++;
			fxDaysNextMonth++;
		}

		fxTitleHeight = 30;
		int numWeeks = fxDaysShown / 7;
		// The height left after the 30-pixel title, a fixed 70 pixels and the density bar height
		// is split into five rows. For example, 1280 pixels at a high density gives (1280 - 30 -
		// 70 - 60) / 5 = 224.
		fxDayHeight = (fxDisplayMetrics.heightPixels - fxTitleHeight - 70 - getBarHeight()) / 5;
	}

	/**
	 * month is zero-based, as in Calendar, so 1 is February, which gets a 29th day in leap years
	 * of fxYear.
	 */
	protected int daysInMonth(int month) {
		int daysInMonth = fxTotalDayInMonths[month];
		if (month == 1 && fxCalendar.isLeapYear(fxYear)) {
			daysInMonth++;
		}
		return daysInMonth;
	}

	protected int getBarHeight() {
		int barHeight = 0;
		// Low density gives 30, medium gives 40, and every other density gives 60.
		switch (fxDisplayMetrics.densityDpi) {
		case DisplayMetrics.DENSITY_LOW:
			barHeight = 30;
			break;

		case DisplayMetrics.DENSITY_MEDIUM:
			barHeight = 40;
			break;

		default:
			barHeight = 60;
			break;
		}
		return barHeight;
	}

	// Offset of the weekday in a Monday-first week
	protected int getDay(int dayOfWeek) {
		// Monday is not listed and keeps 0, as does any value outside Calendar's weekday
		// constants.
		int curDay = 0;
		switch (dayOfWeek) {
		case Calendar.TUESDAY:
			curDay = 1;
			break;
		case Calendar.WEDNESDAY:
			curDay = 2;
			break;
		case Calendar.THURSDAY:
			curDay = 3;
			break;
		case Calendar.FRIDAY:
			curDay = 4;
			break;
		case Calendar.SATURDAY:
			curDay = 5;
			break;
		case Calendar.SUNDAY:
			curDay = 6;
			break;
		}
		return curDay;
	}

	/**
	 * Compares against the moment captured in the constructor, so today does not advance while the
	 * adapter lives.
	 */
	protected boolean isToday(int day, int month, int year) {
		return (fxCalendarToday.get(Calendar.MONTH) == month && fxCalendarToday.get(Calendar.YEAR) == year && fxCalendarToday.get(Calendar.DAY_OF_MONTH) == day);
	}

	/**
	 * Returns null for the title row, else {day, zero-based month, year}. The previous and next
	 * month wrap across the year boundary.
	 */
	protected int[] getDate(int position) {
		int date[] = new int[3];

		// Weekday names
		if (position <= 6) {
			date = null;
		}
		// Last Month
		else if (position <= fxDaysLastMonth + 6) {
			date[0] = Integer.parseInt(fxItems.get(position).get("day"));
			if (fxMonth == 0) {
				date[1] = 11;
				date[2] = fxYear - 1;
			} else {
				date[1] = fxMonth - 1;
				date[2] = fxYear;
			}
		}
		// This Month
		else if (position <= fxDaysShown - fxDaysNextMonth) {
			date[0] = position - (fxDaysLastMonth + 6);
			date[1] = fxMonth;
			date[2] = fxYear;
		}
		// Next Month
		else {
			date[0] = Integer.parseInt(fxItems.get(position).get("day"));
			if (fxMonth == 11) {
				date[1] = 0;
				date[2] = fxYear + 1;
			} else {
				date[1] = fxMonth + 1;
				date[2] = fxYear;
			}
		}
		return date;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null)
			view = ((Activity) fxContext).getLayoutInflater().inflate(R.layout.btn_calendar, null);
		TextView txt = (TextView) view.findViewById(R.id.btn_calendar_day);

		txt.setText(fxItems.get(position).get("day")+ "");
		appFontHelper.setAsMonth(((TextView) view.findViewById(R.id.btn_calendar_day)));
		view.findViewById(R.id.leftIndicator).setVisibility(View.GONE);
		view.findViewById(R.id.rightIndicator).setVisibility(View.GONE);

		// The blocks below run in order, and each later one can overwrite the background and text
		// color set earlier, so the last matching rule decides a cell's look.
		date = getDate(position);
		
		if (date!=null){
			
			if (isTablet){
				params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, fxDayHeight);
				llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				llp.addRule(RelativeLayout.CENTER_IN_PARENT);
				txt.setLayoutParams(llp);
				// On tablets, one-digit labels get wider side padding than two-digit ones.
				if (txt.getText().length() == 2){
					txt.setPadding(7, 5, 7, 5);
				}else{
					txt.setPadding(11, 5, 11, 5);
				}
				((RelativeLayout.LayoutParams)view.findViewById(R.id.indicator).getLayoutParams()).topMargin = 0;
			}else{
				params = new AbsListView.LayoutParams(fxDayHeight, fxDayHeight);
			}
			
			view.setLayoutParams(params);

			// Days outside the month are only made visible here; their lighter text color is
			// applied later, in the single-selection branch.
			if (date[1] != fxMonth) {
				txt.setVisibility(View.VISIBLE);
			} else if (isToday(date[0], date[1], date[2])) {
				txt.setBackgroundResource(R.drawable.bg_indicator_today);
				txt.setTextColor(view.getResources().getColor(R.color.clear_color));
			}

			// This hook runs before the PartidosDelMes block, which can still replace the
			// background it sets.
			if (multiple) {
				hasMatchOnDate(date, position, txt);
			}
		
		}else{
			if (isTablet){
				params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, fxTitleHeight);
			}else{
				// Phone title cells are smaller than day cells; with fxDayHeight 224 they measure
				// 212 by 145 pixels.
				params = new AbsListView.LayoutParams(fxDayHeight-12, (int)(fxDayHeight*0.65));
			}
			view.setLayoutParams(params);
			llp = new RelativeLayout.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
			llp.setMargins(0, 0, 0, 0);
			txt.setLayoutParams(llp);
			view.setBackgroundColor(view.getResources().getColor(R.color.black_10));
			txt.setHeight(fxTitleHeight);
			txt.setWidth(fxDayHeight);
			
		}
		if (!PartidosDelMes.isEmpty()) {
			if (date!=null){
				// A day is marked only when its number is listed and it belongs to the shown
				// month, so a leading or trailing cell with the same number is not marked. Today
				// keeps the background chosen earlier.
				if (PartidosDelMes.contains(date[0]) && date[1] == fxMonth) {
					txt.setBackgroundResource(R.drawable.bg_indicator_match);
				} else {
					if (isToday(date[0], date[1], date[2])) {

					} else {
						txt.setBackgroundResource(R.drawable.bg_indicator_day_unselected);
					}
					txt.setTextColor(view.getResources().getColor(R.color.clear_color));
				}
			}
		} else {
			if (date!=null){
				if (isToday(date[0], date[1], date[2])) {

				} else {
					txt.setBackgroundResource(R.drawable.bg_indicator_day_unselected);
				}
			}else{
				txt.setBackgroundResource(R.drawable.bg_indicator_day_unselected);
			}
		}
		
		if (!multiple){
			// createMonth stores an empty "check" for every cell, so a cell counts as selected
			// only after other code replaces that value. In that case "border" clears the left or
			// right connector color.
			if (fxItems.get(position).get("check").equals("")) {
				if (date!=null){
					if (date[1] != fxMonth) {
						txt.setTextColor(view.getResources().getColor(R.color.text_color_lighter));
						view.findViewById(R.id.leftIndicator).setVisibility(View.VISIBLE);
						view.findViewById(R.id.rightIndicator).setVisibility(View.VISIBLE);
					} else {
						if (isToday(date[0], date[1], date[2])) {
							txt.setBackgroundResource(R.drawable.bg_indicator_today);
							txt.setTextColor(view.getResources().getColor(R.color.text_color));
						} else {
							txt.setBackgroundResource(R.drawable.bg_indicator_day_unselected);
							txt.setTextColor(view.getResources().getColor(R.color.text_color));
						}
					}
				}else{
					txt.setBackgroundResource(R.drawable.bg_indicator_day_unselected);
				}
			} else {
				
				txt.setBackgroundResource(R.drawable.bg_indicator_day_selected);
				
				view.findViewById(R.id.leftIndicator).setVisibility(View.VISIBLE);
				view.findViewById(R.id.leftIndicator).setBackgroundColor(view.getResources().getColor(R.color.sky_blue));
				view.findViewById(R.id.rightIndicator).setVisibility(View.VISIBLE);
				view.findViewById(R.id.rightIndicator).setBackgroundColor(view.getResources().getColor(R.color.sky_blue));
				txt.setTextColor(Color.WHITE);
				
				if (fxItems.get(position).containsKey("border")) {
					if (fxItems.get(position).get("border").equals("left")) {
						view.findViewById(R.id.leftIndicator).setBackgroundColor(view.getResources().getColor(R.color.clear_color));
					} else if (fxItems.get(position).get("border").equals("right")) {
						view.findViewById(R.id.rightIndicator).setBackgroundColor(view.getResources().getColor(R.color.clear_color));
					}
				}
			}
		}
		
		// The subclass hook runs last, so its styling wins over everything above; title cells are
		// skipped.
		if (!multiple) {
			if (date!=null){
				setMatchOnDate(date, position, txt);
			}
		}

		return view;
	}

	protected abstract void setMatchOnDate(int[] date, int position, View cView);

	protected abstract void hasMatchOnDate(int[] date, int position, View cView);

	protected abstract void setMatchs();

	@Override
	public int getCount() {
		return fxItems.size();
	}

	@Override
	public Object getItem(int position) {
		return fxItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids because the cell list is fixed for each adapter instance.
		return position;
	}

}
