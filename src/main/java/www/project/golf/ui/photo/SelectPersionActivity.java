/*
 * Lets the user pick people from their friend list and then either saves the picks or sends them a
 * team invitation. onCreate reads the intent extras (groupId, userId, type, teamId) and may
 * preselect one person. Each onResume fetches the friend list, and the response sorts it, builds
 * the list adapter and installs the search filter. Checkbox changes go through showCheckImage and
 * deleteImage, which keep total, addList, addListId and the avatar strip in step. save joins the
 * two lists with commas and acts according to type.
 */
package www.project.golf.ui.photo;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import www.project.golf.R;
import www.project.golf.application.GolfApplication;
import www.project.golf.model.NormalData;
import www.project.golf.ui.BackBaseActivity;
import www.project.golf.ui.UserLoginActivity;
import www.project.golf.ui.citylist.pinyin.PinYin;
import www.project.golf.ui.photo.model.Friend;
import www.project.golf.ui.photo.model.FriendItem;
import www.project.golf.ui.photo.util.LoadUserAvatar;
import www.project.golf.ui.photo.zoom.Sidebar;
import www.project.golf.util.ChineseSort;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.SharedPreferencesHelper;

/**
 * 选择用户
 *
 */
@SuppressLint({ "InflateParams", "SdCardPath" })
public class SelectPersionActivity extends BackBaseActivity {
	private ListView listView;
	private Sidebar sidebar;
	private PickContactAdapter contactAdapter;
	private EMGroup group;
	// Names whose checkbox is forced on and drawn with a different drawable: the edited group's
	// members, or the single userId passed in.
	private List<String> exitingMembers = new ArrayList<String>();
	// When true, checking one row clears the stored check flags of every other row.
	private boolean isSignleChecked;
	// Kept equal to the number of entries added through showCheckImage minus those removed by
	// deleteImage, and shown in the confirm label.
	int total = 0; // 选中总数
	private TextView tv_checked;
	private ImageView iv_search;
	private EditText et_search;
	private TextWatcher searchWatcher;

	private LinearLayout menuLinerLayout;
	private SharedPreferencesHelper sph;

	private String userId = null; // 用户id
	private String groupId = null; // 群组Id
	protected boolean isCreatingNewGroup;
	// Parallel lists of the picked names and ids, filled and emptied together; save joins each one
	// into a comma-separated string.
	private List<String> addList=new ArrayList<String>();
	private List<String> addListId=new ArrayList<String>();
	
	// Selects both the list filter ("teamFriend" shows only entries of type "0") and what save
	// does with the picks ("Part", "Dont" or "teamFriend").
	private String type;
	private String teamId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectpersion);
		sph = SharedPreferencesHelper.getInstance(this);
		progressDialog = new ProgressDialog(this);
		groupId = getIntent().getStringExtra("groupId"); // 传入了有Id的群聊表示是修改群聊
		userId = getIntent().getStringExtra("userId");
		type = getIntent().getStringExtra("type");
		tv_checked = (TextView)findViewById(R.id.tv_checked);
		if (getIntent().hasExtra("teamId")) {
			teamId = getIntent().getStringExtra("teamId");
		}
		// Three start modes: editing an existing group, starting from one given user, or starting
		// with nothing selected.
		if (groupId != null) {
			isCreatingNewGroup = false;
			group = EMGroupManager.getInstance().getGroup(groupId);
			if (group != null) { // 获取群成员
				exitingMembers = group.getMembers();
				groupname = group.getGroupName();
			}
		} else if(userId != null){
			// The given user counts as picked from the start and sits in exitingMembers, so its
			// checkbox cannot be cleared.
			isCreatingNewGroup = true;
			exitingMembers.add(userId);
			total =1;
			addList.add(userId);
			addListId.add(userId);
		}else{
			isCreatingNewGroup = true;
		}


		listView = (ListView) findViewById(R.id.list);
		sidebar = (Sidebar) findViewById(R.id.sidebar);
		sidebar.setListView(listView);
		LayoutInflater.from(this);

		menuLinerLayout = (LinearLayout) findViewById(R.id.linearLayoutMenu);// 菜单栏
		et_search = (EditText)findViewById(R.id.et_search);
		
				// The confirm label doubles as the button that runs save.
				tv_checked.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							save();
						}
				});
		
		iv_search = (ImageView)findViewById(R.id.iv_search);

	}

	private List<FriendItem> alluserList = new ArrayList<FriendItem>();

	@Override
	public void onResume() {
		super.onResume();
		// The list is fetched again each time the screen comes to the front; without an active
		// account the login screen opens instead.
		if (GolfApplication.getsInstance().getActiveAccount() != null) {
			HttpRequest.getFriendList(this, GolfApplication.getsInstance().getActiveAccount().getUserId(), getFriendListListener, getFriendListErrorListener);
		}else {
			startActivity(new Intent(SelectPersionActivity.this,UserLoginActivity.class));
		}
	}
	
	Response.Listener<Friend> getFriendListListener = new Response.Listener<Friend>() {

		@Override
		public void onResponse(Friend response) {
			if (response != null) {
				alluserList = response.getData();
				// Sorted by the comparator's first-letter order first, and the result is then
				// passed through ChineseSort.sort.
				Collections.sort(alluserList,new PinyinComparator());
				alluserList = ChineseSort.sort(alluserList);
				// The old watcher is removed before a new one is made, so repeated responses do
				// not stack several filters on the search box.
				et_search.removeTextChangedListener(searchWatcher);
				searchWatcher = new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// For non-empty text, keeps the friends whose name contains the trimmed
						// text (a plain substring test, so typing "Li" keeps "Li Ming" but drops
						// "Wang Wu"). In teamFriend mode only type "0" entries are kept, and a
						// fresh adapter is installed.
						if (s.length() > 0) {
							String str_s = et_search.getText().toString().trim();
							List<FriendItem> users_temp = new ArrayList<FriendItem>();
							for (FriendItem user : alluserList) {
								String usernick = user.getName();
								String friendItemType = user.getType();
								Log.e("str_s--->>>",str_s);
								Log.e("usernick--->>>",usernick);
								Log.e("friendItemType",friendItemType);
								if (usernick.contains(str_s)) {
									if ("teamFriend".equals(type)) {
										if ("0".equals(friendItemType)) {
											users_temp.add(user);
										}
									}else {
										users_temp.add(user);
									}
								}
								contactAdapter = new PickContactAdapter(SelectPersionActivity.this, R.layout.item_contactlist_listview_checkbox, users_temp);
								listView.setAdapter(contactAdapter);											
							}
						} else {
							// An empty search box restores the full list under the same teamFriend
							// filter.
							List<FriendItem> users_all = new ArrayList<FriendItem>();
							for (FriendItem user : alluserList) {
								if (!"teamFriend".equals(type) || "0".equals(user.getType())) {
									users_all.add(user);
								}
							}
							contactAdapter = new PickContactAdapter(SelectPersionActivity.this, R.layout.item_contactlist_listview_checkbox, users_all);
							listView.setAdapter(contactAdapter);
						}
					}
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
					public void afterTextChanged(Editable s) {}
				};
				et_search.addTextChangedListener(searchWatcher);

				// The initial list uses the same filter, so team mode hides every entry whose type
				// is not "0".
				List<FriendItem> teamFriendList = new ArrayList<FriendItem>();
				for (FriendItem user : alluserList) {
					String usernick = user.getName();
					String friendItemType = user.getType();
						Log.e("usernick--->>>",usernick);
						Log.e("friendItemType",friendItemType);
						if ("teamFriend".equals(type)) {
							if ("0".equals(friendItemType)) {
								teamFriendList.add(user);
							}
						}else {
							teamFriendList.add(user);
						}
					}
				
				if ("teamFriend".equals(type)) {
					contactAdapter = new PickContactAdapter(SelectPersionActivity.this, R.layout.item_contactlist_listview_checkbox, teamFriendList);
				}else {
					contactAdapter = new PickContactAdapter(SelectPersionActivity.this, R.layout.item_contactlist_listview_checkbox, alluserList);
				}
				
				listView.setAdapter(contactAdapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// A tap on the row toggles its checkbox, which fires the checkbox
						// listener, so all selection logic stays in one place.
						CheckBox checkBox = ((CheckBox) view.findViewById(R.id.checkbox));
						checkBox.toggle();
					}
				});
			} else {
				Toast.makeText(SelectPersionActivity.this, "无数据返回", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	Response.Listener<NormalData> InvitedOnTeamListener = new Response.Listener<NormalData>() {
		@Override
		public void onResponse(NormalData response) {
			if (response != null) {
				// An error code of "0" means the invitation went through; only then does the
				// screen close.
				if("0".equals(response.getErrorCode())){
					Toast.makeText(SelectPersionActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
					finish();
				}else{
					Toast.makeText(SelectPersionActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(SelectPersionActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	Response.ErrorListener getFriendListErrorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			Toast.makeText(SelectPersionActivity.this, "获取好友列表失败", Toast.LENGTH_SHORT).show();
		}
	};

	
	
	// A new adapter is built for every filter change, so the per-position arrays start empty and
	// the checked state is rebuilt from addList and exitingMembers.
	private class PickContactAdapter extends BaseAdapter {

		private List<FriendItem> list = new ArrayList<FriendItem>();
		private LayoutInflater layoutInflater;
		private LoadUserAvatar avatarLoader;
		private int res;
		/**
		 * Avatars returned at once by the loader, stored per position so showCheckImage can reuse
		 * them in the selection strip.
		 */
		private  Bitmap[] bitmaps;
		private boolean[] isCheckedArray;

		public PickContactAdapter(Context context, int resource, List<FriendItem> users) {
			this.layoutInflater = LayoutInflater.from(context);
			avatarLoader = new LoadUserAvatar(context, "/sdcard/com.21golf.golf/image/");
			this.res = resource;
			this.list =  users;
			bitmaps = new Bitmap[list.size()];
			isCheckedArray = new boolean[list.size()];
		}
		public Bitmap getBitmap(int position){
			return bitmaps[position];
		}

		@SuppressLint("ViewHolder") @Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			convertView = layoutInflater.inflate(res, null);
			ImageView iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			TextView tvHeader = (TextView) convertView.findViewById(R.id.header);
			final FriendItem user = list.get(position);
			final String avater = user.getAvatar();
			final String name = user.getName();
			// Section letter for this row; getItem returns the same kind of letter for the row
			// above.
			final String header = PinYin.getFirstLetter(user.getName());
			final String username = user.getName();
			tv_name.setText(name);
			iv_avatar.setImageResource(R.drawable.default_useravatar);
			// The avatar URL is stored as the tag so the download callback can check that the view
			// still shows this user.
			iv_avatar.setTag(avater);
			if(avater != null && !avater.equals("")){
			Bitmap bitmap = avatarLoader.loadImage(iv_avatar, avater,
					new LoadUserAvatar.ImageDownloadedCallBack() {
						 
						public void onImageDownloaded(ImageView imageView, Bitmap bitmap) {
							if (imageView.getTag() == avater) {
								imageView.setImageBitmap(bitmap);
							}
						}

					});
			if (bitmap != null)
				iv_avatar.setImageBitmap(bitmap);
			bitmaps[position] = bitmap;
			}
			// A header appears only where the letter differs from the previous row's letter; rows
			// lettered A, A, B get headers at positions 0 and 2. An empty letter hides the header.
			if (position == 0 || header != null && !header.equals(getItem(position - 1))) {
				if ("".equals(header)) {
					tvHeader.setVisibility(View.GONE);
				} else {
					tvHeader.setVisibility(View.VISIBLE);
					tvHeader.setText(header);
				}
			} else {
				tvHeader.setVisibility(View.GONE);

			}

			final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
			if (exitingMembers != null && exitingMembers.contains(username))
				checkBox.setButtonDrawable(R.drawable.btn_check);
			else
				checkBox.setButtonDrawable(R.drawable.check_blue);
			
			// Picks made earlier survive filtering: the row is checked before any listener is
			// attached, so restoring it does not add the person again.
			if (addList != null && addList.contains(username)){
				checkBox.setChecked(true);
				isCheckedArray[position] = true;
			}

			if (checkBox != null) {
				checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Members in exitingMembers cannot be unchecked; the box is switched back
						// on and treated as checked.
						if (exitingMembers.contains(username)) {
							checkBox.setChecked(true);
							isChecked = true;
						}
						

						isCheckedArray[position] = isChecked;

						if (isSignleChecked && isChecked) {
							for (int i = 0; i < isCheckedArray.length; i++) {
								if (i != position) {
									isCheckedArray[i] = false;
								}
							}
							contactAdapter.notifyDataSetChanged();
						}
						// Checking hands the cached avatar to showCheckImage, which ignores people
						// already picked; unchecking removes the person from the strip and the
						// lists.
						if (isChecked) {
						
								showCheckImage(contactAdapter.getBitmap(position),list.get(position));
							
						} else {
							deleteImage(list.get(position));
						}
					}
				});
				// Set after the listener is attached, so this can fire it; duplicate adds are
				// screened out in showCheckImage.
				if (exitingMembers.contains(username)) {
					checkBox.setChecked(true);
					isCheckedArray[position] = true;
					
				} else {
					checkBox.setChecked(isCheckedArray[position]);

				}
			}
			return convertView;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public String getItem(int position) {
			if (position < 0) {
				return "";
			}
			String name = list.get(position).getName();
			return PinYin.getFirstLetter(name);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

	}

	private void showCheckImage(Bitmap bitmap,FriendItem friendItem) {
		// Skips people who already belong to the edited group or who are already picked, so total
		// and the lists never count anyone twice.
		if(exitingMembers.contains(friendItem.getName()) && groupId != null || addList.contains(friendItem.getName())){
			return;
		}
		total +=1;
		
		
		// Each strip entry is 108 by 108 pixels (54 times 2) with 6-pixel margins and an equal
		// weight of 1.
		LinearLayout.LayoutParams menuLinerLayoutParames = new LinearLayout.LayoutParams(54 * 2, 54 * 2, 1);
		View view = LayoutInflater.from(SelectPersionActivity.this).inflate(R.layout.item_selectpersion_header, null);
		ImageView image = (ImageView) view.findViewById(R.id.iv_avatar);
		menuLinerLayoutParames.setMargins(6, 6, 6, 6);
		// The FriendItem tag is what deleteImage later uses to find and remove this view.
		view.setTag(friendItem);

		if (bitmap == null) {
			image.setImageResource(R.drawable.default_useravatar);
		} else {
			image.setImageBitmap(bitmap);
		}
		menuLinerLayout.addView(view, menuLinerLayoutParames);

		tv_checked.setText("确定("+total+")");
		// The search icon is hidden while at least one person is picked and shown again by
		// deleteImage once the count drops below 1.
		if (total > 0 && iv_search.getVisibility()==View.VISIBLE) {
			iv_search.setVisibility(View.GONE);
		}
		Log.e("id", friendItem.getId()+"");
		addListId.add(friendItem.getId());
		addList.add(friendItem.getName());
	}

	private void deleteImage(FriendItem friendItem) {
		// Finds the strip view by the FriendItem tag set in showCheckImage.
		View view = menuLinerLayout.findViewWithTag(friendItem);
		menuLinerLayout.removeView(view);
		total-=1;
		tv_checked.setText("确定("+total+")");
		addList.remove(friendItem.getName());
		addListId.remove(friendItem.getId());
		
		if (total < 1 && iv_search.getVisibility()==View.GONE) {
			iv_search.setVisibility(View.VISIBLE);
		}

	}

	private String groupname;
	private ProgressDialog progressDialog;

	// Needs at least one pick. Names and ids are joined with commas, so the picks "A" and "B"
	// become "A,B". "Part" and "Dont" store the names and close at once. "teamFriend" stores the
	// ids and sends the invitation, closing only when InvitedOnTeamListener reports success. Any
	// other type leaves the screen open.
	public void save() {
			if (addList.size() == 0) {
			Toast.makeText(this, "请选择用户", Toast.LENGTH_LONG).show();
			} else {
				
			String selectPsersion = "";
			for(int i=0;i<addList.size();i++){
				if (i==0) {
					selectPsersion = selectPsersion+addList.get(i);
				}else {
					selectPsersion = selectPsersion+","+addList.get(i);
				}
			}
				
			String selectPersionId = "";
			for(int i=0;i<addListId.size();i++){
				if (i==0) {
					selectPersionId = selectPersionId+addListId.get(i);
				}else {
					selectPersionId = selectPersionId+","+addListId.get(i);
				}
			}
				
				if (type != null) {
					if ("Part".equals(type)) {
						sph.setValue("PART_NAME",selectPsersion);
						finish();
					}else if ("Dont".equals(type)) {
						sph.setValue("DONT_NAME",selectPsersion);
						finish();
					}else if ("teamFriend".equals(type)) {
						sph.setValue("TEAMFRIEND",selectPersionId);
						Log.e("selectPersionId",selectPersionId+"--------"+ teamId);
						HttpRequest.InvitedOnTeam(GolfApplication.getsInstance().getActiveAccount().getUserId(),
								selectPersionId, teamId, InvitedOnTeamListener, errorListener);
					}
				}
			}
	}
	
	// Failure handler for the team invitation request.
	Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			Toast.makeText(SelectPersionActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
		}
	};
	
	// Closes the screen without saving any picks.
	public void back(View view) {
		finish();
	}

	// Orders friends by the uppercased first character of the name only; blank names sort ahead of
	// others, and two blank names are equal.
	public class PinyinComparator implements Comparator<FriendItem> {
		@SuppressLint("DefaultLocale") @Override
		public int compare(FriendItem o1, FriendItem o2) {
			String py1 = (o1.getName());
			String py2 = (o2.getName());

			if (!isEmpty(py1) || !isEmpty(py2)) {
				if (isEmpty(py1))
					return -1;
				else if (isEmpty(py2))
					return 1;
				else {
					String str1 = "";
					String str2 = "";
					try {
						str1 = o1.getName().toUpperCase().substring(0, 1);
						str2 = o2.getName().toUpperCase().substring(0, 1);
					} catch (Exception e) {
						System.out.println("某个str为\" \" 空");

					}
					// Names that share a first letter compare as equal, and Collections.sort is
					// stable, so they keep their order from the response; for example "bob"
					// against "Alice" compares "B" with "A" and places Alice first.
					return str1.compareTo(str2);
				}
			}
			return 0;
		}

		private boolean isEmpty(String str) {
			// A name made only of spaces counts as empty once trimmed.
			if ("".equals(str.trim())) {
				return true;
			} else {
				return false;
			}
		}
	}

}
