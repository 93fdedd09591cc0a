/*
 * Binds a profile list to rows: refreshData swaps in a list of PersonalContent and redraws, and
 * getView lays out each row from its own letter and its neighbours' letters. A header view marks a
 * change of letter, a divider marks the same letter, and a bottom line closes each group. Row 0
 * shows a round head image that Glide loads from the row's content, and other rows show that
 * content as text. After an edit, updateItem patches the visible row for position 0, 1 or 5 in
 * place, reading the new value from the Intent extra "values".
 */
package www.project.golf.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import www.project.golf.R;
import www.project.golf.model.PersonalContent;
import www.project.golf.util.LogUtil;
import www.project.golf.util.SharedPreferencesHelper;

/*
 * 类描述 个人资料页面列表适配器
 */
public class PersonalListAdapter extends BaseAdapter
{
	private Context mContext;

	private List<PersonalContent> listTitle = null;

	private boolean hasUpdate = false;

	private ProgressDialog mProgressDialog;

	public PersonalListAdapter(Context context)
	{
		mContext = context;
	}

	public void refreshData(List<PersonalContent> list)
	{
		if(listTitle != null){
			LogUtil.d("listitle is not null!");
		}
		listTitle = null;
		listTitle = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return (listTitle != null && listTitle.size() > 0) ? listTitle.size() : 0;
	}

	@Override
	public PersonalContent getItem(int position)
	{
		return listTitle != null ? listTitle.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	private CircleImageView headImageView = null;

	private View itemView = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_personal, null);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvName = (TextView) convertView.findViewById(R.id.name);
		holder.tvContent = (TextView) convertView.findViewById(R.id.content);
		holder.tvLetter = convertView.findViewById(R.id.catalog);

		CircleImageView head_imageView = (CircleImageView) convertView.findViewById(R.id.head_view);

		holder.imageRight = (ImageView) convertView.findViewById(R.id.imgright);

		holder.divider = convertView.findViewById(R.id.divider);

		holder.bottomLine = convertView.findViewById(R.id.config_bottom_line);

		convertView.setTag(holder);

		if(LogUtil.DEBUG){
			LogUtil.d("个人资料页面:" + position);
		}

		PersonalContent mContent = listTitle.get(position);

		// Resets the arrow and removes right alignment from the content text first, because a
		// recycled row may still carry the settings of the position it showed before.
		holder.imageRight.setVisibility(View.VISIBLE);
		((RelativeLayout.LayoutParams)holder.tvContent.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);

		if(position==0){
			holder.tvLetter.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.GONE);
			holder.bottomLine.setVisibility(View.GONE);
		}else if(position == 6){
			holder.imageRight.setVisibility(View.GONE);
			((RelativeLayout.LayoutParams)holder.tvContent.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			String  lastCatalog = listTitle.get(position -1).getLetter();

			if(mContent.getLetter().equals(lastCatalog)){
				holder.tvLetter.setVisibility(View.GONE);
				holder.divider.setVisibility(View.VISIBLE);
			}else{
				holder.tvLetter.setVisibility(View.VISIBLE);
				holder.divider.setVisibility(View.GONE);
			}
		}
		else{
			// Example with letters A, A, B: row 1 matches row 0, so it hides the header and shows
			// a divider; row 2 differs, so it shows the header for B.
			String lastCatalog = listTitle.get(position - 1).getLetter();
			if(mContent.getLetter().equals(lastCatalog)){
				holder.tvLetter.setVisibility(View.GONE);
				holder.divider.setVisibility(View.VISIBLE);
			}else{
				holder.tvLetter.setVisibility(View.VISIBLE);
				holder.divider.setVisibility(View.GONE);
			}
		}

		// The last row always gets the bottom line, and any other row gets it only when the next
		// row's letter differs, which overrides the GONE set for row 0 above. With A, A, B, row 0
		// hides it and rows 1 and 2 show it.
		if((position + 1) == getCount()){
			holder.bottomLine.setVisibility(View.VISIBLE);
		}else if(position < listTitle.size()){
			String catalog = listTitle.get(position + 1).getLetter();
			if(!mContent.getLetter().equals(catalog)){
				holder.bottomLine.setVisibility(View.VISIBLE);
			}else{
				holder.bottomLine.setVisibility(View.GONE);
			}
		}

		holder.tvName.setText(listTitle.get(position).getName());

		String content = listTitle.get(position).getContent();

		if(position ==0){
			LogUtil.d(content+position);
			// The image load starts only when the head view is hidden, so a recycled row 0 that
			// already shows it keeps its current image.
			if(head_imageView.getVisibility()==View.GONE){
				head_imageView.setVisibility(View.VISIBLE);
				holder.tvContent.setVisibility(View.GONE);

				if(!TextUtils.isEmpty(content)) {

					// A non-empty code from preferences becomes a Glide signature, which is part
					// of the cache key, so changing the stored code makes Glide fetch the image
					// again instead of reusing the cached copy.
					String signCode = SharedPreferencesHelper.getInstance(mContext).getValue("image_random_code");
					if(TextUtils.isEmpty(signCode)){
						Glide.with(mContext)
							.load(content)
							.dontAnimate()
							.into(head_imageView);
					}else{
						Glide.with(mContext)
							.load(content)
							.signature(new StringSignature(signCode))
							.dontAnimate()
							.into(head_imageView);
					}
				}
			}
		}else{
			head_imageView.setVisibility(View.GONE);
			holder.tvContent.setVisibility(View.VISIBLE);
			holder.tvContent.setText(content);
		}

		return convertView;
	}

	static final class ViewHolder
	{
		TextView tvName;

		TextView tvContent;

		ImageView imageRight;

		View divider;

		View bottomLine;

		View tvLetter;
	}

	private void showProgress(){
		if(mProgressDialog==null){
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setMessage("正在上传...");
			mProgressDialog.show();
		}
	}

	private void disMiss(){
		if(mProgressDialog!=null&&mProgressDialog.isShowing()){
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Updates one on-screen row without notifyDataSetChanged. The child index is the adapter
	 * position minus the first visible position, so the row must be visible, and data must carry a
	 * "values" extra. Positions other than 0, 1 and 5 are ignored.
	 */
	public void updateItem(Bitmap bitmap,ListView listView ,int id , Intent data){
		hasUpdate = true;
		int visiblePosition = listView.getFirstVisiblePosition();
		LogUtil.d(visiblePosition + data.getStringExtra("values"));
		if(id==0){
			itemView = listView.getChildAt(id-visiblePosition);
			SharedPreferencesHelper mES = SharedPreferencesHelper.getInstance(mContext);
			mES.setValue("image_version",mES.getIntValue("image_version")+1);
			String signCode = SharedPreferencesHelper.getInstance(mContext).getValue("image_random_code");
			Glide.with(mContext)
				.load(data.getStringExtra("values"))
				.signature(new StringSignature(signCode))
				.dontAnimate()
				.into((CircleImageView)itemView.findViewById(R.id.head_view));
			// Rebinds the found row through the list's adapter, passing it as convertView; its
			// head view is already visible, so getView's position-0 branch starts no second load.
			listView.getAdapter().getView(id,itemView,listView);
		}else if(id==1){
			View view = listView.getChildAt(id-visiblePosition);
			((TextView)view.findViewById(R.id.content)).setText(data.getStringExtra("values"));
		}else if(id==5){
			View view = listView.getChildAt(id-visiblePosition);
			((TextView)view.findViewById(R.id.content)).setText(data.getStringExtra("values"));
		}
	}
}
