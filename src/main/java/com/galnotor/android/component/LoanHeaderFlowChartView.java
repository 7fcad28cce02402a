/*
 * Shows a four-step progress header for the loan flow. init inflates the layout and keeps each
 * step's icon, its title and the blue and grey connector views beside it. setType then marks steps
 * as passed. For each step from two up to the given step, it swaps that step's icon to the pass
 * drawable, recolours its title and turns the connector between it and the previous step from grey
 * to blue on both halves. setType must run after construction, since it uses the views that init
 * looks up.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.common.Global;
import com.galnotor.android.interfaces.NoConfusion;

public class LoanHeaderFlowChartView extends LinearLayout implements NoConfusion{

	/**
	 * Step values accepted by setType. Each higher value applies every change of the lower ones,
	 * so STEP_THIRD marks both step two and step three.
	 */
	public final static int STEP_FIRST = 1;
	public final static int STEP_SECOND = 2;
	public final static int STEP_THIRD = 3;
	public final static int STEP_FORTH = 4;
	
	private int mType;
	private Context context;
	public LoanHeaderFlowChartView(Context context) {
		super(context);
		init();
	}

	public LoanHeaderFlowChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	
	private void init(){
		// Colours and drawables in setType are resolved through this Global context, while the
		// inflation below uses the view's own getContext().
		context = Global.getContext();
	    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // attachToRoot is true, so the layout's children are added straight into this
	    // LinearLayout, and the findViewById calls below search them.
	    inflater.inflate(R.layout.loan_header_flowchart_layout,this,true);
	    //step1
	    step1_img = (ImageView) findViewById(R.id.loan_flowchart_step1_img);
	    // Each connector half is a blue view and a grey view. Progress is shown by making one
	    // visible and the other invisible, not by recolouring a single view.
	    step1_right_line2_blue = findViewById(R.id.loan_flowchart_step1_right_line2_blue);
	    step1_right_line2_grey = findViewById(R.id.loan_flowchart_step1_right_line2_grey);
	    step1_title = (TextView) findViewById(R.id.loan_flowchart_step1_title);
	    //step2
	    step2_img = (ImageView) findViewById(R.id.loan_flowchart_step2_img);
	    step2_left_line2_blue = findViewById(R.id.loan_flowchart_step2_left_line2_blue);
	    step2_left_line2_grey = findViewById(R.id.loan_flowchart_step2_left_line2_grey);
	    step2_right_line2_blue = findViewById(R.id.loan_flowchart_step2_right_line2_blue);
	    step2_right_line2_grey = findViewById(R.id.loan_flowchart_step2_right_line2_grey);
	    step2_title = (TextView) findViewById(R.id.loan_flowchart_step2_title);
	    //step3
	    step3_img = (ImageView) findViewById(R.id.loan_flowchart_step3_img);
	    step3_left_line2_blue = findViewById(R.id.loan_flowchart_step3_left_line2_blue);
	    step3_left_line2_grey = findViewById(R.id.loan_flowchart_step3_left_line2_grey);
	    step3_right_line2_blue = findViewById(R.id.loan_flowchart_step3_right_line2_blue);
	    step3_right_line2_grey = findViewById(R.id.loan_flowchart_step3_right_line2_grey);
	    step3_title = (TextView) findViewById(R.id.loan_flowchart_step3_title);
	    //step4
	    step4_img = (ImageView) findViewById(R.id.loan_flowchart_step4_img);
	    step4_left_line2_blue = findViewById(R.id.loan_flowchart_step4_left_line2_blue);
	    step4_left_line2_grey = findViewById(R.id.loan_flowchart_step4_left_line2_grey);
	    step4_title = (TextView) findViewById(R.id.loan_flowchart_step4_title);	    
	}
	
	private ImageView step1_img;
	private View step1_right_line2_blue;
	private View step1_right_line2_grey;
	private TextView step1_title;
	private ImageView step2_img;
	private View step2_left_line2_blue;
	private View step2_left_line2_grey;
	private View step2_right_line2_blue;
	private View step2_right_line2_grey;
	private TextView step2_title;
	private ImageView step3_img;
	private View step3_left_line2_blue;
	private View step3_left_line2_grey;
	private View step3_right_line2_blue;
	private View step3_right_line2_grey;
	private TextView step3_title;
	private ImageView step4_img;
	private View step4_left_line2_blue;
	private View step4_left_line2_grey;
	private TextView step4_title;
	
	/**
	 * Changes only go forward. No case turns a line back to grey or restores an icon, so a call
	 * with a smaller step after a larger one leaves the larger step's state on screen. STEP_FIRST,
	 * and any value outside one to four, changes nothing.
	 */
	public void setType(int type){
		mType = type;
		switch (mType) {
			case STEP_FIRST:
				break;
			case STEP_SECOND:
				// Step two passed: its icon becomes the pass drawable and its title takes the
				// color_999999 colour.
				step2_img.setImageDrawable(context.getResources().getDrawable(R.drawable.loan_header_flowchart_pass));
				// INVISIBLE, unlike GONE, keeps the grey view's space in the layout, so the blue
				// view takes its place without shifting the views around it.
				step1_right_line2_grey.setVisibility(View.INVISIBLE);
				step1_right_line2_blue.setVisibility(View.VISIBLE);
				step2_left_line2_blue.setVisibility(View.VISIBLE);
				step2_left_line2_grey.setVisibility(View.INVISIBLE);
				step2_title.setTextColor(context.getResources().getColor(R.color.color_999999));
				break;
			case STEP_THIRD:
				// Applies the same changes as STEP_SECOND, then the same pattern for step three
				// and the line between steps two and three.
				step2_img.setImageDrawable(context.getResources().getDrawable(R.drawable.loan_header_flowchart_pass));
				step1_right_line2_grey.setVisibility(View.INVISIBLE);
				step1_right_line2_blue.setVisibility(View.VISIBLE);
				step2_left_line2_blue.setVisibility(View.VISIBLE);
				step2_left_line2_grey.setVisibility(View.INVISIBLE);
				step2_title.setTextColor(context.getResources().getColor(R.color.color_999999));
				step3_img.setImageDrawable(context.getResources().getDrawable(R.drawable.loan_header_flowchart_pass));
				step2_right_line2_blue.setVisibility(View.VISIBLE);
				step2_right_line2_grey.setVisibility(View.INVISIBLE);
				step3_left_line2_blue.setVisibility(View.VISIBLE);
				step3_left_line2_grey.setVisibility(View.INVISIBLE);
				step3_title.setTextColor(context.getResources().getColor(R.color.color_999999));
				break;
			case STEP_FORTH:
				// Applies every change of STEP_THIRD, then marks step four and the line from step
				// three. Step one's icon and title are never changed by any case.
				step2_img.setImageDrawable(context.getResources().getDrawable(R.drawable.loan_header_flowchart_pass));
				step1_right_line2_grey.setVisibility(View.INVISIBLE);
				step1_right_line2_blue.setVisibility(View.VISIBLE);
				step2_left_line2_blue.setVisibility(View.VISIBLE);
				step2_left_line2_grey.setVisibility(View.INVISIBLE);
				step2_title.setTextColor(context.getResources().getColor(R.color.color_999999));
				step3_img.setImageDrawable(context.getResources().getDrawable(R.drawable.loan_header_flowchart_pass));
				step2_right_line2_blue.setVisibility(View.VISIBLE);
				step2_right_line2_grey.setVisibility(View.INVISIBLE);
				step3_left_line2_blue.setVisibility(View.VISIBLE);
				step3_left_line2_grey.setVisibility(View.INVISIBLE);
				step3_title.setTextColor(context.getResources().getColor(R.color.color_999999));
				step4_img.setImageDrawable(context.getResources().getDrawable(R.drawable.loan_header_flowchart_pass));
				step3_right_line2_blue.setVisibility(View.VISIBLE);
				step3_right_line2_grey.setVisibility(View.INVISIBLE);
				step4_left_line2_blue.setVisibility(View.VISIBLE);
				step4_left_line2_grey.setVisibility(View.INVISIBLE);
				step4_title.setTextColor(context.getResources().getColor(R.color.color_999999));
				break;
		}
	}
}
