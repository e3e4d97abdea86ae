/*
 * A loading indicator: on its first pre-draw pass this horizontal LinearLayout works out a square
 * size and offsets from its measured size, then adds three images in a row. The outer two of them
 * swing back and forth forever in opposite directions.
 */
package com.lanvalio.xiaochufang_android_tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvalio.xiaochufang_android.R;

public class YLYLoadActionView extends LinearLayout{
	ImageView mmImageView = null;
	ImageView ggImageView = null;
	ImageView centerImageView = null;
	int toLeft = 0;
	int toTop = 0;
	/**
	 * Guards the one-time setup, since the pre-draw listener stays registered and fires before
	 * every frame.
	 */
	boolean isFirst = true;

	public YLYLoadActionView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setOrientation(LinearLayout.HORIZONTAL);
		
		ViewTreeObserver vto = getViewTreeObserver(); 
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() { 
		    public boolean onPreDraw() { 

		        int height= getMeasuredHeight(); 
		        int width = getMeasuredWidth(); 
		        if(isFirst)
		        {
		        	isFirst = false;
		        	toLeft = width/3/2;
		        	// Example: width 300 and height 200 give side 300/3*2/3 = 66 with integer
		        	// division, toLeft 50, and toTop (200-66)/2 = 67.
		        	toTop = (height-width/3*2/3)/2;
		        	loadView(width/3*2/3,width/3*2/3);
		        }
		        // Returning true lets the pending draw go ahead.
		        return true; 
		    }
		}); 
		
	}

	public void loadView(int width ,int hight) {

		ggImageView = new ImageView(getContext());
		ggImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Set before layout, so setX and setY act as shifts of toLeft and toTop on top of where
		// the row places each child.
		ggImageView.setX(toLeft);
		ggImageView.setY(toTop);
		ggImageView.setImageDrawable(getResources().getDrawable(R.drawable.gg));
		ggImageView.setLayoutParams(new LayoutParams(width,
				hight));
		addView(ggImageView);

		// The pivot sits 1.5 image widths to the left, at mid height, so the image swings through
		// an arc rather than spinning in place.
		RotateAnimation mRotateAnimation = new RotateAnimation(0f, 20f,
				Animation.RELATIVE_TO_SELF, -1.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		// With REVERSE and INFINITE the swing goes 0 to 20 degrees and back, 500 ms each way.
		mRotateAnimation.setRepeatMode(Animation.REVERSE);
		mRotateAnimation.setDuration(500);
		mRotateAnimation.setRepeatCount(Animation.INFINITE);
		ggImageView.startAnimation(mRotateAnimation);

		centerImageView = new ImageView(getContext());
		centerImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		centerImageView.setX(toLeft);
		centerImageView.setY(toTop);
		centerImageView
				.setImageDrawable(getResources().getDrawable(R.drawable.center));
		centerImageView.setLayoutParams(new LayoutParams(width,
				hight));
		addView(centerImageView);

		mmImageView = new ImageView(getContext());
		mmImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		mmImageView.setX(toLeft);
		mmImageView.setY(toTop);
		mmImageView.setImageDrawable(getResources().getDrawable(R.drawable.mm));
		mmImageView.setLayoutParams(new LayoutParams(width,
				hight));
		addView(mmImageView);

		// Mirrors the first swing, going to -20 degrees.
		RotateAnimation mRotateAnimation2 = new RotateAnimation(0f, -20f,
				Animation.RELATIVE_TO_SELF, -1.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		mRotateAnimation2.setRepeatMode(Animation.REVERSE);
		mRotateAnimation2.setDuration(500);
		mRotateAnimation2.setRepeatCount(Animation.INFINITE);

		mmImageView.startAnimation(mRotateAnimation2);

	}

	public void stopLoadAction() {
		// INVISIBLE keeps the view's space in the layout.
		this.setVisibility(INVISIBLE);
	}
}
