/*
 * Shows the users a given message failed to reach, with a search box over that list. It reads the
 * message id from the intent and builds DeliveryStatusActivityHelper with the list and the search
 * box. It then asks the helper for the delivery list and hands it the clear button to set up the
 * search. The helper must exist before the request and the search setup, so init runs before both.
 */
package com.dalrezo.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalrezo.R;
import com.dalrezo.constants.ViewConstants;
import com.dalrezo.helpers.DeliveryStatusActivityHelper;
import com.dalrezo.utils.Utils;

/**
 * Shows the list of all users who failed to get the sent message.
 *
 */
public class DeliveryStatusActivity extends AppCompatActivity {
  /**
   * From the "message_id" extra; it is the only input to the delivery request.
   */
  private String messageId;
  private DeliveryStatusActivityHelper deliveryStatusActivityHelper;

  @InjectView(R.id.deliveryFailLV)
  RecyclerView deliveryFailLV;

  @InjectView(R.id.failSearchET)
  EditText failSearchET;

  @InjectView(R.id.clearMessage)
  Button clearMessage;

  @InjectView(R.id.failSearchBoxLL)
  FrameLayout failSearchBoxLL;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_delivery_status);
    ButterKnife.inject(this);

    getIntentValues();
    setUpToolbar();
    init();

    getDeliveryDetailsApiCall();
    clearMessageClickListener();
    searchMessage();
  }

  private void setUpToolbar() {
    Toolbar toolbar = (Toolbar) findViewById(R.id.delivery_status_toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    TextView mTitle = (TextView) toolbar.findViewById(R.id.delivery_status_toolbar_title);
    mTitle.setText(getResources().getString(R.string.header_delivery_status));
  }

  private void getIntentValues() {
    messageId = getIntent().getExtras().getString("message_id");
  }

  private void init() {
    deliveryFailLV.setLayoutManager(new LinearLayoutManager(this));
    deliveryStatusActivityHelper = new DeliveryStatusActivityHelper(this, deliveryFailLV, failSearchET);
  }

  private void getDeliveryDetailsApiCall() {
    // With no network only a toast is shown and no request is sent.
    if (Utils.isNetworkAvailable(this)) {
      Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
      deliveryStatusActivityHelper.requestForMessageDeliveryList(messageId);

    } else {
      Utils.makeToast(this, ViewConstants.NETWORK_ERROR);
    }
  }

  private void clearMessageClickListener() {
    clearMessage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Only empties the search box; any reaction to the change comes from listeners on
        // failSearchET.
        failSearchET.setText("");
      }
    });
  }

  private void searchMessage() {
    // The helper already holds failSearchET; here it receives the clear button and sets up the
    // search.
    deliveryStatusActivityHelper.failListSearch(clearMessage);
  }
}
