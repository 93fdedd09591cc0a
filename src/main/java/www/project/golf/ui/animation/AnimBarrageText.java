/*
 * Renders one scrolling message as a pre-drawn bitmap that slides left across a numbered row.
 * prepare must run before draw, because it creates the bitmap that draw paints. prepare chooses a
 * gift or chat layout from the message type, then sets the start position, row and speed. It
 * paints the text twice onto an offscreen bitmap, first as a black outline and then as a coloured
 * fill. go moves the bitmap left by vx on each tick and marks the object invalid once its
 * estimated right edge passes x = 0.
 */
package www.project.golf.ui.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.SpannableString;
import android.util.Log;

import www.project.golf.ui.expression.ExpressionUtil;
import www.project.golf.ui.expression.MessageInfo;
import www.project.golf.util.UiUtils;

public class AnimBarrageText extends AnimObject {
	protected int x, y, row;
	protected int width;
	protected double vx = 4;
	private Bitmap words;
	private String text = "";
	private SpannableString spannableString;
	private Paint paint;
	private int textSize;
	private Context context;
	private MessageInfo mMessageInfo;
	private int time;
	private int color;

	public AnimBarrageText(MessageInfo messageInfo, Boolean myself, int textSize) {
		mMessageInfo = messageInfo;
		this.text = messageInfo.getMsg();
		paint = new Paint();
		// Messages from the local user are filled pink-white, and all others white; drawText
		// applies this colour only in its fill pass.
		if (myself) {
			color = Color.rgb(255, 200, 200);
		} else {
			color = Color.WHITE;
		}
		this.textSize = textSize;

		paint.setTextSize(textSize);
		paint.setStrokeWidth(2);
		paint.setAntiAlias(true);

	}

	@Override
	public void go() {
		time++;
		x -= vx;
		if (x + width < 0) {
			setValid(false);
		}

	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawBitmap(words, x, y, null);
	}

	void prepare(int width, int rowHeight, Context context, int fromX, int toY,
			double vxx) {

		if (mMessageInfo.getType().equals("GIFT")) {
			drawGift(width, rowHeight, context, fromX, toY, vxx);

		} else if (mMessageInfo.getType().equals("MSG")) {
			drawChat(width, rowHeight, context, fromX, toY, vxx);
		}
		Log.e("type", mMessageInfo.getType());

	}

	/**
	 * 生成图片
	 * 
	 * @param width
	 * @param rowHeight
	 * @param context
	 * @param fromX
	 * @param toY
	 * @param vxx
	 */
	private void drawChat(int width, int rowHeight, Context context, int fromX,
			int toY, double vxx) {
		// Rough width estimate of one textSize per character, e.g. 10 characters at size 40 give
		// 400; go uses it for the off-screen test.
		this.width = text.length() * textSize;
		// Integer arithmetic: with a screen width of 1080 and any text of eight or more
		// characters, (8 + 1080) / 166 + 1 = 7 pixels per tick.
		vx = ((Math.min(this.width, 8 ) + width) / 166 + 1);
		paint.setFakeBoldText(true);
		paint.setStrokeCap(Paint.Cap.ROUND);
		x = fromX;
		this.row = toY;
		// Top edge of row toY sits one row lower than toY * rowHeight, e.g. row 2 at height 50
		// gives y = 150.
		y = toY * rowHeight + rowHeight;
		this.context = context;
		// A positive caller speed can only slow the message down, never speed it up; zero or
		// negative keeps the computed speed.
		if (vxx > 0) {
			vx = Math.min(vxx, vx);
		}
		// The bitmap is twice the measured width and twice the text size, which leaves room for
		// the outline and the 1.3 × textSize images. Empty text still gets a width of at least
		// one pixel.
		words = Bitmap.createBitmap(Math.max(1, (int) paint.measureText(text) * 2),
				textSize * 2, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(words);

		int nowX = 0;
		int charIdx = 0;
		// Centres the baseline vertically; ascent is negative, so subtracting descent and ascent
		// shifts the text down by half its drawn height.
		float textY = (words.getHeight() - paint.descent() - paint.ascent()) / 2;
		// expression codes f000 - f107 are drawn as images
		String zhengze = "f0[0-9]{2}|f10[0-7]";

		// Scans four-character windows, stopping at length - 3 so substring stays in range; a
		// matched code advances 3 here plus the loop's 1.
		for (charIdx = 0; charIdx < text.length() - 3; charIdx++) {
			String strCur = text.substring(charIdx, charIdx + 4);
			if (strCur.matches(zhengze)) {
				Bitmap bitmap = ExpressionUtil.getImage(context,
						strCur + ".png");
				// Each image is drawn as a square of 1.3 × textSize, centred vertically in the
				// bitmap, e.g. 52 × 52 for a text size of 40.
				int distinct_w = (int) (textSize * 1.3);
				int distinct_h = (int) (textSize * 1.3);
				canvas.drawBitmap(
						bitmap,
						new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
						new Rect(nowX, (words.getHeight() - distinct_h) / 2,
								nowX + distinct_w,
								(words.getHeight() + distinct_h) / 2), paint);
				nowX += distinct_w;
				charIdx += 3;

			} else {
				// The outline is drawn first so the fill covers its inner half and the black shows
				// only as a border.
				drawText(canvas, "" + text.charAt(charIdx), nowX, textY, false);
				drawText(canvas, "" + text.charAt(charIdx), nowX, textY, true);
				// nowX is an int, so the compound assignment truncates each character's float
				// advance.
				nowX += paint.measureText(text, charIdx, charIdx + 1);

			}
		}
		// The tail of up to three characters that the window loop cannot reach is drawn in one
		// piece. For "hello" the loop ends at index 2 and draws "llo"; for "abf001" a match at
		// index 2 moves charIdx to 6, so nothing is left.
		if (charIdx < text.length()) {
			drawText(canvas, text.substring(charIdx, text.length()), nowX,
					textY, false);
			drawText(canvas, text.substring(charIdx, text.length()), nowX,
					textY, true);
		}
		setValid(true);
	}

	private void drawGift(int width, int rowHeight, Context context, int fromX,
			int toY, double vxx) {
		String nickName = mMessageInfo.getFrom();
		// The gift line becomes the sender name after its first "/" (the whole name when there is
		// none, since indexOf returns -1), then a space and the message.
		text = nickName.substring(nickName.indexOf("/") + 1).concat(" ")
				.concat(text);
		this.width = text.length() * textSize;
		vx = ((Math.min(this.width, 8 ) + width) / 166 + 1);
		paint.setFakeBoldText(true);
		paint.setStrokeCap(Paint.Cap.ROUND);
		x = fromX;
		this.row = toY;
		y = toY * rowHeight + rowHeight;
		this.context = context;
		if (vxx > 0) {
			vx = Math.min(vxx, vx);
		}
		words = Bitmap.createBitmap((int) paint.measureText(text) * 2,
				textSize * 2, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(words);
		float textY = (words.getHeight() - paint.descent() - paint.ascent()) / 2;
		drawText(canvas, text, 0, textY, false);
		drawText(canvas, text, 0, textY, true);
		setValid(true);
	}

	/**
	 * isFill false draws a black stroke 1.8 dp wide and reads the context set in prepare. isFill
	 * true draws a zero-width fill in this object's colour; the paint state persists between
	 * calls.
	 */
	void drawText(Canvas canvas, String text, float x, float y, Boolean isFill) {
		if (isFill) {
			paint.setStrokeWidth(0);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(color);
		} else {
			paint.setStrokeWidth(UiUtils.dip2px(context, 1.8f));
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.BLACK);
		}
		canvas.drawText(text, x, y, paint);
	}

}
