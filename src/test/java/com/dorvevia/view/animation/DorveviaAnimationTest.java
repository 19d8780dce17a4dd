package com.dorvevia.view.animation;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.animation.*;
import android.widget.ImageView;

import java.util.function.BiConsumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each of the six animations starts on the image with its res/anim type and duration. */
@RunWith(RobolectricTestRunner.class)
public class DorveviaAnimationTest {
	final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	Animation start(BiConsumer<ImageView, Activity> animation, Class<?> type, long duration) {
		ImageView image = new ImageView(activity);
		animation.accept(image, activity);
		assertSame(type, image.getAnimation().getClass());
		assertEquals(duration, image.getAnimation().getDuration());
		return image.getAnimation();
	}

	@Test
	public void eachAnimationStartsOnTheImage() {
		start(DorveviaAnimation::clockwise, RotateAnimation.class, 500);
		start(DorveviaAnimation::zoom, ScaleAnimation.class, 700);
		start(DorveviaAnimation::fade, AlphaAnimation.class, 1000);
		start(DorveviaAnimation::move, TranslateAnimation.class, 800);
		start(DorveviaAnimation::slide, TranslateAnimation.class, 500);
		Animation blink = start(DorveviaAnimation::blink, AlphaAnimation.class, 500);
		assertEquals(3, blink.getRepeatCount());
		assertEquals(Animation.REVERSE, blink.getRepeatMode());
	}
}
