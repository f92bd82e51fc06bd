/*
 * Shows sunrise and sunset times for a place handed in through the launching intent, and lets the
 * user pick another date or switch between day and night views. onCreate reads the city name and
 * coordinates from the extras, turns the device's time-zone offset into fractional hours, wires
 * the listeners, then computes the current date's times; setCurrentDateOnView reads those fields,
 * so they must be set before it runs. The date picker callback repeats the same computation for
 * the chosen date. Both paths, like the day and night buttons, finish in display(), which packs
 * the shared date, time and status fields into a string array for the list adapter.
 */
package com.cyrofen.chogadiya;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Second_Activity extends ListActivity {

	private TextView tvDisplayDate,today,currentlocation,sunrise,sunset;
	Button day_button,night_button;
	LinearLayout main;
	ImageView privacy,about,info,calend;
	/**
	 * status is "day" or "night", and display() passes it to the list adapter.
	 */
	private String location,status;

	//  To display DatePicker when clicked
	static final int DATE_DIALOG_ID = 999;

	 /**
	  * year, month and day hold the shown date with a zero-based month; the fields ending in 1
	  * hold the following day.
	  */
	 private int year,year1,month,day,month1,day1;
	 /**
	  * sun_rise and sun_set are the Sunset results for the shown date, read below as seconds after
	  * midnight; sun_rise1 is the next day's sunrise; timeZone is the device's UTC offset in
	  * hours.
	  */
	 private double sun_rise,timeZone,sun_set,sun_rise1;
	 double Latitude,Longitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_activity);

		// Any exception during setup, such as missing extras, is swallowed and the remaining steps
		// are skipped.
		try{
	        // get data from bundle

			Bundle b = getIntent().getExtras();
			// location name
	        location = b.getString("city");
			// latitude and longitude
			Latitude=b.getDouble("lat");
			Longitude =b.getDouble("long");

	        Toast.makeText(getApplicationContext(), "The App is created as per Busaheba Sahifa and is only for information purpose. Mumeneen are requested to take Raza before starting any new project/work or doing any deeni amal.", Toast.LENGTH_LONG).show();

	        main =(LinearLayout)findViewById(R.id.main);

			//  TextView for Date
			tvDisplayDate = (TextView) findViewById(R.id.textdate);

			// To Get Current Location
			currentlocation = (TextView) findViewById(R.id.location);

			// To get the Day of the week
			today = (TextView) findViewById(R.id.textviewday);

			// TextView for sunrise and sunset
			sunrise = (TextView) findViewById(R.id.textSunrise);
			sunset = (TextView) findViewById(R.id.textSunset);

			// Buttons for Day and Night
			day_button = (Button) findViewById(R.id.day_button);
			night_button = (Button) findViewById(R.id.night_button);

			// Image Buttons for Privacy Policy and About the App and Calendar
			about=(ImageView)findViewById(R.id.abt);
			privacy=(ImageView)findViewById(R.id.privacy);
			info=(ImageView)findViewById(R.id.inf);
			calend=(ImageView)findViewById(R.id.click);
			currentlocation.setText(location);
			status ="day";
			day_button.setClickable(false);

	        // The calendar's zone does not affect the result: the formatter uses the device's
	        // default zone, so zone is text such as +0530.
	        final Calendar calendar = Calendar.getInstance( TimeZone.getTimeZone( "GMT" ), Locale.getDefault() );
	        Date currentLocalTime = calendar.getTime();
	        DateFormat date = new SimpleDateFormat("Z"); 
	    	String zone = date.format(currentLocalTime); 
	    	// Drops the sign and splits hhmm: +0530 gives 530, 530/100 is 5 by integer division
	    	// and 530%100 is 30, so timeZone is 5 + 30/60 = 5.5.
	    	if(zone.contains("+")){
	    	zone = zone.substring(1);
	    	int TZ=Integer.parseInt(zone);
			double min = TZ%100;  
			timeZone = TZ/100 + min/60;
			}
	    	// A sign is still present here only for negative offsets, because a + sign was already
	    	// stripped above; -0330 gives -3.5.
	    	if(zone.contains("-")){
				zone=zone.substring(1);
				int TZ=Integer.parseInt(zone);
				double min = TZ%100;
				timeZone = TZ/100 + min/60;
				timeZone=-timeZone;
				} 

			// Listeners come first, then the initial computation, which needs Latitude, Longitude
			// and timeZone already set.
			addListenerOnButton();
			setCurrentDateOnView();
			
		}catch(Exception e){}
		
	}

	// display current date
	public void setCurrentDateOnView() throws Exception {

		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		// month is zero-based, hence month + 1 in the shown text, which reads d-m-yyyy without
		// padding.
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		// set current date into textview
		tvDisplayDate.setText(new StringBuilder()
		.append(day).append("-").append(month + 1).append("-")
		.append(year).append(" "));

		// Moves to the next day and rolls over the month and year, so the last day of a year gives
		// day 1 of month 0 in the next year.
		c.add(Calendar.DATE, 1);
		month1 = c.get(Calendar.MONTH);
		day1 = c.get(Calendar.DAY_OF_MONTH);
		year1 = c.get(Calendar.YEAR);

		// The weekday name comes from the current moment, in the default locale.
		SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
		Date d = new Date(); 
		String dayOfTheWeek = sdf.format(d);
		today.setText(dayOfTheWeek);

		// call the sunset class to calculate the sunrise and sunset time
		Sunset snst = new Sunset(Second_Activity.this, Latitude, Longitude,day,month, year, timeZone);
		sun_rise =snst.getSunriseTime();
		sun_set =snst.getSunsetTime();
		
			// Splits seconds after midnight: 22530 gives 6 hours with 930 left, so 15 minutes and
			// 30 seconds, shown as "6:15:30 am". Minutes and seconds get a leading zero below 10
			// but the hour does not, and the suffix is always am.
			int time1= (int)(sun_rise/(60*60));
			int time2= (int)((sun_rise%3600)/60);
			int time3 = (int)(sun_rise%3600)%60;
			String sunrise_text;
			if(time2<=9)
			sunrise_text=time1+":"+"0"+time2;
			else
			sunrise_text=time1+":"+time2;
			if(time3<=9)
			sunrise_text+=":"+"0"+time3+" "+"am";
			else
			sunrise_text+=":"+time3+" "+"am";
			
			// Hours over 12 are put into 12-hour form: 66600 is 18:30:00, shown as "6:30:00 pm".
			// An hour of exactly 12 stays 12, and the suffix is always pm.
			time1= (int)(sun_set/(60*60));
			time2= (int)((sun_set%3600)/60);
			time3 = (int)(sun_set%3600)%60;
			if(time1>12)
			time1=time1-12;
	String sunset_text;		
			if(time2<=9)
			sunset_text=time1+":"+"0"+time2;
			else
			sunset_text=time1+":"+time2;
			if(time3<=9)
				sunset_text+=":"+"0"+time3+" "+"pm";
				else
				sunset_text+=":"+time3+" "+"pm";

		sunrise.setText(sunrise_text);
		sunset.setText(sunset_text);

		// call sunrise class
		snst = new Sunset(Second_Activity.this, Latitude, Longitude,day1,month1,year1, timeZone);
				sun_rise1 =snst.getSunriseTime();
		
		display();
		
	}

	public void addListenerOnButton() throws Exception {

		// add listener on click of the textlabel for getting the current date and 
		// display DatePicker Dialog
		tvDisplayDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// showDialog builds the dialog through onCreateDialog only the first time for this
				// id and reuses it after that.
				showDialog(DATE_DIALOG_ID);

			} 

		});

		// add listener on calendar icon inside list
		calend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showDialog(DATE_DIALOG_ID);

			}
		});

		// listener on button click of day for getting activity
		day_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Disables the button for the active mode so it can't be pressed again, and
				// enables the other one.
				night_button.setClickable(true);
				day_button.setClickable(false);
				night_button.setBackgroundResource(R.layout.buttonsh2);
				day_button.setBackgroundResource(R.layout.buttonsh1);
				main.setBackgroundResource(R.drawable.sun1);
				status="day";
				display();
			}
		});

		// listener on button click of night for getting activity
		night_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Mirrors the day handler, using the night backgrounds.
				day_button.setClickable(true);
				night_button.setClickable(false);
				night_button.setBackgroundResource(R.layout.buttonsh3);
				day_button.setBackgroundResource(R.layout.buttonsh4);
				status="night";
				// change background of first row
				main.setBackgroundResource(R.drawable.cho);
				display();
			}
		});

		// listener on image button click to get the activity of 'about the app'
		about.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(Second_Activity.this,About_Page.class));

				
			}
		});

		// listener on click of button for getting the activity of 'Privacy Policy'
		privacy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(Second_Activity.this,PrivacyPolicy.class));
				
			}
		});

		// listener on click of button for getting the activity of 'Information'
		info.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Second_Activity.this,Info_Page.class));

				
			}
		});
	}
	
	// Option Menu display 'Privacy Policy' option
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.settings, menu);
		return true;
	}

	// listener on option menu item click
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {

			// Returns true for the handled item; any other id goes to the superclass.
			switch (item.getItemId()) {
			case R.id.menu_privacy_policy:
				startActivity(new Intent(Second_Activity.this,PrivacyPolicy.class));
				break;
			default:
				return super.onOptionsItemSelected(item);
			}

			return true;
		}

	
	@Override
	protected Dialog onCreateDialog(int id) {
		// The picker starts at the stored date; an unknown id yields null.
		switch (id) {
		case DATE_DIALOG_ID:
			// set date picker as current date
			return new DatePickerDialog(this, datePickerListener, year, month,day);
		}
		return null;
	}

	// Listener for  DatePicker
	private DatePickerDialog.OnDateSetListener datePickerListener = new
	DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int selectedYear, 
				int selectedMonth, int selectedDay) {

			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			// set selected date into textview
			tvDisplayDate.setText(new StringBuilder().append(day)
					.append("-").append(month + 1).append("-").append(year)
					.append(" "));

			// for calculation of the sunset and sunrise time for next day 
			final Calendar c = Calendar.getInstance();
			// set changes only the year, month and day and keeps the current time of day; adding a
			// day then rolls over as in setCurrentDateOnView.
			c.set(year, month, day);
			c.add(Calendar.DATE, 1);
			month1 = c.get(Calendar.MONTH);
			day1 = c.get(Calendar.DAY_OF_MONTH);
			year1 = c.get(Calendar.YEAR);

			SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
			// This Date constructor takes the year minus 1900 and a zero-based month, matching the
			// picker's values.
			Date d = new Date(year-1900,month,day); 
			String dayOfTheWeek = sdf.format(d);
			today.setText(dayOfTheWeek);
			// sunrise and sunset
			Sunset snst = new Sunset(Second_Activity.this, Latitude, Longitude,day,month, year, timeZone);
			sun_rise =snst.getSunriseTime();
			sun_set =snst.getSunsetTime();
			int time1= (int)(sun_rise/(60*60));
			int time2= (int)((sun_rise%3600)/60);
			int time3 = (int)(sun_rise%3600)%60;
			String sunrise_text;
			if(time2<=9)
			sunrise_text=time1+":"+"0"+time2;
			else
			sunrise_text=time1+":"+time2;
			if(time3<=9)
			sunrise_text+=":"+"0"+time3+" "+"am";
			else
			sunrise_text+=":"+time3+" "+"am";
			
			time1= (int)(sun_set/(60*60));
			time2= (int)((sun_set%3600)/60);
			time3 = (int)(sun_set%3600)%60;
			if(time1>12)
			time1=time1-12;
	String sunset_text;		
			if(time2<=9)
			sunset_text=time1+":"+"0"+time2;
			else
			sunset_text=time1+":"+time2;
			if(time3<=9)
				sunset_text+=":"+"0"+time3+" "+"pm";
				else
				sunset_text+=":"+time3+" "+"pm";

			sunrise.setText(sunrise_text);
			sunset.setText(sunset_text);
			
			// sunrise 
			snst = new Sunset(Second_Activity.this, Latitude, Longitude,day1,month1,year1, timeZone);
			// Picking a date always resets the view to day mode before it is redisplayed.
			night_button.setClickable(true);
			day_button.setClickable(false);
			sun_rise1 =snst.getSunriseTime();
			night_button.setBackgroundResource(R.layout.buttonsh2);
			day_button.setBackgroundResource(R.layout.buttonsh1);
			main.setBackgroundResource(R.drawable.sun1);
			status="day";
			display();
		}
	};

	// adapter for display
	public void display() {
		
		// Twelve entries: year, zero-based month, day, sunrise, sunset, next sunrise and status as
		// text, then five empty strings. Adapter_list receives them by position, so the order must
		// not change.
		String[] values = {
				"" + year, "" + month, "" + day,"" + sun_rise,""+sun_set,
				"" + sun_rise1, status, "", "", "", "", ""
				};

		// ArrayAdapter based on the activity layout 
		setListAdapter(new Adapter_list(this,values));
		
	}

}
