/*
 * Static helpers that each load one animation resource from the given context and start it on the
 * given ImageView at once. They keep no state between calls and can be called in any order.
 */
package com.dorvevia.view.animation;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.dorvevia.R;

@SuppressWarnings("All")
public class DorveviaAnimation {

	public static void clockwise(ImageView image, Context context)
	{
		// AnimationUtils.loadAnimation builds a new Animation object on each call, so images
		// animated by the same helper never share one animation instance.
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.clockwise);
		image.startAnimation(animation);
	}


	public static void zoom(ImageView image, Context context)
	{
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.myanimation);
		image.startAnimation(animation);
	}

	public static void fade(ImageView image, Context context)
	{
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade);
		image.startAnimation(animation);
	}

	public static void blink(ImageView image, Context context)
	{
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.blink);
		image.startAnimation(animation);
	}

	public static void move(ImageView image, Context context)
	{
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.move);
		image.startAnimation(animation);
	}

	public static void slide(ImageView image, Context context)
	{
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide);
		image.startAnimation(animation);
	}

}
