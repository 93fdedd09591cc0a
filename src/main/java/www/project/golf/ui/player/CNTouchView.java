/*
 * A gesture layer over a video player that turns touches into clicks or percentage adjustments.
 * onTouchEvent records where the touch went down, treats a release with little travel as a click,
 * and otherwise locks the gesture to vertical or horizontal once travel passes a threshold. A
 * vertical drag in the left quarter changes brightness and one in the right quarter changes
 * volume. A horizontal drag seeks. Each change goes to the VideoTouchListener as a delta from the
 * last reported percentage, and change_percentage carries that running value between move events
 * until the gesture ends.
 */
package www.project.golf.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import www.project.golf.R;
import www.project.golf.util.StringUtils;

public class CNTouchView extends RelativeLayout {
	private boolean left_area;
	private boolean right_area;
	private boolean ud_move;
	private boolean lr_move;
	private boolean return_clivk;
	private int first_x;
	private  int first_y;
	/**
	 * Pixel travel needed before a drag is locked to a direction.
	 */
	private static final int boundary =50;
	/**
	 * Last percentage reported in this gesture; it is reset to 0 on up or cancel, so each gesture
	 * measures its deltas from the down point.
	 */
	private int change_percentage;
	private  FrameLayout operation_volume_brightness ;
	private  ImageView operation_bg;
	private  ImageView operation_percent;
    private VideoTouchListener listener;
	private TextView touch_progress;
	public CNTouchView(Context context) {
		this(context, null);
	}
	public CNTouchView(Context context, AttributeSet attrs) {
		this(context, attrs,0);

	}
    public CNTouchView(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.cnplayer_touchview, this);
		init();
    }
	private void init(){
		touch_progress=(TextView)findViewById(R.id.touch_progress);
		operation_bg=(ImageView)findViewById(R.id.operation_bg);
		operation_volume_brightness=(FrameLayout)findViewById(R.id.operation_volume_brightness);
		operation_percent=(ImageView)findViewById(R.id.operation_percent);
	}
	public void setListener(VideoTouchListener listener){
	this.listener=listener;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int x = (int) event.getX();
		final int y = (int) event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Side zones are a quarter of the width each, e.g. width 800 gives left x<200 and
				// right x>600; the middle zone belongs to neither.
				final int control_area_width=getWidth()/4;
				first_x = (int) event.getX();
				first_y = (int) event.getY();
				left_area=first_x<control_area_width?true:false;
				right_area=first_x>getWidth()-control_area_width?true:false;
				// The touch counts as a click until a move exceeds 30px on either axis.
				return_clivk=true;
				break;
			// Cancel falls through to the up case with the click suppressed, so the gesture is
			// closed through change_value_end rather than reported as a click.
			case MotionEvent.ACTION_CANCEL:
				return_clivk=false;
			case MotionEvent.ACTION_UP:
				if(return_clivk){
					if(listener!=null){
						listener.click();
					}
				}else{
					change_value_end();
				}
				lr_move=false;
				ud_move=false;
				change_percentage=0;
				break;
			case MotionEvent.ACTION_MOVE:
				// The deltas are the down point minus the current point, so dragging up or left
				// gives positive values.
				final int move_x=first_x-x;
				final int move_y=first_y-y;

				if(Math.abs(move_y)>30||Math.abs(move_x)>30){
					return_clivk=false;
				}
				// The direction is decided once per gesture and vertical is checked first, so a
				// diagonal past 50px on both axes becomes vertical.
				if(!ud_move&&!lr_move){
					if(Math.abs(move_y)>boundary){
						ud_move=true;
					}else if(Math.abs(move_x)>boundary){
						lr_move=true;
					}
				}
				if(lr_move){
					change_value_progress(move_x);
					break;
				}
				if(ud_move){
					if(left_area){
						change_value_brightness(move_y);
						break;
					}else if(right_area){
						change_value_volume(move_y);
						break;
					}else if(Math.abs(move_x)>boundary*2){
						lr_move=true;
					}
				}
				break;
		}
		// Every event is consumed so this view keeps receiving the whole gesture.
		return true;
	}

	private void change_value_end(){
		// Only seek gestures get an end signal; the volume/brightness panel and the seek label are
		// hidden for every gesture end.
		if (listener!=null&&lr_move){
			listener.change_value_progress(0,true);
		}
		operation_volume_brightness.setVisibility(View.INVISIBLE);
		touch_progress.setVisibility(View.GONE);
	}
	private void change_value_brightness(int move_size){
		// The drag is taken as a percent of the view height, e.g. move 120 on height 600 gives 20;
		// if 15 was last reported, the listener gets 5, and moves that truncate to the same
		// percent are skipped.
		int percent=(int)((float) move_size/(float)getHeight()*100);
		if(change_percentage!=percent){
			int show_percent=0;
			if(listener!=null&&operation_volume_brightness!=null){
				show_percent=listener.change_value_brightness(percent-change_percentage);
				operation_bg.setBackgroundResource(R.drawable.video_brightness_bg);
				operation_volume_brightness.setVisibility(View.VISIBLE);
				ViewGroup.LayoutParams lp = operation_percent.getLayoutParams();
				// The bar width is the full track's layout width scaled by the percent the
				// listener returns, e.g. 200 * 40 / 100 = 80.
				lp.width = findViewById(R.id.operation_full).getLayoutParams().width * show_percent/ 100;
				operation_percent.setLayoutParams(lp);
			}
			change_percentage=percent;
		}
	}
	private void change_value_volume(int move_size){
		int percent=(int)((float)move_size/(float)getHeight()*100);
		if(change_percentage!=percent){
			int show_percent=0;
			if(listener!=null&&operation_volume_brightness!=null){
				show_percent=listener.change_value_volume(percent-change_percentage);
				operation_bg.setBackgroundResource(R.drawable.video_volumn_bg);
				operation_volume_brightness.setVisibility(View.VISIBLE);
				ViewGroup.LayoutParams lp = operation_percent.getLayoutParams();
				lp.width = findViewById(R.id.operation_full).getLayoutParams().width * show_percent/ 100;
				operation_percent.setLayoutParams(lp);
			}
			change_percentage=percent;
		}
	}
	private void change_value_progress(int move_size){
		// The sign is reversed so that dragging right seeks forward, e.g. percent going from -5 to
		// -10 sends +5.
		int percent=(int)((float)move_size/(float)getWidth()*100);
		if(change_percentage!=percent){
			String  progress_text="";
			if(listener!=null&&touch_progress!=null){
				 progress_text=listener.change_value_progress(change_percentage-percent,false);
				 // An empty label leaves the progress text unchanged and does not show it.
				 if(!StringUtils.isEmpty(progress_text)){
					 touch_progress.setVisibility(View.VISIBLE);
					 touch_progress.setText(progress_text);
				 }
			}
			change_percentage=percent;
		}
	}
	/**
	 * The brightness and volume callbacks return the percent to draw; the progress callback
	 * returns the label text and is told when the drag ends.
	 */
	public interface VideoTouchListener{
		void click();
		int  change_value_brightness(int percent);
		int  change_value_volume(int percent);
		String change_value_progress(int percent,boolean change_end);
	}
}
