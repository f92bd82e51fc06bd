/*
 * Gathers device and account details and registers them with a SOAP web service, and separately
 * reports an app-usage event tied to the stored registration ID. Both calls do blocking network
 * I/O and are run from the inner AsyncTask subclasses, whose constructors set the shared context
 * field that every step reads. callUser builds one request from the account list, Build, display,
 * telephony and Wi-Fi services, saves its random ID under the "UUID" preference key when none is
 * stored yet, then posts the request. callUpdate reads that key back and sends it with a
 * timestamp, so a registration must have been stored first for the usage call to carry a non-empty
 * ID.
 */
package com.cyrofen.chogadiya;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Patterns;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Registration extends Activity {

	/**
	 * Endpoint for both operations, taken from the JVM system property soap.address when set and
	 * otherwise from the built-in default.
	 */
	private static final String SOAP_ADDRESS = System.getProperty("soap.address", "http://webservice.example/TestWebService.asmx");
	private static final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
	private static final String SOAP_ACTION_USER = "http://tempuri.org/MobileAppRegistration";
	private static final String OPERATION_USER = "MobileAppRegistration";
	private static final String SOAP_ACTION_UPDATE = "http://tempuri.org/MobileAppUsage";
	private static final String OPERATION_UPDATE = "MobileAppUsage";
	/**
	 * Static, so these values persist across instances and calls; callUser fills them and
	 * callUpdate overwrites sRegID with the stored one. sName is never reassigned, so an empty
	 * name is always sent.
	 */
	private static String sRegID, sName = "", RegDate, sAppName, sAppVer,
			sBrowser, sIP,
			sDevicemake, sModel, sSreen, sIMEI, sOS, sConnectivity;

	/**
	 * Not set in onCreate; the UserTask or UpdateTask constructor assigns it, and it must be
	 * non-null before callUser or callUpdate runs.
	 */
	Context context;
	ProgressDialog mProgressDialog;

	/**
	 * An instance field, so a match found by an earlier call is kept if a later scan finds none.
	 */
	String possibleEmail = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	public void callUser() {

		try {

			SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
					OPERATION_USER);

			Pattern emailPattern = Patterns.EMAIL_ADDRESS;
			// Takes the first account of any type whose name matches the email pattern, and stops
			// scanning there.
			Account[] accounts = AccountManager.get(context).getAccounts();
			for (Account account : accounts) {
				if (emailPattern.matcher(account.name).matches()) {
					possibleEmail = account.name;
					break;
				}
			}

			// Covers both no match (still "") and a one-character leftover, replacing either with
			// "Unknown".
			if (possibleEmail.length() <= 1) {
				possibleEmail = "Unknown";
			}

			UUID idOne = UUID.randomUUID();
			String device = Build.BRAND; // device brand name
			String modelno = Build.MODEL; // device model name
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			int height = display.getHeight(); // deprecated
			int width = display.getWidth(); // deprecated
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String IMEI = telephonyManager.getDeviceId();
			int Apilevel = android.os.Build.VERSION.SDK_INT;
			WifiManager wm1 = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			int ip = wm1.getConnectionInfo().getIpAddress();
			// WifiManager reports the IPv4 address with the first octet in the lowest byte, so the
			// bytes are shifted down and masked from low to high: 0x0100A8C0 formats as
			// 192.168.0.1.
			String ipString = String.format("%d.%d.%d.%d", (ip & 0xff),
					(ip >> 8 & 0xff), (ip >> 16 & 0xff), (ip >> 24 & 0xff));

			Calendar cal = Calendar.getInstance();

			cal.get(Calendar.YEAR);
			cal.get(Calendar.MONTH);
			cal.get(Calendar.DAY_OF_MONTH);
			String status = null;
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			int con = tm.getNetworkType();
			String CountryISO = tm.getSimCountryIso();

			// Maps the radio network type to a readable label; any type without a case here falls
			// to "unavailable".
			switch (con) {
			case TelephonyManager.NETWORK_TYPE_UNKNOWN:
				status = "Unknown";
				break;
			case TelephonyManager.NETWORK_TYPE_GPRS:
				status = "GPRS";
				break;
			case TelephonyManager.NETWORK_TYPE_EDGE:
				status = "EDGE";
				break;
			case TelephonyManager.NETWORK_TYPE_UMTS:
				status = "UMTS";
				break;
			case TelephonyManager.NETWORK_TYPE_CDMA:
				status = "CDMA";
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
				status = "EVDO rev. 0";
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
				status = "EVDO rev. A";
				break;
			case TelephonyManager.NETWORK_TYPE_1xRTT:
				status = "1xRTT";
				break;
			case TelephonyManager.NETWORK_TYPE_HSDPA:
				status = "HSDPA";
				break;
			case TelephonyManager.NETWORK_TYPE_HSUPA:
				status = "HSUPA";
				break;
			case TelephonyManager.NETWORK_TYPE_HSPA:
				status = "HSPA";
				break;
			case TelephonyManager.NETWORK_TYPE_IDEN:
				status = "iDen";
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
				status = "EVDO rev. B";
				break;
			case TelephonyManager.NETWORK_TYPE_LTE:
				status = "LTE";
				break;
			case TelephonyManager.NETWORK_TYPE_EHRPD:
				status = "eHRPD";
				break;
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				status = "HSPA+";
				break;
			default:
				status = "unavailable";
				break;
			}

			sRegID = idOne.toString();
			// %tF and %tT print yyyy-MM-dd and HH:mm:ss, and %< reuses the same Calendar argument,
			// giving a zero-padded yyyy-MM-ddTHH:mm:ss; Locale.US keeps the digits ASCII.
			RegDate = String.format(Locale.US, "%tFT%<tT", cal);
			sAppName = "Chogadiya";
			sAppVer = "1.0.0.4492";
			sDevicemake = device;

			sModel = modelno;

			// Height comes first, so a display 1920 tall and 1080 wide gives "1920X1080"; the
			// values follow the current orientation.
			sSreen = height + "X" + width;

			sIMEI = IMEI;

			sOS = Apilevel + "";

			sBrowser = "nil";
			sIP = ipString;

			sConnectivity = status;
			request.addProperty("sRegID", sRegID);
			request.addProperty("sDate", RegDate);
			request.addProperty("sAppName", sAppName);
			request.addProperty("sAppVer", sAppVer);
			request.addProperty("sEmail", possibleEmail);// EMAIL SEND
			request.addProperty("sName", sName);
			// The same SIM country code is sent under two parameter names.
			request.addProperty("sCountry", CountryISO);
			request.addProperty("SimCountryIso", CountryISO);

			request.addProperty("sDevicemake", sDevicemake);
			request.addProperty("sModel", sModel);
			request.addProperty("sSreen", sSreen);
			request.addProperty("sIMEI", sIMEI);
			request.addProperty("sOS", sOS);

			request.addProperty("sConnectivity", sConnectivity);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.bodyOut = request;
			// Makes ksoap2 write the parameters in the form an ASP.NET .asmx service expects.
			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);

			SharedPreferences prefs = context.getSharedPreferences("chogadiya",
					Context.MODE_PRIVATE);
			// Only the first registration's ID is persisted; later calls still send a fresh
			// sRegID, but the stored value stays unchanged. The write happens before the network
			// call, so it is kept even if the call below throws.
			String spRegID = prefs.getString("UUID", "");
			if (spRegID.equals("")) {

				SharedPreferences.Editor editor = context
						.getSharedPreferences("chogadiya", Context.MODE_PRIVATE).edit();

				editor.putString("UUID", sRegID); // Storing string
				editor.commit(); // commit changes
			}
			HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);

			// A blocking HTTP call that must not run on the main thread, which is why UserTask
			// reaches it from a background thread.
			httpTransport.call(SOAP_ACTION_USER, envelope);

			String result = envelope.getResponse().toString();

			if (result.equals("1")) {

			}

		} catch (final Exception e) {
			// This method runs on a background thread, so the Toast is posted to the main looper
			// and shown from the UI thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					Toast.makeText(context.getApplicationContext(), "Exception...." + e,
							Toast.LENGTH_LONG).show();
				}
			});

		}

	}

	public void callUpdate() {
		SharedPreferences prefs = context.getSharedPreferences("chogadiya",
				Context.MODE_PRIVATE);
		// Empty string when callUser has never stored an ID.
		sRegID = prefs.getString("UUID", "");
		java.util.Calendar c = Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence the +1. No field is zero-padded, so month 3, day 7
		// at 9:05:02 yields year-3-7T9:5:2, unlike the padded format callUser sends.
		int m = c.get(Calendar.MONTH) + 1;
		String NowDate = c.get(Calendar.YEAR) + "-" + m + "-"
				+ c.get(Calendar.DAY_OF_MONTH);
		NowDate = NowDate + "T"
				+ c.get(java.util.Calendar.HOUR_OF_DAY) + ":"
				+ c.get(Calendar.MINUTE) + ":" +c.get(Calendar.SECOND);

		UUID idOne = UUID.randomUUID();
		// A new random ID is made for each usage event; only sRegID links it to the registration.
		String sAppID = idOne.toString();

		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
				OPERATION_UPDATE);

		request.addProperty("sAppID", sAppID);
		request.addProperty("sRegID", sRegID);
		request.addProperty("sDate", NowDate);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = request;
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);

		SharedPreferences.Editor editor = context.getSharedPreferences(
				"chogadiya", Context.MODE_PRIVATE).edit();

		// Writes back the value just read, so the key keeps the stored ID, or holds an empty
		// string when none was there.
		editor.putString("UUID", sRegID);
		editor.commit();

		try {
			// Any failure here is dropped without a retry or a message.
			httpTransport.call(SOAP_ACTION_UPDATE, envelope);
			String result = envelope.getResponse().toString();
			if (result.equals("1")) {

			}

		} catch (Exception e) {

		}

	}

	/**
	 * Runs callUser off the UI thread. The constructor stores its context in the enclosing
	 * activity's shared field, so the last task constructed decides which context both methods
	 * use.
	 */
	protected class UserTask extends AsyncTask<Integer, Integer, Void> {
		public UserTask(Context pcontext) {
			context = pcontext;
		}

		// Before running code in separate thread
		@Override
		protected void onPreExecute() {

		}

		// The code to be executed in a background thread.
		@Override
		protected Void doInBackground(Integer... params) {
			try {

				callUser();

			} catch (Exception e) {
			}
			return null;
		}

	}

	/**
	 * Same pattern as UserTask, but for callUpdate, and it writes the same shared context field;
	 * its other overrides have empty bodies.
	 */
	protected class UpdateTask extends AsyncTask<Integer, Integer, Void> {
		public UpdateTask(Context pcontext) {
			context = pcontext;
		}

		// Before running code in separate thread
		@Override
		protected void onPreExecute() {

		}

		// The code to be executed in a background thread.
		@Override
		protected Void doInBackground(Integer... params) {

			try {

				callUpdate();
			} catch (Exception e) {

			}
			return null;
		}

		// Update the progress
		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		// after
		@Override
		protected void onPostExecute(Void result) {

		}

		public void buildTree() {

		}

	}

}
