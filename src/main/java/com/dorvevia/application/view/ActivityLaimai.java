/*
 * Shows the detail screen for one directory entry, which arrives as a flat list of alternating
 * label and value strings in the "DATA" extra. onCreate colors the header from two RGB lists,
 * builds the content through generateView and picks the page background from a theme index.
 * generateView pulls the "Image" and "Mobile" values out of the list, loads the profile picture,
 * then lays out the label/value rows followed by one SMS, number and CALL row per comma-separated
 * number. onTouch on the scroll view records a gesture, and touchEvent closes the screen on a
 * rightward swipe. Tapping the info icon opens an alert dialog.
 */
package com.dorvevia.application.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.dorvevia.app.DorveviaAlertDialog;
import com.dorvevia.graphics.DorveviaGraphics;
import com.dorvevia.graphics.DorveviaImageLoader.DorveviaImageLoader;
import com.dorvevia.project.R;
import com.dorvevia.utilities.Config;
import com.dorvevia.utilities.SystemBarTintManager;
import com.dorvevia.utilities.Utilities;
import com.dorvevia.utilities.DorveviaCurrentScreen;
import com.dorvevia.widget.DorveviaButton;
import com.dorvevia.widget.DorveviaTextView;
import com.dorvevia.widget.DorveviaToast;

import java.util.ArrayList;
import java.util.List;

public class ActivityLaimai extends Activity implements OnClickListener, OnTouchListener {

    /**
     * Each Color.rgb call reads these lists at indexes 0, 1 and 2 as red, green and blue; RGB
     * colors text and outlines, RGBReverse colors the title text and button and SMS/CALL area
     * backgrounds.
     */
    private List<Integer> RGB;
    private List<Integer> RGBReverse;

    /**
     * Gesture points: the start is set on ACTION_DOWN, and the stop is updated on every move and
     * on release.
     */
    private float xStart = 0;
    private float yStart = 0;
    private float xStop = 0;
    private float yStop = 0;

    /**
     * Flat list from the "DATA" extra, alternating label then value; both generateView and onClick
     * check its size.
     */
    ArrayList<String> listBiaknaLate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched before any view is colored, because the header, icon choice and generateView all
        // index these lists.
        RGB = DorveviaGraphics.getRGBIntegerList(this);
        RGBReverse = DorveviaGraphics.getRGBReverseIntegerList(this);
        setContentView(R.layout.activity_laimai);

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.activity_laimai_bg);
        LinearLayout linearLayoutSMSCALL = (LinearLayout) findViewById(R.id.linearLayoutSMSCALL);
        RelativeLayout relativeLayoutThulu = (RelativeLayout) findViewById(R.id.relativeLayoutThulu);

        ScrollView scrollViewLaimai = (ScrollView) findViewById(R.id.scrollViewLaimai);
        ImageView imageViewInfo = (ImageView) findViewById(R.id.imageViewInfo);
        ImageView imageViewProfile = (ImageView) findViewById(R.id.imageView);
        DorveviaTextView dorveviaTextViewThulu = (DorveviaTextView) findViewById(R.id.textViewThulu);

        relativeLayoutThulu.setBackgroundColor(Color.rgb(RGB.get(0), RGB.get(1),
                RGB.get(2)));

        // The reverse channels sum to between 0 and 765; for example 200+200+100=500 is above 450
        // and picks the white icon, while 100+100+100=300 picks the black one.
        if (RGBReverse.get(0) + RGBReverse.get(1) + RGBReverse.get(2) > 450) {
            imageViewInfo.setImageResource(R.drawable.ic_info_outline_white_24dp);
        } else {
            imageViewInfo.setImageResource(R.drawable.ic_info_outline_black_24dp);
        }

        dorveviaTextViewThulu.setTextColor(Color.rgb(RGBReverse.get(0), RGBReverse.get(1),
               RGBReverse.get(2)));

        imageViewInfo.setOnClickListener(this);
        // The listener returns false, so the scroll view still scrolls while swipes are being
        // tracked.
        scrollViewLaimai.setOnTouchListener(this);


        listBiaknaLate = new ArrayList<>();
        // Replaces the empty list just created with the intent's list; generateView depends on its
        // label/value pairing.
        listBiaknaLate = getIntent().getStringArrayListExtra("DATA");


        // With an empty list no rows are built and only a toast with empty text is shown.
        if (listBiaknaLate.size() > 0) {
            generateView(linearLayoutSMSCALL, listBiaknaLate, imageViewProfile);
        } else {
            DorveviaToast dorveviaToast = new DorveviaToast(this);
            dorveviaToast.setText("");
            dorveviaToast.show();
        }

        // Indexes 0 to 12 each pick a background color; any other value leaves the layout's own
        // background untouched.
        int theme = Config.getThemeColor(getApplicationContext(), 2);

        switch (theme) {

            case 0:
                linearLayout.setBackgroundColor(getResources().getColor(R.color.redBGPrimary));
                break;
            case 1:
                linearLayout.setBackgroundColor(getResources().getColor(R.color.greenBGPrimary));
                break;
            case 2:
                linearLayout.setBackgroundColor(getResources().getColor(R.color.blueBGPrimary));
                break;
            case 3:
                linearLayout.setBackgroundColor(getResources().getColor(R.color.blueGreyBGPrimary));
                break;
            case 4:
                linearLayout.setBackgroundColor(getResources().getColor(R.color.yellowBGPrimary));
                break;
            case 5:
                linearLayout.setBackgroundColor(getResources().getColor(R.color.greyBGPrimary));
                break;
            case 6:
                linearLayout.setBackgroundColor(getResources().getColor(R.color.blackBGPrimary));
                break;

            case 7:
                linearLayout.setBackgroundColor(getResources().getColor(R.color.pinkBGPrimary));
                break;
            case 8:
                linearLayout.setBackgroundColor(getResources().getColor(R.color.purpleBGPrimary));
                break;
            case 9:
                linearLayout.setBackgroundColor(getResources().getColor(R.color.indigoBGPrimary));
                break;
            case 10:
                linearLayout.setBackgroundColor(getResources().getColor(R.color.tealBGPrimary));
                break;

            case 11:
                linearLayout.setBackgroundColor(getResources().getColor(R.color.orangeBGPrimary));
                break;
            case 12:
                linearLayout.setBackgroundColor(getResources().getColor(R.color.whiteBGPrimary));
                break;
            default:
                break;
        }
        // The status bar is tinted with blueBG whatever theme was chosen above.
        SystemBarTintManager sBTM = new SystemBarTintManager(this);
        sBTM.setWindowStatusBarColor(
                getApplicationContext(),
                (LinearLayout) findViewById(R.id.lltop),
                getWindow(),
                getTheme(),
                getResources(),
                com.dorvevia.R.color.blueBG,
                false
        );


        // Enter animation; onBackPressed plays the matching exit.
        overridePendingTransition(com.dorvevia.R.anim.right_in, 0);


    }

    /**
     * Builds every content row into linearLayoutSMSCALL: one block of label/value rows, then one
     * SMS/number/CALL row per mobile number.
     */
    private void generateView(LinearLayout linearLayoutSMSCALL, ArrayList<String> listColumnBiakna, ImageView imageViewProfile) {

        int counter = 0;
        String phone = "";
        String imagePath = "";

        // The value is taken as the element right after its label; if a label appears twice, the
        // later value wins.
        for (int i = 0; i < listColumnBiakna.size(); i++) {
            String str = listColumnBiakna.get(i);

            if (str.contentEquals("Image")) {
                imagePath = listColumnBiakna.get(i + 1);
            }

            if (str.contentEquals("Mobile")) {
                phone = listColumnBiakna.get(i + 1);
            }

        }


        DorveviaImageLoader dorveviaImageLoader = new DorveviaImageLoader(this);
        dorveviaImageLoader.DorveviaImage(imagePath, true, imageViewProfile, R.drawable.ic_account_circle_white_24dp, true);
        linearLayoutSMSCALL.setBackgroundColor(Color.rgb(RGBReverse.get(0),RGBReverse.get(1),
               RGBReverse.get(2)));

        // For example "111,222" gives 2 numbers; an empty phone string still splits into one empty
        // entry, so one phone row is always built.
        String[] phoneNumbers = phone.split(",");
        int count = phoneNumbers.length;
        // Runs count+1 times: i == 0 builds the label/value block and each later i builds the row
        // for phoneNumbers[i-1], so "111,222" gives 3 iterations.
        for (int i = 0; i < count + 1; i++) {
            LinearLayout row = new LinearLayout(this);
            row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            row.setOrientation(LinearLayout.VERTICAL);

            if (i == 0) {
                // Makes size/2 pairs and counter moves two elements per pair; with 7 elements 3
                // pairs are shown and the last element is ignored.
                for (int o = 0; o < listBiaknaLate.size() / 2; o++) {
                    LinearLayout innerrow = new LinearLayout(this);
                    innerrow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    innerrow.setOrientation(LinearLayout.HORIZONTAL);
                    // A pair is dropped whole when its label or value is "Image" or "Id", but
                    // counter has still advanced, so later pairs stay aligned.
                    boolean isfound = false;
                    for (int l = 0; l < 2; l++) {
                        DorveviaTextView dorveviaTextView = new DorveviaTextView(this);
                        dorveviaTextView.setBackgroundResource(com.dorvevia.R.drawable.bkgnd_normal);
                        dorveviaTextView.setText(listColumnBiakna.get(counter));
                        if (listColumnBiakna.get(counter).contentEquals("Image") || listColumnBiakna.get(counter).contentEquals("Id")) {
                            isfound = true;
                        }
                        counter++;
                        dorveviaTextView.setPadding(10, 10, 10, 10);
                        dorveviaTextView.setBackgroundColor(Color.alpha(0));
                        dorveviaTextView.setTextColor(Color.rgb(RGB.get(0), RGB.get(1),
                                RGB.get(2)));
                        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT);
                        params.setMargins(5, 5, 5, 5);
                        params.gravity = Gravity.LEFT;
                        dorveviaTextView.setLayoutParams(params);
                        dorveviaTextView.setGravity(Gravity.LEFT);
                        // Of the background calls on this view, this last one wins: a white with
                        // alpha 10, which is a faint tint.
                        dorveviaTextView.setBackgroundColor(Color.argb(10, 255, 255, 255));


                        // The label column gets a quarter of the screen width and the value three
                        // quarters, e.g. 270 and 810 on a 1080-wide screen.
                        if (l < 1) {
                            dorveviaTextView.setWidth((DorveviaCurrentScreen.ScreenSize(this, "width") / 4));
                        } else {
                            dorveviaTextView.setWidth((DorveviaCurrentScreen.ScreenSize(this, "width") / 4) * 3);
                        }

                        // The first pair's value is shown as a bold, centered title; its label is skipped
                        if (o == 0 && l == 1) {
                            dorveviaTextView.setTypeface(Typeface.DEFAULT_BOLD);
                            dorveviaTextView.setGravity(Gravity.CENTER);
                            dorveviaTextView.setWidth(DorveviaCurrentScreen.ScreenSize(this, "width"));
                        }

                        // Leaves out the first pair's label, so the title row holds only its
                        // value.
                        if (!(o == 0 && l == 0)) {
                            innerrow.addView(dorveviaTextView);
                        }

                    }
                    if (!isfound) {
                        row.addView(innerrow);
                    }
                }
            } else {
                LinearLayout innerrow = new LinearLayout(this);
                innerrow.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                innerrow.setOrientation(LinearLayout.HORIZONTAL);

                // Offset by one because iteration 0 is the label/value block; final so both click
                // listeners can capture it.
                final String phonenumber = phoneNumbers[i - 1];

                // One outlined rectangle (2-wide stroke in the RGB color, corner radius 5) shared
                // by this row's SMS and CALL buttons.
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.RECTANGLE);
                drawable.setStroke(2, Color.rgb(RGB.get(0), RGB.get(1),
              RGB.get(2)));
                drawable.setCornerRadius(5);

                for (int j = 0; j < 3; j++) {


                    DorveviaButton btnTag = new DorveviaButton(this);
                    btnTag.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                    if (j == 0) {

                        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT);
                        params.setMargins(5, 5, 5, 5);
                        params.gravity = Gravity.LEFT;

                        btnTag.setLayoutParams(params);
                        btnTag.setWidth((DorveviaCurrentScreen.ScreenSize(this, "width") / 4));
                        btnTag.setText("SMS");
                        // The id formula (j+1)+(i*4) gives the SMS button 5 and the CALL button 7
                        // in row 1, then 9 and 11 in row 2, so ids differ across rows.
                        btnTag.setId((j + 1) + (i * 4));

                        btnTag.setBackgroundColor(Color.rgb(RGBReverse.get(0), RGBReverse.get(1),
                                RGBReverse.get(2)));
                        btnTag.setTextColor(Color.rgb(RGB.get(0), RGB.get(1),
                                RGB.get(2)));
                        btnTag.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent smsIntent = new Intent(android.content.Intent.ACTION_SENDTO);
                                smsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                                smsIntent.setType("vnd.android-dir/mms-sms");
                                // The sms: URI carries this row's number to the messaging app.
                                smsIntent.setData(Uri.parse("sms:" +
                                        phonenumber));
                                startActivity(smsIntent);

                            }
                        });
                        // Replaces the solid color set above, so the button shows the outlined
                        // drawable.
                        btnTag.setBackgroundDrawable(drawable);
                        innerrow.addView(btnTag);
                    } else if (j == 1) {

                        DorveviaTextView dorveviaTextView = new DorveviaTextView(this);
                        dorveviaTextView.setBackgroundResource(com.dorvevia.R.drawable.bkgnd_normal);
                        dorveviaTextView.setPadding(5, 5, 5, 5);
                        dorveviaTextView.setBackgroundColor(Color.alpha(0));
                        dorveviaTextView.setTextColor(Color.rgb(RGB.get(0), RGB.get(1),
                                RGB.get(2)));
                        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT);
                        params.setMargins(5, 5, 5, 5);
                        params.gravity = Gravity.CENTER;
                        dorveviaTextView.setLayoutParams(params);
                        dorveviaTextView.setGravity(Gravity.CENTER);

                        // The number takes half the screen width less getPx's value for 5, leaving
                        // room for the two quarter-width buttons and their margins.
                        dorveviaTextView.setWidth((DorveviaCurrentScreen.ScreenSize(this, "width") / 2) - Utilities.getPx(getApplication(), 5));

                        dorveviaTextView.setText(phonenumber);

                        innerrow.addView(dorveviaTextView);

                    } else if (j == 2) {
                        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT);
                        params.setMargins(5, 5, 5, 5);
                        params.gravity = Gravity.RIGHT;

                        btnTag.setLayoutParams(params);
                        btnTag.setWidth((DorveviaCurrentScreen.ScreenSize(this, "width") / 4));
                        btnTag.setText("CALL ");
                        btnTag.setId((j + 1) + (i * 4));

                        btnTag.setBackgroundColor(Color.rgb(RGBReverse.get(0), RGBReverse.get(1),
                                RGBReverse.get(2)));
                        btnTag.setTextColor(Color.rgb(RGB.get(0), RGB.get(1),
                                RGB.get(2)));
                        btnTag.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // ACTION_DIAL opens the dialer with the number filled in; the user
                                // still has to place the call.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel",
                                        phonenumber, null));
                                startActivity(intent);


                            }
                        });
                        btnTag.setBackgroundDrawable(drawable);
                        innerrow.addView(btnTag);
                    }

                }
                row.addView(innerrow);
            }

            // Rows are appended in loop order: the label/value block first, then the phone rows.
            linearLayoutSMSCALL.addView(row);
        }
    }

    public void touchEvent(float xStart, float yStart, float xStop, float yStop) {

        // A mostly horizontal swipe to the right closes the screen
        if (xStart + 100 < xStop) {
            // Vertical drift must stay under 100 either up or down; for example a start at
            // (50,300) and a stop at (200,350) passes, because 150 < 200 and 400 > 350.
            if (yStart + 100 > yStop && yStart <= yStop) {
                onBackPressed();
            } else if (yStart - 100 < yStop && yStart >= yStop) {
                onBackPressed();
            }
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.xStart = event.getX();
                this.yStart = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                this.xStop = event.getX();
                this.yStop = event.getY();
                // The swipe is judged only on release, using the down point and the final point.
                touchEvent(xStart, yStart, xStop, yStop);
                break;
            case MotionEvent.ACTION_MOVE:
                this.xStop = event.getX();
                this.yStop = event.getY();
                break;
            default:
                break;
        }

        // Not consuming the event lets the scroll view keep its own scrolling.
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Exit animation after the activity finishes through super.
        overridePendingTransition(0, com.dorvevia.R.anim.righ_out);
    }

    @Override
    public void onClick(View v) {
        // Only the info icon is handled here; the SMS and CALL buttons have their own listeners.
        switch (v.getId()) {
            case R.id.imageViewInfo:
                // With data present it opens the fixed alert dialog; without data it shows the
                // same empty-text toast as onCreate.
                if (listBiaknaLate.size()>0)
                    DorveviaAlertDialog.onCreateDialog(this, 1,0,"", "SAMPLEAPP", "http://sampleapp.example \nhttp://facebook.com/sampleapp", "Thukim", "","");

                else {
                    DorveviaToast dorveviaToast = new DorveviaToast(ActivityLaimai.this);
                    dorveviaToast.setText("");
                    dorveviaToast.show();
                }
                break;
        }
    }
}
