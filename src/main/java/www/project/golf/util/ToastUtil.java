/*
 * Shows short custom toasts built from one layout holding an icon and a text, either from a string
 * resource id (makeToast) or from a literal string (show). Both methods share two static fields,
 * the last shown text and the time of the last call, and use them to suppress the same text
 * repeated within two seconds, even across the two methods. Both do nothing while
 * GolfApplication.appOnline is false or the context is null. A few known messages get a matching
 * icon, and every other message hides the icon.
 */
package www.project.golf.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import www.project.golf.R;
import www.project.golf.application.GolfApplication;

public class ToastUtil {
    /**
     * Text of the most recently shown toast, compared against each new message to detect repeats.
     */
    private static String show_msg = "";
    /**
     * Time in milliseconds of the last call that reached the repeat check, whether or not a toast
     * was actually shown.
     */
    private static long lastShownTime;

    private static final int TOAST_LAYOUT_ID = R.layout.layout_toast;
    /**
     * These constants are string resource ids, so makeToast can switch on them to choose an icon.
     */
    public static final int MSG_NO_NETWORK = R.string.toast_msg_no_network;
    public static final int MSG_NO_WIFI = R.string.toast_msg_no_wifi;
    public static final int MSG_NO_LOADING  = R.string.toast_msg_loading;
    public static final int MSG_NO_LOAD_FAIL  = R.string.toast_msg_load_fail;
    public static final int MSG_NO_MEDIA_CACHE = R.string.toast_msg_media_cache;
    public static final int MSG_NO_MEDIA_FAIL  = R.string.toast_msg_media_fail;
    public static final int MSG_NO_INTEGRAL_DEFICIENCY  = R.string.toast_msg_integral_deficiency;
    public static final int MSG_COMMENT_SUCCESS  = R.string.toast_msg_comment_success;
    public static final int MSG_COMMENT_FAIL  = R.string.toast_msg_comment_fail;
    public static final int MSG_PRAISE_COMMENT_SUCCESS  = R.string.toast_msg_praise_comment_success;
    public static final int MSG_PRAISE_COMMENT_FAIL  = R.string.toast_msg_praise_comment_fail;
    public static final int MSG_NO_INSERT_DOWNLOAD  = R.string.toast_msg_insert_download;
    public static final int MSG_NO_EXIT  = R.string.toast_msg_exit;
    public static final int MSG_NO_NOTIFICATION_ACTIVITY_DELETE_HINT  = R.string.toast_msg_notification_activity_delete_hint;
    public static final int MSG_NO_SHARE_SUCCESS  = R.string.toast_msg_share_success;
    public static final int MSG_NO_SHARE_FAIL  = R.string.toast_msg_share_fail;
    public static final int MSG_NO_WARRING_NO_WIFI  = R.string.toast_mst_warnning_no_wifi;
    public static final int MSG_AGREE_ALERT = R.string.toast_agree_alert;
    public static final int MSG_NO_UNSELECTED_ITEM_LEFT = R.string.toast_msg_unselected_item_left;
    public static final int MSG_NO_BARCODE_SCAN_FAILED = R.string.toast_msg_barcode_scan_failed;
    public static final int MSG_NO_NFC_DATA_SENT_OVER = R.string.toast_msg_nfc_data_sent_over;
    public static final int MSG_NO_UNKNOWN = R.string.toast_msg_unknown;



    public static void makeToast(int resId, Context context) {
		if(!GolfApplication.appOnline || context==null){
			return ;
		}
        // The id is resolved to text before the repeat check, so a repeat is detected by text and
        // matches a message shown earlier through show().
        String msg = context.getString(resId);
        // the same message is not shown again within 2 seconds
        if (lastShownTime + 2000 >= System.currentTimeMillis() && show_msg.equals(msg)) {
        } else {
            show_msg = msg;
            Toast toast = new Toast(context);
            // Inflated with no parent, so the root takes no layout params from a container; the
            // toast owns this view.
            View layout =  LayoutInflater.from(context).inflate(TOAST_LAYOUT_ID,null,false);
            ImageView mIcon = (ImageView) layout.findViewById(R.id.image);
            TextView mMsg = (TextView) layout.findViewById(R.id.text);
            mIcon.setVisibility(View.VISIBLE);
            // Network and wifi messages share icon 1, loading and media cache share icon 2, load
            // and media failures share icon 3, and the integral message uses icon 4.
            switch(resId){
            case MSG_NO_NETWORK:
                mIcon.setImageResource(R.drawable.toast_icon_1);
                break;
            case MSG_NO_WIFI:
                mIcon.setImageResource(R.drawable.toast_icon_1);
                break;
            case MSG_NO_LOADING:
                mIcon.setImageResource(R.drawable.toast_icon_2);
                break;
            case MSG_NO_LOAD_FAIL:
                mIcon.setImageResource(R.drawable.toast_icon_3);
                break;
            case MSG_NO_MEDIA_CACHE:
                mIcon.setImageResource(R.drawable.toast_icon_2);
                break;
            case MSG_NO_MEDIA_FAIL:
                mIcon.setImageResource(R.drawable.toast_icon_3);
                break;
            case MSG_NO_INTEGRAL_DEFICIENCY:
                mIcon.setImageResource(R.drawable.toast_icon_4);
                break;
            default:
                mIcon.setVisibility(View.GONE);
                break;
            }
            mMsg.setText(resId);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        }
        // Updated even when the toast was suppressed, so repeated calls keep extending the quiet
        // window: with calls at 0, 1500 and 3000 ms, the last is still suppressed because 1500 +
        // 2000 >= 3000.
        lastShownTime = System.currentTimeMillis();
    }


    /**
     * Same flow as makeToast, but the icon is chosen by comparing the literal text with the
     * localized resource strings.
     */
    public static void show(Context context,String msg){
		if(!GolfApplication.appOnline || context==null){
			return ;
		}
		// Returns early for any message that StringUtils.isEmpty rejects, so no empty toast is
		// inflated.
		if(StringUtils.isEmpty(msg)){
			return ;
		}
        if (lastShownTime + 2000 >= System.currentTimeMillis() && show_msg.equals(msg)) {
        } else {
            show_msg = msg;
            Toast toast = new Toast(context);
            View layout =  LayoutInflater.from(context).inflate(TOAST_LAYOUT_ID,null,false);
            ImageView mIcon = (ImageView) layout.findViewById(R.id.image);
            TextView mMsg = (TextView) layout.findViewById(R.id.text);
            mIcon.setVisibility(View.VISIBLE);
            // Comparing against context.getString means a caller passing resource text gets the
            // same icon it would get through makeToast with the id.
            if(msg.equals(context.getString(R.string.toast_msg_no_wifi))){
                mIcon.setImageResource(R.drawable.toast_icon_1);
            }else if(msg.equals(context.getString(R.string.toast_msg_no_network))){
                mIcon.setImageResource(R.drawable.toast_icon_1);
            }else if(msg.equals(context.getString(R.string.toast_msg_loading))){
                mIcon.setImageResource(R.drawable.toast_icon_2);
            }else if(msg.equals(context.getString(R.string.toast_msg_load_fail))){
                mIcon.setImageResource(R.drawable.toast_icon_3);
            }else if(msg.equals(context.getString(R.string.toast_msg_media_cache))){
                mIcon.setImageResource(R.drawable.toast_icon_2);
            }else if(msg.equals(context.getString(R.string.toast_msg_media_fail))){
                mIcon.setImageResource(R.drawable.toast_icon_3);
            }else if(msg.equals(context.getString(R.string.toast_msg_integral_deficiency))){
                mIcon.setImageResource(R.drawable.toast_icon_4);
            }else{
                mIcon.setVisibility(View.GONE);
            }
            mMsg.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        }
        lastShownTime = System.currentTimeMillis();
    }

}
