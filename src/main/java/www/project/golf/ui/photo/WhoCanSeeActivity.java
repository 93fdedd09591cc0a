/*
 * Lets the user pick one of four visibility choices, stored as 0 to 3 under the preference key
 * WHOCANSEE, shown as four radio buttons kept in sync by hand. onCreate checks the button matching
 * the stored value. Each row tap updates radioChecked and sets all four buttons. Picking PART or
 * DONT with no stored names opens SelectPersionActivity, and onResume later shows whatever that
 * screen saved under PART_NAME or DONT_NAME.
 */
package www.project.golf.ui.photo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import www.project.golf.R;
import www.project.golf.ui.BackBaseActivity;
import www.project.golf.util.SharedPreferencesHelper;

public class WhoCanSeeActivity extends BackBaseActivity{
	/**
	 * The four codes used by radioChecked and the WHOCANSEE preference are 0 public, 1 private, 2
	 * part and 3 dont.
	 */
	private static int PUBLICK=0;
	private static int PRIVATE=1;
	private static int PART=2;
	private static int DONT=3;
	/**
	 * The choice on screen; each new screen starts from the stored "WHOCANSEE".
	 */
	private static int radioChecked = PUBLICK;
	
	@InjectView(R.id.rb_public)
	RadioButton rb_public;
	@InjectView(R.id.rb_private)
	RadioButton rb_private;
	@InjectView(R.id.rb_part)
	RadioButton rb_part;
	@InjectView(R.id.rb_dont)
	RadioButton rb_dont;
	
	@InjectView(R.id.rl_PartContent)
	RelativeLayout rl_PartContent;
	@InjectView(R.id.rl_DontNameContent)
	RelativeLayout rl_DontNameContent;
	
	@InjectView(R.id.tv_PartContent)
	TextView tv_PartContent;
	@InjectView(R.id.tv_DontNameContent)
	TextView tv_DontNameContent;
	
	/**
	 * Set in onCreate before onResume or OnClick read it, and both rely on it being non-null.
	 */
	private SharedPreferencesHelper sph;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_whocansee);
		ButterKnife.inject(this);
		sph = SharedPreferencesHelper.getInstance(this);
		// A stored value outside 0 to 3 leaves all four buttons below unchecked.
		radioChecked = sph.getIntValue("WHOCANSEE");
		rb_public.setChecked(radioChecked == PUBLICK);
		rb_private.setChecked(radioChecked == PRIVATE);
		rb_part.setChecked(radioChecked == PART);
		rb_dont.setChecked(radioChecked == DONT);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes both name lists each time the screen comes back, so names picked in
		// SelectPersionActivity show up without recreating this screen.
		tv_PartContent.setText(sph.getValue("PART_NAME"));
		tv_DontNameContent.setText(sph.getValue("DONT_NAME"));
		// For PUBLICK or PRIVATE neither branch runs, and both panels keep their current
		// visibility. For example, tapping rl_part with an empty PART_NAME sets radioChecked to 2
		// and opens the picker; on return, this branch shows rl_PartContent.
		if(radioChecked == PART){
			rl_PartContent.setVisibility(View.VISIBLE);
			rl_DontNameContent.setVisibility(View.GONE);
		}else if(radioChecked == DONT){
			rl_PartContent.setVisibility(View.GONE);
			rl_DontNameContent.setVisibility(View.VISIBLE);
		}
	}
	
	@OnClick({R.id.tv_back,R.id.rl_public,R.id.rl_PartContent,R.id.rl_dont,
		R.id.rl_private,R.id.rl_DontNameContent,R.id.rl_part,R.id.tv_done})
	public void OnClick(View v){
		switch(v.getId()){
		case R.id.tv_back:
			finish();
			break;
		case R.id.tv_done:
			// Only tv_done writes the choice to preferences; tv_back leaves the stored value
			// unchanged.
			sph.setValue("WHOCANSEE", radioChecked);
			finish();
			break;
		case R.id.rl_public:
			radioChecked = PUBLICK;
			// Every case sets all four buttons explicitly, so exactly one stays checked whatever
			// was checked before.
			rb_public.setChecked(true);
			rb_private.setChecked(false);
			rb_part.setChecked(false);
			rb_dont.setChecked(false);
			
			rl_PartContent.setVisibility(View.GONE);
			rl_DontNameContent.setVisibility(View.GONE);
			break;
		case R.id.rl_private:
			radioChecked = PRIVATE;
			rb_public.setChecked(false);
			rb_private.setChecked(true);
			rb_part.setChecked(false);
			rb_dont.setChecked(false);
			
			rl_PartContent.setVisibility(View.GONE);
			rl_DontNameContent.setVisibility(View.GONE);
			break;
		case R.id.rl_part:
			radioChecked = PART;
			rb_public.setChecked(false);
			rb_private.setChecked(false);
			rb_part.setChecked(true);
			rb_dont.setChecked(false);
			// With no stored names, the picker opens and the panel waits for onResume to show it.
			// Otherwise the panel with the stored names is shown at once.
			if("".equals(sph.getValue("PART_NAME"))){
				startActivity(new Intent(this, SelectPersionActivity.class).putExtra("type", "Part"));
			}else{
				rl_PartContent.setVisibility(View.VISIBLE);
				rl_DontNameContent.setVisibility(View.GONE);
			}
			break;
		case R.id.rl_PartContent:
			// Reopens the picker to change the names, leaving radioChecked as it is.
			startActivity(new Intent(this, SelectPersionActivity.class).putExtra("type", "Part"));
			break;
		case R.id.rl_dont:
			radioChecked = DONT;
			rb_public.setChecked(false);
			rb_private.setChecked(false);
			rb_part.setChecked(false);
			rb_dont.setChecked(true);
			if("".equals(sph.getValue("DONT_NAME"))){
				startActivity(new Intent(this, SelectPersionActivity.class).putExtra("type", "Dont"));
			}else{
				rl_PartContent.setVisibility(View.GONE);
				rl_DontNameContent.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.rl_DontNameContent:
			startActivity(new Intent(this, SelectPersionActivity.class).putExtra("type", "Dont"));
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}	

}
