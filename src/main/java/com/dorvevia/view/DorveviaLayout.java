/*
 * A RelativeLayout that, when built from XML, inflates R.layout.include_viewpager and attaches the
 * inflated views to itself as its children.
 */
package com.dorvevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.dorvevia.R;

public class DorveviaLayout extends RelativeLayout{

    public DorveviaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.include_viewpager, this, true);
        
     
    }

}
