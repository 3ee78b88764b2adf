/*
 * Shows a dialog for typing a participant name and picking background, text and border colours
 * from a palette of twenty swatches, with a live preview. All state is in static fields, so the
 * result getters return whatever the most recently shown dialog left there. showPickerLayoutDialog
 * passes the incoming colour numbers through Utility.dammiColore, then wires the text field,
 * swatches and radio buttons, and paints the preview. Each swatch tap goes to gestisciColors,
 * which applies the colour to the part chosen by the radio buttons. The caller's positive listener
 * can then read the results through the getters, which map back with Utility.dammiNumeroColore.
 */
package velbevan.it.tournamentorganizer.Dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import velbevan.it.tournamentorganizer.R;
import velbevan.it.tournamentorganizer.Utility.Utility;

public class DialogPickerColor {
	/**
	 * Replaced on each show. It is used to resolve colours and strings and to show toasts.
	 */
	static Activity mActivity; 
	 static  EditText inputTextd = null;
	static TextView newPlayerTextView = null;
	static RelativeLayout newPlayerRRView=null;
	static RadioButton mRBScritta;
	static RadioButton mRBSfondo;
	static RadioButton mRBBordino;
	
	
	/**
	 * These hold colour resource ids, which are passed to getResources().getColor, not raw colour
	 * values.
	 */
	static int mColorSfondo,mColorScritta,mColorBordino;
	/**
	 * 1 selects the background, 2 the text and 3 the border. Only the radio button listeners
	 * change it.
	 */
	static int mButtonSelect=1;
	public static void showPickerLayoutDialog(Activity activity,int c1,int c2,int c3,
			DialogInterface.OnClickListener positiveListener) 
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		 mActivity=activity;
		 
		 LayoutInflater inflater = activity.getLayoutInflater();
		 mColorSfondo =Utility.dammiColore(c1);
		 mColorScritta=Utility.dammiColore(c2);
		 mColorBordino=Utility.dammiColore(c3);
		 // Reset so that each new dialog starts by editing the background.
		 mButtonSelect=1;

		 // Inflated without a parent because the AlertDialog provides the container through
		 // setView.
		 View miaviewdialog = inflater.inflate(R.layout.dialog_pickcolors, null);
		 alert.setView(miaviewdialog)
		        .setPositiveButton(activity.getResources().getString(R.string.ok), positiveListener)
		        .setNegativeButton(activity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int id) {
		            }
		       });
		 newPlayerTextView=(TextView) miaviewdialog.findViewById(R.id.testosquadra);
		 newPlayerRRView=(RelativeLayout) miaviewdialog.findViewById(R.id.rrsquadra);
		 inputTextd =(EditText) miaviewdialog.findViewById(R.id.editText);
		 inputTextd.setImeOptions(EditorInfo.IME_ACTION_DONE);
		 InputFilter[] filterArray = new InputFilter[1];
		 // setFilters replaces any filters already on the field. The AllCaps filter turns typed
		 // letters to upper case.
		 filterArray[0] = new InputFilter.AllCaps();
		 inputTextd.setFilters(filterArray);
		 inputTextd.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable mEdit) {
			// Mirrors the typed text into the preview label as the user types.
			newPlayerTextView.setText(mEdit.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, 
					int before, int count) {
				
			}
	    });
		 
		 
		 TextView t00=(TextView) miaviewdialog.findViewById(R.id.textView0);
		 TextView t01=(TextView) miaviewdialog.findViewById(R.id.textView1);
		 TextView t02=(TextView) miaviewdialog.findViewById(R.id.textView2);
		 TextView t03=(TextView) miaviewdialog.findViewById(R.id.textView3);
		 TextView t04=(TextView) miaviewdialog.findViewById(R.id.textView4);
		 TextView t05=(TextView) miaviewdialog.findViewById(R.id.textView5);
		 TextView t06=(TextView) miaviewdialog.findViewById(R.id.textView6);
		 TextView t07=(TextView) miaviewdialog.findViewById(R.id.textView7);
		 TextView t08=(TextView) miaviewdialog.findViewById(R.id.textView8);
		 TextView t09=(TextView) miaviewdialog.findViewById(R.id.textView9);
		 TextView t10=(TextView) miaviewdialog.findViewById(R.id.textView10);
		 TextView t11=(TextView) miaviewdialog.findViewById(R.id.textView11);
		 TextView t12=(TextView) miaviewdialog.findViewById(R.id.textView12);
		 TextView t13=(TextView) miaviewdialog.findViewById(R.id.textView13);
		 TextView t14=(TextView) miaviewdialog.findViewById(R.id.textView14);
		 TextView t15=(TextView) miaviewdialog.findViewById(R.id.textView15);
		 TextView t16=(TextView) miaviewdialog.findViewById(R.id.textView16);
		 TextView t17=(TextView) miaviewdialog.findViewById(R.id.textView17);
		 TextView t18=(TextView) miaviewdialog.findViewById(R.id.textView18);
		 TextView t19=(TextView) miaviewdialog.findViewById(R.id.textView19);
			
		 // One listener serves all twenty swatches. gestisciColors tells them apart by view id.
		 View.OnClickListener oclBtn = new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	gestisciColors((TextView)v);
	            }
	        };
	        
	     t00.setOnClickListener(oclBtn);
	     t01.setOnClickListener(oclBtn);
	     t02.setOnClickListener(oclBtn);
	     t03.setOnClickListener(oclBtn);
	     t04.setOnClickListener(oclBtn);
	     t05.setOnClickListener(oclBtn);
	     t06.setOnClickListener(oclBtn);
	     t07.setOnClickListener(oclBtn);
	     t08.setOnClickListener(oclBtn);
	     t09.setOnClickListener(oclBtn);
	     t10.setOnClickListener(oclBtn);
	     t11.setOnClickListener(oclBtn);
	     t12.setOnClickListener(oclBtn);
	     t13.setOnClickListener(oclBtn);
	     t14.setOnClickListener(oclBtn);
	     t15.setOnClickListener(oclBtn);
	     t16.setOnClickListener(oclBtn);
	     t17.setOnClickListener(oclBtn);
	     t18.setOnClickListener(oclBtn);
	     t19.setOnClickListener(oclBtn);
	     // The radio buttons only change mButtonSelect. They do not repaint anything.
	     mRBScritta=(RadioButton) miaviewdialog.findViewById(R.id.radioButtonScritta);
		 mRBSfondo=(RadioButton) miaviewdialog.findViewById(R.id.radioButtonSfondo);
		 mRBBordino=(RadioButton) miaviewdialog.findViewById(R.id.radioButtonBordo);
		 mRBScritta.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mButtonSelect=2;
				
			}
		});
		 mRBSfondo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mButtonSelect=1;
					
				}
			});
		 mRBBordino.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mButtonSelect=3;
					
				}
			});
		 
		    
		 // Must run after the views and the three colours have been assigned above, because it
		 // reads all of them.
		 AggiornaTextPlayer();
		 alert.show();  
	
	}
	
	/**
	 * Valid only after showPickerLayoutDialog has run, since inputTextd is null before then.
	 */
	public static String getTextResult(){return inputTextd.getText().toString(); }
	public static int getColor1Result() {return Utility.dammiNumeroColore(mColorSfondo);}
	public static int getColor2Result() {return Utility.dammiNumeroColore(mColorScritta);}
	public static int getColor3Result() {return Utility.dammiNumeroColore(mColorBordino);}
	
	/**
	 * Paints the preview with the current three colours and resets its label to the default name
	 * string, not to the text typed so far.
	 */
	public static void AggiornaTextPlayer()
	{
		
		newPlayerTextView.setBackgroundColor(mActivity.getResources().getColor(mColorSfondo));
		newPlayerTextView.setTextColor(mActivity.getResources().getColor(mColorScritta));
		newPlayerRRView.setBackgroundColor(mActivity.getResources().getColor(mColorBordino));
		newPlayerTextView.setText(mActivity.getResources().getString(R.string.nome));
	}
	

	
	public static void gestisciColors(TextView v)
	{
		// Each swatch maps to one palette entry in order, from textView0 to s01 through textView19
		// to s20. An unmatched id leaves the value at 0.
		int colorescelto=0;
		switch (v.getId())
		{
		case R.id.textView0:colorescelto=R.color.s01;break;
		case R.id.textView1:colorescelto=R.color.s02;break;
		case R.id.textView2:colorescelto=R.color.s03;break;
		case R.id.textView3:colorescelto=R.color.s04;break;
		case R.id.textView4:colorescelto=R.color.s05;break;
		case R.id.textView5:colorescelto=R.color.s06;break;
		case R.id.textView6:colorescelto=R.color.s07;break;
		case R.id.textView7:colorescelto=R.color.s08;break;
		case R.id.textView8:colorescelto=R.color.s09;break;
		case R.id.textView9:colorescelto=R.color.s10;break;
		case R.id.textView10:colorescelto=R.color.s11;break;
		case R.id.textView11:colorescelto=R.color.s12;break;
		case R.id.textView12:colorescelto=R.color.s13;break;
		case R.id.textView13:colorescelto=R.color.s14;break;
		case R.id.textView14:colorescelto=R.color.s15;break;
		case R.id.textView15:colorescelto=R.color.s16;break;
		case R.id.textView16:colorescelto=R.color.s17;break;
		case R.id.textView17:colorescelto=R.color.s18;break;
		case R.id.textView18:colorescelto=R.color.s19;break;
		case R.id.textView19:colorescelto=R.color.s20;break;
		
		}
		switch (mButtonSelect)
		{
		// Background and text may not share a colour. If the tapped colour equals the current text
		// colour, a toast is shown and mColorSfondo is unchanged. For example, with the text set
		// to s03, tapping s03 in background mode does nothing.
		case 1:if(mColorScritta!=colorescelto){mColorSfondo=colorescelto;
		newPlayerTextView.setBackgroundColor(mActivity.getResources().getColor(colorescelto));
		}
		else Toast.makeText(mActivity, mActivity.getResources().getString(R.string._warning_sfondoscritta), Toast.LENGTH_SHORT).show();
		
		break;
		// The same rule in reverse: a text colour equal to the current background is rejected with
		// the same warning.
		case 2:if(mColorSfondo!=colorescelto){mColorScritta=colorescelto;
		newPlayerTextView.setTextColor(mActivity.getResources().getColor(colorescelto));
		}
		else Toast.makeText(mActivity, mActivity.getResources().getString(R.string._warning_sfondoscritta), Toast.LENGTH_SHORT).show();
		
		break;
		// The border has no clash check, so it may match either of the other two colours.
		case 3:mColorBordino=colorescelto;newPlayerRRView.setBackgroundColor(mActivity.getResources().getColor(colorescelto));break;
		}
	
	}

}
