/*
 * Shows a searchable city list and saves the chosen city in shared preferences. onCreate needs a
 * ScheduleHome in the "citys" extra. A background task builds contactList from it while the
 * progress dialog shows, then initView sets up the adapter, item clicks and the search box. Each
 * text change cancels the unfinished search task and starts a new one. That task filters
 * contactList into filterList and swaps in a new adapter. The "type" extra chooses the preference
 * keys for a selection, and for schedule selections fromType chooses which screen opens next.
 */
package www.project.golf.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import www.project.golf.R;
import www.project.golf.model.ScheduleHome;
import www.project.golf.model.ScheduleHomeAllCity;
import www.project.golf.ui.citylist.adapter.CityAdapter;
import www.project.golf.ui.citylist.data.CityData;
import www.project.golf.ui.citylist.model.CityItem;
import www.project.golf.ui.citylist.widget.ContactItemInterface;
import www.project.golf.ui.citylist.widget.ContactListViewImpl;
import www.project.golf.util.DeviceUtils;
import www.project.golf.util.LogUtil;
import www.project.golf.util.SharedPreferencesHelper;

public class CityListActivity extends BackBaseActivity implements TextWatcher, View.OnClickListener {
    private ScheduleHome scheduleHome;
    private List<ScheduleHomeAllCity> scheduleHomeAllCityList;

    /**
     * SearchListTask uses this to build adapters, since this inside the task is the task.
     */
    private Context context_ = this;
    private ContactListViewImpl listview;
    private EditText searchBox;
    private String searchString;
    /**
     * Guards the swap of filterList and inSearchMode in SearchListTask.onPostExecute.
     */
    private Object searchLock = new Object();
    /**
     * True while the search keyword is non-empty. It makes item clicks index filterList instead of
     * contactList, matching the adapter on screen.
     */
    boolean inSearchMode = false;
    /**
     * The latest search. It is cancelled when newer text arrives, so a stale result never replaces
     * a newer one.
     */
    private SearchListTask curSearchTask = null;
    /**
     * Starts empty in onCreate and is replaced whole by each search result.
     */
    List<ContactItemInterface> filterList;
    /**
     * Full city list, assigned by getCityListTask. It stays null until that task has run.
     */
    public List<ContactItemInterface> contactList;
    private TextView custom_title;//自定义标题
    private LinearLayout action_bar_back;//返回按钮
    private SharedPreferencesHelper sph;
    private static final String TAG = "MainActivity2";
    /**
     * Comes from the "type" extra and defaults to 0. Zero matches no TYPE_ constant, so a click
     * then only hides the keyboard and finishes.
     */
    private int type = 0;
    public final static int TYPE_SCHEDULE =1;
    public final static int TYPE_MEET =2;//赛事类型
    public final static int TYPE_MEETLAUNCH =3;//发起赛事
    /**
     * Comes from the optional "from_type" extra and stays 0 when absent. Only schedule selections
     * use it: 3 and 4 open ScheduleActivity and 5 opens MainActivity, each with its own action.
     */
    private int fromType;//从哪个页面进入

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.citylist);

        filterList = new ArrayList<ContactItemInterface>();
        action_bar_back = (LinearLayout) findViewById(R.id.action_bar_back);
        action_bar_back.setOnClickListener(this);
        custom_title = (TextView) findViewById(R.id.custom_title);
        custom_title.setText("城市列表");

        if (getIntent().hasExtra("from_type")) {
             fromType=getIntent().getIntExtra("from_type", 0);
        }
        // Without the "citys" extra there is nothing to list, so the screen shows a toast and
        // closes.
        if (getIntent().hasExtra("citys")) {
            scheduleHome = (ScheduleHome) getIntent().getSerializableExtra("citys");
            type = getIntent().getIntExtra("type", 0);
            getCityListsThread(scheduleHome);
        } else {
            Toast.makeText(CityListActivity.this, "无法获取城市列表！", Toast.LENGTH_SHORT).show();
            CityListActivity.this.finish();
        }
    }


    /**
     * Runs only from getCityListTask.onPostExecute, after contactList exists. The sph set here is
     * what the click handler and saveHistory depend on.
     */
    public void initView() {
        sph = SharedPreferencesHelper.getInstance(this);
        CityAdapter adapter = new CityAdapter(this, R.layout.city_item, contactList,
                R.layout.activity_citylist_header,type,fromType);
        listview = (ContactListViewImpl) findViewById(R.id.listview);
        listview.setFastScrollEnabled(true);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View v, int position, long id) {
                if (LogUtil.DEBUG) {
                    LogUtil.d("click item:" + position);
                }
                // 跳过列表头
                if (position == 0) {
                    // Position 0 is the header row and selects nothing.
                    return;
                }
                // Position 0 is the header, so 1 maps to item 0, and 5 maps to 4.
                position = position - 1;
                List<ContactItemInterface> contactList_ = null;
                // Reads from the same list the current adapter shows, so the adjusted position
                // lines up.
                if (inSearchMode) {
                    contactList_ = filterList;
                } else {
                    contactList_ = contactList;
                }
                // A schedule pick is stored under the COURT_ keys and added to history. fromType
                // may then open a screen, and a local broadcast asks listeners to reload the court
                // list.
                if(type==TYPE_SCHEDULE){
                    sph.setValue("COURT_PROVINCEID", contactList_.get(position).getItemProvinceId());
                    sph.setValue("COURT_CITYID", contactList_.get(position).getItemCityId());
                    sph.setValue("COURT_CITY", contactList_.get(position).getDisplayInfo());
                    sph.setValue("COURT_ISCITY", contactList_.get(position).getItemIsCity());
                    saveHistory(contactList_.get(position));
                    if(3==fromType){
                        CityListActivity.this.startActivity(new Intent(CityListActivity.this, ScheduleActivity.class).setAction("from_type_sourt_choose"));
                    }else if(4==fromType){
                        CityListActivity.this.startActivity(new Intent(CityListActivity.this, ScheduleActivity.class).setAction("from_type_pratice_choose"));
                    }else if(5==fromType){
                        CityListActivity.this.startActivity(new Intent(CityListActivity.this, MainActivity.class).setAction("from_type_main_tab_choose"));
                    }

                    LocalBroadcastManager.getInstance(CityListActivity.this).sendBroadcast(new Intent().setAction("update_court_list_action"));
                    LogUtil.d(contactList_.get(position).getDisplayInfo() + "--" + contactList_.get(position).getItemCityId());
                }else if(type==TYPE_MEET){
                    sph.setValue("MEET_PROVINCEID", contactList_.get(position).getItemProvinceId());
                    sph.setValue("MEET_CITYID", contactList_.get(position).getItemCityId());
                    sph.setValue("MEET_CITY", contactList_.get(position).getDisplayInfo());
                    sph.setValue("MEET_ISCITY", contactList_.get(position).getItemIsCity());
                }else if(type== TYPE_MEETLAUNCH){
                    sph.setValue("MEETLAUNCH_PROVINCEID", contactList_.get(position).getItemProvinceId());
                    sph.setValue("MEETLAUNCH_CITYID", contactList_.get(position).getItemCityId());
                    sph.setValue("MEETLAUNCH_CITY", contactList_.get(position).getDisplayInfo());
                    sph.setValue("MEETLAUNCH_ISCITY", contactList_.get(position).getItemIsCity());
                }
                // The keyboard is hidden before the activity closes.
                DeviceUtils.hideSoftInput(CityListActivity.this);
                CityListActivity.this.finish();
            }
        });

        searchBox = (EditText) findViewById(R.id.input_search_query);
        searchBox.clearFocus();
        searchBox.addTextChangedListener(this);
    }

    /**
     * Builds a horizontal row holding four empty wrap-content TextViews.
     */
    private View getItemView() {
        LinearLayout contentItemContainer;
        contentItemContainer = new LinearLayout(this);
        contentItemContainer.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentItemContainer.setLayoutParams(p1);
        TextView tv1 = new TextView(this);
        TextView tv2 = new TextView(this);
        TextView tv3 = new TextView(this);
        TextView tv4 = new TextView(this);
        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentItemContainer.addView(tv1, p);
        contentItemContainer.addView(tv2, p);
        contentItemContainer.addView(tv3, p);
        contentItemContainer.addView(tv4, p);
        return contentItemContainer;
    }

    /**
     * 保存历史记录
     */
    private void saveHistory(ContactItemInterface contactItemInterface) {
        // A null item is ignored.
        if (contactItemInterface != null) {
            String itemProvinceId = contactItemInterface.getItemProvinceId();
            String itemCityId = contactItemInterface.getItemCityId();
            String displayInfo = contactItemInterface.getDisplayInfo();
            String itemIsCity = contactItemInterface.getItemIsCity();

            Set<String> lists = new HashSet<>();
            // Each entry is "provinceId:cityId:name:isCity". For example, province 10, city 1001,
            // name Alpha and isCity 1 give "10:1001:Alpha:1".
            lists.add(itemProvinceId + ":" + itemCityId + ":" + displayInfo + ":" + itemIsCity);
            // Earlier entries are copied into a new set, which is then written back. Being a
            // HashSet, repeated picks collapse into one entry and no order is kept.
            Set<String> tempLists = sph.getSetValue("key_city_list", null);
            if (tempLists == null) {
                sph.setValue("key_city_list", lists);
            } else {
                Iterator<String> it = tempLists.iterator();
                while (it.hasNext()) {
                    lists.add(it.next());
                }
                sph.setValue("key_city_list", lists);
            }
        }
    }

    private void getCityListsThread(ScheduleHome scheduleHome) {
        new getCityListTask().execute(new ScheduleHome[]{scheduleHome});
    }

    /**
     * 获取城市列表
     */
    private class getCityListTask extends AsyncTask<ScheduleHome, Void, List<ContactItemInterface>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog shows before the background work and is dismissed in onPostExecute.
            showProgressDialog();
        }

        @Override
        protected List<ContactItemInterface> doInBackground(ScheduleHome... params) {

            // The field is assigned on the background thread. onPostExecute then reads it on the
            // main thread.
            contactList = CityData.getSampleContactList(params[0].getData().getAll_city(), type);
            return contactList;
        }

        @Override
        protected void onPostExecute(List<ContactItemInterface> contactItemInterfaces) {
            disMissProgressDialog();
            contactList = contactList;
            initView();


        }
    }

    /**
     * 查询列表
     */
    private class SearchListTask extends AsyncTask<String, Void, String> {
        /**
         * Computed in the background and applied to the activity only in onPostExecute, on the
         * main thread.
         */
        private List<ContactItemInterface> resultList;
        private boolean resultSearchMode;

        @Override
        protected String doInBackground(String... params) {

            List<ContactItemInterface> newFilterList = new ArrayList<ContactItemInterface>();
            String keyword = params[0];
            // An empty keyword leaves search mode with an empty result, and onPostExecute then
            // puts back the full-list adapter.
            boolean newSearchMode = (keyword.length() > 0);

            if (newSearchMode) {
                // get all the items matching this
                for (ContactItemInterface item : contactList) {
                    CityItem contact = (CityItem) item;
                    boolean isPinyin = false, isNickname = false;
                    // The keyword is already upper-cased, so the full name is upper-cased too and
                    // matches ignoring case. For example, "abc" becomes "ABC" and matches "B". The
                    // nickname is compared as it is.
                    if (contact.getFullName().toUpperCase().indexOf(keyword) > -1
                           ) {
                        isPinyin = true;
                    }

                    if (contact.getNickName().indexOf(keyword) > -1) {
                        isNickname = true;
                    }

                    if (isPinyin || isNickname) {
                        newFilterList.add(item);
                    }
                }
            }
            resultList = newFilterList;
            resultSearchMode = newSearchMode;
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // Each result builds a fresh adapter, and search mode is set on both the adapter and
            // the list view.
            synchronized (searchLock) {
                filterList = resultList;
                inSearchMode = resultSearchMode;
                if (inSearchMode) {
                    CityAdapter adapter = new CityAdapter(context_, R.layout.city_item, filterList,
                            R.layout.activity_citylist_header,type,fromType);
                    adapter.setInSearchMode(true);
                    listview.setInSearchMode(true);
                    listview.setAdapter(adapter);
                } else {
                    CityAdapter adapter = new CityAdapter(context_, R.layout.city_item, contactList,
                            R.layout.activity_citylist_header,type,fromType);
                    adapter.setInSearchMode(false);
                    listview.setInSearchMode(false);
                    listview.setAdapter(adapter);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button reacts, by closing the screen.
        switch (v.getId()) {
            case R.id.action_bar_back:
                CityListActivity.this.finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed and upper-cased, so " ab " searches "AB".
        searchString = searchBox.getText().toString().trim().toUpperCase();

        if (curSearchTask != null && curSearchTask.getStatus() != AsyncTask.Status.FINISHED) {
            try {
                // A cancelled AsyncTask does not run onPostExecute, so the older search's result
                // is dropped.
                curSearchTask.cancel(true);

            } catch (Exception e) {
                Log.i(TAG, "Fail to cancel running search task");
            }
        }
        // Each text change starts its own task.
        curSearchTask = new SearchListTask();
        curSearchTask.execute(new String[]{searchString});
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
