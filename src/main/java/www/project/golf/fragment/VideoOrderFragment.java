/*
 * Lists purchasable video packages and starts a WeChat payment for the one tapped. onCreateView
 * binds the list, sends the package request and gets the preferences helper. jsonTaocanListener
 * builds the adapter once valid data arrives. Each row's pay button stores the order type, hands
 * the package name and a whole-number price to wxPayUtil, and closes the host activity.
 */
package www.project.golf.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

import www.project.golf.R;
import www.project.golf.model.VideoOrder;
import www.project.golf.model.VideoOrderItem;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.SharedPreferencesHelper;
import www.project.golf.util.wxPayUtil;

public class VideoOrderFragment extends BaseFragment {

    /**
     * Filled by ButterKnife.inject in onCreateView, before the package request is sent.
     */
    @InjectView(R.id.lv_order)
    ListView lv_order;
    private ListAdapter listAdapter;
    /**
     * Set just after the request is sent. Volley delivers responses on the main thread after
     * onCreateView returns, so this is set before any pay button can exist.
     */
    private SharedPreferencesHelper sph;
    public static VideoOrderFragment newInstance() {
        VideoOrderFragment fragment = new VideoOrderFragment();
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_videoorder, container, false);
        ButterKnife.inject(this, rootView);
        HttpRequest.jsonTaocan(jsonTaocanListener, errorListener);
        sph = SharedPreferencesHelper.getInstance(getActivity());
        return rootView;
    }

    Response.Listener<VideoOrder> jsonTaocanListener = new Response.Listener<VideoOrder>() {
        @Override
        public void onResponse(VideoOrder response) {
            // The list is shown only when the error code is the string "0" and at least one
            // package came back; otherwise the list gets no adapter.
            if(response!=null&&"0".equals(response.getErrorCode())&&response.getData().size()>0){
                listAdapter = new ListAdapter(getActivity(), response.getData());
                lv_order.setAdapter(listAdapter);
            }
        }
    };

    /**
     * Errors show nothing and offer no retry; the list simply stays empty.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {

        }
    };

    public class ListAdapter extends BaseAdapter {
        List<VideoOrderItem> videoOrderItemList;
        private Context mContext;

        public ListAdapter(Context context,List<VideoOrderItem> list) {
            this.videoOrderItemList = list;
            mContext = context;
        }
        /**
         * Replaces the list with the given one and redraws.
         */
        public void refresh(List<VideoOrderItem> list){
            videoOrderItemList = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return videoOrderItemList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // The view holder keeps the child views with the recycled row, so findViewById runs
            // only when a row is first inflated.
            if(convertView==null){
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_videoorder, parent, false);
                viewHolder.tv_packageName = (TextView) convertView.findViewById(R.id.tv_packageName);
                viewHolder.tv_price = (TextView)convertView.findViewById(R.id.tv_price);
                viewHolder.tv_orgPrice = (TextView)convertView.findViewById(R.id.tv_orgPrice);
                viewHolder.tv_pay = (TextView)convertView.findViewById(R.id.tv_pay);
                viewHolder.v_line = convertView.findViewById(R.id.v_line);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder)convertView.getTag();
            }
            VideoOrderItem item = videoOrderItemList.get(position);
            viewHolder.tv_packageName.setText(item.getPackageName());
            viewHolder.tv_price.setText("￥" + item.getPrice());
            viewHolder.tv_orgPrice.setText(item.getOrgPrice()+"元");
            // Shows the original price struck through next to the current price.
            viewHolder.tv_orgPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            final String body = item.getPackageName();
            String strPrice = item.getPrice();
            final int price;
            // An empty or null price becomes 0. Otherwise the decimal part is cut off, not
            // rounded: "99.90" becomes 99. The text left over must parse as an int.
            if("".equals(strPrice)||strPrice==null){
                price = 0;
            }else {
                if(strPrice.indexOf(".")>-1){
                    strPrice = strPrice.substring(0,strPrice.indexOf("."));
                }
                Log.e("price",strPrice);
                price = Integer.parseInt(strPrice);
            }
            // A new listener is made on each bind, capturing this row's body and price, so a
            // recycled row pays for the package it now shows.
            viewHolder.tv_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order type is saved first, then wxPayUtil is set up with the activity,
                    // then the payment starts and the hosting activity is closed.
                    sph.setValue("ORDER_TYPE", "NATIVE");
                    wxPayUtil.getInstance(getActivity());
                    wxPayUtil.wechatPay(body, price);
                    getActivity().finish();
                }
            });
            return convertView;
        }

        class ViewHolder{
            TextView tv_packageName;
            TextView tv_price;
            TextView tv_orgPrice;
            View v_line;
            TextView tv_pay;
        }
    }
}
