/*
 * Lets the user choose the weather city in two ways: by opening a province in a list and then
 * picking one of its cities, or by typing into a search box whose text is queried against the
 * read-only city.db through WeatherUtils.queryCity. Picking a city writes its row through
 * CityDataHelper: insertOneCity when getCityCount returns -1, updateCity otherwise. The location
 * button skips that write. Every selection path then broadcasts the WIDGET_UPDATE_WEATHER_CITY
 * action, starts it as a service with isAutoUpdate set, and asks the launcher to remove the
 * weather widget view. cityList and cityCursor are shared between the click listeners and the
 * adapters.
 */
package com.tallalix.weatherwidget;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.tallalix.weatherdata.City;
import com.tallalix.weatherdata.CityDataHelper;
import com.tallalix.weatherdata.DataHelper;
import com.tallalix.weatherdata.Province;
import com.tallalix.weatherdata.ProvinceDataHelper;
import com.tallalix.weatherdata.WeatherUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "ClickableViewAccessibility", "NewApi" })
public class CityQueryView extends FrameLayout {
	EditText edit;
	ListView queryListView;
	// Opened read-only in initView, and every search query runs against this one handle.
	SQLiteDatabase db;
	// CityAdpater reads this field on every call, so assigning a new list and calling
	// notifyDataSetChanged is what refreshes the city column. The list starts empty, so the hidden
	// city list has zero rows.
	List<City> cityList = new ArrayList<City>();
	// Holds the cursor of the latest search. It is closed and replaced on each text change, and
	// the row click listener reads it at the moment of the click.
	Cursor cityCursor;
	// Paired by index with layoutid: the value in columns[i] is bound into the view with id
	// layoutid[i].
	String[] columns;
	int[] layoutid;
	List<Province> proviceList;
	ProvinceDataHelper dataHelper;
	private View myView;
	TextView mNoCity;
	CityDataHelper cityDataHelper;
	boolean showProvice = true;
	private ImageView mAutoLocation;
	ImageView mCancle;
	// Assigned by setWidgetView. Every selection path calls WidgetView.getLauncher(), so it must
	// be set before the user can pick a city.
	WeatherWidgetView WidgetView;

	public CityQueryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		myView = LayoutInflater.from(context).inflate(R.layout.city_select,
				null);
		this.addView(myView);
		dataHelper = new ProvinceDataHelper(context);
		cityDataHelper = new CityDataHelper(context);
		initView(context);
	}

	// Builds a separate ProvinceDataHelper for this one query. The returned list backs
	// ProvinceAdpater through proviceList.
	private List<Province> getAllProvince(Context context) {
		ProvinceDataHelper helper = new ProvinceDataHelper(context);
		return helper.getAllProvinceList();
	}

	private void initView(final Context context) {
		Log.i("homeweather", "initView");
		// openDatabase with OPEN_READONLY does not create the file, so city.db must already exist
		// under DataHelper.DATABASE_PATH or this throws SQLiteException.
		db = SQLiteDatabase.openDatabase(DataHelper.DATABASE_PATH
				+ "city.db", null,
				SQLiteDatabase.OPEN_READONLY);
		proviceList = getAllProvince(context);
		mNoCity = (TextView) myView.findViewById(R.id.no_city);
		edit = (EditText) myView.findViewById(R.id.edit);
		queryListView = (ListView) myView.findViewById(R.id.listview);
		mCancle = (ImageView) myView.findViewById(R.id.cancel);
		// setText("") fires the TextWatcher, whose onTextChanged makes the cancel button visible
		// again. Hiding it afterwards, as the next line does, is why it ends up gone.
		mCancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				edit.setText("");
				mCancle.setVisibility(View.GONE);
				edit.clearFocus();
				InputMethodManager imm = (InputMethodManager) getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Closes the soft keyboard for this view's window, because clearing focus alone
				// does not close it.
				imm.hideSoftInputFromWindow(getWindowToken(), 0);
			}
		});
		mAutoLocation = (ImageView) myView.findViewById(R.id.location);
		// This path stores no city row. It only sends the update action and closes the widget
		// view. setPackage makes the service intent explicit, because recent Android versions
		// reject startService with an implicit intent.
		mAutoLocation.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getContext().sendBroadcast(new Intent(
						"com.tallalix.homeweather.WIDGET_UPDATE_WEATHER_CITY"));
				Intent weatherIntent = new Intent(
						"com.tallalix.homeweather.WIDGET_UPDATE_WEATHER_CITY");
				weatherIntent.setPackage(getContext().getPackageName());
				weatherIntent.putExtra("isAutoUpdate", true);
				getContext().startService(weatherIntent);
				showProvice = true;
				WidgetView.getLauncher().removeWeatherWidgetView();
			}
		});
		// Container of the province and city lists. It is hidden as soon as the user types or taps
		// the search box, so search results take its place.
		final View cityContainer = myView.findViewById(R.id.spinner_city);

		final ProvinceAdpater provinceAdapter = new ProvinceAdpater(context);
		final ListView proviceListView = (ListView) myView
				.findViewById(R.id.province_list);
		proviceListView.setAdapter(provinceAdapter);
		final CityAdpater cityAdapter = new CityAdpater(context);
		final ListView cityListView = (ListView) myView
				.findViewById(R.id.city_list);
		cityListView.setAdapter(cityAdapter);
		// The city column stays hidden until a province is tapped.
		cityListView.setVisibility(View.GONE);
		proviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// setSelection invalidates the adapter so the location icon moves to the tapped
				// row.
				provinceAdapter.setSelection(position);
				// The Province comes from the row's tag, which ProvinceAdpater.getView set, not
				// from getItem.
				Province province = (Province) view.getTag();
				if (province != null) {
					List<City> cityname = dataHelper
							.getOneProvinceAllCity(province.getProvinceName());
					if (cityname == null)
						Log.i("homeweather", "city list is null");
					cityList = cityname;
					cityListView.setVisibility(View.VISIBLE);
					cityAdapter.notifyDataSetChanged();
					// Scrolls the refreshed city list back to its first row for the newly chosen
					// province.
					cityListView.setSelection(0);
				}
			}
		});

		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The City is read from the tag that CityAdpater.getView set on the row.
				City city = (City) view.getTag();
				// A return of -1 selects insertOneCity. Any other value runs updateCity with the
				// same values.
				int num = cityDataHelper.getCityCount(context.getContentResolver());
				// The search path below writes the same constant num, display, time and location
				// values, so both paths store the row in the same shape.
				ContentValues val = new ContentValues();
				val.put("city", city.getCityName());
				val.put("province", city.getCityProvince());
				val.put("code", city.getCityCode());
				val.put("num", 1);
				val.put("display", 1);
				val.put("time", 0);
				val.put("location", 1);
				if (num == -1) {
					Log.i("homeweather", "insertOneCity");
					cityDataHelper.insertOneCity(val);
				} else {
					Log.i("homeweather", "updateCity");
					cityDataHelper.updateCity(val);
				}
				context.sendBroadcast(
						new Intent(
								"com.tallalix.homeweather.WIDGET_UPDATE_WEATHER_CITY"));
				Intent weatherIntent = new Intent(
						"com.tallalix.homeweather.WIDGET_UPDATE_WEATHER_CITY");
				weatherIntent.setPackage(context.getPackageName());
				weatherIntent.putExtra("isAutoUpdate", true);
				context.startService(weatherIntent);
				showProvice = true;
				WidgetView.getLauncher().removeWeatherWidgetView();
			}
		});
		// These names must match the columns of the cursor from WeatherUtils.queryCity.
		// SimpleCursorAdapter also needs an _id column in that cursor, or it throws
		// IllegalArgumentException.
		columns = new String[] { "city", "provice" };
		layoutid = new int[] { R.id.pop_itemTextView, R.id.city_province_item };
		// Any change, including the programmatic setText("") from the cancel button, hides the
		// province and city lists and shows the cancel button.
		edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				cityContainer.setVisibility(View.GONE);
				mCancle.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s)) {
					mNoCity.setVisibility(View.GONE);
				} else {
					mNoCity.setVisibility(View.VISIBLE);
				}
				// The previous cursor is closed before querying again, because its adapter is
				// replaced or removed below in every case.
				if (cityCursor != null) {
					cityCursor.close();
				}
				cityCursor = WeatherUtils.queryCity(db, s.toString());
				// A null or empty result clears the list and shows the no-city label. For example,
				// text that matches no city name gives count 0 and lands here.
				if (cityCursor == null || cityCursor.getCount() == 0) {
					mNoCity.setVisibility(View.VISIBLE);
					queryListView.setAdapter(null);
				} else {
					mNoCity.setVisibility(View.GONE);
					queryListView.setVisibility(View.VISIBLE);
					SimpleCursorAdapter cursorAdapter = new SimpleCursorAdapter(
							context, R.layout.queryitemlist, cityCursor, columns,
							layoutid);
					queryListView.setAdapter(cursorAdapter);
					// A new listener is registered with each new adapter. It reads the cityCursor
					// field when clicked, which is the cursor behind the adapter currently shown.
					queryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// move to the tapped row before reading any column of it
							cityCursor.moveToPosition(position);
							// getColumnIndex returns -1 when the column is missing, so "code",
							// "city" and "provice" must all be present in the query's result.
							int code = cityCursor.getInt(cityCursor
									.getColumnIndex("code"));
							String cityname = cityCursor.getString(cityCursor
									.getColumnIndex("city"));
							CityDataHelper helper = new CityDataHelper(context);
							// Tapping a city that is already stored does nothing: no row is
							// written and the view stays open.
							if (!helper
									.cityIsExist(context.getContentResolver(),
											cityname)) {								
								int num = cityDataHelper.getCityCount(context.getContentResolver());
								ContentValues val = new ContentValues();
								val.put("city", cityname);
								val.put("province", cityCursor
										.getString(cityCursor
												.getColumnIndex("provice")));
								val.put("code", code);
								val.put("num", 1);
								val.put("display", 1);
								val.put("time", 0);
								val.put("location", 1);
								if (num == -1) {
									Log.i("homeweather", "insertOneCity");
									cityDataHelper.insertOneCity(val);
								} else {
									Log.i("homeweather", "updateCity");
									cityDataHelper.updateCity(val);
								}
								context
										.sendBroadcast(
												new Intent(
														"com.tallalix.homeweather.WIDGET_UPDATE_WEATHER_CITY"));
								Intent weatherIntent = new Intent(
										"com.tallalix.homeweather.WIDGET_UPDATE_WEATHER_CITY");
								weatherIntent.putExtra("isAutoUpdate", true);
								weatherIntent.setPackage(context
										.getPackageName());
								context.startService(weatherIntent);
								showProvice = true;
								// Focus is cleared before the launcher removes the view.
								edit.clearFocus();
								WidgetView.getLauncher().removeWeatherWidgetView();
							}
						}
					});
				}

			}
		});
		// Tapping the search box behaves like typing: it hides the province and city lists and
		// shows the cancel button, even before any text is entered.
		edit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				edit.requestFocus();
				cityContainer.setVisibility(View.GONE);
				mCancle.setVisibility(View.VISIBLE);
			}
		});

	}

	// Reads proviceList directly. A selection of -1 means no row is highlighted until a province
	// is tapped. getItemId returns 0 for every row, so the click listeners identify rows through
	// view tags instead.
	class ProvinceAdpater extends BaseAdapter {
		private Drawable location;

		private LayoutInflater inflater;
		private int selection = -1;

		public void setSelection(int position) {
			this.selection = position;
			notifyDataSetInvalidated();
		}

		public ProvinceAdpater(Context context) {
			inflater = LayoutInflater.from(context);
			location = context.getResources().getDrawable(
					R.drawable.location_selected);
		}

		@Override
		public int getCount() {
			return proviceList.size();
		}

		@Override
		public Object getItem(int position) {
			return proviceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			TextView textView = null;
			if (view == null) {
				textView = (TextView) inflater.inflate(R.layout.spinneritem,
						null);
			} else {
				textView = (TextView) view;
			}
			// mark the selected province with the location icon
			if (position == selection) {
				textView.setCompoundDrawablesWithIntrinsicBounds(location, null,
						null, null);
			} else {
				textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
						null);
			}
			textView.setText(proviceList.get(position).getProvinceName());
			// This tag is what the province click listener reads back.
			textView.setTag(proviceList.get(position));
			return textView;
		}

	}

	// Reads cityList on every call, so swapping the field and notifying the adapter is enough to
	// show another province's cities.
	class CityAdpater extends BaseAdapter {

		private LayoutInflater inflater;

		public CityAdpater(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return cityList.size();
		}

		@Override
		public Object getItem(int position) {
			return cityList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			TextView textView = null;
			if (view == null) {
				textView = (TextView) inflater.inflate(R.layout.spinneritem,
						null);
			} else {
				textView = (TextView) view;
			}
			textView.setText(cityList.get(position).getCityName());
			textView.setTag(cityList.get(position));
			return textView;
		}

	}

	// WeatherWidgetView.initView calls this right after finding this view, which gives the
	// selection listeners a path to the launcher.
	public void setWidgetView(WeatherWidgetView weatherWidgetView) {
		this.WidgetView = weatherWidgetView;
	}
}
