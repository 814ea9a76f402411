/*
 * Fetches one message's delivery report from the web service and shows it as a list of failed
 * recipients, a doughnut chart of failed, delivered and pending shares, and a search box that
 * appears unless the total count text equals the delivered count text.
 * requestForMessageDeliveryList starts the flow. On an "S" status the handler fills the list, then
 * the chart, then the search box. getValues turns the report into four counts, createChartView
 * turns them into slices, and CustomPieChart draws them with a bundled font. failListSearch sends
 * typed text to the list adapter, which exists only after a successful response.
 */
package com.dalrezo.helpers;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dalrezo.R;
import com.dalrezo.adapter.MessageDeliveryListAdapter;
import com.dalrezo.app.NeverSkipSchoolPreferences;
import com.dalrezo.model.BaseResponseBean;
import com.dalrezo.model.delivery.DeliveryList;
import com.dalrezo.model.delivery.FailListDetails;
import com.dalrezo.utils.Utils;
import com.dalrezo.webservices.AbstractWebServiceClient;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.achartengine.GraphicalView;
import org.achartengine.chart.DoughnutChart;
import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryStatusActivityHelper{
	
	/**
	 * Supplies the views, resources, font assets and dialogs used by every method here.
	 */
	private Activity activity;
	private RecyclerView failStudLV;
	/**
	 * Null until the first "S" response arrives, and replaced with a new adapter on each later
	 * one.
	 */
	private MessageDeliveryListAdapter messageDeliveryListAdapter;
	private EditText failSearchET;
	/**
	 * Looked up in init from the activity's layout, so the activity's content must already be set
	 * when the helper is built.
	 */
	private FrameLayout failSearchBoxLL;
	
	/**
	 * getPercentage matches these keys without regard to case to pick the slot in the count list.
	 */
	private static final String PENDING = "pending";
	private static final String FAILED = "failed";
	private static final String DELIVERED = "delivered";
	
	/**
	 * Thresholds that getTextSizeForDensity tests from highest to lowest.
	 */
	private static final double MDPI_DENSITY = 1.0;
	private static final double HDPI_DENSITY = 1.5;
	private static final double XHDPI_DENSITY = 2.0;
	private static final double XXHDPI_DENSITY = 3.0;
	private static final double HIGHEST_DENSITY = 4.0;


	public DeliveryStatusActivityHelper(Activity activity, RecyclerView failStudLV, EditText failSearchET){
		this.activity = activity;
		this.failStudLV  = failStudLV;
		this.failSearchET  = failSearchET;
		init();
	}

	private void init() {
		failSearchBoxLL = (FrameLayout) activity.findViewById(R.id.failSearchBoxLL);
	}
	
	/**
	 * Compares the count strings as text, not as parsed numbers, so the box hides only when both
	 * strings are exactly equal.
	 */
	private void setupSearchOption(DeliveryList deliveryList) {
		if(deliveryList.getRes_data().getTot_cnt().equals(deliveryList.getRes_data().getDel_cnt())){
			failSearchBoxLL.setVisibility(View.GONE);
		}else{
			failSearchBoxLL.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Sends the request JSON as one "data" form field. The handlers below run later, when the
	 * response or failure arrives.
	 */
	public void requestForMessageDeliveryList(String messageId) {
		RequestParams params = new RequestParams();
		params.put("data",prepareMessageDeliveryRequest(messageId).toString());
		AbstractWebServiceClient.post("https://api.school-app.example/api/mapp.api", params, new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				
				
				// A body that Utils.getResponseStatus cannot read gives the server_error toast.
				if(Utils.getResponseStatus(response) != null){
					Gson g = new Gson();
					BaseResponseBean baseResponse = g.fromJson(response, BaseResponseBean.class);
					Utils.dismissProgressDialog(activity);
					if(baseResponse.getRes_stat().equals("S")){		
						// The body is parsed a second time, now as the full report.
						DeliveryList deliveryList = g.fromJson(response, DeliveryList.class);
						setupViews(deliveryList.getRes_data().getFail_list());
						setUpChart(deliveryList);
						setupSearchOption(deliveryList);
						
					}else if(baseResponse.getRes_stat().equals("E")){
						// The body is parsed again as the error model, and a toast appears only
						// when it has a description.
						com.dalrezo.model.error.Error error = g.fromJson(response, com.dalrezo.model.error.Error.class);
						if(error.getRes_data().getErr_desc() != null){
							Utils.makeToast(activity, error.getRes_data().getErr_desc());
						}
					}else if(baseResponse.getRes_stat().equals("N")){
							Utils.dismissProgressDialog(activity);
						
					}
				}else{
					Utils.dismissProgressDialog(activity);
					Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
				}
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				Utils.dismissProgressDialog(activity);
				// Connectivity is checked at the moment of failure to choose between the network
				// message and the server message.
				if(!Utils.isNetworkAvailable(activity)){
					Utils.showOkDialog(activity,"", activity.getResources().getString(R.string.network_error_message));
				}else{
					Utils.showOkDialog(activity,"", activity.getResources().getString(R.string.server_error));
				}
				
			}
		});

	}

	/**
	 * A JSONException is only printed, and the object is returned with whatever fields were
	 * already set.
	 */
	private JSONObject prepareMessageDeliveryRequest(String messageId) {
		JSONObject data = new JSONObject();
		try {
			data.put("api_name", "getMessageDelivery");
			data.put("app_key", "IOS001");
			data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
			data.put("msg_id", messageId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return data;
	}
	
	/**
	 * Builds a new adapter for each report, so the list shows only the latest failed recipients.
	 */
	private void setupViews(ArrayList<FailListDetails> failListDetails){
		messageDeliveryListAdapter = new MessageDeliveryListAdapter(activity,failListDetails);
		failStudLV.setAdapter(messageDeliveryListAdapter);
	}
	
	/**
	 * Each call registers one more watcher on the field. The clear button is hidden while the text
	 * is empty and shown otherwise.
	 */
	public void failListSearch(final Button clearMessage){
		failSearchET.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(messageDeliveryListAdapter != null){
					// Text typed before any report arrives is not applied to the list.
					messageDeliveryListAdapter.getFilter().filter(s.toString());
				}
				if(s.length() == 0){
					clearMessage.setVisibility(View.GONE);
				}else{
					clearMessage.setVisibility(View.VISIBLE);
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	
	/**
	 * An inner class, so it can reach the activity's assets. Each override sets the font on the
	 * given paint and then delegates to the doughnut chart.
	 */
	public class CustomPieChart extends DoughnutChart {

		private static final long serialVersionUID = 1L;

		public CustomPieChart(MultipleCategorySeries dataset, DefaultRenderer renderer) {
			super(dataset, renderer);
		}

		@Override
		protected void drawLabel(Canvas canvas, String labelText,
				DefaultRenderer renderer, List<RectF> prevLabelsBounds,
				int centerX, int centerY, float shortRadius, float longRadius,
				float currentAngle, float angle, int left, int right,
				int color, Paint paint, boolean line, boolean display) {
			// The typeface is loaded from assets again on every label draw.
			paint.setTypeface(Typeface.createFromAsset(
					activity.getAssets(), "fonts/AndadaSC-Regular.ttf"));
			super.drawLabel(canvas, labelText, renderer, prevLabelsBounds,
					centerX, centerY, shortRadius, longRadius, currentAngle,
					angle, left, right, color, paint, line, display);
		}

		@Override
		protected int drawLegend(Canvas canvas, DefaultRenderer renderer,
				String[] titles, int left, int right, int y, int width,
				int height, int legendSize, Paint paint, boolean calculate) {
			paint.setTypeface(Typeface.createFromAsset(
					activity.getAssets(), "fonts/AndadaSC-Regular.ttf"));
			return super.drawLegend(canvas, renderer, titles, left, right, y,
					width, height, legendSize, paint, calculate);
		}

		@Override
		public void drawTitle(Canvas canvas, int x, int y, int width,
				Paint paint) {
			paint.setTypeface(Typeface.createFromAsset(
					activity.getAssets(),
					"fonts/AndadaSC-Regular.ttf"));
			super.drawTitle(canvas, x, y, width, paint);
		}

	}
	
	/**
	 * Adds the chart to the R.id.chart layout with weight 1, next to any views already in that
	 * layout.
	 */
	private void setUpChart(DeliveryList deliveryList){
		LinearLayout layout = (LinearLayout) activity.findViewById(R.id.chart);
		ArrayList<Integer> deliveryValues = getValues(deliveryList);
		GraphicalView view = createChartView(deliveryValues);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1);
		layout.addView(view, params);
	}
	
	/**
	 * Expects the four-slot list from getValues. A slice is made only for a nonzero count, in the
	 * order failed (red), delivered (green), pending (yellow). With total 10, failed 2, delivered
	 * 7 and pending 0, the labels are "2 (20.0%)" and "7 (70.0%)", and there is no pending slice.
	 */
	public GraphicalView createChartView(ArrayList<Integer> deliveryValues) {
		double failPercentage = getPercentage(FAILED , deliveryValues);
		double pendingPercentage = getPercentage(PENDING , deliveryValues);
		double deliveredPercentage = getPercentage(DELIVERED , deliveryValues);
		List<double[]> values = new ArrayList<double[]>();
		List<String[]> titles = new ArrayList<String[]>();
		ArrayList<String> legendValues = new ArrayList<String>();
		List<Double> realValues = new ArrayList<Double>();
		List<Integer> colors = new ArrayList<Integer>();
		
		if(deliveryValues.get(1) != 0){
			legendValues.add(deliveryValues.get(1)+" ("+failPercentage+"%"+")");
			realValues.add(failPercentage);
			colors.add(activity.getResources().getColor(R.color.red));
		}
		if(deliveryValues.get(2) != 0){
			legendValues.add(deliveryValues.get(2)+" ("+deliveredPercentage+"%"+")");
			realValues.add(deliveredPercentage);
			colors.add(activity.getResources().getColor(R.color.green));
		}
		if(deliveryValues.get(3) != 0){
			legendValues.add(deliveryValues.get(3)+" ("+pendingPercentage+"%"+")");
			realValues.add(pendingPercentage);
			colors.add(activity.getResources().getColor(R.color.yellow));
		}
		
		// Slice titles, values and colors share one order and one length, one entry per nonzero
		// count.
		String[] valueTitles = legendValues.toArray(new String[legendValues.size()]);
		
		double[] legendRealValues = new double[realValues.size()];
		int[] color = new int[realValues.size()];
		
		// The chart takes primitive arrays, so the boxed lists are copied across by index.
		for(int i=0;i<realValues.size();i++){
			legendRealValues[i] = realValues.get(i);
			color[i] = colors.get(i);
		}
		values.add(legendRealValues);
		titles.add(valueTitles);
		
				
		// Series renderer i colors slice i, because the colors arrive in slice order.
		DefaultRenderer renderer = buildCategoryRenderer(color);
		renderer.setApplyBackgroundColor(true);
		// The legend is off, so the counts and percentages appear only as slice labels.
		renderer.setShowLegend(false);
		renderer.setShowLabels(true);
		renderer.setClickEnabled(false);
		renderer.setZoomEnabled(false);
		renderer.setPanEnabled(false);
		renderer.setStartAngle(280f);
		float textSize = getTextSizeForView();
		renderer.setLabelsTextSize(textSize);
		// A color value of 0 is fully transparent in Android's ARGB ints.
		renderer.setBackgroundColor(0);
		
		renderer.setLabelsColor(activity.getResources().getColor(R.color.chart_text));

		// A single category with an empty title holds all slices.
		return new GraphicalView(activity, new CustomPieChart(buildMultipleCategoryDataset("",
				titles, values), renderer));
	}
	
	/**
	 * Adds one series renderer per color, in the order given.
	 */
	protected DefaultRenderer buildCategoryRenderer(int[] colors) {
	    DefaultRenderer renderer = new DefaultRenderer();
	    renderer.setTextTypeface(Typeface.createFromAsset(activity.getAssets(),"fonts/AndadaSC-Regular.ttf")); 
	    int[] margins = new int[] {20, 30, 15, 0};
	    renderer.setMargins(margins);
	    for (int color : colors) {
	      SimpleSeriesRenderer r = new SimpleSeriesRenderer();
	      r.setColor(color);
	      renderer.addSeriesRenderer(r);
	    }
	    return renderer;
	}
	
	/**
	 * Reads the display density of the activity's default display, then picks a label size from
	 * it.
	 */
	private float getTextSizeForView() {
		DisplayMetrics displaymetrics = new DisplayMetrics(); 
		activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);  
		float screenDensity = displaymetrics.density;  
		return getTextSizeForDensity(screenDensity);
	}
	
	/**
	 * A density of 2.625 falls to the 2.0 branch and gives 30, and 3.5 gives 40. Only a density
	 * below 1.0, such as 0.75, keeps the starting 35.
	 */
	private float getTextSizeForDensity(float screenDensity) {
		float size = 35 ;
		
		if(screenDensity >= HIGHEST_DENSITY){
			size = 40;
		}else if(screenDensity >= XXHDPI_DENSITY){
			size = 40;
		}else if(screenDensity >= XHDPI_DENSITY){
			size = 30;
		}else if(screenDensity >= HDPI_DENSITY){
			size = 30;
		}else if(screenDensity >= MDPI_DENSITY){
			size = 30;
		}
		
		return size;
		
	}

	/**
	 * Builds one category per values entry, named 2007 plus its index. createChartView passes a
	 * single entry, so the only category is "2007".
	 */
	protected MultipleCategorySeries buildMultipleCategoryDataset(String title,
		  List<String[]> titles, List<double[]> values) {
	    MultipleCategorySeries series = new MultipleCategorySeries(title);
	    int k = 0;
	    for (double[] value : values) {
	      series.add((2007 + k) + "", titles.get(k), value);
	      k++;
	    }
	    return series;
	}

	/**
	 * Returns the item's share of index 0, rounded to at most two decimals. For example, 1 of 3
	 * gives 33.333... and then 33.33. Any other item name, or a total of 0, gives 0.0.
	 */
	private double getPercentage(String item, ArrayList<Integer> deliveryValues) {
		Double percentage = 0.0;

		double totalDeliveryValue = deliveryValues.get(0);
		// Without a total there is no share to give.
		if (totalDeliveryValue == 0) {
			return percentage;
		}

		if(item.equalsIgnoreCase(FAILED)){
			double failValue = deliveryValues.get(1);
			percentage = (failValue / totalDeliveryValue * 100);
		}else if(item.equalsIgnoreCase(DELIVERED)){
			double deliveredValue = deliveryValues.get(2);
			percentage = (deliveredValue / totalDeliveryValue * 100);
		}else if(item.equalsIgnoreCase(PENDING)){
			double pendingValue = deliveryValues.get(3);
			percentage = (pendingValue / totalDeliveryValue * 100);
		}
		DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
		// The value goes through a formatted string and is parsed back, so the string form of the
		// result has no more than two decimals. The format's point is the one Double.valueOf reads.
		percentage = Double.valueOf(twoDForm.format(percentage));

		return  percentage;
	}
	
	// Index 0: total, 1: failed, 2: delivered, 3: pending; an empty or absent count stays 0
	private ArrayList<Integer> getValues(DeliveryList deliveryList){
		// Starts with four zero slots so that createChartView and getPercentage can always read
		// indexes 0 to 3. Count text that is not a number makes Integer.parseInt throw
		// NumberFormatException.
		ArrayList<Integer> deliveryValues = new ArrayList<Integer>(Arrays.asList(0, 0, 0, 0));
		if((deliveryList.getRes_data().getTot_cnt() != null) && (!deliveryList.getRes_data().getTot_cnt().equalsIgnoreCase(""))){
			deliveryValues.set(0, Integer.parseInt(deliveryList.getRes_data().getTot_cnt()));
		}
		
		if((deliveryList.getRes_data().getFail_cnt() != null) && (!deliveryList.getRes_data().getFail_cnt().equalsIgnoreCase(""))){
			deliveryValues.set(1, Integer.parseInt(deliveryList.getRes_data().getFail_cnt()));
		}
		
		if((deliveryList.getRes_data().getDel_cnt() != null) && (!deliveryList.getRes_data().getDel_cnt().equalsIgnoreCase(""))){
			deliveryValues.set(2, Integer.parseInt(deliveryList.getRes_data().getDel_cnt()));
		}
		
		if((deliveryList.getRes_data().getNdlr_cnt() != null) && (!deliveryList.getRes_data().getNdlr_cnt().equalsIgnoreCase(""))){
			deliveryValues.set(3, Integer.parseInt(deliveryList.getRes_data().getNdlr_cnt()));
		}
		
		return deliveryValues;
	}
	
	
}
