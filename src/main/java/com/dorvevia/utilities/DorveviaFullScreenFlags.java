/*
 * Switches an Android window between full screen and forced non-full screen by swapping two
 * WindowManager flags. The class extends View, but the work is done in a static method.
 */
package com.dorvevia.utilities;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class DorveviaFullScreenFlags extends View {
	
		/**
		 * Clears the opposite flag before adding the requested one, so an earlier call never
		 * leaves both flags set.
		 */
		public static void setWindowFullScreen(Window window,boolean flag){
			  //Remove notification bar
			if(flag==true){
				window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN); 
			    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}else{
				window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); 
			    window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			}
		}
		
		public DorveviaFullScreenFlags(Context context) {
			super(context);
		}
}
