/*
 * Search screen with an input box whose button switches between search and cancel. onCreate shows
 * SearchFragment in the container. Pressing search replaces it with a WebViewFragment that loads
 * either the information or the video search URL, chosen by the "type" extra, and saves the query
 * to history. Fragments call back in through toSearch, toSearchResult and setInputHint.
 * onBackStackChanged reloads SearchFragment's history whenever that fragment is back on top. The
 * type extra is read again on each search, so it stays in use for the whole life of the activity.
 */
package www.project.golf.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import www.project.golf.R;
import www.project.golf.Service.SearchHistoryService;
import www.project.golf.adapter.SearchAdapter;
import www.project.golf.fragment.SearchFragment;
import www.project.golf.fragment.SearchResultFragment;
import www.project.golf.fragment.WebViewFragment;
import www.project.golf.util.HttpRequest;

public class SearchActivity extends BackBaseActivity{
	
	/**
	 * Request code that matches the speech recognizer's result in onActivityResult.
	 */
	private static final int VOICE_RECOGNITION_REQUEST_CODE = 1;
	
	private AutoCompleteTextView search_input;
	private Button btn_search;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_search);
		initView();
		// Only type "information" is passed to SearchFragment; any other type, or no type at all,
		// gives the default SearchFragment.
		if(getIntent().hasExtra("type")){
			if(getIntent().getStringExtra("type").equals("information")){
				getSupportFragmentManager().beginTransaction().replace(R.id.container, SearchFragment.newInstance(getIntent().getStringExtra("type"))).commitAllowingStateLoss();
			}else{
				getSupportFragmentManager().beginTransaction().replace(R.id.container, SearchFragment.newInstance()).commitAllowingStateLoss();
			}
		}else{
			getSupportFragmentManager().beginTransaction().replace(R.id.container, SearchFragment.newInstance()).commitAllowingStateLoss();
		}
	
		
		// The clear icon is shown only while the input has text, which afterTextChanged controls.
		findViewById(R.id.delete_video_name).setOnClickListener(this);
	}
	
	private void initView(){
		search_input = (AutoCompleteTextView) findViewById(R.id.search_input);
		search_input.setAdapter(new SearchAdapter<String>(this,R.layout.autocomplete_textview_dropdown_item));
		search_input.addTextChangedListener(textWatcher);
		btn_search = (Button) findViewById(R.id.search_btn);
		btn_search.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.search_btn:
			// The button label is the mode: "取消" means the input is empty and closes the screen;
			// otherwise the text is searched.
			if(btn_search.getText().toString().equals("取消")){
				this.finish();
			}else{
				String type = getIntent().getStringExtra("type");
				if("information".equals(type)){
					// The query is URL-encoded twice: a space becomes "+" after the first pass and
					// "%2B" after the second, and a "%E4" byte from the first pass becomes
					// "%25E4".
					getSupportFragmentManager().beginTransaction().replace(R.id.container, WebViewFragment.newInstance(HttpRequest.CONTENT_SEARCH_URL + URLEncoder.encode(URLEncoder.encode(search_input.getText().toString())),false)).commitAllowingStateLoss();
				}else {
					getSupportFragmentManager().beginTransaction().replace(R.id.container, WebViewFragment.newInstance(HttpRequest.VIDEO_SEARCH_URL + URLEncoder.encode(URLEncoder.encode(search_input.getText().toString())),false)).commitAllowingStateLoss();
				}
				// The raw, unencoded text is what goes into search history.
				new SearchHistoryService(this).insertSearchingTable(search_input.getText().toString());
			}
			break;
		case R.id.delete_video_name:
			search_input.setText("");
			break;
		default:
			break;
		}
	}
	
	/**
	 * Starts the system speech recognizer; the recognised text comes back through onActivityResult
	 * with VOICE_RECOGNITION_REQUEST_CODE.
	 */
	private void voiceSearch(){
        //新建语音识别的意图
        Intent intent = new Intent(android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        //设置语音识别的模式，这里使用的是自由方式
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        //设置有语音提示
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,"请开始说话");
        //开始
        this.startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
	}
	
	/**
	 * Returns true when at least one installed activity handles ACTION_RECOGNIZE_SPEECH, so
	 * callers can check for a recognizer before starting voiceSearch.
	 */
	private boolean isSupportVoiceSearch() {
		//判断是否有提供语音识别功能的引擎存在
		PackageManager pm = this.getPackageManager();
		List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
		if(activities != null && activities.size() > 0 )
			return true;
		else
			return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == VOICE_RECOGNITION_REQUEST_CODE){
			if(resultCode == RESULT_OK){
				//得到语音识别，拿到语音识别的转换结果，结果保存在一个数组中
				ArrayList<String> returns = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				//取第一个最像的转换结果
				if(returns.size() > 0){
					Message msg = new Message();
					msg.obj = returns.get(0);
					// Setting the text also fires the TextWatcher, which updates the button label
					// and clear icon, and the cursor is then moved to the end of the recognised
					// text.
					search_input.setText(returns.get(0));
					search_input.setSelection(returns.get(0).length());
				}
			}
		}
	}

	/**
	 * Keeps the button label and clear icon in step with the input: any text gives "搜索" and a
	 * visible clear icon, and empty text gives "取消" with the icon hidden.
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// onTextChanged reacts only to inserted characters; afterTextChanged below also covers
			// deletions, including clearing the box.
			if(count > 0){
				btn_search.setText("搜索");
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			findViewById(R.id.delete_video_name)
			.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
			if(s.toString().length()>0){
				btn_search.setText("搜索");
			}else{
				btn_search.setText("取消");
			}

		}
	};

	/**
	 * Pushes a SearchResultFragment for the key over the current container through addFragment.
	 */
	public void toSearchResult(String key){
		addFragment(R.id.container, SearchResultFragment.newInstance(key));
	}
	
	/**
	 * Puts the key in the input box, then forwards it to whichever search fragment is on top, or
	 * goes back one step for a blank key. The text is set first, so the box already shows the key
	 * when the fragment runs its search.
	 */
	public void toSearch(String key){
		search_input.setText(key);
		search_input.setSelection(key.length());
		Fragment fragment = getFragmentById(R.id.container);
		if(null != search_input){
			// Keys made only of spaces count as blank: "  " trims to length 0 and leads to goBack.
			if(null != key && key.trim().length() > 0){
				if(fragment instanceof SearchFragment){
					((SearchFragment)fragment).toSearch(key);
				}else if(fragment instanceof SearchResultFragment){
					((SearchResultFragment)fragment).toSearch(key);
				}
			}else{
				this.goBack();
			}
		}
	}
	public void setInputHint(String hint){
		search_input.setHint(hint);
	}
	
	/**
	 * Runs after each back-stack change. When popping returns to SearchFragment, its history list
	 * is reloaded and picks up queries saved while results were shown.
	 */
	@Override
	public void onBackStackChanged() {
		super.onBackStackChanged();
		Fragment fragment = getFragmentById(R.id.container);
		if(null != fragment && fragment instanceof SearchFragment){
			((SearchFragment)fragment).refreshHistory();
		}
	}
}
