/*
 * A two-state toggle made of a circle and a label, inflated from custom_switch into this
 * RelativeLayout. A tap anywhere on the view flips isOn and then runs the overridden invalidate.
 * That call moves the circle and the label to opposite sides, swaps the circle's background and
 * sets the yes or no text. The new state then goes to the listener. setOn goes through the same
 * invalidate path but never calls the listener, so only taps are reported.
 */
package it.renvilio.portaleautomobilista.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.renvilio.portaleautomobilista.CustomEventListener;
import it.renvilio.portaleautomobilista.R;

public class CustomSwitch extends RelativeLayout implements View.OnClickListener
{
    /**
     * Starts false; invalidate reads it to choose the layout for each state.
     */
    private boolean isOn;
    /**
     * Optional and may stay null, in which case taps still toggle the switch but report nothing.
     */
    private CustomEventListener checkedChangeListener;
    private View circleView;
    private TextView textView;

    public CustomSwitch(Context context)
    {
        super(context);
        init(context);
    }

    public CustomSwitch(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public CustomSwitch(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context)
    {
        inflate(context, R.layout.custom_switch, this);
        circleView = findViewById(R.id.rememberSwitchCircleView);
        textView = (TextView) findViewById(R.id.rememberSwitchTextView);
        this.setOnClickListener(this);
    }

    public boolean isOn()
    {
        return isOn;
    }

    public void setOn(boolean isOn)
    {
        this.isOn = isOn;
        invalidate();
    }

    public void setCheckedChangeListener(CustomEventListener checkedChangeListener)
    {
        this.checkedChangeListener = checkedChangeListener;
    }

    @Override
    public void invalidate()
    {
        super.invalidate();
        // The child parameters are changed in place and handed back at the end with
        // setLayoutParams, which requests a new layout so the new rules and margins take effect.
        RelativeLayout.LayoutParams circleViewLayoutParams = (LayoutParams) circleView.getLayoutParams();
        RelativeLayout.LayoutParams textViewLayoutParams = (LayoutParams) textView.getLayoutParams();
        if (isOn)
        {
            // Clearing the opposite rule with 0 is needed because a view aligned to both parent
            // edges would stretch across the switch instead of moving to one side.
            circleViewLayoutParams.addRule(ALIGN_PARENT_LEFT, 0);
            circleViewLayoutParams.addRule(ALIGN_PARENT_RIGHT);
            circleViewLayoutParams.rightMargin = (int) getContext().getResources().getDimension(R.dimen.remember_switch_circle_margin);
            circleView.setBackgroundResource(R.drawable.custom_switch_circle_background_checked);
            textViewLayoutParams.addRule(ALIGN_PARENT_RIGHT, 0);
            textViewLayoutParams.addRule(ALIGN_PARENT_LEFT);
            textViewLayoutParams.leftMargin = (int) getContext().getResources().getDimension(R.dimen.remember_switch_text_margin);
            textView.setText(R.string.yes_button);
        }
        else
        {
            circleViewLayoutParams.addRule(ALIGN_PARENT_RIGHT, 0);
            circleViewLayoutParams.addRule(ALIGN_PARENT_LEFT);
            circleViewLayoutParams.leftMargin = (int) getContext().getResources().getDimension(R.dimen.remember_switch_circle_margin);
            circleView.setBackgroundResource(R.drawable.custom_switch_circle_background_unchecked);
            textViewLayoutParams.addRule(ALIGN_PARENT_LEFT, 0);
            textViewLayoutParams.addRule(ALIGN_PARENT_RIGHT);
            textViewLayoutParams.rightMargin = (int) getContext().getResources().getDimension(R.dimen.remember_switch_text_margin);
            textView.setText(R.string.no_button);
        }
        circleView.setLayoutParams(circleViewLayoutParams);
        textView.setLayoutParams(textViewLayoutParams);
    }

    @Override
    public void onClick(View view)
    {
        isOn = !isOn;
        invalidate();
        if (checkedChangeListener != null)
        {
            // The listener receives the new value as a Boolean, so true means the switch has just
            // turned on.
            checkedChangeListener.onEvent(isOn);
        }
    }
}
