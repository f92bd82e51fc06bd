/*
 * Launch screen that needs an active network. It takes a starting coordinate from the last known
 * location of the first enabled provider and subscribes to updates. It then starts a registration
 * or update task depending on a stored UUID, reverse-geocodes the coordinate into a city label,
 * and two seconds later opens Second_Activity. Latitude, Longitude and city are shared fields:
 * onLocationChanged can refresh the coordinates before the delayed launch reads them. With no
 * network it shows a toast and finishes, and any exception in onCreate also finishes it.
 */
package com.cyrofen.chogadiya;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements LocationListener {
	protected LocationManager mlocManager;// declare a LocationManager object
	protected LocationListener locationListener;
	protected Context context;
	/**
	 * Zero is treated as "no fix yet", so a coordinate of exactly 0 counts as unknown.
	 */
	double Latitude=0, Longitude=0;
	List<Address> addresses;
	boolean network_enabled,gps_enabled,passive_enabled;
	int i;
	private Handler handlerTimer = new Handler();
	/**
	 * Stays "-" when geocoding is skipped or fails.
	 */
	String city = "-"; 
	@Override
	protected void onCreate(final Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		context=this;
		final Boolean chkinternet = checkNetworkConnections();
		
		try 
		{
			if (chkinternet == true)//-----------------1st if starts for internet connection---------
		      {
		    	mlocManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		    	network_enabled = mlocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		        gps_enabled = mlocManager.isProviderEnabled( LocationManager.GPS_PROVIDER );
		        passive_enabled = mlocManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER);
		      		      	
		     	i=0;
				if (Latitude==0) 
				{
		     		Location lo ;

		     		// Provider preference is network, then GPS, then passive. getLastKnownLocation
		     		// can return null when no cached fix exists, hence the null check below.
		     		if(network_enabled==true){
		     			lo = mlocManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		     		}
		     		else if(gps_enabled==true){
		     			lo = mlocManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		     		}
		     		else{
		     			lo = mlocManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
		     		}
		     		if (lo != null) 
		     		{
		     			Latitude = lo.getLatitude();
		     			Longitude = lo.getLongitude();
		     		}
				}
		    	// Uses the same preference for live updates, with minTime 0 and a 10 m minimum
		    	// distance for network (0 for the others). Updates arrive in onLocationChanged.
		    	if(network_enabled==true){
	     			mlocManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 10, this);
	     		}
	     		else if(gps_enabled==true){
	     			mlocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
	     		}
	     		else if(passive_enabled==true){
	     			mlocManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0, 0, this);
	     		}
				
				// The UUID stored in the private "chogadiya" preferences decides whether
				// Registration's user task or update task runs.
				String UUID = getSharedPreferences("chogadiya", MODE_PRIVATE).getString("UUID", null);
				if(UUID == null){
					new Registration().new UserTask(this).execute(10);
		   		}else{
		   			new Registration().new UpdateTask(this).execute(10);
		   		}
			// Geocoding runs only when a fix exists. Its exceptions are swallowed, so the launch
			// still happens with city "-".
			try {
				if (Latitude != 0) {
					nextpage();
				}
			} catch (Exception e) {}
			// After 2000 ms it passes whatever coordinates the fields hold at that moment, which
			// may come from updates received during the delay or still be 0.
			handlerTimer.postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(getApplicationContext(),Second_Activity.class);
						  	Bundle b = new Bundle();
						  	b.putDouble("lat", Latitude);
						  	b.putDouble("long", Longitude);
						  	b.putString("city", city);
						  	intent.putExtras(b);
						   	startActivity(intent);
				    }
				},2000);
			//-------------------------------for internet---------------------------	
		   }//if for internet connection ends----------
		else 
		    {
		    	Toast.makeText(getApplicationContext(), "No Internet Connection!", Toast.LENGTH_LONG).show();
		    	finish();
		    }
		} catch (Exception e) 
		{
		    	finish();
		}
	}
	
	/**
	 * Base URL comes from the geocode.url system property, defaulting to the Google Maps geocoding
	 * endpoint. Network failures leave the body empty and the parse failure yields an empty
	 * JSONObject, so callers get an object rather than an exception.
	 */
	public JSONObject getLocationInfo() throws Exception {


		HttpGet httpGet = new HttpGet(System.getProperty("geocode.url", "http://maps.google.com/maps/api/geocode/json") + "?latlng=" + Latitude + "," + Longitude + "&sensor=true");

		HttpClient client = new DefaultHttpClient();
		HttpResponse response;
		StringBuilder stringBuilder = new StringBuilder();

		try {
			response = client.execute(httpGet);
			HttpEntity entity = response.getEntity();
			InputStream stream = entity.getContent();
			int b;
			while ((b = stream.read()) != -1) {
				stringBuilder.append((char) b);
			}
		} catch (ClientProtocolException e) {} 
		catch (IOException e) {}

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject = new JSONObject(stringBuilder.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	/**
	 * Reads formatted_address of the first result into city as its first two comma-separated
	 * parts, so "A, B, C" becomes "A, B".
	 */
	private void nextpage() throws Exception{
		JSONObject ret = getLocationInfo();

		String location_string = "-";
		try {
			//Get the formatted location(City,State,Country) from the JSON file
			
			location_string = ret.getJSONArray("results").getJSONObject(0).getString("formatted_address");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// An address with fewer than two parts throws on split[1]. The exception reaches the empty
		// catch in onCreate and city stays "-".
		if(location_string!=null){
			String[] split = location_string.split(",");
			city=split[0]+", "+split[1];
		}
		
	}
	
	/**
	 * Returns true only when an active network exists and is both connected and available.
	 */
	boolean checkNetworkConnections() 
    {
    	ConnectivityManager mConnectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo i = mConnectionManager .getActiveNetworkInfo();
    	if (i == null)
    	    return false;
    	if(!i.isConnected())
    	    return false;
    	if(!i.isAvailable())
    	    return false;
    	
    	return true;    	
    }

	/**
	 * Called for each update requested in onCreate and overwrites the coordinates the delayed
	 * launch reads.
	 */
	@Override
	public void onLocationChanged(final Location location) {
		try{
			Latitude = location.getLatitude();
			Longitude = location.getLongitude();
		}catch(Exception e){}
	}

	@Override
	public void onProviderDisabled(String arg0) {
	}

	@Override
	public void onProviderEnabled(String arg0) {
		
	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
	}

	/**
	 * Stops location updates whenever the screen leaves the foreground, for example once
	 * Second_Activity is shown.
	 */
	@Override
	protected void onPause() {
	       mlocManager.removeUpdates(this);
	       super.onPause();
	}
	
	/**
	 * Finishing on restart means that coming back to this screen closes it instead of showing it
	 * again.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		finish();
		
	}
}
