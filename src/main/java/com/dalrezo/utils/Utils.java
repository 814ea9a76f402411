package com.dalrezo.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalrezo.R;
import com.dalrezo.model.BaseResponseBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class Utils {
	
	
	private static ProgressDialog progressDialog;

	private static HashMap<String, Integer> messageTypeToCodeMap;
	private static HashMap<String, Integer> groupTypeToCodeMap;
	private static HashMap<String, Integer> languageCodeMap;



	/**
	 * This method will check if the device is online or not
	 * 
	 * @param context
	 * @return <code>true</code> if device is online. <code>false</code>
	 *         otherwise.
	 */
	public static boolean isNetworkAvailable(final Context context) {
		// getActiveNetworkInfo returns null when there is no active network, and that counts as
		// offline.
		ConnectivityManager connec = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connec.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}

		return false;
	}

	
	/**
	 * The res_stat of a server answer, or null when the body is empty, no JSON object or has no
	 * status.
	 */
	public static String getResponseStatus(String response) {
		try {
			BaseResponseBean baseResponse = new Gson().fromJson(response, BaseResponseBean.class);
			return baseResponse == null ? null : baseResponse.getRes_stat();
		} catch (JsonParseException e) {
			return null;
		}
	}

	/**
	 * To Show the Progress Dialog
	 * 
	 * @param context
	 * @param isDismissible
	 * @param msg
	 */
	public static void showProgressDialog(final Context context, boolean isDismissible, String msg) {
		// The dialog is reused only while it is showing, and then gets the new message and cancel
		// flag. Otherwise a new dialog is built for the given context.
		if (progressDialog == null || (progressDialog != null && !progressDialog.isShowing())) {
			progressDialog = new ProgressDialog(context);
		}
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(isDismissible);
		progressDialog.show();
	}
	
	/**
	 * To dismiss the Progress Dialog
	 * 
	 */
	public static void dismissProgressDialog() {
		// Any exception from dismiss is printed and swallowed; callers never see it.
		try {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					// Cleared so the next show builds a fresh dialog instead of reusing a
					// dismissed one.
					progressDialog = null;
				}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This method is used to show the Common Ok Dialog
	 *  
	 * @param title
	 * @param message
	 * @param context
	 */
	public static void showOkDialogToDismiss(final String title,
			final String message, final Activity context) {
		Dialog dlg;
		// Any exception from building or showing the dialog is printed and swallowed.
		try {
			dlg = new AlertDialog.Builder(context, R.style.Dialog)
					.setTitle(title)
					.setMessage(message)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();

								}
							}).create();
			dlg.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dialog to show the message with OK button and finishes the current
	 * activity when the user press Ok button
	 * 
	 * @param activity
	 * @param title
	 * @param message
	 */
	public static void showOkDialog(final Activity activity, final String title, final String message) {
		Dialog dlg;
		try {
			dlg = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
					.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
							activity.finish();

						}
					}).create();
			dlg.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * To override the Default Page translate Animation
	 * 
	 * @param activity
	 */
	public static void activityNoneTranslate(Activity activity) {
		activity.overridePendingTransition(R.anim.none, R.anim.none);
	}
	
	/**
	 * To make the popup(Toast)
	 * 
	 * @param activity
	 * @param message
	 */
	public static void makeToast(final Activity activity, final String message) {
		// LENGTH_LONG keeps the message up for the long system duration.
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * To dismiss the Progress Dialog on the UI thread
	 * 
	 * @param activity
	 */
	public static void dismissProgressDialog(final Activity activity) {
		// Dialogs must be touched on the UI thread, so this overload is the one to use from
		// background threads.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dismissProgressDialog();
			}
		});
	}
	
	/**To get the Date in dd-MM-yyyy format from a "yyyy-MM-dd" date string
	 * 
	 * @param dateString
	 * @return
	 */
	public static String getDateStringFromLongDateInFormat(String dateString) {
		String dateValue = "";
		if (dateString != null && !dateString.equalsIgnoreCase("")) {
			// Unparseable input yields 0, which formats as the epoch date in the default time
			// zone. Example: "2015-03-07" gives "07-03-2015".
			Long date = getLongDateFromDateString(dateString);
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(date);
			dateValue = dateFormat.format(calendar.getTime());
		}
		return dateValue;
	}
	
	/**To get the Long Date from the String Date (input - "yyyy-MM-dd")
	 * 
	 * @param dateString "yyyy-MM-dd"
	 * @return
	 */
	public static long getLongDateFromDateString(String dateString) {
		long longDate = 0;
		if (dateString != null && !dateString.equals("")) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			try {
				// The format is lenient by default, so "2015-13-01" rolls over to 2016-01-01. The
				// result is local midnight in the default time zone.
				Date date = format.parse(dateString);
				longDate = date.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return longDate;
	}
	
	/**To get the Device Name 
	 * 
	 * @return
	 */
	public static String getDeviceName() {
		  String manufacturer = Build.MANUFACTURER;
		  String model = Build.MODEL;
		  // The test is case-sensitive and stops the maker name from being printed twice. Example:
		  // maker "acme", model "X1" gives "Acme X1".
		  if (model.startsWith(manufacturer)) {
		    return capitalize(model);
		  } else {
		    return capitalize(manufacturer) + " " + model;
		  }
	}
	
	private static String capitalize(String s) {
		  if (s == null || s.length() == 0) {
		    return "";
		  }
		  char first = s.charAt(0);
		  if (Character.isUpperCase(first)) {
		    return s;
		  } else {
		    // Only the first character is changed; the rest stay as they are.
		    return Character.toUpperCase(first) + s.substring(1);
		  }
	}
	
	public static String formatDateString(String dateString){
		// Throws on null. Example: "2015-03-07" becomes "2015/03/07".
		return dateString.replace('-', '/');
	}
	
	/**
	 * To get the Device Imei Number
	 * 
	 * @param activity
	 * @return
	 */
	public static String getDeviceId(Activity activity) {
		TelephonyManager tManager = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Needs the READ_PHONE_STATE permission.
		return tManager.getDeviceId();
	}
	
	
	
	/** To Set the Background Image Based on the SDK VERSION 
	 * 
	 * @param imageView
	 * @param mDrawable
	 */
	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void setBackgroundImage(ImageView imageView, Drawable mDrawable) {
		// setBackground exists only from API 16; older devices take the deprecated call.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			imageView.setBackgroundDrawable(mDrawable);
		} else {
			imageView.setBackground(mDrawable);
		}
	}
	
	/** To Set the Background Image for Relative Layout Based on the SDK VERSION 
	 * 
	 * @param layout
	 * @param mDrawable
	 */
	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void setBackgroundImage(RelativeLayout layout, Drawable mDrawable) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			layout.setBackgroundDrawable(mDrawable);
		} else {
			layout.setBackground(mDrawable);
		}
	}
	
	/**
	 * To get the Message Type to Code Map
	 * 
	 * @return
	 */
	public static HashMap<String, Integer> getMessageTypeToCodeMap() {
		// The entries are written again on every call into the same shared map. A caller's change
		// to one of these keys is undone on the next call, while other keys it adds stay.
		if (messageTypeToCodeMap == null) {
			messageTypeToCodeMap = new HashMap<String, Integer>();
		}
		messageTypeToCodeMap.put("ABM", 1);
		messageTypeToCodeMap.put("LTM", 2);
		messageTypeToCodeMap.put("BDM", 3);
		messageTypeToCodeMap.put("ALS", 4);
		messageTypeToCodeMap.put("ASD", 5);
		messageTypeToCodeMap.put("AST", 6);
		messageTypeToCodeMap.put("SCS", 7);
		messageTypeToCodeMap.put("SSD", 8);
		messageTypeToCodeMap.put("SST", 9);
		messageTypeToCodeMap.put("SPG", 10);
		messageTypeToCodeMap.put("TRM", 11);
		messageTypeToCodeMap.put("HWM", 12);
		messageTypeToCodeMap.put("EXM", 13);
		messageTypeToCodeMap.put("FEM", 14);
		messageTypeToCodeMap.put("OTM", 15);
		return messageTypeToCodeMap;
	}
	
	public static HashMap<String, Integer> getGroupTypeToCodeMap() {
		if(groupTypeToCodeMap == null){
			groupTypeToCodeMap = new HashMap<String,Integer>();
		}
		groupTypeToCodeMap.put("ALS", 1);
		groupTypeToCodeMap.put("ASD", 2);
		groupTypeToCodeMap.put("AST", 3);
		groupTypeToCodeMap.put("SPC", 4);
		groupTypeToCodeMap.put("SCS", 5);
		groupTypeToCodeMap.put("DEP", 6);
		groupTypeToCodeMap.put("GRP", 7);
		groupTypeToCodeMap.put("TRS", 8);
		groupTypeToCodeMap.put("OTH", 9);
		groupTypeToCodeMap.put("DPT", 10);
		return groupTypeToCodeMap;
		
	}
	
	
	/**
	 * To get the Language Type to Code Map
	 * 
	 * @return
	 */
	public static HashMap<String, Integer> getLanguageCodeMap() {
		if (languageCodeMap == null) {
			languageCodeMap = new HashMap<String, Integer>();
		}
		languageCodeMap.put("ENG", 1);
		languageCodeMap.put("KAN", 2);
		languageCodeMap.put("MAL", 3);
		languageCodeMap.put("TAM", 4);
		languageCodeMap.put("TEL", 5);
		languageCodeMap.put("HIN", 6);
		languageCodeMap.put("GUJ", 7);
		languageCodeMap.put("BEN", 8);
		languageCodeMap.put("MAR", 9);
		languageCodeMap.put("ORY", 10);
		languageCodeMap.put("NEP", 11);
		languageCodeMap.put("URD", 12);
		languageCodeMap.put("PAN", 13);
		return languageCodeMap;
	}

	
	/**
	 * To Set the Contact Icon [ICon_Specific_one, ICon_Specific_two, ............, ICon_Specific_Five]
	 * 
	 * @param activity
	 * @param iconView
	 * @param position
	 */
	public static void setContactIcon(final Activity activity, ImageView iconView, int position) {
		// Positions 0 to 4 pick the five icons in order; any other value reuses the first.
		switch(position){
			case 0 :setBackgroundImage(iconView, activity.getResources().getDrawable(R.drawable.icon_specific_one));
					break;
			case 1 : setBackgroundImage(iconView, activity.getResources().getDrawable(R.drawable.icon_specific_two));
					 break;
			case 2 : setBackgroundImage(iconView, activity.getResources().getDrawable(R.drawable.icon_specific_three));
					 break;
			case 3 : setBackgroundImage(iconView, activity.getResources().getDrawable(R.drawable.icon_specific_four));
					 break;
			case 4 : setBackgroundImage(iconView, activity.getResources().getDrawable(R.drawable.icon_specific_five));
						break;
			default : setBackgroundImage(iconView, activity.getResources().getDrawable(R.drawable.icon_specific_one));
					  break;
		}
	}
	
	/**
	 * To Set the Contact Icon based on the icon code and position.
	 * 
	 * @param activity
	 * @param iconView
	 * @param position
	 * @param icon_code
	 */
	public static void setContactViewIcon(final Activity activity, ImageView iconView, int position, String icon_code) {
		// Throws on a null code. "ST" always gets the first icon, and the others shift by one: 0
		// gives two, 3 gives five, and any other position gives three.
		if(icon_code.equals("ST")){
			setBackgroundImage(iconView, activity.getResources().getDrawable(R.drawable.icon_specific_one));
		} else {
			switch(position){
				case 0 :setBackgroundImage(iconView, activity.getResources().getDrawable(R.drawable.icon_specific_two));
						break;
				case 1 : setBackgroundImage(iconView, activity.getResources().getDrawable(R.drawable.icon_specific_three));
						 break;
				case 2 : setBackgroundImage(iconView, activity.getResources().getDrawable(R.drawable.icon_specific_four));
						 break;
				case 3 : setBackgroundImage(iconView, activity.getResources().getDrawable(R.drawable.icon_specific_five));
							break;
				default : setBackgroundImage(iconView, activity.getResources().getDrawable(R.drawable.icon_specific_three));
						  break;
			}
		}
	}
	
	
	/**
	 * To set The Language Icon Based on the Code that has been sent.
	 *  
	 * @param activity
	 * @param imageView
	 * @param lanCode
	 */
	public static void populateLanguageIcon(final Activity activity, ImageView imageView, String lanCode){
		// Unknown codes fall through to the default icon
		Integer languageCode = getLanguageCodeMap().get(lanCode);
		// Unboxing a null Integer would throw, so missing codes, including a null lanCode, become
		// 0 and take the default branch.
		switch (languageCode == null ? 0 : languageCode) {
		case 1:
			setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.english));
			break;
		case 2:
			setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.kannada));
			break;
		case 3:
			setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.malayalam));
			break;
		case 4:
			setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.tamil));
			break;
		case 5:
			setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.telugu));
			break;
		case 6:
			setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.hindi));
			break;
		case 7:
			setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.gujarathi));
			break;
		case 8:
			setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.bengali));
			break;
		case 9:
			setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.marathi));
			break;
		case 10:
			setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.oriya));
			break;
		case 11:
			setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.nepal));
			break;
		case 12:
			setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.urdu));
			break;
		case 13:
			setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.punjabi));
			break;
		default:
			setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.english));
			break;
		}
	}
	
	/**
	 * Convert dp to pixel
	 * @param dp
	 * @return
	 */
	public static int dpToPixels(int dp, Resources resources) {
		// The int is widened and handled by the float overload.
		return dpToPixels((float) dp,resources);
	}

	/**
	 * @param dp - size in dp to be converted in pixels
	 * @return size in pixels
	 */
	public static int dpToPixels(float dp, Resources resources) {
		// The float result is truncated. Example: 3 dp at density 1.5 is 4.5, which becomes 4 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp, resources.getDisplayMetrics());
	}
}
