/*
 * Backs a settings-style list where each ConfigListItem supplies an icon resource and a title, and
 * rows are reused through a ViewHolder. refreshData swaps in the list and can also set a message
 * count. That count appears as a badge only on the row at position 9. A row whose title equals the
 * cache-clearing label shows a right-hand text instead of the arrow image, and hands clean_flag to
 * caculate_cache_size. clear_cache sets that flag and redraws the list.
 */
package www.project.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import www.project.golf.R;
import www.project.golf.model.ConfigListItem;

public class ConfigListAdapter extends BaseAdapter {

    private List<ConfigListItem> listTitle = null;
    private Context mContext;
    private boolean clean_flag = false; // 是否已点击清除缓存
    private String noticeNum = "";// 消息数目

    public ConfigListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    public void refreshData(List<ConfigListItem> list) {
        listTitle = null;
        listTitle = list;
        // The one-argument form resets the count, so a badge from an earlier refresh does not
        // carry over.
        noticeNum = "";
        notifyDataSetInvalidated();
    }

    public void refreshData(List<ConfigListItem> list, String noticeNum) {
        listTitle = null;
        listTitle = list;
        this.noticeNum = noticeNum;
        notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        // Null and empty lists both yield zero rows.
        return listTitle != null && listTitle.size() > 0 ? listTitle.size() : 0;
    }

    @Override
    public ConfigListItem getItem(int position) {
        return listTitle != null ? listTitle.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_config, parent, false);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
            holder.right_text = (TextView) convertView.findViewById(R.id.right_text);
            holder.tv_noticeNum = (TextView) convertView.findViewById(R.id.tv_noticeNum);
            holder.imageView = (ImageView) convertView.findViewById(R.id.img);
            holder.imageRight = (ImageView) convertView.findViewById(R.id.imgright);
            holder.bottomLine = convertView.findViewById(R.id.config_bottom_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // No null check on listTitle; getView only runs for positions below getCount.
        ConfigListItem mContent = listTitle.get(position);
        // getIcon is used as a drawable resource id.
        holder.imageView.setImageResource(mContent.getIcon());
        // Only position 0 changes the bottom line's visibility in this method.
        if (position == 0) {// 第一个
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            String lastCatalog = listTitle.get(position - 1).getLetter();
            if (mContent.getLetter().equals(lastCatalog)) {
            }
        }

        if (position + 1 == getCount()) {// 最后一个
        } else {
            if (position < listTitle.size()) {
                String nextLetter = listTitle.get(position + 1).getLetter();
                if (mContent.getLetter().equals(nextLetter)) {
                } else {
                }

            }
        }

        String title = listTitle.get(position).getName();
        holder.tvTitle.setText(title);
        // The badge is tied to position 9, not to a title, so reordering the items moves it. Every
        // other row hides the badge, which clears it on reused views.
        if (position == 9) {// 消息
            if (!"".equals(noticeNum)) {
                holder.tv_noticeNum.setVisibility(View.VISIBLE);
                holder.tv_noticeNum.setText("" + noticeNum);
            } else {
                holder.tv_noticeNum.setVisibility(View.GONE);
            }
        } else {
            holder.tv_noticeNum.setVisibility(View.GONE);
        }

        // Matched against the literal title text, so renaming that item removes the right-hand
        // text and restores the arrow.
        if (title.equals("清除缓存")) {
            holder.right_text.setVisibility(View.VISIBLE);
            holder.imageRight.setVisibility(View.GONE);
            caculate_cache_size(clean_flag, holder.right_text);
        } else {
            holder.right_text.setVisibility(View.GONE);
            holder.imageRight.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Once set, the flag stays true for every later bind in this adapter. notifyDataSetChanged
     * rebinds the visible rows so the cache row reads it.
     */
    public void clear_cache() {
        clean_flag = true;
        notifyDataSetChanged();

    }

    private void caculate_cache_size(boolean clean_flag, TextView mCacheSize) {
    }

    /**
     * Child views of one settings row, stored in its tag.
     */
    class ViewHolder {
        TextView tvTitle;
        TextView right_text;
        TextView tv_noticeNum;
        ImageView imageView;
        ImageView imageRight;
        View bottomLine;
    }

}
