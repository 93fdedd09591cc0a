/*
 * Shows the current user's team. On view creation it binds the views, sends a myTeam HTTP request
 * and sets up an expandable list with one fixed group of team-management actions. The response
 * listener copies the team's id, name, creation time, chat id and several URLs into fields, then
 * fills in the name, the creation-time text and the icon. Those fields stay null until a
 * successful response, so each list action and the rl_Activies click checks its field before
 * starting an activity. Group and child clicks record state in group_checked and
 * child_groupId/child_childId, then ask the adapter to redraw.
 */
package www.project.golf.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import www.project.golf.R;
import www.project.golf.application.GolfApplication;
import www.project.golf.demochat.activity.ChatActivity;
import www.project.golf.model.MyTeam;
import www.project.golf.ui.ActiviesLaunchActivity;
import www.project.golf.ui.TeamNoticeActivity;
import www.project.golf.ui.UploadPhotoWebViewActivity;
import www.project.golf.ui.WebViewActivity;
import www.project.golf.ui.photo.SelectPersionActivity;
import www.project.golf.ui.photo.TeamPublishInfoActivity;
import www.project.golf.util.HttpRequest;

public class MyTeamFragment extends BaseFragment {
	@InjectView(R.id.lv_team)
	ExpandableListView lv_team;
	@InjectView(R.id.tv_teamName)
	TextView tv_teamName;
	@InjectView(R.id.tv_creatTime)
	TextView tv_creatTime;
	@InjectView(R.id.iv_userIcon)
	CircleImageView iv_userIcon;
	/**
	 * Counts clicks per group position. An odd count makes getGroupView show the up arrow. The
	 * array has 24 slots, so group positions must stay below 24.
	 */
	private int[] group_checked = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	/**
	 * Holds the group and child position of the last clicked child, or -1 before any child click.
	 */
	private int child_groupId = -1;
	private int child_childId = -1;

	public static MyTeamFragment newInstance() {
		MyTeamFragment fragment = new MyTeamFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_myteam, container, false);
		ButterKnife.inject(this, view);
		// Volley delivers the result later to myTeamListener, which writes into the views that
		// ButterKnife.inject bound on the line above.
		HttpRequest.myTeam(getActivity(), myTeamListener, myTeamErrorListener);
		initView();
		return view;
	}

	private void initView() {
		// Hides the built-in indicator, because getGroupView draws its own arrow image.
		lv_team.setGroupIndicator(null);
		lv_team.setAdapter(adapter);
		lv_team.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView group,
					View v, int groupPosition, long id) {
				// The first click makes the count 1 (odd, up arrow) and the second makes it 2
				// (even, down arrow). Returning false lets the list expand or collapse the group
				// itself.
				group_checked[groupPosition] = (group_checked[groupPosition] + 1);
				((BaseExpandableListAdapter) adapter).notifyDataSetChanged();
				return false;
			}
		});
		lv_team.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// The positions are stored before the redraw. Returning false keeps the list's
				// default child-click handling.
				child_groupId = groupPosition;
				child_childId = childPosition;
				((BaseExpandableListAdapter) adapter).notifyDataSetChanged();
				return false;
			}
		});
	}

	/**
	 * These fields are set only by a successful myTeam response. Every click handler tests its
	 * field for null or empty before using it.
	 */
	private String teamId, teamName, teamCreateTime, teamHeadUrl,
			teamUpdateUrl, teamEventUrl, teamRemoveUrl, teamChatID;;
	Response.Listener<MyTeam> myTeamListener = new Response.Listener<MyTeam>() {
		@Override
		public void onResponse(MyTeam response) {
			// Only error code "0" counts as success. A null response or any other code leaves the
			// fields and views unchanged.
			if (response != null && "0".equals(response.getErrorCode())) {
				teamChatID = response.getData().getTeamManage().getTeamChatID();
				teamCreateTime = response.getData().getTeamManage()
						.getTeamCreateTime();
				teamEventUrl = response.getData().getTeamManage()
						.getTeamEventUrl();
				Log.e("teamEventUrl", String.valueOf(teamEventUrl));
				teamHeadUrl = response.getData().getTeamManage()
						.getTeamHeadUrl();
				teamId = response.getData().getTeamManage().getTeamId();
				teamName = response.getData().getTeamManage().getTeamName();
				teamRemoveUrl = response.getData().getTeamManage()
						.getTeamRemoveUrl();
				teamUpdateUrl = response.getData().getTeamManage()
						.getTeamUpdateUrl();
				// Glide is started only for a non-null URL while the fragment is attached, so the
				// icon keeps its layout default otherwise.
				if (teamHeadUrl != null && getActivity() != null) {
					Glide.with(getActivity()).load(teamHeadUrl)
							.into(iv_userIcon);
				}
				tv_teamName.setText(teamName);
				tv_creatTime.setText("成立时间：" + teamCreateTime);
			}
		}
	};
	Response.ErrorListener myTeamErrorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
		}
	};
	/**
	 * Provides one group with six action children. Group and child ids are their positions and are
	 * declared stable. getGroup returns null, so the adapter hands out no group object.
	 */
	final ExpandableListAdapter adapter = new BaseExpandableListAdapter() {
		// 定义组中标题数组
		private String[] group_title_arry = { "球队管理功能" };
		// 定义组中标题下相应条目数组
		private String[][] child_text_array = {
				{ "发起活动", "发布资讯", "邀请球友加入球队", "球队资料更新", "移除队员",
						"进入聊天室" }, {} };
		// 定义组中标题右侧指示图标数组
		int[] group_state_array = new int[] { R.drawable.group_down,
				R.drawable.group_up };

		@Override
		public int getGroupCount() {
			return group_title_arry.length;
		}

		@Override
		public Object getGroup(int group_position) {
			return null;
		}

		@Override
		public long getGroupId(int group_id) {
			return group_id;
		}

		@Override
		public int getChildrenCount(int group_position) {
			// The group position indexes the rows of child_text_array.
			return child_text_array[group_position].length;
		}

		@Override
		public Object getChild(int group_position, int child_position) {
			return child_text_array[group_position][child_position];
		}

		@Override
		public long getChildId(int group_id, int child_id) {
			return child_id;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		// Inflates a new row on every call and ignores convertView, so no group view is reused.
		@Override
		public View getGroupView(int group_position, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// 定义对应的组RelativeLayout
			RelativeLayout group_layout = (RelativeLayout) RelativeLayout
					.inflate(getActivity().getBaseContext(),
							R.layout.myteam_list_group, null);
			RelativeLayout layout = (RelativeLayout) group_layout
					.findViewById(R.id.group_layout);
			ImageView logo = (ImageView) group_layout
					.findViewById(R.id.group_logo);
			TextView group_title = (TextView) group_layout
					.findViewById(R.id.group_title);
			TextView group_text = (TextView) group_layout
					.findViewById(R.id.group_text);
			ImageView group_state = (ImageView) group_layout
					.findViewById(R.id.group_state);
			// 设置对应组标题
			group_title.setText(group_title_arry[group_position]);
			String groupName = group_title_arry[group_position];
			// An odd count shows the up arrow. Otherwise this group's own count is even, so the
			// loop finds at least one even slot and always sets the down arrow.
			if ((group_checked[group_position] % 2) == 1) {
				group_state.setBackgroundResource(group_state_array[1]);
			} else {
				for (int i : group_checked) {
					if (i == 0 || i % 2 == 0) {
						group_state.setBackgroundResource(group_state_array[0]);
					}
				}
			}
			// 返回组layout
			return group_layout;
		}

		// Also inflates a fresh row on every call. The row's text comes from child_text_array at
		// the same two positions.
		@Override
		public View getChildView(int group_position, int child_position,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// 定义对应的子类项RelativeLayout
			RelativeLayout child_layout = (RelativeLayout) RelativeLayout
					.inflate(getActivity().getBaseContext(),
							R.layout.myteam_list_child, null);
			TextView child_text = (TextView) child_layout
					.findViewById(R.id.child_text);
			// The label is final so the click listener can choose its action by comparing text.
			// Renaming a label in child_text_array without changing the matching branch below
			// disables that action.
			final String name = child_text_array[group_position][child_position];
			RelativeLayout rl_secondChild = (RelativeLayout) child_layout
					.findViewById(R.id.rl_secondChild);
			// The listener is on rl_secondChild inside the row, so the actions run from this
			// listener rather than from onChildClick.
			rl_secondChild.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if ("发起活动".equals(name)) {
						// Starts the activity only once teamId is non-null and non-empty, which
						// holds only after a successful myTeam response.
						if (teamId != null && !"".equals(teamId)) {
							getActivity().startActivity(
									new Intent(getActivity(),
											ActiviesLaunchActivity.class)
											.putExtra("teamId", teamId));
						}

					} else if ("发布资讯".equals(name)) {
						if (teamId != null && !"".equals(teamId)) {
							getActivity().startActivity(
									new Intent(getActivity(),
											TeamPublishInfoActivity.class).putExtra(
											"teamId", teamId));
						}
					} else if ("邀请球友加入球队".equals(name)) {
						// Passes type "teamFriend" together with teamId to SelectPersionActivity.
						if (teamId != null && !"".equals(teamId)) {
							getActivity()
									.startActivity(
											new Intent(getActivity(),
													SelectPersionActivity.class)
													.putExtra("type",
															"teamFriend")
													.putExtra("teamId", teamId));
						}
					} else if ("球队资料更新".equals(name)) {
						Log.e("teamUpdateUrl", String.valueOf(teamUpdateUrl));
						// Appends the active account's user id as a query parameter. For example,
						// a URL ending "?id=7" with user id 42 becomes
						// "?id=7&queryBean.userId=42".
						if (!"".equals(teamUpdateUrl) && teamUpdateUrl != null) {
							getActivity()
									.startActivity(
											new Intent(
													getActivity(),
													UploadPhotoWebViewActivity.class)
													.putExtra("title",
															"球队资料更新")
													.setData(
															Uri.parse(teamUpdateUrl
																	+ "&queryBean.userId="
																	+ GolfApplication
																			.getsInstance()
																			.getActiveAccount()
																			.getUserId())));
						}
					} else if ("移除队员".equals(name)) {
						// The remove URL goes unchanged as intent data to TeamNoticeActivity, with
						// a fixed title.
						if (!"".equals(teamRemoveUrl)
								&& teamRemoveUrl != null) {
							getActivity()
									.startActivity(
											new Intent(getActivity(),
													TeamNoticeActivity.class)
													.putExtra("title", "移除队员")
													.setData(Uri
															.parse(teamRemoveUrl)));
						}
					} else if ("进入聊天室".equals(name)) {
						// Opens the team chat with chatType 2, teamChatID as groupId, and
						// teamOrClub set to "team".
						if (teamChatID != null && !"".equals(teamChatID)) {
							getActivity()
									.startActivity(
											new Intent(getActivity(),
													ChatActivity.class)
													.putExtra("chatType", 2)
													.putExtra("groupId",
															teamChatID)
													.putExtra("teamId", teamId)
													.putExtra("teamOrClub",
															"team"));
						}

					}
				}
			});
			child_text.setText(child_text_array[group_position][child_position]);
			return child_layout;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	};

	/**
	 * Reached through the injector's debouncing listener. rl_Activies is the only id bound to it,
	 * so the default branch does nothing.
	 */
	@OnClick({ R.id.rl_Activies })
	public void OnClick(View view) {
		switch (view.getId()) {
		case R.id.rl_Activies:
			Log.e("teamEventUrl", String.valueOf(teamEventUrl));
			// Opens teamEventUrl in WebViewActivity only when the response has supplied a
			// non-empty value.
			if (!"".equals(teamEventUrl) && teamEventUrl != null) {
				getActivity().startActivity(
						new Intent(getActivity(), WebViewActivity.class)
								.putExtra("title", "我的球队活动").setData(
										Uri.parse(teamEventUrl)));
			}
			break;
		default:
			break;
		}
	}
}
