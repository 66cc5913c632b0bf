/*
 * Counts down to a fixed end time given as a date string and shows the time left once a second. A
 * constructor parses the string with a strict SimpleDateFormat. init() turns the parsed time into
 * a millisecond span from the current clock and starts the inner CountDownTimer at once. onTick
 * formats that span as zero-padded days, hours, minutes and seconds with localized labels into the
 * TextView, or prints it when there is none. At the end onFinish writes a zero display and calls
 * the listener.
 */
package com.ixtarex.foxcore.util.TimerFoxSports;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.ixtarex.foxcore.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CountDownFoxSports {
	
	private TextView txt;
	private MyCount counter;
	private String finishDate;
	private Date endDate;
	/**
	 * Stays 0 when parsing fails.
	 */
	private long endTime = (long) 0.0;
	private long actualTime;
	public boolean debug = false;
	private CountDownListener listener;
	private SimpleDateFormat formatter;
	private Context context;
	
    public interface CountDownListener {
        void onCountDownTimerFinish();
    }
	
	/**
	 * The default pattern is two-digit day, month, four-digit year, a comma, then 24-hour hour and
	 * minute. When txt is given, context must be non-null because each tick reads its label
	 * strings from it.
	 */
	public CountDownFoxSports(String endDate, TextView txt, CountDownListener listener, Context context){
		formatter = new SimpleDateFormat ("dd.MM.yyyy, HH:mm");
		// Non-lenient parsing rejects out-of-range fields, such as a month of 13, with a
		// ParseException instead of rolling them into the next unit.
		formatter.setLenient(false);
		finishDate = endDate;
		this.txt = txt;
		this.listener = listener;
		this.context = context;
		init();
	}
	
	public CountDownFoxSports(String endDate, String format, TextView txt, CountDownListener listener){
		formatter = new SimpleDateFormat (format);
		formatter.setLenient(false);
		finishDate = endDate;
		this.txt = txt;
		this.listener = listener;
		// The labels are read from the TextView's context, the only one given here.
		this.context = txt != null ? txt.getContext() : null;
		init();
	}
	

	private void init(){
		 
		  try 
		  {
		   endDate = formatter.parse(finishDate);
		   endTime =  endDate.getTime();
		   actualTime = System.currentTimeMillis();
		  
		  } catch (ParseException e)
		  {
			  // On failure endTime and actualTime both keep their initial 0, so the span below is
			  // 0, and a CountDownTimer given a non-positive span calls onFinish right after
			  // start.
			  e.printStackTrace();
		  }
		 
		  // The span is fixed here from the clock at construction and ticks every 1000 ms; an end
		  // time already past gives a negative span.
		  counter = new MyCount(endTime-actualTime, 1000);
		  if(txt!=null)
		  counter.setCount(txt);
		  counter.start();
	}
	
	/**
	 * Inner and non-static, so it reads the outer endTime, actualTime, debug, context and listener
	 * directly.
	 */
	public class MyCount extends CountDownTimer {
		
		private long diff;
		private long seconds;
		private long minutes;
		private long hours;
		private int days;
		private String s; 
		private String m; 
		private String h;
		private String d;
		private TextView txtCount;
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			if(txtCount!=null)
			txtCount.setText(" 00:00:00:00");
			// listener is called without a null check, so it must be non-null.
			listener.onCountDownTimerFinish();
		}
		
		public void setCount(TextView txt){
			txtCount = txt;
		}

		@Override
		public void onTick(long millisUntilFinished) {

			// These fields are set further down, so debug output shows the previous tick's values,
			// all zero on the first tick.
			if(debug){
				System.out.println("left"+diff);
				System.out.println("secnd"+seconds);
				System.out.println("minute"+minutes);
				System.out.println("hour"+hours);
				System.out.println("days"+days);
			}

			// The two steps cancel out, so diff ends equal to millisUntilFinished.
			diff = millisUntilFinished - (endTime-actualTime);
			diff = (endTime-actualTime) + diff; 
			// Example: 90,061,000 ms gives 90061 s % 60 = 1 second, 1501 min % 60 = 1 minute, 25 h
			// % 24 = 1 hour and 1 day; days wrap at 365, so 366 days show as 1.
			seconds = Math.abs(diff/ 1000 % 60);
			minutes = Math.abs(diff/ (60 * 1000) % 60);
			hours = Math.abs(diff/(60 * 60 * 1000) % 24);
			days = (int) Math.abs( diff/(24 * 60 * 60 * 1000) % 365);
			
			// Pads single digits to two; a day count of 100 or more shows three digits.
			s = seconds < 10? "0"+Long.toString(seconds):Long.toString(seconds);
			m = minutes < 10? "0"+Long.toString(minutes):Long.toString(minutes);
			h = hours < 10? "0"+Long.toString(hours):Long.toString(hours);
			d = days < 10? "0"+Integer.toString(days):Integer.toString(days);
			
			if(txtCount!=null){
				  // More than one day uses the plural label, exactly one the singular, and zero
				  // leaves out the day part.
				  if(days > 1){
					  txtCount.setText( context.getResources().getString(R.string.match_counter_pre) + " " + d + " " + context.getResources().getString(R.string.dias) + " " + h + ":" + m + ":" + s );
				  }
				  else if(days == 1){
					  txtCount.setText( context.getResources().getString(R.string.match_counter_pre) + " " + d + " " + context.getResources().getString(R.string.dia) + " " + h + ":" + m + ":" + s );
				  }
				  else{
					  txtCount.setText( context.getResources().getString(R.string.match_counter_pre) + " " + h + ":" + m + ":" + s );
				  }
				
			}else{
				// Without a TextView the day part is always printed, even when it is 00.
				System.out.println(d + ":" + h + ":" + m + ":" + s);
			}

		}
	}

}
