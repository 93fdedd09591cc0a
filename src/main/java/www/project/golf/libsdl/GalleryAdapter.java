/*
 * Feeds a RecyclerView an endless, repeating strip of image resource IDs. getItemCount reports
 * Integer.MAX_VALUE whenever there is data, and each position is folded back into the list with
 * position modulo list size, both when binding and in getItemId. Every view is inflated from one
 * layout into a ViewHolderOne, and onBindViewHolder casts to that type. addDatas appends to the
 * held list and refreshes the whole view.
 */
package www.project.golf.libsdl;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import www.project.golf.R;
import www.project.golf.util.LogUtil;
import www.project.golf.util.UiUtils;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Follows LogUtil.DEBUG; the "& true" leaves its value unchanged.
     */
    private static final boolean DEBUG = LogUtil.DEBUG & true;

    private static final int TEYPE_ONE = 1;

    private static final int TYPE_THREE = 2;
    private static final int TYPE_OTHER = 3;

    private LayoutInflater mInflater;
    /**
     * Holds the caller's list by reference, so addDatas also adds to the list the caller passed
     * in.
     */
    private List<Integer> mDatas;
    private OnItemClickLitener mOnItemClickLitener;
    private Context mContext;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public GalleryAdapter(Context context, List<Integer> datats) {
        mInflater = LayoutInflater.from(context);
        mDatas = datats;
        mContext = context;
    }

    public void addDatas(List<Integer> datats) {
        // An adapter built with a null list ignores added data.
        if (mDatas != null) {
            mDatas.addAll(datats);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // An empty or null list reports zero items, so no position is bound and the modulo by
        // mDatas.size() is not reached with a zero size.
        return (mDatas == null || mDatas.isEmpty()) ? 0 : Integer.MAX_VALUE;
    }

    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_index_gallery_item, parent, false);
        return new ViewHolderOne(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int vieType) {
            // The view type is ignored, so every holder is a ViewHolderOne; the cast in
            // onBindViewHolder depends on this.
            return onCreateFooterViewHolder(viewGroup, vieType);
    }

    @Override
    public long getItemId(int position) {
        // With three images, positions 1, 4 and 7 all get ID 1, because IDs repeat with the data.
        return position % mDatas.size();
    }

    public static class ViewHolderOne extends RecyclerView.ViewHolder {
        ImageView mImg;

        public ViewHolderOne(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.id_index_gallery_item_image);
        }
    }

    public static class ViewHolderThree extends RecyclerView.ViewHolder {
        ImageView mImg;

        public ViewHolderThree(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.id_index_gallery_item_image);
        }
    }

    public static class ViewHolderOther extends RecyclerView.ViewHolder {
        ImageView mImg;

        public ViewHolderOther(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.id_index_gallery_item_image);
        }
    }

    /**
     * Binds the image for the position, cycling through the data,
     * and logs the position's size class in debug builds.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        ((ViewHolderOne) viewHolder).mImg.setImageResource(mDatas.get(position % mDatas.size()));

        // Positions divisible by 5 split on whether position / 5 is even: 10 gives 2 (even) and
        // logs 高, 5 and 15 give odd quotients and log 中, and any other position such as 7 logs 低;
        // position 0 also logs 高.
        if (position == 0) {
            if (DEBUG) {
                LogUtil.d("item type position 高" + position);
            }
        } else if ( (position % 5 == 0) && ( (position / 5) % 2 == 0) && (position % 5 == 0)){
            if (DEBUG) {
                LogUtil.d("item type position 高" + position);
            }
        } else if ((position % 5 == 0) && ( (position / 5) % 2 != 0)) {
            if (DEBUG) {
                LogUtil.d("item type position 中 " + position);
            }
        } else {
            if (DEBUG) {
                LogUtil.d("item type position 低" + position);
            }
        }

        // The listener is attached only if one was set before this holder was bound.
        if (null != mOnItemClickLitener) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Resizes a ViewHolderOne image to 10 dp wide by 25 dp tall, converted to pixels by
     * UiUtils.dip2px; other holder types are left unchanged.
     */
    private void setViewForData(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ViewHolderOne) {
            ((ViewHolderOne) viewHolder).mImg.getLayoutParams().height = UiUtils.dip2px(((ViewHolderOne) viewHolder).mImg.getContext(), 25);
            ((ViewHolderOne) viewHolder).mImg.getLayoutParams().width = UiUtils.dip2px(((ViewHolderOne) viewHolder).mImg.getContext(), 10);
        }
    }


    /**
     * Same as setViewForData, but 17 dp tall.
     */
    private void setViewForData2(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ViewHolderOne) {
            ((ViewHolderOne) viewHolder).mImg.getLayoutParams().height = UiUtils.dip2px(((ViewHolderOne) viewHolder).mImg.getContext(), 17);
            ((ViewHolderOne) viewHolder).mImg.getLayoutParams().width = UiUtils.dip2px(((ViewHolderOne) viewHolder).mImg.getContext(), 10);
        }
    }

    /**
     * Same as setViewForData, but 20 dp tall.
     */
    private void setViewForData3(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ViewHolderOne) {
            ((ViewHolderOne) viewHolder).mImg.getLayoutParams().height = UiUtils.dip2px(((ViewHolderOne) viewHolder).mImg.getContext(), 20);
            ((ViewHolderOne) viewHolder).mImg.getLayoutParams().width = UiUtils.dip2px(((ViewHolderOne) viewHolder).mImg.getContext(), 10);
        }
    }

    /**
     * 点击事件
     *
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int pos);
    }
}
