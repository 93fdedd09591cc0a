/*
 * Feeds a list whose row 0 is an embedded VideoHomeHTMLView and whose later rows are video cards
 * built from a VideoBanner. refreshData sets the banner and redraws, and getCount reports one row
 * once a banner is set and none before. getView builds a new HTML view for row 0 on each call and
 * keeps it in a field that reloadPage forwards to.
 */
package www.project.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import www.project.golf.R;
import www.project.golf.View.VideoHomeHTMLView;
import www.project.golf.model.VideoBanner;
import www.project.golf.model.VideoBannerItem;
import www.project.golf.util.DeviceUtils;
import www.project.golf.util.SystemTools;

public class VideoHomeAdapter extends BaseAdapter implements android.view.View.OnClickListener {

    private boolean isFirst = true;
    private VideoBanner page_data;
    private VideoHomeHTMLView videoHomeHTMLView;
    private int screenWidth;

    public VideoHomeAdapter(Context context) {
        screenWidth = DeviceUtils.getScreenWidth(context);
    }
    
    public void refreshData(VideoBanner page_date, boolean isFirst){
        this.page_data = page_date;
        this.isFirst =isFirst;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return page_data == null ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {
        // Rows are offset by one because row 0 is the HTML view: position n maps to data item n -
        // 1, and row 0 returns null.
        return position > 0 ? page_data.getData().get(position - 1) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        if(position==0)
        {
            // convertView is ignored here, so each call creates a fresh view and replaces the one
            // reloadPage will use.
            videoHomeHTMLView = new VideoHomeHTMLView(parent.getContext());
            return videoHomeHTMLView;
        }
        
        else{
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_inter_vod, parent,false);
            init(convertView,position);
            return convertView;
        }
    }
    
    /**
     * Needs getView to have run for row 0 first, since only that call sets the field.
     */
    public void reloadPage(){
	videoHomeHTMLView.reloadPage();
    }
    
    private void init(View convertView,int position) {
        convertView.findViewById(R.id.reward).setVisibility(View.GONE);
        // The catalog header is hidden on row 1, the first card, and shown on later cards.
        convertView.findViewById(R.id.catalog).setVisibility(position != 1 ? View.VISIBLE : View.GONE);
        ImageView play = (ImageView)convertView.findViewById(R.id.play);
        play.setOnClickListener(this);
        play.setTag(position);
        ImageView image = (ImageView)convertView.findViewById(R.id.image);
        // Width is the screen width less 16dp, and height keeps 16:9: on a 1080px screen where
        // 16dp is 48px, the image is 1032 by 580 after integer division.
        image.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth - SystemTools.dip2px(convertView.getContext(), 16f), (screenWidth - SystemTools.dip2px(convertView.getContext(), 16f)) * 9 / 16));
        Glide.with(convertView.getContext()).load(page_data.getData().get(position - 1).getThumb()).into(image);
        TextView title = (TextView)convertView.findViewById(R.id.title);
        title.setText(page_data.getData().get(position - 1).getVideoName());
        TextView content = (TextView)convertView.findViewById(R.id.content);
        content.setText(page_data.getData().get(position - 1).getTags());
    }

    @Override
    public void onClick(View view) {
        // Reads the adapter position that init stored on the play button.
        Integer position = (Integer)view.getTag();
    }
}
