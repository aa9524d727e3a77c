/*
 * Shows a short forecast for the first stored city. The constructor inflates the fivedays layout,
 * gets the city list through CityDataHelper, loads that city's FiveDaysWeather from the content
 * resolver, and fills three rows (date, description, temperature range, icon) from the first three
 * forecast entries. Data is read once, during construction, and nothing here reloads it, so a
 * newer forecast only appears when the view is built again. Missing data is logged under the
 * "Launcher" tag, and the rows keep whatever the layout defines.
 */
package com.tallalix.weatherwidget;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallalix.weatherdata.CityDataHelper;
import com.tallalix.weatherdata.CityIndex;
import com.tallalix.weatherdata.CommonDaysWeather;
import com.tallalix.weatherdata.FiveDaysWeather;
import com.tallalix.weatherdata.WeatherUtils;

import java.util.List;

/**
 * The (Context, AttributeSet) constructor lets this view be inflated from XML, which is how
 * WeatherWidgetView finds it under R.id.five_days.
 */
@SuppressLint("NewApi")
public class CityFiveDaysView extends RelativeLayout {

	/**
	 * These row widgets are looked up only when the forecast has at least five entries, so they
	 * stay null on every other path.
	 */
	private TextView date1;
	private TextView date2;
	private TextView date3;
	private TextView weatherType1;
	private TextView weatherType2;
	private TextView weatherType3;
	private TextView temp1;
	private TextView temp2;
	private TextView temp3;
	private ImageView icon1;
	private ImageView icon2;
	private ImageView icon3;
	private View myView;
	private ContentResolver resolver;
	private CityDataHelper cityDataHelper;

	public CityFiveDaysView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with a null parent means the layout_ attributes on the layout's root are
		// ignored when the view is added here.
		myView = LayoutInflater.from(context).inflate(R.layout.fivedays, null);
		this.addView(myView);
		resolver = context.getContentResolver();
		cityDataHelper = new CityDataHelper(context);
		initView(context);
	}

	private void initView(Context context) {

		// A null list means no city is stored, and then nothing is drawn. Only the code of the
		// first entry is used.
		List<CityIndex> cityIndex = cityDataHelper.getAllCityIndexs(resolver);
		if (cityIndex != null) {
			int code = cityIndex.get(0).getCode();
			FiveDaysWeather fiveDaysWeather = FiveDaysWeather
					.readFiveDaysWeatherFromDatabase(resolver, code);
			if (fiveDaysWeather == null) {
				Log.e("Launcher", "fiveDaysWeather is null");
			} else {
				List<CommonDaysWeather> weathers = fiveDaysWeather.getWeathers();
				// At least five forecast entries are required, even though only the first three
				// fill rows. With fewer entries, the rows keep their layout defaults.
				if (weathers.size() < 5) {
					Log.e("Launcher", "weathers size is " + weathers.size());
				} else {
					date1 = (TextView) myView.findViewById(R.id.day1_date);
					date2 = (TextView) myView.findViewById(R.id.day2_time);
					date3 = (TextView) myView.findViewById(R.id.day3_date);
					weatherType1 = (TextView) myView
							.findViewById(R.id.day1_type);
					weatherType2 = (TextView) myView
							.findViewById(R.id.day2_type);
					weatherType3 = (TextView) myView
							.findViewById(R.id.day3_type);
					temp1 = (TextView) myView.findViewById(R.id.from1_temp);
					temp2 = (TextView) myView.findViewById(R.id.from2_temp);
					temp3 = (TextView) myView.findViewById(R.id.from3_temp);
					icon1 = (ImageView) myView.findViewById(R.id.from1_icon);
					icon2 = (ImageView) myView.findViewById(R.id.from2_icon);
					icon3 = (ImageView) myView.findViewById(R.id.from3_icon);
					CommonDaysWeather weather = weathers
							.get(0);
					// substring(5) drops the first five characters of the stored date string. A
					// date shorter than five characters throws StringIndexOutOfBoundsException.
					date1.setText(weather.getWeatherDate().substring(5));
					weatherType1.setText(weather.getWeatherDescription());
					temp1.setText(weather.getTempRange());
					// WeatherUtils picks the preview drawable from both icon codes of the day
					// together.
					icon1.setImageResource(WeatherUtils
							.getWeatherTypePreview(weather.getIcon1(),
									weather.getIcon2()));
					weather = weathers
							.get(1);
					date2.setText(weather.getWeatherDate().substring(5));
					weatherType2.setText(weather.getWeatherDescription());
					temp2.setText(weather.getTempRange());
					icon2.setImageResource(WeatherUtils
							.getWeatherTypePreview(weather.getIcon1(),
									weather.getIcon2()));

					weather = weathers
							.get(2);
					date3.setText(weather.getWeatherDate().substring(5));
					weatherType3.setText(weather.getWeatherDescription());
					temp3.setText(weather.getTempRange());
					icon3.setImageResource(WeatherUtils
							.getWeatherTypePreview(weather.getIcon1(),
									weather.getIcon2()));

					weather = weathers
							.get(3);
					weather = weathers
							.get(4);

				}
			}
		}
	}
}
