/*
 * Shows modal dialogs and reports which button the user pressed, together with the values typed or
 * picked in them. onCreateDialog builds one of three kinds: a platform AlertDialog with a single
 * text field, or a themed layout whose checkboxes, text fields and radio buttons are described by
 * a JSON array, optionally shown as a system alert window. Button handlers and control listeners
 * only write result codes and values into Config's static state.
 * setDorveviaAlertDialogResultExecute starts a thread that polls that state every 500 ms. When an
 * OK or cancel code appears, it copies the values into static fields and posts a message, and a
 * Handler on the calling thread passes them to the registered listener.
 */
package com.dorvevia.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorvevia.R;
import com.dorvevia.graphics.DorveviaGraphics;
import com.dorvevia.utilities.Config;
import com.dorvevia.utilities.Utilities;
import com.dorvevia.utilities.DorveviaJsonUtilites;
import com.dorvevia.widget.DorveviaButton;
import com.dorvevia.widget.DorveviaEditText;
import com.dorvevia.widget.DorveviaTextView;
import com.dorvevia.widget.DorveviaToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Dialog subclass that serves both as the window Builder.create returns and as the owner of the
 * result-polling thread and its listener.
 */
public class DorveviaAlertDialog extends Dialog {
	
	/**
	 * Shared by every instance and every Builder, and overwritten by each new Builder. create, and
	 * the setters that take resource ids, read this field rather than any argument. create casts
	 * it to Activity, so it must hold one.
	 */
	public static Context context;
	/**
	 * The polling thread started by DorveviaAlertDialogResultExecute; the thread sets this field
	 * back to null when its loop ends.
	 */
	Thread thread = null;
	/**
	 * Receives the OK or cancel callback. It is set before the polling thread starts, so it is in
	 * place when the Handler first uses it.
	 */
	private DorveviaCustomObjectListener listener = null;
	/**
	 * Snapshots that the polling thread fills just before posting its message, and that the
	 * Handler then reads. They are static, so every dialog shares them.
	 */
	static HashMap<String,String> editTextIdValueHasMap;
	static String selectedRadioButtonId;
	static ArrayList<String> selectedCheckBoxID ;
	
	public DorveviaAlertDialog(Context context) {
		super(context);
	}
	
	public DorveviaAlertDialog(Context context,int theme) {
		super(context,theme);
	}
    
    /**
     * Stores the listener, then starts polling with job id 0. Only job id 0 posts a message, so
     * only it ever reaches the listener.
     */
    public void setDorveviaAlertDialogResultExecute(DorveviaCustomObjectListener listener){
        this.listener = listener;
        DorveviaAlertDialogResultExecute(0);
    }
 
    /**
     * dialogId 0 gives the platform AlertDialog, 1 gives the JSON-built custom dialog, and 2 gives
     * the same custom dialog as a system alert window. For any other id, dialog stays null and the
     * setCancelable call throws a NullPointerException. defaultId only picks the pre-checked radio
     * button, and the returned dialog is already shown.
     */
    public static Dialog onCreateDialog(Context activity, int dialogId, int defaultId,String JSONdialogContent, String strTitle, String strMessage,String okString,String calcelString, String mDrawableName) {
    	 Dialog dialog = null; 
    	 
    	// clear previous dialog data
 		Config.clearAlerDialogData();
 		
    	 switch (dialogId) {
         case 0:
        	 AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        	 alertBuilder.setTitle(strTitle)
             .setMessage(strMessage);

	        // Its text is read only by the positive handler, so cancelling discards whatever was
	        // typed.
	        final EditText input = new EditText(activity);
	        input.setId(0);
			input.setHint("Enter...");
			input.setTextColor(Color.BLACK);
	        alertBuilder.setView(input);
	        
	        final CheckBox chkBox = new CheckBox(activity);
	        chkBox.setId(0);
	        
	        chkBox.setText("Sample EditText");
			chkBox.setTextColor(Color.GREEN);
			
			// A button is added only when its label is non-null and non-empty. Without one, the
			// dialog cannot produce that result code.
			if(calcelString != null && !Utilities.isStringsEmpty(calcelString)){
		    	 alertBuilder.setNegativeButton(calcelString,
                 new OnClickListener() {
                     public void onClick(DialogInterface dialog,
                             int whichButton) {
                    	 // The click only records the cancel code in Config. The listener is
                    	 // reached later, when the polling thread sees this code.
                    	 Config.setZawikaemAlertDialogResult(Config.DIALOG_RESULT_CODE_CALCEL);
                    	 Utilities.logi("DorveviaDialog Click", "Done Negative Button return "+Config.getZawikaemAlertDialogResult());
                    	 dialog.dismiss();
                    	 dialog.dismiss();
                     }
	            });
            }
             
		     if(okString != null && !Utilities.isStringsEmpty(okString)){
		    	 alertBuilder.setPositiveButton(okString,
                          new OnClickListener() {
                              public void onClick(
                              DialogInterface dialog, int whichButton) {
                            	  // The typed text is stored under the field's id, 0, before the
                            	  // result that the polling thread watches.
                            	  Config.setZawikaemAlertDialogEditTextResult(String.valueOf(input.getId()), input.getText().toString());
                            	  Config.setZawikaemAlertDialogResult(Config.DIALOG_RESULT_CODE_OK);
                            	  Utilities.logi("DorveviaDialog Click", "Done Positive Button return "+Config.getZawikaemAlertDialogResult());
                            	  dialog.dismiss();
                              }
                          }
                     );
		     }

	         dialog = alertBuilder.create();
	         
	        break;
         	case 1:
        	 // The Builder constructor stores activity in the static context, so the context that
        	 // create uses is this same activity.
        	 DorveviaAlertDialog.Builder customBuilder = new Builder(activity);
        	 customBuilder.setTitle(strTitle)
             .setMessage(strMessage);

		     if(calcelString != null && !Utilities.isStringsEmpty(calcelString)){
		    	 customBuilder.setNegativeButton(calcelString,
                 new OnClickListener() {
                     public void onClick(DialogInterface dialog,
                             int whichButton) {
                    	 // The same cancel code as the platform variant, so the polling thread
                    	 // treats all three dialog kinds alike.
                    	 Config.setZawikaemAlertDialogResult(Config.DIALOG_RESULT_CODE_CALCEL);
                    	 Utilities.logi("DorveviaDialog Click", "Done Negative Button return "+Config.getZawikaemAlertDialogResult());
                    	 dialog.dismiss();
                     }
	            });
            }
             
		     if(okString != null && !Utilities.isStringsEmpty(okString)){
		    	 customBuilder.setPositiveButton(okString,
                          new OnClickListener() {
                              public void onClick(
                              DialogInterface dialog, int whichButton) {
                              	// No field values are copied here. For the custom dialog, text
                              	// fields store their values as the user types.
                              	Config.setZawikaemAlertDialogResult(Config.DIALOG_RESULT_CODE_OK);
                            	Utilities.logi("DorveviaDialog Click", "Done Positive Button return "+Config.getZawikaemAlertDialogResult());
                              	dialog.dismiss();
                              }
                          }
                     );
		     }

	         // Hands over the JSON control description, the icon name and the default radio index.
	         // Builder.create turns these into views.
	         dialog = customBuilder.create(activity,JSONdialogContent,mDrawableName,defaultId);
         break;
	         
         case 2:
	         DorveviaAlertDialog.Builder cBuilder = new Builder(activity);
        	 cBuilder.setTitle(strTitle)
             .setMessage(strMessage);

		     if(calcelString != null && !Utilities.isStringsEmpty(calcelString)){
		    	 cBuilder.setNegativeButton(calcelString,
                new OnClickListener() {
                    public void onClick(DialogInterface dialog,
                            int whichButton) {
                   	 Config.setZawikaemAlertDialogResult(Config.DIALOG_RESULT_CODE_CALCEL);
                   	 Utilities.logi("DorveviaDialog Click", "Done Negative Button return "+Config.getZawikaemAlertDialogResult());
                   	 dialog.dismiss();
                    }
	             });
            }
             
		     if(okString != null && !Utilities.isStringsEmpty(okString)){
		    	 cBuilder.setPositiveButton(okString,
                          new OnClickListener() {
                              public void onClick(
                              DialogInterface dialog, int whichButton) {
                              	Config.setZawikaemAlertDialogResult(Config.DIALOG_RESULT_CODE_OK);
                            	Utilities.logi("DorveviaDialog Click", "Done Positive Button return "+Config.getZawikaemAlertDialogResult());
                              	dialog.dismiss();
                                
                              }
                          }
                     );
		     }
	         dialog = cBuilder.create(activity,JSONdialogContent,mDrawableName,defaultId);
	         // TYPE_SYSTEM_ALERT lets the window sit above other apps; the platform requires the
	         // overlay permission for this. The type is set before show, which is needed for it to
	         // take effect.
	         dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
	         
	         break;
         }
    	
    	// With cancel disabled, the back key and outside touches cannot close the dialog. The only
    	// way out is a button that writes the result code the polling thread is waiting for.
    	dialog.setCancelable(false);
    	dialog.show();
    	
    	return dialog;
    }
 
    /**
     * Collects the title, message, button labels, listeners and an optional content view; create
     * turns them into a styled DorveviaAlertDialog.
     */
    public static class Builder {
        private String message;
        private String title;
        private String positiveButtonText;
        private OnClickListener positiveButtonClickListener;
        private String negativeButtonText;
        private OnClickListener negativeButtonClickListener;
        private View contentView;

        public Builder(Context c) {
            context = c;
        }

        /**
         * Set the Dialog message from String
         * @param message
         * @return
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         * @param message
         * @return
         */
        public Builder setMessage(int message) {
            // getText returns a CharSequence, and this cast succeeds only when the resource text
            // has no styling spans. The same holds for the other resource-id setters.
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the Dialog title from resource
         * @param title
         * @return
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the Dialog title from String
         * @param title
         * @return
         */

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * This view is placed in the dialog body only when no message is set. create checks for a
         * message first.
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         * @param positiveButtonText
         * @return
         */
        public Builder setPositiveButton(int positiveButtonText,
                OnClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button resource and it's listener
         * @param negativeButtonText
         * @return
         */
        public Builder setNegativeButton(int negativeButtonText,
                OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public DorveviaAlertDialog create(Context activity,String JSONDialogContent,String mDrawableName, int defaultId) {
    			View layout1;
    	        
            	// Each list holds three components, passed to Color.rgb as red, green and blue.
            	// RGB colours the title bar, the button bar and the message text. RGBReverse
            	// colours the title text, the message background, the divider and the button
            	// labels.
            	List<Integer> RGB = DorveviaGraphics.getRGBIntegerList((Activity)context); 
            	List<Integer> RGBReverse = DorveviaGraphics.getRGBReverseIntegerList((Activity)context);
            	
            	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    			// The layout is added here and installed again with setContentView at the end of
    			// create, after all its views are filled.
    			final DorveviaAlertDialog dialog = new DorveviaAlertDialog(context,R.style.DorveviaDialog);
    	        layout1 = inflater.inflate(R.layout.layout_dorvevia_alertdialog, null);
    	        dialog.addContentView(layout1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
           
    	        LinearLayout linearLayoutTitle =(LinearLayout)layout1.findViewById(R.id.layout_dialog_title);
    	        linearLayoutTitle.setBackgroundColor(Color.rgb(RGB.get(0),RGB.get(1),RGB.get(2)));
    	        
        		DorveviaTextView dorveviaTextViewTitle = (DorveviaTextView)layout1.findViewById(R.id.title);
    	        dorveviaTextViewTitle.setTextColor(Color.rgb(RGBReverse.get(0),RGBReverse.get(1),RGBReverse.get(2)));
        		dorveviaTextViewTitle .setText(title);
        		
                // With a null label, the button is hidden. A label set without a listener shows
                // the button, but clicking it does nothing.
                if (positiveButtonText != null) {
                    ((DorveviaButton) layout1.findViewById(R.id.positiveButton))
                            .setText(positiveButtonText);
                    if (positiveButtonClickListener != null) {
                        ((DorveviaButton) layout1.findViewById(R.id.positiveButton))
                                .setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        // Forwards to the DialogInterface listener with this
                                        // dialog and BUTTON_POSITIVE, so the handler from
                                        // onCreateDialog can dismiss it.
                                        positiveButtonClickListener.onClick(
                                                dialog,
                                                DialogInterface.BUTTON_POSITIVE);
                                    }
                                });
                    }
                } else {
                    // if no confirm button just set the visibility to GONE
                    layout1.findViewById(R.id.positiveButton).setVisibility(
                            View.GONE);
                }
                if (negativeButtonText != null) {
                    ((Button) layout1.findViewById(R.id.negativeButton))
                            .setText(negativeButtonText);
                    if (negativeButtonClickListener != null) {
                        ((DorveviaButton) layout1.findViewById(R.id.negativeButton))
                                .setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        negativeButtonClickListener.onClick(
                                                dialog,
                                                DialogInterface.BUTTON_NEGATIVE);
                                    }
                                });
                    }
                } else {
                    // if no cancel button just set the visibility to GONE
                    layout1.findViewById(R.id.negativeButton).setVisibility(
                            View.GONE);
                }
                // set the content message
                if (message != null) {
                	// A message takes precedence over a content view; when both are set, the
                	// content view is ignored.
                	DorveviaTextView dorveviaTextViewMessage = ((DorveviaTextView) layout1.findViewById(R.id.message)); 
                	
                	dorveviaTextViewMessage.setBackgroundColor(Color.rgb(RGBReverse.get(0),RGBReverse.get(1),RGBReverse.get(2)));
                	dorveviaTextViewMessage.setTextColor(Color.rgb(RGB.get(0),RGB.get(1),RGB.get(2)));
                	dorveviaTextViewMessage.setText(message);
                      
                } else if (contentView != null) {
                    // if no message set
                    // add the contentView to the dialog body
                    ((LinearLayout) layout1.findViewById(R.id.content))
                            .removeAllViews();
                    ((LinearLayout) layout1.findViewById(R.id.content)).addView(contentView,
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT));
                }
                
                LinearLayout linearLayClose =(LinearLayout)layout1.findViewById(R.id.layout_ok_cancel);
                linearLayClose.setBackgroundColor(Color.rgb(RGB.get(0),RGB.get(1),RGB.get(2)));
                
                View viewDivider =layout1.findViewById(R.id.button_divider);
                viewDivider.setBackgroundColor(Color.rgb(RGBReverse.get(0),RGBReverse.get(1),RGBReverse.get(2)));
                
                DorveviaButton dorveviaButtonPosi =(DorveviaButton)layout1.findViewById(R.id.positiveButton);
                DorveviaButton dorveviaButtonNega =(DorveviaButton)layout1.findViewById(R.id.negativeButton);
                
                dorveviaButtonPosi.setTextColor(Color.rgb(RGBReverse.get(0),RGBReverse.get(1),RGBReverse.get(2)));
                dorveviaButtonNega.setTextColor(Color.rgb(RGBReverse.get(0),RGBReverse.get(1),RGBReverse.get(2)));
                
                ImageView alertdialogIcon =(ImageView)layout1.findViewById(R.id.alertdialong_icon);
                
                // The icon is looked up by resource name through DorveviaGraphics.
                Drawable d =  DorveviaGraphics.getImageDrawableByName(context, mDrawableName);
                
                alertdialogIcon.setImageDrawable(d);
                
                LinearLayout mainLayContent =(LinearLayout)layout1.findViewById(R.id.contentPanel);
                
                // build the dialog controls from the JSON content
				JSONArray objJSONArray = DorveviaJsonUtilites.getJsonArrayFromString(JSONDialogContent);
				
				// These defaults mean that when parsing fails, the loop runs zero times: no
				// controls are built, and the title shows the error instead.
				HashMap<String,String> hashMap = null;
				int objArrayHashMapSize = 0;
				
				try {
					hashMap = DorveviaJsonUtilites.getJsonObjectFromJsonArray(objJSONArray);
					objArrayHashMapSize = hashMap.size();
				} catch (JSONException e1) {
					e1.printStackTrace();
					((DorveviaTextView)layout1.findViewById(R.id.title)).setText("JSON format error");
				}
				
				// All radio buttons go into this one group, so at most one is checked. The group
				// is added below the other controls, after the loop, and only if it has buttons.
				RadioGroup rdoGroup = new RadioGroup(context);
				boolean isRadioButtonActived = false;
				
				// Entries are fetched under the keys "0" up to size minus one, in that order. A
				// JSONException on one entry skips only that entry.
				for(int count=0;count<objArrayHashMapSize;count++){
					 try {
						JSONObject jsonObject = DorveviaJsonUtilites.getJsonObjectFromString(hashMap.get(String.valueOf(count)));
						// Only these four keys are read, and type chooses the control, compared
						// without regard to case.
						HashMap<String,String> innerHashMap = DorveviaJsonUtilites.getKeyValuesFromJsonObject(jsonObject,"id,type,label,validation");
						if(innerHashMap.get("type").equalsIgnoreCase(Config.DIALOG_CHECKBOX)){
							final CheckBox obj = new CheckBox(context);
							// The tag is the entry's position, not its JSON id, so checked results
							// are positions as strings. For example, checking the third entry
							// stores "2".
							obj.setTag(count);
							obj.setText(innerHashMap.get("label"));
							obj.setTextColor(Color.BLACK);
							mainLayContent.addView(obj);
							Config.DIALOG_CHECKBOX_SELECTED_ID = new ArrayList<String>();
							obj.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener() {
							
							@Override
							public void onCheckedChanged(CompoundButton buttonView,boolean status) {
									CheckBox chk = (CheckBox)buttonView;
									// A toast is shown on every change, and its text is set to the
									// current list of checked positions.
									DorveviaToast zt = new DorveviaToast(context);
									zt.show();
	                        	 if(status){
	                        		 Config.DIALOG_CHECKBOX_SELECTED_ID.add(chk.getTag().toString());
	                  	        	 zt.setText("Checked "+Config.getDorveviaAlertDialogCheckBoxResult());
	   		        	        }else{
	   		        	        	// remove(Object) drops the first matching position string,
	   		        	        	// which undoes the matching add.
	   		        	        	Config.DIALOG_CHECKBOX_SELECTED_ID.remove(chk.getTag().toString());
	   		        	  	        zt.setText("Not Checked "+Config.getDorveviaAlertDialogCheckBoxResult());
	   		        	        }
									
								}
							});
						
						}else if(innerHashMap.get("type").equalsIgnoreCase(Config.DIALOG_EDITTEXT)){
							final EditText obj = new DorveviaEditText(context);
							// The JSON id becomes the tag, and it is also the key under which the
							// typed text is stored in Config.
							obj.setTag(innerHashMap.get("id"));
							obj.setHint(innerHashMap.get("label"));
							obj.setTextColor(Color.BLACK);
							
							try{
								// A validation value of "unsuccess" turns the message text red. A
								// missing value, or any other exception raised here, is caught and
								// ignored.
								if(innerHashMap.get("validation").equalsIgnoreCase("unsuccess")){
									DorveviaTextView dorveviaTextViewM = ((DorveviaTextView) layout1.findViewById(R.id.message)); 
                        	
									dorveviaTextViewM.setTextColor(Color.rgb(200,50,50));
								}
							}catch(Exception e){
								
							}
							
							mainLayContent.addView(obj);
						
							obj.setOnClickListener(new View.OnClickListener() {
	
								@Override
								public void onClick(View v) {
									
									
								}
							});
							
							obj.addTextChangedListener(new TextWatcher() {

					        	 @Override
					            public void afterTextChanged(Editable s) {
					        		 // Only non-empty text is stored, so clearing a field keeps
					        		 // its last non-empty value. For example, typing "ab" stores
					        		 // "a" and then "ab". Deleting "b" stores "a", and deleting
					        		 // "a" leaves "a" in Config.
					        		 if(s.length() != 0){
					        			 Config.setZawikaemAlertDialogEditTextResult(obj.getTag().toString(), obj.getText().toString());
					        		 }
					            }

					            @Override
					            public void beforeTextChanged(CharSequence s, int start, int count,int after) {
					            }

					            @Override
					            public void onTextChanged(CharSequence s, int start, int before,int count) {
					            	
					            }
					        });
							
						}else if(innerHashMap.get("type").equalsIgnoreCase(Config.DIALOG_RADIOBUTTON)){
										final	RadioButton obj;
					         			
					         				obj = new RadioButton(context);
					         				obj.setTag(innerHashMap.get("id"));
					         				obj.setText(innerHashMap.get("label"));
					         				obj.setTextColor(Color.BLACK);
					         				// Ids come from the group's child count before the
					         				// add, so the first button gets id 1 and the second id
					         				// 2. The default check relies on this numbering.
					         				obj.setId(rdoGroup.getChildCount()+1);
					         				rdoGroup.addView(obj);
					         				isRadioButtonActived = true;
					         				obj.setOnClickListener(new View.OnClickListener() {

						         		
												@Override
												public void onClick(View v) {
													// get selected radio button from radioGroup
										        	int selectedId = rdoGroup.getCheckedRadioButtonId();
										        	 // find the radiobutton by returned id
	        	        						        if(selectedId > -1){
														        	RadioButton radioButton = (RadioButton) v.findViewById(selectedId);
														        	// A click records the button's JSON id tag, which
														        	// replaces the default value set after the loop.
														        	Config.setDorveviaAlertDialogRadioButtonResult(radioButton.getTag().toString());
	        	        						        }
												}
											});
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
			
				}
					
									// With defaultId 0, the button with id 1, the first one, is
									// checked and "0" is stored. This position-based default
									// remains the result until the user clicks a button, which
									// stores its JSON id instead.
									if(isRadioButtonActived){
										rdoGroup.check(defaultId+1);
			        	        		Config.setDorveviaAlertDialogRadioButtonResult(String.valueOf(defaultId));
			        	        		mainLayContent.addView(rdoGroup);
									}
                
                dialog.setContentView(layout1);
            
            return dialog;
        }

    }
    
    /**
     * jobid selects whether a message is posted. The loop ends only after an OK or cancel code is
     * seen, and Config's dialog data is cleared afterwards.
     */
    public void DorveviaAlertDialogResultExecute(final int jobid) {
    	// Must be true before the thread starts, because the loop condition reads it; the OK and
    	// cancel branches set it to false.
    	Config.running.set(true);
    	// Clears the snapshots from any earlier dialog until this run copies fresh ones.
    	editTextIdValueHasMap=null;
    	selectedRadioButtonId=null;
    	selectedCheckBoxID=null;


        thread =  new Thread(new Runnable() {
            // This Handler is built while the Runnable object is constructed, which happens on the
            // calling thread. It therefore binds to that thread's Looper, so the calling thread
            // must have one, such as the main thread. The listener callbacks also run there.
            final Handler uiHandler = new Handler() {
                public void handleMessage(Message msg) {
                    // what 1 means OK and 0 means cancel, matching the messages the two branches
                    // below post.
                    if (msg.what == 1) {
                    	listener.onDorveviaAlertDialogResultOK(editTextIdValueHasMap, selectedCheckBoxID, selectedRadioButtonId);
                    	
                    } else if (msg.what == 0) {
                    	listener.onDorveviaAlertDialogResultCancel(editTextIdValueHasMap, selectedCheckBoxID, selectedRadioButtonId);
                    }
                    super.handleMessage(msg);
                }
            };

            public void run() {

            	while (Config.running.get()){
            			// poll until a button has set a result
            			if((Config.getZawikaemAlertDialogResult().contains(Config.DIALOG_RESULT_CODE_NULL))){
            			 	Config.running.set(true);
	                            Utilities.logi("DorveviaDialog Execute", Config.getZawikaemAlertDialogResult());
	                            try {
	                            	Thread.sleep(500);
	                            } catch (InterruptedException e) {
	                            	e.printStackTrace();
	                            }
	                            continue;
            			}
                        if (Config.getZawikaemAlertDialogResult().contains(Config.DIALOG_RESULT_CODE_CALCEL)) {
                        	// Setting running to false ends the loop after this pass. Resetting
                        	// the code to null ensures a later dialog starts waiting again.
                        	Config.running.set(false);
                       	 	Utilities.logi("DorveviaDialog Execute", Config.getZawikaemAlertDialogResult());
                       	 	Config.setZawikaemAlertDialogResult(Config.DIALOG_RESULT_CODE_NULL);
                       	 	
                       	 	// Copied before the message is posted, so the Handler reads this run's
                       	 	// values instead of the nulls set at the start.
                       	 	editTextIdValueHasMap = Config.getZawikaemAlertDialogEditTextResult();
                        	selectedRadioButtonId = Config.getDorveviaAlertDialogRadioButtonResult();
                        	selectedCheckBoxID = Config.getDorveviaAlertDialogCheckBoxResult();

                        	 	// Only job 0 posts a message. With any other id, the result is
                        	 	// consumed and never delivered.
                        	 	switch (jobid) {
                            case 0:
                                Message msg = uiHandler.obtainMessage();
                                msg.what = 0;
                                msg.obj= null;
                                msg.arg1 = 0;
                                uiHandler.sendMessage(msg);

                                break;

                            default:
                                break;
                            }
                        } else if(Config.getZawikaemAlertDialogResult().contains(Config.DIALOG_RESULT_CODE_OK)) {
                            // Same steps as the cancel branch: stop the loop, reset the code, copy
                            // the values, then post what 1.
                            Config.running.set(false);
                            Utilities.logi("DorveviaDialog Result", Config.getZawikaemAlertDialogResult());
                            Config.setZawikaemAlertDialogResult(Config.DIALOG_RESULT_CODE_NULL);
                            
                            editTextIdValueHasMap = Config.getZawikaemAlertDialogEditTextResult();
                        	selectedRadioButtonId = Config.getDorveviaAlertDialogRadioButtonResult();
                        	selectedCheckBoxID = Config.getDorveviaAlertDialogCheckBoxResult();
		                      	
		                      	 switch (jobid) {
		                        case 0:
		                            Message msg = uiHandler.obtainMessage();
		                            msg.what = 1;
		                            msg.obj = null;
		                            msg.arg1 = 1;
		                            uiHandler.sendMessage(msg);

		                            break;

		                        default:
		                            break;
		                        }
                        } 
                }
            	// After the loop, Config's dialog data is cleared so the next dialog starts empty.
            	// The thread then interrupts itself and drops the reference held in the field.
            	Utilities.logi("DorveviaDialog Finished", "Result Code reset to "+Config.getZawikaemAlertDialogResult());
            	Config.clearAlerDialogData();
            	thread.interrupt();
            	if(!Thread.currentThread().isInterrupted()){
            		Thread.currentThread().interrupt();
            	}
            	thread = null;
            }
        });
        thread.start();
    }
    
    /**
     * Both callbacks get the same three values: the text-field id-to-text map, the checked
     * checkbox positions and the selected radio value. They run on the thread that called
     * DorveviaAlertDialogResultExecute.
     */
    public static interface DorveviaCustomObjectListener{
        void onDorveviaAlertDialogResultOK(HashMap<String,String> editTextIdValueHashMapObject,ArrayList<String> selectedCheckBoxIDObject ,String selectedRadioButtonIdObject);
        void onDorveviaAlertDialogResultCancel(HashMap<String,String> editTextIdValueHashMapObject,ArrayList<String> selectedCheckBoxIDObject ,String selectedRadioButtonIdObject);
    }

}
