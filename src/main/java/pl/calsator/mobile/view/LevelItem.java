/*
 * A frame showing a level's title, an optional subtitle, a percentage label and a circular
 * progress icon. The constructor reads the title, subtitle and starting progress from XML
 * attributes, inflates level_item into itself, and has CircularProgressFactory draw the ring in
 * green. setProgress later redraws the label and the ring for a new value. When no subtitle is
 * given, the title is centred and enlarged instead.
 */
package pl.calsator.mobile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import pl.calsator.mobile.learning.app.R;
import pl.calsator.mobile.tools.CircularProgressFactory;

public class LevelItem extends FrameLayout {

	private Context context;
	private TextView mainText;
	private TextView subText;
	private TextView progressText;
    private int color;
	private ImageView icon;

	public LevelItem(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		this.context = context;

		// Reads happen inside try/finally so the TypedArray is recycled even if one of them
		// throws.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LevelItem, 0, 0);
		String mainTextString = null;
		int progress = 0;
		String subTextString = null;
        color = getResources().getColor(pl.calsator.spanish.R.color.green);
		try
		{
			mainTextString = a.getString(R.styleable.LevelItem_levelTitle);
			subTextString = a.getString(R.styleable.LevelItem_levelSubtitle);
			// Without a levelProgress attribute the value is 0, which gives an empty ring and a 0
			// label.
			progress = a.getInt(R.styleable.LevelItem_levelProgress, 0);
		}
		finally
		{
			a.recycle();
		}

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is true, so the layout's views become children of this frame and the
		// findViewById calls below can find them.
		inflater.inflate(pl.calsator.spanish.R.layout.level_item, this, true);

        CircularProgressFactory cpf = new CircularProgressFactory(context);

		mainText = findViewById(pl.calsator.spanish.R.id.mainText);
        subText = findViewById(pl.calsator.spanish.R.id.subText);
        progressText = findViewById(pl.calsator.spanish.R.id.percent);
        icon = findViewById(pl.calsator.spanish.R.id.progress);

        mainText.setText(mainTextString);
        subText.setText(subTextString);

        // level_progress is a format string filled with the percentage and parsed as HTML, so the
        // resource can carry markup.
        progressText.setText(Html.fromHtml(getResources().getString(pl.calsator.spanish.R.string.level_progress, progress)));

        icon.setImageDrawable(cpf.getProgressDrawable(color, progress));

        // if there is no subtitle, modify layout
        if (subTextString == null)
            modifyLayout();
	}
	
	/**
	 * Takes a 0-100 value like the constructor's attribute and installs a new drawable each call
	 * rather than changing the old one.
	 */
	public void setProgress(int newProgress) {
        CircularProgressFactory cpf = new CircularProgressFactory(context);

		progressText.setText(Html.fromHtml(getResources().getString(pl.calsator.spanish.R.string.level_progress, newProgress)));

        icon.setImageDrawable(cpf.getProgressDrawable(color, newProgress));
	}

	private void modifyLayout() {
        subText.setVisibility(GONE);
        mainText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        // New params drop any margins the layout gave the title and centre it within the frame
        // once the subtitle is gone.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        params.gravity = Gravity.CENTER;
        mainText.setLayoutParams(params);
	}
}
