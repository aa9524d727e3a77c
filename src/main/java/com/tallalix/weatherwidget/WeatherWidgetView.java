/*
 * Shows the first stored city's name and today's weather, and contains a CityFiveDaysView and a
 * CityQueryView from its layout, one visible at a time via showFiveDays. Tapping the weather icon
 * shows the forecast, tapping the temperature area shows the city picker, and tapping the rest of
 * the panel asks the launcher to remove the view. initView passes this view to the CityQueryView
 * so its selections can reach the launcher through getLauncher. The public constructor casts its
 * Context to Launcher, while fromXml leaves the launcher null until setLauncher is called.
 */
package com.tallalix.weatherwidget;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallalix.home.Launcher;
import com.tallalix.weatherdata.CityDataHelper;
import com.tallalix.weatherdata.CityIndex;
import com.tallalix.weatherdata.TodayWeather;
import com.tallalix.weatherdata.WeatherUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class WeatherWidgetView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "weatherWidgetView";
    private CityQueryView cityQueryView;
    private CityFiveDaysView fiveDaysView;
    private View myView;
    private Launcher mLauncher;

    public WeatherWidgetView(Context context) {
        // The cast throws ClassCastException unless the context is a Launcher.
        this(context, (Launcher) context);
    }

    private WeatherWidgetView(Context context, Launcher launcher) {
        super(context);
        mLauncher = launcher;
        // A click on the panel itself closes it. The icon and temperature views have their own
        // listeners, so taps on them switch the child views instead.
        this.setOnClickListener(this);
        myView = LayoutInflater.from(context).inflate(R.layout.weather_widget_view, null);
        this.addView(myView);
        initView(context);
    }

    /**
     * Only the one-argument constructor sets a launcher, so views obtained here need setLauncher
     * before use.
     */
    public static WeatherWidgetView fromXml(Context context) {
        return new WeatherWidgetView(context, null);
    }

    private void initView(Context context) {

        // Both child views were built during inflation, so their constructors have already loaded
        // their data by the time these lookups run.
        fiveDaysView = (CityFiveDaysView) findViewById(R.id.five_days);
        cityQueryView = (CityQueryView) findViewById(R.id.city_query_view);
        cityQueryView.setWidgetView(this);

        ImageView weatherTypeIcon = (ImageView) findViewById(R.id.weather_icon);
        LinearLayout cityTemp = (LinearLayout) findViewById(R.id.temp_layout);
        weatherTypeIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                 showFiveDays(true);
            }
        });
        cityTemp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                 showFiveDays(false);
            }
        });
        ContentResolver resolver = context.getContentResolver();
        CityDataHelper cityDataHelper = new CityDataHelper(context);
        List<CityIndex> cityIndexs = new ArrayList<CityIndex>();
        cityIndexs = cityDataHelper.getAllCityIndexs(resolver);

        // A null list means no stored city, and the labels keep their layout defaults. Like
        // CityFiveDaysView, only the first entry is shown.
        if (cityIndexs != null) {
            int cityCode = cityIndexs.get(0).getCode();
            String city = cityIndexs.get(0).getCity();
            TextView cityNameTextView = (TextView) findViewById(R.id.city_name);
            cityNameTextView.setText(city);
            TodayWeather todayWeather = TodayWeather.readTodayWeatherFromDatabase(resolver, cityCode);

            if (todayWeather != null) {
                int resid = WeatherUtils.getWeatherTypePreview(todayWeather.getIcon1(), todayWeather.getIcon2());
                // For example, a low of 12 and a high of 20 give "12~20℃".
                String temp = todayWeather.getTempLow() + "~" + todayWeather.getTempHign() + "℃";
                String weatherType = todayWeather.getWeatherDescription();
                weatherTypeIcon.setImageResource(resid);
                TextView weatherTypeTextView = (TextView) findViewById(R.id.weather_type);
                weatherTypeTextView.setText(weatherType);
                TextView tempTextView = (TextView) findViewById(R.id.temp);
                tempTextView.setText(temp);
            }
        }

    }

    public Launcher getLauncher() {
        return this.mLauncher;
    }

    public void onClick(View v) {
        mLauncher.removeWeatherWidgetView();
    }

    public void setLauncher(Launcher launcher) {
        this.mLauncher = launcher;
    }

    /**
     * The forecast and the city picker are mutually exclusive: true shows the forecast and hides
     * the picker, false does the reverse.
     */
    public void showFiveDays(boolean show) {
        if (show) {
            fiveDaysView.setVisibility(View.VISIBLE);
            cityQueryView.setVisibility(View.GONE);
        } else {
            fiveDaysView.setVisibility(View.GONE);
            cityQueryView.setVisibility(View.VISIBLE);
        }
    }
}
