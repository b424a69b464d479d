/*
 * A menu entry showing an icon, a title and a subtitle, all taken from XML attributes. When
 * menuEnabled is false, the button is drawn at 30% opacity and a shared touch listener consumes
 * every touch on it and its children, so no click goes through. When it is enabled, that listener
 * only dims the icon while pressed. The view registers itself as its own click handler and
 * forwards clicks to the listener that the overridden setOnClickListener stores.
 */
package pl.calsator.mobile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.calsator.mobile.learning.app.R;

public class MenuButton extends LinearLayout implements View.OnClickListener {

    /**
     * Set by setOnClickListener; while it is null, clicks do nothing.
     */
    private View.OnClickListener listener;

    public MenuButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MenuButton, 0, 0);
        String mainTextString = a.getString(R.styleable.MenuButton_menuTitle);
        String subTextString = a.getString(R.styleable.MenuButton_menuSubtitle);
        int iconResource = a.getResourceId(R.styleable.MenuButton_menuIcon, 0);
        // Defaults to true; it is final so the touch listener can read it.
        final Boolean enabled = a.getBoolean(R.styleable.MenuButton_menuEnabled, true);
        a.recycle();

        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        if( !enabled ) this.setAlpha( 0.3f );

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(pl.calsator.spanish.R.layout.merge_menu_button, this, true);

        final TextView mainText = findViewById(pl.calsator.spanish.R.id.mainText);
        final TextView subText = findViewById(pl.calsator.spanish.R.id.subText);
        final ImageView icon = findViewById(pl.calsator.spanish.R.id.ico);

        // Uses super, because the override below only stores the listener; this keeps the view as
        // its own real click handler.
        super.setOnClickListener(this);

        OnTouchListener ont = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(enabled) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // ImageView.setAlpha(int) takes 0-255, so 200 dims the icon slightly
                            // while pressed and 255 restores it on release or cancel.
                            icon.setAlpha(200);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_OUTSIDE:
                            icon.setAlpha(255);
                            break;
                    }
                    // Returning false lets normal press and click handling continue after the icon
                    // change.
                    return false;
                } else {
                    // Consuming every event while disabled means no click can fire.
                    return true;
                }
            }
        };
        
        // The same listener goes on each child so that a touch starting on any of them is dimmed
        // or blocked in the same way.
        this.setOnTouchListener(ont);
        mainText.setOnTouchListener(ont);
        subText.setOnTouchListener(ont);
        icon.setOnTouchListener(ont);

        mainText.setText(mainTextString);
        subText.setText(subTextString);
        icon.setImageResource(iconResource);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // Forwards the view passed to onClick, which is this button, since only this view
            // registers this handler.
            listener.onClick(view);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setSubText(String subtext)
    {
        // No field keeps the subtitle view, so it is looked up again on each call.
        TextView subText = findViewById(pl.calsator.spanish.R.id.subText);
        subText.setText(subtext);
    }

}
