/*
 * Builds a 12-row list of time slots for one date, in either day or night mode. The day span runs
 * from sunrise to sunset and the night span from sunset to the next sunrise, and each span is
 * split into twelve equal intervals. The constructor parses the date and sun times from values,
 * precomputes every "from/to" label and picks the weekday's string array. getView then fills each
 * row with the slot's times and with a name and colour code taken from that array. The status
 * entry chooses which set is shown.
 */
package com.cyrofen.chogadiya;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Adapter_list extends ArrayAdapter<String> {
	private final Context context;
	/**
	 * Also the adapter's backing data, so the row count follows its length, while the slot arrays
	 * are fixed at 12.
	 */
	private String[] values;
	/**
	 * first_int is the length of one day slot in seconds and sec_int the length of one night slot.
	 */
	private final int year, month, day, first_int, sec_int;
	@SuppressWarnings("unused")
	private int sun_rise1, sun_rise, sun_set;
	private String status;
	/**
	 * from/to hold the day slot labels and from1/to1 the night slot labels, indexed by list
	 * position.
	 */
	private String[] from = new String[12];
	private String[] to = new String[12];
	private String[] from1 = new String[12];
	private String[] to1 = new String[12];
	/**
	 * Each entry is comma-separated: day name, day colour code, night name, night colour code.
	 */
	private String[] itemNames;
	
	/**
	 * values[0..2] are year, month and day, values[3..5] are sunrise, sunset and next sunrise in
	 * seconds since midnight, and values[6] is the status.
	 */
	public Adapter_list(Context context, String[] values) {
		super(context, R.layout.list_layout, values);
		this.context = context;
		this.values=values;
		year = Integer.parseInt(values[0]);
		month = Integer.parseInt(values[1]);
		day = Integer.parseInt(values[2]);
		double sunrise = Double.parseDouble(values[3]);
		double sunset = Double.parseDouble(values[4]);
		double sunrise1 = Double.parseDouble(values[5]);
		status = values[6];
		
		sun_rise = (int) sunrise;
		sun_set = (int) sunset;
		sun_rise1 = (int) sunrise1;
		// Example: sunrise 21600 (6:00) and sunset 64800 (18:00) give (64800-21600)/12 = 3600, one
		// hour per slot. Integer division drops leftover seconds.
		first_int = ((sun_set-sun_rise)/12);
		// The night span is the time left before midnight plus the next sunrise: (21600 + 86400 -
		// 64800)/12 = 3600.
		sec_int =  ((sun_rise1+(86400-sun_set))/12);
		int time1,time2;
		String ap;
		
		// Each pass formats sun_rise as the start, advances it by one slot and formats the end, so
		// to[i] equals from[i+1] and sun_rise is consumed.
		for(int i=0; i<from.length; i++){
			// Example: 49500 s gives hour 13 and minute 45, shown as "1:45 pm". Hour 12 stays "12
			// pm".
			time1 = sun_rise / 3600;
			time2 = sun_rise%3600/60;
			if (time1 > 12) {
				time1 = time1 - 12;
				ap = "pm";
			} else if (time1 == 12) {
				ap = "pm";
			} else {
				ap = "am";
			}
			// Pads single-digit minutes, so minute 5 becomes ":05".
			if(time2<=9){
				from[i]=time1+":0"+time2+" "+ap;
			}else{
				from[i]=time1+":"+time2+" "+ap;
			}
			
			sun_rise=sun_rise+first_int;
			time1 = sun_rise / 3600;
			time2 = sun_rise%3600/60;
			if (time1 > 12) {
				time1 = time1 - 12;
				ap = "pm";
			} else if (time1 == 12) {
				ap = "pm";
			} else {
				ap = "am";
			}
			if(time2<=9){
				to[i]=time1+":0"+time2+" "+ap;
			}else{
				to[i]=time1+":"+time2+" "+ap;
			}
		}/*end for loop*/
		
		// Same pattern as the day loop, walking from sunset by sec_int, so times go past 86400
		// after midnight.
		for(int i=0; i<from1.length; i++){
			ap = null;
			time1 = sun_set / 3600;
			time2 = sun_set%3600/60;
			// night hours run past midnight, so values above 24 wrap to am
			if (time1 > 12) {
				time1 = time1 - 12;
				ap = "pm";
				// Hours of 25 and above need a second subtraction: 90000 s is hour 25, then 13,
				// then 1 am.
				if (time1 > 12) {
					time1 = time1 - 12;
					ap = "am";
				}
				// Hour 24 (86400 s) becomes 12 after one subtraction and is shown as "12 am".
				if (time1 == 12) {
					ap = "am";
				}
			}
			if(time2<=9){
				from1[i]=time1+":0"+time2+" "+ap;
			}else{
				from1[i]=time1+":"+time2+" "+ap;
			}
			
			sun_set=sun_set+sec_int;
			time1 = sun_set / 3600;
			time2 = sun_set%3600/60;
			if (time1 > 12) {
				time1 = time1 - 12;
				ap = "pm";
				if (time1 > 12) {
					time1 = time1 - 12;
					ap = "am";
				}
				if (time1 == 12) {
					ap = "am";
				}
			}
			if(time2<=9){
				to1[i]=time1+":0"+time2+" "+ap;
			}else{
				to1[i]=time1+":"+time2+" "+ap;
			}
		} //end for loop
		
		SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.ENGLISH); // the day of the week
		// The Date constructor takes years since 1900 and a zero-based month, so values[1] is read
		// with 0 meaning January.
		Date d = new Date(year-1900,month,day);
		String dayOfTheWeek = sdf.format(d);
		// With Locale.ENGLISH the pattern yields one of the seven English day names.
		if(dayOfTheWeek.equals("Sunday")){
			itemNames=context.getResources().getStringArray(R.array.Sunday);
		}else if(dayOfTheWeek.equals("Monday")){
			itemNames=context.getResources().getStringArray(R.array.Monday);
		}else if(dayOfTheWeek.equals("Tuesday")){
			itemNames=context.getResources().getStringArray(R.array.Tuesday);
		}else if(dayOfTheWeek.equals("Wednesday")){
			itemNames=context.getResources().getStringArray(R.array.Wednesday);
		}else if(dayOfTheWeek.equals("Thursday")){
			itemNames=context.getResources().getStringArray(R.array.Thursday);
		}else if(dayOfTheWeek.equals("Friday")){
			itemNames=context.getResources().getStringArray(R.array.Friday);
		}else if(dayOfTheWeek.equals("Saturday")){
			itemNames=context.getResources().getStringArray(R.array.Saturday);
		}
	}


	/**
	 * Inflates a new row on every call and fills it from the precomputed arrays for this position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.list_layout, null);
		TextView textView1 = (TextView) rowView.findViewById(R.id.label);
		TextView textView2 = (TextView) rowView.findViewById(R.id.Time1);
		TextView textView3 = (TextView) rowView.findViewById(R.id.Time2);
		// The "day" status uses the day slots and fields 0–1 of the entry. Any other status uses
		// the night slots and fields 2–3.
		if(status.equals("day")){
			
			textView2.setText(from[position]);
			textView3.setText(to[position]);
			
			String[] data = itemNames[position].split(",");
			textView1.setText(data[0]);
			
			// Codes 0–3 map to green, cyan, yellow and orange-red. Any other code keeps the
			// layout's background.
			if(data[1].equals("0")){
				textView1.setBackgroundColor(Color.rgb(62,160,85));
			}else if(data[1].equals("1")){
				textView1.setBackgroundColor(Color.rgb(102,255,255));
			}else if(data[1].equals("2")){
				textView1.setBackgroundColor(Color.YELLOW);
			}else if(data[1].equals("3")){
				textView1.setBackgroundColor(Color.rgb(255,69,0));
			}
			}else{
				textView2.setText(from1[position]);
				textView3.setText(to1[position]);
				String[] data = itemNames[position].split(",");
				textView1.setText(data[2]);
				if(data[3].equals("0")){
					textView1.setBackgroundColor(Color.rgb(62,160,85));
				}else if(data[3].equals("1")){
					textView1.setBackgroundColor(Color.rgb(102,255,255));
				}else if(data[3].equals("2")){
					textView1.setBackgroundColor(Color.YELLOW);
				}else if(data[3].equals("3")){
					textView1.setBackgroundColor(Color.rgb(255,69,0));
				}
				}
		String s = values[position];
		System.out.println(s);

		return rowView;
	}
}
