/*
 * Calls response.onMinuteComplete repeatedly at a fixed interval, one minute unless another is
 * given, the first time after one full interval. start() creates a Handler on the calling thread,
 * which must have a Looper, plus a daemon java.util.Timer whose task posts each call to that
 * Handler, so the callback runs on the starting thread. cancel() stops the Timer.
 */
package com.ixtarex.foxcore.util.TimerFoxSports;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class MinuteTimer{
	
	public interface MinuteTimerResponses {
		 public void onMinuteComplete();
	}
	
	protected Timer timer;
	protected MinuteTimerResponses response;
	protected Handler handler;
	/**
	 * Interval in milliseconds, used as both the first delay and the period; Timer.schedule throws
	 * IllegalArgumentException when it is zero or negative.
	 */
	protected  int wait;
	
	public MinuteTimer(MinuteTimerResponses response){
		this.response = response;
		wait = 1000*60;
	}
	
	public MinuteTimer(MinuteTimerResponses response, int time){
		this.response = response;
		this.wait = time;
	}
	
	public void start(){
		System.out.println("Timer Init response "+response);
		// A timer started before is stopped first, so cancel always stops the only one running.
		cancel();
		this.handler = new Handler();
		TimerTask tarea=new TimerTask() {
			
			@Override
			public void run() {
			
				handler.post(new Runnable() {
					public void run() {
						response.onMinuteComplete();
					}
				});
			}
		};
		// A cancelled Timer cannot be scheduled again, so each start() makes a new one; true runs
		// its thread as a daemon.
		timer = new Timer(true);
		timer.schedule(tarea, wait, wait);
	}
	
	public void cancel(){
		if(timer!=null){
			System.out.println("Timer Cancel response "+response);
			// Calls already posted to the Handler are not removed and may still run after this.
			timer.cancel();
		}
	}

}
