/*
 * Runs the combined search screen, where the input box swaps the content area between
 * ZongHeFragment, which shows history, and ZongHeResulFragment, which shows results for a keyword.
 * History is a string set in SharedPreferences under "key_zonghe_list". saveHistory and
 * removeItemRecord rewrite that set and then ask ZongHeFragment to redraw, but only while it is
 * attached. The search button's label doubles as state: "搜索" while text is present, "取消" once the
 * box is emptied, and a click while it reads "取消" closes the screen.
 */
package www.project.golf.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import www.project.golf.R;
import www.project.golf.fragment.SearchFragment;
import www.project.golf.fragment.SearchResultFragment;
import www.project.golf.fragment.ZongHeFragment;
import www.project.golf.fragment.ZongHeResulFragment;
import www.project.golf.util.LogUtil;
import www.project.golf.util.SharedPreferencesHelper;

/**
 * 综合搜索页面
 *
 */
public class ZongHeSouSuoActivity extends BackBaseActivity {

	private static final int VOICE_RECOGNITION_REQUEST_CODE = 1;
	private AutoCompleteTextView search_input;

	private Button btn_search;
	private SharedPreferencesHelper spf;
	/**
	 * Kept across swaps, so clearing the input brings back the same history fragment.
	 */
	private ZongHeFragment zongHeFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_zonghe_search);

		spf = SharedPreferencesHelper.getInstance(this);
		initView();
		zongHeFragment = ZongHeFragment.newInstance();
		getSupportFragmentManager().beginTransaction().replace(R.id.ll_zonghe_container, zongHeFragment).commitAllowingStateLoss();
		// The clear button empties the input, which through afterTextChanged restores the history
		// view.
		findViewById(R.id.delete_video_name).setOnClickListener(this);
	}


	private void initView() {
		search_input = (AutoCompleteTextView) findViewById(R.id.av_zonghe_search_input);
		search_input.addTextChangedListener(textWatcher);

		btn_search = (Button) findViewById(R.id.btn_zonghe_search);
		btn_search.setOnClickListener(this);

	}

	
	private TextWatcher textWatcher = new TextWatcher(){

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// count > 0 means characters were inserted, so the button turns into a search action.
			if(count>0){
				btn_search.setText("搜索");
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			 // The clear icon is visible only while there is text.
			 findViewById(R.id.delete_video_name).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
			 if(s.toString().length()>0){
				 btn_search.setText("搜索");
			 }else{
				 //取消操作
				  if(LogUtil.DEBUG){
					  LogUtil.d("取消按钮");
				  } 
				  if(zongHeFragment==null){
					  zongHeFragment = ZongHeFragment.newInstance();
				  }
				  // Emptying the box returns to the history view and turns the button into cancel.
				  getSupportFragmentManager().beginTransaction().replace(R.id.ll_zonghe_container, zongHeFragment).commitAllowingStateLoss();
				  btn_search.setText("取消");
			 }
			
		}
		
	};


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.delete_video_name:
			search_input.setText("");
			break;
			
		case R.id.btn_zonghe_search:
				// History is saved first; saveHistory ignores empty text.
				saveHistory(search_input.getText().toString());			
	
				if(btn_search.getText().toString().equals("取消")){
					finish();
				}
				goSearch(search_input.getText().toString());
			break;

		default:
			break;
		}
	}
	
	/**
	 * 跳转到搜索结果
	 */
	public void goSearch(String parms){	
		// An empty keyword leaves the current view unchanged.
		if(!TextUtils.isEmpty(parms)){
			getSupportFragmentManager().beginTransaction().replace(R.id.ll_zonghe_container, ZongHeResulFragment.newInstance(parms)).commitAllowingStateLoss();
		}
	}


	/**
	 * 填入搜索内容
	 */
	public void setSearchKey(String key){
		if(search_input!=null){
			search_input.setText(key);
		}
	}
	
	
	
	/**
	 * 保存历史记录
	 */
	public void saveHistory(String s) {
		if (TextUtils.isEmpty(s)) {
			return;
		}
		if(spf!=null){
			// A new set holds the keyword plus every stored entry, so a repeated search adds no
			// duplicate and order is not kept.
			Set<String> lists = new HashSet<String>();
			lists.add(s);
			Set<String> tempLists = spf.getSetValue("key_zonghe_list", null);
			if(tempLists==null){
				spf.setValue("key_zonghe_list", lists);
			}else{
				Iterator<String> iter = tempLists.iterator(); 
				while(iter.hasNext()){
					lists.add(iter.next());
				}
				if(LogUtil.DEBUG){
					LogUtil.d("histroty list size:"+lists.size());
				}
				spf.setValue("key_zonghe_list", lists);
			}
			refreshHistory();
		}
	}
	
	
	/**
	 * 删除子条目
	 */
	public void removeItemRecord(String key){
		if (TextUtils.isEmpty(key)||spf==null) {
			return;
		}
		// The stored set is searched for an equal entry, which is removed. The key is then cleared
		// and the set written back, so an unknown key rewrites the set unchanged.
		Set<String> tempLists = spf.getSetValue("key_zonghe_list", null);
		String temp=null;
		if(tempLists!=null){
			Iterator<String> iter = tempLists.iterator(); 
				while(iter.hasNext()){
					String next= iter.next();
					if(key.equals(next)){
						temp=next;
						break;
					}
				}
			if(!TextUtils.isEmpty(temp)){
				if(LogUtil.DEBUG){
					LogUtil.d("已经删除集合"+temp);
				}
				tempLists.remove(temp);
			}
			if(LogUtil.DEBUG){
				LogUtil.d("histroty list size:"+tempLists.size());
			}
			spf.remove("key_zonghe_list");
			spf.setValue("key_zonghe_list", tempLists);
			refreshHistory();
		}
	}

	private void refreshHistory() {
		// Skipped when the history fragment is not attached, such as while results are shown.
		if(zongHeFragment!=null&&zongHeFragment.isAdded()){
			zongHeFragment.updateHistory();
		}
	}
	
	
	/*
	 * 切换到搜索结果和搜索中间页
	 */
	public void toSearchResult(String key){
		addFragment(R.id.container, SearchResultFragment.newInstance(key));
	}
	
	/**
	 * 切换到搜索和搜索中间页
	 */
	public void toSearch(String key){
		// Puts the cursor at the end of the inserted key.
		search_input.setText(key);
		search_input.setSelection(key.length());

		Fragment fragment = getFragmentById(R.id.container);
		if(search_input != null) {
			// A non-blank key is passed to whichever search fragment is in R.id.container; a blank
			// key goes back.
			if(key != null && key.trim().length()>0) {
				if(fragment instanceof SearchFragment) {
					((SearchFragment)fragment).toSearch(key);
				} else if(fragment instanceof SearchResultFragment) {
					((SearchResultFragment)fragment).toSearch(key);
				}
			} else {
				goBack();
			}
		}
	}
	
	/*
	 * 设置输入框提示
	 */
	public void setInputHint(String hint) {
		search_input.setHint(hint);
	}

}
