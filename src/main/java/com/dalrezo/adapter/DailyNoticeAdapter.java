/*
 * Shows a list of sent notice messages as RecyclerView rows. Each row takes one MessageListData
 * item and shows its text or a voice play button, the delivered/total count, the time and date, a
 * source icon and a category icon. Binding fills the row through setCommonDetails and
 * setAudioMessage, then attaches listeners. A long press opens the copy/forward dialog, a tap on
 * the status area opens delivery status, the resend button opens a countdown dialog and the modify
 * icon opens a small popup menu. updateAdapter replaces the list with the one shared through
 * DataStorage.
 */
package com.dalrezo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalrezo.R;
import com.dalrezo.activities.DailyNoticeActivity;
import com.dalrezo.activities.DeliveryStatusActivity;
import com.dalrezo.helpers.DataStorage;
import com.dalrezo.model.contactlist.TarUser;
import com.dalrezo.model.messagelist.MessageListData;
import com.dalrezo.utils.Utils;
import com.dalrezo.viewholder.MessageListRowHolder;
import com.dalrezo.widget.CopyForwardDialog;
import com.dalrezo.widget.ModifyDialog;
import com.dalrezo.widget.ResendCountDownDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Each listener set in onBindViewHolder captures the item and position it was bound with, so a row
 * always acts on the data it currently shows.
 */
public class DailyNoticeAdapter extends RecyclerView.Adapter<MessageListRowHolder> {
    /**
     * This is the caller's list reference until updateAdapter swaps in the DataStorage list; rows
     * read from it by adapter position.
     */
    private List<MessageListData> messageListData;
    private DailyNoticeActivity activity;
    private String schoolId;
    private String schoolName;
    private String fwdFlag;
    private static final int AUDIO_PERMISSION_REQUEST = 9;


    public DailyNoticeAdapter(DailyNoticeActivity activity, String schoolId, String schoolName, List<MessageListData> messageListData, String fwdFlag) {

        this.messageListData = messageListData;
        this.activity = activity;
        this.schoolId = schoolId;
        this.schoolName = schoolName;
        this.fwdFlag = fwdFlag;

    }

    /**
     * Takes the current message list from DataStorage and redraws every row, so DataStorage must
     * be updated before this is called.
     */
    public void updateAdapter(){
        messageListData= DataStorage.getInstance().getMessageList();
        notifyDataSetChanged();
    }

    @Override
    public MessageListRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated with a null parent, so layout attributes on the root of the row
        // layout are not turned into layout params here.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_message_list_item, null);
        return new MessageListRowHolder(v);
    }

    @Override
    public void onBindViewHolder(final MessageListRowHolder messageListRowHolder, final int i) {
        // The item is final so the anonymous listeners below can capture it; each rebind replaces
        // the listeners along with the item.
        final MessageListData messageDetails =  messageListData.get(i);

        setCommonDetails(messageDetails,messageListRowHolder);
        setAudioMessage(messageDetails, messageListRowHolder);


        messageListRowHolder.schoolListCell.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                activity.check(messageDetails.getMsg_type());
                // The message's content, type, language, target users and target type go to the
                // dialog unchanged, together with the adapter's school id, school name and forward
                // flag.
                copyForwardMessage(schoolId,messageDetails.getMsg_cont(),messageDetails.getMsg_type(),messageDetails.getLang_code(),schoolName,fwdFlag,messageDetails.getTar_users(),messageDetails.getTarg_typ());
                return true;
            }

        });

        messageListRowHolder.statusRL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The total is compared as a string, so only exactly "0" shows the "not available"
                // dialog; any other text, even "00", opens the delivery status screen.
                if(messageDetails.getTot_cnt().equals("0")){
                    Utils.showOkDialogToDismiss("Delivery Status","Delivery status not available", activity);
                }
                else{
                    loadDeliveryStatusActivity( messageDetails.getMsg_id());
                }

            }

        });

        messageListRowHolder.resendbutton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

               // The flag is set on the activity before the dialog appears, so it is already "Y"
               // whatever the dialog later does.
               activity.rFlagReload = "Y";

                final ResendCountDownDialog dialog = new ResendCountDownDialog(activity,schoolId,activity.schoolName,messageDetails.getMsg_id());
                dialog.show();
            }

        });

        // An empty delivery status shows the layout instead of the status label; a non-empty one
        // shows the label, whose text setCommonDetails has already set. Both views are set in each
        // branch because recycled rows keep the visibility from their previous item.
        if(messageDetails.getDel_status().equals("")){
            messageListRowHolder.statusLB.setVisibility(View.GONE);
            messageListRowHolder.statusLL.setVisibility(View.VISIBLE);
        }else{
            messageListRowHolder.statusLB.setVisibility(View.VISIBLE);
            messageListRowHolder.statusLL.setVisibility(View.GONE);
        }


        // Only a block status of "Y" shows the modify icon; the else branch hides it again on
        // recycled rows.
        if(messageDetails.getBlock_stat().equals("Y")){
            messageListRowHolder.modifyImageView.setVisibility(View.VISIBLE);
        }else{
            messageListRowHolder.modifyImageView.setVisibility(View.GONE);
        }

        messageListRowHolder.sendByTV.setText(messageDetails.getSent_by());

        // A message status of "B" shows the notice board block view, and any other status hides
        // it.
        if (messageDetails.getMsg_stat().equals("B")) {
            messageListRowHolder.noticeboard_block.setVisibility(View.VISIBLE);
        }
        else {
            messageListRowHolder.noticeboard_block.setVisibility(View.GONE);
        }

        messageListRowHolder.modifyImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time is passed on, and showModifyPopUpWindow reads
                // the item at that index from the list.
                showModifyPopUpWindow(messageListRowHolder,i);

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return (messageListData!=null ? messageListData.size():0);
    }

    private void loadDeliveryStatusActivity(String messageId) {

        Intent intent = new Intent();
        intent.setClass(activity, DeliveryStatusActivity.class);
        intent.putExtra("message_id", messageId);
        activity.startActivity(intent);

    }

    public void copyForwardMessage(String schoolId, String message, String messageType,String languageCode,String schoolName,String fwdFlag,ArrayList<TarUser> tar_users,String targ_typ) {

        final CopyForwardDialog dialog = new CopyForwardDialog(activity, schoolId, message, messageType, languageCode, schoolName,fwdFlag,tar_users,targ_typ );
        dialog.show();
    }


    /**
     * Fills the text, icons and resend button that every row has, whatever its message type. For
     * example, a delivered count "12" and total "30" show as "12/30". Time and date both come from
     * the same timestamp string.
     */
    private void setCommonDetails(MessageListData messageDetails, MessageListRowHolder messageListRowHolder){
        messageListRowHolder.messageContentTV.setText(messageDetails.getMsg_cont());
        messageListRowHolder.messageCountStatusTV.setText(messageDetails.getDel_cnt()+"/"+messageDetails.getTot_cnt());
        messageListRowHolder.statustext.setText(messageDetails.getDel_status());
        messageListRowHolder.timeTV.setText(getTimeStringFromTimestamp(messageDetails.getMsg_tsmp()));
        messageListRowHolder.dateTV.setText(Utils.formatDateString(getDateStringFromTimestamp(messageDetails.getMsg_tsmp())));
        messageListRowHolder.messageCategoryTV.setText(messageDetails.getMsg_tar_head());
        populateViewFromMessageType(activity, messageDetails.getMsg_catg(), messageListRowHolder.messageCategoryIcon);

        // A source of "M" gets the mobile icon; any other source gets the computer icon.
        if(messageDetails.getMsg_src().equals("M")){
            Utils.setBackgroundImage(messageListRowHolder.messageFrom, activity.getResources().getDrawable(R.drawable.mob));

        }else{
            Utils.setBackgroundImage(messageListRowHolder.messageFrom, activity.getResources().getDrawable(R.drawable.comp));
        }


        // The resend button shows only when isResend is exactly "Y", and is hidden otherwise so it
        // does not carry over on recycled rows.
        if(messageDetails.getIsResend().equals("Y")){

            messageListRowHolder.resendbutton.setVisibility(View.VISIBLE);
        }else{
            messageListRowHolder.resendbutton.setVisibility(View.GONE);
        }
    }

    /**
     * Treats a type of "V", in either case, as a voice message. For these, the content field holds
     * the audio URL, so the text view is hidden and the play button and sound icon are shown. The
     * click listener is set only on voice rows; on other rows the play button is hidden, so a
     * listener left from an earlier bind cannot be reached.
     */
    private void setAudioMessage(MessageListData messageDetails, MessageListRowHolder messageListRowHolder){
        if (messageDetails.getMsg_type() != null && messageDetails.getMsg_type().equalsIgnoreCase("V")) {
            messageListRowHolder.playButton.setVisibility(View.VISIBLE);
            messageListRowHolder.soundIV.setVisibility(View.VISIBLE);
            messageListRowHolder.messageContentTV.setVisibility(View.GONE);
            messageListRowHolder.playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A null or empty content shows a toast instead of launching a player.
                    if(messageDetails.getMsg_cont()!=null &&!messageDetails.getMsg_cont().equalsIgnoreCase("") ) {
                        startMediaPlayer(messageDetails.getMsg_cont());
                    }
                    else{
                        Toast.makeText(activity,activity.getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            messageListRowHolder.playButton.setVisibility(View.GONE);
            messageListRowHolder.soundIV.setVisibility(View.GONE);
            messageListRowHolder.messageContentTV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps up to the first 10 characters, the date part of a timestamp laid out as date,
     * separator, then time, and lets Utils turn it into a display string.
     */
    private String getDateStringFromTimestamp(String timeStamp){
        String dateString = timeStamp.substring(0, Math.min(timeStamp.length(), 10));
        return Utils.getDateStringFromLongDateInFormat(dateString);
    }

    /**
     * Takes characters 11 to 15, the hours and minutes in that same layout. The timestamp must be
     * at least 11 characters long, or substring throws.
     */
    private String getTimeStringFromTimestamp(String timeStamp){
        return timeStamp.substring(11, Math.min(timeStamp.length(), 16));
    }


    private void startMediaPlayer(String url){
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse(url), "audio/*");
        PackageManager packageManager = activity.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(i, 0);
        boolean isIntentSafe = activities.size() > 0;
        if (isIntentSafe) {
            activity.startActivity(i);
        } else {
            Toast.makeText(activity,activity.getResources().getString(R.string.no_activity_found), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Static so other screens can reuse it. Utils maps the category text to a number, and codes 1
     * to 15 each pick an icon. An unmapped category gets the "others" icon. A mapped code outside
     * 1 to 15 matches no case and leaves the image as it was, which on a recycled row is the
     * previous item's icon.
     */
    public static void populateViewFromMessageType(Activity activity, String category, ImageView imageView){
        if (Utils.getMessageTypeToCodeMap().get(category) != null) {

            switch (Utils.getMessageTypeToCodeMap().get(category)) {

                // populate the Absent Messages Category
                case 1:

                    Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.icon_absent_messages));
                    break;

                case 2:
                    Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.icon_late_messages));
                    break;

                case 3:
                    Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.icon_birthday_wishes));
                    break;

                case 4:
                    Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.icon_all_school));
                    break;

                case 5:
                    Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.icon_all_student));
                    break;

                case 6:
                    Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.icon_all_staff));
                    break;

                case 7:
                    Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.icon_specific_class_section));
                    break;

                case 8:
                    Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.icon_specific_student));
                    break;
                case 9:
                    Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.icon_specific_staff));
                    break;

                case 10:
                    Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.icon_specific_group));
                    break;

                case 11:
                    Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.icon_transport_messages));
                    break;

                case 12:
                    Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.icon_home_work));
                    break;

                case 13:
                    Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.icon_exam_messages));
                    break;


                case 14:
                    Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.icon_fee_messages));
                    break;

                case 15:
                    Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.others));
                    break;
            }
        }else{
            Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.others));

        }
    }



    /**
     * Shows the modify popup, 130dp wide and 60dp tall, with its right edge lined up with the
     * modify icon's right edge. It opens below the icon, or above it with the inverted background
     * when there is not enough room below. The row's list item and its block status go to the
     * dialog.
     */
    public void showModifyPopUpWindow(MessageListRowHolder messageListRowHolder,int i) {

        final int location[] = new int[2];
        // Takes the icon's position on screen, because showAtLocation places the popup in screen
        // coordinates.
        messageListRowHolder.modifyImageView.getLocationOnScreen(location);

        final ModifyDialog popUp =
                new ModifyDialog(activity,messageListData.get(i),messageListData.get(i).getBlock_stat(),messageListData.get(i).getBlock_stat(),schoolId);
        popUp.setTouchable(true);
        popUp.setFocusable(true);
        popUp.setOutsideTouchable(true);

        // y is the icon's bottom edge, the top of the popup when it opens below.
        int y = messageListRowHolder.modifyImageView.getHeight() + location[1];


        popUp.setWidth(Utils.dpToPixels(130, activity.getResources()));
        popUp.setHeight(Utils.dpToPixels(60, activity.getResources()));

        // The popup goes above when its bottom, plus a 60dp margin, would pass the root view's
        // bottom. For example, at 3 pixels per dp (60dp = 180px), a root bottom of 1800, an icon
        // top of 1500 and an icon height of 72 give y = 1572; 1572 + 180 > 1620, so it opens above
        // at 1500 - 180 = 1320.
        if (y + Utils.dpToPixels(60, activity.getResources())
                > messageListRowHolder.itemView.getRootView().getBottom()
                - Utils.dpToPixels(60, activity.getResources())) {
            // The getDrawable overload that takes a theme exists only from Lollipop (API 21), so
            // older versions use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                popUp.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_modifyinverted, activity.getTheme()));
            } else {
                popUp.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_modifyinverted));
            }

            popUp.showAtLocation(messageListRowHolder.modifyImageView, Gravity.NO_GRAVITY,
                    location[0] + messageListRowHolder.modifyImageView.getWidth()
                            - Utils.dpToPixels(130, activity.getResources()),
                    location[1] - Utils.dpToPixels(60, activity.getResources()));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                popUp.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_modifynormal, activity.getTheme()));
            } else {
                popUp.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_modifynormal));
            }

            popUp.showAtLocation(messageListRowHolder.modifyImageView, Gravity.NO_GRAVITY,
                    location[0] + messageListRowHolder.modifyImageView.getWidth()
                            - Utils.dpToPixels(130, activity.getResources()), y);
        }
        // Sets the size again on the popup that is already showing, in pixels converted from dp.
        popUp.update(Utils.dpToPixels(130, activity.getResources()), Utils.dpToPixels(60, activity.getResources()));

    }


}
